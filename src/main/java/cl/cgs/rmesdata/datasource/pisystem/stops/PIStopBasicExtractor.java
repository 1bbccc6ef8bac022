/*
 * Turns tag events (time, integer value) into stop intervals grouped by equipment code.
 * extractData clears both maps, finds an earlier hidden start, and loads the STOP and RUN rows
 * from that point to the end into sDataMap, one chronological list per tag. loadRDataMap walks
 * each list to build stops in rDataMap. correctBorder then drops stops that ended before the
 * requested start, and groupRDataMap merges stops separated by short runs. This order is required:
 * each step reads the map that the step before it filled, and the inherited query, properties,
 * subsystems and filter thresholds are shared throughout.
 */
package cl.cgs.rmesdata.datasource.pisystem.stops;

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

public class PIStopBasicExtractor extends AStopBasicExtractor
{

    private static final PluginLogger log = PluginServices.getLogger(PIStopBasicExtractor.class);

    private Map<String, List<IEventData>> sDataMap;
    /**
     * Both codes are parsed once per instance, so a property value that is not an integer makes
     * construction throw NumberFormatException.
     */
    private final int STOP_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "STOP_EVENT"));
    private final int RUN_EVENT = Integer.parseInt(StopPropertiesManager.getValue(1, "RUN_EVENT"));

    public PIStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters, FieldSource fieldSource)
    {
        super(dataSource, subsystems, filters, fieldSource);
        sDataMap = new HashMap<>();
    }

    @Override
    public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException
    {
        // cleaning data structures
        sDataMap.clear();
        // setData may have installed a map supplied by the caller; that same map is emptied here.
        rDataMap.clear();

        // Obtener el timestamp oculto
        Date hiddenStartTimestamp = getHiddenStartTimestamp(startTimestamp);

        // Load S data map
        loadSDataMap(hiddenStartTimestamp, endTimestamp);

        // Load R data map
        loadRDataMap(startTimestamp);

        // Corregir borde     
        correctBorder(startTimestamp);

        // Group R data map
        groupRDataMap();
    }

    /**
     * Looks back two days and, for each tag, finds its latest RUN event strictly inside that
     * window, then takes the earliest of those times. Loading from that point lets a stop already
     * running at startTimestamp be seen with its true start. For example, if tag A last ran at
     * 10:00 the previous day and tag B at 22:00, loading begins at 10:00. If no tag ran in the
     * window, or parsing fails, startTimestamp itself is returned.
     */
    private Date getHiddenStartTimestamp(Date startTimestamp) throws SQLException, NoMappingException
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTimestamp);
        calendar.add(Calendar.DAY_OF_YEAR, -2); // Restar 2 días

        // Any ".0" text in the formatted value is removed before the value is quoted into the SQL.
        String start = DATETIME_FORMATTER.format(calendar.getTime()).replace(".0", "");
        String end = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        Date time = null;
        
        try
        {
            String strTime = StopPropertiesManager.getValue(1, "FIELD_FECHA");
            String strValue = StopPropertiesManager.getValue(1, "FIELD_VALOR");
            String strTag = StopPropertiesManager.getValue(1, "FIELD_TAG");
            String strSchema = StopPropertiesManager.getValue(1, "SCHEMA_NAME");
            String strTable = StopPropertiesManager.getValue(1, "TABLE_NAME");

            String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(properties, subsystems);

            String SELECT_STMT = "SELECT min(time) time"
                    + " FROM"
                    + " (SELECT " + strTag + ", max(" + strTime + ") time"
                    + " FROM " + strSchema + ".." + strTable
                    + " WHERE " + strTime + " > '" + start + "' AND " + strTime + " < '" + end + "'"
                    + " AND " + strValue + " = " + RUN_EVENT
                    + " AND " + TAG_FILTER
                    + " GROUP BY " + strTag + ")" 
                    + " t1";

            log.debug("QUERY [" + SELECT_STMT + "]");
            query.initQuery(SELECT_STMT);

            ResultSet resultSet = query.executeQuery(SELECT_STMT);

            // The aggregate query returns one row, so the result of next() is not checked; with no
            // matching rows, min yields null.
            resultSet.next();
            String timeString = resultSet.getString("time");
            log.debug("timeString [" + timeString + "]");

            if (timeString == null || timeString.equalsIgnoreCase("null"))
            {
                log.debug("asignando startTimestamp [" + startTimestamp + "]");
                time = startTimestamp;
            }
            else
            {
                log.debug("clase [" + timeString.getClass().toString() + "]");
                // Only the first 19 characters are parsed; a shorter string would throw
                // StringIndexOutOfBoundsException, which is not caught here.
                time = DATETIME_FORMATTER.parse(timeString.substring(0, 19));
            }
        }
        catch (ParseException ex)
        {
            Logger.getLogger(PIStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return time == null ? startTimestamp : time;
    }
    
    public void loadSDataMap(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException
    {
        String start = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endTimestamp).replace(".0", "");

        String SELECT_STATEMENT = buildQuery(start, end);

        log.debug("QUERY [" + SELECT_STATEMENT + "]");
        query.initQuery(SELECT_STATEMENT);

        // Rows arrive sorted by tag and then by time ascending, so each tag's list ends up
        // chronological, which loadRDataMap relies on.
        ResultSet resultSet = query.executeQuery(SELECT_STATEMENT);
        while (resultSet.next())
        {
            loadSourceData(resultSet);
        }
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException
    {
        String tag = resultSet.getString("tag");
        // The select must expose columns labelled tag, time and value.
        String strTime = resultSet.getString("time").substring(0, 19);
        int value = resultSet.getInt("value");

        Date time = null;
        try
        {
            time = DATETIME_FORMATTER.parse(strTime);
        }
        catch (ParseException ex)
        {
            Logger.getLogger(PIStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Rows with any other value are discarded, so every stored event is either a STOP or a
        // RUN.
        if (value == RUN_EVENT || value == STOP_EVENT)
        {
            IEventData IStopData = new PIStopData(tag, time, value);
            List<IEventData> list = sDataMap.get(tag);
            if (list == null)
            {
                list = new ArrayList<IEventData>();
                sDataMap.put(tag, list);
            }
            list.add(IStopData);
        }
    }

    @Override
    public String buildQuery(String start, String end) throws NoMappingException
    {
        String FIELDS = JDBCStopQueryBuilder.getStatementSelect(properties);
        String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(properties, subsystems);
        // Unlike the hidden-start query, these bounds are inclusive.
        String TIME_FILTER = getStatementWhereTime(start, end);
        String FIELDS_TO_SORT = "tag, time ASC";

        String strQuery = "SELECT " + FIELDS
                + " FROM " + SCHEMA_NAME + ".." + TABLE_NAME
                + " WHERE " + TIME_FILTER
                + " AND " + TAG_FILTER
                + " ORDER BY " + FIELDS_TO_SORT;

        return strQuery;
    }

    private String getStatementWhereTime(String start, String end)
    {
        String time = StopPropertiesManager.getValue(1, "FIELD_FECHA");

        String strStmt = time + " >= '" + start + "'" + " AND " + time + " <= '" + end + "'";
        return strStmt;
    }

    /**
     * Runs a per-tag state machine over consecutive event pairs. A STOP followed by a RUN closes a
     * stop, which starts at the first of any run of consecutive STOPs. For example, S 10:00, S
     * 10:05, R 10:20 gives one stop from 10:00 to 10:20. A RUN resets that first STOP.
     */
    protected void loadRDataMap(Date startTimeStamp)
    {
        Set<Map.Entry<String, List<IEventData>>> entrySet = sDataMap.entrySet();
        Iterator<Map.Entry<String, List<IEventData>>> mapIterator = entrySet.iterator();

        while (mapIterator.hasNext())
        {
            List<IEventData> piDataList = mapIterator.next().getValue();
            // Tags with a single event produce no stops at all.
            if (piDataList.size() > 1)
            {
                Iterator<IEventData> piDataIterator = piDataList.listIterator();
                IEventData previous = piDataIterator.next();
                IEventData current = null;
                IEventData firstSTOP = null;

                while (piDataIterator.hasNext())
                {
                    current = piDataIterator.next();

                    // isOnRange rejects pairs that lie wholly before startTimeStamp, and also any
                    // pair whose earlier event falls exactly on it.
                    if (switchSTOPtoRUN(previous, current) && isOnRange(startTimeStamp, previous, current))
                    {
                        IEventData start = firstSTOP == null ? previous : firstSTOP;
                        // A filtered stop is dropped; firstSTOP is cleared once the tag switches
                        // to RUN.
                        if (!isFilteredDetention(start, current))
                        {
                            IRMDStop rData = generarRData(start, current);
                            agregarRData(rData);
                            firstSTOP = null;
                        }

                    }
                    else if (keptInSTOP(previous, current))
                    {
                        firstSTOP = firstSTOP == null ? previous : firstSTOP;
                    }

                    if (current.isRUN())
                    {
                        firstSTOP = null;
                    }

                    previous = current;
                }

                // A tag that ends in STOP yields an open stop with a start time and no end,
                // starting at the first of its trailing STOPs; this case is not range-checked.
                if (current != null && current.isSTOP())
                {
                    IRMDStop rData = generarRData(firstSTOP == null ? current : firstSTOP);
                    agregarRData(rData);
                }
            }
        }
    }

    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap)
    {
        // The map is assigned, not copied, so later extractions fill and clear the caller's map.
        this.rDataMap = rDataMap;
    }

    @Override
    public int getSourceCode()
    {
        // Matches the 1 passed as the first argument to StopPropertiesManager.getValue and to
        // CodeMapping throughout this class.
        return 1;
    }

    private void agregarRData(IRMDStop rData)
    {
        // Several tags can translate to the same code, so one list can hold stops from several
        // tags, in the order sDataMap is iterated.
        String codigoEquipo = rData.getCodigoEquipo();

        List<IRMDStop> rDataList = rDataMap.get(codigoEquipo);
        if (rDataList == null)
        {
            rDataList = new ArrayList<IRMDStop>();
            rDataMap.put(codigoEquipo, rDataList);
        }

        rDataList.add(rData);
    }

    /**
     * Builds an open stop: only the start date is set; the end date and duration are left to
     * StopModeManager.create.
     */
    private IRMDStop generarRData(IEventData previous)
    {
        Date fechaInicioParada = previous.getFecha();

        String codigoEquipo = CodeMapping.findAndTraduceCode(subsystems, previous.getCodigoEquipo(), 1, 0);
        IRMDStop rData = StopModeManager.create(codigoEquipo);
        rData.setFechaInicioDetencion(fechaInicioParada);

        return rData;
    }

    private IRMDStop generarRData(IEventData previous, IEventData current)
    {
        Date fechaInicioParada = previous.getFecha();
        Date fechaTerminoParada = current.getFecha();

        // The duration is in milliseconds; 10:00 to 10:20 gives 1,200,000.
        Long duracion = fechaTerminoParada.getTime() - fechaInicioParada.getTime();

        String codigoEquipo = CodeMapping.findAndTraduceCode(subsystems, previous.getCodigoEquipo(), 1, 0);
        IRMDStop rData = StopModeManager.create(fechaInicioParada, fechaTerminoParada, duracion, codigoEquipo);

        return rData;
    }

    private boolean isOnRange(Date startTimeStamp, IEventData previousStopData, IEventData currentStopData)
    {
        return (previousStopData.getFecha().before(startTimeStamp)
                && currentStopData.getFecha().after(startTimeStamp))
                || (previousStopData.getFecha().after(startTimeStamp)
                && currentStopData.getFecha().after(startTimeStamp));
    }

    private boolean isFilteredRun(IEventData previous, IEventData next)
    {
        Date fechaInicioParada = previous.getFecha();
        Date fechaTerminoParada = next.getFecha();

        double duracion = fechaTerminoParada.getTime() - fechaInicioParada.getTime();
        return duracion < minValueGrouped;
    }

    private boolean isFilteredDetention(IEventData previousStopData, IEventData currentStopData)
    {
        Date fechaInicioParada = previousStopData.getFecha();
        Date fechaTerminoParada = currentStopData.getFecha();

        Long duracion = fechaTerminoParada.getTime() - fechaInicioParada.getTime();
        // Stops shorter than minValueFilter, or shorter than one second whatever the filter, are
        // dropped; for example, 800 ms is dropped even with a filter of 0.
        return (duracion < minValueFilter || duracion < (long) 1000);
    }

    private boolean switchSTOPtoRUN(IEventData previousStopData, IEventData currentStopData)
    {
        return previousStopData.isSTOP() && currentStopData.isRUN();
    }

    private boolean keptInSTOP(IEventData previousStopData, IEventData currentStopData)
    {
        return previousStopData.isSTOP() && currentStopData.isSTOP();
    }

    /**
     * Merges a stop into the one before it when the run between them is shorter than
     * minValueGrouped milliseconds. For example, with stops 10:00–10:10 and 10:11–10:20 and a
     * threshold of 120,000, the 60,000 ms gap merges them into 10:00–10:20 with a duration of
     * 1,200,000. An open next stop is never merged.
     */
    private void groupRDataMap()
    {
        if (minValueGrouped > 0) // Validar que se tenga que agrupar
        {
            List<IRMDStop> stopsToRemove = new ArrayList<IRMDStop>();
            Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
            Iterator<Map.Entry<String, List<IRMDStop>>> mapIterator = entrySet.iterator();
            while (mapIterator.hasNext())
            {
                Map.Entry<String, List<IRMDStop>> entry = mapIterator.next();
                List<IRMDStop> list = entry.getValue();
                if (list != null && !list.isEmpty())
                {
                    Iterator<IRMDStop> it = list.listIterator();
                    IRMDStop previous = it.next();
                    while (it.hasNext())
                    {
                        IRMDStop next = it.next();
                        Date startRUN = previous.getFechaTerminoDetencion();
                        Date endRUN = next.getFechaInicioDetencion();
                        Long run = endRUN.getTime() - startRUN.getTime();
                        if (run < minValueGrouped && next.getFechaTerminoDetencion() != null)
                        {
                            previous.setFechaTerminoDetencion(next.getFechaTerminoDetencion());
                            Long duracion = previous.getFechaTerminoDetencion().getTime() - previous.getFechaInicioDetencion().getTime();
                            previous.setDuracionDetencion(duracion);
                            stopsToRemove.add(next);
                            // The merged stop stays previous, so a chain of short runs joins into
                            // its first stop.
                        }
                        else
                        {
                            previous = next;
                        }
                    }

                    // Removal happens after iteration, because removing through the list while its
                    // iterator is active would throw ConcurrentModificationException.
                    if (!stopsToRemove.isEmpty())
                    {
                        list.removeAll(stopsToRemove);
                        stopsToRemove.clear();
                    }
                }
            }
        }
    }

    /**
     * Drops closed stops that ended strictly before startTimestamp; these come from the extra
     * history loaded from the hidden start. Open stops, and stops ending exactly at
     * startTimestamp, are kept. This runs before grouping so that dropped stops cannot be merged
     * into kept ones.
     */
    private void correctBorder(Date startTimestamp)
    {
        List<IRMDStop> stopsToRemove = new ArrayList<IRMDStop>();
        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> mapIterator = entrySet.iterator();

        while (mapIterator.hasNext())
        {
            Map.Entry<String, List<IRMDStop>> entry = mapIterator.next();
            List<IRMDStop> list = entry.getValue();
            if (list != null && !list.isEmpty())
            {
                Iterator<IRMDStop> it = list.listIterator();

                while (it.hasNext())
                {
                    IRMDStop stop = it.next();

                    // Validar rango de fechas
                    Date fechaTermino = stop.getFechaTerminoDetencion();
                    if (fechaTermino != null && fechaTermino.before(startTimestamp))
                    {
                        stopsToRemove.add(stop);
                    }
                }

                if (!stopsToRemove.isEmpty())
                {
                    list.removeAll(stopsToRemove);
                    stopsToRemove.clear();
                }
            }
        }
    }
}
