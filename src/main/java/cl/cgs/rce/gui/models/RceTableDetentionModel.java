/*
 * Keeps detention rows for a Swing table: four read-only columns are taken from each Tuple, and
 * two editable text columns are held in lists of their own. All three lists are indexed by the
 * same row. Edits made through setValueAt change only those lists and notify the table; the tuples
 * themselves are left untouched.
 */
package cl.cgs.rce.gui.models;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Detenciones de un equipo: fecha, duración, tipo, modo de falla, y la OT y el plan de acción,
 * que se editan en la tabla.
 */
public class RceTableDetentionModel extends AbstractTableModel {

    /**
     * Indices of the two editable columns, public so that callers can read the edited values back
     * by the same index.
     */
    public static final int COL_OT = 4;
    public static final int COL_PLAN = 5;

    private final List<Tuple> tuples;
    private final List<String> ots;
    private final List<String> plans;
    private final String[] colNames = {Keys.get("Fecha"), Keys.get("Duracion") + " [h]", Keys.get("Tipo"),
        Keys.Modo_de_Falla, Keys.get("OT"), Keys.get("Plan_de_Accion")};

    public RceTableDetentionModel(List<Tuple> tuples, List<String> ots, List<String> plans) {
        this.tuples = tuples;
        // Copies the lists so that cell edits never reach the caller's lists; they must be as long
        // as tuples, or getValueAt fails for the missing rows.
        this.ots = new ArrayList<String>(ots);
        this.plans = new ArrayList<String>(plans);
    }

    @Override
    public int getRowCount() {
        return tuples.size();
    }

    @Override
    public int getColumnCount() {
        return colNames.length;
    }

    @Override
    public String getColumnName(int col) {
        return colNames[col];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Only OT and plan accept edits; the other columns are derived from the tuple.
        return col == COL_OT || col == COL_PLAN;
    }

    @Override
    public Object getValueAt(int row, int col) {
        Tuple tuple = tuples.get(row);
        switch (col) {
            case 0:
                return DateFormatRmes.getInstance().formatB(tuple.getDate());
            case 1:
                return tuple.getDurInHours();
            case 2:
                // A missing type or failure mode is shown as an empty string rather than null.
                return tuple.getTupleType() != null ? tuple.getTupleType().getShortName() : "";
            case 3:
                return tuple.getFailureModeId() != null ? tuple.getFailureModeId() : "";
            case COL_OT:
                return ots.get(row);
            // The default branch serves COL_PLAN, the only column left.
            default:
                return plans.get(row);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        if (col == COL_OT) {
            // The editor must supply a String; any other type throws ClassCastException here.
            ots.set(row, (String) value);
        } else if (col == COL_PLAN) {
            plans.set(row, (String) value);
        }
        // The update event is fired for any column, including columns where nothing was stored.
        fireTableCellUpdated(row, col);
    }
}
