package cl.cgs.rmes.calculators.failuremodes;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Base de las tablas de modos de falla: un nombre para la tabla y el ajuste de anchos de sus
 * columnas.
 */
public abstract class AFailureModesTableModel extends AbstractTableModel {

    /**
     * Nombre de la tabla (titulo al exportar).
     */
    public abstract String getName();

    /**
     * Ajusta las columnas de la tabla que usa este modelo.
     */
    public abstract void updateColumns(JTable table);
}
