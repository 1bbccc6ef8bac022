package cl.cgs.rmesdata.transform.core.manager;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Configuracion de RMESdata: nombres de tablas y campos de cada fuente de datos, turnos, modo de
 * conexion y valores por omision. Se leen primero los valores que trae el plugin
 * ({@value #DEFAULT_RESOURCE}) y sobre ellos los del archivo {@value #CONF_FILE} de la carpeta de
 * trabajo, si existe.
 */
public class RMDProperties {

    public static final String DEFAULT_RESOURCE = "/cl/cgs/rmesdata/rmesdata.properties";
    public static final String CONF_FILE = "conf/rmesdata.properties";

    private static final PluginLogger log = PluginServices.getLogger(RMDProperties.class);

    private static Properties properties;

    /**
     * Loaded once; every caller shares the same Properties.
     */
    public static synchronized Properties getProperties() {
        if (properties == null) {
            Properties loaded = new Properties();
            // The plugin defaults are read first. A missing resource leaves them empty instead of
            // failing.
            try (InputStream in = RMDProperties.class.getResourceAsStream(DEFAULT_RESOURCE)) {
                if (in != null) {
                    loaded.load(in);
                }
            } catch (IOException ex) {
                // A read error is logged and loading goes on, keeping any keys read before the
                // error.
                log.error(ex);
            }
            // The path is resolved against the process working directory. A directory with this
            // name is ignored because isFile is false for it.
            File conf = new File(CONF_FILE);
            if (conf.isFile()) {
                try (InputStream in = new FileInputStream(conf)) {
                    // Loading into the same table makes file values replace defaults key by key.
                    // Keys found only in the defaults stay.
                    loaded.load(in);
                } catch (IOException ex) {
                    log.error(ex);
                }
            }
            // The table is cached even when both reads failed, so a file created later is never
            // read.
            properties = loaded;
        }
        return properties;
    }
}
