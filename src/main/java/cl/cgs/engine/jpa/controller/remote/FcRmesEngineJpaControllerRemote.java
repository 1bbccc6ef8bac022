/*
 * Declares an empty class with no fields or methods, so it offers nothing to callers.
 */
package cl.cgs.engine.jpa.controller.remote;

public class FcRmesEngineJpaControllerRemote {
}
