/*
 * Runs the criticality plugin calculator over a chain and interval and turns its result, a map
 * from each subsystem to its indicator values, into CriticalAnalysis records. criticalAnalysisRAC
 * keeps only subsystems found in a given equipment list. calculateAndSave also writes one
 * Indicators row per subsystem under a report. calculateJson obtains and propagates its own
 * propagator and formats the numbers. The other methods use the propagator they are given as is;
 * calculateJson shows the order they rely on, propagating from the chain's root subsystem before
 * calculating. getSubsystemRiskBlock asks the calculator for risk blocks, either for one critical
 * block or for a list of equipments.
 */
package cl.cgs.engine;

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
 *
 * esta clase calcula la información correspondiente a criticidad
 */
@Stateless
@LocalBean
public class CriticalAnalysisReportCalculator {

    private static final transient ILogger LOG = new LoggerWrapper(CriticalAnalysisReportCalculator.class);

    /**
     * Container-injected JPA controller; calculateAndSave uses it to find the chain, the indicator
     * type and each subsystem row, and to persist indicators.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Prefix of the plugin's indicator keys; joined with a literal it forms a compile-time
     * constant, which is what lets the switch statements below use it in case labels.
     */
    private static final String PLUGIN_KEY = "mes.criticalanalysis";

    /**
     *
     * Calcular la criticidad de los bloques de riesgo indicados para RAC
     *
     * @param list Bloques de Riesgo
     * @param propagator instancia de ISsPropagator
     */
    public CriticalAnalysisRAC criticalAnalysisRAC(int idPlanta, Chain chain, IInterval interval, List<Equipment> list, ISsPropagator propagator) {

        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();

        try {
            // The calculator takes the concrete Interval, so the incoming IInterval is wrapped
            // into one.
            Interval intervall = new Interval(interval);

            //calcular plugin criticidad para obtener criticalidad para todos los bloques incluyendo equipos
            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(propagator, chain, intervall, false);
            // data holds one inner map per subsystem, and the loop below reads only two of its
            // keys.
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();

            //obtener criticidad por block
            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();

                Subsystem ss = e.getKey();

                // A record is produced only for a subsystem that equals an element of the list, by
                // its equals method; all others are skipped, so an empty list yields an empty
                // result.
                if (list.contains(ss)) {
                    CriticalAnalysis criticalAnalysis = new CriticalAnalysis();

                    criticalAnalysis.setNickName(ss.getNickname());
                    criticalAnalysis.setName(ss.getName());

                    for (Entry<PluginIndicator, Double> f : entrySet1) {
                        final PluginIndicator key = f.getKey();
                        key.getName();
                        final Double value1 = f.getValue();
                        System.out.println(key.getKey());

                        // A null indicator key makes this switch throw NullPointerException, and
                        // keys other than the two below are ignored. Here the consequence field is
                        // filled from the incidence_percentual indicator, while the other methods
                        // fill it from the consecuence indicator.
                        switch (key.getKey()) {
                            case PLUGIN_KEY + ".incidence_percentual":
                                // String.valueOf on a Double gives its toString: 0.25 becomes
                                // "0.25", and a null value becomes the text "null".
                                criticalAnalysis.setConsecuence(String.valueOf(value1));
                                break;

                            case PLUGIN_KEY + ".unavail":
                                criticalAnalysis.setUnavail(String.valueOf(value1));
                                break;
                        }

                    }

                    criticalAnalysisList.add(criticalAnalysis);

                }

            }

        } catch (Exception ex) {
            // Every failure reaches callers as one runtime exception type, and they never receive
            // a half-built list.
            throw new ReportRunTimeException(ex);

        }

        criticalAnalysisRAC.setCriticalAnalysisEquipments(criticalAnalysisList);

        return criticalAnalysisRAC;
    }

    /**
     *
     * calculo de criticalidad para el REPORTE DE INDICADORES
     */
    public CriticalAnalysisRAC calculateAndSave(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        LOG.info("Creando Reporte de Criticidad calculateAndSave");
        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();

        try {
            // The plant's chain row is needed to look up each subsystem row by nickname.
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Interval intervall = new Interval(interval);
            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(propagator, chain, intervall, false);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {

                // The Criticidad indicator type is queried again on every pass of the loop.
                IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Criticidad");

                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();

                Subsystem ss = e.getKey();
                // Maps the calculator's subsystem to its database row by nickname within the
                // plant's chain.
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
                
                CriticalAnalysis criticalAnalysis = new CriticalAnalysis();

                // Only the nickname is set here, so records returned by this method carry no name.
                criticalAnalysis.setNickName(ss.getNickname());

                for (Entry<PluginIndicator, Double> f : entrySet1) {
                    final PluginIndicator key = f.getKey();
                    key.getName();

                    switch (key.getKey()) {
                        case PLUGIN_KEY + ".consecuence":
                            criticalAnalysis.setConsecuence(Double.toString(f.getValue()));
                            break;

                        case PLUGIN_KEY + ".unavail":
                            criticalAnalysis.setUnavail(Double.toString(f.getValue()));
                            break;
                    }

                }

                // Example: unavail 0.5 and consequence 12.0 give the stored value
                // {"unavail":0.5,"consecuence":12.0}. Whatever the getters return is appended
                // unquoted and unescaped.
                final Indicators ind = new Indicators();

                StringBuilder indicator = new StringBuilder();
                indicator.append("{");
                indicator.append('"');
                indicator.append("unavail");
                indicator.append('"');
                indicator.append(":");
                indicator.append(criticalAnalysis.getUnavail());
                indicator.append(",");
                indicator.append('"');
                indicator.append("consecuence");
                indicator.append('"');
                indicator.append(":");
                indicator.append(criticalAnalysis.getConsecuence());
                indicator.append("}");

                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indicator.toString());
                // Criticality rows have no indicator parameter and are tied to the given report.
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);
                // Each row is persisted as soon as it is built, so rows for earlier subsystems
                // have already gone to the controller if a later one fails.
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
     *
     * Obtener información para devolver como JSON
     */
    public CriticalAnalysisRAC calculateJson(int idPlanta, Chain chain, IInterval interval) {
        // Keeps up to five decimals, drops trailing zeros and rounds half-even: 0.1234567 becomes
        // "0.12346" and 2.0 becomes "2". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.#####");

        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();

        try {
            Interval intervall = new Interval(interval);
            // Propagation runs over the root subsystem with the original interval before the
            // calculator is called, so callers need not prepare a propagator.
            ISsPropagator propagator = PropagatorFactory.getPropagator();
            propagator.propagate(chain.getRootSubsystem(), interval);
            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(propagator, chain, intervall, false);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Subsystem ss = e.getKey();

                CriticalAnalysis criticalAnalysis = new CriticalAnalysis();

                criticalAnalysis.setNickName(ss.getNickname());
                criticalAnalysis.setName(ss.getName());

                for (Entry<PluginIndicator, Double> f : entrySet1) {
                    final PluginIndicator key = f.getKey();
                    key.getName();
                    final Double value1 = f.getValue();

                    // Consequence comes from the consecuence key here. A null value makes format
                    // throw, and the catch below wraps it.
                    switch (key.getKey()) {
                        case PLUGIN_KEY + ".consecuence":
                            criticalAnalysis.setConsecuence(String.valueOf(df.format(value1)));
                            break;
                        case PLUGIN_KEY + ".unavail":
                            criticalAnalysis.setUnavail(String.valueOf(df.format(value1)));
                            break;
                    }
                }

                // Every subsystem in the plugin result is kept; no filter list applies.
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
     *
     * encontrar el TOP N de bloques de Riesgo
     *
     * @param c chain
     * @param in interval
     * @param topN numero N de bloque de riesgo a obtener
     * @param criticalBlocks bloques críticos o equipos de criticidad
     */
    public List<Equipment> getSubsystemRiskBlock(Chain c, IInterval in, int topN, ISsPropagator propagator, List<Subsystem> criticalBlocks, Boolean isEquipment) {
        
        // The result keeps the order in which the calculator returns the risk blocks.
        List<Equipment> riskSubsystemList = new ArrayList<>();
        Interval intervall = new Interval(in);

        //obtener riskBlocks desde CriticalAnalysisCalculator
        List<RiskBlock> riskBlocks = new ArrayList<>();

        // isEquipment is unboxed here, so null throws NullPointerException. In block mode only the
        // first entry of criticalBlocks is used, and an empty list throws
        // IndexOutOfBoundsException.
        if (!isEquipment) {
            Subsystem ss = criticalBlocks.get(0);
            riskBlocks = CriticalAnalysisCalculator.calculateRiskBlocks(c, propagator, intervall, ss, topN);

        } else {
            // In equipment mode the topN argument is overridden, so the count passed to the
            // calculator is the number of equipments given, for example 4 for a list of 4.
            topN = criticalBlocks.size();
            riskBlocks = CriticalAnalysisCalculator.calculateRiskBlocksByEquipments(c, propagator, intervall, criticalBlocks, topN);

        }

        for (RiskBlock rs : riskBlocks) {
            // The cast through Object compiles whatever getSubsystem is declared to return. At run
            // time it throws ClassCastException if the object is not an Equipment.
            Equipment ss = (Equipment) (Object) rs.getSubsystem();
            riskSubsystemList.add(ss);
            
        }

        return riskSubsystemList;
    }

}
