/*
 * Reads tag/time/value event rows from a JDBC table and turns each tag's sequence of stop and run
 * events into stop records keyed by translated equipment code. extractData fixes the order: fill
 * sDataMap with deduplicated raw events over a widened window, pair them into stops in the
 * inherited rDataMap, merge stops separated by short runs, drop stops that fail the final filter,
 * then call cerrarDetencionesAbiertas with the caller's end. sDataMap is scratch state emptied on
 * every pass, while rDataMap holds the result and can be swapped through setData. The event codes
 * and window thresholds are read once, in the constructor, from the properties for source 8.
 */
package cl.cgs.rmesdata.datasource.sim_pisystem;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IEventData;
import cl.cgs.rmesdata.datasource.base.query.jdbc.JDBCStopQueryBuilder;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.extract.stops.AJDBCStopBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.stops.ARMDStop;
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

public class SimPIStopBasicExtractor extends AJDBCStopBasicExtractor {

    private static final PluginLogger log = PluginServices.getLogger(SimPIStopBasicExtractor.class);

    /**
     * Raw events per tag, in query order (tag, then time ascending), with repeated consecutive
     * values removed; loadSourceData fills it and loadRDataMap empties it.
     */
    private Map<String, List<IEventData>> sDataMap;
    /**
     * Integer codes parsed from the pipe-separated STOP_EVENT property; used by isSTOP and
     * inserted into the query's IN list, as RUN_EVENT is for run codes.
     */
    private int STOP_EVENT[];
    private int RUN_EVENT[];
    /**
     * Both thresholds default to 1. If the start value fails to parse, the end value is never
     * parsed and also stays 1; if only the end value fails, the parsed start value is kept.
     */
    private Integer STARTTIME_THRESHOLD = 1;
    private Integer ENDTIME_THRESHOLD = 1;

    public SimPIStopBasicExtractor(ISource dataSource, List<RMDSubsystem> subsystems, Map<String, Double> filters, FieldSource fieldSource) {
        super(dataSource, subsystems, filters, fieldSource);

        sDataMap = new HashMap<>();
        // The key 8 matches getSourceCode. Splitting on a literal pipe turns "3|5" into {3, 5}; a
        // non-numeric entry throws NumberFormatException out of the constructor, since these loops
        // sit outside the try.
        String stopEventStr = StopPropertiesManager.getValue(8, "STOP_EVENT");
        String runEventStr = StopPropertiesManager.getValue(8, "RUN_EVENT");
        String[] stopEvents = stopEventStr.split("\\|");
        String[] runEvents = runEventStr.split("\\|");
        STOP_EVENT = new int[stopEvents.length];
        RUN_EVENT = new int[runEvents.length];

        for (int i = 0; i < stopEvents.length; i++) {
            STOP_EVENT[i] = Integer.parseInt(stopEvents[i]);
        }

        for (int i = 0; i < runEvents.length; i++) {
            RUN_EVENT[i] = Integer.parseInt(runEvents[i]);
        }

        String STARTTIME_THRESHOLD_STR = StopPropertiesManager.getValue(8, "STARTTIME_THRESHOLD");
        String ENDTIME_THRESHOLD_STR = StopPropertiesManager.getValue(8, "ENDTIME_THRESHOLD");
        try {
            // trim lets a value such as " 2 " parse as 2.
            STARTTIME_THRESHOLD = Integer.parseInt(STARTTIME_THRESHOLD_STR.trim());
            ENDTIME_THRESHOLD = Integer.parseInt(ENDTIME_THRESHOLD_STR.trim());
        } catch (NumberFormatException e) {
            // Si hay error en la picha del thresholds, les adjuntamos valor por defecto para que corra el resto
        }
    }

    @Override
    public void extractData(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException {

        // Both maps are emptied so stops from an earlier call do not carry over; rDataMap is the
        // inherited field, possibly replaced through setData.
        sDataMap.clear();
        rDataMap.clear();

        // The query window is widened: the start moves back STARTTIME_THRESHOLD months and the end
        // moves forward ENDTIME_THRESHOLD days. With both at 1, a request from the 10th to the
        // 11th of a month queries from the 10th of the previous month to the 12th, so a stop that
        // began well before the window still finds its first STOP event.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTimestamp);
        calendar.add(Calendar.MONTH, -STARTTIME_THRESHOLD);
        java.util.Date start = calendar.getTime();
        calendar.setTime(endTimestamp);
        calendar.add(Calendar.DAY_OF_YEAR, ENDTIME_THRESHOLD);
        java.util.Date end = calendar.getTime();

        loadSDataMap(start, end);
        // Pairing receives the unwidened bounds; only the end is used, to decide whether a
        // trailing STOP becomes an open stop.
        loadRDataMap(startTimestamp, endTimestamp);
        // Grouping runs before finalFilter so that merged stops are judged by their merged
        // duration.
        groupRDataMap();
        finalFilter();
        cerrarDetencionesAbiertas(endTimestamp);
    }

    public void loadSDataMap(Date startTimestamp, Date endTimestamp) throws SQLException, NoMappingException {

        // Every ".0" substring is removed from the formatted text before it goes into the query.
        String start = DATETIME_FORMATTER.format(startTimestamp).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endTimestamp).replace(".0", "");
        String SELECT_STATEMENT = buildQuery(start, end);

        log.debug("QUERY [" + SELECT_STATEMENT + "]");
        query.initQuery(SELECT_STATEMENT);
        ResultSet resultSet = query.executeQuery(SELECT_STATEMENT);

        // Rows arrive sorted by tag then time, so comparing each row with the last kept one drops
        // consecutive repeats of a value on one tag. Rows (A,3), (A,3), (A,5), (B,5) keep (A,3),
        // (A,5), (B,5); B's 5 stays because the tag changed. The starting values only seed the
        // first comparison.
        String tag = "";
        int value = Integer.MAX_VALUE;
        while (resultSet.next()) {
            String newtag = resultSet.getString("tag");
            int newvalue = resultSet.getInt("value");
            if (tag.equals(newtag)) {
                if (value == newvalue) {
                    continue; // pregunta si es repetido o no, si es repetido sigue con el while
                }
            }
            // loadSourceData reads the same current row of the result set.
            loadSourceData(resultSet); // si no es repetido carga al mapa
            tag = newtag;
            value = newvalue;
        }
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {

        String tag = resultSet.getString("tag");
        // The first 19 characters of the time column are converted from server time to local time
        // and then parsed; on a ParseException the error is logged and the event is stored with a
        // null date.
        String strTime = PITimeZoneConverter.getDateConvertedToReal(resultSet.getString("time").substring(0, 19), DATETIME_FORMATTER.toPattern());
        int value = resultSet.getInt("value");
        Date time = null;
        try {
            time = DATETIME_FORMATTER.parse(strTime);
        } catch (ParseException ex) {
            Logger.getLogger(SimPIStopBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

        IEventData IStopData = new SimPIStopData(tag, time, value);

        // A list is created on a tag's first event; appending in row order keeps each list
        // ascending by time.
        List<IEventData> list = sDataMap.get(tag);

        if (list == null) {
            list = new ArrayList<>();
            sDataMap.put(tag, list);
        }
        list.add(IStopData);
    }

    @Override
    public String buildQuery(String start, String end) throws NoMappingException {

        // The local bounds are moved to server time, the reverse of the conversion applied to each
        // row in loadSourceData.
        start = PITimeZoneConverter.getDateConvertedToServer(start, DATETIME_FORMATTER.toPattern());
        end = PITimeZoneConverter.getDateConvertedToServer(end, DATETIME_FORMATTER.toPattern());

        String FIELDS = JDBCStopQueryBuilder.getStatementSelect(properties);

        String TAG_FILTER = JDBCStopQueryBuilder.getStatementWhereTag(properties, subsystems);
        String TIME_FILTER = getStatementWhereTime(start, end);
        final String FIELDS_TO_SORT = "tag, time ASC";

        // The value column name comes from FIELD_VALOR; the WHERE clause keeps only rows whose
        // value is a stop or a run code, so no other code ever reaches sDataMap.
        String strValue = StopPropertiesManager.getValue(8, "FIELD_VALOR");

        String stopEvents = JDBCStopQueryBuilder.getRunEventStr(STOP_EVENT);
        String runEvents = JDBCStopQueryBuilder.getRunEventStr(RUN_EVENT);

        // The ORDER BY tag, time is required: loadSDataMap's duplicate check and loadRDataMap's
        // pairwise walk both assume each tag's rows are contiguous and ascending in time.
        String strQuery = (new StringBuilder()).append("SELECT ").append(FIELDS).append(" FROM ").append(SCHEMA_NAME).append(".").append(TABLE_NAME)
                .append(" WHERE ").append("(").append(strValue).append(" IN ").append(stopEvents)
                .append(" OR ").append(strValue).append(" IN ").append(runEvents).append(")")
                .append(" AND ").append(TIME_FILTER).append(" AND ").append(TAG_FILTER).append(" ORDER BY ").append(FIELDS_TO_SORT).toString();
        return strQuery;
    }

    /**
     * Builds a half-open range: start inclusive, end exclusive, both quoted as string literals on
     * the FIELD_FECHA column.
     */
    private String getStatementWhereTime(String start, String end) {

        String time = StopPropertiesManager.getValue(8, "FIELD_FECHA");
        String strStmt = (new StringBuilder()).append(time).append(" >= '").append(start).append("'").append(" AND ").append(time).append(" < '").append(end)
                .append("'").toString();
        return strStmt;
    }

    /**
     * Walks each tag's events pairwise. firstSTOP holds the earliest event of an unbroken STOP
     * streak, so S@10:00, S@10:05, R@10:20 first sets firstSTOP to S@10:00 (kept in STOP), then on
     * the RUN yields one stop from 10:00 to 10:20, unless that stop is filtered.
     */
    protected void loadRDataMap(Date startTimeStamp, Date endTimeStamp) {
        Set<Map.Entry<String, List<IEventData>>> entrySet = sDataMap.entrySet();
        Iterator<Map.Entry<String, List<IEventData>>> mapIterator = entrySet.iterator();

        while (mapIterator.hasNext()) {
            List<IEventData> piDataList = mapIterator.next().getValue();

            // Tags with a single event produce no stops at all, not even an open one.
            if (piDataList.size() > 1) {

                Iterator<IEventData> piDataIterator = piDataList.listIterator();
                IEventData previous = piDataIterator.next();
                IEventData current = null;
                IEventData firstSTOP = null;

                while (piDataIterator.hasNext()) {
                    current = piDataIterator.next();
                    if (switchSTOPtoRUN(previous, current)) {

                        // The stop begins at the streak's first STOP, or at the previous event
                        // when the STOP was single.
                        IEventData start = (firstSTOP == null) ? previous : firstSTOP;

                        // A filtered detention is dropped; firstSTOP is cleared once the tag
                        // switches to RUN.
                        if (!isFilteredDetention(start, current)) {
                            IRMDStop rData = generarRData(start, current);
                            agregarRData(rData);
                            firstSTOP = null;
                        }
                    } else if (keptInSTOP(previous, current)) {
                        firstSTOP = (firstSTOP == null) ? previous : firstSTOP;
                    }
                    if (current.isRUN(RUN_EVENT)) {
                        firstSTOP = null;
                    }
                    previous = current;
                }
                // Esto es porque puede o no haya cierre de STOP (pasar a run)
                if (current != null && current.isSTOP(STOP_EVENT) && current.getFecha().before(endTimeStamp)) {
                    // A STOP left unclosed at the end of the list becomes an open stop, starting
                    // at its streak's first event, but only if the last event is earlier than the
                    // caller's original end.
                    IRMDStop rData = generarRData((firstSTOP == null) ? current : firstSTOP);
                    agregarRData(rData);
                }
            }
            // Each list and then the map are emptied, so sDataMap is always empty once pairing has
            // finished.
            piDataList.clear();
        }
        sDataMap.clear();
    }

    /**
     * Replaces the inherited result map; later extractData calls clear and refill whichever map
     * was set here.
     */
    @Override
    public void setData(Map<String, List<IRMDStop>> rDataMap) {
        this.rDataMap = rDataMap;
    }

    /**
     * The same code 8 is used in every StopPropertiesManager and CodeMapping lookup in this class.
     */
    @Override
    public int getSourceCode() {
        return 8;
    }

    /**
     * Stops are grouped by translated equipment code. When several tags translate to the same
     * code, their stops are appended tag by tag in HashMap iteration order, so a list is ascending
     * in time only within each tag's block.
     */
    private void agregarRData(IRMDStop rData) {
        String codigoEquipo = rData.getCodigoEquipo();
        List<IRMDStop> rDataList = rDataMap.get(codigoEquipo);

        if (rDataList == null) {
            rDataList = new ArrayList<IRMDStop>();
            rDataMap.put(codigoEquipo, rDataList);
        }

        rDataList.add(rData);
    }

    /**
     * The code is generated after the start date is set; the stop has no end date and is marked
     * open.
     */
    private IRMDStop generarRData(IEventData previous) {//Genera una detencion abierta con la fecha del evento

        Date fechaInicioParada = previous.getFecha();
        // Tag names are translated to equipment codes through CodeMapping for source 8, as in the
        // two-argument overload.
        String codigoEquipo = CodeMapping.findAndTranslateStopCode(subsystems, previous.getCodigoEquipo(), 8, 0);

        IRMDStop rData = StopModeManager.create(codigoEquipo);
        rData.setFechaInicioDetencion(fechaInicioParada);
        rData.generarCodigoDetencion();
        rData.setFechaTerminoDetencion(null);
        rData.setAbierta(true);

        return rData;
    }

    /**
     * Builds a closed stop whose duration is computed by ARMDStop.getRealDuration over the two
     * event dates.
     */
    private IRMDStop generarRData(IEventData previous, IEventData current) {

        Date fechaInicioParada = previous.getFecha();
        Date fechaTerminoParada = current.getFecha();
        Long duracion = ARMDStop.getRealDuration(fechaInicioParada, fechaTerminoParada);
        String codigoEquipo = CodeMapping.findAndTranslateStopCode(subsystems, previous.getCodigoEquipo(), 8, 0);

        IRMDStop rData = StopModeManager.create(fechaInicioParada, fechaTerminoParada, duracion, codigoEquipo);
        rData.generarCodigoDetencion();

        return rData;
    }

    private boolean isOnRange(Date startTimeStamp, Date endTimeStamp, IEventData previousStopData, IEventData currentStopData) {

        return (previousStopData.getFecha().before(startTimeStamp) && currentStopData.getFecha().after(startTimeStamp)) || (previousStopData.getFecha().after(startTimeStamp) && currentStopData.getFecha().before(endTimeStamp)) ||
                (previousStopData.getFecha().before(endTimeStamp) && currentStopData.getFecha().after(endTimeStamp)) ||
                (previousStopData.getFecha().before(startTimeStamp) && currentStopData.getFecha().after(endTimeStamp));
    }

    private boolean isFilteredRun(IEventData previous, IEventData next) {

        Date fechaInicioParada = previous.getFecha();
        Date fechaTerminoParada = next.getFecha();
        double duracion = fechaTerminoParada.getTime() - fechaInicioParada.getTime();

        return duracion < minValueGrouped;
    }

    /**
     * Either limit drops the stop: an 800 ms stop is dropped even when minValueFilter is 0.
     */
    private boolean isFilteredDetention(IEventData previousStopData, IEventData currentStopData) {

        Date fechaInicioParada = previousStopData.getFecha();
        Date fechaTerminoParada = currentStopData.getFecha();
        Long duracion = ARMDStop.getRealDuration(fechaInicioParada, fechaTerminoParada);

        // Liquida Duracion en Milisegundos
        return duracion < minValueFilter || duracion < 1000;
    }

    /**
     * A STOP followed by a RUN closes a stop; keptInSTOP detects a STOP followed by another STOP,
     * which extends the streak.
     */
    private boolean switchSTOPtoRUN(IEventData previousStopData, IEventData currentStopData) {

        return previousStopData.isSTOP(STOP_EVENT) && currentStopData.isRUN(RUN_EVENT);
    }

    private boolean keptInSTOP(IEventData previousStopData, IEventData currentStopData) {

        return previousStopData.isSTOP(STOP_EVENT) && currentStopData.isSTOP(STOP_EVENT);
    }

    /**
     * Merges consecutive stops of one equipment whose gap of running time is shorter than
     * minValueGrouped; a value of 0 or less skips grouping. With a limit of 60000 ms, stops
     * 10:00–10:10, 10:10:30–10:20 and 10:50–11:00 give: a 30 s gap, so the first stop's end
     * becomes 10:20 and the second is removed; then the gap from 10:20 to 10:50 exceeds the limit,
     * leaving two stops.
     */
    private void groupRDataMap() {
        if (minValueGrouped > 0) {

            List<IRMDStop> stopsToRemove = new ArrayList<>();
            Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
            Iterator<Map.Entry<String, List<IRMDStop>>> mapIterator = entrySet.iterator();

            while (mapIterator.hasNext()) {
                Map.Entry<String, List<IRMDStop>> entry = mapIterator.next();
                List<IRMDStop> list = entry.getValue();

                if (list == null || list.isEmpty()) {
                    continue;
                }

                // The list is known to be non-empty here, so the first next() cannot fail.
                Iterator<IRMDStop> it = list.listIterator();

                IRMDStop previous = it.next();

                boolean isgrouping = false;

                IRMDStop firstGrouped = previous;

                while (it.hasNext()) {
                    IRMDStop next = it.next();

                    // The gap is measured from the previous stop's end; after a merge, previous is
                    // the removed stop, whose end equals the merged stop's new end.
                    Date startRUN = previous.getFechaTerminoDetencion();
                    Date endRUN = next.getFechaInicioDetencion();
                    Long run = ARMDStop.getRealDuration(startRUN, endRUN);

                    if (run < minValueGrouped) {
                        firstGrouped = (!isgrouping) ? previous : firstGrouped;
                        // si la detencion esta cerrada
                        if (next.getFechaTerminoDetencion() != null) {
                            // si no se esta agrupando sigue usando el previous
                            IRMDStop stopToChange = (isgrouping) ? firstGrouped : previous;
                            // cambia el termino y la duracion
                            stopToChange.setFechaTerminoDetencion(next.getFechaTerminoDetencion());
                            Long duracion = ARMDStop.getRealDuration(stopToChange.getFechaInicioDetencion(), stopToChange.getFechaTerminoDetencion());
                            stopToChange.setDuracionDetencion(duracion);
                            stopsToRemove.add(next);// agrega la detencion a remover
                        } else {
                            // si la detencion aun esta abierta le asigna la detencion agrupada si habia.
                            IRMDStop stopOr = (isgrouping) ? firstGrouped : previous;
                            // When the later stop is still open, the merge runs the other way: the
                            // open stop takes the earlier start and the earlier stop is removed,
                            // so the result stays open.
                            next.setFechaInicioDetencion(stopOr.getFechaInicioDetencion());
                            stopsToRemove.add(stopOr);
                        }
                        isgrouping = true;
                        previous = next;
                    } else {
                        isgrouping = false;
                        firstGrouped = null;
                        previous = next;
                    }
                }
                // Removal waits until the walk ends so that the list is not changed under its
                // iterator; removeAll matches elements with equals.
                if (!stopsToRemove.isEmpty()) {
                    list.removeAll(stopsToRemove);
                    stopsToRemove.clear();
                }
            }
        }
    }

    /**
     * Drops the stops rejected by isFinalFilteredDetention from every list in rDataMap.
     */
    private void finalFilter() {

        Set<Map.Entry<String, List<IRMDStop>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDStop>>> mapIterator = entrySet.iterator();

        while (mapIterator.hasNext()) {

            Map.Entry<String, List<IRMDStop>> entry = mapIterator.next();
            List<IRMDStop> list = entry.getValue();

            for (int i = 0; i < list.size(); i++) {

                if (isFinalFilteredDetention(list.get(i))) {

                    list.remove(i);
                    // Stepping back after a removal makes the element shifted into index i get
                    // checked too.
                    i--;
                }
            }
        }
    }

    /**
     * The export path is not implemented here: this method, buildQueryCloseDate and
     * buildQueryToExport all throw UnsupportedOperationException.
     */
    @Override
    public IRMDStop loadSourceDataToExport(ResultSet resultSet) throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String buildQueryCloseDate() throws NoMappingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String buildQueryToExport(String closeDate) throws NoMappingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
