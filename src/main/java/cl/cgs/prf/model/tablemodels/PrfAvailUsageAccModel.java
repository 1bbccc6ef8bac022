/*
 * Table of accumulated availability and effective usage per fleet unit. It reads rows from an
 * ordered subsystem list and values from a map keyed by subsystem. As an ITableLayer, it also
 * supplies the cell managers: a header manager for every column, a string manager for the name
 * column, and a double manager with two decimals for both value columns. Units missing from the
 * map show NaN.
 */
package cl.cgs.prf.model.tablemodels;

import cl.cgs.prf.model.PrfAccContainer;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Valores acumulados de disponibilidad y utilización efectiva de cada equipo de la flota; es
 * también el formato de sus celdas.
 */
public class PrfAvailUsageAccModel extends AbstractTableModel implements ITableLayer {

    /**
     * The row order comes from this list, and the model keeps the references it was given.
     */
    private final List<Subsystem> ssList;
    private final Map<Subsystem, PrfAccContainer> mapSsToData;
    /**
     * The column order here must match the indices in getValueAt: name, then availability, then
     * usage.
     */
    private final String[] colNames = {Keys.get("Equipo"), Keys.Disponibilidad, Keys.Utilizacion_Efectiva};
    private final StringCellManager headerManager = new StringCellManager();
    private final StringCellManager stringManager = new StringCellManager();
    /**
     * Shared by both numeric columns and created with 2 decimals.
     */
    private final DoubleCellManager percentManager = new DoubleCellManager(2, true);

    public PrfAvailUsageAccModel(List<Subsystem> ssList, Map<Subsystem, PrfAccContainer> mapSsToData) {
        this.ssList = ssList;
        this.mapSsToData = mapSsToData;
        // Only the header manager is marked as a header, and the body manager stays normal.
        headerManager.getFormatter().setHeader(true);
    }

    @Override
    public int getRowCount() {
        return ssList.size();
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
    public Object getValueAt(int row, int col) {
        Subsystem ss = ssList.get(row);
        if (col == 0) {
            return ss.getName();
        }
        PrfAccContainer acc = mapSsToData.get(ss);
        if (acc == null) {
            // A unit missing from the map shows NaN in both value columns, not zero.
            return Double.NaN;
        }
        // Column 1 is availability, and every other column after the name is usage.
        return col == 1 ? acc.getAvail() : acc.getUsage();
    }

    @Override
    public ICellManager getHeaderManagerAt(int columnIndex) {
        // One header manager for every column.
        return headerManager;
    }

    @Override
    public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
        return columnIndex == 0 ? stringManager : percentManager;
    }
}
