package cl.cgs.rmes.ide.treeTableRefactor.component;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.comparator.DateComparator;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.date.DateFormatRmes;
import cl.cgs.rmes.utilities.historic.FailureTypeComparator;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Modelo de Tabla que contiene la información correspondiente
 * a las fallas.
 *
 * @see IFailure
 */
public class FailurePlotTableModel extends AbstractTableModel {

    /**
     * Ancho de las columnas
     */
    int[] colWidths = {160, 160, 100, 100, 60};
    /**
     * Nombre de las columnas
     */
    String[] colNames= {
        Utilities.getString("Inicio"),
        Utilities.getString("Fin"),
        Utilities.getString("Duracion_[HR]"),
        Utilities.getString("Impacto"),
        Utilities.getString("Tipo")
    };

    /**
     * Fallas que definen el Modelo de Tabla
     */
    private List<IFailureUnit> fails;

    /**
     * Nombre de la columna retornada en la etiqueta de encabezado
     *
     * @param colum Columna a obtener el nombre
     * @see javax.swing.table.TableModel#getColumnName(int)
     * @return El nombre de la columna
     */
    @Override
    public String getColumnName(int colum) {
        // Column order is fixed by index: colNames, colWidths, getValueAt, format and
        // getComparator must all agree, so adding or moving a column means editing all five
        // together.
        return colNames[colum];
    }

    /**
     * Retorna el numero de filas en la Tabla
     *
     * @return El numero de filas de la Tabla
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        // A model with no list yet reports zero rows, so a table can be built before setFails is
        // called.
        return (fails != null) ? fails.size() : 0;
    }

    /**
     * Retorna el numero de Columnas en la Tabla
     *
     * @return El numero de Columnas de la Tabla
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return colNames.length;
    }

    /**
     * Retorna la falla para el indice indicado
     *
     * @param rowIndex Indice de la fila de la tabla
     * @return La falla de la fila especificada
     */
    public IFailure getFail(int rowIndex) {
        // Unlike getRowCount, this does not guard a null list; callers must only pass indices of
        // rows that exist.
        return fails.get(rowIndex);
    }

    /**
     * Clase correspondiente de la columna especificada
     *
     * @param colum La columna de la cual se quiere saber su clase
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int colum) {
        return Object.class;
    }

    /**
     * Retorna el valor correspondiente al indice indicado.
     *
     * @param rowIndex Indice de fila de la tabla
     * @param columnIndex Indice de columna de la tabla
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     * @return El valor para el indice indicado
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        IFailure fail = fails.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return RmesDateManager.toDate(fail.getFrom());
                case 1:
                    return RmesDateManager.toDate(fail.getTo());
                case 2:
                    // Duration is derived from the same from/to pair shown in columns 0 and 1, so
                    // it stays consistent with them; format shows it with 4 decimals.
                    return RmesDateManager.durInHours(fail.getFrom(), fail.getTo());
                case 3:
                    return fail.getImpact();
                case 4:
                    return fail.getType();
                default:
                    // Reached only for a column index outside 0 to 4, which getColumnCount never
                    // reports.
                    throw new RuntimeException("Columna no soportada");
            }
    }

    /**
     * Retorna el valor indicado, formateado para su visualización.
     *
     * @param value Objeto a formatear para desplegar
     * @param row Indice de Fila en la tabla
     * @param column Indice de Columna en la tabla
     * @return El objeto en formato de texto.
     */
    public String format(Object value, int row, int column) {
        // Null values render as an empty cell before any cast is tried.
        if (value == null) {
            return "";
        }
        DateFormatRmes sdf = DateFormatRmes.getInstance();
        switch (column) {
            case 0:
                // The casts below assume each value has the type getValueAt returns for that
                // column; a different type here throws ClassCastException.
                return sdf.format((Date) value);
            case 1:
                return sdf.format((Date) value);
            case 2:
                // Duration gets 4 decimals while impact gets 2.
                return RmesNumberFormat.format(4, ((Double) value).doubleValue());
            case 3:
                return RmesNumberFormat.format(2, ((Double) value).doubleValue());
            case 4:
                FailureType ft = (FailureType) value;
                // Shows the enum constant name as is, not a translated label.
                return ft.name();
            default:
                throw new RuntimeException("Columna no soportada");
        }
    }

    /**
     * Retorna el Objeto comparador correspondiente según la columna
     * especificada.
     *
     * @param column Columna a la cual se quiere el comparador.
     * @return El comparator correspondiente según la columna.
     */
    public Comparator<?> getComparator(int column) {
        // Comparators are chosen per column to match the value types from getValueAt: dates,
        // doubles, then failure type.
        switch (column) {
            case 0:
                return DateComparator.getInstance();
            case 1:
                return DateComparator.getInstance();
            case 2:
                return DoubleComparator.getInstance();
            case 3:
                return DoubleComparator.getInstance();
            case 4:
                return FailureTypeComparator.getInstance();
            default:
                throw new RuntimeException("Columna no soportada");
        }
    }

    /**
     * Establece la Lista de fallas que conforman el Modelo de Tabla
     *
     * @param fails La Lista de fallas que muestra la tabla.
     */
    void setFails(List<IFailureUnit> fails) {
        // The list is held by reference, not copied, and no table-changed event is fired here; the
        // caller must notify the table if rows change.
        this.fails = fails;
    }

    /**
     * Establece la configuración de la tabla.
     * @param table Tabla que se va a configurar para mostrar las fallas
     * registradas en el modelo de tabla.
     */
    void configure(JTable table) {
        // Configure Table
        table.setDefaultRenderer(Object.class, new FailurePlotCellRenderer());
        // Auto-resize is turned off so the preferred widths set below are kept instead of being
        // stretched to fill the table.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Definicion del tamaño de los Encabezados de la Tabla.
        TableColumnModel columnModel = table.getColumnModel();
        // Walks the table's column count, not colWidths; a table with more than five columns would
        // overrun colWidths.
        int n = columnModel.getColumnCount();
        for (int i = 0; i < n; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(colWidths[i]);
        }
    }
}
