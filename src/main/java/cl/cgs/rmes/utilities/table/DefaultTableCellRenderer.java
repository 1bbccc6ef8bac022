package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.ICellManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Contenedor de celdas es delegado a un renderizador contenido en un objeto editor de celdas de
 * IDE.  Los renderizadores se obtienen del administrador de cada celda.
 */
public class DefaultTableCellRenderer implements TableCellRenderer {

    protected JLabel          label;
    protected ITableLayer        layer;

    public DefaultTableCellRenderer(ITableLayer layer) {
        this.layer = layer;
        label = new JLabel();
        label.setOpaque(true);
    }

    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellRenderer ------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        ICellManager manager = layer.getCellManagerAt(row, column);
        TableCellRenderer renderer = manager.getTableCellRenderer();
        // The delegate's component may be shared, so its background is changed after the delegate
        // has finished.
        Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Color color = TableUtilities.getColor(table, row, column, isSelected, hasFocus);
        c.setBackground(color);

        return c;
    }
}
