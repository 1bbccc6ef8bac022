/*
 * Visitor that collects, in visit order, each visited Subsystem that is also an Equipment; the
 * public field and getEqList expose the same list, which keeps growing if the visitor is reused.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;

import java.util.ArrayList;
import java.util.List;

public class TTGetAllEquipmentVisitor implements IMesNodeVisitor<Subsystem> {

    public List<Equipment> eqList;

    public TTGetAllEquipmentVisitor() {
        eqList = new ArrayList<Equipment>();
    }

    public void visit(Subsystem node) {
        if (node instanceof Equipment){
            eqList.add((Equipment) node);
        }
    }

    public List<Equipment> getEqList() {
        return eqList;
    }

}
