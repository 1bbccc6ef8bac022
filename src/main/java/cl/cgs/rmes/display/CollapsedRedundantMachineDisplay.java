/*
 * Collapsed view of a redundant subsystem, 70 by 75 pixels, showing the redundant icon from
 * CollapsedIconFactory and the subsystem name as its title.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

public class CollapsedRedundantMachineDisplay extends CollapsedMachineDisplay {

    public CollapsedRedundantMachineDisplay(
            final Subsystem redundant, DisplayInterfaceModel model) {

        super(redundant, model);
        setSize(70, 75);
        configure();
    }

    @Override
    public final void configure() {
        setIcon(getIconFactory().getIcon(this));
        setMachineTitle(getSubsystem().getName());
    }
}
