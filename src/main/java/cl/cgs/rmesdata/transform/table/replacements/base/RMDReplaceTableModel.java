/*
 * Table model that keeps replacement records per machine in a map from subsystem nickname to a
 * list of rows, and shows only the list of the machine last passed to setMachine. The constructor
 * gives the root subsystem and each subsystem reached by preOrden an empty list, keeping lists
 * that are already there, and adds a placeholder "default" list that setMachine later drops. Row
 * and cell calls all index into the selected machine's list, while getReplaceList joins the rows
 * of every machine into one reused list.
 */
package cl.cgs.rmesdata.transform.table.replacements.base;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;
import cl.cgs.rmesdata.transform.core.manager.ReplaceModeManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 *
 * Modelo de la tabla donde se despliegan los reemplazos.
 *
 */
public class RMDReplaceTableModel extends AbstractTableModel {

    /**
     * Lista con los reemplazos de todas las maquinas.
     */
    private List<IRMDReplace> replaceList = new ArrayList<>();

    /**
     * Mapa con los reemplazos.
     */
    private Map<String, List<IRMDReplace>> mapRData;
    /**
     * Column headers, one per ReplaceModeManager field index, filled once by setLabels.
     */
    private List<String> labels;
    /**
     * Key of the list currently shown; it is "default" until setMachine is called, so an empty
     * table is shown at first.
     */
    private String selectedMachine = "default";

    public RMDReplaceTableModel(Map<String, List<IRMDReplace>> mapRData) {

        this.setLabels();

        this.mapRData = mapRData;
        // The caller's map is edited in place, not copied, so entries added here are visible to
        // whoever passed it in.
        this.mapRData.put(selectedMachine, new ArrayList<IRMDReplace>());

        Chain chain = MainSystem.getInstance().getActiveWorkspace().getChain();
        IMesNode root = chain.getRootSubsystem();
        if (!this.mapRData.containsKey(root.getNickname())) {
            this.mapRData.put(root.getNickname(), new ArrayList<IRMDReplace>());
        }

        ISubsystemVisitor visitor = new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                String nickname = ss.getNickname();
                if (!mapRData.containsKey(nickname)) {
                    mapRData.put(nickname, new ArrayList<IRMDReplace>());
                }
            }
        };
        // Nicknames already in the map keep their existing rows; only missing ones get a fresh
        // empty list.
        root.preOrden(visitor);

        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        // Every row-level method reads the list stored under selectedMachine, so counts and
        // indices refer to that one machine only.
        return this.mapRData.get(selectedMachine).size();
    }

    @Override
    public int getColumnCount() {
        return labels.size();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = this.mapRData.get(selectedMachine).get(row).getColumnValueAt(column);
        return value;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        try {
            // Parse and number errors raised by the record are logged instead of thrown, and the
            // table is refreshed either way.
            this.mapRData.get(selectedMachine).get(row).setColumnValueAt(value, column);
        } catch (ParseException | NumberFormatException ex) {
            Logger.getLogger(RMDReplaceTableModel.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.fireTableDataChanged();
    }

    @Override
    public String getColumnName(int column) {
        return labels.get(column);
    }

    /**
     *
     * Determina si la celda puede ser editable.
     *
     * @param row
     * @param column
     *
     * @return
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    public void remove(int[] selectedRows) {
        if (selectedRows.length >= 0) {
            int offset = 0;
            // Rows must arrive in increasing order: each removal shifts later rows up by one, so
            // offset is subtracted. For rows {1, 3, 4} the removals hit indices 1, 2 and 2.
            for (int selectedRow : selectedRows) {
                int rowToRemove = selectedRow - offset;
                this.mapRData.get(selectedMachine).remove(rowToRemove);
                offset++;
            }
            fireTableDataChanged();
        }
    }

    public void add(int index) {
        // The new record is built by ReplaceModeManager for the selected nickname; a negative
        // index appends it, otherwise index must be at most the current row count.
        IRMDReplace rData = ReplaceModeManager.create(selectedMachine);
        if (index >= 0) {
            mapRData.get(selectedMachine).add(index, rData);
        } else {
            mapRData.get(selectedMachine).add(rData);
        }
        fireTableDataChanged();
    }
    
    public IRMDReplace getRow(int row) {
        return mapRData.get(selectedMachine).get(row);
    }
    
    public String getSelectedMachine() {
        return selectedMachine;
    }

    public void setMachine(IMesNode selectedNode) {
        selectedMachine = selectedNode.getNickname();
        // The placeholder list created by the constructor is discarded once a real machine is
        // chosen.
        mapRData.remove("default");
        fireTableDataChanged();
    }
    
    private void setLabels() {
        labels = new ArrayList<>();
        // Position i of labels holds the key ReplaceModeManager maps to field i, so headers line
        // up with getColumnClass and the record's column values.
        for (int index = 0; index < ReplaceModeManager.NUMBER_OF_FIELDS; index++) {
            labels.add(index, ReplaceModeManager.getKeyFromIndex(index));
        }
    }

    public int getRowsOfSelectedMachine() {
        return mapRData.get(selectedMachine).size();
    }
    
    public Map<String, List<IRMDReplace>> getMapRData() {
        return mapRData;
    }

    public List<IRMDReplace> getReplaceList() {
        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes too; rows follow the map's iteration order.
        replaceList.clear();
        Set<Map.Entry<String, List<IRMDReplace>>> entrySet = mapRData.entrySet();
        Iterator<Map.Entry<String, List<IRMDReplace>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            List<IRMDReplace> tempList = iterator.next().getValue();
            replaceList.addAll(tempList);
        }
        return replaceList;
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return ReplaceModeManager.getClassFromIndex(columnIndex);
    }
}
