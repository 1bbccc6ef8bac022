/*
 * Turns PI readings into performance-loss records for each piece of equipment. extractData runs a
 * query that joins the instant state-tag table with the interpolated accumulated-production table
 * on timestamp. It keeps a row only when its accumulated tag is the one mapped to its instant tag,
 * and groups the kept rows by instant code in eventPDataMap. loadDataMap then walks each code's
 * list in pairs and turns each long-enough stop-to-run transition that overlaps the requested
 * range into an IRMDPerformance. Its rendimiento compares real and nominal production, querying
 * maxima from the max table when the counter resets or the span exceeds a day. finalFilter finally
 * prunes rDataMap.
 */
package cl.cgs.rmesdata.datasource.pisystem.performance;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmesdata.datasource.base.datatype.performance.RMDPerformanceEventData;
import cl.cgs.rmesdata.datasource.base.datatype.stops.IEventData;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.pisystem.stops.PITimeZoneConverter;
import cl.cgs.rmesdata.extract.performance.AJDBCPerformanceBasicExtractor;
import cl.cgs.rmesdata.transform.core.RMDSubsystem;
import cl.cgs.rmesdata.transform.core.data.performance.ARMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformanceModeManager;
import cl.cgs.rmesdata.transform.core.manager.performance.PerformancePropertiesManager;
import cl.cgs.rmesdata.transform.core.manager.stop.StopPropertiesManager;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.preferences.base.CodeMapping;
import cl.cgs.rmesdata.transform.table.stops.visitor.SearchVisitor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PIPerformanceBasicExtractor extends AJDBCPerformanceBasicExtractor {
    
    private static final PluginLogger log = PluginServices.getLogger(PIPerformanceBasicExtractor.class);
        
    // <editor-fold defaultstate="collapsed" desc="PropertiesManager String Properties for PISystem">
    private final String INTERP_TABLE_NAME = PerformancePropertiesManager.getValue(getSourceCode(), "PERFORMANCE_INTERP_TABLE_NAME");
    
    /**
     * getSourceCode is overridden to return 1, so these initializers read the source-1 properties;
     * they run after the superclass constructor has finished.
     */
    private final String MAX_TABLE_NAME = PerformancePropertiesManager.getValue(getSourceCode(), "PERFORMANCE_MAX_TABLE_NAME");
     
    final private String TAG = PerformancePropertiesManager.getValue(getSourceCode(), "PERFORMANCE_FIELD_TAG");
    
    final private String VALUE = PerformancePropertiesManager.getValue(getSourceCode(), "PERFORMANCE_FIELD_VALOR");
    
    final private String TIME = PerformancePropertiesManager.getValue(getSourceCode(), "PERFORMANCE_FIELD_FECHA");
    
    final private String TIMESTEP = PerformancePropertiesManager.getValue(getSourceCode(), "PERFORMANCE_MAX_FIELD_TIMESTEP");
    
    /**
     * Event state codes parsed in the constructor from pipe-separated properties, passed to isSTOP
     * and isRUN to classify each reading.
     */
    private int[] STOP_INSTANT_EVENT;
    private int[] RUN_INSTANT_EVENT;
    private int[] STOP_ACUM_EVENT;
    private int[] RUN_ACUM_EVENT;
    
    /**
     * Both thresholds default to 1 and keep that value when their property does not parse.
     */
    private Integer STARTTIME_THRESHOLD = 1;
    private Integer ENDTIME_THRESHOLD = 1;
    
    private int hourOfReset = 7;
    private int minsOfReset = 10;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="PISource Data Maps">
    private Map<String, List<IEventData>> eventIDataMap;
    private Map<String, List<IEventData>> eventADataMap;
    /**
     * Readings grouped by instant tag code, each list in the order the result set returned them;
     * loadDataMap relies on that order when it pairs neighbours.
     */
    private Map<String, List<RMDPerformanceEventData>> eventPDataMap;
    private List<Integer> importedIndexes = new ArrayList<Integer>();
    // </editor-fold>

    public PIPerformanceBasicExtractor(ISource source, List<RMDSubsystem> subsystems, Map<String, Double> filters) {
        
        super(source, subsystems, filters);
                
        eventIDataMap = new HashMap<String, List<IEventData>>();
        eventADataMap = new HashMap<String, List<IEventData>>();
        eventPDataMap = new HashMap<String, List<RMDPerformanceEventData>>();
        
        // These lookups use the literal source code 1, the same value getSourceCode returns.
        String stopInstanatEventStr = PerformancePropertiesManager.getValue(1, "PERFORMANCE_INSTANT_STOP");
        String runInstantEventStr = PerformancePropertiesManager.getValue(1, "PERFORMANCE_INSTANT_RUN");
        String stopAcumEventStr = PerformancePropertiesManager.getValue(1, "PERFORMANCE_ACUM_STOP");
        String runAcumEventStr = PerformancePropertiesManager.getValue(1, "PERFORMANCE_ACUM_RUN");
        
        // The pipe is escaped because split takes a regular expression; a property "3|5" gives the
        // array {3, 5}.
        String[] stopInstantEvents = stopInstanatEventStr.split("\\|");
        String[] runInstantEvents = runInstantEventStr.split("\\|");
        String[] stopAcumEvents = stopAcumEventStr.split("\\|");
        String[] runAcumEvents = runAcumEventStr.split("\\|");
        
        STOP_INSTANT_EVENT = new int[stopInstantEvents.length];
        RUN_INSTANT_EVENT = new int[runInstantEvents.length];
        STOP_ACUM_EVENT = new int[stopAcumEvents.length];
        RUN_ACUM_EVENT = new int[runAcumEvents.length];
        
        for (int i=0; i < stopInstantEvents.length; i++) {
            // A non-numeric entry throws NumberFormatException out of the constructor.
            STOP_INSTANT_EVENT[i] = Integer.parseInt(stopInstantEvents[i]);
        }
        
        for (int i=0; i < runInstantEvents.length; i++) {
            RUN_INSTANT_EVENT[i] = Integer.parseInt(runInstantEvents[i]);
        }
        
        for (int i=0; i < stopAcumEvents.length; i++) {
            STOP_ACUM_EVENT[i] = Integer.parseInt(stopAcumEvents[i]);
        }
        
        for (int i=0; i < runAcumEvents.length; i++) {
            RUN_ACUM_EVENT[i] = Integer.parseInt(runAcumEvents[i]);
        }
        
        String STARTTIME_THRESHOLD_STR = PerformancePropertiesManager.getValue(1, "STARTTIME_THRESHOLD");
        String ENDTIME_THRESHOLD_STR = PerformancePropertiesManager.getValue(1, "ENDTIME_THRESHOLD");
        // If the start value parses but the end value does not, STARTTIME_THRESHOLD keeps the new
        // value while ENDTIME_THRESHOLD stays 1.
        try {
        STARTTIME_THRESHOLD = Integer.parseInt(STARTTIME_THRESHOLD_STR.trim());
        ENDTIME_THRESHOLD = Integer.parseInt(ENDTIME_THRESHOLD_STR.trim());
        } catch (NumberFormatException e) {
            log.debug("Error de parseo StartTime/EndTime Threshold: " + e);
        }
        
    }

    @Override
    public String buildQuery(String start, String end) throws NoMappingException {
        
        // Both bounds are converted to server time before being embedded in the query text as
        // literals.
        start = PITimeZoneConverter.getPiDateConvertedToServer(start, DATETIME_FORMATTER.toPattern());
        end = PITimeZoneConverter.getPiDateConvertedToServer(end, DATETIME_FORMATTER.toPattern());
        
        // Each row pairs a state reading (PPR, TIEMPO, INICIO_TERMINO) with every accumulated
        // reading at the same time (PROD_ACUM, TAG_ACUM); between includes both bounds, and rows
        // with a null value on either side are dropped.
        String strQuery = "SELECT c."+ TAG +" PPR, c." + TIME +" TIEMPO, c."
                + VALUE + " INICIO_TERMINO, i."+VALUE+" PROD_ACUM, i.tag TAG_ACUM FROM " 
                + SCHEMA_NAME + ".." + TABLE_NAME + " c JOIN " + 
                SCHEMA_NAME + ".." + INTERP_TABLE_NAME + " i" + " on c."+TIME+" = i." + TIME +
                " WHERE" + " c." +TAG+ " IN (" +loadInstantTags()+ ")"+ " and i.tag IN ("+ loadAcumTags()+ ")" + " AND" + " c."+TIME+" between '"
                + start + "' and '" + end + "'" + " AND "+ " c." +VALUE+ " is not null and i." + VALUE + " is not null";
        return strQuery;
    }
    @Override
    public void extractData(Date startDate, Date endDate) throws SQLException, NoMappingException {
        
        // String.replace removes every ".0" occurrence in the formatted text, not only the
        // trailing fraction.
        String start = DATETIME_FORMATTER.format(startDate).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endDate).replace(".0", "");
        
        String strQuery = buildQuery(start, end);
        log.debug("QUERY ["+ strQuery + "]");
        query.initQuery(strQuery);
        ResultSet resultSet = query.executeQuery(strQuery);
        
        while (resultSet.next()) {
            // PPR holds the instant tag code, which becomes the key of eventPDataMap.
            String codigoEquipo = resultSet.getString("PPR");
            // The join matches on time only, so only the row of the accumulated tag mapped to this
            // instant tag is kept.
            String tagAcum = CodeMapping.findAndTranslatePerformanceCode(subsystems, codigoEquipo, 1, 2);
            if (tagAcum == null || !tagAcum.equals(resultSet.getString("TAG_ACUM"))) {
                continue;
            }
            
            // Only the first 19 characters of the timestamp are kept, so the fractional part is
            // dropped. The converted text, parsed into time, dates the record.
            String strTime = PITimeZoneConverter.getPiDateConvertedToServer(resultSet.getString("TIEMPO").substring(0, 19), 
            DATETIME_FORMATTER.toPattern());
            
            // On a parse failure the error is logged and the reading is still stored, with a null
            // date.
            Date time = null; 
            try {
                time = DATETIME_FORMATTER.parse(strTime);
            } catch (ParseException ex) {
                Logger.getLogger(PIPerformanceBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
            }
            Date fecha = time;
            // INICIO_TERMINO is the state code matched against the event arrays; PROD_ACUM is the
            // accumulated production counter at that instant.
            int runstop = resultSet.getInt("INICIO_TERMINO");
            double prod = resultSet.getDouble("PROD_ACUM");
            
            RMDPerformanceEventData perfData = new RMDPerformanceEventData(codigoEquipo, fecha, runstop, prod);
            List<RMDPerformanceEventData> pDataList = eventPDataMap.get(codigoEquipo);
            if (pDataList == null) {
                pDataList = new ArrayList<RMDPerformanceEventData>();
                eventPDataMap.put(codigoEquipo, pDataList);
            } else {
                eventPDataMap.put(codigoEquipo, pDataList);
            }
            
            pDataList.add(perfData);
        }
        
        // loadDataMap must run after the loop, since it reads the completed lists, and finalFilter
        // must follow it, since it prunes the records loadDataMap adds.
        loadDataMap(startDate, endDate);
        finalFilter();
    }
    
    /**
     * True only on a stop-to-run transition, which closes a loss interval.
     */
    private boolean switchSalidaDePerdida(IEventData previousEventData, IEventData currentEventData) {
        
        return (previousEventData.isSTOP(STOP_INSTANT_EVENT) && currentEventData.isRUN(RUN_INSTANT_EVENT));
        
    }
    
    /**
     * True while the state stays in stop across two readings; loadDataMap uses it to remember
     * where the stop began.
     */
    private boolean keptInSTOP(IEventData previousData, IEventData currentData) {
        
        return previousData.isSTOP(STOP_INSTANT_EVENT) && currentData.isSTOP(STOP_INSTANT_EVENT);
        
    }
    
    /**
     * A stop counts as filtered when its duration from getRealDuration is below minValueFilter or
     * below 1000 ms.
     */
    private boolean isFilteredDetention(IEventData previousData, IEventData currentData) {
            Date fechaInicioParada = previousData.getFecha();
                    Date fechaTerminoParada = currentData.getFecha();
                    Long duracion = ARMDPerformance.getRealDuration(fechaInicioParada, fechaTerminoParada);
                    
                    return (duracion < minValueFilter || duracion < 1000/*One second*/);
    }
    
    // True when the interval between both events overlaps the range [startTimeStamp, endTimeStamp]
    private boolean isOnRange( Date startTimeStamp, Date endTimeStamp, IEventData previousEventData, IEventData currentEventData) {
        // The comparisons are strict, so an interval whose first event falls exactly on
        // startTimeStamp and ends inside the range matches none of the four clauses.
        return previousEventData.getFecha().before(startTimeStamp) && currentEventData.getFecha().after(startTimeStamp) ||
                previousEventData.getFecha().after(startTimeStamp) && currentEventData.getFecha().before(endTimeStamp) ||
                previousEventData.getFecha().before(endTimeStamp) && currentEventData.getFecha().after(endTimeStamp) ||
                previousEventData.getFecha().before(startTimeStamp) && currentEventData.getFecha().after(endTimeStamp);
    }
    
    /**
     * Builds the record under the code translated from the instant code with mapping indexes 1 to
     * 0. Impact 1.0 and rendimiento 0.0 are placeholders that loadDataMap overwrites with the
     * calculated values.
     */
    private IRMDPerformance generatePerformance(IEventData start, IEventData end) {
        Date fechaInicio = start.getFecha();
        Date fechaTermino = end.getFecha();
        Long duracion = ARMDPerformance.getRealDuration(fechaInicio, fechaTermino);
        
        String codigoEquipo = CodeMapping.findAndTranslatePerformanceCode(subsystems, start.getCodigoEquipo(), 1, 0);
        
        IRMDPerformance performance;
        performance = PerformanceModeManager.create(codigoEquipo, start.getFecha(), end.getFecha());
        performance.setDuracion(duracion);
        performance.setImpacto(1.0);
        performance.setRendimiento(0.0);
        performance.generarCodigoRendimiento();
        
        return (performance);
    }
    
    /**
     * The return value is the absolute gap between real production and the nominal target for the
     * interval. With a rate of 100 per hour over 2 hours, the target is 200, and a real output of
     * 150 returns 50. A rate of zero or below falls back to a fixed value.
     */
    private double calcularRendimiento(String codigoEquipo,RMDPerformanceEventData eventStart, RMDPerformanceEventData eventEnd) throws SQLException, NoMappingException {
        double prodMeta = 0.0;
        double prodReal = 0.0;
        Subsystem sistema = null;
        SearchVisitor searchV = new SearchVisitor(codigoEquipo);
        // Walks the subsystem tree in pre-order from the root to find the subsystem whose code
        // matches, which supplies the nominal production rate.
        RMDDataManager.getInstance().getChain().getRootSubsystem().preOrden(searchV);
        sistema = searchV.getFound();
        double produccionNominal = sistema.getProductionRate();
        if (produccionNominal <= 0.0) {
            produccionNominal = 1700.0;
        }
        double diff = eventEnd.getFecha().getTime() - eventStart.getFecha().getTime();
        double duracionH = diff / 3600000; // 1 hora = 3600000 milisegundos
        prodMeta = produccionNominal * duracionH;
        
        if (duracionH < 24) { // mapeo para menos de 24 horas
            
            // When the counter dropped, it was reset inside the interval. With start 900, end 50
            // and a first maximum of 1000, the result is 50 + 1000 - 900 = 150.
            if (hasReset(eventStart, eventEnd)) {
                
                List<Double> maximos = getMaxInPeriod(eventStart.getFecha(), eventEnd.getFecha(), codigoEquipo,false);
                // If the first maximum equals the end reading, no extra production is added and
                // the plain difference is used.
                if (maximos.get(0) == eventEnd.getProduccion()) {
                    prodReal = eventEnd.getProduccion() - eventStart.getProduccion();
                } else {
                    prodReal = eventEnd.getProduccion() + maximos.get(0) - eventStart.getProduccion();
                }
            } else {
                prodReal = eventEnd.getProduccion() - eventStart.getProduccion();
            }
        } else {//mapeo para mas de 24 horas
            // For spans of a day or more, only the 24h-timestep maxima are queried; every maximum
            // after the first is added to the plain difference of the end and start readings.
            List<Double> maximos = getMaxInPeriod(eventStart.getFecha(), eventEnd.getFecha(), codigoEquipo,true);
            
            for (int i = 1; i < maximos.size(); i++) {
                prodReal += maximos.get(i);
            }
            prodReal += eventEnd.getProduccion() - eventStart.getProduccion();
        }
        
        return Math.abs(prodReal - prodMeta);
    }

    /**
     * A reset is inferred only from the start counter being higher than the end counter.
     */
    private boolean hasReset(RMDPerformanceEventData startEvent, RMDPerformanceEventData endEvent) {
        if (startEvent.getProduccion() > endEvent.getProduccion()) {
            return true;
        }
        return false;
    }

    /**
     * Impact is |rendimiento| divided by the nominal target. A gap of 50 against a target of 100
     * (rate 100 for one hour) gives 0.5. The one-second filter in loadDataMap uses the same two
     * dates as this duration, so the target stays positive.
     */
    private double calcularImpacto(IRMDPerformance perf) {
        Subsystem sistema = null;
        SearchVisitor searchV = new SearchVisitor(perf.getCodigoEquipo());
        RMDDataManager.getInstance().getChain().getRootSubsystem().preOrden(searchV);
        sistema = searchV.getFound();

        double prodNominal = sistema.getProductionRate();
        if (prodNominal <= 0.0) {
            prodNominal = 1700.0;
        }

        double duracionDouble = perf.getDuracion().longValue();

        double duracionH = duracionDouble / 3600000; // 1 hora = 3600000 milisegundos
        double prodMeta = prodNominal * duracionH;
        double impactoCalculado = (Math.abs(perf.getRendimiento()) / prodMeta);
        return impactoCalculado;
    }

    /**
     * Returns the VALUE column of the max table for the tag translated with mapping indexes 0 to
     * 2, between the two dates, in result order. With needsTimeStep only rows whose timestep is
     * '24h' are returned.
     */
    private List<Double> getMaxInPeriod(Date startDate, Date endDate, String codigoEquipo,boolean needsTimeStep) throws SQLException, NoMappingException {
        String start = DATETIME_FORMATTER.format(startDate).replace(".0", "");
        String end = DATETIME_FORMATTER.format(endDate).replace(".0", "");
        List<Double> maximos = new ArrayList<Double>();
        CodeMapping.findAndTranslatePerformanceCode(subsystems, codigoEquipo,0,1);
        String codeAcum = CodeMapping.findAndTranslatePerformanceCode(subsystems, codigoEquipo,0,2);
        String strQuery = " SELECT "+ VALUE + " FROM " + SCHEMA_NAME + ".." + MAX_TABLE_NAME +" WHERE " + TAG + " = " + "'"+ codeAcum +"'"+ " " +
                "AND " + TIME + " between '" + start + "' and '" + end + "' ";
        if (needsTimeStep) {
            strQuery += "AND "+ TIMESTEP +" = '24h'";
        }
        log.debug("QUERY ["+ strQuery + "]");
        query.initQuery(strQuery);
        ResultSet resultSet = query.executeQuery(strQuery);
        while (resultSet.next()) {
            double dob = resultSet.getDouble(VALUE);
            maximos.add(Double.valueOf(dob));
        }
        return maximos;
    }

    @Override
    public void loadSourceData(ResultSet resultSet) throws SQLException {
        // Reads the lower-case tag, time and value columns; the time is cut to its first 19
        // characters and converted to server time, as in extractData.
        String tag = resultSet.getString("tag");
        
        String strTime = PITimeZoneConverter.getPiDateConvertedToServer(resultSet.getString("time").substring(0, 19), 
            DATETIME_FORMATTER.toPattern());
            
        
        int value = resultSet.getInt("value");
        Date time = null;
        try {
            time = DATETIME_FORMATTER.parse(strTime);
        } catch (ParseException ex) {
            Logger.getLogger(PIPerformanceBasicExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        new PIPerformanceData(tag, time, value);
    }

    /**
     * Also the key used by the field initializers above to read this source's performance
     * properties.
     */
    @Override
    public int getSourceCode() {
        return 1;
    }

    @Override
    public void setData(Map<String, List<IRMDPerformance>> performanceMap) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Builds a half-open condition, date >= start and date < end, on the date field named in the
     * stop properties.
     */
    private String getStatementWhereTime(String start, String end) {
        
        String time = StopPropertiesManager.getValue(1, "FIELD_FECHA");
        
        String strStmt = time + " >= " + "'" + start + "'"
                + " AND " + time + " < " + "'" + end + "'";
        return strStmt;
    }
        
    /**
     * Quotes each subsystem's instant tag (mapping indexes 0 to 1) and joins them with " , ".
     * Codes A and B give "'A' , 'B'" once the trailing three characters are cut. Subsystems
     * without a code are skipped, and the result is empty when none has one.
     */
    private String loadInstantTags() {
        
        String selectionString = "";
        
            for (RMDSubsystem ss : this.subsystems) {
                
                String codeInstant = CodeMapping.findAndTranslatePerformanceCode(subsystems, ss.getNickname(), 0, 1);
                
                if(codeInstant != null && !codeInstant.isEmpty()) {
                    selectionString = selectionString + "'" + codeInstant + "'" + " , ";
                }
            }
            
            // Quitamos la última coma:
            if(!selectionString.equals(""))
                selectionString = selectionString.substring(0, selectionString.length()-3);
            
            return selectionString;
    }
    
     /**
      * Same as loadInstantTags but with mapping indexes 0 to 2, giving the accumulated tags for
      * the i.tag filter.
      */
     private String loadAcumTags() {
        
        String selectionString = "";
        
            for (RMDSubsystem ss : this.subsystems) {
                
                String codeInstant = CodeMapping.findAndTranslatePerformanceCode(subsystems, ss.getNickname(),0, 2);
                
                if(codeInstant != null && !codeInstant.isEmpty()) {
                    selectionString = selectionString + "'" + codeInstant + "'" + " , ";
                }
            }
            
            // Quitamos la última coma:
            if(!selectionString.equals(""))
                selectionString = selectionString.substring(0, selectionString.length()-3);
            
            return selectionString;
    }
     
     public void loadDataMap(Date startTimeStamp, Date endTimeStamp) throws SQLException, NoMappingException {
         

         // Se recorren todas las listas contenidas en el mapa de datos originados por el extractor PI:
         Set<Map.Entry<String, List<RMDPerformanceEventData>>> entrySet = eventPDataMap.entrySet();
         Iterator<Map.Entry<String, List<RMDPerformanceEventData>>> mapIterator = entrySet.iterator();
         
         while (mapIterator.hasNext()) {
             List<RMDPerformanceEventData> piDataList = mapIterator.next().getValue();
             
             /**
              * Por cada elemento se toma el primero para compararlo con el siguiente, adelantando un elemento. Cuando se encuentre 
              * un cambio de estado en el evento, se realiza el procesamiento del mismo.
              * 
              */
             
             if(piDataList.size() >= 2) {
                 
                 // Each list holds the readings of one instant code, so pairs never cross
                 // equipment boundaries.
                 Iterator<RMDPerformanceEventData> piDataIterator = piDataList.listIterator();    
                 // Se toma el primer elemento:
                 RMDPerformanceEventData previousEvent = piDataIterator.next();
                 RMDPerformanceEventData currentEvent = null;

                 // Earliest reading of the current run of consecutive stops; it stays null when a
                 // stop lasts a single reading. For stop S1, stop S2, run R, the loss spans S1 to
                 // R.
                 RMDPerformanceEventData firstSTOP = null;
                         
                 while(piDataIterator.hasNext()) {
                 
                     // Adelanto del segundo elemento:
                     currentEvent = piDataIterator.next();
                     
                     /* Cuando la salida a ejecución se produjo después del inicio del intervalo, el
                      * registro queda dentro del intervalo a tratar. 
                      * 
                      */
                     if(switchSalidaDePerdida(previousEvent, currentEvent)
                             && isOnRange ( startTimeStamp,  endTimeStamp,  previousEvent,  currentEvent)) {

                         // The range check above uses the last stop reading, while the interval
                         // itself starts at firstSTOP when one was recorded.
                         RMDPerformanceEventData start = firstSTOP == null ? previousEvent : firstSTOP;
                         
                         // Stops shorter than the threshold produce no record, but firstSTOP is
                         // still cleared below.
                         boolean gate = !(isFilteredDetention(start, currentEvent));
                         if ( gate == true ) {
                             IRMDPerformance performance = this.generatePerformance(start, currentEvent);  
                             
                             
                             // Rendimiento is calculated from the same start and end readings that
                             // set the record's dates and duration. Impact is calculated from that
                             // rendimiento, so it must come after.
                             double rendimiento = calcularRendimiento(performance.getCodigoEquipo(),start, currentEvent);
                             performance.setRendimiento(rendimiento);
                             double impacto = calcularImpacto(performance);
                             performance.setImpacto(impacto);
                             agregarRData(performance);
                         }


                     } else if(keptInSTOP(previousEvent, currentEvent)) { // Se contabilizan los inicios de las detenciones
                         // Keeps the first stop of the run; later stop-to-stop pairs do not move
                         // it.
                         firstSTOP = firstSTOP == null ? previousEvent : firstSTOP;
                     }
                     
                     // Cleared after every stop-to-run transition, whether or not a record was
                     // made, so the next stop run starts fresh.
                     if (switchSalidaDePerdida(previousEvent, currentEvent)) {
                         firstSTOP = null;
                     }
                     
                     previousEvent = currentEvent;

                 }
             }

         }
     }

    /**
     * Appends to the inherited rDataMap, creating the list the first time a code appears.
     */
    private void agregarRData(IRMDPerformance performance) {
        String codigo = performance.getCodigoEquipo();
        List<IRMDPerformance> rDataList = rDataMap.get(codigo);

        if (rDataList == null) {
            rDataList = new ArrayList<IRMDPerformance>();
            rDataMap.put(codigo, rDataList);
        }

        rDataList.add(performance);
    }

    /**
     * Removes every record that the inherited isFinalFilteredDetention rejects. For [a, b, c] with
     * b rejected, b is removed at index 1 and c shifts into it. The decrement makes the loop test
     * index 1 again, so c is still checked.
     */
    private void finalFilter() {
        Set<Map.Entry<String, List<IRMDPerformance>>> entrySet = rDataMap.entrySet();
        Iterator<Map.Entry<String, List<IRMDPerformance>>> mapIterator = entrySet.iterator();

        while (mapIterator.hasNext()) {
            Map.Entry<String, List<IRMDPerformance>> entry = mapIterator.next();
            List<IRMDPerformance> list = entry.getValue();

            for (int i=0; i<list.size(); i++) {
                if (this.isFinalFilteredDetention(list.get(i))) {
                    list.remove(i);
                    i--; // Para no saltarse ningún elemento
                }
            }
        }
    }
    
     @Override
    public String buildQueryCloseDate() throws NoMappingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
   
    @Override
    public String buildQueryToExport(String closeDate) throws NoMappingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IRMDPerformance loadSourceDataToExport(ResultSet resultSet) throws SQLException {
         throw new UnsupportedOperationException("Not supported yet.");
    }

}
