package cl.cgs.rmesdata.transform.table.stops.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Dibuja como casilla de verificacion (de solo lectura) las columnas de verdadero o falso de las
 * tablas de versiones historicas y de los resumenes.
 */
public class RMDHistoricCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

    public RMDHistoricCheckBoxRenderer() {
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        // Null and non-Boolean values show unchecked.
        setSelected(value instanceof Boolean && (Boolean) value);
        // Disabled painting only marks the box as read-only. Whether the cell can be edited is
        // decided elsewhere.
        setEnabled(false);
        return this;
    }
}
