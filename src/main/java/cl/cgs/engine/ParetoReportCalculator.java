/*
 * Turns the per-subsystem failure-mode indicators produced by ParetoCalculator into Pareto report
 * outputs: a persisted Indicators row per subsystem, a JSONArray, or sorted ParetoIndicators
 * lists. Each public method runs the calculation afresh from the propagator, chain and interval,
 * then walks the resulting map of subsystem to indicator values. The first two methods split
 * indicators into hours and counts by whether the indicator key contains "hours", and pair them by
 * indicator name. The last two keep only hours for a fixed list of names and total them. Failures
 * caught during the work are rethrown wrapped in ReportRunTimeException.
 */
package cl.cgs.engine;

import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import org.json.JSONArray;
import org.json.JSONObject;
import cl.cgs.rmes.calculators.failuremodes.ParetoCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Stateless local session bean: the container supplies the JPA controller and entity manager, and
 * no state is kept between calls, so each method depends only on its arguments.
 */
@Stateless
@LocalBean
public class ParetoReportCalculator {
    /**
     * Logger
     */
    private static final transient ILogger LOG = new LoggerWrapper(ParetoReportCalculator.class);

    /**
     * Injected controller used here to look up the Pareto indicator type and the subsystems, and
     * to persist the built Indicators entities.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Stores one Indicators row per subsystem returned by the calculator, all tied to the given
     * report and to the indicator type named "Pareto". The subsystem entity is found by the
     * report's chain id and the calculated subsystem's nickname, so each calculated subsystem is
     * expected to exist for that chain.
     */
    public void calculateAndSave(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        LOG.info("Creando Reporte Pareto calculateAndSave");
        try {
            PluginCalculatorSimpleData calculate = ParetoCalculator.calculate(propagator, chain, interval);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            // Looked up once before the loop because every row shares this type.
            IndicatorsType it = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Pareto");
            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(reports.getIdChain(), ss.getNickname());
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Map<String, Double> indicatorsHours = new HashMap<>();
                Map<String, Double> indicatorsCount = new HashMap<>();
                // An indicator goes to the hours map when its key contains "hours", otherwise to
                // the count map; both are keyed by indicator name, so an hours and a count
                // indicator for the same failure mode meet under one name. A name repeated within
                // one map keeps the last value seen in iteration order.
                for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                    if (g.getKey().getKey().contains("hours")) {
                        indicatorsHours.put(g.getKey().getName(), g.getValue());
                    }
                    else {
                        indicatorsCount.put(g.getKey().getName(), g.getValue());
                    }
                }

                // Copying into TreeMaps orders the output by indicator name, so the stored string
                // does not depend on HashMap order.
                Map<String, Double> treeMapHours = new TreeMap<>(indicatorsHours);
                Map<String, Double> treeMapCount = new TreeMap<>(indicatorsCount);
                // Builds {"name":{"h":hours,"q":count},...} replacing the trailing comma
                StringBuilder indi = new StringBuilder();
                indi.append("{");
                // Only names present among the hours indicators are written; a count with no
                // matching hours entry is dropped, and an hours entry with no count appends the
                // text null for q. Example: hours MCH=2.5 and count MCH=3.0 give
                // {"MCH":{"h":2.5,"q":3.0}}.
                for (Map.Entry<String, Double> entry : treeMapHours.entrySet()) {
                    Double get = treeMapCount.get(entry.getKey());
                    indi.append('"');
                    indi.append(entry.getKey());
                    indi.append("\":{\"h\":");
                    indi.append(entry.getValue());
                    indi.append(",\"q\":");
                    indi.append(get);
                    indi.append("},");
                }
                // Each pair ends with a comma, so the last character is swapped for the closing
                // brace instead of tracking whether an element is the first.
                indi.replace(indi.length() - 1, indi.length(), "}");

                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indi.toString());
                // Pareto rows carry no indicator parameter.
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);
                fcRmesEngineJpaControllerLocal.persist(ind);
            }
        } catch (NoResultException | VisitException noResult) {
            // Rethrown wrapped so callers handle one report exception type for both lookup and
            // visit failures.
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Uses the same hours/count pairing as calculateAndSave, but persists nothing and makes no
     * subsystem lookup. Each subsystem becomes {"subsystem": nickname, "data": {name: {"hours": h,
     * "count": q}}}, appended in the calculator map's iteration order.
     */
    public JSONArray getFMECACounts(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator) {
        LOG.info("Creando Reporte Pareto getFMECACounts");
        JSONArray indicatorsArray = new JSONArray();

        try {
            PluginCalculatorSimpleData calculate = ParetoCalculator.calculate(propagator, chain, interval);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                JSONObject ssObject = new JSONObject();
                Subsystem ss = e.getKey();
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Map<String, Double> indicatorsHours = new HashMap<>();
                Map<String, Double> indicatorsCount = new HashMap<>();
                for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                    if (g.getKey().getKey().contains("hours")) {
                        indicatorsHours.put(g.getKey().getName(), g.getValue());
                    }
                    else {
                        indicatorsCount.put(g.getKey().getName(), g.getValue());
                    }
                }

                Map<String, Double> treeMapHours = new TreeMap<>(indicatorsHours);
                Map<String, Double> treeMapCount = new TreeMap<>(indicatorsCount);
                JSONObject ssIndicators = new JSONObject();
                for (Map.Entry<String, Double> entry : treeMapHours.entrySet()) {
                    // When no count shares the name, get is null, and org.json's put with a null
                    // value leaves count out of that indicator object.
                    Double get = treeMapCount.get(entry.getKey());
                    JSONObject indicator = new JSONObject();
                    indicator.put("hours", entry.getValue());
                    indicator.put("count", get);
                    ssIndicators.put(entry.getKey(), indicator);
                }

                ssObject.put("subsystem", ss.getNickname());
                ssObject.put("data", ssIndicators);

                indicatorsArray.put(ssObject);
            }
        } catch (NoResultException | VisitException noResult) {
            throw new ReportRunTimeException(noResult);
        }

        return indicatorsArray;
    }

    /**
     * Builds one ParetoIndicators per calculated subsystem, holding the hours for the nine
     * failure-mode names in filters and their total, then sorts the list with
     * ParetoIndicators.Comparators.AGE. Progress goes to standard output rather than the logger.
     */
    public List<ParetoIndicators> calculateJson(Chain chain, IInterval interval, ISsPropagator propagator) {
        List<ParetoIndicators> paretoList = new ArrayList<>();
        try {
            List<String> filters = Arrays.asList("MCI", "MCM", "MCE", "MCCTRL", "MCL", "MCH", "MCV", "MCR", "MP");
            System.out.print("calculando");
            PluginCalculatorSimpleData calculate = ParetoCalculator.calculate(propagator, chain, interval);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            System.out.println(".. terminado");
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            System.out.println("transformando datos a json");
            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Double sum = new Double(0);
                ParetoIndicators pareto = new ParetoIndicators();

                for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                    // Count indicators, and hours indicators with other names, are skipped, so
                    // they neither fill a field nor add to the sum. Example: hours MCH=2.0 and
                    // MP=3.5 with count MCH=4 give MCH 2.0, MP 3.5 and sum 5.5.
                    if (g.getKey().getKey().contains("hours") && filters.contains(g.getKey().getName())) {
                        Double valuePareto = g.getValue();

                        // The default branch is never reached, because the filter check already
                        // limits names to the listed cases.
                        switch (g.getKey().getName()) {
                            case "MCH":
                                pareto.setMCH(valuePareto);
                                break;
                            case "MCR":
                                pareto.setMCR(valuePareto);
                                break;
                            case "MCM":
                                pareto.setMCM(valuePareto);
                                break;
                            case "MCCTRL":
                                pareto.setMCCTRL(valuePareto);
                                break;
                            case "MCV":
                                pareto.setMCV(valuePareto);
                                break;
                            case "MCI":
                                pareto.setMCI(valuePareto);
                                break;
                            case "MCE":
                                pareto.setMCE(valuePareto);
                                break;
                            case "MCL":
                                pareto.setMCL(valuePareto);
                                break;
                            case "MP":
                                pareto.setMP(valuePareto);
                                break;
                            default:
                                break;
                        }
                        sum = g.getValue() + sum;
                        // The sum is written after every matching indicator, so a subsystem with
                        // no matching hours indicator never has setSum called and keeps the
                        // initial value from ParetoIndicators.
                        pareto.setSum(sum);
                    }
                }
                // Name and nickname are set for every subsystem, so entries with no matching hours
                // indicators still appear in the list.
                pareto.setName(ss.getName());
                pareto.setNickName(ss.getNickname());

                paretoList.add(pareto);
            }
        } catch (NoResultException | VisitException noResult) {
            throw new ReportRunTimeException(noResult);
        }

        // Sorting runs after the try block, and the resulting order comes entirely from the AGE
        // comparator in ParetoIndicators.
        Collections.sort(paretoList, ParetoIndicators.Comparators.AGE);

        return paretoList;
    }

    /**
     * Works like calculateJson but keeps only subsystems contained in eqList, logs through LOG,
     * and returns at most limitPareto entries from the front of the sorted list. Membership uses
     * List.contains, so it depends on Subsystem equality.
     */
    public List<ParetoIndicators> calculateRAP(Chain chain, IInterval interval, ISsPropagator propagator, int limitPareto, List<Subsystem> eqList) {
        List<ParetoIndicators> paretoList = new ArrayList<>();
        try {
            List<String> filters = Arrays.asList("MCI", "MCM", "MCE", "MCCTRL", "MCL", "MCH", "MCV", "MCR", "MP");
            LOG.info("calculando calculateRAP");
            PluginCalculatorSimpleData calculate = ParetoCalculator.calculate(propagator, chain, interval);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            LOG.info(".. terminado");
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            LOG.info("transformando datos a json");
            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                if (eqList.contains(ss)) {
                    Map<PluginIndicator, Double> value = e.getValue();
                    Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                    Double sum = new Double(0);
                    ParetoIndicators pareto = new ParetoIndicators();

                    for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                        if (g.getKey().getKey().contains("hours") && filters.contains(g.getKey().getName())) {
                            Double valuePareto = g.getValue();

                            switch (g.getKey().getName()) {
                                case "MCH":
                                    pareto.setMCH(valuePareto);
                                    break;
                                case "MCR":
                                    pareto.setMCR(valuePareto);
                                    break;
                                case "MCM":
                                    pareto.setMCM(valuePareto);
                                    break;
                                case "MCCTRL":
                                    pareto.setMCCTRL(valuePareto);
                                    break;
                                case "MCV":
                                    pareto.setMCV(valuePareto);
                                    break;
                                case "MCI":
                                    pareto.setMCI(valuePareto);
                                    break;
                                case "MCE":
                                    pareto.setMCE(valuePareto);
                                    break;
                                case "MCL":
                                    pareto.setMCL(valuePareto);
                                    break;
                                case "MP":
                                    pareto.setMP(valuePareto);
                                    break;
                                default:
                                    break;
                            }
                            sum = g.getValue() + sum;
                            pareto.setSum(sum);
                        }
                    }
                    pareto.setName(ss.getName());
                    pareto.setNickName(ss.getNickname());

                    paretoList.add(pareto);
                }
            }
        } catch (NoResultException  noResult) {
            // Kept separate from the general catch below, though both wrap the exception the same
            // way.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // Any other exception, including VisitException and runtime failures from the loop, is
            // wrapped too, so every exception from the try block reaches the caller as
            // ReportRunTimeException.
            throw new ReportRunTimeException(ex);
        }

        Collections.sort(paretoList, ParetoIndicators.Comparators.AGE);

        // The limit is clamped to the list size so subList stays in range; it must not be
        // negative, because subList(0, n) throws for n below zero. Example: a limit of 10 with 4
        // matching subsystems returns all 4.
        if (limitPareto > paretoList.size()) {
            limitPareto = paretoList.size();
        }

        // subList returns a view backed by paretoList rather than a separate copy.
        return paretoList.subList(0, limitPareto);
    }
}
