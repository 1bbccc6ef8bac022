/*
 * Lets an element read and set its repairability as a MesReparaibleType.
 */
package cl.cgs.rmes.historicCore.interfacesRf;

public interface Reparaible {

	public MesReparaibleType getReparaible();
	
	public void setReparaible(MesReparaibleType reparaible);
	
}
