/*
 * Resolves performance-table configuration for one data source by prefixing each property key with
 * a source label and reading it from the Properties table supplied by RMDProperties. For example,
 * code 3 turns PERFORMANCE_TABLE_NAME into "sqlserver.PERFORMANCE_TABLE_NAME". The table sits in a
 * static field shared by all instances: the constructor reloads it, and getValue loads it lazily
 * if it is still null. getFieldName maps a record field index, found through
 * PerformanceModeManager.getIndexFromKey, to the configured column name, while getAliasName maps
 * the same index to a fixed lowercase alias. A field counts as valid or editable for a source only
 * when a non-empty column name is configured for it.
 */
package cl.cgs.rmesdata.transform.core.manager.performance;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.manager.RMDProperties;

import java.util.MissingResourceException;
import java.util.Properties;

public class PerformancePropertiesManager {

    /**
     * Property key suffixes: the full key read from configuration is the getLabel prefix plus one
     * of these, e.g. "mysql.PERFORMANCE_FIELD_ID" for source 2.
     */
    public static final String KEY_HAS_PERFORMANCE = "HAS_PERFORMANCE";
    public static final String KEY_SCHEMA_NAME = "PERFORMANCE_SCHEMA_NAME";
    public static final String KEY_TABLE_NAME = "PERFORMANCE_TABLE_NAME";

    public static final String KEY_FIELD_VALIDAR = "PERFORMANCE_FIELD_VALIDAR";
    public static final String KEY_FIELD_IMPACTO = "PERFORMANCE_FIELD_IMPACTO";
    public static final String KEY_FIELD_MODO = "PERFORMANCE_FIELD_MODO";
    public static final String KEY_FIELD_FECHA_HORA_INICIO = "PERFORMANCE_FIELD_FECHA_INICIO";
    public static final String KEY_FIELD_FECHA_HORA_TERMINO = "PERFORMANCE_FIELD_FECHA_TERMINO";
    public static final String KEY_FIELD_DURACION = "PERFORMANCE_FIELD_DURACION";
    public static final String KEY_FIELD_CODIGO_EQUIPO = "PERFORMANCE_FIELD_CODIGO_EQUIPO";
    public static final String KEY_FIELD_RENDIMIENTO = "PERFORMANCE_FIELD_RENDIMIENTO";
    public static final String KEY_FIELD_MOTIVO = "PERFORMANCE_FIELD_MOTIVO";
    public static final String KEY_FIELD_CAUSA = "PERFORMANCE_FIELD_CAUSA";
    public static final String KEY_FIELD_USUARIO_ULTIMA_MOD = "PERFORMANCE_FIELD_USUARIO_ULTIMA_MOD";
    public static final String KEY_FIELD_FECHA_ULTIMA_MOD = "PERFORMANCE_FIELD_FECHA_ULTIMA_MOD";
    public static final String KEY_FIELD_COMENTARIO = "PERFORMANCE_FIELD_COMENTARIO";
    public static final String KEY_FIELD_ID = "PERFORMANCE_FIELD_ID";
    public static final String KEY_FIELD_CODIGO_RENDIMIENTO = "PERFORMANCE_FIELD_CODIGO_RENDIMIENTO";
    public static final String KEY_FIELD_ACTIVA = "PERFORMANCE_FIELD_ACTIVA";

    /**
     * Event and threshold suffixes, resolved through getValue with a source code like any other
     * key.
     */
    public static final String KEY_STOP_EVENT = "PERFORMANCE_INSTANT_STOP";
    public static final String KEY_RUN_EVENT = "PERFORMANCE_INSTANT_RUN";
    public static final String KEY_RUN_ACUM_EVENT = "PERFORMANCE_ACUM_RUN";
    public static final String KEY_STOP_ACUM_AVENT = "PERFORMANCE_ACUM_STOP";
    public static final String KEY_STARTTIME_THRESHOLD = "STARTTIME_THRESHOLD";
    public static final String KEY_ENDTIME_THRESHOLD = "ENDTIME_THRESHOLD";

    public static final String KEY_INTERP_TABLE_NAME = "PERFORMANCE_INTERP_TABLE_NAME";
    public static final String KEY_MAX_TABLE_NAME = "PERFORMANCE_MAX_TABLE_NAME";
    public static final String KEY_FIELD_TAG = "PERFORMANCE_FIELD_TAG";
    public static final String KEY_FIELD_FECHA = "PERFORMANCE_FIELD_FECHA";
    public static final String KEY_FIELD_VALOR = "PERFORMANCE_FIELD_VALOR";
    public static final String KEY_FIELD_TIMESTEP = "PERFORMANCE_MAX_FIELD_TIMESTEP";

    /**
     * Fixed aliases returned by getAliasName; unlike the column names they depend neither on the
     * source nor on the configuration.
     */
    public static final String ALIAS_NAME_FECHA_HORA_INICIO = "fecha_hora_inicio";
    public static final String ALIAS_NAME_FECHA_HORA_TERMINO = "fecha_hora_termino";
    public static final String ALIAS_NAME_DURACION = "duracion";
    public static final String ALIAS_NAME_CODIGO_EQUIPO = "codigo_equipo";
    public static final String ALIAS_NAME_RENDIMIENTO = "rendimiento";
    public static final String ALIAS_NAME_MOTIVO = "motivo";
    public static final String ALIAS_NAME_MODO = "modo";
    public static final String ALIAS_NAME_CAUSA = "causa";
    public static final String ALIAS_NAME_USUARIO_ULTIMA_MOD = "usuario_ultima_mod";
    public static final String ALIAS_NAME_FECHA_ULTIMA_MOD = "fecha_ultima_mod";
    public static final String ALIAS_NAME_COMENTARIO = "comentario";
    public static final String ALIAS_NAME_ID = "id";
    public static final String ALIAS_NAME_CODIGO_RENDIMIENTO = "codigo_rendimiento";
    public static final String ALIAS_NAME_VALIDAR = "validar";
    public static final String ALIAS_NAME_IMPACTO = "impacto";
    public static final String ALIAS_NAME_ACTIVA = "activa";
    public static final String ALIAS_NAME_TAG = "tag";
    public static final String ALIAS_NAME_FECHA = "time";
    public static final String ALIAS_NAME_VALOR = "value";
    public static final String ALIAS_NAME_TIMESTEP = "timestep";

    // underlying source code
    private int sourceCode;
    /**
     * Shared by every instance and by the static methods; each constructor call replaces it with
     * whatever RMDProperties.getProperties() returns at that time.
     */
    private static Properties properties;

    /**
     * Instance lookups depend on this having run, since getResourceValue reads the static table
     * without loading it first.
     */
    public PerformancePropertiesManager(int sourceCode) {
        PerformancePropertiesManager.properties = RMDProperties.getProperties();
        this.sourceCode = sourceCode;
    }

    /**
     * Maps codes 1 to 10 to the lowercase label used as a property prefix; any other code,
     * including 0, yields an empty label, so the prefix is just "." and a key becomes e.g.
     * ".PERFORMANCE_TABLE_NAME". These labels differ from getSourceLabelFromCode, e.g. 8 gives
     * "simpisystem" here but "PISystem" there.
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
            label = "csv";
        } else if (dataSourceCode == 8) {
            label = "simpisystem";
        } else if (dataSourceCode == 9) {
            label = "simsap";
        } else if (dataSourceCode == 10) {
            label = "warehouse";
        }

        return label + ".";

    }

    /**
     * Static lookup usable without an instance; it returns null when the prefixed key is absent,
     * because Properties.getProperty does so.
     */
    public static String getValue(int sourceCode, String key) {
        String attribute;
        try {
            attribute = getLabel(sourceCode) + key;
        } catch (MissingResourceException ex) {
            attribute = "";
        }
        // Covers callers such as hasPerformance that never construct an instance before reading.
        if (properties == null) {
            properties = RMDProperties.getProperties();
        }
        return properties.getProperty(attribute);
    }

    /**
     * Same lookup as getValue but for this instance's source code, and without the lazy load.
     */
    private String getResourceValue(String key) {
        String attribute = getLabel(this.sourceCode) + key;
        return properties.getProperty(attribute);
    }

    /**
     * Always reads the warehouse prefix (code 10), i.e. "warehouse.HAS_PERFORMANCE". A missing
     * value gives false because Boolean.parseBoolean treats null as false, and any text other than
     * "true" (ignoring case) also gives false.
     */
    public static Boolean hasPerformance() {
        String value = getValue(10, KEY_HAS_PERFORMANCE);
        boolean hasPerformance = Boolean.parseBoolean(value);
        return hasPerformance;
    }

    /**
     * An index matching no mapped key also gives false, because getFieldName returns null for it.
     */
    public boolean isValidField(int fieldIndex) {
        String fieldName = getFieldName(fieldIndex);
        return fieldName != null && !fieldName.equals("");
    }

    /**
     * Static variant of isValidField for an arbitrary source; building the temporary instance also
     * reloads the shared properties table.
     */
    public static boolean isFieldSourceEditable(int fieldCode, int sourceCode) {
        PerformancePropertiesManager properties = new PerformancePropertiesManager(sourceCode);
        String fieldName = properties.getFieldName(fieldCode);
        return fieldName != null && !fieldName.equals("");
    }

    /**
     * Compares the index with each key's index in turn, so if two keys ever shared an index the
     * first listed would win. Example: for source 2, the index of Keys.Duracion resolves to the
     * value of "mysql.PERFORMANCE_FIELD_DURACION", or to null if that property is missing.
     */
    public String getFieldName(int fieldIndex) {

        String fieldName;
        // getIndexFromKey is called again for each comparison, so an index matching Activa, or no
        // key at all, costs sixteen lookups.
        if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Id)) {
            fieldName = getResourceValue(KEY_FIELD_ID);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Validar)) {
            fieldName = getResourceValue(KEY_FIELD_VALIDAR);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
            fieldName = getResourceValue(KEY_FIELD_FECHA_HORA_INICIO);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
            fieldName = getResourceValue(KEY_FIELD_FECHA_HORA_TERMINO);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Duracion)) {
            fieldName = getResourceValue(KEY_FIELD_DURACION);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            fieldName = getResourceValue(KEY_FIELD_CODIGO_EQUIPO);

        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Modo)) {
            fieldName = getResourceValue(KEY_FIELD_MODO);

        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Causa)) {
            fieldName = getResourceValue(KEY_FIELD_CAUSA);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Rendimiento)) {
            fieldName = getResourceValue(KEY_FIELD_RENDIMIENTO);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Impacto)) {
            fieldName = getResourceValue(KEY_FIELD_IMPACTO);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Comentario)) {
            fieldName = getResourceValue(KEY_FIELD_COMENTARIO);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Motivo)) {
            fieldName = getResourceValue(KEY_FIELD_MOTIVO);
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
            fieldName = getResourceValue(KEY_FIELD_USUARIO_ULTIMA_MOD);
            
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
            fieldName = getResourceValue(KEY_FIELD_FECHA_ULTIMA_MOD);
            
            
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Codigo_Rendimiento)) {
            fieldName = getResourceValue(KEY_FIELD_CODIGO_RENDIMIENTO);
            
            
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Activa)) {
            fieldName = getResourceValue(KEY_FIELD_ACTIVA);
            
        } else {
            // Indices outside the sixteen mapped keys have no column name.
            fieldName = null;
        }

        return fieldName;
    }

    /**
     * Uses the same index matching as getFieldName but returns source-independent aliases. Indices
     * for Validar, Modo, Rendimiento, Impacto and Activa fall through to null here, as do unknown
     * indices.
     */
    public String getAliasName(int fieldIndex) {

        String fieldName;
        if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Id)) {
            fieldName = ALIAS_NAME_ID;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Fecha_Inicio_Parada)) {
            fieldName = ALIAS_NAME_FECHA_HORA_INICIO;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Fecha_Termino_Parada)) {
            fieldName = ALIAS_NAME_FECHA_HORA_TERMINO;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Duracion)) {
            fieldName = ALIAS_NAME_DURACION;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            fieldName = ALIAS_NAME_CODIGO_EQUIPO;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Motivo)) {
            fieldName = ALIAS_NAME_MOTIVO;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Causa)) {
            fieldName = ALIAS_NAME_CAUSA;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Usuario_Ultima_Modificacion)) {
            fieldName = ALIAS_NAME_USUARIO_ULTIMA_MOD;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Fecha_Ultima_Modificacion)) {
            fieldName = ALIAS_NAME_FECHA_ULTIMA_MOD;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Comentario)) {
            fieldName = ALIAS_NAME_COMENTARIO;
        } else if (fieldIndex == PerformanceModeManager.getIndexFromKey(Keys.Codigo_Rendimiento)) {
            // This branch returns ALIAS_NAME_CODIGO_RENDIMIENTO, not the property key constant.
            fieldName = ALIAS_NAME_CODIGO_RENDIMIENTO;
        } else {
            fieldName = null;
        }

        return fieldName;
    }

    /**
     * Display label per source code, used as a name rather than a property prefix. 0 gives "RMES",
     * 8 and 9 reuse the labels of 1 and 6, 3 takes ISource.LABEL_SQLSERVER, and 10 or any other
     * code gives an empty string.
     */
    public static String getSourceLabelFromCode(int sourceCode) {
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
        } else if (sourceCode == 7) {
            sourceLabel = "CSV";
        } else if (sourceCode == 8) {
            sourceLabel = "PISystem";
        } else if (sourceCode == 9) {
            sourceLabel = "SAP";
        }

        return sourceLabel;
    }

    public int getSourceCode() {
        return this.sourceCode;
    }
}
