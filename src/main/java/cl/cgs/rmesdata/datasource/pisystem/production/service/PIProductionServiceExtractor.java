/*
 * Reads maximum, average and minimum values for a set of PI tags over a date range and collects
 * them per equipment code. buildQuery joins the max, avg and min tables on tag and time through
 * getFields, getJoinFrom and getWhere, with the tag list from loadTags. loadSourceData turns each
 * row into a PIProdServiceData, appends it to its equipment's list in sDataMap and also keeps it
 * as the latest row for getRawData. getMaxInPeriod runs its own query on the performance max table
 * for one equipment and returns the values directly.
 */
package cl.cgs.rmesdata.datasource.pisystem.production.service;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.production.PIProductionBasicExtractor;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.extract.production.AJDBCProductionBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.production.ProductionPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * Clase extractora de datos PI, específica para servicios de produccion
 */

public class PIProductionServiceExtractor extends AJDBCProductionBasicExtractor
{

    private static final PluginLogger log = PluginServices.getLogger(PIProductionBasicExtractor.class);
    
    /**
     * Created in the constructor and filled per equipment by loadSourceData.
     */
    private Map<String, List<PIProdServiceData>> sDataMap;
    /**
     * Latest row built by loadSourceData; null until the first row arrives.
     */
    private PIProdServiceData serviceData;
    
    /**
     * Each initializer calls the overridden getSourceCode, so all names are read for source 1;
     * MAX_TABLE_NAME alone comes from PerformancePropertiesManager.
     */
    protected final String SCHEMA_NAME = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_SCHEMA_NAME");
    protected final String TABLE_INTERPOLATION = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_TABLE_INTERPOLATION");
    protected final String TABLE_MAX = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_TABLE_MAX");
    protected final String TABLE_MIN = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_TABLE_MIN");
    protected final String TABLE_AVG = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_TABLE_AVG");
    private final String VALUE = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_VALOR");
    private final String TIME = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_FECHA");
    private final String TIMESTEP = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_TIMESTEP");
    private final String TAG = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_TAG");
    private final String MAX_TABLE_NAME = PerformancePropertiesManager.getValue( getSourceCode(), "PERFORMANCE_MAX_TABLE_NAME");
    protected final int DATETIME_LENGTH = 19;
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Conector extractor de datos
     */
    public PIProductionServiceExtractor(ISource src, List<RMDSubsystem> sbs)
    {
        super(src, sbs);
        sDataMap = new HashMap<String, List<PIProdServiceData>>();
    }
    
    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException
    {
        String tag = resultSet.getString("tag");
        // The tag is translated with arguments 1 and 0; if that returns null, HashMap accepts null
        // as a key, so such rows are grouped under null.
        String codigoEquipo = CodeMapping.findAndTranslateProductionServiceCode(subsystems, tag, 1, 0); // buscar codigo de equipo
        // The labels MAXIMO, MINIMO, PROMEDIO and tag are the aliases set in getFields, so
        // renaming one side requires renaming the other.
        double maximo = resultSet.getDouble("MAXIMO");
        double minimo = resultSet.getDouble("MINIMO");
        double promedio = resultSet.getDouble("PROMEDIO");
            
        // Each row replaces serviceData; every row is also kept per equipment in sDataMap.
        this.serviceData = new PIProdServiceData(codigoEquipo, maximo, minimo, promedio);
        // The first row for an equipment creates its list; later rows append in result-set order.
        if (!sDataMap.containsKey(codigoEquipo)) sDataMap.put(codigoEquipo, new ArrayList<PIProdServiceData>());
        sDataMap.get(codigoEquipo).add(this.serviceData);
    }

    /**
     * Generar query a base de datos
     * para recuperar datos resumidos (max, min avg)
     * de la query
     * 
     * @param start
     * @param end
     * @return
     * @throws NoMappingException 
     */
    @Override
    public String buildQuery(String start, String end) throws NoMappingException
    {
        start = PITimeZoneConverter.getPiDateConvertedToServer(start, DATETIME_FORMATTER.toPattern());
        end = PITimeZoneConverter.getPiDateConvertedToServer(end, DATETIME_FORMATTER.toPattern());
        String FIELDS = getFields();
        String FROM = getJoinFrom();
        String WHERE = getWhere(start, end);
        
        // The JOINs are inner joins, so a tag and time present in only one or two of the three
        // tables yields no row.
        String strQuery = "SELECT " + FIELDS + " FROM " +
                FROM + " WHERE " + WHERE;
        
        return strQuery; // retornar query con estructura dada por metodos siguientes

    }

    private String getFields()
    {
        // The aliases a, b and c are defined in getJoinFrom: a is TABLE_MAX, b is TABLE_AVG and c
        // is TABLE_MIN.
        String fields = " a." + TAG+ " " + 
                "tag" + "," + 
                " a." + VALUE + " " + 
                "MAXIMO" + "," +
                " b." + VALUE + " " + 
                "PROMEDIO" + "," +
                " c." + VALUE + " " + 
                "MINIMO";

        return fields;
    }
    private String getJoinFrom()
    {
        // The joins match on tag and timestamp, so each row pairs values from the same time.
        String from = " " + SCHEMA_NAME +".."+ TABLE_MAX + " a " + " JOIN " + 
                SCHEMA_NAME +".."+ TABLE_AVG + " b " + 
                " ON a." + TAG + " = b." + TAG + " AND a." + TIME + " = b." + TIME +
                " JOIN " + SCHEMA_NAME+".." + TABLE_MIN + " c " + 
                " ON a."  + TAG + " = c." + TAG + " AND a." + TIME + " = c." + TIME;
        
        return from;
    }
    private String getWhere(String start, String end)
    {
        // The same date range is applied to each joined table; timestamps are matched in the
        // joins.
        String where = "a." + TAG +  " IN ("+ loadTags() + ") " +
                " AND a." + TIME + " between '"+ start + "'" +
                " and '" + end + "' " + 
                " AND b." + TIME + " between '"+ start + "'" +
                " and '" + end + "' " + 
                " AND c." + TIME + " between '"+ start + "'" +
                " and '" + end + "' ";
        return where;
    }
    
    /**
     * Obtener lista de TAGs
     * de modo de facilitar su consulta por queries
     */
    private String loadTags()
    {
        String selectionString = "";
        for ( RMDSubsystem ss : subsystems )
        {
                // This class translates with arguments 0 and 1, while PIKTPDServiceExtractor uses
                // 0 and 2.
                String codeInstant = CodeMapping.findAndTranslateProductionServiceCode(subsystems, ss.getNickname(), 0, 1);

            if ( codeInstant != null && codeInstant != "" )
            {
                selectionString += "'" + codeInstant + "' , ";
            }
        }
        // Drops the final " , " as in the other extractors; with no codes the list stays empty.
        selectionString = selectionString.equals("") ? "" : selectionString.substring(0, selectionString.length() -3);

        return selectionString;
        
    }
    @Override
    public int getSourceCode() {
        return 1;
    }
    
    /**
     * Obtiene objeto PIProdServiceData generado por el extractor
     */
    public PIProdServiceData getRawData()
    {

        // Only the last row loaded; the per-equipment lists in sDataMap hold every row.
        return this.serviceData;
    }
    
    /**
     * Obtenida desde informacion puntual
     * en PI System
     * 
     * @throws SQLException 
     */
    public List<Double> getMaxInPeriod(Date startDate, Date endDate, String codigoEquipo, boolean needsTimeStep) throws SQLException, NoMappingException{
        
        // These bounds are formatted but, unlike in buildQuery, not passed through
        // PITimeZoneConverter.
        String start = DATETIME_FORMATTER.format(startDate).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endDate).replace(".0", "");
        
        List<Double> maximos = new ArrayList<Double>();
        String strQuery;
          
        // The equipment code is translated through the performance mapping with arguments 0 and 2
        // to get the single tag queried.
        String codeAcum = CodeMapping.findAndTranslatePerformanceCode(subsystems, codigoEquipo, 0, 2);
         
        // Each clause ends with a space so the optional timestep clause can be appended directly.
        strQuery = " SELECT " + VALUE + 
                " FROM " + SCHEMA_NAME +".." +  MAX_TABLE_NAME + 
                " WHERE " + TAG + " = '" + codeAcum + "' " +
                "AND " + TIME + " between '"+ start + "'" +
                " and '" + end + "' ";

        // When needsTimeStep is true, only rows whose timestep column is '24h' are kept; otherwise
        // every timestep in range is returned.
        if (needsTimeStep)
            strQuery += "AND " + TIMESTEP +
                " = '24h'";
        log.debug("QUERY ["+ strQuery +"]");
        
        query.initQuery(strQuery);
        ResultSet resultSet = query.executeQuery(strQuery);
        while ( resultSet.next() )
        {
            // One entry per row in result-set order, with SQL NULL read as 0 by getDouble; an
            // empty result gives an empty list.
            double dob = resultSet.getDouble(VALUE);
            maximos.add(dob);
        }
        
        return maximos;
    }
    
    

}
