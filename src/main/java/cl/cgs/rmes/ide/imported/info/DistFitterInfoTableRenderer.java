package cl.cgs.rmes.ide.imported.info;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Visualización de los datos del ajuste
 * de distribuciones.
 * 
 */

/**
 * Este Renderer, complementa la clase DistFitterInfoTableEditor
 * para visualizar datos que en el objeto mismo no tienen la 
 * información a visualizar. Por ejemplo: DataContainer y
 * CSIContainer.
 *
 */


public class DistFitterInfoTableRenderer implements TableCellRenderer {

    /**
     * One label and one button are reused for every cell, as Swing renderers normally are; each
     * call must set text and color again.
     */
    private JLabel label;
    private JButton button;
    
    public DistFitterInfoTableRenderer(){
        this.label = new JLabel();
        this.label.setOpaque(true);
        this.button = new JButton();
        this.button.setOpaque(true);
    };

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if(value instanceof Double){
            /*
             * Cuando es de tipo Double se muestra con el 
             * formato parametrizado en RmesNumberFormat
             */
            double d = (Double)value;
            // Three decimal places, e.g. 2.5 shows in RmesNumberFormat's style with 3 decimals.
            String dFormat = RmesNumberFormat.format(3,d);
            label.setText(dFormat);
            setColor(label,table,isSelected);
            return label;
        }else if(value instanceof Boolean){
            boolean b = (Boolean)value;
            // Booleans show as localized true/false text instead of Swing's checkbox.
            String text = (b?Utilities.getString("Verdadero"):Utilities.getString("Falso")); 
            label.setText(text);
            setColor(label,table,isSelected);
            return label;
        }else if(value instanceof DataContainer){
            /*
             * Cuando es de tipo DataContainer se coloca
             * un botón denominado Ver para ver la lista
             * de datos.
             */
            button.setText(Keys.Ver);
            setColor(button,table,isSelected);
            return button;
        }else if(value instanceof CSIContainer){
            /*
             * Cuando es de tipo CSIContainer se coloca
             * un botón denominado Ver para ver los
             * intervalos en una ventana independiente.
             */
            button.setText(Keys.Ver);
            setColor(button,table,isSelected);
            return button;
        }else {
            // A null value throws here, so models must not return null for a cell.
            label.setText(value.toString());
            setColor(label,table,isSelected);
            return label;
        }
    }
    
    /**
     * Se configuran los colores del componente.
     * @param c
     * @param table
     * @param isSelected
     */
    
    private void setColor(Component c, JTable table, boolean isSelected){
        // Only the background follows selection; the foreground is left at the component's
        // default.
        Color color = isSelected ? table.getSelectionBackground() : table.getBackground(); 
        c.setBackground(color);
    };
}
