package cl.cgs.rmes.utilities.table;

import javax.swing.JTable;

/**
 * Callback run once per selected row, receiving both the view index and its model index.
 */
public interface TableRowConsumer {
    /**
     * 
     * @param table, la tabla que contiene el registro consumer
     * @param vrow, fila a consumir
     * @param mrow, fila done se encuentra en la tabla
     */
    void consume(JTable table, int vrow, int mrow);
}
