/*
 * Builds SQL fragments for reading stop data from a configured source. There are two variants of
 * select lists and tag WHERE IN conditions. One uses the fixed FIELD_TAG, FIELD_FECHA and
 * FIELD_VALOR keys. The other uses a FieldSource's field indexes and join index, resolved through
 * StopPropertiesManager. The class also builds quoted string lists, unquoted integer event-code
 * lists and a fixed ORDER BY list. Column names and aliases go in unquoted, and string values are
 * single-quoted with embedded quotes doubled. getSetTagValues is public so callers can build the
 * tag list on its own.
 */
package cl.cgs.rmesdata.datasource.base.query.jdbc;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.util.Iterator;
import java.util.List;

public class JDBCStopQueryBuilder {

    /**
     * ["A", "B"] gives "('A','B') ". A null element becomes 'null', and an empty list yields only
     * ") ", because the trim removes the opening parenthesis.
     */
    public static String getJoinListFromStringList(List<String> joinList) {

        String listStr = "(";
        Iterator<String> iterator = joinList.listIterator();

        while (iterator.hasNext()) {

            String joinFieldStr = iterator.next();
            // quotes inside the value are doubled so it stays a single SQL literal
            listStr += "'" + String.valueOf(joinFieldStr).replace("'", "''") + "',";
        }

        int listLength = listStr.length() - 1;
        listStr = listStr.substring(0, listLength);

        listStr += ") ";

        return listStr;
    }

    public static String getStatementSelect(StopPropertiesManager properties) {

        int sourceCode = properties.getSourceCode();
        String tag = StopPropertiesManager.getValue(sourceCode, "FIELD_TAG");
        String fecha = StopPropertiesManager.getValue(sourceCode, "FIELD_FECHA");
        String valor = StopPropertiesManager.getValue(sourceCode, "FIELD_VALOR");

        // Result rows carry the tag, date and value columns in this order.
        String strStmt = tag + ", " + fecha + ", " + valor;

        return strStmt;
    }

    public static String getStatementWhereTag(StopPropertiesManager properties, List<RMDSubsystem> subsystems) throws NoMappingException {

        int sourceCode = properties.getSourceCode();
        // The filter column is the same configured tag column that getStatementSelect puts first.
        String tagStr = StopPropertiesManager.getValue(sourceCode, "FIELD_TAG");

        String strStmt = tagStr + " IN " + getSetTagValues(sourceCode, subsystems);

        return strStmt;
    }

    public static String getStatementWhereTag(StopPropertiesManager properties, FieldSource fieldSource, List<RMDSubsystem> subsystems) throws NoMappingException {
        // Unlike the overload above, the filter column is the FieldSource's join field resolved
        // through getFieldName, not FIELD_TAG. The listed codes still come from this source's
        // mapping.
        int tagCode = fieldSource.getJoin();
        String fieldStr = properties.getFieldName(tagCode);

        int sourceCode = properties.getSourceCode();
        String strStmt = fieldStr + " IN " + getSetTagValues(sourceCode, subsystems);

        return strStmt;
    }

    public static String getStatementSelect(StopPropertiesManager properties, FieldSource fieldSource) {

        // Each field index becomes "name alias". The join field is appended last with a trailing
        // space. Example: fields [2, 5] and join 0 give "n2 a2, n5 a5, n0 a0 ", where nX and aX
        // are the configured name and alias.
        int join = fieldSource.getJoin();
        List<Integer> fields = fieldSource.getFields();

        String strStmt = "";

        Iterator<Integer> iterator = fields.listIterator();
        while (iterator.hasNext()) {
            int fieldIndex = iterator.next();
            String fieldStr = properties.getFieldName(fieldIndex) + " " + properties.getAliasName(fieldIndex);
            strStmt += fieldStr + ", ";
        }

        // Removes the final ", ". An empty field list makes the length -2, and substring then
        // throws StringIndexOutOfBoundsException.
        int listLength = strStmt.length() - 2;
        strStmt = strStmt.substring(0, listLength);

        Object joinValue = properties.getFieldName(join) + " " + properties.getAliasName(join);
        strStmt += ", " + joinValue + " ";

        return strStmt;
    }

    /**
     * Lista SQL de codigos de evento, por ejemplo "(1, 3)" para los codigos 1 y 3.
     */
    public static String getRunEventStr(int[] events) {
        // Codes are written as bare integers, not quoted. An empty array gives "()".
        StringBuilder setValues = new StringBuilder("(");
        for (int i = 0; i < events.length; i++) {
            if (i > 0) {
                setValues.append(", ");
            }
            setValues.append(events[i]);
        }
        setValues.append(")");
        return setValues.toString();
    }

    public static String getStatementOrderBy() {
        
        // Literal column names, independent of the configured field names used in the select and
        // where parts.
        String strCodigoEquipo = "codigo_equipo";
        String strFechaInicio = "fecha_hora_inicio";

        String strStmt = strCodigoEquipo + ", " + strFechaInicio;
        
        return strStmt;
    }

    public static String getSetTagValues(int sourceCode, List<RMDSubsystem> subsystems) throws NoMappingException {
        String setValues = "(";
        boolean hasMapping = false;

        // Each inner list holds one code per source, indexed by sourceCode. A shorter list throws
        // IndexOutOfBoundsException.
        List<List<String>> expandedCodes = CodeMapping.getExpandedCodesFromSubsystems(subsystems);
        Iterator iterator = expandedCodes.listIterator();

        while (iterator.hasNext()) {
            List<String> mapCodeList = (List<String>) iterator.next();

            String strSourceCode = mapCodeList.get(sourceCode);
            // A null or empty code for this source skips that subsystem.
            if (strSourceCode == null || strSourceCode.equals("")) {
            } else {
                setValues += "'" + strSourceCode.replace("'", "''") + "',";
                hasMapping = true;
            }
        }
        
        // Throws when no subsystem has a code for this source, because the list would otherwise
        // have no values.
        if (hasMapping == false) {
            throw new NoMappingException(Keys.get("No_se_han_configurado_correctamente_los_codigos_de_equipo_asociados_a_la_fuente"));
        }
        
        // Removes the trailing comma, which always exists here because at least one code was
        // appended. Example: "T1" and "T2" give "('T1','T2')".
        int tagListLength = setValues.length() - 1;
        setValues = setValues.substring(0, tagListLength);
        setValues += ")";
        return setValues;

    }

}
