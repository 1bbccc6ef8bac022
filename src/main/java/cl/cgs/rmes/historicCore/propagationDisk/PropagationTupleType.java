/*
 * Declares an empty class with no fields or methods.
 */
package cl.cgs.rmes.historicCore.propagationDisk;

public class PropagationTupleType {

}
