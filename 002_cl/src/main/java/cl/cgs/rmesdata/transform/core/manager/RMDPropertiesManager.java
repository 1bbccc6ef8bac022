/*
 * Resolves settings for one data source by putting a lowercase source label and a dot in front of
 * a key, then reading that key from a Properties object held in a static field. The constructor
 * loads that object through RMDProperties and stores the source code. Because the field is static,
 * getValue only sees properties after at least one instance has been built. Every instance shares
 * the field, and each new instance overwrites it. getSourceLabelFromCode gives a separate,
 * capitalised display name for the same codes.
 */
package cl.cgs.rmesdata.transform.core.manager;

import cl.cgs.rmesdata.datasource.base.source.ISource;

import java.util.MissingResourceException;
import java.util.Properties;

public class RMDPropertiesManager {
    //Atributte for date in uploaded
    public static final String DEFAULT_DATE_HOUR      = "DEFAULT_DATE_HOUR";
    public static final String DEFAULT_DATE_MINS      = "DEFAULT_DATE_MINS";
    public static final String DEFAULT_DATE_SECS      = "DEFAULT_DATE_SECS";
    
    private int sourceCode;
    private static Properties properties;

    public RMDPropertiesManager(int sourceCode) {
        properties = RMDProperties.getProperties();
        this.sourceCode = sourceCode;
    }

    /**
     * Codes 0 to 7 each map to a label. Any other code leaves the label empty, so the result is
     * just "." and the key is read with only a leading dot.
     */
    private static String getLabel(int dataSourceCode) {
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
        // Returns null when the prefixed key is absent. For example, code 2 with key "X" reads
        // "mysql.X".
        return properties.getProperty(attribute);
    }
    
    /**
     * Returns the display label of a data source code.
     *
     * @param sourceCode
     * @return
     */
    public static String getSourceLabelFromCode(int sourceCode) {
        // Codes outside 0 to 6, including 7, return the empty string.
        String sourceLabel = "";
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
        }
        return sourceLabel;
    }

    private String getResourceValue(String key) {
        String attribute = getLabel(sourceCode) + key;
        String value = properties.getProperty(attribute);
        return value;
    }

    public int getSourceCode() {
        return sourceCode;
    }
    
}
