package cl.cgs.rmesdata.transform.table.replacements.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Renderer of the replacement table: every cell as text, with the cells the model does not let
 * the user edit greyed out.
 */
public class RMDReplaceCellRenderer extends DefaultTableCellRenderer {

    /**
     * Background for cells the model marks as not editable. Selected cells keep the selection
     * colour.
     */
    private final Color COLOR_DISABLED = new Color(240, 240, 240);

    private final TableColumnModel tableColumnModel;

    /**
     * Must be the column model of the table being rendered, because view columns are resolved
     * through it.
     */
    public RMDReplaceCellRenderer(TableColumnModel tableColumnModel) {
        this.tableColumnModel = tableColumnModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The superclass sets the text and the selection colours first. Only the unselected
        // background is replaced afterwards.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The column model gives the model index of the view column.
        int modelColumn = tableColumnModel.getColumn(column).getModelIndex();
        if (!isSelected) {
            // row is passed to the model unconverted, so view rows and model rows are taken to
            // match.
            setBackground(table.getModel().isCellEditable(row, modelColumn) ? table.getBackground() : COLOR_DISABLED);
        }
        return this;
    }
}
