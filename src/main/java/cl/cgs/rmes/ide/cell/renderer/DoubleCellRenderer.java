/*
 * Renders Double cell values right-aligned in one reused opaque label. They are formatted by
 * RmesNumberFormat with the number of decimals fixed at construction, and the table's own
 * background is passed to TableUtilities.getColor with the cell state.
 */
package cl.cgs.rmes.ide.cell.renderer;

import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DoubleCellRenderer implements TableCellRenderer
{
    private int decimals;
    protected JLabel label;


    public DoubleCellRenderer(int decimals)
    {
        this.decimals = decimals;
         label = new JLabel();
         label.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable t, Object val,boolean sel, boolean foc, int row, int column) 
    {
        // The cast requires each value to be a Double; a null or another type throws when the cell
        // is painted.
        label.setText(RmesNumberFormat.format(this.decimals, ((Double)val).doubleValue()));
        label.setIcon(null);
        label.setHorizontalAlignment(JLabel.RIGHT);
        Color color = TableUtilities.getColor(t, row, column, sel, foc,t.getBackground());
        label.setBackground(color);
        return label;
    }


}
