/*
 * Turns failure-mode Pareto results into per-equipment indicators. Some methods persist or merge
 * them as Indicators rows with JSON values tied to a report; others return them to the caller as
 * FailureModeRAC or JackKnifeFailureModeRAC objects. Every method takes the interval bounds as
 * dates, runs a FailureModesCalculateTask over one equipment (or, in failureModeJsonRAP, the whole
 * list), and reads its FmParetoData list afterwards. Entries with no accumulated duration are
 * dropped, and the jack-knife variants also drop entries whose count gives an infinite MTTR from
 * getMttr. The saving methods resolve the chain by plant id and look up indicator types and
 * subsystems through CalculatorCache, after handing it this bean's JPA controller.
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
import cl.cgs.engine.json.FailureModeIndicator;
import cl.cgs.engine.json.FailureModeJson;
import cl.cgs.engine.json.FailureModeRAC;
import cl.cgs.engine.json.JackKnifeFailureModeIndicator;
import cl.cgs.engine.json.JackKnifeFailureModeJson;
import cl.cgs.engine.json.JackKnifeFailureModeRAC;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.json.simple.JSONValue;

/**
 * Stateless local EJB: the container injects the controller and the entity manager, and no
 * per-call data is kept in fields, so each method works only from its arguments and the injected
 * beans.
 */
@Stateless
@LocalBean
public class FailureModeReportCalculator {

    /**
     * Controller used to find the chain by plant id, to persist new Indicators rows and to merge
     * updated ones; it is also handed to CalculatorCache at the start of each saving method.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Builds one "FailureMode" indicator per equipment under the chain's root subsystem and
     * persists it against the given report. Its JSON maps each failure-mode name to hours ("h")
     * and count ("q"), e.g. {"Seal":{"h":2.0,"q":3}}. Modes with zero total duration are left out,
     * and an equipment with none gets "{}". Rows are persisted one at a time inside the loop.
     */
    public void calculateAndSave(int idPlanta, Chain chain, IInterval interval, Reports reports) {

        System.out.println("Creando Reporte Modo de Fallas");
        // The cache gets the controller before the indicator-type and subsystem lookups inside the
        // loop, which go through it.
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {
            // The tree model walks down from the root subsystem; each equipment it returns gets
            // its own indicator row, in the order returned.
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
            List<Equipment> allEquipmentsInTreeFromRootNode = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();

            // The Chains entity is looked up by plant id and scopes each subsystem nickname lookup
            // below.
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            for (Equipment e : allEquipmentsInTreeFromRootNode) {
                // A one-element list, so each task run and the Pareto list read back from it
                // belong to a single equipment.
                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                // run() is called directly and the Pareto list is read only after it returns, so
                // the calculation finishes on the calling thread before any JSON is built.
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();

                StringBuilder indi = new StringBuilder();
                indi.append("{");
                for (FmParetoData data : fmPareto) {
                    FailureModeRf fm = data.getFm();
                    // Modes with no accumulated duration are skipped, even when they have a count.
                    if (data.getTotalDurInMills() > 0) {
                        indi.append('"');
                        // Escaping quotes, backslashes and control characters in the name keeps
                        // the hand-built object valid JSON.
                        indi.append(JSONValue.escape(fm.getName()));
                        indi.append("\":{\"h\":");
                        indi.append(DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                        indi.append(",\"q\":");
                        indi.append(data.getTotalCount());
                        indi.append("},");
                    }

                }
                // Removes the trailing comma after the last entry by swapping it for the closing
                // brace, so {"A":{"h":2.0,"q":3}, becomes {"A":{"h":2.0,"q":3}}. When no entry was
                // written the builder holds only "{", and the else branch makes it "{}". Names are
                // escaped with JSONValue.escape before they are appended.
                if (indi.length() > 1) {
                    indi.replace(indi.length() - 1, indi.length(), "}");
                } else {
                    indi.append("}");
                }

                // The type is looked up by the same name for each equipment, and the subsystem by
                // the equipment's nickname within the chain. If either lookup throws, the catch
                // below wraps the exception and the loop stops.
                IndicatorsType it = calculatorCache.indicatorsTypeFindByName("FailureMode");
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, e.getNickname());

                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indi.toString());
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);

                fcRmesEngineJpaControllerLocal.persist(ind);

            }

        } catch (NoResultException noResult) {
            // Both branches wrap the exception the same way, so callers see ReportRunTimeException
            // whether JPA found no row or something else failed.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Runs the same per-equipment calculation as calculateAndSave but persists nothing. It returns
     * one FailureModeJson per tree equipment, holding the name, the nickname and one indicator
     * (name, id, hours) for each mode with positive duration. The tree model is built before the
     * try, so a failure there is not wrapped in ReportRunTimeException.
     */
    public FailureModeRAC failureModeJsonTest(Chain chain, IInterval interval) {

        FailureModeRAC failureModeRAC = new FailureModeRAC();
        List<FailureModeJson> failureModeJsonList = new ArrayList<>();
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
        List<Equipment> equipments = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
        try {

            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();

            for (Equipment e : equipments) {
                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                FailureModeJson failureModeJson = new FailureModeJson();
                failureModeJson.setName(e.getName());
                failureModeJson.setNickName(e.getNickname());
                List<FailureModeIndicator> fmList = new ArrayList<>();
                for (FmParetoData data : fmPareto) {
                    FailureModeRf fm = data.getFm();
                    if (data.getTotalDurInMills() > 0) {
                        // The indicator carries name, id and hours; unlike the persisted JSON, the
                        // count is not included.
                        FailureModeIndicator fmIndicator = new FailureModeIndicator(fm.getName(), fm.getId(), DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                        fmList.add(fmIndicator);
                    }
                }
                failureModeJson.setFailureModeList(fmList);
                failureModeJsonList.add(failureModeJson);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        // The full per-equipment list, in traversal order, is stored through setFailureModeTOP3;
        // no trimming happens here.
        failureModeRAC.setFailureModeTOP3(failureModeJsonList);
        return failureModeRAC;

    }

    /**
     * Does the same as failureModeJsonTest, but over the caller's riskBlockList instead of the
     * whole tree; an empty list yields a FailureModeRAC with an empty list.
     */
    public FailureModeRAC failureModeJson(int idPlanta, Chain chain, IInterval interval, List<Equipment> riskBlockList) {

        FailureModeRAC failureModeRAC = new FailureModeRAC();
        List<FailureModeJson> failureModeJsonList = new ArrayList<>();
        try {

            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();

            for (Equipment e : riskBlockList) {
                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                FailureModeJson failureModeJson = new FailureModeJson();
                failureModeJson.setName(e.getName());
                failureModeJson.setNickName(e.getNickname());
                List<FailureModeIndicator> fmList = new ArrayList<>();
                for (FmParetoData data : fmPareto) {
                    FailureModeRf fm = data.getFm();
                    if (data.getTotalDurInMills() > 0) {
                        FailureModeIndicator fmIndicator = new FailureModeIndicator(fm.getName(), fm.getId(), DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                        fmList.add(fmIndicator);
                    }
                }
                failureModeJson.setFailureModeList(fmList);
                failureModeJsonList.add(failureModeJson);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        failureModeRAC.setFailureModeTOP3(failureModeJsonList);
        return failureModeRAC;

    }

    /**
     * For each equipment in riskBlockList, builds a count (setLogN) and an MTTR (setLogMTTR) for
     * each failure mode. Modes with zero count, which gives infinite MTTR, or zero duration are
     * skipped. The values stored are the raw count and the hours-per-event figure from getMttr; no
     * logarithm is taken here.
     */
    public JackKnifeFailureModeRAC failureModeJackKnife(int idPlanta, Chain chain, IInterval interval, List<Equipment> riskBlockList) {

        JackKnifeFailureModeRAC failureModeRAC = new JackKnifeFailureModeRAC();
        List<JackKnifeFailureModeJson> failureModeJsonList = new ArrayList<>();
        try {

            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();

            for (Equipment e : riskBlockList) {
                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);

                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();

                JackKnifeFailureModeJson failureModeJson = new JackKnifeFailureModeJson();
                failureModeJson.setNickName(e.getNickname());
                failureModeJson.setName(e.getName());

                // Keyed by failure-mode name. Two modes with the same name leave only the later
                // one here, while jkfmList keeps both.
                Map<String, Map<Double, Double>> indicatorsHours = new HashMap<>();

                List<JackKnifeFailureModeIndicator> jkfmList = new ArrayList<>();

                for (FmParetoData data : fmPareto) {
                    FailureModeRf fm = data.getFm();
                    double mttr = getMttr(data);
                    // A fresh inner map per mode, so each name maps to one count-to-MTTR pair.
                    Map<Double, Double> indicatorsCount = new HashMap<>();

                    // getMttr returns positive infinity only when the count is not above zero, so
                    // this test filters out modes with no recorded events.
                    if (mttr != Double.POSITIVE_INFINITY) {

                        if (data.getTotalDurInMills() > 0) {

                            // The key is the count as a double. For example, 4 events over 10.0
                            // hours store 4.0 -> 2.5.
                            indicatorsCount.put(getNumberOfCorrectiveMaintenance(data), mttr);

                            indicatorsHours.put(fm.getName(), indicatorsCount);

                            JackKnifeFailureModeIndicator jKFM = new JackKnifeFailureModeIndicator();
                            jKFM.setId(fm.getId());
                            jKFM.setName(fm.getName());
                            jKFM.setLogN(getNumberOfCorrectiveMaintenance(data));
                            jKFM.setLogMTTR(mttr);
                            jkfmList.add(jKFM);
                        }

                    }

                }

                JSONValue.toJSONString(indicatorsHours);
                failureModeJson.setFailureModeJackKnife(jkfmList);

                failureModeJsonList.add(failureModeJson);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        failureModeRAC.setFailureModeTOP3(failureModeJsonList);
        return failureModeRAC;

    }

    /**
     * Persists one "FailureModeJackKnife" indicator per tree equipment. Its JSON maps each mode
     * name to "n" (count) and "mttr" (hours per event), e.g. {"Seal":{"n":4.0,"mttr":2.5}}. n
     * comes from getNumberOfCorrectiveMaintenance as a double, so a count of 4 is written as 4.0.
     */
    public void failureModeJackKnifeSave(int idPlanta, Chain chain, IInterval interval, Reports reports) {

        System.out.println("Generando Indicadores: Jack Knife Failure Mode");
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {

            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
            List<Equipment> eqList = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());

            for (Equipment e : eqList) {

                // Both lookups run before the calculation, so if either throws, the method stops
                // before this equipment's task runs.
                IndicatorsType it = calculatorCache.indicatorsTypeFindByName("FailureModeJackKnife");
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, e.getNickname());

                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);

                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();

                StringBuilder indi = new StringBuilder();
                indi.append("{");
                for (FmParetoData data : fmPareto) {
                    FailureModeRf fm = data.getFm();
                    double mttr = getMttr(data);

                    // Modes with no events (infinite MTTR) or zero duration are left out of the
                    // object.
                    if (mttr != Double.POSITIVE_INFINITY) {

                        if (data.getTotalDurInMills() > 0) {
                            indi.append("\"");
                            indi.append(JSONValue.escape(fm.getName()));
                            indi.append("\":{\"n\":");
                            indi.append(getNumberOfCorrectiveMaintenance(data));
                            indi.append(",\"mttr\":");
                            // Appended in Double's string form; it is finite here because infinity
                            // was filtered out above.
                            indi.append(mttr);
                            indi.append("},");
                        }

                    }

                }
                // Closes the object as in calculateAndSave.
                if (indi.length() > 1) {
                    indi.replace(indi.length() - 1, indi.length(), "}");
                } else {
                    indi.append("}");
                }

                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indi.toString());
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);

                fcRmesEngineJpaControllerLocal.persist(ind);

            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Recomputes the jack-knife JSON for every tree equipment and writes it into existing
     * Indicators taken from the caller's map, merging each one instead of persisting a new row.
     * The map must hold an entry under each subsystem's nickname. A missing entry gives null, and
     * the NullPointerException from setIndicatorValue is wrapped in ReportRunTimeException.
     */
    public void failureModeJackKnifeSaveAcumulative(int idPlanta, Chain chain, IInterval interval, Reports reports, Map<String, Indicators> indicatorsJackKnifeFailureMode) {

        System.out.println("Actualizando Indicadores: Jack Knife Failure Mode");
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {

            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            boolean[] array = new boolean[13];
            Arrays.fill(array, true);

            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());

            List<Equipment> eqList = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
            for (Equipment e : eqList) {

                calculatorCache.indicatorsTypeFindByName("FailureModeJackKnife");
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, e.getNickname());

                // The existing indicator is found by the nickname of the Subsystems entity the
                // cache returned.
                Indicators get = indicatorsJackKnifeFailureMode.get(subs.getNickname());

                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);

                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();

                StringBuilder indi = new StringBuilder();
                indi.append("{");
                for (FmParetoData data : fmPareto) {
                    FailureModeRf fm = data.getFm();
                    double mttr = getMttr(data);

                    if (mttr != Double.POSITIVE_INFINITY) {

                        if (data.getTotalDurInMills() > 0) {
                            indi.append("\"");
                            indi.append(JSONValue.escape(fm.getName()));
                            indi.append("\":{\"n\":");
                            indi.append(getNumberOfCorrectiveMaintenance(data));
                            indi.append(",\"mttr\":");
                            indi.append(mttr);
                            indi.append("},");
                        }

                    }

                }
                if (indi.length() > 1) {
                    indi.replace(indi.length() - 1, indi.length(), "}");
                } else {
                    indi.append("}");
                }
                
                // Only the value is changed on the existing entity before the merge; its type,
                // subsystem and report links are not touched here.
                get.setIndicatorValue(indi.toString());
                fcRmesEngineJpaControllerLocal.merge(get);

            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Mean time to repair in hours: the total duration converted by DurationUtil.getMillsToHours,
     * divided by the event count. For example, if the conversion gives 6.0 hours over 3 events,
     * the result is 2.0. A count of zero returns positive infinity instead of dividing, and
     * callers use that value as the marker to skip the mode.
     */
    private double getMttr(FmParetoData fmData) {
        long timeMCinMilis = fmData.getTotalDurInMills();
        // Holding the count as a double makes the division below floating-point.
        double countMc = fmData.getTotalCount();

        if (countMc > 0) {
            double timeInHours = DurationUtil.getMillsToHours(timeMCinMilis);

            return timeInHours / countMc;
        } else {
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * The total count widened to double; it is the value written as "n" and used as the inner map
     * key.
     */
    private double getNumberOfCorrectiveMaintenance(FmParetoData fmData) {
        return  fmData.getTotalCount();
    }

    /**
     * Runs a single task over the whole eqList with the caller's tuple types and returns at most
     * limitFm indicators, sorted with FailureModeIndicator.Comparators.AGE. Modes with zero
     * duration are dropped before sorting, so the limit counts only modes that carry time.
     */
    public List<FailureModeIndicator> failureModeJsonRAP(List<Subsystem> eqList, Chain chain, IInterval interval, Set<TupleType> allTupleTypes, int limitFm) {

             
        List<FailureModeIndicator> fmList = new ArrayList<>();
        try {
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            
            
            FailureModesCalculateTask calculate = new FailureModesCalculateTask(eqList, from, to, chain, allTupleTypes);
            calculate.run();
            List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
            for (FmParetoData data : fmPareto) {
                FailureModeRf fm = data.getFm();
                if (data.getTotalDurInMills() > 0) {
                    FailureModeIndicator fmIndicator = new FailureModeIndicator(fm.getName(), fm.getId(), DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                    fmList.add(fmIndicator);
                }
            }

        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        // Sorting and trimming sit outside the try, so their failures are not wrapped in
        // ReportRunTimeException.
        Collections.sort(fmList,FailureModeIndicator.Comparators.AGE);
        // Clamps the limit to the list size; e.g. a limit of 5 with 3 modes returns all 3. A
        // negative limit is not clamped and makes subList throw IllegalArgumentException.
        if(limitFm > fmList.size()){
            limitFm = fmList.size();
        }
        // subList returns a view backed by fmList, so changes through either one show in the
        // other.
        return fmList.subList(0, limitFm);
        
    }

}
