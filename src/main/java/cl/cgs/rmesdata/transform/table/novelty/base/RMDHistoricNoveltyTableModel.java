/*
 * Adapts a list of historic novelty versions to a read-only Swing table, one row per version. The
 * FIELDS array maps every table column to a novelty field index, and the value, header and column
 * class are all looked up through it. isRowActiva exposes each version's active flag to whatever
 * draws the rows.
 */
package cl.cgs.rmesdata.transform.table.novelty.base;

import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.RMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.IRMDHistoricNovelty;
import cl.cgs.rmesdata.transform.table.IHistoricTableModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tabla de solo lectura con las versiones historicas de una novedad: primero quien y cuando la
 * modifico, luego sus campos.
 */
public class RMDHistoricNoveltyTableModel extends AbstractTableModel implements IHistoricTableModel {

    /**
     * Must equal the length of FIELDS (14 entries); a larger value makes the FIELDS lookups throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int TABLE_COLUMNS = 14;

    /** Novelty field shown in each column. */
    private static final int[] FIELDS = {RMDNovelty.INDEX_FECHA_ULTIMA_MOD, RMDNovelty.INDEX_USUARIO_ULTIMA_MOD,
        RMDNovelty.INDEX_VALIDADA, RMDNovelty.INDEX_FECHA_INICIO, RMDNovelty.INDEX_CODIGO_EQUIPO,
        RMDNovelty.INDEX_TIPO, RMDNovelty.INDEX_MODO, RMDNovelty.INDEX_CAUSA, RMDNovelty.INDEX_SINTOMA,
        RMDNovelty.INDEX_ENVIAR_AVISO, RMDNovelty.INDEX_AVISO, RMDNovelty.INDEX_ORDEN, RMDNovelty.INDEX_COSTO,
        RMDNovelty.INDEX_COMENTARIO};

    /** Held by reference: the caller's list is shown as it is. */
    private final List<IRMDHistoricNovelty> noveltyList;

    public RMDHistoricNoveltyTableModel(List<IRMDHistoricNovelty> noveltyList) {
        this.noveltyList = noveltyList;
    }

    @Override
    public int getRowCount() {
        return noveltyList.size();
    }

    @Override
    public int getColumnCount() {
        return TABLE_COLUMNS;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // For example, column 0 returns that version's last-modification date and column 13 its
        // comment.
        IRMDNovelty version = noveltyList.get(rowIndex).getNovelty();
        return version.getColumnValueAt(FIELDS[columnIndex]);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return RMDNovelty.getKeyFromIndex(FIELDS[columnIndex]);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Boolean fields report Boolean so the table draws them as check boxes; every other field,
        // dates and numbers included, reports String.
        return RMDNovelty.getClassFromIndex(FIELDS[columnIndex]) == Boolean.class ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell is editable, since each row records a past version.
        return false;
    }

    @Override
    public boolean isRowActiva(int row) {
        return noveltyList.get(row).getNovelty().isActiva();
    }
}
