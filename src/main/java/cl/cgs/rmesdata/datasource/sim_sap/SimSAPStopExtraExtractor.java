/*
 * Adds notice data from the simulated SAP database to stops that are already loaded. buildQuery
 * collects the join-field values of the stops in rDataMap, then selects the configured fields from
 * the notices table whose join column is in that list. extractSourceData turns the current result
 * row into a SAPWSStopData and files it in sDataMap under its own join value. rDataMap must
 * therefore hold the stops before buildQuery runs; otherwise the query cannot be built.
 */
package cl.cgs.rmesdata.datasource.sim_sap;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IStopData;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCStopQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.sap.wsdl.andina.SAPWSStopData;
import cl.cgs.rmesdata.extract.stops.AStopExtraExtractor;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Complementa las detenciones con los datos de avisos de la fuente SAP simulada (una base de datos
 * con la tabla de avisos), uniendo por el campo de union configurado.
 */
public class SimSAPStopExtraExtractor extends AStopExtraExtractor {

    private static final PluginLogger log = PluginServices.getLogger(SimSAPStopExtraExtractor.class);

    public SimSAPStopExtraExtractor(ISource dataSource, FieldSource fieldSource) {
        super(dataSource, fieldSource);
    }

    /**
     * Dada una FieldSource del componente genera su query
     *
     * @return
     * @throws NoMappingException
     */
    @Override
    public String buildQuery() throws NoMappingException {
        // join is the index of the join field inside the field source; properties maps it to a
        // column name.
        int join = fieldSource.getJoin();

        // This throws NoMappingException when no stop has a usable join value, so no query is
        // built for an empty set.
        List<String> joinValueList = getJoinValueList(rDataMap);
        String joinListStr = JDBCStopQueryBuilder.getJoinListFromStringList(joinValueList);

        String joinFieldStr = properties.getFieldName(join);
        String JOIN_FILTER = joinFieldStr + " IN " + joinListStr;

        String FIELDS = JDBCStopQueryBuilder.getStatementSelect(properties, fieldSource);

        // The query is built from the schema and table settings, the selected fields and the value
        // list as JDBCStopQueryBuilder renders it.
        String strQuery = "SELECT " + FIELDS
                + " FROM " + SCHEMA_NAME + "." + TABLE_NAME
                + " WHERE " + JOIN_FILTER;

        return strQuery;
    }

    @Override
    public void extractSourceData(ResultSet resultSet) throws SQLException, ParseException {

        int join = fieldSource.getJoin();

        ResultSetMetaData metaData = resultSet.getMetaData();
        IStopData stopData = new SAPWSStopData();
        // JDBC columns are 1-based, hence column + 1. Each value is stored in the stop data by its
        // column name.
        for (int column = 0; column < metaData.getColumnCount(); column++) {
            String columnName = metaData.getColumnName(column + 1);
            String valueStr = resultSet.getString(columnName);
            properties.setValueToStopData(stopData, columnName, valueStr);
        }
        // The join value is read back from the filled record. A later row with the same join value
        // replaces the earlier one in sDataMap.
        String joinValue = properties.getValueFromStopData(stopData, join);

        // key joinValue, value IStopData
        sDataMap.put(joinValue, stopData);
    }

    /**
     * Walks every stop list in the map. It keeps only String join values other than the
     * unconfigured marker. Duplicates are kept, so a value shared by several stops appears more
     * than once in the IN list.
     */
    private List<String> getJoinValueList(Map<String, List<IRMDStop>> rDataMap) throws NoMappingException {
        boolean hasMapping = false;

        int join = fieldSource.getJoin();

        List<String> joinValueList = new ArrayList<>();
        Set<Map.Entry<String, List<IRMDStop>>> entrySetMap = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> iteratorMap = entrySetMap.iterator();
        while (iteratorMap.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = iteratorMap.next();
            List<IRMDStop> listRData = entry.getValue();

            Iterator<IRMDStop> iteratorList = listRData.listIterator();
            while (iteratorList.hasNext()) {
                IRMDStop rData = iteratorList.next();
                Object joinValue = properties.getValueFromRData(rData, join);
                // Null values, values that are not Strings and the unconfigured marker are all
                // skipped.
                if (joinValue != null
                        && joinValue instanceof String
                        && ! joinValue.equals(Keys.NO_CONFIGURADO)) {
                    
                    joinValueList.add(joinValue.toString());
                    hasMapping = true;
                }
            }
        }
        // hasMapping is true exactly when at least one value was added.
        if (! hasMapping) {
            throw new NoMappingException(Keys.get("No_se_encontraron_detenciones_para_complementar"));
        }

        return joinValueList;
    }

    /**
     * Indica el código del origen de datos complementario de detenciones
     *
     * @return
     */
    @Override
    public int getSourceCode() {
        // A fixed code that identifies this complement source.
        return 9;
    }
}
