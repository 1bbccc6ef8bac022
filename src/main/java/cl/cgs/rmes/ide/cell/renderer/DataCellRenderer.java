/*
 * Renders a table cell as one reused opaque label whose text and horizontal alignment come from an
 * IDataCellFormatter. Its background comes from TableUtilities.getColor for the cell's row,
 * column, selection and focus.
 */
package cl.cgs.rmes.ide.cell.renderer;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class DataCellRenderer implements TableCellRenderer 
{
    protected JLabel label;
    protected IDataCellFormatter formatter;
    private final Color bgSelectionColor =  (Color) UIManager.get("Table.selectionBackground"); 

    public DataCellRenderer(IDataCellFormatter formatter)
    {
	this.formatter=formatter;
	 label = new JLabel();
     label.setOpaque(true);
     // Deriving a plain font drops any bold style the default label font may carry.
     label.setFont(label.getFont().deriveFont(Font.PLAIN));
    }

    public Component getTableCellRendererComponent(JTable table, Object cellValue,boolean selected, boolean hasFocus, int row, int column) {
   	
    String strValue = formatter.format(cellValue);
    label.setText(strValue);
    // The icon is cleared on each call because the same label is shared by all cells.
    label.setIcon(null);
    label.setHorizontalAlignment(formatter.getHorizontalAlignment());


// Start Color Section ============================================================================

    Color color = TableUtilities.getColor(table, row, column, selected, hasFocus);
    label.setBackground(color);

// End Color Section ============================================================================

    return label;
    }


}
