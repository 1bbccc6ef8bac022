/*
 * Serves as both the table model and the cell renderer for tuples with conflicts. Every cell holds
 * its row's whole BasicTuple, and the renderer picks what to show by column. Column 0 shows the
 * CSV line number. A column c greater than 0 shows TupleField.getField(c - 1) and is painted red
 * when that field has a conflict, or magenta when the cell is also selected. Rows come from
 * showingData in GroupingTableModel.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.conflict;

import cl.cgs.rmes.ide.components.tables.GroupingTableModel;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicTuple;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ConflictDetailsTableModel extends GroupingTableModel<BasicTuple> implements TableCellRenderer {

    private JLabel label;
    /**
     * The twelve titles must stay in step with sizes. After the line column, they must follow the
     * TupleField order used by getField(column - 1), or the headers will not match the cell
     * contents.
     */
    private String columnNames[] = {

        Keys.Linea_en_CSV, Keys.Fecha, Keys.Duracion,
        Keys.Tipo, Keys.Costo, Keys.Nick,
        Keys.Modo_de_Falla, Keys.Sintoma, Keys.Causa, Keys.Orden,
        Keys.Impacto, Keys.Detencion
    };
    private int sizes[] = {
        100, 150, 100,
        100, 100, 150,
        150, 150, 150, 100,
        100, 100
    };

    public ConflictDetailsTableModel(List<BasicTuple> badTupleList) {
        super(badTupleList);
        label = new JLabel();
        // The label must be opaque, or Swing would not paint the background colour that marks
        // conflicts.
        label.setOpaque(true);
    }

    public int[] getSizes() {
        return sizes;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Each column returns the whole tuple; getTableCellRendererComponent extracts the field
        // for the column.
        return showingData.get(rowIndex);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Each column reports BasicTuple, which matches the object that getValueAt returns.
        return BasicTuple.class;
    }

    @Override
    public int[] getPreferedSizes() {
        return sizes;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The same label instance is reconfigured and returned for every cell.
        BasicTuple bt = (BasicTuple) value;
        boolean hasConflict = false;
        String valueStr = "";
        if (column == 0) {
            valueStr = Integer.toString(bt.getLineNumber());
        } else {
            // For example, column 3 shows TupleField.getField(2), the third field after the line
            // number.
            TupleField field = TupleField.getField(column - 1);
            Conflict conflict = bt.getConflictForField(field);
            hasConflict = conflict != null;
            valueStr = bt.getFieldValueAsString(field);
        }
        label.setText(valueStr);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        Color color = table.getBackground();
        if (isSelected) {
            color = hasConflict ? Color.magenta : table.getSelectionBackground();
        } else {
            color = hasConflict ? Color.red : table.getBackground();
        }
        label.setBackground(color);
        return label;
    }
}
