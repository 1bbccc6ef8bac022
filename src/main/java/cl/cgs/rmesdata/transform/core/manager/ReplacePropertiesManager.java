/*
 * Maps replacement records between the columns of a data source and IReplaceData objects. Column
 * names are read from properties under keys of the form "<source label>.REPLACE_FIELD_...". Field
 * positions come from ReplaceModeManager using the Keys constants, and alias names are fixed
 * strings. The constructor fixes the source code used by the instance methods and loads the
 * properties into a static field shared with every other instance; getValue reloads that field
 * itself. getFieldName, getAliasName and getValueFromReplaceData test the same six keys in the
 * same order, so a new field has to be added to each of those chains and to setValueToReplaceData.
 */
package cl.cgs.rmesdata.transform.core.manager;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.replacements.IReplaceData;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.transform.core.data.replace.IRMDReplace;

import java.text.ParseException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;

public class ReplacePropertiesManager {

    //schemas
    public static final String KEY_SCHEMA_NAME  = "REPLACE_SCHEMA_NAME";
    //tables
    public static final String KEY_TABLE_NAME  = "REPLACE_TABLE_NAME";
    //Fields
    public static final String KEY_FIELD_CODIGO_EQUIPO      = "REPLACE_FIELD_CODIGO_EQUIPO";
    public static final String KEY_FIELD_SUBCOMPONENTE      = "REPLACE_FIELD_SUBCOMPONENTE";
    public static final String KEY_FIELD_FECHA_INSTALACION  = "REPLACE_FIELD_FECHA_INSTALACION";
    public static final String KEY_FIELD_FECHA_DESMONTAJE    = "REPLACE_FIELD_FECHA_DESMONTAJE";
    public static final String KEY_FIELD_HOROMETRO_INSTALACION  = "REPLACE_FIELD_HOROMETRO_INSTALACION";
    public static final String KEY_FIELD_HOROMETRO_DESMONTAJE   = "REPLACE_FIELD_HOROMETRO_DESMONTAJE";
    public static final String KEY_FIELD_NRO_SERIE_COMPONENTE  = "REPLACE_FIELD_NRO_SERIE_COMPONENTE";
    public static final String KEY_FIELD_COSTO_SUBCOMPONENTE = "REPLACE_FIELD_COSTO_SUBCOMPONENTE";

    
    
    /**
     * Alias names of the replacement fields.
     */    
    public static final String ALIAS_NAME_CODIGO_EQUIPO      = "codigo_equipo";
    public static final String ALIAS_NAME_SUBCOMPONENTE      = "subcomponente_reemplazado";
    public static final String ALIAS_NAME_FECHA_INSTALACION  = "fecha_instalacion";
    public static final String ALIAS_NAME_FECHA_DESMONTAJE   = "fecha_desmontaje";
    public static final String ALIAS_NAME_HOROMETRO_INSTALACION = "horometro_instalacion";
    public static final String ALIAS_NAME_HOROMETRO_DESMONTAJE  = "horometro_desmontaje";
    public static final String ALIAS_NAME_NRO_SERIE_COMPONENTE  = "nro_serie_componente";
    public static final String ALIAS_NAME_COSTO_SUBCOMPONENTE = "costo_subcomponente";
    
    /**
     * Chooses the label prefix used by getResourceValue, and so decides every column name this
     * instance reads.
     */
    private int sourceCode;
    /**
     * Static, so the most recent constructor or getValue call decides what every instance reads.
     */
    private static Properties properties;

    public ReplacePropertiesManager(int sourceCode) {
        properties = RMDProperties.getProperties();
        this.sourceCode = sourceCode;
    }

    /**
     * Codes 1 to 7 get a label. Any other code, including 0, yields only ".".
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
        }
        return label + ".";
    }

    public static String getValue(int sourceCode, String key) {
        // Reloads the shared properties on each call. This lets it work before any instance
        // exists, and it also replaces what the instances read.
        properties = RMDProperties.getProperties();
        String attribute;
        try {
            attribute = getLabel(sourceCode) + key;
        } catch (MissingResourceException ex) {
            attribute = "";
        }
        // Returns null when the prefixed key is absent.
        return properties.getProperty(attribute);
    }

    private String getResourceValue(String key) {
        // Same lookup as getValue, but it uses this instance's source code and does not reload.
        // Returns null when the key is missing.
        String attribute = getLabel(sourceCode) + key;
        //get value of the key for specific source.
        String value = properties.getProperty(attribute);
        return value;
    }

    /**
     * Returns the value of the given field of a replacement as text.
     *
     * @param replaceData
     * @param fieldIndex
     * @return
     */
    public String getValueFromReplaceData(IReplaceData replaceData, int fieldIndex) {
        String fieldValue;
        // Each branch asks ReplaceModeManager for the index of one key, and the first match wins.
        // Indexes outside these six, such as the serial number or cost fields, give null.
        if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            fieldValue = replaceData.getCodigoEquipo();
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Subcomponente_reemplazado)) {
            fieldValue = replaceData.getSubcomponente();
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_instalacion)) {
            // The two date fields and the two hour-meter fields are all Date values. Each is
            // formatted as text with the shared IRMDReplace.dateFormatter.
            fieldValue = IRMDReplace.dateFormatter.format(replaceData.getFechaInstalacion());
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_Desmontaje)) {
            fieldValue = IRMDReplace.dateFormatter.format(replaceData.getFechaDesmontaje());
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_instalacion)) {
            fieldValue = IRMDReplace.dateFormatter.format(replaceData.getHorometroInstalacion());
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_desmontaje)) {
            fieldValue = IRMDReplace.dateFormatter.format(replaceData.getHorometroDesmontaje());
        } else {
            fieldValue = null;
        }
        return fieldValue;
    }

    public void setValueToReplaceData(IReplaceData replaceData, String columnName, Object value) throws ParseException {
        // A null value is ignored, so the target field keeps whatever it already held.
        if (value != null) {
            // The column name must equal the configured name exactly. If the key is missing,
            // getResourceValue returns null, equals returns false and the branch is skipped. A
            // column that matches none of the six, including serial number and cost, changes
            // nothing.
            if (columnName.equals(getResourceValue(ReplacePropertiesManager.KEY_FIELD_CODIGO_EQUIPO))) {
                replaceData.setCodigoEquipo(value.toString());
            } else if (columnName.equals(getResourceValue(ReplacePropertiesManager.KEY_FIELD_SUBCOMPONENTE))) {
                replaceData.setSubcomponente(value.toString());
            } else if (columnName.equals(getResourceValue(ReplacePropertiesManager.KEY_FIELD_FECHA_INSTALACION))) {
                // The value must already be a Date. Any other type throws ClassCastException here
                // and in the three date branches below.
                Date date = (Date)value;
                replaceData.setFechaInstalacion(date);
            } else if (columnName.equals(getResourceValue(ReplacePropertiesManager.KEY_FIELD_FECHA_DESMONTAJE))) {
                Date date = (Date)value;
                replaceData.setFechaDesmontaje(date);
            } else if (columnName.equals(getResourceValue(ReplacePropertiesManager.KEY_FIELD_HOROMETRO_INSTALACION))) {
                Date date = (Date)value;
                replaceData.setHorometroInstalacion(date);
            } else if (columnName.equals(getResourceValue(ReplacePropertiesManager.KEY_FIELD_HOROMETRO_DESMONTAJE))) {
                Date date = (Date)value;
                replaceData.setHorometroDesmontaje(date);
            }
        }
    }

    public String getFieldName(int fieldIndex) {
        String fieldValue;
        // Returns the configured column name for the field at this index. It returns null when the
        // index is not one of the six, or when its key is missing for this source.
        if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            fieldValue = getResourceValue(ReplacePropertiesManager.KEY_FIELD_CODIGO_EQUIPO);
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Subcomponente_reemplazado)) {
            fieldValue = getResourceValue(ReplacePropertiesManager.KEY_FIELD_SUBCOMPONENTE);
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_instalacion)) {
            fieldValue = getResourceValue(ReplacePropertiesManager.KEY_FIELD_FECHA_INSTALACION);
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_Desmontaje)) {
            fieldValue = getResourceValue(ReplacePropertiesManager.KEY_FIELD_FECHA_DESMONTAJE);
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_instalacion)) {
            fieldValue = getResourceValue(ReplacePropertiesManager.KEY_FIELD_HOROMETRO_INSTALACION);
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_desmontaje)) {
            fieldValue = getResourceValue(ReplacePropertiesManager.KEY_FIELD_HOROMETRO_DESMONTAJE);
        } else {
            fieldValue = null;
        }
        return fieldValue;
    }

    public String getAliasName(int fieldIndex) {
        String fieldValue;
        // Independent of the source code; an unmatched index gives null.
        if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Codigo_Equipo_RMES)) {
            fieldValue = ALIAS_NAME_CODIGO_EQUIPO;
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Subcomponente_reemplazado)) {
            fieldValue = ALIAS_NAME_SUBCOMPONENTE;
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_instalacion)) {
            fieldValue = ALIAS_NAME_FECHA_INSTALACION;
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Fecha_de_Desmontaje)) {
            fieldValue = ALIAS_NAME_FECHA_DESMONTAJE;
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_instalacion)) {
            fieldValue = ALIAS_NAME_HOROMETRO_INSTALACION;
        } else if (fieldIndex == ReplaceModeManager.getIndexFromKey(Keys.Horometro_de_desmontaje)) {
            fieldValue = ALIAS_NAME_HOROMETRO_DESMONTAJE;
        } else {
            fieldValue = null;
        }
        return fieldValue;
    }
    
    /**
     * Returns the display label of a data source code.
     * 
     * @param sourceCode
     * @return 
     */
    public static String getSourceLabelFromCode(int sourceCode){
        // Only codes 0 to 5 have a label. Every other code, including 6 and 7, returns the empty
        // string.
        String sourceLabel = "";
        if(sourceCode == 0){
            sourceLabel = "RMES";
        } else if(sourceCode == 1){
            sourceLabel = "PISystem";
        } else if (sourceCode == 2){
            sourceLabel = "MySQL";
        } else if(sourceCode == 3){
            sourceLabel = ISource.LABEL_SQLSERVER;
        } else if(sourceCode == 4){
            sourceLabel = "Dispatch";
        } else if(sourceCode == 5){
            sourceLabel = "Ellipse";
        } 
        return sourceLabel;
    }
    
    public int getSourceCode() {
        return sourceCode;
    }
}
