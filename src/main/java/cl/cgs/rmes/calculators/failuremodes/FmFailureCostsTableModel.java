/*
 * Presents two per-failure-mode cost maps as a three-column Swing table: the failure mode name,
 * its value from the first map and its value from the second. Rows are fixed at construction from
 * the first map's keys, and getValueAt looks up each row's failure mode in both maps.
 * getColumnClass reports Double for the two cost columns, so the table treats them as numbers.
 * updateColumns applies the stored preferred widths to a JTable already bound to this model.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FmFailureCostsTableModel extends AFailureModesTableModel {

    /**
     * Preferred widths indexed by view column; updateColumns reads one entry per column, so a
     * table with more than three columns would run past the array.
     */
    private final int[] columnWidths = {200, 200, 200};
    private Map<FailureModeRf, Double> mapFmToFc;
    private Map<FailureModeRf, Double> mapFmToMaintenanceCost;
    private List<FailureModeRf> listFm;
    private final int COL_MODO_DE_FALLA = 0;
    private final int COL_COSTO_FALTA = 1;
    private final int COL_COSTO_MANTENCION = 2;
    private final int decimals = 3;

    /**
     * The maps are held as passed, not copied; listFm snapshots the first map's keys in that map's
     * iteration order, which sets the row order, and keys added to the map later get no row.
     */
    public FmFailureCostsTableModel(Map<FailureModeRf, Double> mapFc, Map<FailureModeRf, Double> mapMaintCost) {

        this.mapFmToFc = mapFc;
        this.mapFmToMaintenanceCost = mapMaintCost;
        this.listFm = new ArrayList<FailureModeRf>();
        for (FailureModeRf fm : mapFmToFc.keySet()) {
            listFm.add(fm);
        }
    }

    @Override
    public String getName() {
        return Keys.get("Costo_de_la_Falta");
    }

    @Override
    public Object getValueAt(int row, int col) {        
        // Every row's failure mode must also be a key of the second map; a missing key makes get
        // return null and the unboxing at doubleValue throw NullPointerException.
        FailureModeRf fm = listFm.get(row);
        switch (col) {
            case COL_MODO_DE_FALLA:
                return fm.getName();
            case COL_COSTO_FALTA:
                double valueFc = mapFmToFc.get(fm).doubleValue();
                return valueFc;
            case COL_COSTO_MANTENCION:
                double valueMaintC = mapFmToMaintenanceCost.get(fm).doubleValue();
                return valueMaintC;
        }

        // Reached only for a column outside 0 to 2.
        return "??";
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return Utilities.getString("Modos_de_Falla/Detencion");
            case 1:
                return Utilities.getString("Costo_de_la_falta");
            case 2:
                return Utilities.getString("Costo_de_Mantencion/Detencion");
        }

        return null;
    }

    @Override
    public int getRowCount() {
        return listFm.size();
    }

    /**
     * @return the mapFmToFc
     */
    public Map<FailureModeRf, Double> getMapFmToFc() {
        return mapFmToFc;
    }

    /**
     * @return the mapFmToMaintenanceCost
     */
    public Map<FailureModeRf, Double> getMapFmToMaintenanceCost() {
        return mapFmToMaintenanceCost;
    }

    /**
     * @return the listFm
     */
    public List<FailureModeRf> getListFm() {
        return listFm;
    }

    public void updateColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        int n = columnModel.getColumnCount();
        for (int i = 0; i < n; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(columnWidths[i]);
        }
    }

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return Double.class;
            case 2:
                return Double.class;
        }

        return String.class;
    }
}
