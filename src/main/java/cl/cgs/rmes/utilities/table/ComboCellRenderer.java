/*
 * Draws each table cell as a closed combo box that holds only the cell's text.
 * getTableCellRendererComponent turns the value into a string, using an empty string for null, and
 * getComponent refills the one combo with that single item. It then colours the combo with the
 * table's normal or selection background.
 */
package cl.cgs.rmes.utilities.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Muestra el valor de la celda como un combo cerrado. Un solo combo se reutiliza para todas las
 * celdas.
 */
public class ComboCellRenderer implements TableCellRenderer {

    private final JComboBox<String> combo = new JComboBox<String>();
    private final Color bgColor = UIManager.getColor("Table.background");
    private final Color bgSelectionColor = UIManager.getColor("Table.selectionBackground");

    public ComboCellRenderer() {
        // The combo must be opaque, or the background colour set in getComponent would not be
        // painted.
        combo.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        return getComponent(value != null ? value.toString() : "", isSelected);
    }

    public Component getComponent(String text, boolean isSelected) {
        // Clearing first keeps exactly one item, so the combo never shows text left over from the
        // previous cell it drew.
        combo.removeAllItems();
        combo.addItem(text);
        combo.setSelectedIndex(0);
        combo.setBackground(isSelected ? bgSelectionColor : bgColor);
        return combo;
    }
}
