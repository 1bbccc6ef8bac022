package cl.cgs.rmesdata.transform.table.stops.renderer;

import cl.cgs.rmesdata.transform.table.IHistoricTableModel;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Dibuja las celdas de texto de las tablas de versiones historicas y de los resumenes: las fechas
 * con el formato de RMESdata y, si se pide, las filas inactivas en gris.
 */
public class RMDHistoricCellRenderer extends DefaultTableCellRenderer {

    /**
     * Shared by all instances. SimpleDateFormat is not thread-safe, so it must only be used from
     * the Swing event thread.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    private final TableColumnModel tableColumnModel;
    private final boolean grayInactive;

    public RMDHistoricCellRenderer(TableColumnModel tableColumnModel) {
        this(tableColumnModel, true);
    }

    /**
     * @param grayInactive draw the rows whose version is inactive in gray (only for models that
     *                     know it)
     */
    public RMDHistoricCellRenderer(TableColumnModel tableColumnModel, boolean grayInactive) {
        this.tableColumnModel = tableColumnModel;
        this.grayInactive = grayInactive;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Object text = value instanceof Date ? DATE_FORMATTER.format((Date) value) : value;
        Component component = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        // Selected rows keep the selection foreground set by the superclass.
        if (!isSelected) {
            // The view row is converted so a sorted or filtered table asks the model about the
            // right row.
            boolean inactive = grayInactive && table.getModel() instanceof IHistoricTableModel
                    && !((IHistoricTableModel) table.getModel()).isRowActiva(table.convertRowIndexToModel(row));
            // Active rows reset the foreground because the same component paints every cell.
            component.setForeground(inactive ? Color.GRAY : table.getForeground());
        }
        if (tableColumnModel.getColumnCount() > column) {
            // Columns beyond this model's count keep the tooltip of the previously painted cell.
            setToolTipText(text == null ? null : text.toString());
        }
        return component;
    }
}
