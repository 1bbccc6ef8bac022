/*
 * Collapsed view of a parallel subsystem, 70 by 75 pixels, showing the parallel icon and subsystem
 * name. Unlike its siblings, configure is not final here.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

public class CollapsedParallelMachineDisplay extends CollapsedMachineDisplay {


    public CollapsedParallelMachineDisplay(
            final Subsystem parallel, DisplayInterfaceModel model) {
        super(parallel, model);
        setSize(70, 75);
        configure();
    }

    @Override
    public void configure() {
        setIcon(getIconFactory().getIcon(this));
        setMachineTitle(getSubsystem().getName());
    }
}
