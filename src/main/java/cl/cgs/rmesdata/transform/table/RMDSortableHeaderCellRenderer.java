package cl.cgs.rmesdata.transform.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Encabezado de columna que, ademas de lo que dibuja el encabezado por defecto, muestra si la
 * tabla esta ordenada por esa columna: 0 sin orden, 1 ascendente, 2 descendente.
 */
public class RMDSortableHeaderCellRenderer implements TableCellRenderer {

    private final TableCellRenderer delegate;
    /**
     * Any value other than 1 or 2 is drawn as unsorted.
     */
    private int sorted = 0;

    public RMDSortableHeaderCellRenderer(TableCellRenderer delegate) {
        this.delegate = delegate;
    }

    /**
     * @param sorted 0 sin orden, 1 ascendente, 2 descendente
     */
    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The delegate keeps its look. Only the icon and text position are changed, and only when
        // it returns a JLabel.
        Component component = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (component instanceof JLabel) {
            JLabel label = (JLabel) component;
            if (sorted == 1) {
                label.setIcon(UIManager.getIcon("Table.ascendingSortIcon"));
            } else if (sorted == 2) {
                label.setIcon(UIManager.getIcon("Table.descendingSortIcon"));
            } else {
                // Cleared explicitly because the delegate returns the same component on every
                // call, so an icon set earlier would otherwise stay.
                label.setIcon(null);
            }
            // Puts the text to the left of the icon so the arrow follows the column name.
            label.setHorizontalTextPosition(JLabel.LEFT);
        }
        return component;
    }
}
