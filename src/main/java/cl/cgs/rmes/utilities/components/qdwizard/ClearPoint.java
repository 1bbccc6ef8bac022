/*
 * Declares an interface with no methods; implementing it gives a class only this type.
 */
package cl.cgs.rmes.utilities.components.qdwizard;

public interface ClearPoint {
}
