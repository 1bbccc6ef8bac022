/*
 * Renders a table cell as one reused opaque label showing the value as formatted by a
 * DateCellFormatter, aligned as that formatter says. The formatter's own background color is
 * passed to TableUtilities.getColor together with the cell's selection and focus state.
 */
package cl.cgs.rmes.ide.cell.renderer;

import cl.cgs.rmes.ide.cell.formatter.DateCellFormatter;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DateCellRenderer implements TableCellRenderer 
{
    protected JLabel label;
    protected DateCellFormatter formatter;

    public DateCellRenderer(DateCellFormatter formatter)
    {
	this.formatter=formatter;
	 label = new JLabel();
     label.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object cellValue,boolean selected, boolean hasFocus, int row, int column) {
   	
    String strValue = formatter.format(cellValue);
    label.setText(strValue);
    // The label is shared by all cells, so text, icon and alignment are all reset on each call.
    label.setIcon(null);
    label.setHorizontalAlignment(formatter.getHorizontalAlignment());


// Start Color Section ============================================================================

    Color color = TableUtilities.getColor(table, row, column, selected, hasFocus,formatter.getBackgroundColor());
    label.setBackground(color);

// End Color Section ============================================================================

    return label;
    }


}
