/*
 * Collapsed view of an equipment subsystem, 70 by 75 pixels. Its configure runs from the
 * superclass constructor and shows the subsystem's own default icon rather than one from
 * CollapsedIconFactory.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

public class CollapsedEquipmentMachineDisplay extends
        CollapsedMachineDisplay {

    public CollapsedEquipmentMachineDisplay(
            final Subsystem ss, final DisplayInterfaceModel model) {
        super(ss,model);
        setSize(70, 75);
    }

    @Override
    public final void configure() {
        super.configure();
        setIcon(getSubsystem().getDefaultIcon());
    }
}
