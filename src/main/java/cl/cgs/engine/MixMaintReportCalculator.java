/*
 * Computes each subsystem's preventive and corrective maintenance mix with
 * MixMaintCalculator.calculate and splits its indicator map into two MPMC pairs, one for hours and
 * one for counts. calculateJson returns these for every subsystem, and mixMaintRAC returns them
 * only for the given critical blocks. calculateAndSave hands the JPA controller to the shared
 * CalculatorCache and stores two indicator rows per subsystem. A string switch on each indicator
 * key decides which pair and side a value fills. Errors are rethrown as ReportRunTimeException:
 * NoResultException and VisitException in the first two methods, any exception in mixMaintRAC.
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
import cl.cgs.engine.json.MPMC;
import cl.cgs.engine.json.MixMaintJson;
import cl.cgs.engine.json.MixMaintRAC;
import cl.cgs.rmes.calculators.mixmaint.MixMaintCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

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
 * Stateless bean with only container-injected fields, so nothing is carried between calls.
 */
@Stateless
@LocalBean
public class MixMaintReportCalculator {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Returns one MixMaintJson per subsystem in the calculator's result, with name, nickname and
     * the hours and count pairs; nothing is persisted.
     */
    public List<MixMaintJson> calculateJson(int idPlanta, Chain chain, IInterval interval, String reportName, String indicatorName, ISsPropagator propagator) {

        List<MixMaintJson> mixMaintList = new ArrayList<>();
        try {
            PluginCalculatorSimpleData calculate = MixMaintCalculator.calculate(propagator, chain, interval, null);
            // Maps each subsystem to its indicator values keyed by PluginIndicator; the inner map
            // is read entry by entry below.
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();

            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            for (Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                MixMaintJson mixMaintJson = new MixMaintJson();
                mixMaintJson.setName(ss.getName());
                mixMaintJson.setNickName(ss.getNickname());

                // Crear valores
                MPMC horas = new MPMC();
                // Each subsystem gets fresh pairs, so values never leak from one subsystem to the
                // next; a key missing from its map leaves that side at the MPMC default.
                MPMC cantidad = new MPMC();

                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                for (Entry<PluginIndicator, Double> g : entrySet1) {
                    PluginIndicator key = g.getKey();
                    Double value1 = g.getValue();
                    // Separo valores:
                    switch (key.getKey()) {
                        // Only these four keys are recognised; a value under any other key matches
                        // no case and is dropped. Hours keys fill horas and count keys fill
                        // cantidad, MP or MC by suffix.
                        case "mes.mix.hours_mp":
                            horas.setMP(value1);
                            break;
                        case "mes.mix.hours_mc":
                            horas.setMC(value1);
                            break;
                        case "mes.mix.count_mp":
                            cantidad.setMP(value1);
                            break;
                        case "mes.mix.count_mc":
                            cantidad.setMC(value1);
                            break;
                    }
                }

                // HORAS
                mixMaintJson.setHoras(horas);
                // CANTIDAD
                mixMaintJson.setCantidad(cantidad);

                // Agrega a la lista
                mixMaintList.add(mixMaintJson);
            }

            // List order follows the iteration order of the calculator's map.
            return mixMaintList;

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);

        } catch (VisitException ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Persists two Indicators rows per subsystem, first hours under MIXMAINTHORAS and then counts
     * under MIXMAINTCANTIDAD, each linked to reports.
     */
    public void calculateAndSave(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator,
            Reports reports) {
        System.out.println("Creando Reporte Mix de Mantenimiento");

        // Obtener Cache
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        // The controller is set on the singleton cache before any lookup below relies on it.
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {
            // Here the chain row used to scope subsystem lookups comes from idPlanta, not from
            // reports as in the Jack Knife calculator.
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);

            PluginCalculatorSimpleData calculate = MixMaintCalculator.calculate(propagator, chain, interval, null);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();

            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            // PERSIST De cada MixMaintIndicators
            for (Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                // Subsistema
                Subsystem ss = e.getKey();
                // A nickname with no subsystem row in that chain ends in NoResultException and
                // aborts the loop; rows persisted for earlier subsystems stay in place as far as
                // this method goes.
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());

                // Crear valores
                MPMC horas = new MPMC();
                MPMC cantidad = new MPMC();

                // Indicador HORAS
                IndicatorsType itHoras = calculatorCache.indicatorsTypeFindByName("MIXMAINTHORAS");
                // Indicador CANTIDAD
                IndicatorsType itCantidad = calculatorCache.indicatorsTypeFindByName("MIXMAINTCANTIDAD");

                // The same four-key switch as calculateJson fills the pairs, so stored and
                // returned values are split in the same way.
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                for (Entry<PluginIndicator, Double> g : entrySet1) {
                    PluginIndicator key = g.getKey();
                    Double value1 = g.getValue();
                    // Separo valores:
                    switch (key.getKey()) {
                        case "mes.mix.hours_mp":
                            horas.setMP(value1);
                            break;
                        case "mes.mix.hours_mc":
                            horas.setMC(value1);
                            break;
                        case "mes.mix.count_mp":
                            cantidad.setMP(value1);
                            break;
                        case "mes.mix.count_mc":
                            cantidad.setMC(value1);
                            break;
                    }
                }

                // HORAS
                Indicators indHoras = new Indicators();
                indHoras.setIdIndicatorType(itHoras);
                indHoras.setIdSubsystem(subs);
                //   Indicador: seteado con JSON
                StringBuilder indicatorsHours = new StringBuilder("{");
                // Stored as hand-built JSON with mc before mp; for example, mc 4.0 and mp 10.0
                // give {"mc":4.0,"mp":10.0}.
                indicatorsHours.append("\"mc\":").append(String.valueOf(horas.getMC()));
                indicatorsHours.append(",\"mp\":").append(String.valueOf(horas.getMP()));
                indicatorsHours.append("}");
                // String.valueOf here just returns the built string itself.
                indHoras.setIndicatorValue(String.valueOf(indicatorsHours.toString()));
                indHoras.setIdIndicatorParameter(null);
                indHoras.setIdReport(reports);
                // PERSIST
                fcRmesEngineJpaControllerLocal.persist(indHoras);

                // CANTIDAD
                Indicators indCantidad = new Indicators();
                indCantidad.setIdIndicatorType(itCantidad);
                indCantidad.setIdSubsystem(subs);
                //   Indicador: seteado con JSON
                StringBuilder indicatorsCount = new StringBuilder("{");
                // Same layout as the hours row, holding the count values instead.
                indicatorsCount.append("\"mc\":").append(String.valueOf(cantidad.getMC()));
                indicatorsCount.append(",\"mp\":").append(String.valueOf(cantidad.getMP()));
                indicatorsCount.append("}");
                indCantidad.setIndicatorValue(indicatorsCount.toString());
                indCantidad.setIdIndicatorParameter(null);
                indCantidad.setIdReport(reports);

                // PERSIST
                fcRmesEngineJpaControllerLocal.persist(indCantidad);
            }

        } catch (NoResultException noResult) {

            throw new ReportRunTimeException(noResult);

        } catch (VisitException ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Builds a MixMaintRAC holding a MixMaintJson only for each subsystem that appears in
     * criticalBlocks. The pairs are filled by the same key switch used elsewhere, and nothing is
     * sorted or cut off.
     */
    public MixMaintRAC mixMaintRAC(int idPlanta, Chain chain, IInterval interval, List<Equipment> criticalBlocks, ISsPropagator propagator) {
// MODELO
        MixMaintRAC top3MixMaint = new MixMaintRAC();
        List<MixMaintJson> mixMaintList = new ArrayList<>();

        try {
            PluginCalculatorSimpleData calculate = MixMaintCalculator.calculate(propagator, chain, interval, null);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();

            Set<Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            for (Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                // Subsistema
                Subsystem ss = e.getKey();
                // Matching uses the list's contains, so it depends on how Subsystem and Equipment
                // compare for equality.
                if (criticalBlocks.contains(ss)) {
                    MixMaintJson mixMaintJson = new MixMaintJson();
                    mixMaintJson.setName(ss.getName());
                    mixMaintJson.setNickName(ss.getNickname());

                    // Crear valores
                    MPMC horas = new MPMC();
                    MPMC cantidad = new MPMC();

                    Map<PluginIndicator, Double> value = e.getValue();
                    Set<Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                    for (Entry<PluginIndicator, Double> g : entrySet1) {
                        PluginIndicator key = g.getKey();
                        Double value1 = g.getValue();
                        // Separo valores:
                        switch (key.getKey()) {
                            case "mes.mix.hours_mp":
                                horas.setMP(value1);
                                break;
                            case "mes.mix.hours_mc":
                                horas.setMC(value1);
                                break;
                            case "mes.mix.count_mp":
                                cantidad.setMP(value1);
                                break;
                            case "mes.mix.count_mc":
                                cantidad.setMC(value1);
                                break;
                        }
                    }

                    // HORAS
                    mixMaintJson.setHoras(horas);
                    // CANTIDAD
                    mixMaintJson.setCantidad(cantidad);

                    // Agrega a la lista
                    mixMaintList.add(mixMaintJson);

                }
            }

        } catch (Exception ex) {
            // Every exception, VisitException and NoResultException included, is wrapped the same
            // way here.
            throw new ReportRunTimeException(ex);
        }

        // Seteando lista de bloques criticos
        top3MixMaint.setMixMaintList(mixMaintList);
        // Returned with an empty list when no critical block appears in the calculator's result.
        return top3MixMaint;
    }
}
