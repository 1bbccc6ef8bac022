/*
 * Single-method callback that receives an ExpandedMachineDisplay through postCreate.
 */
package cl.cgs.rmes.display;

public interface IMachineDisplayCreationListener {
	public void postCreate(ExpandedMachineDisplay disp);
}
