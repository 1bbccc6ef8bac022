/*
 * Static entry point for stop records. It builds RMDStop objects and passes field key, index and
 * type lookups straight through to RMDStop. Two field counts, visible and real, are copied from
 * RMDStop when the class is initialised and do not follow later changes there. getKeyFromResource
 * reads a single key from a properties file loaded from the classpath.
 */
package cl.cgs.rmesdata.transform.core.manager;

import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StopModeManager {

    public static final String MODO_MINA = "MINA";
    public static final String MODO_PLANTA = "PLANTA";
    /**
     * Both counts are read once, at class initialisation. They are not final, so a later
     * assignment would make them differ from RMDStop.
     */
    public static int NUMBER_OF_FIELDS_VISIBLE = getNumberOfFieldsVisible();
    public static int NUMBER_OF_FIELDS_REAL = getNumberOfFieldsReal();

    public static IRMDStop create(String codigoEquipo) {
        return new RMDStop(codigoEquipo);
    }

    public static IRMDStop create(Date fechaInicioParada, Date fechaTerminoParada,
            Long duracion, String codigoEquipo) {
        return new RMDStop(fechaInicioParada, fechaTerminoParada, duracion, codigoEquipo);
    }

    private static int getNumberOfFieldsVisible() {
        return RMDStop.NUMBER_OF_FIELDS_VISIBLE;
    }

    private static int getNumberOfFieldsReal() {
        return RMDStop.NUMBER_OF_FIELDS_REAL;
    }

    public static String getKeyFromIndex(int index) {
        return RMDStop.getKeyFromIndex(index);
    }

    public static Class<?> getClassFromIndex(int index) {
        return RMDStop.getClassFromIndex(index);
    }

    public static int getIndexFromKey(String key) {
        return RMDStop.getIndexFromKey(key);
    }

    private static String getKeyFromResource(String key, String fileName) {
        Properties prop = new Properties();
        InputStream in;
        try {
            in = StopModeManager.class.getResourceAsStream(fileName);
            prop.load(in);
        } catch (FileNotFoundException ex) {
            // Read errors are logged at SEVERE and the method carries on with the empty
            // Properties. In that case the requested key comes back null.
            Logger.getLogger(StopModeManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(StopModeManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        return prop.getProperty(key);
    }
}
