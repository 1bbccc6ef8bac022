/*
 * Collapsed view of a standby subsystem, 70 by 75 pixels, showing the standby icon from
 * CollapsedIconFactory and the subsystem name as its title.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

public class CollapsedStandbyMachineDisplay extends CollapsedMachineDisplay {

    public CollapsedStandbyMachineDisplay(
            final Subsystem standby, DisplayInterfaceModel model) {

        super(standby, model);
        setSize(70, 75);
        configure();
    }

    @Override
    public final void configure() {
        setIcon(getIconFactory().getIcon(this));
        setMachineTitle(getSubsystem().getName());
    }
}
