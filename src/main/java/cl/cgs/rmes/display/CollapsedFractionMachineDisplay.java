/*
 * Collapsed view of a fraction subsystem, 70 by 75 pixels, showing the fraction icon from
 * CollapsedIconFactory and the subsystem name as its title.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

public class CollapsedFractionMachineDisplay extends CollapsedMachineDisplay {

    public CollapsedFractionMachineDisplay(final Subsystem ss,
                                           final DisplayInterfaceModel model) {
        super(ss,model);
        setSize(70, 75);
        // This override has already run once from the superclass constructor, so this call applies
        // the icon and title a second time.
        configure();
    }

    @Override
    public final void configure() {
        setIcon(getIconFactory().getIcon(this));
        setMachineTitle(getSubsystem().getName());
    }
}
