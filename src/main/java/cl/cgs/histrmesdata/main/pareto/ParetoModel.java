/*
 * Shows a list of Pareto rows as a table of five columns: equipment, hours, event count,
 * percentage and cumulative percentage. Rows come from the list in setEqmtGroupList, in its order.
 * The column constants are also used by the Pareto cell layer, so they must follow the order of
 * the header names.
 */
package cl.cgs.histrmesdata.main.pareto;

import cl.cgs.rmes.resources.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tabla del Pareto de detenciones, una fila por equipo en el orden de la lista.
 */
public class ParetoModel extends AbstractTableModel {

    /**
     * Each constant is an index into COL_NAMES and a case in getValueAt; changing one means
     * changing all three places.
     */
    public static final int COLUMN_EQUIPO = 0;
    public static final int COLUMN_HORAS = 1;
    public static final int COLUMN_EVENTOS = 2;
    public static final int COLUMN_PORCENTAJE = 3;
    public static final int COLUMN_ACUMULADO = 4;

    /**
     * Headers are looked up once, when the class loads.
     */
    private static final String[] COL_NAMES = {Utilities.getString("Equipo"),
            Utilities.getString("Horas_de_detencion"),
            Utilities.getString("Numero_de_detenciones"),
            Utilities.getString("Porcentaje"),
            Utilities.getString("Porcentaje_acumulado")};

    /** Shared with the caller, which refills it in place. */
    private List<ParetoEqmtGroup> eqmtGroupList = new ArrayList<>();

    /**
     * Stores the reference without firing a table event, so the view refreshes only when something
     * else signals the change.
     */
    public void setEqmtGroupList(List<ParetoEqmtGroup> eqmtGroupList) {
        this.eqmtGroupList = eqmtGroupList;
    }

    @Override
    public int getRowCount() {
        return eqmtGroupList.size();
    }

    @Override
    public int getColumnCount() {
        return COL_NAMES.length;
    }

    @Override
    public String getColumnName(int column) {
        return COL_NAMES[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ParetoEqmtGroup group = eqmtGroupList.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_EQUIPO:
                return group.getName();
            case COLUMN_HORAS:
                return group.getHours();
            case COLUMN_EVENTOS:
                return group.getCount();
            case COLUMN_PORCENTAJE:
                return group.getPercent();
            // The cumulative column and any other index both end up here.
            default:
                return group.getCumulativePercent();
        }
    }
}
