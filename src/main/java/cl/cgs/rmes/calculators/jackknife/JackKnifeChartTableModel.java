/*
 * Table model behind the Jack Knife chart, with one fixed row per listed element. The two editable
 * flags are held in maps, and the other columns are read live from JackKnifeDispData. Row order is
 * the element order at construction, which is by name because JackKnifeDispData sorts its
 * elements. Flag edits fire cell updates that the chart panel listens to.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Tabla de un grafico Jack Knife, una fila por elemento: codigo, visible, etiqueta visible,
 * nombre, MTTR, N, N x MTTR y cuadrante.
 */
public class JackKnifeChartTableModel extends AbstractTableModel {

    /**
     * These indices must match the order of columnNames built in the constructor.
     */
    public static final int COL_CODE = 0;
    public static final int COL_VISIBLE = 1;
    public static final int COL_LABEL = 2;
    public static final int COL_NAME = 3;
    public static final int COL_MTTR = 4;
    public static final int COL_N = 5;
    public static final int COL_MTTR_X_N = 6;
    public static final int COL_CATEGORY = 7;

    private final JackKnifeDispData dispData;
    private final List<JackKnifeComparable> list;
    /**
     * Per-element flags keyed by element equality; every element starts visible with its label
     * hidden.
     */
    private final Map<JackKnifeComparable, Boolean> visible = new HashMap<>();
    private final Map<JackKnifeComparable, Boolean> labelVisible = new HashMap<>();
    private final String[] columnNames;

    public JackKnifeChartTableModel(JackKnifeChartPanelModel model) {
        this.dispData = model.getDispData();
        // Copied, so the row set and order stay fixed for the model's lifetime.
        this.list = new ArrayList<>(dispData.getElements());
        for (JackKnifeComparable jkc : list) {
            visible.put(jkc, Boolean.TRUE);
            labelVisible.put(jkc, Boolean.FALSE);
        }
        columnNames = new String[]{Keys.get("Id"), Keys.get("Visible"), Keys.get("Etiqueta"),
            model.getElementTitle(), Keys.get("MTTR") + " [Hrs]", Keys.get("N"),
            Keys.get("MTTR_x_N") + " [Hrs]", Keys.get("Cuadrante")};
    }

    /**
     * Elementos en el orden de las filas del modelo.
     */
    public List<JackKnifeComparable> getList() {
        return list;
    }

    public JackKnifeDispData getDispData() {
        return dispData;
    }

    public boolean isVisible(JackKnifeComparable jkc) {
        return visible.get(jkc);
    }

    /**
     * The row is found by equals; an element not in the list still gets its flag stored but fires
     * no event.
     */
    public void setVisible(JackKnifeComparable jkc, boolean value) {
        visible.put(jkc, value);
        int row = list.indexOf(jkc);
        if (row >= 0) {
            fireTableCellUpdated(row, COL_VISIBLE);
        }
    }

    public boolean isLabelVisible(JackKnifeComparable jkc) {
        return labelVisible.get(jkc);
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Boolean makes these columns render and edit as checkboxes; the numeric classes let the
        // row sorter compare numbers instead of strings.
        switch (columnIndex) {
            case COL_VISIBLE:
            case COL_LABEL:
                return Boolean.class;
            case COL_MTTR:
            case COL_MTTR_X_N:
                return Double.class;
            case COL_N:
                return Integer.class;
            default:
                return String.class;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the two flags are editable; every other column is derived from the dispersion data.
        return columnIndex == COL_VISIBLE || columnIndex == COL_LABEL;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        JackKnifeComparable jkc = list.get(rowIndex);
        // Data is read on each call, so cells show the DispData values as they are when painted.
        DispData d = dispData.getDispData(jkc);
        switch (columnIndex) {
            case COL_CODE:
                return jkc.getCode();
            case COL_VISIBLE:
                return visible.get(jkc);
            case COL_LABEL:
                return labelVisible.get(jkc);
            case COL_NAME:
                return jkc.getName();
            case COL_MTTR:
                return d.getMttr();
            case COL_N:
                return d.getN();
            case COL_MTTR_X_N:
                return d.getMttrXn();
            case COL_CATEGORY:
                // The quadrant is computed against the analysis limits and shown as its symbol.
                return dispData.getCategory(jkc).getSymbol();
            default:
                return null;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        JackKnifeComparable jkc = list.get(rowIndex);
        if (columnIndex == COL_VISIBLE) {
            visible.put(jkc, (Boolean) value);
        } else if (columnIndex == COL_LABEL) {
            labelVisible.put(jkc, (Boolean) value);
        }
        // Carries the edited column index, which the chart panel listener uses to decide whether
        // to redraw.
        fireTableCellUpdated(rowIndex, columnIndex);
    }
}
