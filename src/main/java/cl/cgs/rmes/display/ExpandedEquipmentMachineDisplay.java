/*
 * Expanded display for an equipment node: a fixed 70 by 80 box with a centered icon and no inner
 * grid, since its layout hook does nothing, and configure sets the subsystem's default icon.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;

/**
 * Expanded display of an equipment.
 */
public class ExpandedEquipmentMachineDisplay extends ExpandedMachineDisplay {

    public ExpandedEquipmentMachineDisplay(DisplayPanel displayPanel, Subsystem equipment, DisplayInterfaceModel model) {
        super(displayPanel, equipment, model);
        setSize(70, 80);
        iconPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    }

    @Override
    public void configure() {
        super.configure();
        setIcon(this.ss.getDefaultIcon());
    }

    @Override
    public void configureLayout(int rows, int columns) {
    }

    @Override
    public int getDirection() {
        return BoxLayout.Y_AXIS;
    }
}
