/*
 * Public class RootCriticalComponent declares no fields, constructors or methods.
 */
package cl.cgs.rmes.critical;

public class RootCriticalComponent {
}
