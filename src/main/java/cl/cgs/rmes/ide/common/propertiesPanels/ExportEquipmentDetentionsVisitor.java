/*
 * Walks the subsystem tree as a visitor and records, in a map supplied by the caller, the imported
 * historic tuples of each equipment node. The caller owns the map and reads it after the walk.
 */
package cl.cgs.rmes.ide.common.propertiesPanels;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;

import java.util.List;
import java.util.Map;

public class ExportEquipmentDetentionsVisitor implements ISubsystemVisitor {

    private Map<Subsystem, List<Tuple>> hash;

    public ExportEquipmentDetentionsVisitor(Map<Subsystem, List<Tuple>> hash) {
        this.hash = hash;
    }

    @Override
    public void visit(Subsystem ss) {
        // Only nodes whose type is EQUIPMENT are processed, and the cast assumes that every such
        // node is an Equipment instance.
        if (ss.getMesNodeType() == MesNodeType.EQUIPMENT) {
            Equipment eq = (Equipment) ss;
            IHistoricData iData = eq.getImportedData();
            // Equipment with no imported data gets no entry. A second visit to the same equipment
            // replaces its earlier list.
            if (iData != null) {
                List<Tuple> eqData = iData.getTuples();
                hash.put(eq, eqData);
            }
        }
    }

}
