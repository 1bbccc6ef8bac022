package cl.cgs.rmesdata.load.rmesServer;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.server.PlantExporterUtilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

/**
 * Exporta a RMESserver el proyecto RMES de la planta en uso (con el repositorio recien
 * actualizado), al servidor configurado en las propiedades de RMESData.
 */
public class RMDRMESServerLoader {

    private final String providerURL;

    /**
     * @throws PluginException si no hay servidor configurado
     */
    public RMDRMESServerLoader() throws PluginException {
        // Both values come from the RMES source properties. If either is missing or empty, the
        // constructor throws, so every instance holds a complete provider URL.
        String host = RMDPropertiesManager.getValue(ISource.CODE_RMES, RMDPropertiesManager.DEFAULT_HOST_RMESSERVER);
        String port = RMDPropertiesManager.getValue(ISource.CODE_RMES, RMDPropertiesManager.DEFAULT_PORT_RMESSERVER);
        if (host == null || host.isEmpty() || port == null || port.isEmpty()) {
            throw new PluginException(Keys.get("Error_subiendo_la_planta"));
        }
        providerURL = "http-remoting://" + host + ":" + port;
    }

    /**
     * Sube el proyecto del espacio de trabajo seleccionado.
     *
     * @throws PluginException si la planta no se pudo subir
     */
    public void exportRMESFileToRMESServer() throws PluginException {
        // The workspace is looked up on each call, so the upload uses whichever workspace is
        // selected at that moment.
        Workspace ws = RMDDataManager.getInstance().getContext().getSelectedWorkspace();
        PlantExporterUtilities exporter = new PlantExporterUtilities(ws, getClass().getClassLoader(), providerURL);
        // A failed upload throws with the same message key used for a missing server
        // configuration.
        if (!exporter.uploadPlanta(ws.getProject())) {
            throw new PluginException(Keys.get("Error_subiendo_la_planta"));
        }
    }
}
