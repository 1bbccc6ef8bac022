/*
 * Renders a table cell as one shared combo box whose selected item is set to the cell value. Its
 * background comes from TableUtilities.getColor, given the cell state and the formatter's
 * background color, and the same combo is reused for every cell.
 */
package cl.cgs.rmes.ide.cell.renderer;

import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComboCellRenderer implements TableCellRenderer 
{
    private IDataCellFormatter formatter;
    private JComboBox combo;



    public ComboCellRenderer(IDataCellFormatter formatter,Object[] values)
    {
        this.formatter=formatter;
        this.combo = new JComboBox(values);
        // The height is fixed at 14 pixels through the maximum and minimum sizes, while the width
        // may range from 1 to 2000.
        this.combo.setMaximumSize(new Dimension(2000,14));
        this.combo.setMinimumSize(new Dimension(1,14));
    }

    public Component getTableCellRendererComponent(JTable table, Object value,boolean selected, boolean hasFocus, int row, int column) 
    {
        this.combo.setSelectedItem(value);
        Color color = TableUtilities.getColor(table, row, column, selected, hasFocus, formatter.getBackgroundColor());
        combo.setBackground(color);
        return combo;
    }


}
