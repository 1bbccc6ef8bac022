package cl.cgs.rmes.utilities.table;

import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Implementación minimal de un modelo de tabla.  Adicionalmente, esta clase funciona como
 * renderizador de celdas por defecto que atiende a los datos de la tabla y da formato y
 * alineación adecuados a los datos.<br/><br/>
 * Las siguientes opciones se encuentran disponibles para la configuración de las celdas:<br/>
 * <ul>
 *  <li><b>align:</b> Alineación de los datos en las celdas (izquierda, derecha, centrado)</li>
 *  <li><b>background:</b> Color de fondo de la celda</li>
 *  <li><b>foreground:</b> Color de la letra en la celda</li>
 *  <li><b>decimals:</b>  En caso de datos de tipo double, la cantidad de decimales a desplegar por dato.</li>
 *  <li><b>percentage:</b> En caso de datos de tipo double, indica si el valor se despliega como porcentual.</li>
 *  <li><b>bold:</b> Los caracteres se despliegan con formato negrita</li>
 * </ul>
 */
public abstract class MinimalTableModel extends AbstractTableModel implements TableCellRenderer {
    
    // La factoría controla el uso de recursos gráficos en JLabels
    private final TableRendererFactory factory;
    
    public MinimalTableModel() {
        super();
        factory = new TableRendererFactory();
    }

    /* ----------------------------------------------------------------------------- */
    /* ---------------------- EVENTOS DE TableCellRenderer ------------------------- */
    /* ----------------------------------------------------------------------------- */
    public Class<?> getColumnClass(int column) {
        return Object.class;
    }

    public String getColumnName(int column) {
        // Asks for the names array on every call, so it should be cheap or cached.
        return getColumnNames()[column];
    }

    public int getColumnCount() {
        return getColumnNames().length;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Alignment is chosen from the value's type, so numbers are right-aligned even when null
        // is mixed into the same column.
        int align = getAlign(value, row, column);
        Color bgColor = getBgColor(row, column);
        Color fgColor = getFgColor(row, column);
        boolean bold = isBold(row, column);
        // A null value shows as an empty cell, not the text "null".
        String strValue = "";
        if(value != null) {
            if(value instanceof Double) {
                double dblVal = ((Double) value).doubleValue();
                // Decimal and percent options apply only to Double; Float, Long and other Numbers
                // go through toString.
                int decs = getDecimals(row, column);
                boolean per = isPercentual(row, column);
                strValue = (per) ? RmesNumberFormat.porcentualFormat(decs, dblVal) :
                                   RmesNumberFormat.format(decs, dblVal);
            } else if(value instanceof Integer) {
                strValue = ((Integer) value).toString();
            } else if(value instanceof Date) {
                strValue = DateFormatRmes.getInstance().format((Date) value);
            } else {
                strValue = value.toString();
            }
        }
        // Renderers are taken from the factory per alignment; colours and bold are set on every
        // call because the instance may be shared.
        LabelCellRenderer lcr = factory.getLabel(align);
        lcr.setBgColor(bgColor);
        lcr.setFgColor(fgColor);
        lcr.activeFontBold(bold);
        // Focus is not passed on, so focused cells get the plain empty border.
        return lcr.getComponent(strValue, isSelected);
    }
    
    /* ----------------------------------------------------------------------------- */
    /* --------------------------- MÉTODOS ABSTRACTOS ------------------------------ */
    /* ----------------------------------------------------------------------------- */
    public abstract String[] getColumnNames();
    
    /* ----------------------------------------------------------------------------- */
    /* --------------------------- MÉTODOS FORMATO DE DATOS ------------------------ */
    /* ----------------------------------------------------------------------------- */
    public int getAlign(Object value, int row, int col) {
        if(value != null) {
            if(value instanceof Number) {
                return SwingConstants.RIGHT;
            } else {
                return SwingConstants.LEFT;
            }
        } else {
            return SwingConstants.LEFT;
        }
    }
    
    /**
     * Default of 2 decimals; override to change it per cell.
     */
    public int getDecimals(int row, int col) {
        return 2;
    }
    
    public boolean isPercentual(int row, int col) {
        return false;
    }
    
    public Color getBgColor(int row, int col) {
        return Color.WHITE;
    }
    
    public Color getFgColor(int row, int col) {
        return Color.BLACK;
    }

    public boolean isBold(int row, int col) {
        return false;
    }
}
