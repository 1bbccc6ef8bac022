package cl.cgs.rmesdata.transform.core.manager.production;

import cl.cgs.rmesdata.transform.core.manager.RMDProperties;

/**
 * Lee desde las propiedades de RMESdata la configuracion de las variables de produccion de cada
 * fuente; las llaves tienen la forma "fuente.LLAVE", por ejemplo "pisystem.PRODUCTION_TABLE_MAX".
 */
public class ProductionPropertiesManager {

    /**
     * Maps a source code to its property prefix; 1 gives "pisystem.", 10 "warehouse.". Any
     * unlisted code yields just ".".
     */
    private static String getLabel(int dataSourceCode) {
        // Only codes 1, 8 and 10 have a prefix here. Every other source falls through to ".", so
        // its production keys are looked up as ".KEY".
        String label = "";
        if (dataSourceCode == 1) {
            label = "pisystem";
        } else if (dataSourceCode == 8) {
            label = "simpisystem";
        } else if (dataSourceCode == 10) {
            label = "warehouse";
        }
        return label + ".";
    }

    /**
     * @return the value of "prefix.key", or null when it is not defined
     */
    public static String getValue(int sourceCode, String key) {
        // Reads straight from RMDProperties on every call, with no static copy of its own.
        return RMDProperties.getProperties().getProperty(getLabel(sourceCode) + key);
    }
}
