/*
 * Turns the output of CriticalAnalysisCalculator into CriticalAnalysisRAC results, with one
 * CriticalAnalysis per subsystem holding its consequence and unavailability as strings. The three
 * report methods share one pattern. Each converts the interval to an Interval, runs the calculator
 * over the chain with a propagator, then walks the per-subsystem map of indicator values and picks
 * out keys by name. criticalAnalysisRAC keeps only requested equipments, calculateAndSave also
 * persists one Indicators row per subsystem, and calculateJson builds and propagates its own
 * propagator and formats numbers for display. getSubsystemRiskBlock instead returns the equipments
 * behind the calculator's risk blocks.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.CriticalAnalysis;
import cl.cgs.engine.json.CriticalAnalysisRAC;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Stateless local EJB whose controller and entity manager are injected by the container, so each
 * method builds its result only from its arguments and the database.
 */
@Stateless
@LocalBean
public class CriticalAnalysisReportCalculator {

    private static final transient ILogger LOG = new LoggerWrapper(CriticalAnalysisReportCalculator.class);

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    private final static String PLUGIN_KEY = "mes.criticalanalysis";

    /**
     * Uses the caller's propagator as given and, unlike calculateJson, never calls propagate on
     * it, so the calculator sees whatever state that propagator already holds.
     */
    public CriticalAnalysisRAC criticalAnalysisRAC(int idPlanta, Chain chain, IInterval interval, List<Equipment> list, ISsPropagator propagator) {
        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();
        try {
            // The calculator takes the concrete Interval type, so the interface value is converted
            // before the call.
            Interval intervall = new Interval(interval);
            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(
                    propagator,
                    chain,
                    intervall,
                    false);
            // Maps each subsystem the calculator covered to its indicator values keyed by
            // PluginIndicator; a subsystem absent from this map yields no entry in the result even
            // if it is in list.
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            for (Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Subsystem ss = e.getKey();

                // Only the requested equipments are reported
                if (list.contains(ss)) {
                    CriticalAnalysis criticalAnalysis = new CriticalAnalysis();
                    criticalAnalysis.setNickName(ss.getNickname());
                    criticalAnalysis.setName(ss.getName());
                    // Indicators are matched on their string key; continue inside the switch moves
                    // to the next indicator, and unlisted keys pass through untouched, so a
                    // missing key leaves that field unset.
                    for (Entry<PluginIndicator, Double> f : entrySet1) {
                        PluginIndicator key = f.getKey();
                        key.getName();
                        Double value1 = f.getValue();
                        System.out.println(key.getKey());
                        switch (key.getKey()) {
                            // Here the consequence field is filled from the incidence_percentual
                            // indicator, and String.valueOf prints the raw Double, so 12.5 becomes
                            // "12.5".
                            case "mes.criticalanalysis.incidence_percentual": {
                                criticalAnalysis.setConsecuence(String.valueOf(value1));
                                continue;
                            }

                            case "mes.criticalanalysis.unavail": {
                                criticalAnalysis.setUnavail(String.valueOf(value1));
                                continue;
                            }
                        }
                    }
                    criticalAnalysisList.add(criticalAnalysis);
                }
            }
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        criticalAnalysisRAC.setCriticalAnalysisEquipments(criticalAnalysisList);
        return criticalAnalysisRAC;
    }

    /**
     * Guarda en BBDD el cálculo realizado.
     *
     * @param idPlanta
     * @param chain
     * @param interval
     * @param propagator
     * @param reports
     * @return CriticalAnalysisRAC
     */
    public CriticalAnalysisRAC calculateAndSave(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        LOG.info("Creando Reporte de Criticidad calculateAndSave");

        // CalculatorCache is a shared singleton; the controller must be set on it before its find
        // methods run below, and each call sets it to this bean's injected controller.
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();

        try {
            // The plant's chain row is the scope for resolving each calculated subsystem to its
            // database row by nickname.
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Interval intervall = new Interval(interval);
            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(
                    propagator,
                    chain,
                    intervall,
                    false);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            for (Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                // The Criticidad indicator type is looked up through the cache on every pass of
                // the loop.
                IndicatorsType it = calculatorCache.indicatorsTypeFindByName("Criticidad");
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Subsystem ss = e.getKey();
                // The nickname is the only link between the calculator's Subsystem and the stored
                // Subsystems row within this chain.
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());
                CriticalAnalysis criticalAnalysis = new CriticalAnalysis();
                criticalAnalysis.setNickName(ss.getNickname());
                // Same key matching as in criticalAnalysisRAC, but consequence comes from the
                // consecuence indicator and values are written with Double.toString.
                for (Entry<PluginIndicator, Double> f : entrySet1) {
                    PluginIndicator key = f.getKey();
                    key.getName();
                    switch (key.getKey()) {
                        case "mes.criticalanalysis.consecuence": {
                            criticalAnalysis.setConsecuence(Double.toString(f.getValue()));;
                            continue;
                        }
                        case "mes.criticalanalysis.unavail": {
                            criticalAnalysis.setUnavail(Double.toString(f.getValue()));
                            continue;
                        }
                    }
                }
                Indicators ind = new Indicators();
                StringBuilder indicator = new StringBuilder();
                // Stored strings are appended unquoted, so they land as JSON numbers: unavail 0.25
                // and consecuence 3.0 give {"unavail":0.25,"consecuence":3.0}.
                indicator.append("{\"unavail\":");
                indicator.append(criticalAnalysis.getUnavail());
                indicator.append(",\"consecuence\":");
                indicator.append(criticalAnalysis.getConsecuence());
                indicator.append("}");

                // Each row links the indicator type, the subsystem and the report, with the
                // indicator parameter left null.
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indicator.toString());
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);
                // Persisted inside the loop, so when a later subsystem fails the earlier rows have
                // already been handed to persist.
                fcRmesEngineJpaControllerLocal.persist(ind);

                criticalAnalysisList.add(criticalAnalysis);
            }
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        criticalAnalysisRAC.setCriticalAnalysisEquipments(criticalAnalysisList);
        return criticalAnalysisRAC;
    }

    /**
     * Calcula el valor para indisponibilidad y consecuencia para solo enviar el
     * resultado al Front.
     *
     * @param idPlanta
     * @param chain
     * @param interval
     * @return CriticalAnalysisRAC
     */
    public CriticalAnalysisRAC calculateJson(int idPlanta, Chain chain, IInterval interval) {
        // Keeps up to five decimals and drops trailing zeros, using the default locale's symbols:
        // 0.1234567 formats as 0.12346 and 3.0 as 3.
        DecimalFormat df = new DecimalFormat("#.#####");
        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();

        try {
            Interval intervall = new Interval(interval);
            // This method gets its own propagator and propagates it from the chain's root over the
            // requested interval before the calculator reads it.
            ISsPropagator propagator = PropagatorFactory.getPropagator();
            propagator.propagate(chain.getRootSubsystem(), interval);
            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(
                    propagator,
                    chain,
                    intervall,
                    false);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            // Every subsystem in the calculator output is returned, with no filtering and nothing
            // persisted.
            for (Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Subsystem ss = e.getKey();
                CriticalAnalysis criticalAnalysis = new CriticalAnalysis();
                criticalAnalysis.setNickName(ss.getNickname());
                criticalAnalysis.setName(ss.getName());
                for (Entry<PluginIndicator, Double> f : entrySet1) {
                    PluginIndicator key = f.getKey();
                    key.getName();
                    Double value1 = f.getValue();
                    switch (key.getKey()) {
                        case "mes.criticalanalysis.consecuence": {
                            criticalAnalysis.setConsecuence(String.valueOf(df.format(value1)));
                            continue;
                        }
                        case "mes.criticalanalysis.unavail": {
                            criticalAnalysis.setUnavail(String.valueOf(df.format(value1)));
                            continue;
                        }
                    }
                }
                criticalAnalysisList.add(criticalAnalysis);
            }
        } catch (NoResultException noResult) {
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        criticalAnalysisRAC.setCriticalAnalysisEquipments(criticalAnalysisList);
        return criticalAnalysisRAC;
    }

    /**
     * Returns the equipments behind the calculator's risk blocks, in the order the calculator
     * lists them.
     */
    public List<cl.cgs.rmes.common.Equipment> getSubsystemRiskBlock(Chain chain, IInterval interval, int topN, ISsPropagator propagator, List<Subsystem> criticalBlocks, Boolean isEquipment) {
        List<cl.cgs.rmes.common.Equipment> riskSubsystemList = new ArrayList<>();

        Interval intervall = new Interval(interval);
        List<RiskBlock> riskBlocks = new ArrayList<>();
        // isEquipment is unboxed here, so it must not be null; when false, only the first element
        // of criticalBlocks is analysed with the given topN, and an empty list throws
        // IndexOutOfBoundsException.
        if (!isEquipment) {
            Subsystem ss = criticalBlocks.get(0);
            riskBlocks = CriticalAnalysisCalculator.calculateRiskBlocks(chain, propagator, intervall, ss, topN);
        } else {
            // When true, topN is replaced by the number of given equipments, so three equipments
            // give topN 3 whatever was passed in.
            topN = criticalBlocks.size();
            riskBlocks = CriticalAnalysisCalculator.calculateRiskBlocksByEquipments(chain, propagator, intervall, criticalBlocks, topN);
        }

        for (RiskBlock rs : riskBlocks) {
            // Each risk block's subsystem must be an Equipment or this cast throws
            // ClassCastException, which reaches the caller unwrapped since this method has no try
            // block.
            cl.cgs.rmes.common.Equipment ss = (cl.cgs.rmes.common.Equipment) rs.getSubsystem();
            riskSubsystemList.add(ss);
        }

        return riskSubsystemList;
    }
}
