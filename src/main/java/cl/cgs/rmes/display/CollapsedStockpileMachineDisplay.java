/*
 * Collapsed view of a stockpile subsystem, 70 by 75 pixels. CollapsedIconFactory returns null for
 * this class, so configure passes a null icon.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

public class CollapsedStockpileMachineDisplay extends CollapsedMachineDisplay {


    public CollapsedStockpileMachineDisplay(final Subsystem ss, DisplayInterfaceModel model) {
        super(ss,model);
        setSize(70, 75);
        configure();
    }

    @Override
    public final void configure() {
        setIcon(getIconFactory().getIcon(this));
        setMachineTitle(getSubsystem().getName());
    }
}
