/*
 * Builds the expanded panel for a subsystem by testing its node type in a fixed order and
 * constructing the matching display subclass, then passes the finished display to every registered
 * listener before returning it.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

import java.util.ArrayList;
import java.util.List;

public class ExpandedMachineDisplayFactory {
    /**
     * Callers register by adding to the live list that getListeners returns; the order they are
     * added is the order they are notified.
     */
    private List<ExpandedMachineDisplayListener> listeners = new ArrayList<ExpandedMachineDisplayListener>();

    public List<ExpandedMachineDisplayListener> getListeners() {
        return listeners;
    }

    public ExpandedMachineDisplay create(DisplayPanel displayPanel, Subsystem ss, DisplayInterfaceModel wsf) {
        MesNodeType type = ss.getMesNodeType();
        ExpandedMachineDisplay md = null;

        // The first matching test wins, so a type that reports more than one kind gets the
        // earliest branch.
        if (type.isEquipment()) {
            md = new ExpandedEquipmentMachineDisplay(displayPanel, ss, wsf);
        } else if (type.isFraction()) {
            md = new ExpandedFractionMachineDisplay(displayPanel, ss, wsf);
        } else if (type.isLinear()) {
            md = new ExpandedLinearMachineDisplay(displayPanel, ss, wsf);
        } else if (type.isParallel()) {
            md = new ExpandedParallelMachineDisplay(displayPanel, ss, wsf);
        } else if (type.isRedundant()) {
            md = new ExpandedRedundantMachineDisplay(displayPanel, ss, wsf);
        } else if (type.isStandby()) {
            md = new ExpandedStandbyMachineDisplay(displayPanel, ss, wsf);
        } else if (type.isStockpile()) {
            md = new ExpandedStockpileMachineDisplay(displayPanel, ss, wsf);
        } else {
            // Any other type fails here, before any listener runs.
            throw new RuntimeException("Tipo de subsistema no valido:  " + ss.getMesNodeType());
        }

        for (ExpandedMachineDisplayListener m : listeners) {
            m.postCreate(md);
        }

        return md;
    }
}
