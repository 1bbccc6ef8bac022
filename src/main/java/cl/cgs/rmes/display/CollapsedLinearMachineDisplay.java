/*
 * Collapsed view of a linear subsystem, 70 by 75 pixels, showing the linear icon from
 * CollapsedIconFactory and the subsystem name as its title.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

public class CollapsedLinearMachineDisplay extends CollapsedMachineDisplay {

    public CollapsedLinearMachineDisplay(
            final Subsystem linear, DisplayInterfaceModel model) {

        super(linear, model);
        setSize(70, 75);
        configure();
    }

    @Override
    public final void configure() {
        setIcon(getIconFactory().getIcon(this));
        setMachineTitle(getSubsystem().getName());
    }
}
