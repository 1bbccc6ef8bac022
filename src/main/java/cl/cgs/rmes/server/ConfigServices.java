package cl.cgs.rmes.server;

import cl.cgs.rmes.main.core.MainConfig;

import java.io.File;
import java.util.Properties;

/**
 * Direcciones de los servicios web de la suite (ayuda, documentación, soporte y dashboard),
 * guardadas en el archivo services.properties del directorio de configuración.
 */
public class ConfigServices {

    private static final String FILENAME = "services.properties";

    /**
     * @return las direcciones de los servicios; sin archivo, propiedades vacías.
     */
    public static Properties getServicesProperties() {
        // Same path rule as ConfigServer: getConfPath is joined straight to the file name. A
        // missing file and an unreadable one both give empty properties.
        Properties prop = ConfigServer.load(new File(MainConfig.getInstance().getConfPath() + FILENAME));
        return prop != null ? prop : new Properties();
    }
}
