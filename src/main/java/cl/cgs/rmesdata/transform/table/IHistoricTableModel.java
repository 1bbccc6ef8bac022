package cl.cgs.rmesdata.transform.table;

/**
 * Modelo de una tabla de versiones historicas: dice si la version de una fila estaba activa.
 */
public interface IHistoricTableModel {

    /**
     * The row uses the same index as the model's other row methods, from 0 to getRowCount() minus
     * 1.
     */
    public boolean isRowActiva(int row);
}
