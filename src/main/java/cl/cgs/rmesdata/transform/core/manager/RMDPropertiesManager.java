/*
 * Looks up configuration values whose keys are a data-source prefix followed by a setting name,
 * such as mysql.DEFAULT_HOST_RMESSERVER, in one Properties object shared by all instances. The
 * static getValue works from any source code and loads the properties on first use, while each
 * instance keeps one source code for its own lookups. getSourceLabelFromCode gives a display name
 * for the same codes.
 */
package cl.cgs.rmesdata.transform.core.manager;

import cl.cgs.rmesdata.datasource.base.source.ISource;

import java.util.MissingResourceException;
import java.util.Properties;

public class RMDPropertiesManager {
    
    /**
     * These are setting names appended after the source prefix, not full property keys.
     */
    public static final String DEFAULT_HOST_RMESSERVER = "DEFAULT_HOST_RMESSERVER";
    public static final String DEFAULT_PORT_RMESSERVER = "DEFAULT_PORT_RMESSERVER";
    public static final String DEFAULT_USER_RMESSERVER = "DEFAULT_USER_RMESSERVER";
    public static final String DEFAULT_PASS_RMESSERVER = "DEFAULT_PASS_RMESSERVER";
    public static final String DEFAULT_DATE_HOUR = "DEFAULT_DATE_HOUR";
    public static final String DEFAULT_DATE_MINS = "DEFAULT_DATE_MINS";
    public static final String DEFAULT_DATE_SECS = "DEFAULT_DATE_SECS";
    public static final String DEFAULT_EXTRACT_MODE = "DEFAULT_EXTRACT_MODE";
    public static final String SHIFT_CHANGES = "SHIFT_CHANGES";
    public static final String SHIFT_NAMES = "SHIFT_NAMES";
    public static final String IMPORT = "IMPORT";
    public static final String EXPORT_REPOSITORY = "EXPORT_REPOSITORY";
    public static final String SAP_SIMULATED = "SIMULATED";
    public static final String CONNECTION_MODE = "CONNECTION_MODE";
    public static final String AUTOIMPORT_DELAY_MINS = "AUTOIMPORT_DELAY_MINS";
    
    private final int sourceCode;
    /**
     * Static and shared: every constructor call reloads it from RMDProperties, so all instances
     * and the static methods read the same object.
     */
    private static Properties properties;

    public RMDPropertiesManager(int sourceCode) {
        properties = RMDProperties.getProperties();
        this.sourceCode = sourceCode;
    }

    // Property key prefix for the given data source code
    private static String getLabel(int dataSourceCode) {
        // Codes outside 0 to 10 keep the empty label, so the key is just a dot plus the setting
        // name; for example, code 11 with IMPORT looks up .IMPORT.
        String label = "";
        if (dataSourceCode == 1) {
            label = "pisystem";
        } else if (dataSourceCode == 2) {
            label = "mysql";
        } else if (dataSourceCode == 3) {
            label = "sqlserver";
        } else if (dataSourceCode == 4) {
            label = "dispatch";
        } else if (dataSourceCode == 5) {
            label = "ellipse";
        } else if (dataSourceCode == 6) {
            label = "sap";
        } else if (dataSourceCode == 7) {
            label = "csv";
        } else if (dataSourceCode == 8) {
            label = "simpisystem";
        } else if (dataSourceCode == 9) {
            label = "simsap";
        } else if (dataSourceCode == 10) {
            label = "warehouse";
        } else if (dataSourceCode == 0) {
            label = "rmes";
        }
        return label + ".";
    }

    public static String getValue(int sourceCode, String key) {
        
        String attribute;
        try {
            attribute = getLabel(sourceCode) + key;
        } catch (MissingResourceException ex) {
            attribute = "";
        }
        // Loaded lazily so that getValue works even if no instance was ever constructed.
        if(properties == null){
            properties = RMDProperties.getProperties();
        }
        // Returns null when the composed key is absent; for example, getValue(6,
        // EXPORT_REPOSITORY) reads sap.EXPORT_REPOSITORY.
        return properties.getProperty(attribute);
    }
    
    public static String getSourceLabelFromCode(int sourceCode) {
        String sourceLabel = "";
        
        // The simulated sources 8 and 9 reuse the PISystem and SAP labels. Code 10 and any unknown
        // code give an empty string, even though getLabel has a warehouse prefix for 10.
        if (sourceCode == 0) {
            sourceLabel = "RMES";
        } else if (sourceCode == 1) {
            sourceLabel = "PISystem";
        } else if (sourceCode == 2) {
            sourceLabel = "MySQL";

        } else if (sourceCode == 3) {
            sourceLabel = ISource.LABEL_SQLSERVER;
        } else if (sourceCode == 4) {
            sourceLabel = "Dispatch";
        } else if (sourceCode == 5) {
            sourceLabel = "Ellipse";
        } else if (sourceCode == 6) {
            sourceLabel = "SAP";
        } else if (sourceCode == 7) {
            sourceLabel = "CSV";
        } else if (sourceCode == 8) {
            sourceLabel = "PISystem";
        } else if (sourceCode == 9) {
            sourceLabel = "SAP";
        }

        return sourceLabel;
    }
    
    /**
     * Uses the source code fixed at construction and depends on the constructor having loaded
     * properties.
     */
    private String getResourceValue(String key) {
        String attribute = getLabel(sourceCode) + key;
        return properties.getProperty(attribute);
    }

    public int getSourceCode() {
        return sourceCode;
    }
    
}
