/*
 * Subtype of IFailureUnit that adds no members of its own.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public interface IReserveUnit extends IFailureUnit {
}
