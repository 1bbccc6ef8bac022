/*
 * Reads values for a set of PI tags from the configured AVG table over a date range and keeps the
 * value of the last row loaded. buildQuery converts the bounds with PITimeZoneConverter and
 * assembles the SELECT from getFields and getWhere, whose IN list comes from loadTags.
 * loadSourceData stores each row's value in one Double field, which getRawData returns.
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
import java.util.List;

/** 
 * Extrae valores para KTPD desde la tabla AVG
 */

public class PIKTPDServiceExtractor extends AJDBCProductionBasicExtractor
{

    private static final PluginLogger log = PluginServices.getLogger(PIProductionBasicExtractor.class);
    
    /**
     * Holds one value, not a map: null until a row is loaded, then overwritten by each row.
     */
    private Double sDataMap;
    private PIProdServiceData serviceData;
        
    
    /**
     * Each initializer calls the overridden getSourceCode, so every name here is read for source 1
     * as the object is built.
     */
    protected final String SCHEMA_NAME = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_SCHEMA_NAME");
    protected final String TABLE_DATA = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_TABLE_DATA");
    protected final String TABLE_AVG = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_TABLE_AVG");
            
    private final String VALUE = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_VALOR");
    private final String TIME = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_FECHA");
    private final String TIMESTEP = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_TIMESTEP");
    private final String TAG = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_TAG");
    private final String MAX_TABLE_NAME = PerformancePropertiesManager.getValue( getSourceCode(), "PERFORMANCE_MAX_TABLE_NAME");
    protected final int DATETIME_LENGTH = 19;
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    
    public PIKTPDServiceExtractor(ISource src, List<RMDSubsystem> sbs)
    {
        super(src,sbs);
    }
    
    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException
    {
        String tag = resultSet.getString("tag");
        String codigoEquipo = CodeMapping.findAndTranslateProductionServiceCode(subsystems, tag, 2, 0); // buscar codigo de equipo
        
        // The value column is read by the configured VALUE name while the tag is read by the
        // literal label "tag"; with several rows only the last value survives.
        this.sDataMap = resultSet.getDouble(VALUE);
    }

    @Override
    public String buildQuery(String start, String end) throws NoMappingException
    {
        start = PITimeZoneConverter.getPiDateConvertedToServer(start, DATETIME_FORMATTER.toPattern());
        end = PITimeZoneConverter.getPiDateConvertedToServer(end, DATETIME_FORMATTER.toPattern());
        String FIELDS = getFields();
        // Example: with codes K1 and K2 this gives SELECT TAG , TIME , VALUE FROM
        // SCHEMA_NAME..TABLE_AVG WHERE TAG IN ('K1' , 'K2') AND TIME between start and end; unlike
        // PIProductionBasicExtractor, no timestep condition is added.
        String queryStr = "SELECT " + FIELDS + " FROM " +
                SCHEMA_NAME + ".." + TABLE_AVG + " WHERE  " + getWhere(start, end);
        return queryStr; // retornar query con estructura dada por metodos siguientes

    }

    private String getFields()
    {
        String fields =
                TAG+ " , " +
                TIME+ " , " +
                VALUE;

        return fields;
    }
    
    private String getWhere(String start, String end)
    {
        String where = TAG +  " IN ("+ loadTags() + ")" +
                " AND " + TIME + " between '"+ start + "'" +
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
            // Nicknames are translated with arguments 0 and 2; the resulting codes form the IN
            // list, and subsystems without one are left out.
            String codeInstant = CodeMapping.findAndTranslateProductionServiceCode(subsystems, ss.getNickname(), 0, 2);

            if ( codeInstant != null && codeInstant != "" )
            {
                selectionString += "'" + codeInstant + "' , ";
            }
        }
        // Drops the final " , ", so "'K1' , 'K2' , " becomes "'K1' , 'K2'"; with no codes the list
        // stays empty.
        selectionString = selectionString.equals("") ? "" : selectionString.substring(0, selectionString.length() -3);

        return selectionString;
        
    }
    @Override
    public int getSourceCode() {
        return 1;
    }
    
    /**
     * Obtiene el valor leido por el extractor
     */
    public Double getRawData()
    {

        // Null if loadSourceData has not yet read a row.
        return this.sDataMap;
    }

}
