/*
 * Declares getters for one propagation record's id, bounds, type, impact and flag.
 */
package cl.cgs.rmes.historicCore.propagationDisk;

public interface PropagationTuple {

	long getId();
	int getFrom();
	int getTo();
	byte getType();
	int getImpact();
	boolean getSystemDetention();

}
