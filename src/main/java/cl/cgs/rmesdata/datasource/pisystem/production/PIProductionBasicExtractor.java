/*
 * Reads production values for a set of PI tags from one configured table over a date range and
 * groups them as RMDProduction records by equipment code. extractData clears the result maps,
 * builds the SQL with buildQuery, runs it and turns each row into a record. buildQuery takes its
 * tag list from loadAcumTags and loadTolvaTags, which translate each subsystem's nickname through
 * CodeMapping. Row times are cut to whole seconds and passed through PITimeZoneConverter before
 * they are parsed.
 */
package cl.cgs.rmesdata.datasource.pisystem.production;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IEventData;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.performance.PIPerformanceBasicExtractor;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.extract.production.AJDBCProductionBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.RMDProduction;
import cl.cgs.rmesdata.transform.core.manager.production.ProductionPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PIProductionBasicExtractor extends AJDBCProductionBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(PIProductionBasicExtractor.class);
    
    /**
     * Cleared at the start of every extractData call; the records that call builds are stored in
     * the inherited rDataMap.
     */
    private Map<String, List<IEventData>> sDataMap;

    /**
     * Each initializer calls the overridden getSourceCode, which returns a constant, so these
     * names are read once as the object is built and stay fixed for its life.
     */
    protected final String SCHEMA_NAME = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_SCHEMA_NAME");
    protected final String TABLE_MAX = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_TABLE_MAX");
    private final String VALUE = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_VALOR");
    private final String TIME = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_FECHA");
    private final String TIMESTEP = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_TIMESTEP");
    private final String TAG = ProductionPropertiesManager.getValue(getSourceCode(), "PRODUCTION_FIELD_TAG");
        
    /**
     * Length of the text the formatter pattern produces; row times are cut to this many characters
     * so anything after the seconds, such as a fraction, is dropped before parsing.
     */
    protected final int DATETIME_LENGTH = 19;
    /**
     * One pattern serves for the query bounds, for the text handed to PITimeZoneConverter and for
     * parsing row times, so all three depend on it.
     */
    protected final SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PIProductionBasicExtractor(ISource source, List<RMDSubsystem> subsytems) {
        super(source,subsytems);
        sDataMap = new HashMap<String, List<IEventData>>();
    }

    @Override
    public int getSourceCode() {
        return 1;
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {
        
        String tag = resultSet.getString("tag");
        // A stored time shorter than DATETIME_LENGTH makes substring throw
        // StringIndexOutOfBoundsException.
        String strTime = PITimeZoneConverter.getPiDateConvertedToServer(resultSet.getString("time").substring(0, DATETIME_LENGTH),
                DATETIME_FORMATTER.toPattern());
        int value = resultSet.getInt("value");
        
        Date time = null;
        try {
            // On a parse failure the error is only logged and time stays null.
            time = DATETIME_FORMATTER.parse(strTime);
        } catch (ParseException ex) {
            Logger.getLogger(PIProductionBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

        PIProductionData 
        pData = new PIProductionData(tag, time, value);

    }

        
    /**
     * Generar query de ejecucion con los parametros indicados
     */
    @Override
    public String buildQuery(String start, String end) throws NoMappingException{

        // Both bounds go through the same converter and pattern as the row times read back from
        // the table.
        start = PITimeZoneConverter.getPiDateConvertedToServer(start, DATETIME_FORMATTER.toPattern());
        end = PITimeZoneConverter.getPiDateConvertedToServer(end, DATETIME_FORMATTER.toPattern());

               
        // Both tag lists are joined by a comma only when both hold tags; if subsystems is empty
        // both are empty.
        String acumTags = loadAcumTags();
        String tolvaTags = loadTolvaTags();
        // Example: with acumTags "'A1' , 'A2'" and tolvaTags "'T1'" the clause reads TAG IN ('A1'
        // , 'A2' , 'T1'), followed by the time range and the timestep test.
        String strQuery = 
                "SELECT " + this.TAG + 
                " , " + this.TIME + 
                " , " + this.VALUE + 
                " FROM " + this.SCHEMA_NAME + ".." + this.TABLE_MAX + 
                " WHERE " + TAG + 
                " IN ("+ acumTags + 
                (acumTags.isEmpty() || tolvaTags.isEmpty() ? "" : " , ") + tolvaTags + ")" + 
                " AND " + this.TIME + 
                " between '" + start + "'" + 
                " and '" + end + "'" +
                " AND " + TIMESTEP +
                " = '12h'";     // filtrar si el timestep no es de 12 horas

        return strQuery;
    }
    
    @Override
  public void extractData( Date startDate, Date endDate ) throws SQLException, NoMappingException
  {
        // Both maps are emptied first so results from an earlier range do not mix with this one.
        sDataMap.clear();
        rDataMap.clear();
        
        String start = DATETIME_FORMATTER.format(startDate).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endDate).replace(".0", "");
        
        // With no subsystems no query runs and rDataMap stays empty.
        if ( !subsystems.isEmpty()  )
        {

            String strQuery = buildQuery(start, end);
            
            log.debug("QUERY ["+ strQuery +"]");
            
            query.initQuery(strQuery);
            ResultSet resultSet = this.query.executeQuery(strQuery);

            while (resultSet.next()) 
            {
                // inicializar parametros
                String tag = resultSet .getString("tag");
                // Read as text and parsed with Double.parseDouble below; text that is not a number
                // throws NumberFormatException, which is not caught and ends the whole extraction.
                String valueSTR = resultSet.getString("value");
                double value = 0;
                
                String strTime = PITimeZoneConverter.getPiDateConvertedToServer(resultSet .getString("time").substring(0, DATETIME_LENGTH),
                               DATETIME_FORMATTER.toPattern());
                
                Date time = null;
                
                // convertir parametros a tipo de dato requerido
                try {
                    // A bad time is only logged, here under PIPerformanceBasicExtractor's class
                    // name, and the record is then built with a null time.
                    time = DATETIME_FORMATTER.parse(strTime);
                } catch (ParseException ex) {
                    Logger.getLogger(PIPerformanceBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
                value = Double.parseDouble(valueSTR); 
                
                // buscar equivalencia en tabla de codigos
                String codigoFromProduction = CodeMapping.findAndTranslateProductionVarCode(subsystems, tag, 1, 0);
                // Category 1 is tried first and category 2 only as a fallback, so a tag mapped in
                // both yields a record with the category 1 code and the flag true.
                String codigoFromTolva = CodeMapping.findAndTranslateProductionVarCode(subsystems, tag, 2, 0);
                
                
                RMDProduction prod = null;
                // Stays empty when the tag maps in neither category; prod is then null, and a null
                // entry is added to the list stored under the empty key.
                String codigoEquipo = "";
                String nombreVariable = "";

                // generacion de RMDProduction
                if ( codigoFromProduction!= null)
                {
                    prod = new RMDProduction(tag, codigoFromProduction, time, true);
                    codigoEquipo = codigoFromProduction;
                    nombreVariable =CodeMapping.findAndTranslateProductionVarCode(subsystems, tag, 1, 3);
                    prod.setNombre(nombreVariable); // obtener nombre de variable
                }
                else if ( codigoFromTolva!= null)
                {
                    prod = new RMDProduction(tag, codigoFromTolva, time, false);
                    codigoEquipo = codigoFromTolva;
                    nombreVariable =CodeMapping.findAndTranslateProductionVarCode(subsystems, tag, 2, 3);
                    prod.setNombre(nombreVariable); // obtener nombre de variable
                }
                
                if (prod != null)
                    prod.setProduccion(value);
                
                
                
                // agrega produccion al mapa general
                List<RMDProduction> prodList = rDataMap.get(codigoEquipo);
                // The first row for an equipment code creates its list; later rows with the same
                // code append to it in result-set order.
                if ( prodList == null )
                {
                    prodList = new ArrayList<RMDProduction>();
                    rDataMap.put(codigoEquipo, prodList);
                }
                prodList.add(prod);
                                
            }

        }

  }

    /**
     * Obtener lista de TAGs acumulativos
     * de modo de facilitar su consulta por queries
     */
    private String loadAcumTags()
    {
        String selectionString = "";

        if ( !subsystems.isEmpty()  )
        {
            for ( RMDSubsystem ss : subsystems )
            {

                    // Each nickname is translated with arguments 0 and 1; subsystems with no
                    // translation are skipped.
                    String codeInstant = CodeMapping.findAndTranslateProductionVarCode(subsystems, ss.getNickname(), 0, 1);

                if ( codeInstant != null && codeInstant != "" )
                {
                    // Example: codes A1 and A2 build "'A1' , 'A2' , ", which the trim below turns
                    // into "'A1' , 'A2'" for the IN list in buildQuery.
                    selectionString += "'" + codeInstant + "' , ";
                }
            }
            // Removes the trailing "' , " separator's last three characters ( , ); if no tag
            // matched, the string stays empty.
            if ( !selectionString.isEmpty() )
                selectionString = selectionString.substring(0, selectionString.length() -3);
        }

        return selectionString;
    }
    
        /**
     * Obtener lista de TAGs tolva
     * de modo de facilitar su consulta por queries
     */
    private String loadTolvaTags()
    {
        String selectionString = "";

        if ( !subsystems.isEmpty()  )
        {
            for ( RMDSubsystem ss : subsystems )
            {

                    // Same walk as loadAcumTags, but the arguments 0 and 2 yield the second tag
                    // group, which buildQuery appends after the first.
                    String codeInstant = CodeMapping.findAndTranslateProductionVarCode(subsystems, ss.getNickname(), 0, 2);

                if ( codeInstant != null && codeInstant != "" )
                {
                    selectionString += "'" + codeInstant + "' , ";
                }
            }
            // An empty list stays empty, as in loadAcumTags.
            if ( !selectionString.isEmpty() )
                selectionString = selectionString.substring(0, selectionString.length() -3);
        }

        return selectionString;
    }
}
