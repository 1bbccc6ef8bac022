/*
 * Shows a list of ParetoChartData as Swing table rows. Column 0 holds the subsystem's name or
 * nickname, column 1 its total, and each later column one failure type marked true in the
 * selection map. The order of the failure-type columns follows the map's iteration order and is
 * fixed at construction, while setData can swap the row list.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Clase que se encarga de entregar  los valores en forma de tabla de los
 * <code>ParetoChartData</code>.
 */
public class ParetoDataTableModel extends AbstractTableModel {

    private List<ParetoChartData> listData;
    private final List<ParetoFailureType> pftList;
    /**
     * 0 shows the subsystem name in column 0; any other value shows the nickname.
     */
    private int elementKey = 0;
    public final int[] columnWidths;

    public ParetoDataTableModel(List<ParetoChartData> data, Map<ParetoFailureType, Boolean> pftSelected) {
        super();
        listData = data;
        pftList = new ArrayList<ParetoFailureType>();
        Set<Map.Entry<ParetoFailureType, Boolean>> entrySet = pftSelected.entrySet();
        for (Map.Entry<ParetoFailureType, Boolean> e : entrySet) {
            if (e.getValue()) {
                pftList.add(e.getKey());
            }
        }
        // Two fixed columns plus one per selected type; e.g. three selected types give widths
        // {200, 120, 120, 120, 120}, which also sets getColumnCount to 5.
        columnWidths = new int[pftList.size() + 2];
        columnWidths[0] = 200;
        for (int i = 1; i < columnWidths.length; i++) {
            columnWidths[i] = 120;
        }
    }

    @Override
    public Object getValueAt(int row, int col) {
        ParetoChartData data = listData.get(row);
        Subsystem ss = data.getSubsystem();
        switch (col) {
            case 0:
                return (elementKey == 0) ? ss.getName() : ss.getNickname();
            case 1:
                return data.getSumTotal();
            default:
                // Columns from 2 on map to pftList at col - 2, and the value is looked up by the
                // constant's name().
                return data.getTypeValue(pftList.get(col - 2).name());
        }

    }

    @Override
    public int getColumnCount() {
        return columnWidths.length;
    }

    @Override
    public Class getColumnClass(int column) {
        return (column == 0) ? String.class : Double.class;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return Utilities.getString("Subsistema");
            case 1:
                return Utilities.getString("Total");
        }
        // Headers of type columns use the enum constant identifier, not the label from
        // getPlotSymbol.
        return pftList.get(col - 2).name();
    }

    @Override
    public int getRowCount() {
        return listData.size();
    }

    public List<ParetoChartData> getData() {
        return listData;
    }

    public void setData(List<ParetoChartData> data) {
        this.listData = data;
    }

    public void setElementKey(int element) {
        this.elementKey = element;
    }

    /**
     * Assumes the table has no more columns than columnWidths holds; an extra column throws
     * ArrayIndexOutOfBoundsException.
     */
    public void updateColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        int n = columnModel.getColumnCount();
        for (int i = 0; i < n; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(columnWidths[i]);
        }
    }
}
