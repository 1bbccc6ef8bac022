/*
 * Picks the collapsed display subclass for a subsystem from its MesNodeType flags. The flags are
 * tested in a fixed order, and the first true flag decides, so a type reporting both equipment and
 * fraction gets the equipment display.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class CollapsedMachineDisplayFactory {

    public CollapsedMachineDisplay create(final Subsystem ss,
                                          final DisplayInterfaceModel model) {

        MesNodeType type = ss.getMesNodeType() ;

        if (type.isEquipment()) {
            return new CollapsedEquipmentMachineDisplay(ss,model);
        } else if (type.isFraction()) {
            return new CollapsedFractionMachineDisplay(ss,model);
        } else if (type.isLinear()) {
            return new CollapsedLinearMachineDisplay(ss,model);
        } else if (type.isParallel()) {
            return new CollapsedParallelMachineDisplay(ss,model);
        } else if (type.isRedundant()) {
            return new CollapsedRedundantMachineDisplay(ss,model);
        } else if (type.isStandby()) {
            return new CollapsedStandbyMachineDisplay(ss,model);
        } else if (type.isStockpile()) {
            return new CollapsedStockpileMachineDisplay(ss,model);
        } else {
            // A type with none of the seven flags fails here, and the message names the
            // subsystem's Java class rather than its node type. A new node type needs a branch
            // here, and a branch in CollapsedIconFactory if it should get an icon.
            throw new RuntimeException("the machine of type " + ss.getClass() +
                    " was not added to the CollapsedMachineDisplayFactory");
        }
    }
}
