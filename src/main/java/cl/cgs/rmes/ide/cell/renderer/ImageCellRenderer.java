/*
 * Renders a table cell as an image in one reused opaque label. An IImageCellFormatter is
 * initialised with the cell value, its path is loaded into a new ImageIcon, and the formatter also
 * supplies the alignment; the background comes from TableUtilities.getColor.
 */
package cl.cgs.rmes.ide.cell.renderer;

import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ImageCellRenderer implements TableCellRenderer
{
    private IImageCellFormatter formatter;
    private JLabel label;

    public ImageCellRenderer(IImageCellFormatter formatter)
    {
        this.formatter = formatter;
        this.label = new JLabel();
        this.label.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object cellValue,boolean selected, boolean hasFocus, int row, int column) 
    {
        label.setText("");
        // init runs first, so getPath and the alignment are read after the formatter has seen this
        // value.
        formatter.init(cellValue);
        // A new ImageIcon is built from the path each time the cell is painted.
        ImageIcon image = new ImageIcon(formatter.getPath());
        label.setIcon(image);
        label.setHorizontalAlignment(formatter.getHorizontalAlignment());

        Color color = TableUtilities.getColor(table, row, column, selected, hasFocus);
        label.setBackground(color);

        return label;
    }

}
