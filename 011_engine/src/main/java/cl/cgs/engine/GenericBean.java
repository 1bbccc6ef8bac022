/*
 * Turns the results of plugin calculators into JSON-ready objects and into persisted indicator
 * rows for reports. Each public method picks a calculator from CalculatorFactory by name, runs it
 * over a chain, an interval cutter and a propagator, then walks the subsystem-to-data map, the
 * ordered indicators and the ordered intervals, asking getValue for each subsystem, indicator and
 * interval triple. The JSON methods return per-subsystem lists or strings of values. The save
 * methods resolve the chain, subsystem and indicator type through the injected JPA controller and
 * persist or merge Indicators rows, holding either one value per row or all interval values of an
 * indicator joined by commas. Methods that choose the calculator by an indicator name first
 * upper-case it and map it to the calculator's spelling, and failures are wrapped in
 * ReportRunTimeException, though the caught types differ per method.
 */
package cl.cgs.engine;

import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.AUUERAC;
import cl.cgs.engine.json.DisponibilidadSistemica;
import cl.cgs.engine.json.HistoricJson;
import cl.cgs.engine.json.HistoricSubsystems;
import cl.cgs.engine.json.IndicatorsJson;
import cl.cgs.engine.json.IndicatorsMeanTimes;
import cl.cgs.engine.json.MTListRAC;
import cl.cgs.engine.json.MeanTimesRAC;
import cl.cgs.engine.json.SubsystemsJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.interfaces.CalculatorFactory;
import cl.cgs.rmes.calculators.interfaces.ICalculatorInterface;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.properties.Configuration;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Session Bean implementation class GenericBean
 */
@Stateless
@LocalBean
public class GenericBean {

    /**
     * Shared by all instances; only the accumulative update method logs through it, the other
     * methods print to standard output instead.
     */
    private static final transient ILogger LOG = new LoggerWrapper(GenericBean.class);
    
    SessionContext context;

    /**
     * Injected local controller; every chain, metric, subsystem and indicator-type lookup and
     * every persist or merge in this bean goes through it, so instances must come from the
     * container for it to be set.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * EJB containers need a public no-argument constructor to create the bean; injected fields are
     * filled in only after construction, so nothing here may use them.
     */
    public GenericBean() {
    }

    /**
     * Runs the calculator named by reportName and stores every value as its own Indicators row,
     * returning the same values as JSON per subsystem. It loads the chain by idPlanta and the
     * metric by name, persists one new IndicatorsParameters for the whole run, calculates, then
     * for each subsystem, indicator and interval persists a row and adds a JSON entry. Example: 2
     * subsystems, 3 indicators and 4 intervals persist 24 rows, and each subsystem's list holds 12
     * entries grouped indicator by indicator; no entry is given an indicator name here, so readers
     * depend on that order.
     */
    public List<SubsystemsJson> calculateAndSave(int idPlanta, Date desde, Date hasta, Chain chain,
            IIntervalCutter icutter, int metricsByPeriod, String metric, Integer days, String reportName,
            String indicatorName, ISsPropagator propagator, Reports reports)
    {
        System.out.println("Creando Reporte de: " + reportName);
        List<SubsystemsJson> subsystemsList = new ArrayList<> ();
        try
        {
            // Resolved before any calculation so every subsystem lookup below is scoped to this
            // chain; a failure here happens before anything is persisted.
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            //metricas
            Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(metric);

            //parametros indicadores
            IndicatorsParameters indp = new IndicatorsParameters();
            indp.setAmount(metricsByPeriod);
            indp.setIdMetrica(met);
            // days is unboxed by valueOf, so a null value throws NullPointerException, which the
            // generic catch wraps in ReportRunTimeException before anything is persisted.
            BigInteger daysBigInt = BigInteger.valueOf(days);
            indp.setDays(daysBigInt);
            // Persisted once, before the loops, so every Indicators row of this run points at the
            // same parameter entity.
            fcRmesEngineJpaControllerLocal.persist(indp);
        
            //calculator
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(reportName);
            // The calculator is chosen by reportName, not indicatorName; the returned data holds
            // the ordered indicators, the ordered intervals and a per-subsystem value store read
            // below through getValue.
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            //subsistemas
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            // Iteration follows the map's own entry order, so the order of returned subsystems and
            // of persisted rows is whatever the calculator's map gives.
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet =  data.entrySet();

            for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet)
            {
                Subsystem ss = e.getKey(); //main subsystem
                // The database subsystem is matched by nickname within the chain; if the lookup
                // yields null, the next line throws NullPointerException, which the generic catch
                // wraps.
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname()); //db sub
                
                SubsystemsJson subsJson = new SubsystemsJson();
                List<IndicatorsJson> indicatorsList = new ArrayList<>();
                // The nickname comes from the database row here, while the JSON-only methods take
                // name and nickname from the calculator's subsystem; no name is set in this
                // method.
                subsJson.setnickName(subs.getNickname());

                //indicators
                for(int i = 0; i < indList.size(); i++)
                {
                    PluginIndicator pluginIndicator = indList.get(i);
                    // Looked up once per indicator for each subsystem and reused for all of that
                    // indicator's intervals.
                    IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName(pluginIndicator.getName());
                    
                    //intervals
                    for(int j=0; j<intvList.size(); j++)
                    {
                        IInterval intv = intvList.get(j);
                        double value = pluginData.getValue(ss, pluginIndicator, intv);
                        
                        //fechas de los intervalos
                        DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                        String reportDateFrom = df.format(intv.getFromAsDate());
                        String reportDateTo = df.format(intv.getToAsDate());

                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        // Stored as the Double text form, so 0.95 becomes "0.95" and a NaN value
                        // becomes "NaN".
                        ind.setIndicatorValue(String.valueOf(value));
                        ind.setIdIndicatorParameter(indp);
                        ind.setIdReport(reports);

                        // One row per value, parented by the shared parameter entity and the
                        // caller-supplied report.
                        fcRmesEngineJpaControllerLocal.persist(ind);

                        IndicatorsJson indicator = new IndicatorsJson();
                        indicator.setDesde(reportDateFrom);
                        indicator.setHasta(reportDateTo);
                        indicator.setIndicatorValue(value);

                        // Entries are appended interval by interval inside the indicator loop,
                        // giving the indicator-major order described above.
                        indicatorsList.add(indicator);
                    } //end intervals

                } //end indicators

                subsJson.setIndicatorsList(indicatorsList);
                subsystemsList.add(subsJson);

            } //end subsystems

            return subsystemsList;

        }
        catch(javax.persistence.NoResultException noResult)
        {
            // Handled first only to print its trace; both branches wrap the cause in
            // ReportRunTimeException.
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        }
        catch(Exception ex)
        {
            // Every other exception from the try, including NullPointerException from a lookup
            // that yields null, is wrapped the same way.
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Builds JSON values for one indicator without touching the database. After the name is
     * normalized, the calculator is chosen by it, and each subsystem gets at most one entry
     * holding the values of the first indicator whose name matches, one per interval with
     * yyyy/MM/dd dates. Subsystems with no indicator of that name are left out of the list
     * entirely. Only NoResultException and VisitException are wrapped; any other exception
     * propagates as it is.
     */
    public List<SubsystemsJson> calculateJson(int idPlanta, Date desde, Date hasta, Chain chain,
            IIntervalCutter icutter, int metricsByPeriod, String metric, Integer days, String reportName,
            String indicatorName, ISsPropagator propagator)
    {
        System.out.println(indicatorName);
        // Upper-casing runs before the try, so a null name throws NullPointerException unwrapped.
        // Matching is thus case-insensitive: "utilizacionEfectiva" becomes "UTILIZACIONEFECTIVA"
        // and then "Utilización Efectiva", while a name outside the three branches stays
        // upper-cased, so "mtbf" goes on as "MTBF".
        indicatorName = indicatorName.toUpperCase();
        System.out.println(indicatorName);
        if("UTILIZACION".equals(indicatorName)){
            indicatorName = "Utilizacion";
            System.out.println("es utilizacion");
        }else if("UTILIZACIONEFECTIVA".equals(indicatorName)){
            System.out.println("es ue");
            indicatorName = "Utilización Efectiva";
        }else if("DISPONIBILIDAD".equals(indicatorName)){
            indicatorName = "Disponibilidad";
        }
         
        List<SubsystemsJson> subsystemsList = new ArrayList<> ();
        try
        {

            // The factory key is the normalized name, which for utilization is the unaccented
            // "Utilizacion".
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);



            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();


            // Only after the factory call does the name switch to the accented "Utilización", the
            // spelling compared with plugin indicator names below; the factory key and the
            // matching name must stay distinct for this indicator.
            if( (indicatorName.equals("Utilizacion")))
                {indicatorName = "Utilización";}


            //subsistemas
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e: entrySet)
            {
                Subsystem ss = e.getKey(); //main subsystem

                SubsystemsJson subsJson = new SubsystemsJson();
                List<IndicatorsJson> indicatorsList = new ArrayList<>();
                // Name and nickname come from the calculator's subsystem, since this method does
                // no database lookup.
                subsJson.setName(ss.getName());
                subsJson.setnickName(ss.getNickname());

                //indicators
                for(int i=0; i<indList.size(); i++)
                {
                    PluginIndicator pluginIndicator = indList.get(i);

                    // Exact, case-sensitive comparison with the normalized name.
                    if(pluginIndicator.getName().equals(indicatorName))
                    {

                        //intervals
                        for(int j=0; j<intvList.size(); j++)
                        {
                            IInterval intv = intvList.get(j);
                            double value = pluginData.getValue(ss, pluginIndicator, intv);

                            //fechas de los intervalos
                            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                            String reportDateFrom = df.format(intv.getFromAsDate());
                            String reportDateTo = df.format(intv.getToAsDate());

                            IndicatorsJson indicator = new IndicatorsJson();
                            indicator.setDesde(reportDateFrom);
                            indicator.setHasta(reportDateTo);
                            indicator.setIndicatorValue(value);

                            indicatorsList.add(indicator);
                        } //end intervals

                        subsJson.setIndicatorsList(indicatorsList);
                        // Added only inside the matching branch, so a subsystem appears only when
                        // the indicator was found.
                        subsystemsList.add(subsJson);
                        // Stops at the first match, so a repeated indicator name adds nothing and
                        // each subsystem is added at most once.
                        break;
                    }
                } //end indicators


            } //end subsystems

            return subsystemsList;

        }
        catch(javax.persistence.NoResultException noResult)
        {
            // Wrapped so callers see a single exception type for missing query results.
            throw new ReportRunTimeException(noResult);
        }
        catch(VisitException ex)
        {
            // A failure while the calculator walks its data is wrapped the same way; other
            // exceptions are not caught here.
            throw new ReportRunTimeException(ex);
        }
        
    }
    
        /**
         * Uses the same name normalization, calculator choice and first-match rule as
         * calculateJson, but returns each matching subsystem's values as one text string instead
         * of dated entries. Values are joined in interval order, each followed by a comma, so
         * intervals with 0.5 and 1.0 give "0.5,1.0," with a trailing comma, unlike the save
         * methods that trim it. Interval dates are not kept, and every exception inside the try is
         * wrapped.
         */
        public List<HistoricSubsystems> calculateNewJson(int idPlanta, Date desde, Date hasta, Chain chain,
            IIntervalCutter icutter, int metricsByPeriod, String metric, Integer days, String reportName,
            String indicatorName, ISsPropagator propagator)
    {
        System.out.println(indicatorName);
        indicatorName = indicatorName.toUpperCase();
        System.out.println(indicatorName);
        if("UTILIZACION".equals(indicatorName)){
            indicatorName = "Utilizacion";
            System.out.println("es utilizacion");
        }else if("UTILIZACIONEFECTIVA".equals(indicatorName)){
            System.out.println("es ue");
            indicatorName = "Utilización Efectiva";
        }else if("DISPONIBILIDAD".equals(indicatorName)){
            indicatorName = "Disponibilidad";
        }
         
        List<HistoricSubsystems> subsystemsList = new ArrayList<> ();
        try
        {

            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);



            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();


            if( (indicatorName.equals("Utilizacion")))
                {indicatorName = "Utilización";}


            //subsistemas
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e: entrySet)
            {
                Subsystem ss = e.getKey(); //main subsystem

                HistoricSubsystems subsJson = new HistoricSubsystems();
                
                List<Double> indicatorsList = new ArrayList<>();
                
                String test = "";
                
                subsJson.setName(ss.getName());
                subsJson.setnickName(ss.getNickname());

                //indicators
                for(int i=0; i<indList.size(); i++)
                {
                    PluginIndicator pluginIndicator = indList.get(i);

                    if(pluginIndicator.getName().equals(indicatorName))
                    {

                        //intervals
                        for(int j=0; j<intvList.size(); j++)
                        {
                            IInterval intv = intvList.get(j);
                            double value = pluginData.getValue(ss, pluginIndicator, intv);
                            
                            String cleanValue = String.valueOf(value);

                            HistoricJson indicator = new HistoricJson();
                            indicator.setIndicatorValue(value);
                            
                            // Appends the Double text form plus a comma; with no intervals the
                            // string stays "".
                            test = test+value+",";
                            
                            indicatorsList.add(value);
                            
                        } //end intervals

                        
                        // Set only in the matching branch, so subsystems without the indicator are
                        // never added.
                        subsJson.setValuesString(test);
                        subsystemsList.add(subsJson);
                        break;
                    }
                } //end indicators


            } //end subsystems

            return subsystemsList;

        }
        catch(javax.persistence.NoResultException noResult)
        {
            noResult.printStackTrace();
            // The NoResultException trace is printed before wrapping; all other exceptions are
            // wrapped by the next catch without printing.
            throw new ReportRunTimeException(noResult);
        }
        catch(Exception ex)
        {
            throw new ReportRunTimeException(ex);
        }
        
    }  
    
    //Método para calcular los reportes de Disponibilidad y UE
    public DisponibilidadSistemica calculateAUUEJsonRAC(int idPlanta, Chain chain,
            IIntervalCutter icutter, int metricsByPeriod, String metric, List<Subsystem> list, List<Equipment> listCritical, ISsPropagator propagator){
        
        // Runs the "Disponibilidad" calculator once and reads two indicators from it,
        // "Disponibilidad" and "Utilización Efectiva", for two caller-chosen groups of subsystems.
        // Membership is tested with List.contains, so it relies on Subsystem.equals; a subsystem
        // in both lists appears in both outputs, each with its own lists. Every entry carries
        // per-interval values with dd/MM/yyyy dates built by newIndicator.
        DisponibilidadSistemica AUUE = new DisponibilidadSistemica();
        List<AUUERAC> disponibilidadConf = new ArrayList<>();
        List<AUUERAC> top3Disponibilidad = new ArrayList<>();
        
        try{
            ICalculatorInterface calculator = CalculatorFactory.getCalculator("Disponibilidad");
                
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);
            
            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            //subsistemas
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet)
            {
                Subsystem ss = e.getKey(); //main subsystem
                
                // A null list throws NullPointerException here, which the generic catch wraps.
                if(list.contains(ss)){                                        
                    AUUERAC sysAvail = new AUUERAC();
                    List<IndicatorsJson> availList = new ArrayList<>();
                    List<IndicatorsJson> UEList = new ArrayList<>();

                    sysAvail.setName(ss.getName());
                    sysAvail.setNickName(ss.getNickname());

                    for(int i = 0; i < indList.size(); i++)
                    {
                        PluginIndicator pluginIndicator = indList.get(i);

                        // Indicators with other names are skipped; when no indicator has one of
                        // the two names, the matching setter is never called for this entry.
                        if(pluginIndicator.getName().equals("Disponibilidad"))
                        {
                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);
                                availList.add(indicator);
                            } 

                            sysAvail.setAvailList(availList);

                        }else if(pluginIndicator.getName().equals("Utilización Efectiva")){

                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);
                                UEList.add(indicator);
                            } 

                            sysAvail.setUEList(UEList);
                        }

                    }

                    // Added whether or not either indicator was found, so an entry may carry no
                    // lists.
                    disponibilidadConf.add(sysAvail);
                    // The same list object is set again after each addition, so the result ends up
                    // holding the full list; if no subsystem is in list, setAvail is never called
                    // and the field keeps its default.
                    AUUE.setAvail(disponibilidadConf);
                }
                
                // Tested independently of the first group, so one subsystem can feed both outputs.
                if(listCritical.contains(ss)){ 
                    
                    AUUERAC top3Avail = new AUUERAC();
                    List<IndicatorsJson> availListTOP3 = new ArrayList<>();
                    List<IndicatorsJson> UEListTOP3 = new ArrayList<>();

                    top3Avail.setName(ss.getName());
                    top3Avail.setNickName(ss.getNickname());

                    for(int i = 0; i < indList.size(); i++)
                    {
                        PluginIndicator pluginIndicator = indList.get(i);

                        if(pluginIndicator.getName().equals("Disponibilidad"))
                        {
                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);
                                availListTOP3.add(indicator);
                            } 

                            top3Avail.setAvailList(availListTOP3);

                        }else if(pluginIndicator.getName().equals("Utilización Efectiva")){

                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);
                                UEListTOP3.add(indicator);
                            } 

                            top3Avail.setUEList(UEListTOP3);

                        }

                    }
                    top3Disponibilidad.add(top3Avail);                    
                    // Same pattern as setAvail: repeated on each addition, and never called when
                    // no subsystem is in listCritical.
                    AUUE.setAvailUETOP3(top3Disponibilidad);
                }
                            
            }
        
        // Reached only after all subsystems are walked; any exception discards the partly built
        // result.
        return AUUE;
        
        }
        catch(javax.persistence.NoResultException noResult)
        {
            throw new ReportRunTimeException(noResult);
        }
        catch(Exception ex)
        {
            throw new ReportRunTimeException(ex);
        }
        
    }
    
    /**
     * Runs the "MTBF" calculator and, for each subsystem in listCritical, collects per-interval
     * values of up to two indicators named by the caller: indicators[0] fills the first list and
     * indicators[1], only if given, the second. Each value carries dd/MM/yyyy dates and its
     * indicator name through newIndicatorMeanTime. The result list is set once after the loop, so
     * it is present even when empty.
     */
    public MeanTimesRAC meanTimesRAC(int idPlanta, Chain chain,
            IIntervalCutter icutter, int metricsByPeriod, String metric,
            List<Equipment> listCritical, String indicators[], ISsPropagator propagator){
        
        MeanTimesRAC meanTimes = new MeanTimesRAC();
        List<MTListRAC> top3MeanTimes = new ArrayList<>();
        
        try{
            ICalculatorInterface calculator = CalculatorFactory.getCalculator("MTBF");
                
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);
        
            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            //subsistemas
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet)
            {
                Subsystem ss = e.getKey(); //main subsystem
               
                // Membership uses Subsystem.equals through List.contains.
                if(listCritical.contains(ss)){ 
                    
                    MTListRAC top3MT = new MTListRAC();
                    List<IndicatorsMeanTimes> availListTOP3 = new ArrayList<>();
                    List<IndicatorsMeanTimes> UEListTOP3 = new ArrayList<>();

                    top3MT.setName(ss.getName());
                    top3MT.setNickName(ss.getNickname());

                    for(int i = 0; i < indList.size(); i++)
                    {
                        PluginIndicator pluginIndicator = indList.get(i);

                        // indicators[0] is read for every indicator of a listed subsystem, so an
                        // empty array throws ArrayIndexOutOfBoundsException, which the generic
                        // catch wraps; if both entries name the same indicator, only the first
                        // list is filled because this branch is tried first.
                        if(pluginIndicator.getName().equals(indicators[0]))
                        {
                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                IndicatorsMeanTimes indicator = newIndicatorMeanTime(ss, intv, pluginData, pluginIndicator);                                
                                availListTOP3.add(indicator);
                            } 

                            top3MT.setFirstIndicator(availListTOP3);

                        }else if((indicators.length > 1)&&(pluginIndicator.getName().equals(indicators[1]))){

                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                IndicatorsMeanTimes indicator = newIndicatorMeanTime(ss, intv, pluginData, pluginIndicator);                               
                                UEListTOP3.add(indicator);
                            } 

                            top3MT.setSecondIndicator(UEListTOP3);

                        }

                    }
                    // Added even if neither name matched, in which case its lists are never set.
                    top3MeanTimes.add(top3MT);                 
                }
                            
            }       
        // Set once after the loop, so the result holds a list even when no subsystem qualifies.
        meanTimes.setMeanTimesTOP3(top3MeanTimes);
        return meanTimes;
        
        }
        catch(javax.persistence.NoResultException noResult)
        {
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        }
        catch(Exception ex)
        {
            throw new ReportRunTimeException(ex);
        }
        
    }
    
    /**
     * Reads the value for the subsystem, indicator and interval triple and formats the interval
     * bounds day-first as dd/MM/yyyy in the default time zone; calculateAUUEJsonRAC builds all its
     * entries through it.
     */
    public IndicatorsJson newIndicator(Subsystem ss, IInterval intv, PluginCalculatorPeriodData pluginData, PluginIndicator pluginIndicator){
        
        double value = pluginData.getValue(ss, pluginIndicator, intv);

        //fechas de los intervalos
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        IndicatorsJson indicator = new IndicatorsJson();
        indicator.setDesde(df.format(intv.getFromAsDate()));
        indicator.setHasta(df.format(intv.getToAsDate()));
        indicator.setIndicatorValue(value);

        return indicator;
        
    }
    
    /**
     * Same as newIndicator but also records the indicator name as the id, so entries of the first
     * and second lists can be told apart.
     */
    public IndicatorsMeanTimes newIndicatorMeanTime(Subsystem ss, IInterval intv, PluginCalculatorPeriodData pluginData, PluginIndicator pluginIndicator){
        
        double value = pluginData.getValue(ss, pluginIndicator, intv);

        //fechas de los intervalos
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        IndicatorsMeanTimes indicator = new IndicatorsMeanTimes();
        indicator.setDesde(df.format(intv.getFromAsDate()));
        indicator.setHasta(df.format(intv.getToAsDate()));
        indicator.setIndicatorValue(value);
        indicator.setIdIndicator(pluginIndicator.getName());

        return indicator;
        
    }

    /**
     * Applies the caller's configuration to the "Disponibilidad" calculator, then stores one
     * Indicators row per subsystem and per indicator with a known type, holding all interval
     * values joined by commas. Example: three intervals with 0.9, 0.85 and 1.0 store
     * "0.9,0.85,1.0". The parameter and report entities come from the caller and are only
     * referenced. Only NoResultException and VisitException are wrapped.
     */
    public void calculateAndSaveNewAUUE(int idPlanta, Chain chain,
            IIntervalCutter icutter, ISsPropagator propagator, Reports reports,
            IndicatorsParameters indp, Configuration configuration) {
        
        try
        {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        
            // The calculator is fixed, so whatever indicators it produces are the ones stored.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator("Disponibilidad");            

            //configuration
            calculator.setConfiguration(configuration);

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);            
            
            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            //subsistemas
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet =  data.entrySet();

            for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet)
            {
                Subsystem ss = e.getKey(); //main subsystem
                // Looked up for every subsystem before knowing whether any of its indicators has a
                // type row.
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname()); //db sub
                
                //indicators
                for(int i = 0; i < indList.size(); i++)
                {                    
                    PluginIndicator pluginIndicator = indList.get(i);
                    
                    IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName(pluginIndicator.getName());
                                                        
                    // When the type lookup returns null, the indicator is skipped and no row is
                    // written for it.
                    if(it != null)
                    {
                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indp);
                        ind.setIdReport(reports);
                        
                        StringBuilder indicators = new StringBuilder();
                        //intervals
                        for(int j=0; j<intvList.size(); j++)
                        {
                            IInterval intv = intvList.get(j);
                            double value = pluginData.getValue(ss, pluginIndicator, intv);

                            indicators.append(value);
                            indicators.append(",");
                        }
                        
                        int length = indicators.length();

                        // Drops the trailing comma; with no intervals the builder stays empty and
                        // the stored value is "".
                        if(length > 0){
                            indicators.replace(length-1, length, "");
                        }
                        
                        ind.setIndicatorValue(indicators.toString());                        

                        // One row per subsystem and indicator, so the row count is subsystems
                        // times indicators with a type.
                        fcRmesEngineJpaControllerLocal.persist(ind);               
                    }                                
                } //end indicators
            } //end subsystems
        }
        catch(javax.persistence.NoResultException | VisitException noResult)
        {
            throw new ReportRunTimeException(noResult);
        }
        
    }
    
    //método para almacenar todos los indicadores calculados y sus valores
    public void calculateAndSaveNewMT(int idPlanta, Chain chain,
            IIntervalCutter icutter, ISsPropagator propagator, Reports reports,
            IndicatorsParameters indp, Configuration configuration) {
        
        // Follows the flow of calculateAndSaveNewAUUE with the "MTBF" calculator, except there is
        // no check on the type lookup: each indicator of each subsystem yields one row of
        // comma-joined interval values, whatever the lookup returns. Rows are written in the map's
        // subsystem order, then in indicator order. Only NoResultException and VisitException are
        // wrapped.
        try
        {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
        
            ICalculatorInterface calculator = CalculatorFactory.getCalculator("MTBF");            

            //configuration
            calculator.setConfiguration(configuration);

            //calculate
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);            
            
            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            //subsistemas
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet =  data.entrySet();

            for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet)
            {
                Subsystem ss = e.getKey(); //main subsystem
                // Resolved once per subsystem and shared by all of its indicator rows.
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname()); //db sub
                
                //indicators
                for(int i = 0; i < indList.size(); i++)
                {                    
                    PluginIndicator pluginIndicator = indList.get(i);
                    
                    IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName(pluginIndicator.getName());
                                                        
                    Indicators ind = new Indicators();
                    ind.setIdIndicatorType(it);
                    ind.setIdSubsystem(subs);
                    ind.setIdIndicatorParameter(indp);
                    ind.setIdReport(reports);
                    
                    StringBuilder indicators = new StringBuilder();
                    //intervals
                    for(int j=0; j<intvList.size(); j++)
                    {
                        IInterval intv = intvList.get(j);
                        double value = pluginData.getValue(ss, pluginIndicator, intv);

                        indicators.append(value);
                        indicators.append(",");
                    }
                    
                    // Removes the last comma, e.g. "12.5,8.0," becomes "12.5,8.0"; an empty
                    // builder is left as "".
                    int length = indicators.length();

                    if(length > 0){
                        indicators.replace(length-1, length, "");
                    }
                    
                    ind.setIndicatorValue(indicators.toString());
                    
                    // Written per indicator, so one subsystem produces as many rows as the
                    // calculator has indicators.
                    fcRmesEngineJpaControllerLocal.persist(ind);                                 
                    
                } //end indicators
            } //end subsystems
        }
        catch(javax.persistence.NoResultException | VisitException noResult)
        {
            throw new ReportRunTimeException(noResult);
        }
        
    }

    /**
     * Stores, per subsystem, one row for the first indicator matching the normalized name, its
     * value being the comma-joined interval values. Normalization runs inside the try here, so a
     * null name is wrapped like any other failure. Subsystems without a match get no row, though
     * their database subsystem is still looked up.
     */
    public void calculateAndSaveNewSingleIndicator(int idPlanta, Chain chain,
        IIntervalCutter icutter, String indicatorName, ISsPropagator propagator, Reports reports,
        IndicatorsParameters indp) 
    {
        System.out.println("Generando indicadores de: " + indicatorName);

        try
        {

            System.out.println(indicatorName);
            indicatorName = indicatorName.toUpperCase();
            System.out.println(indicatorName);

            if("UTILIZACION".equals(indicatorName)){
                indicatorName = "Utilizacion";
                System.out.println("es utilizacion");
            }else if("UTILIZACIONEFECTIVA".equals(indicatorName)){
                System.out.println("es ue"); 
                indicatorName = "Utilización Efectiva";
            }else if("DISPONIBILIDAD".equals(indicatorName)){
                indicatorName = "Disponibilidad";
            }

            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            // The unaccented "Utilizacion" is the factory key; the accented form is used only for
            // matching below.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();

            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            if( (indicatorName.equals("Utilizacion")))
                {indicatorName = "Utilización";}


                //subsistemas
                Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
                Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet =  data.entrySet();

                for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet)
                {
                    Subsystem ss = e.getKey(); //main subsystem
                    // Looked up for every subsystem before any name match, so a missing subsystem
                    // fails the call even if it would store nothing.
                    Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname()); //db sub


                    //indicators
                    for(int i = 0; i < indList.size(); i++)
                    {                    
                        PluginIndicator pluginIndicator = indList.get(i);

                        if(pluginIndicator.getName().equals(indicatorName))
                        {

                            // The type is looked up only for the matching indicator.
                            IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName(pluginIndicator.getName());

                            Indicators ind = new Indicators();
                            ind.setIdIndicatorType(it);
                            ind.setIdSubsystem(subs);
                            ind.setIdIndicatorParameter(indp);
                            ind.setIdReport(reports);


                            StringBuilder indicators = new StringBuilder();
                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                double value = pluginData.getValue(ss, pluginIndicator, intv);

                                indicators.append(value);
                                indicators.append(",");


                            }

                            int length = indicators.length();

                            if(length > 0){
                                // Trims the trailing comma; with no intervals the stored value is
                                // "".
                                indicators.replace(length-1, length, "");
                            }

                            ind.setIndicatorValue(indicators.toString());  

                            fcRmesEngineJpaControllerLocal.persist(ind);
                            // Ends the indicator loop after the first match, so each call stores
                            // at most one row per subsystem.
                            break;

                        }                        


                    } //end indicators
                } //end subsystems
        }
        catch(javax.persistence.NoResultException noResult)
        {
            throw new ReportRunTimeException(noResult);
        }
        catch(Exception ex)
        {
            // Wraps every other exception, including a null name or an unknown calculator failure.
            throw new ReportRunTimeException(ex);
        }    
    

    }

    /**
     * Truncates toward negative infinity at the fifth decimal: 1.234567 gives floor(123456.7) /
     * 100000 = 1.23456, while -1.234567 gives -123457 / 100000 = -1.23457. The result is still a
     * double, so it is the nearest binary value rather than an exact decimal.
     */
    public static double roundDown5(double d) {
 return Math.floor(d * 100000) / 100000; }
    
    /**
     * Recalculates one indicator and appends its new comma-joined values to rows the caller
     * already loaded, keyed by subsystem nickname, then merges them. Example: a stored "0.9,0.8"
     * with one new interval at 0.7 becomes "0.9,0.8,0.7". No new rows are created; the map needs
     * an entry for every subsystem whose indicator matches. Only NoResultException and
     * VisitException are wrapped.
     */
    public void calculateAndSaveNewAcumulativeSingleIndicator(int idPlanta, Chain chain,
            IIntervalCutter icutter, String indicatorName, ISsPropagator propagator, 
            Map<String,Indicators> indicatorsToUpdate) 
    {
        LOG.info("Actualizando los indicadores de: " + indicatorName);

        try
        {
            System.out.println(indicatorName);
            // Upper-casing runs inside the try, but a null name throws NullPointerException, which
            // is not among the caught types and propagates unwrapped.
            indicatorName = indicatorName.toUpperCase();
            System.out.println(indicatorName);

            if("UTILIZACION".equals(indicatorName)){
                indicatorName = "Utilizacion";
                System.out.println("es utilizacion");
            }else if("UTILIZACIONEFECTIVA".equals(indicatorName)){
                System.out.println("es ue"); 
                indicatorName = "Utilización Efectiva";
            }else if("DISPONIBILIDAD".equals(indicatorName)){
                indicatorName = "Disponibilidad";
            }
            
            // Uses the unaccented factory key for utilization, the same as the other name-driven
            // methods.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            //indicators of interface
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();

            //intervals
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // Switches to the accented spelling used by the plugin indicator names before
            // matching.
            if( (indicatorName.equals("Utilizacion")))
                {indicatorName = "Utilización";}


                //subsistemas
                Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
                Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet =  data.entrySet();

                for(Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet)
                {
                    Subsystem ss = e.getKey(); //main subsystem


                    //indicators
                    for(int i = 0; i < indList.size(); i++)
                    {                    
                        PluginIndicator pluginIndicator = indList.get(i);

                        // Exact, case-sensitive match; only the first matching indicator is used.
                        if(pluginIndicator.getName().equals(indicatorName))
                        {

                            StringBuilder indicators = new StringBuilder();
                            //intervals
                            for(int j=0; j<intvList.size(); j++)
                            {
                                IInterval intv = intvList.get(j);
                                double value = pluginData.getValue(ss, pluginIndicator, intv);

                                indicators.append(value);
                                indicators.append(",");

                            }

                            int length = indicators.length();

                            if(length > 0){
                                indicators.replace(length-1, length, "");
                            }

                            //sumo los valores del indicador , con la "," y los calculados
                            Indicators get = indicatorsToUpdate.get(ss.getNickname());
                            // The comma joins old and new parts; with no new intervals the new
                            // part is "" and the value gains a trailing comma, e.g. "0.9,0.8,".
                            get.setIndicatorValue(get.getIndicatorValue()+","+indicators.toString());
                            
                            // merge rather than persist because the row already exists; the
                            // returned managed copy is not kept.
                            fcRmesEngineJpaControllerLocal.merge(get);
                            
                            // Stops after the first match, so each subsystem's row is extended at
                            // most once per call.
                            break;
                        }
                              
                    } //end indicators
                } //end subsystems
        }
        catch(javax.persistence.NoResultException noResult)
        {
            throw new ReportRunTimeException(noResult);
        }
        catch(VisitException ex)
        {
            throw new ReportRunTimeException(ex);
        }
    
    }
    
}
