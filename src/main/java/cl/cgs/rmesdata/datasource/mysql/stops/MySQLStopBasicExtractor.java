/*
 * Reads run and stop events from a MySQL table and turns them into stop records grouped by
 * equipment code. extractData clears both maps, then runs the steps in a fixed order.
 * getHiddenStartTimestamp moves the query start back to an earlier RUN, and loadSDataMap and
 * loadSourceData store STOP and RUN events per tag in sDataMap. loadRDataMap then pairs them into
 * stops in the inherited rDataMap, correctBorder drops stops that ended before the requested
 * start, and groupRDataMap merges stops split by short runs. Event codes and the time, value and
 * tag column names used here are read from StopPropertiesManager under source 2, the code
 * getSourceCode returns.
 */
package cl.cgs.rmesdata.datasource.mysql.stops;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IEventData;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCStopQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.extract.stops.AStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.preferences.fieldsource.base.FieldSource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MySQLStopBasicExtractor extends AStopBasicExtractor{

    private static final PluginLogger log = PluginServices.getLogger(MySQLStopBasicExtractor.class);
    
    /**
     * Mapa con los eventos de la fuente de datos MySQL.
     *
     * K: la clave del mapa es el tagName por donde se filtra la búsqueda.
     * V: el valor son los eventos que contiene dicho tagName.
     */
    private Map<String, List<IEventData>> sDataMap;
    
    /**
     * Read once per instance; a non-numeric property makes construction fail with
     * NumberFormatException. Only events whose value equals one of these two codes are kept.
     */
    private final int STOP_EVENT = Integer.parseInt(StopPropertiesManager.getValue(2, "STOP_EVENT"));
    private final int RUN_EVENT = Integer.parseInt(StopPropertiesManager.getValue(2, "RUN_EVENT"));

    public MySQLStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters, FieldSource fieldSource) {
        super(dataSource, subsystems, filters, fieldSource);        
        this.sDataMap = new HashMap<>();
    }

    @Override
    public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException {
        // Both maps are cleared first, so calling extractData again for another window does not
        // mix in earlier events or stops.
        sDataMap.clear();
        rDataMap.clear();

        // Events are loaded from this earlier time so a stop already running at startTimestamp
        // still finds its opening STOP event; pairing and border correction use the real start.
        Date hiddenStartTimestamp = getHiddenStartTimestamp(startTimestamp);

        loadSDataMap(hiddenStartTimestamp, endTimestamp);
        loadRDataMap(startTimestamp);
        
        // correctBorder runs before grouping so stops that ended before the window are not merged
        // into stops inside it.
        correctBorder(startTimestamp);
        groupRDataMap();
    }
    
    /**
     * Looks up to two days back: for each tag it takes the latest RUN event strictly between
     * startTimestamp minus two days and startTimestamp, then returns the earliest of those.
     * Example: start at 10:00 on day D, tag A last ran at 22:00 on D-1 and tag B at 08:00 on D, so
     * the result is 22:00 on D-1 and tag A's events after that RUN are read. With no RUN in the
     * window, or on a parse error, startTimestamp is returned.
     */
    private Date getHiddenStartTimestamp(Date startTimestamp) throws SQLException, NoMappingException {
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTimestamp); 
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        
        String start = DATETIME_FORMATTER.format(calendar.getTime()).replace(".0", "");
        String end = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        Date time = null;
        try {
            String strTime = StopPropertiesManager.getValue(2, "FIELD_FECHA");
            String strValue = StopPropertiesManager.getValue(2, "FIELD_VALOR");
            String strTag = StopPropertiesManager.getValue(2, "FIELD_TAG");
            String strSchema = StopPropertiesManager.getValue(2, "SCHEMA_NAME");
            String strTable = StopPropertiesManager.getValue(2, "TABLE_NAME");
            String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(this.properties, this.subsystems);

            // Values are concatenated straight into the statement; both time bounds are strict,
            // unlike the inclusive bounds of getStatementWhereTime.
            String SELECT_STMT = "SELECT min(time) time"
                                    + " FROM"
                                    + " (SELECT " + strTag + ", max(" + strTime + ") time"
                                    + " FROM " + strSchema + "." + strTable
                                    + " WHERE " + strTime + " > '" + start + "'"
                                    + " AND " + strTime + " < '" + end + "'"
                                    + " AND " + strValue + " = " + RUN_EVENT
                                    + " AND " + TAG_FILTER
                                    + " GROUP BY " + strTag + ")"
                                    + " t1";

            log.debug("QUERY [" + SELECT_STMT + "]");

            query.initQuery(SELECT_STMT);
            ResultSet resultSet = query.executeQuery(SELECT_STMT);
            // The outer aggregate has no GROUP BY, so it returns one row even when nothing
            // matches, with a NULL time.
            resultSet.next();
            String timeString = resultSet.getString("time");
            log.debug("timeString [" + timeString + "]");
            // SQL NULL and the text "null" both mean no tag ran in the look-back window.
            if (timeString == null || timeString.equalsIgnoreCase("null")) {
                log.debug("asignando startTimestamp [" + startTimestamp + "]");
                time = startTimestamp;
            } else {
                log.debug("clase [" + timeString.getClass().toString() + "]");
                // Only the first 19 characters are parsed, dropping anything the driver appends
                // after the seconds.
                time = DATETIME_FORMATTER.parse(timeString.substring(0, 19));
            }
            
        } catch (ParseException ex) {
            Logger.getLogger(MySQLStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        // time is still null only after a ParseException, and then the original start is used.
        return time == null ? startTimestamp : time;
    }

    /**
     * Fetches all events between the two dates, bounds included, sorted by tag and time, and hands
     * each row to loadSourceData, which fills sDataMap.
     */
    public void loadSDataMap(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException {

        String start = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endTimestamp).replace(".0", "");
        
        String SELECT_STATEMENT = buildQuery(start, end);
        
        log.debug("QUERY [" + SELECT_STATEMENT + "]");
        this.query.initQuery(SELECT_STATEMENT);
        ResultSet resultSet = query.executeQuery(SELECT_STATEMENT);
        
        while (resultSet.next()) {            
            loadSourceData(resultSet);
        }
    }        

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {
        
        // The result must expose columns labelled tag, time and value, whatever the configured
        // column names are.
        String tag = resultSet.getString("tag");
        String strTime = resultSet.getString("time").substring(0, 19);
        int value = resultSet.getInt("value");
                
        Date time = null;
        
        try {
            // If parsing fails, time stays null and a matching event is still stored with a null
            // date.
            time = DATETIME_FORMATTER.parse(strTime);
        } catch (ParseException ex) {
            Logger.getLogger(MySQLStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        //Antes de parsear el valor verifico si representa RUN o STOP                
        if (value == RUN_EVENT || value == STOP_EVENT) {
            // Other values are ignored; events are appended in query order, so each tag's list
            // stays in time order.
            IEventData IStopData = new MySQLStopData(tag, time, value);
            List<IEventData> list = sDataMap.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                sDataMap.put(tag, list);
            }
            list.add(IStopData);
        }
    }
    
    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
        String FIELDS = JDBCStopQueryBuilder.getStatementSelect(this.properties);
        String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(this.properties, this.subsystems);
        String TIME_FILTER = getStatementWhereTime(start, end);        
        // Sorting by tag and then time puts each tag's list in sDataMap in chronological order,
        // which the pairwise walk in loadRDataMap relies on.
        String FIELDS_TO_SORT = "tag, time ASC";
        String strQuery =  "SELECT " + FIELDS + " FROM " + SCHEMA_NAME + "." + TABLE_NAME 
                                    + " WHERE " + TIME_FILTER
                                    + " AND " + TAG_FILTER
                                    + " ORDER BY " + FIELDS_TO_SORT;
        return strQuery; 
    }
    
    /**
     * Both bounds are inclusive, so an event exactly at start or end is read.
     */
    private String getStatementWhereTime(String start, String end){
        String time = StopPropertiesManager.getValue(2, "FIELD_FECHA");
        String strStmt =  time + 
                          " >= '" + start + "'" +
                          " AND " + time + 
                          " <= '" + end + "'";        
	return strStmt;
    }    
                
    /**
     * Pairs each STOP with the next RUN on the same tag to build stops. Consecutive STOPs keep the
     * first one as the start. Tags with a single event are skipped.
     */
    protected void loadRDataMap(Date startTimeStamp) {
        /*Proceso:
            1- Iterar sobre los eventos, por tagName.
            2- Una vez que se tiene cada lista por tagName, se recorre cada dato de la lista.
            3- Una vez en la lista de tags, se recorre cada dato.
            4- Se compara los de a pares R con S.
            5- Todo lo anterior, con el fin de obtener las detenciones (IRMDStop).
         */

        Set<Map.Entry<String, List<IEventData>>> entrySet = this.sDataMap.entrySet();
        Iterator<Map.Entry<String, List<IEventData>>> mapIterator = entrySet.iterator();
        //1º iteración iterar sobre las tags(keys)
        while (mapIterator.hasNext()) {
            List<IEventData> piDataList = mapIterator.next().getValue();
            if (piDataList.size() > 1) {
                //2º iteración sobre cada uno de los datos de la lista
                Iterator<IEventData> piDataIterator = piDataList.listIterator();
                // previous starts at the first event; each loop step looks at one consecutive
                // pair.
                IEventData previous = piDataIterator.next();
                IEventData current = null;
                IEventData firstSTOP = null;
                //3º iteración sobre cada uno de los datos
                while (piDataIterator.hasNext()) {
                    current = piDataIterator.next();
                    //iteración para comparar pares de los datos
                    // 4º comparación de datos R con S
                    //R
                    if (switchSTOPtoRUN(previous, current) && isOnRange(startTimeStamp, previous, current)) { //STOP to RUN
                        // A chain of STOPs uses its first STOP as the start: STOP 08:00, STOP
                        // 08:10, RUN 08:30 gives one stop from 08:00 to 08:30.
                        IEventData start = (firstSTOP == null) ? previous : firstSTOP;
                        // A filtered window is dropped; firstSTOP is cleared once the tag
                        // switches to RUN.
                        if (!isFilteredDetention(start, current)) {//Si no se filtra la ventana
                            IRMDStop rData = generarRData(start, current);
                            agregarRData(rData);
                            firstSTOP = null;
                        }
                    }
                    else if (keptInSTOP(previous, current)) { //STOP to STOP
                        firstSTOP = (firstSTOP == null) ? previous : firstSTOP;
                    }
                    // Any RUN clears the chain, even when the window above was filtered or out of
                    // range, so the next STOP begins a new stop.
                    if (current.isRUN()) {
                        firstSTOP = null;
                    }
                    previous = current;
                }
                // A tag ending in STOP yields an open stop with only a start date, taken from the
                // first STOP of its trailing chain.
                if (current != null && current.isSTOP()) {
                    IRMDStop rData = generarRData((firstSTOP == null) ? current : firstSTOP);
                    agregarRData(rData);
                }
            }
        }
    }
        
    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        // Replaces the stop map reference, so later calls to extractData clear and fill the
        // caller's map.
        this.rDataMap = rDataMap;
    }
    
    @Override
    public int getSourceCode() {
        // The same source number is passed to every StopPropertiesManager lookup and to
        // CodeMapping in this class.
        return 2;
    }

    private void agregarRData(IRMDStop rData) {        
        String codigoEquipo = rData.getCodigoEquipo();      
        // Stops are keyed by the translated equipment code, so tags that translate to the same
        // code share one list.
        List<IRMDStop> rDataList = this.rDataMap.get(codigoEquipo);
        if (rDataList == null) {
            rDataList = new ArrayList<>();
            this.rDataMap.put(codigoEquipo, rDataList);
        }
        rDataList.add(rData);
    }

    private IRMDStop generarRData(IEventData previous) {
        // Builds an open stop: only the start date is set, and the tag is translated to an
        // equipment code for source 2.
        Date fechaInicioParada = previous.getFecha();
        String codigoEquipo = CodeMapping.findAndTraduceCode(this.subsystems, previous.getCodigoEquipo(), 2, 0);
        IRMDStop rData = StopModeManager.create(codigoEquipo);
        rData.setFechaInicioDetencion(fechaInicioParada);
        
        return rData;
    }
  
    private IRMDStop generarRData(IEventData previous, IEventData current) {
        Date fechaInicioParada = previous.getFecha();
        Date fechaTerminoParada = current.getFecha();
        // Duration is in milliseconds, e.g. 08:00 to 08:30 gives 1,800,000.
        Long duracion = fechaTerminoParada.getTime() - fechaInicioParada.getTime();
        String codigoEquipo = CodeMapping.findAndTraduceCode(this.subsystems, previous.getCodigoEquipo(), 2, 0);
        IRMDStop rData = StopModeManager.create(fechaInicioParada, fechaTerminoParada, duracion, codigoEquipo);
        return rData;
    }

    private boolean isOnRange(Date startTimeStamp, IEventData previousStopData, IEventData currentStopData) {
        // The RUN must be after startTimeStamp and the STOP strictly before or after it; a STOP
        // exactly at startTimeStamp, or a RUN at or before it, puts the pair out of range.
        return (previousStopData.getFecha().before(startTimeStamp) && currentStopData.getFecha().after(startTimeStamp))
                || (previousStopData.getFecha().after(startTimeStamp) && currentStopData.getFecha().after(startTimeStamp));
    }

    private boolean isFilteredRun(IEventData previous, IEventData next) {
        Date fechaInicioParada = previous.getFecha();
        Date fechaTerminoParada = next.getFecha();
        double duracion = fechaTerminoParada.getTime() - fechaInicioParada.getTime();
        return (duracion < this.minValueGrouped);
    }
    
    private boolean isFilteredDetention(IEventData previousStopData, IEventData currentStopData) {
        Date fechaInicioParada = previousStopData.getFecha();
        Date fechaTerminoParada = currentStopData.getFecha();
        Long duracion = fechaTerminoParada.getTime() - fechaInicioParada.getTime();
        // A stop shorter than minValueFilter, or shorter than one second in any case, is
        // discarded; with minValueFilter at 60000 a stop of 45,000 ms is dropped.
        return (duracion < this.minValueFilter || duracion < 1000); 
    }
    
    private boolean switchSTOPtoRUN(IEventData previousStopData, IEventData currentStopData) {
        return (previousStopData.isSTOP() && currentStopData.isRUN());
    }

    private boolean keptInSTOP(IEventData previousStopData, IEventData currentStopData) {
        return (previousStopData.isSTOP() && currentStopData.isSTOP());
    }

    /**
     * Merges a stop into the one before it when the run between them is shorter than
     * minValueGrouped; merges chain, so the following stops are compared with the merged one.
     * Nothing is done when minValueGrouped is 0 or less.
     */
    private void groupRDataMap() {
        if (this.minValueGrouped > 0) {
            // One removal list is reused for all equipment codes and cleared after each list.
            List<IRMDStop> stopsToRemove = new ArrayList<>();
            Set<Map.Entry<String, List<IRMDStop>>> entrySet = this.rDataMap.entrySet();
            Iterator<Map.Entry<String, List<IRMDStop>>> mapIterator = entrySet.iterator();
            while (mapIterator.hasNext()) {
                Map.Entry<String, List<IRMDStop>> entry = mapIterator.next();
                List<IRMDStop> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    Iterator<IRMDStop> it = list.listIterator();
                    IRMDStop previous = it.next();
                    while (it.hasNext()) {
                        IRMDStop next = it.next();
                        Date startRUN = previous.getFechaTerminoDetencion();
                        Date endRUN = next.getFechaInicioDetencion();
                        // Example with minValueGrouped 120000: stop A 08:00 to 08:30 and stop B
                        // 08:31 to 09:00 leave a 60,000 ms run, so A becomes 08:00 to 09:00 with
                        // duration 3,600,000 and B is removed.
                        Long run = endRUN.getTime() - startRUN.getTime();
                        // An open stop is never merged in; the merged stop stays previous, so a
                        // chain of short runs joins into its first stop.
                        if (run < this.minValueGrouped && next.getFechaTerminoDetencion() != null) {
                            previous.setFechaTerminoDetencion(next.getFechaTerminoDetencion());
                            Long duracion = previous.getFechaTerminoDetencion().getTime() - previous.getFechaInicioDetencion().getTime();
                            previous.setDuracionDetencion(duracion);                            
                            stopsToRemove.add(next);                            
                        } else {
                            previous = next;
                        }
                    }
                    if (!stopsToRemove.isEmpty()) {
                        // Removal waits until the walk ends, since removing during the list
                        // iterator's walk would throw ConcurrentModificationException.
                        list.removeAll(stopsToRemove);
                        stopsToRemove.clear();
                    }
                }
            }
        }
    }
 
    private void correctBorder(Date startTimestamp){
        // Removes only closed stops whose end is before startTimestamp; open stops are kept, as
        // are stops that began in the look-back window but end at or after startTimestamp.
        List<IRMDStop> stopsToRemove = new ArrayList<>();
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = this.rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> mapIterator = entrySet.iterator();
        while (mapIterator.hasNext()) {
            Map.Entry<String, List<IRMDStop>> entry = mapIterator.next();
            List<IRMDStop> list = entry.getValue();
            if (list != null && !list.isEmpty()) {
                Iterator<IRMDStop> it = list.listIterator();
                while (it.hasNext()) {
                    IRMDStop stop = it.next();       
                    Date fechaTermino = stop.getFechaTerminoDetencion();
                    if (fechaTermino != null) {
                        // Example: with start 10:00, a stop from 07:00 to 09:50 is removed, while
                        // a stop from 09:40 to 10:05 stays with its original start.
                        if (fechaTermino.before(startTimestamp)) {
                            stopsToRemove.add(stop);
                        }
                    }
                }
                if (!stopsToRemove.isEmpty()) {
                    // Removed after the walk for the same reason as in groupRDataMap.
                    list.removeAll(stopsToRemove);
                    stopsToRemove.clear();
                }
            }
        }
    }
}
