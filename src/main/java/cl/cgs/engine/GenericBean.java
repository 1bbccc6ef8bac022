package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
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
import java.util.Map.Entry;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Bean Generico para la insercion y calculo de Indicadores
 */

@Stateless
@LocalBean
public class GenericBean {
    private static final transient ILogger LOG = new LoggerWrapper(GenericBean.class);

    SessionContext context;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Metodo para calcular, guardar y devolver los resultados de un Reporte Historico
     */
    public List<SubsystemsJson> calculateAndSave(int idPlanta, Date desde,
                                                 Date hasta,
                                                 Chain chain, IIntervalCutter icutter,
                                                 int metricsByPeriod, String metric,
                                                 Integer days,
                                                 String reportName, String indicatorName,
                                                 ISsPropagator propagator, Reports reports) {
        System.out.println("Creando Reporte de: " + reportName);

        // Se instancia el cache y append el controlador
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        // The cache is a shared singleton; the controller is set on every call so that its lookups
        // use this bean's controller.
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        // Lista que se devuelve
        List<SubsystemsJson> subsystemsList = new ArrayList<>();

        // Empieza el calculo del reporte
        try {
            // Se obtienen los datos necesarios para guardar
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByMetrica(metric);

            IndicatorsParameters indp = new IndicatorsParameters();
            indp.setAmount(metricsByPeriod);
            indp.setIdMetrica(met);

            // Unboxing a null days value throws a NullPointerException here, which is wrapped in a
            // ReportRunTimeException.
            BigInteger daysBigInt = BigInteger.valueOf(days);
            indp.setDays(daysBigInt);

            // Persisted before any Indicators row, because every row created below points to it.
            fcRmesEngineJpaControllerLocal.persist(indp);

            // The calculator is chosen by reportName, while the indicatorName parameter is not
            // used in this method.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(reportName);

            // Se obtiene el pluginData
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            // Se obtienen los indicadores y los intervalos
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // Se obtienen los datos
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            // Se obteniene la llave
            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {
                // Se obtiene el subsistema desde la llave
                Subsystem ss = e.getKey();

                // Se obtiene el subsistema y se almacena en el cache
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());

                // Instancia del indicadorJson que guardara los indicadores para el front
                SubsystemsJson subsJson = new SubsystemsJson();

                // Lista de todos los indicadores
                List<IndicatorsJson> indicatorsList = new ArrayList<>();

                // Se settea el nombre
                subsJson.setnickName(subs.getNickname());

                // Se recorren los indicadores
                for (int i = 0; i < indList.size(); i++) {
                    // Se obtiene el indicador
                    PluginIndicator pluginIndicator = indList.get(i);

                    // Se obtiene el tipo de indicador
                    IndicatorsType it = calculatorCache.indicatorsTypeFindByName(pluginIndicator.getName());

                    // Se recorren los intervalos
                    for (int j = 0; j < intvList.size(); j++) {
                        // Se obtiene el intervalo
                        IInterval intv = intvList.get(j);

                        // Se obtiene el valor
                        double value = pluginData.getValue(ss, pluginIndicator, intv);
                        // Definimos un formato de fecha
                        //Data String pra el front (JSON)
                        DateFormat df = new SimpleDateFormat("MM/dd/yyyy");

                        // Formateamos las fechas como strings para el front
                        String reportDateFrom = df.format(intv.getFromAsDate());
                        String reportDateTo = df.format(intv.getToAsDate());

                        // Instancia de indicador para almacenar en la BBDD
                        Indicators ind = new Indicators();

                        // Se settean los datos
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        // Stored as the text form of the double, for example "0.95", or "NaN" when
                        // the calculator returns NaN.
                        ind.setIndicatorValue(String.valueOf(value));
                        ind.setIdIndicatorParameter(indp);
                        ind.setIdReport(reports);

                        // Se persiste el indicador
                        fcRmesEngineJpaControllerLocal.persist(ind);

                        // Instancia de indicadores para el valor de Retorno
                        IndicatorsJson indicator = new IndicatorsJson();

                        // Se settean los datos del indicador
                        indicator.setDesde(reportDateFrom);
                        indicator.setHasta(reportDateTo);
                        indicator.setIndicatorValue(value);

                        // Se agrega el indicador
                        indicatorsList.add(indicator);
                    }
                }
                // Se agregan los indicadores y el subsistema a las listas, una vez por subsistema,
                // con los valores de todos sus indicadores
                subsJson.setIndicatorsList(indicatorsList);
                subsystemsList.add(subsJson);
            }
            //Termina el calculateAndSave / Termina una devolucion de json al front
            return subsystemsList;
        } catch (NoResultException noResult) {
            // TODO hacer excepcion personalizada
            noResult.printStackTrace();
            // NoResultException is caught before the general Exception clause so that its stack
            // trace is printed; both end up as ReportRunTimeException.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Metodo para devolver Reportes Historicos
     * en formato Json para el front de JS
     */
    public List<SubsystemsJson> calculateJson(int idPlanta, Date desde,
                                              Date hasta,
                                              Chain chain, IIntervalCutter icutter,
                                              int metricsByPeriod, String metric,
                                              Integer days,
                                              String reportName, String indicatorName,
                                              ISsPropagator propagator) {
        System.out.println(indicatorName);
        // Upper-casing first makes the match case-insensitive for the three recognised names. Any
        // other name reaches the factory upper-cased.
        indicatorName = indicatorName.toUpperCase();
        System.out.println(indicatorName);
        if ("UTILIZACION".equals(indicatorName)) {
            indicatorName = "Utilizacion";
            System.out.println("es utilizacion");
        } else if ("UTILIZACIONEFECTIVA".equals(indicatorName)) {
            System.out.println("es ue");
            indicatorName = "Utilización Efectiva";
        } else if ("DISPONIBILIDAD".equals(indicatorName)) {
            indicatorName = "Disponibilidad";
        }

        // Lista de vuelta
        List<SubsystemsJson> subsystemsList = new ArrayList<>();

        // Calculo del reporte
        try {

            // The factory is keyed by indicator name, so each recognised request selects its own
            // calculator.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            // Obtenemos el pluginData
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            // Se obtienen los indicadores y los intervalos
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // The plugin reports this indicator with an accent, unlike the factory key, so the
            // name is changed only after the calculator lookup.
            if (indicatorName.equals("Utilizacion")) {
                indicatorName = "Utilización";
            }

            // Obtenemos los datos
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            // Obtenemos la llave
            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {
                // Obtenemos el subsistema desde la llave
                Subsystem ss = e.getKey();
                // Instancia del indicadorJson, se setean los datos necesarios
                SubsystemsJson subsJson = new SubsystemsJson();

                // Lista de todos los indicadores
                List<IndicatorsJson> indicatorsList = new ArrayList<>();

                // Seteo de datos necesarios del ss
                subsJson.setName(ss.getName());
                subsJson.setnickName(ss.getNickname());

                // Recorremos los indicadores
                for (int i = 0; i < indList.size(); i++) {
                    // Obtenemos el indicador
                    PluginIndicator pluginIndicator = indList.get(i);

                    // Si el nombre del indicador enviado es igual
                    // al nombre del indicador interno
                    if (pluginIndicator.getName().equals(indicatorName)) {

                        // Recorremos por la cantidad de intervalos
                        for (int j = 0; j < intvList.size(); j++) {
                            // Se obtiene el intervalo
                            IInterval intv = intvList.get(j);

                            // Se obtiene el valor
                            double value = pluginData.getValue(ss, pluginIndicator, intv);

                            // Definimos un formato de fecha
                            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

                            // Formateamos las fechas como strings para poder
                            // agregarlas a la lista de indicadores para el front
                            String reportDateFrom = df.format(intv.getFromAsDate());
                            String reportDateTo = df.format(intv.getToAsDate());

                            // Instancia de indicadores para el valor de Retorno
                            IndicatorsJson indicator = new IndicatorsJson();

                            /**
                             * Se settean los valores que se enviaran al front
                             */
                            indicator.setDesde(reportDateFrom);
                            indicator.setHasta(reportDateTo);
                            indicator.setIndicatorValue(value);

                            // Se agrega el indicador
                            indicatorsList.add(indicator);
                        }
                        // Lista de indicadores, se agrega a la lista de subsistema
                        subsJson.setIndicatorsList(indicatorsList);
                        // Lista de todos los subsistemas
                        subsystemsList.add(subsJson);
                        // Stops after the first indicator with a matching name, so each subsystem
                        // is added at most once.
                        break;
                    }
                }
            }
            // Retorno como JSON
            return subsystemsList;
        } catch (NoResultException noResult) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(noResult);
        } catch (VisitException ex) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Metodos para devolver Reportes json
     *
     * @param idPlanta idplanta
     * @param desde desde
     * @param hasta hasta
     * @param chain cahin
     * @param icutter icutter
     * @param metricsByPeriod metricsByPeriod
     * @param metric metric
     * @param days days
     * @param reportName reportName
     * @param indicatorName indicatorName
     * @param propagator propagator
     * @return LIST<HistoricSubsystems>
     */
    public List<HistoricSubsystems> calculateNewJson(int idPlanta, Date desde,
                                                     Date hasta, Chain chain,
                                                     IIntervalCutter icutter,
                                                     int metricsByPeriod, String metric, Integer days,
                                                     String reportName, String indicatorName,
                                                     ISsPropagator propagator) {
        System.out.println(indicatorName);
        indicatorName = indicatorName.toUpperCase();
        System.out.println(indicatorName);
        if ("UTILIZACION".equals(indicatorName)) {
            indicatorName = "Utilizacion";
            System.out.println("es utilizacion");
        } else if ("UTILIZACIONEFECTIVA".equals(indicatorName)) {
            System.out.println("es ue");
            indicatorName = "Utilización Efectiva";
        } else if ("DISPONIBILIDAD".equals(indicatorName)) {
            indicatorName = "Disponibilidad";
        }

        List<HistoricSubsystems> subsystemsList = new ArrayList<>();

        // Empieza el calculo del reporte
        try {

            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // Switched after the factory lookup: the factory takes the unaccented name and the
            // plugin indicator uses the accented one.
            if (indicatorName.equals("Utilizacion")) {
                indicatorName = "Utilización";
            }

            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();

                HistoricSubsystems subsJson = new HistoricSubsystems();

                List<Double> indicatorsList = new ArrayList<>();

                String valuesString = "";
                subsJson.setName(ss.getName());
                subsJson.setnickName(ss.getNickname());

                for (int i = 0; i < indList.size(); i++) {

                    PluginIndicator pluginIndicator = indList.get(i);

                    if (pluginIndicator.getName().equals(indicatorName)) {

                        for (int j = 0; j < intvList.size(); j++) {

                            IInterval intv = intvList.get(j);
                            double value = pluginData.getValue(ss, pluginIndicator, intv);

                            HistoricJson indicator = new HistoricJson();
                            indicator.setIndicatorValue(value);
                            // Every value is followed by a comma, and here the trailing comma is
                            // kept, so two intervals give "0.9,1.0,". With no intervals an empty
                            // string is returned.
                            valuesString = valuesString + value + ",";


                            indicatorsList.add(value);
                        }
                        // Only the joined string reaches the result; the intermediate HistoricJson
                        // and the list of values are not attached to it.
                        subsJson.setValuesString(valuesString);
                        subsystemsList.add(subsJson);
                        break;
                    }
                }
            }
            return subsystemsList;
        } catch (NoResultException noResult) {
            // TODO hacer excepcion personalizada
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Metodos para devolver Reportes Historicos
     * en formato Json para el front de JS
     */
    public DisponibilidadSistemica calculateAUUEJsonRAC(int idPlanta,
                                                        Chain chain, IIntervalCutter icutter,
                                                        int metricsByPeriod,
                                                        String metric, List<Subsystem> list,
                                                        List<Equipment> listCritical, ISsPropagator propagator) {

        DisponibilidadSistemica AUUE = new DisponibilidadSistemica();

        List<AUUERAC> disponibilidadConf = new ArrayList<>();

        List<AUUERAC> top3Disponibilidad = new ArrayList<>();

        try {


            ICalculatorInterface calculator = CalculatorFactory.getCalculator("Disponibilidad");

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();
                // Membership is tested with contains, so it depends on how Subsystem defines
                // equality. listCritical holds Equipment, and a Subsystem can only match it if
                // equals allows that.
                if (list.contains(ss)) {
                    // Instancia del indicadorJson, se setean los datos necesarios
                    AUUERAC sysAvail = new AUUERAC();

                    // Lista de todos los indicadores
                    List<IndicatorsJson> availList = new ArrayList<>();
                    List<IndicatorsJson> UEList = new ArrayList<>();


                    sysAvail.setName(ss.getName());
                    sysAvail.setNickName(ss.getNickname());


                    for (int i = 0; i < indList.size(); i++) {

                        PluginIndicator pluginIndicator = indList.get(i);

                        // The names have to match the plugin's spelling exactly, including the
                        // accent in "Utilización Efectiva"; an indicator with any other name is
                        // ignored.
                        if (pluginIndicator.getName().equals("Disponibilidad")) {

                            for (int j = 0; j < intvList.size(); j++) {

                                IInterval intv = intvList.get(j);

                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);

                                availList.add(indicator);
                            }
                            sysAvail.setAvailList(availList);

                        } else if (pluginIndicator.getName().equals("Utilización Efectiva")) {

                            for (int j = 0; j < intvList.size(); j++) {

                                IInterval intv = intvList.get(j);

                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);

                                UEList.add(indicator);
                            }
                            sysAvail.setUEList(UEList);
                        }
                    }
                    disponibilidadConf.add(sysAvail);
                    // Setting the list again on every match is harmless, because it is always the
                    // same list object. If nothing matches, setAvail is never called.
                    AUUE.setAvail(disponibilidadConf);
                }
                if (listCritical.contains(ss)) {
                    AUUERAC top3Avail = new AUUERAC();

                    // Lista de todos los indicadores
                    List<IndicatorsJson> availListTOP3 = new ArrayList<>();
                    List<IndicatorsJson> UEListTOP3 = new ArrayList<>();


                    top3Avail.setName(ss.getName());
                    top3Avail.setNickName(ss.getNickname());


                    for (int i = 0; i < indList.size(); i++) {

                        PluginIndicator pluginIndicator = indList.get(i);

                        if (pluginIndicator.getName().equals("Disponibilidad")) {

                            for (int j = 0; j < intvList.size(); j++) {

                                IInterval intv = intvList.get(j);

                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);

                                availListTOP3.add(indicator);
                            }
                            top3Avail.setAvailList(availListTOP3);

                        } else if (pluginIndicator.getName().equals("Utilización Efectiva")) {

                            for (int j = 0; j < intvList.size(); j++) {

                                IInterval intv = intvList.get(j);

                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pluginIndicator);

                                UEListTOP3.add(indicator);
                            }
                            top3Avail.setUEList(UEListTOP3);
                        }
                    }
                    top3Disponibilidad.add(top3Avail);
                    // As with setAvail above, setAvailUETOP3 is never called when no subsystem is
                    // in listCritical.
                    AUUE.setAvailUETOP3(top3Disponibilidad);
                }
            }
            // Retorno como JSON
            return AUUE;
        } catch (NoResultException noResult) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Metodos para devolver Reportes Historicos
     * en formato Json para el front de JS
     */
    public MeanTimesRAC meanTimesRAC(int idPlanta,
                                     Chain chain, IIntervalCutter icutter,
                                     int metricsByPeriod,
                                     String metric, List<Equipment> listCritical,
                                     String[] indicators, ISsPropagator propagator) {

        MeanTimesRAC meanTimes = new MeanTimesRAC();

        List<MTListRAC> top3MeanTimes = new ArrayList<>();

        try {

            ICalculatorInterface calculator = CalculatorFactory.getCalculator("MTBF");

            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);


            List<PluginIndicator> indList = pluginData.getOrdererIndicators();

            List<IInterval> intvList = pluginData.getOrdererIntervals();

            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();
                if (listCritical.contains(ss)) {
                    // Instancia del indicadorJson, se setean los datos necesarios
                    MTListRAC top3MT = new MTListRAC();

                    // Lista de todos los indicadores
                    List<IndicatorsMeanTimes> availListTOP3 = new ArrayList<>();
                    List<IndicatorsMeanTimes> UEListTOP3 = new ArrayList<>();

                    top3MT.setName(ss.getName());
                    top3MT.setNickName(ss.getNickname());


                    for (int i = 0; i < indList.size(); i++) {

                        PluginIndicator pluginIndicator = indList.get(i);


                        // An empty indicators array throws an ArrayIndexOutOfBoundsException here,
                        // which is wrapped in a ReportRunTimeException.
                        if (pluginIndicator.getName().equals(indicators[0])) {

                            for (int j = 0; j < intvList.size(); j++) {

                                IInterval intv = intvList.get(j);

                                IndicatorsMeanTimes indicator = newIndicatorMeanTime(ss, intv, pluginData, pluginIndicator);

                                availListTOP3.add(indicator);
                            }
                            top3MT.setFirstIndicator(availListTOP3);

                        } else if (indicators.length > 1 && pluginIndicator.getName().equals(indicators[1])) {

                            for (int j = 0; j < intvList.size(); j++) {

                                IInterval intv = intvList.get(j);

                                IndicatorsMeanTimes indicator = newIndicatorMeanTime(ss, intv, pluginData, pluginIndicator);

                                UEListTOP3.add(indicator);
                            }
                            top3MT.setSecondIndicator(UEListTOP3);
                        }
                    }
                    top3MeanTimes.add(top3MT);
                }
            }
        } catch (NoResultException noResult) {
            // TODO hacer excepcion personalizada
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(ex);
        }
        // The list is set only after the loop has finished, so if an exception is thrown no
        // partial result is returned.
        meanTimes.setMeanTimesTOP3(top3MeanTimes);
        return meanTimes;
    }

    /**
     * Builds one front-end entry for a subsystem, indicator and interval. Dates are formatted as
     * dd/MM/yyyy, which differs from the MM/dd/yyyy and yyyy/MM/dd formats used by the other
     * methods.
     */
    public IndicatorsJson newIndicator(Subsystem ss, IInterval intv, PluginCalculatorPeriodData pluginData, PluginIndicator pluginIndicator) {

        double value = pluginData.getValue(ss, pluginIndicator, intv);

        // Definimos un formato de fecha
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        // Instancia de indicadores para el valor de Retorno
        IndicatorsJson indicator = new IndicatorsJson();

        /**
         * Se settean los valores que se enviaran al front
         */
        indicator.setDesde(df.format(intv.getFromAsDate()));
        indicator.setHasta(df.format(intv.getToAsDate()));
        indicator.setIndicatorValue(value);
        return indicator;
    }

    /**
     * Same as newIndicator but also records the indicator name, so that entries from the first and
     * second requested indicators can be told apart.
     */
    public IndicatorsMeanTimes newIndicatorMeanTime(Subsystem ss, IInterval intv, PluginCalculatorPeriodData pluginData, PluginIndicator pluginIndicator) {

        double value = pluginData.getValue(ss, pluginIndicator, intv);

        // Definimos un formato de fecha
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        // Instancia de indicadores para el valor de Retorno
        IndicatorsMeanTimes indicator = new IndicatorsMeanTimes();

        /**
         * Se settean los valores que se enviaran al front
         */
        indicator.setDesde(df.format(intv.getFromAsDate()));
        indicator.setHasta(df.format(intv.getToAsDate()));
        indicator.setIndicatorValue(value);
        indicator.setIdIndicator(pluginIndicator.getName());

        return indicator;
    }

    /**
     * Runs the "Disponibilidad" calculator once and stores, for each subsystem and for each
     * indicator with a known type, a single row that holds every interval value separated by
     * commas.
     */
    public void calculateAndSaveNewAUUE(int idPlanta, Chain chain,
                                        IIntervalCutter icutter, ISsPropagator propagator,
                                        Reports reports,
                                        IndicatorsParameters indp, Configuration configuration) {
        // Se instancia el cache y append el controlador
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {
            // Se obtienen los datos necesarios para guardar
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            ICalculatorInterface calculator = CalculatorFactory.getCalculator("Disponibilidad");

            // Must run before calculate so that the calculation uses this configuration.
            calculator.setConfiguration(configuration);

            long timeStart = System.currentTimeMillis();

            // Se obtiene el pluginData
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            long timeEnd = System.currentTimeMillis();

            // Integer division truncates to whole seconds, so a run of 1999 ms is logged as 1.
            long duration = (timeEnd - timeStart) / 1000; // segundos

            LOG.info("TIEMPO calculate propagator: " + duration);

            // Se obtienen los indicadores y los intervalos
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // Se obtienen los datos
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            LOG.info("CANTIDAD entrySet: " + entrySet.size());
            LOG.info("CANTIDAD indList: " + indList.size());
            LOG.info("CANTIDAD intvList: " + intvList.size());

            // The timer is reset so that the second logged duration covers only the persisting
            // loop and not the calculation.
            timeStart = System.currentTimeMillis();

            // Obtiene los subsystemas
            for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {
                // Se obtiene el subsistema desde la llave
                Subsystem ss = e.getKey();

                // Se obtiene el subsistema y se almacena en el cache
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());

                // Se recorren los indicadores
                for (int i = 0; i < indList.size(); i++) {
                    // Se obtiene el indicador
                    PluginIndicator pluginIndicator = indList.get(i);

                    // Se obtiene el tipo de indicador
                    IndicatorsType it = calculatorCache.indicatorsTypeFindByName(pluginIndicator.getName());

                    // Indicators whose name has no IndicatorsType in the cache are skipped, so
                    // nothing is stored for them.
                    if (it != null) {

                        // Instancia de indicador para almacenar en la BBDD
                        Indicators ind = new Indicators();

                        // Se settean los datos
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indp);
                        ind.setIdReport(reports);

                        // StringBuilder que almacenara todos los valores de los indicadores
                        StringBuilder indicators = new StringBuilder();

                        // Se recorren los intervalos
                        for (int j = 0; j < intvList.size(); j++) {
                            // Se obtiene el intervalo
                            IInterval intv = intvList.get(j);

                            // Se obtiene el valor
                            double value = pluginData.getValue(ss, pluginIndicator, intv);

                            // Se almacenan los indicadores en el StringBuilder y
                            // se separan por una coma ','
                            indicators.append(value);
                            indicators.append(",");
                        }
                        // Se obtiene el largo del String Builder.
                        int length = indicators.length();
                        // SI el largo es mayor a 0, se elimina la coma
                        // que quedo al final para poder hacer el split de los valores
                        if (length > 0)
                            indicators.replace(length - 1, length, "");

                        // Toman el valor de los indicadores como String
                        ind.setIndicatorValue(indicators.toString());
                        // Se persiste el indicador
                        fcRmesEngineJpaControllerLocal.persist(ind);
                    }

                }
            }

            // Closes the timing of the insert loop that started at timeStart above.
            timeEnd = System.currentTimeMillis();

            duration = (timeEnd - timeStart) / 1000; // segundos

            LOG.info("TIEMPO inserciones pluginData: " + duration);

        } catch (NoResultException | VisitException noResult) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Same procedure as calculateAndSaveNewAUUE but using the "MTBF" calculator. Here every
     * indicator is stored, including those whose type lookup comes back null, so an Indicators row
     * may be persisted without an indicator type.
     */
    public void calculateAndSaveNewMT(int idPlanta, Chain chain,
                                      IIntervalCutter icutter, ISsPropagator propagator,
                                      Reports reports,
                                      IndicatorsParameters indp, Configuration configuration) {
        // Se instancia el cache y append el controlador
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {
            // Se obtienen los datos necesarios para guardar
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            ICalculatorInterface calculator = CalculatorFactory.getCalculator("MTBF");

            // The configuration has to be set before calculate, because calculate is what uses the
            // calculator's state.
            calculator.setConfiguration(configuration);

            long timeStart = System.currentTimeMillis();

            // Se obtiene el pluginData
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            long timeEnd = System.currentTimeMillis();

            long duration = (timeEnd - timeStart) / 1000; // segundos

            LOG.info("TIEMPO calculate propagator: " + duration);

            // Se obtienen los indicadores y los intervalos
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // Se obtienen los datos
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            LOG.info("CANTIDAD entrySet: " + entrySet.size());
            LOG.info("CANTIDAD indList: " + indList.size());
            LOG.info("CANTIDAD intvList: " + intvList.size());

            timeStart = System.currentTimeMillis();

            // Obtiene los subsistemas
            for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {
                // Se obtiene el subsistema desde la llave
                Subsystem ss = e.getKey();

                // Se obtiene el subsistema y se almacena en el cache
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());

                // Se recorren los indicadores
                for (int i = 0; i < indList.size(); i++) {
                    // Se obtiene el indicador
                    PluginIndicator pluginIndicator = indList.get(i);

                    // Se obtiene el tipo de indicador
                    IndicatorsType it = calculatorCache.indicatorsTypeFindByName(pluginIndicator.getName());

                    // Instancia de indicador para almacenar en la BBDD
                    Indicators ind = new Indicators();

                    // Se settean los datos
                    ind.setIdIndicatorType(it);
                    ind.setIdSubsystem(subs);
                    ind.setIdIndicatorParameter(indp);
                    ind.setIdReport(reports);

                    // StringBuilder que almacenara todos los valores de los indicadores
                    StringBuilder indicators = new StringBuilder();

                    // Se recorren los intervalos
                    for (int j = 0; j < intvList.size(); j++) {
                        // Se obtiene el intervalo
                        IInterval intv = intvList.get(j);

                        // Se obtiene el valor
                        double value = pluginData.getValue(ss, pluginIndicator, intv);

                        // Se almacenan los indicadores en el StringBuilder y
                        // se separan por una coma ','
                        indicators.append(value);
                        // Each value is followed by a comma, and the trailing comma is removed
                        // below. With no intervals the builder stays empty and an empty string is
                        // stored.
                        indicators.append(",");
                    }
                    // Se obtiene el largo del String Builder.
                    int length = indicators.length();
                    // SI el largo es mayor a 0, se elimina la coma
                    // que quedo al final para poder hacer el split de los valores
                    if (length > 0)
                        indicators.replace(length - 1, length, "");

                    // Toman el valor de los indicadores como String
                    ind.setIndicatorValue(indicators.toString());
                    // Se persiste el indicador
                    fcRmesEngineJpaControllerLocal.persist(ind);


                }
            }

            timeEnd = System.currentTimeMillis();

            duration = (timeEnd - timeStart) / 1000; // segundos

            LOG.info("TIEMPO inserciones pluginData: " + duration);

        } catch (NoResultException | VisitException noResult) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Calculates a single named indicator and stores one Indicators row per subsystem. All
     * interval values go into that one row as a comma-separated string, in interval order.
     */
    public void calculateAndSaveNewSingleIndicator(int idPlanta, Chain chain,
                                                   IIntervalCutter icutter,
                                                   String indicatorName, ISsPropagator propagator,
                                                   Reports reports,
                                                   IndicatorsParameters indp) {
        System.out.println("Generando indicadores de: " + indicatorName);

        // Se instancia el cache y append el controlador
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {

            System.out.println(indicatorName);
            indicatorName = indicatorName.toUpperCase();
            System.out.println(indicatorName);
            // Maps the upper-cased request onto the exact names used by the factory and the
            // plugin. Any other input stays upper-cased and is unlikely to match a plugin
            // indicator name.
            if ("UTILIZACION".equals(indicatorName)) {
                indicatorName = "Utilizacion";
                System.out.println("es utilizacion");
            } else if ("UTILIZACIONEFECTIVA".equals(indicatorName)) {
                System.out.println("es ue");
                indicatorName = "Utilización Efectiva";
            } else if ("DISPONIBILIDAD".equals(indicatorName)) {
                indicatorName = "Disponibilidad";
            }

            // Se obtienen los datos necesarios para guardar
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            // Se obtiene el pluginData
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            // Se obtienen los indicadores y los intervalos
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // The lookup above needs the unaccented name, while this comparison needs the accented
            // name returned by the plugin, so the order of these two steps matters.
            if (indicatorName.equals("Utilizacion")) {
                indicatorName = "Utilización";
            }

            // Se obtienen los datos
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            // Obtiene los subsistemas
            for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {
                // Se obtiene el subsistema desde la llave
                Subsystem ss = e.getKey();

                // Se obtiene el subsistema y se almacena en el cache
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());

                // Se recorren los indicadores
                for (int i = 0; i < indList.size(); i++) {
                    // Se obtiene el indicador
                    PluginIndicator pluginIndicator = indList.get(i);

                    // Only the indicator whose name equals the normalised request is stored; the
                    // break below means a repeated name is stored only once per subsystem.
                    if (pluginIndicator.getName().equals(indicatorName)) {
                        // Se obtiene el tipo de indicador
                        IndicatorsType it = calculatorCache.indicatorsTypeFindByName(pluginIndicator.getName());

                        // Instancia de indicador para almacenar en la BBDD
                        Indicators ind = new Indicators();

                        // Se settean los datos
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indp);
                        ind.setIdReport(reports);

                        // StringBuilder que almacenara todos los valores de los indicadores
                        StringBuilder indicators = new StringBuilder();

                        // Se recorren los intervalos
                        for (int j = 0; j < intvList.size(); j++) {
                            // Se obtiene el intervalo
                            IInterval intv = intvList.get(j);

                            // Se obtiene el valor
                            double value = pluginData.getValue(ss, pluginIndicator, intv);

                            // Se almacenan los indicadores en el StringBuilder y
                            // se separan por una coma ','
                            indicators.append(value);
                            // A comma is written after every value and the last one is removed
                            // below, so the values 0.9 and 1.0 are stored as "0.9,1.0".
                            indicators.append(",");
                        }
                        // Se obtiene el largo del String Builder.
                        int length = indicators.length();
                        // SI el largo es mayor a 0, se elimina la coma
                        // que quedo al final para poder hacer el split de los valores
                        if (length > 0)
                            indicators.replace(length - 1, length, "");

                        // Toman el valor de los indicadores como String
                        ind.setIndicatorValue(indicators.toString());

                        // Se persiste el indicador
                        fcRmesEngineJpaControllerLocal.persist(ind);
                        break;
                    }

                }
            }
        } catch (NoResultException noResult) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(ex);
        }
    }


    /**
     * Truncates toward negative infinity at five decimal places: 0.1234567 becomes 0.12345 and
     * -0.1234567 becomes -0.12346. Because of binary floating point, a value that already has five
     * decimals may come out one unit lower.
     */
    public static double roundDown5(double d) {
        // d * 100000 has to stay within the range that floor can represent exactly; beyond about
        // 9e10 the fraction digits are already lost.
        return (Math.floor(d * 100000) / 100000);
    }

    /**
     * Appends newly calculated interval values to indicators that already exist instead of
     * creating new rows. The map is keyed by subsystem nickname and must hold an entry for every
     * subsystem the calculator returns that carries the requested indicator.
     */
    public void calculateAndSaveNewAcumulativeSingleIndicator(int idPlanta,
                                                              Chain chain, IIntervalCutter icutter,
                                                              String indicatorName, ISsPropagator propagator,
                                                              Map<String, Indicators> indicatorsToUpdate) {

        LOG.info("Actualizando los indicadores de: " + indicatorName);
        try {

            // The incoming name is upper-cased and mapped to the exact spelling that both
            // CalculatorFactory and the plugin indicator names use. Names outside these three
            // cases are passed on upper-cased and unchanged.
            System.out.println(indicatorName);
            indicatorName = indicatorName.toUpperCase();
            System.out.println(indicatorName);
            if ("UTILIZACION".equals(indicatorName)) {
                indicatorName = "Utilizacion";
                System.out.println("es utilizacion");
            } else if ("UTILIZACIONEFECTIVA".equals(indicatorName)) {
                System.out.println("es ue");
                indicatorName = "Utilización Efectiva";
            } else if ("DISPONIBILIDAD".equals(indicatorName)) {
                indicatorName = "Disponibilidad";
            }

            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);

            // Se obtiene el pluginData
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            // Se obtienen los indicadores y los intervalos
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();

            // The calculator is looked up with the unaccented "Utilizacion", but the indicators it
            // returns are compared against the accented "Utilización", so the name is switched
            // only after getCalculator has run.
            if (indicatorName.equals("Utilizacion")) {
                indicatorName = "Utilización";
            }

            // Se obtienen los datos
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            // Definimos un entrySet para poder iterar sobre el mapa
            Set<Map.Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            // Obtiene los subsistemas
            for (Map.Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {
                // Se obtiene el subsistema desde la llave
                Subsystem ss = e.getKey();

                // Se recorren los indicadores
                for (int i = 0; i < indList.size(); i++) {
                    // Se obtiene el indicador
                    PluginIndicator pluginIndicator = indList.get(i);

                    if (pluginIndicator.getName().equals(indicatorName)) {
                        // StringBuilder que almacenara todos los valores de los indicadores
                        StringBuilder indicators = new StringBuilder();

                        // Se recorren los intervalos
                        for (int j = 0; j < intvList.size(); j++) {
                            // Se obtiene el intervalo
                            IInterval intv = intvList.get(j);

                            // Se obtiene el valor
                            double value = pluginData.getValue(ss, pluginIndicator, intv);

                            // Se almacenan los indicadores en el StringBuilder y
                            // se separan por una coma ','
                            indicators.append(value);
                            indicators.append(",");
                        }

                        // Se obtiene el largo del String Builder.
                        int length = indicators.length();
                        // SI el largo es mayor a 0, se elimina la coma
                        // que quedo al final para poder hacer el split de los valores
                        if (length > 0)
                            indicators.replace(length - 1, length, "");

                        // Se obtiene el indicador a actualizar
                        Indicators get = indicatorsToUpdate.get(ss.getNickname());

                        // Se updatea el valor del indicador y se concatena con los valores nuevos
                        get.setIndicatorValue(get.getIndicatorValue() + "," + indicators.toString());

                        // Se actualiza/persiste
                        fcRmesEngineJpaControllerLocal.merge(get);
                        // Only the first indicator whose name matches is merged for each
                        // subsystem; later ones with the same name are ignored.
                        break;
                    }
                }
            }
        } catch (NoResultException noResult) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(noResult);
        } catch (VisitException ex) {
            // TODO hacer excepcion personalizada
            throw new ReportRunTimeException(ex);
        }
    }
}
