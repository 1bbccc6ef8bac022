/*
 * Supplies formatters, renderers and editors per model column and node; shiftedColumn follows
 * ATTModel's convention of table column minus one, since column 0 is the tree column.
 */
package cl.cgs.rmes.ide.treeTableRefactor.model;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.formatter.ICellFormatter;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public interface ITTLayer<A extends IMesNode> {
    public ICellFormatter getNodeHeaderFormatterAt();
    public ICellFormatter getModelHeaderFormatterAt(int shiftedColumn);
    public ICellFormatter getModelCellFormatterAt(A node, int shiftedColumn);
    public TableCellRenderer getModelCellRendererAt(A node, int shiftedColumn);
    public TableCellEditor getModelCellEditorAt(A node, int shiftedColumn);

}
