package cl.cgs.rmesdata.extract.stops;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;

/**
 * Tarea que abre la conexion de una fuente de datos; el resultado se lee despues en la fuente
 * (isSuccessfullyConnected) y, si fallo, el motivo en getErrorMessage.
 */
public class TestConnectionTask extends IndeterminateMesTask {

    private final String dataSourceKey;
    private final ISource dataSource;
    private String errorMessage = "";

    public TestConnectionTask(String dataSourceKey, ISource dataSource) {
        this.dataSourceKey = dataSourceKey;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        setProgressMessage(Keys.get("Probar_conexion") + ": " + dataSourceKey);
        try {
            dataSource.initConnection();
        } catch (Exception ex) {
            errorMessage = ex.getMessage();
        }
    }

    /**
     * @return the reason of the last failed connection, or an empty text
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
