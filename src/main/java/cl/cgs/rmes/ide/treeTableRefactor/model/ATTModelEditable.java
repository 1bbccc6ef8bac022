/*
 * Forces subclasses to implement setModelValueAt and isModelCellEditable, which ATTModel otherwise
 * leaves as a no-op and as always false.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

public abstract class ATTModelEditable<A extends IMesNode> extends ATTModel<A>{


    public ATTModelEditable(A nodeRoot, String firstColName, int firstColWidth) {
        super(nodeRoot, firstColName, firstColWidth);
    }

    public abstract  void setModelValueAt(Object value, A node, int shiftedColumn);
    public abstract  boolean isModelCellEditable(A node, int shiftedColumn);


}
