/*
 * Callback the factory runs on each newly built expanded display.
 */
package cl.cgs.rmes.display;

public interface ExpandedMachineDisplayListener {
    public void postCreate(ExpandedMachineDisplay machineDisplay);
}
