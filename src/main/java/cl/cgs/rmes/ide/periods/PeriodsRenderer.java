/*
 * Table cell renderer that draws a Date cell as text in day-month-year order followed by a 24-hour
 * time, and leaves the cell empty for null. It uses the table's selection background or normal
 * background depending on the selection state.
 */
package cl.cgs.rmes.ide.periods;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PeriodsRenderer implements TableCellRenderer {

    private DateFormat dateFormat;
    /**
     * One label is reused for every cell. It must be opaque for its background colour to be
     * painted, and its text and colour are reset on each call so no earlier cell's values carry
     * over.
     */
    private JLabel label;
    
    public PeriodsRenderer() {
        label = new JLabel();
        label.setOpaque(true);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String text = "";
        if (value!=null) {
            // The value is cast to Date, so this renderer fits only columns whose non-null values
            // are dates.
            Date date = (Date)value;
            text = dateFormat.format(date);
        }
        
        Color color = isSelected ? table.getSelectionBackground() : table.getBackground();
        label.setBackground(color);
        label.setText(text);
        return label;
    }
   
}
