/*
 * Contract for one model column: TTDefaultModel delegates value, editing, name, width and per-node
 * cell manager calls to it, and ATTColumn is a base implementation.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

public interface ITTColumn<A extends IMesNode> {
    public String getName();

    public int getWidth();

    public Object getValueAt(A node);

    public void setValueAt(A node, Object value);

    public ICellManager getCellManagerAt(A node);

    public void setCellManagerAt(A node, ICellManager manager);

    public void setModel(ATTModel model);

    public boolean isCellEditable(A node);

}
