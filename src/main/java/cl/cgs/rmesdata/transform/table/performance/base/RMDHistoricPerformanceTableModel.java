/*
 * Shows a list of historic performance versions as a read-only Swing table of twelve columns. Each
 * column maps through FIELDS to a performance field index, so the cell value, header text and
 * column class all come from the same lookup. getValueAt reads the wrapped performance at
 * FIELDS[column], while getColumnName and getColumnClass ask RMDPerformance for that index's key
 * and class. The list is read again on every call, so changes the caller makes to it appear on the
 * next read.
 */
package cl.cgs.rmesdata.transform.table.performance.base;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.historic.IRMDHistoricPerformance;
import cl.cgs.rmesdata.transform.table.IHistoricTableModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tabla de solo lectura con las versiones historicas de una perdida por rendimiento: primero
 * quien y cuando la modifico, luego sus campos.
 */
public class RMDHistoricPerformanceTableModel extends AbstractTableModel implements IHistoricTableModel {

    /**
     * Must equal the length of FIELDS, since every column index is used directly as an index into
     * that array.
     */
    public static final int TABLE_COLUMNS = 12;

    /** Performance field shown in each column. */
    private static final int[] FIELDS = {RMDPerformance.INDEX_FECHA_ULTIMA_MOD,
        RMDPerformance.INDEX_USUARIO_ULTIMA_MOD, RMDPerformance.INDEX_VALIDADA, RMDPerformance.INDEX_FECHA_INICIO,
        RMDPerformance.INDEX_FECHA_TERMINO, RMDPerformance.INDEX_DURACION, RMDPerformance.INDEX_CODIGO_EQUIPO,
        RMDPerformance.INDEX_MODO, RMDPerformance.INDEX_CAUSA, RMDPerformance.INDEX_RENDIMIENTO,
        RMDPerformance.INDEX_IMPACTO, RMDPerformance.INDEX_COMENTARIO};

    /** Held by reference: the caller's list is shown as it is. */
    private final List<IRMDHistoricPerformance> performanceList;

    public RMDHistoricPerformanceTableModel(List<IRMDHistoricPerformance> performanceList) {
        this.performanceList = performanceList;
    }

    @Override
    public int getRowCount() {
        return performanceList.size();
    }

    @Override
    public int getColumnCount() {
        return TABLE_COLUMNS;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row index is the position in the list, and the historic entry wraps the performance
        // snapshot that is shown.
        IRMDPerformance version = performanceList.get(rowIndex).getPerformance();
        return version.getColumnValueAt(FIELDS[columnIndex]);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return RMDPerformance.getKeyFromIndex(FIELDS[columnIndex]);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Only Boolean fields keep their class so that JTable draws them as checkboxes; every
        // other field is declared String and shown as text.
        return RMDPerformance.getClassFromIndex(FIELDS[columnIndex]) == Boolean.class ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public boolean isRowActiva(int row) {
        // The answer comes from the performance snapshot, not from the historic wrapper, so each
        // version row reports its own active flag.
        return performanceList.get(row).getPerformance().isActiva();
    }
}
