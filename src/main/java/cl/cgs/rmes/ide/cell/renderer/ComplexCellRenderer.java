/*
 * Renders a table cell as one reused panel holding a left text, a middle image and a right text,
 * each produced from the cell value by one part of an IComplexCellFormatter. Each call fills the
 * three labels in order, then sets the background, which the panel pushes down to every child
 * component so the labels match the cell color. The panel's alignment is fixed when the renderer
 * is built.
 */
package cl.cgs.rmes.ide.cell.renderer;

import cl.cgs.rmes.ide.cell.formatter.IComplexCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.IDataCellFormatter;
import cl.cgs.rmes.ide.cell.formatter.IImageCellFormatter;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComplexCellRenderer implements TableCellRenderer 
{
    private IComplexCellFormatter formatter;
    private ComplexPanel panel;

    public ComplexCellRenderer(IComplexCellFormatter formatter)
    {
        this.formatter=formatter;
        this.panel = new ComplexPanel(this.formatter);
        this.panel.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,boolean selected, boolean hasFocus, int row, int column) {
        IDataCellFormatter f;
        String strL="", strR="";
        ImageIcon img=null;
        //Left-Formatting
        f = formatter.getLeftFormatter();
        // A missing left or right formatter leaves that text empty, which also clears text left
        // over from the previous cell painted with this shared panel.
        if(f != null)
            strL = f.format(value);
               this.panel.setLeftText(strL);
        //Image-Formatting
        IImageCellFormatter ifmt = this.formatter.getImageFormatter();
        // init is called with this value before getPath, so the path read is the one for this
        // cell.
        if(ifmt != null){ ifmt.init(value);
                          img = new ImageIcon(ifmt.getPath()); } 
        this.panel.setMiddleImage(img);
        //Right-Formatting
        f = formatter.getRightFormatter();
        if(f!=null)
            strR = f.format(value);
        this.panel.setRightText(strR);

        Color color = TableUtilities.getColor(table, row, column, selected, hasFocus);
        this.panel.setBackground(color);
        return panel;
    }


    private class ComplexPanel extends JPanel
    {
        private JLabel left, middle, right;

        public ComplexPanel(IComplexCellFormatter formatter) {
            // FlowLayout with zero gaps packs the three labels side by side, aligned as the
            // formatter says.
            this.setLayout(new FlowLayout(formatter.getHorizontalAlignment(),0,0));
            this.left = new JLabel();
            this.middle = new JLabel();
            this.right = new JLabel();
            this.add(this.left);
            this.add(this.middle);
            this.add(this.right);
        }

        public void setLeftText(String text){ this.left.setText(text); }
        /**
         * With a null image only the middle text is cleared, and the label's current icon is left
         * as it is.
         */
        public void setMiddleImage(ImageIcon image){ if(image!=null)
                                                        this.middle.setIcon(image);
                                                     else
                                                        this.middle.setText(""); }
        public void setRightText(String text){ this.right.setText(text); }

        @Override
        public void setBackground(Color color)
        {
                // Overriding setBackground lets one call color the panel and, through setBg, every
                // nested component.
                super.setBackground(color);
                setBg(this,color);
        }

        /**
         * Walks the component tree depth first, coloring each child of a container before
         * descending into it; a component that is not a Container ends the recursion.
         */
        private void setBg(Component  c, Color color)
        {if(c instanceof Container)
            {
                Container container = (Container)c;
                int n = container.getComponentCount();
                for(int i=0;i<n;i++)
                {
                   Component component = container.getComponent(i);
                   component.setBackground(color);
                   setBg(component,color);
                }
            }
                
        }
    }
}
