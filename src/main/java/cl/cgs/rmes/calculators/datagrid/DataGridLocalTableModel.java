/*
 * Shows a list of Tuple rows across thirteen fixed columns. COLUMNS, CLASSES and the getValueAt
 * switch are parallel by index and must change together. The export layer also relies on this
 * order: dates at 0 to 2, numbers at 3, 5 and 11.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.classes.Double02;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Tuplas de la grilla de datos, una por fila: inicio, fin, fecha de orden, duracion en horas,
 * tipo, costo, equipo, sintoma, modo de falla, causa, orden, impacto y si detuvo el sistema.
 */
public class DataGridLocalTableModel extends AbstractTableModel {

    /**
     * Headers are translated once, when the class loads, because the array is static.
     */
    private static final String[] COLUMNS = {
        Keys.get("Inicio"), Keys.get("Fin"), Keys.get("Fecha_Orden"), Keys.get("Duracion") + " [Hrs]",
        Keys.get("Tipo"), Keys.get("Costo"), Keys.get("Equipo"), Keys.get("Sintoma"), Keys.get("Modo_de_Falla"),
        Keys.get("Causa"), Keys.get("Orden"), Keys.get("Impacto"), Keys.get("Detencion_de_Sistema")
    };
    /**
     * Declared class for each column, in the same order and length as COLUMNS; a JTable uses it to
     * pick renderers.
     */
    private static final Class<?>[] CLASSES = {
        Date.class, Date.class, Date.class, Double02.class, TupleType.class, Double02.class, String.class,
        String.class, String.class, String.class, String.class, Double02.class, Boolean.class
    };
    /**
     * Starts empty, so the row count is 0 before setTuples; passing null to setTuples would make
     * getRowCount throw.
     */
    private List<Tuple> tuples = new ArrayList<>();

    /**
     * Stores the list as given and fires no table event, so the view has to be refreshed by the
     * caller.
     */
    public void setTuples(List<Tuple> tuples) {
        this.tuples = tuples;
    }

    @Override
    public int getRowCount() {
        return tuples.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return CLASSES[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Tuple t = tuples.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return t.getFromAsDate();
            case 1:
                return t.getToAsDate();
            case 2:
                return t.getOrDateAsDate();
            case 3:
                return t.getDurInHours();
            case 4:
                return t.getTupleType();
            case 5:
                return t.getCost();
            case 6:
                return t.getNickTuple();
            case 7:
                return t.getSymptomId();
            case 8:
                return t.getFailureModeId();
            case 9:
                return t.getCauseId();
            case 10:
                return t.getOrder();
            case 11:
                return t.getImpact();
            case 12:
                return t.getSystemDetention();
            default:
                // Reached only for an index outside 0 to 12.
                return null;
        }
    }
}
