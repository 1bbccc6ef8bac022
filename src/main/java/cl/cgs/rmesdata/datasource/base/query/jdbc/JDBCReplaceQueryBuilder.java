/*
 * Builds fragments of SQL text for reading replacement records. They are: a select list of the
 * configured columns, a WHERE IN condition on the equipment column listing each subsystem code
 * mapped for the source, an IN list from arbitrary strings, and an ORDER BY list. Column names
 * come from ReplacePropertiesManager, looked up by the source code, and are inserted unquoted.
 * Only list values are wrapped in single quotes with embedded quotes doubled.
 * getSelectFieldsWhereJoinIn joins a field list, table and IN list into one SELECT.
 */
package cl.cgs.rmesdata.datasource.base.query.jdbc;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.manager.ReplacePropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;

import java.util.Iterator;
import java.util.List;

public class JDBCReplaceQueryBuilder {

    /**
     * Example: ["A", "O'B"] gives "('A','O''B') " with a trailing space. A null element becomes
     * 'null' through String.valueOf. An empty list yields only ") ", because the trim then removes
     * the opening parenthesis.
     */
    public static String getJoinListFromStringList(List<String> joinList) {

        String listStr = "(";
        Iterator<String> iterator = joinList.listIterator();

        while (iterator.hasNext()) {

            String joinFieldStr = iterator.next();
            // quotes inside the value are doubled so it stays a single SQL literal
            listStr += "'" + String.valueOf(joinFieldStr).replace("'", "''") + "',";
        }

        // Removes the comma after the last value.
        int listLength = listStr.length() - 1;
        listStr = listStr.substring(0, listLength);

        listStr += ") ";

        return listStr;
    }

    public static String getSelectFieldsWhereJoinIn(
            String fieldList,
            String schema,
            String table,
            String joinField,
            String joinList
    ) {

        // Example: fieldList "a, b", schema "s", table "t", joinField "c" and joinList "('x') "
        // give "SELECT a, b FROM s.t WHERE c IN ('x') ". No quoting or spacing is added around
        // joinList.
        String queryStr = "SELECT " + fieldList + " FROM " + schema
                + "." + table + " WHERE " + joinField + " IN "
                + joinList;

        return queryStr;
    }

    public static String getStatementSelect(ReplacePropertiesManager properties) {

        // The source code selects which configured column names are used; getValue is static and
        // keyed by that code.
        int sourceCode = properties.getSourceCode();
        String codigoEquipo = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_CODIGO_EQUIPO");
        String subcomponente = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_SUBCOMPONENTE");
        String fechaInstalacion = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_FECHA_INSTALACION");
        String fechaDesmontaje = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_FECHA_DESMONTAJE");
        String horometroInstalacion = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_HOROMETRO_INSTALACION");
        String horometroDesmontaje = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_HOROMETRO_DESMONTAJE");
        String nroSerieComponente = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_NRO_SERIE_COMPONENTE");
        String costoSubcomponente = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_COSTO_SUBCOMPONENTE");

        // Each row returns its values in the column order fixed here, from the equipment code
        // through to the cost.
        String strStmt = codigoEquipo + ", "
                + subcomponente + ", "
                + fechaInstalacion + ", "
                + fechaDesmontaje + ", "
                + horometroInstalacion + ", "
                + horometroDesmontaje + ", "
                + nroSerieComponente + ", "
                + costoSubcomponente;

        return strStmt;
    }

    public static String getStatementWhereTag(ReplacePropertiesManager properties, List<RMDSubsystem> subsystems) throws NoMappingException {

        int sourceCode = properties.getSourceCode();
        // Filters on the same configured equipment column that the select list puts first.
        String tagStr = ReplacePropertiesManager.getValue(sourceCode, "REPLACE_FIELD_CODIGO_EQUIPO");

        String strStmt = tagStr + " IN " + getSetTagValues(sourceCode, subsystems);

        return strStmt;
    }

    public static String getStatementOrderBy() {
        // Unlike the select and where parts, these column names are literals and are not read from
        // the configuration.
        String strCodigoEquipo = "codigo_equipo";
        String strFechaInstalacion = "fecha_instalacion";

        String strStmt = strCodigoEquipo + ", " + strFechaInstalacion;

        return strStmt;
    }

    private static String getSetTagValues(int sourceCode, List<RMDSubsystem> subsystems) throws NoMappingException {
        String setValues = "(";
        boolean hasMapping = false;

        // Each inner list holds one code per source, and get(sourceCode) picks this source's code.
        // A list shorter than sourceCode + 1 throws IndexOutOfBoundsException.
        List<List<String>> expandedCodes = CodeMapping.getExpandedCodesFromSubsystems(subsystems);
        Iterator iterator = expandedCodes.listIterator();

        while (iterator.hasNext()) {
            List<String> mapCodeList = (List<String>) iterator.next();
            
            String strSourceCode = mapCodeList.get(sourceCode);
            // A null or empty code leaves that subsystem out, so it is never matched against an
            // empty literal.
            if (strSourceCode == null || strSourceCode.equals("")) {
            } else {
                setValues += "'" + strSourceCode.replace("'", "''") + "',";
                hasMapping = true;
            }
        }
        
        // Throws when no subsystem has a code for this source, since the list would otherwise be
        // just "(" and no usable IN condition could be built.
        if (hasMapping == false) {
            throw new NoMappingException(Keys.get("No_se_han_configurado_correctamente_los_codigos_de_equipo_asociados_a_la_fuente"));
        }
        
        // At least one value was added, so the removed character is always the trailing comma.
        // Example: codes "EQ1", null and "EQ2" give "('EQ1','EQ2')".
        int tagListLength = setValues.length() - 1;
        setValues = setValues.substring(0, tagListLength);
        setValues += ")";
        return setValues;

    }

}
