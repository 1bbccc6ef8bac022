/*
 * Adapts a list of subsystems to a JTable with one row per list element, in list order, and three
 * fixed columns whose headers come from Keys. Every column reports String as its class.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de s&oacute;lo lectura de una lista de subsistemas: nombre, nick y tipo de bloque.
 */
public class SeeSubsystemsTableModel extends AbstractTableModel {

    private final String[] columnNames = {Keys.Nombre, Keys.Nick, Keys.Tipo};

    private final List<Subsystem> ssList;

    public SeeSubsystemsTableModel(List<Subsystem> ssList) {
        this.ssList = ssList;
    }

    @Override
    public int getRowCount() {
        // A null list gives an empty table, so getValueAt is never asked for a row.
        return ssList == null ? 0 : ssList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        Subsystem ss = ssList.get(row);
        switch (col) {
            case 0:
                return ss.getName();
            case 1:
                return ss.getNickname();
            // Any column past 1 yields the block type's translated name; with three headers that
            // is column 2.
            default:
                return ss.getMesNodeType().getI18NName();
        }
    }

    @Override
    public Class<?> getColumnClass(int col) {
        return String.class;
    }
}
