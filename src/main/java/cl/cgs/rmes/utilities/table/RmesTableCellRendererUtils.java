package cl.cgs.rmes.utilities.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Esta clase contiene una serie de objetos de uso comun a varias clases.
 */
public final class RmesTableCellRendererUtils {

    /** Color del borde de una celda de la tabla */
    public static final Color  CELL_BORDER_COLOR_FOCUS          = Color.BLACK;
    /** Color del borde de una celda de la tabla si la celda es editable */
    public static final Color  CELL_BORDER_COLOR_FOCUS_EDITABLE = Color.BLUE;
    /** Borde vacio para las celdas que no tienen el foco */
    public static final Border CELL_BORDER                      = new EmptyBorder(1,1,1,1);
    /** Borde para las celdas que tienen el foco */
    public static final Border CELL_BORDER_FOCUS                = new LineBorder(
            CELL_BORDER_COLOR_FOCUS);
    /** Borde para las celdas que tienen el foco y ademas son editables */
    public static final Border CELL_BORDER_FOCUS_EDITABLE       = new LineBorder(
            CELL_BORDER_COLOR_FOCUS_EDITABLE);


    /**
     * Obtiene el borde adecuado para una celda dependiendo de si esta tiene o
     * no el foco.
     * 
     * @param isCellFocus indica si la celda esta o tiene el foco
     * @param isCellEditable indica si la celda es editable
     * @return el borde segun si la celda tiene o no el foco
     */
    public static Border getCellBorder(boolean isCellFocus, boolean isCellEditable) {
        // Focused and editable cells get the blue border, focused read-only cells black; others
        // get a 1-pixel empty border that keeps the text where a focused cell would have it.
        if(isCellFocus) {
            return isCellEditable ? CELL_BORDER_FOCUS_EDITABLE : CELL_BORDER_FOCUS;
        }
        return CELL_BORDER;
    }

    /**
     * Devuelve un {@link javax.swing.table.DefaultTableCellRenderer} que posee el borde adecuado
     * para las celdas que tienen el foco.
     * 
     * @return un renderer por defecto con el borde de las celdas con foco cambiado
     */
    public static TableCellRenderer createDefaultRenderer() {
        // Returns a new instance on each call, so renderers made this way do not share state.
        return new javax.swing.table.DefaultTableCellRenderer(){
            public Component getTableCellRendererComponent(final JTable table, final Object value,
                    final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                JLabel label = (JLabel)super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
                // Replaces the look-and-feel focus border while keeping Swing's own colours and
                // text.
                label.setBorder(getCellBorder(hasFocus, table.isCellEditable(row, column)));
                return label;
            }
        };
    }
}
