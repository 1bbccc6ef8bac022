/*
 * Presents failure modes as table rows with a checkbox, code, name, type, risk and ISO status, for
 * one or more subsystems. The constructor copies the failure modes and wraps each in a row object.
 * It also takes the manager from the first subsystem's chain and reuses it for all risk lookups.
 * Risk and ISO status are computed only when exactly one subsystem is given, and several
 * subsystems show placeholders instead. Editing the risk writes the new risk into the risk map of
 * each subsystem that has that failure mode code.
 */
package cl.cgs.rmes.common.simocarf.gui.tablemodels;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaContainer;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.isos.SimocaIsos;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimocaTableModelAssociations extends ARmesTableModel {

    private static final PluginLogger log = PluginServices.getLogger(SimocaTableModelAssociations.class);
    private String[] columnNames;
    private final int sizeColumns = 6;
    /**
     * Holds the failure modes typed as ISO. Index i matches listRows index i, and its size drives
     * getRowCount.
     */
    private final List<ISO> listFms = new ArrayList<>(); 
    private final List<SimocaTableModelAssocRow> listRows = new ArrayList<>();
    public static final int COL_TICKET = 0;
    public static final int COL_CODE = 1;
    public static final int COL_NAME = 2;
    public static final int COL_TYPE = 3;
    public static final int COL_RISK = 4;
    public static final int COL_ISOS = 5;
    private final StringCellManager stringCellManager;
    private List<Subsystem> listSs;
    private final SimocaManagerNew simocaManager;

    /**
     * Rejects a null or empty list of either kind with a RuntimeException, so listSs.get(0) below
     * always has an element.
     */
    public SimocaTableModelAssociations(List<FailureModeRf> listFm,List<Subsystem> listSs) {
        if(listFm == null || listFm.isEmpty() || listSs==null || listSs.isEmpty()){
            throw new RuntimeException("SimocaTableModelAssociations -  data nula! : listFailureModes: " + listFm +" listSs: "+listSs);
        }
        listFms.addAll(listFm);
        initRows(listFms);
        this.listSs = listSs;
        simocaManager = Utilities.findChain(listSs.get(0)).getSimocaManager();
        setColumnNames();
        stringCellManager = new StringCellManager();
    }
    
    public List<ISO> getFailureModes(){
        return listFms;
    }

    /**
     * The cast back to FailureModeRf holds for everything the constructor adds, since those
     * elements come from a List<FailureModeRf>.
     */
    private void initRows(List<ISO> listIsos){
        for(ISO iso : listIsos){
            SimocaTableModelAssocRow row = new SimocaTableModelAssocRow((FailureModeRf)iso);
            listRows.add(row);
        }
    }

    public List<SimocaTableModelAssocRow> getListRows(){
        return listRows;
    }

    /**
     * Each loop pass fills the slot for its column index. The checkbox column gets an empty
     * header.
     */
    private void setColumnNames() {
        columnNames = new String[sizeColumns];
        for (int col = 0; col < sizeColumns; col++) {
            switch (col) {
                case COL_TICKET:
                        columnNames[COL_TICKET] = "";
                    break;
                case COL_CODE:
                        columnNames[COL_CODE] = Keys.get("Codigo_Modo_de_Falla");
                    break;
                case COL_NAME:
                        columnNames[COL_NAME] = Keys.get("Nombre_Modo_de_Falla");
                    break;
                case COL_TYPE:
                        columnNames[COL_TYPE] = Keys.Tipo;
                    break;
                case COL_RISK:
                        columnNames[COL_RISK] = Keys.Riesgo;
                    break;
                case COL_ISOS:
                    columnNames[COL_ISOS] = Keys.Elementos;
                    break;
            }
        }
    }

    /**
     * Every column reports the same width of 200.
     */
    public int getColumnWidth(int col) {
        return 200;
    }

    @Override
    public Object getValueAt(int row, int col) {
        try {
            SimocaTableModelAssocRow rowModel = listRows.get(row);
            FailureModeRf fm = rowModel.getFm();
            switch (col) {
                case COL_TICKET:
                    return rowModel.isSelected();
                case COL_CODE:
                    return fm.getCode();
                case COL_NAME:
                    return fm.getName();
                case COL_TYPE:
                    TupleType tt = fm.getTupleType();
                    return tt == null ? " - " : TupleTypeUtilities.getDisplayName(tt, true) + " (" + tt.getName() + ")";
                case COL_RISK:
                    if (listSs.size() > 1) {
                        return " - ";
                    }
                    Subsystem ss = listSs.get(0);
                    SimocaRisk risk = simocaManager.getRisk(ss.getNickname(), fm.getCode());
                    return risk == null ? " - " : risk.getLetter();
                case COL_ISOS:
                    if (listSs.size() > 1) {
                        return "...";
                    }
                    ss = listSs.get(0);
                    // Resolves the container through this subsystem's own chain rather than
                    // through the cached manager.
                    SimocaContainer container = Utilities.findChain(ss).getSimocaManager().getSimocaContainer(ss.getNickname());
                    SimocaIsos simocaIsos = container.getMapIsos().get(fm.getCode());
                    // Shows "..." when no ISO entry exists or when its causes, effects and
                    // symptoms are all empty. Otherwise it shows the translated "Configurados".
                    if (simocaIsos == null || (simocaIsos.getCauses().isEmpty() && simocaIsos.getEffects().isEmpty() && simocaIsos.getSymptoms().isEmpty())) {
                        return "...";
                    }
                    return Keys.get("Configurados");
                default:
                    return " - ";
            }

        } catch (ClassCastException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only the checkbox and risk columns store anything, and a risk value that is not a SimocaRisk
     * is ignored.
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
            SimocaTableModelAssocRow rowModel = listRows.get(rowIndex);
            FailureModeRf fm = rowModel.getFm();
            switch (columnIndex) {
                case COL_TICKET:
                    rowModel.setIsSelected((Boolean) value);
                    break;
                case COL_RISK:
                        if (value instanceof SimocaRisk) {
                            SimocaRisk risk = (SimocaRisk) value;
                            // Apply the risk to every subsystem that contains this failure mode
                            for(Subsystem ss : listSs){
                                // The risk is put into the map returned here, so it takes effect
                                // only if that map is the one the manager keeps.
                                Map<String, SimocaRisk> mapRisks = simocaManager.getRiskMap(ss.getNickname());
                                FailureModeRf failureMode = simocaManager.getFailureMode(fm.getCode(), ss.getNickname());
                                // Skips subsystems that have no failure mode with this code, so
                                // they keep their existing risk.
                                if(failureMode != null){
                                    mapRisks.put(fm.getCode(), risk);
                                }
                            }
                        }
                        break;
                default:

            }
    }

    @Override
    public int getColumnCount() {
        return sizeColumns;
    }

    @Override
    public int getRowCount() {
        return listFms.size();
    }

    @Override
    public String getColumnName(int column) {
        return this.columnNames[column];
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        return stringCellManager;
    }

    /**
     * Column 0 reports Boolean so that the table renders the selection flag as a checkbox. Every
     * other column is shown as a String.
     */
    @Override
    public Class getColumnClass(int col) {
        if (col == 0) {
            return java.lang.Boolean.class;
        }
        return java.lang.String.class;
    }

    /**
     * The code, name and type columns stay read-only.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == COL_RISK || columnIndex == COL_ISOS || columnIndex == COL_TICKET;
    }
}
