/*
 * Turns per-subsystem effectiveness results from EffectivenessReportGenerator into stored
 * indicator rows or into OeeIndicator and OeeJson objects. Each method runs the generator over a
 * chain, an interval and a propagator, then walks the resulting map, which is keyed by Subsystem.
 * The persisting methods match each key to its Subsystems entity by nickname, within the Chains
 * found for the plant id, through the shared CalculatorCache. They then persist new Indicators
 * rows tied to a Reports, or merge new values into rows passed in. Every method with a try block
 * rethrows any failure as ReportRunTimeException.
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
import cl.cgs.engine.json.OeeIndicator;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.oee.EffectivenessReportGenerator;
import cl.cgs.rmes.calculators.oee.OeeExportableObject;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessDataService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class OeeReportCalculator {


    private static final transient ILogger LOG = new LoggerWrapper(OeeReportCalculator.class);
    /**
     * Container-injected controller. It loads the Chains, persists and merges Indicators, and is
     * handed to the CalculatorCache before that cache's lookups are made.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Runs the generator for the whole chain and keeps only the entry for ss. If ss is not a key,
     * get is null, the first getter throws NullPointerException, and the general catch wraps it in
     * ReportRunTimeException.
     */
    public OeeIndicator oeeJson(Chain chain, Interval interval, Subsystem ss,ISsPropagator propagator) {
        OeeIndicator oee = new OeeIndicator();
        try {
            // The map lookup relies on Subsystem equality, so ss must equal one of the keys the
            // generator produced for this chain.
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = EffectivenessReportGenerator.getOeeReportTableModels(chain,
                    interval,propagator);
            OeeExportableObject get = oeeReportTableModels.get(ss);

            // Only seven values are copied: TP, MP, MC, DO, DONP, TD and TEP. Cp, Performance,
            // Quality and TEqP from the same object are not carried into the OeeIndicator.
            oee.setTP(get.getTiempoPosible());
            oee.setMP(get.getMp());
            oee.setMC(get.getMc());
            oee.setDO(get.getDetDo());
            oee.setDONP(get.getDonp());
            oee.setTD(get.getTiempoDisponible());
            oee.setTEP(get.getTiempoEfectivoProduccion());

            return oee;
        } catch (NoResultException noResult) {
            // Both catch branches wrap the cause in the same exception type, so callers cannot
            // tell a missing row from any other failure except by the wrapped cause.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }
    /**
     * Persists one "Oee" Indicators row per subsystem in the generator's table-model map. Its
     * value is a hand-built JSON object with the eleven OEE keys.
     */
    @Deprecated
    public void calculateAndSave(int idPlanta, Chain chain, Interval interval,
                                 Reports reports,ISsPropagator propagator) {
        LOG.info("Generando Indicadores: OEE");
        // CalculatorCache is a single shared instance. The controller is set on it before the
        // subsystem and indicator-type lookups in the loop below.
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);
        try {
            // The plant id selects the Chains entity. Every nickname lookup in the loop is scoped
            // to it, so a wrong id gives wrong or missing Subsystems matches.
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = EffectivenessReportGenerator.getOeeReportTableModels(
                    chain, interval,propagator);

            for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {
                Subsystem ss = entry.getKey();

                // Resolves the generator's in-memory Subsystem to its persisted entity by
                // nickname. This entity is what the indicator row references.
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());
                StringBuilder indicatorOee = new StringBuilder();
                StringBuilder indicatorFpn = new StringBuilder();
                OeeExportableObject oee = entry.getValue();
                // Indicator types are fetched by name through the cache on every iteration, for
                // each subsystem.
                IndicatorsType itOee = calculatorCache.indicatorsTypeFindByName("Oee");
                Indicators indOee = new Indicators();
                IndicatorsType itFpn = calculatorCache.indicatorsTypeFindByName("Fpn");
                Indicators indFpn = new Indicators();

                // JSON is assembled by concatenation. Keys are quoted and values appended unquoted
                // in their string form, so a getter returning 120.5 for Tp and 3 for Mc yields
                // {"Tp":120.5,"Mc":3,...}. A null value would appear as the literal null.
                indicatorOee.append("{\"");
                indicatorOee.append("Tp").append("\":").append(oee.getTiempoPosible());
                indicatorOee.append(",\"").append("Mc").append("\":").append(oee.getMc());
                indicatorOee.append(",\"").append("Mp").append("\":").append(oee.getMp());
                indicatorOee.append(",\"").append("Td").append("\":").append(oee.getTiempoDisponible());
                indicatorOee.append(",\"").append("Do").append("\":").append(oee.getDetDo());
                indicatorOee.append(",\"").append("Donp").append("\":").append(oee.getDonp());
                indicatorOee.append(",\"").append("Cp").append("\":").append(oee.getCp());
                indicatorOee.append(",\"").append("Tep").append("\":").append(oee.getTiempoEfectivoProduccion());
                indicatorOee.append(",\"").append("Performance").append("\":").append(oee.getPerformance());
                indicatorOee.append(",\"").append("Quality").append("\":").append(oee.getQuality());
                indicatorOee.append(",\"").append("TEqP").append("\":").append(oee.gettEquivProd());
                indicatorOee.append("}");

                indicatorFpn.append("{\"");
                indicatorFpn.append("Tp").append("\":").append(oee.getTiempoPosible());
                indicatorFpn.append(",\"").append("Mc").append("\":").append(oee.getMc());
                indicatorFpn.append(",\"").append("Mp").append("\":").append(oee.getMp());
                indicatorFpn.append(",\"").append("Td").append("\":").append(oee.getTiempoDisponible());
                indicatorFpn.append(",\"").append("Do").append("\":").append(oee.getDetDo());
                indicatorFpn.append(",\"").append("Donp").append("\":").append(oee.getDonp());
                indicatorFpn.append(",\"").append("Cp").append("\":").append(oee.getCp());
                indicatorFpn.append(",\"").append("Tep").append("\":").append(oee.getTiempoEfectivoProduccion());
                indicatorFpn.append(",\"").append("Performance").append("\":").append(oee.getPerformance());
                indicatorFpn.append(",\"").append("Quality").append("\":").append(oee.getQuality());
                indicatorFpn.append(",\"").append("TEqP").append("\":").append(oee.gettEquivProd());
                indicatorFpn.append("}");

                indOee.setIdIndicatorType(itOee);
                indOee.setIdSubsystem(subs);
                indOee.setIndicatorValue(indicatorOee.toString());
                // No indicator parameter is set. The row is linked only to its type, its subsystem
                // and the report passed in.
                indOee.setIdIndicatorParameter(null);
                indOee.setIdReport(reports);

                // Each subsystem gets its own persist call inside the loop. An exception partway
                // through stops the loop, and the remaining subsystems are not written.
                fcRmesEngineJpaControllerLocal.persist(indOee);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Takes two generator passes with the given Configuration: getOeeReport and getFPNReport. For
     * each subsystem in the OEE result, it persists an "Oee" row and then an "Fpn" row. Both
     * values are serialized by effectivnessJsonExport instead of by hand.
     */
    public void calculateAndSaveOeeFpn(int idPlanta, Chain chain, Interval interval,
                                       Reports reports,ISsPropagator propagator, Configuration conf) {
        LOG.info("calculateAndSaveOeeFpn: Generando Indicadores: OEE");
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);
        try {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReport(
                    chain, interval,propagator,conf);
            // The FPN map is read only through keys from the OEE map. A subsystem present only in
            // the FPN result gets no row.
            Map<Subsystem, List<EffectivenessDataService>> fpnReport = EffectivenessReportGenerator.getFPNReport(chain, interval,propagator,conf);
            for (Map.Entry<Subsystem, List<EffectivenessDataService>> entry : oeeReport.entrySet()) {
                Subsystem ss = entry.getKey();

                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());

                IndicatorsType itOee = calculatorCache.indicatorsTypeFindByName("Oee");
                Indicators indOee = new Indicators();

                List<EffectivenessDataService> effectivenessDataServicesOee = entry.getValue();
                // Unlike the other methods, the indicator value here is whatever JSON text
                // effectivnessJsonExport produces from the subsystem and its list of data
                // services.
                String effectivenessJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesOee);



                indOee.setIdIndicatorType(itOee);
                indOee.setIdSubsystem(subs);
                indOee.setIndicatorValue(effectivenessJsonExport);
                indOee.setIdIndicatorParameter(null);
                indOee.setIdReport(reports);
                // The Oee row is persisted before the Fpn data for the same subsystem is read, so
                // a failure on the FPN side leaves that subsystem's Oee row already persisted.
                fcRmesEngineJpaControllerLocal.persist(indOee);

                // Fpn
                List<EffectivenessDataService> effectivenessDataServicesFpn = fpnReport.get(ss);
                // When ss has no entry in fpnReport, the list is null and is passed to the export
                // unchanged.
                String fpnJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss ,effectivenessDataServicesFpn);
                IndicatorsType itFpn = calculatorCache.indicatorsTypeFindByName("Fpn");
                Indicators indFpn = new Indicators();

                indFpn.setIdIndicatorType(itFpn);
                indFpn.setIdSubsystem(subs);
                indFpn.setIndicatorValue(fpnJsonExport);
                indFpn.setIdIndicatorParameter(null);
                indFpn.setIdReport(reports);
                fcRmesEngineJpaControllerLocal.persist(indFpn);

            }


        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        // The configuration is logged at debug level only after the loop completes. On failure the
        // exception is thrown first and this line is not reached.
        LOG.debug(conf);
    }

    /**
     * Persists only "Fpn" rows, built from the same table-model map as the OEE methods. The JSON
     * also carries five calendar-related values ahead of the common fields.
     */
    public void calculateAndSaveFpn(int idPlanta, Chain chain, Interval interval,
                                    Reports reports,ISsPropagator propagator) {
        LOG.info("Generando Indicadores: OEE");
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);
        try {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = EffectivenessReportGenerator.getOeeReportTableModels(
                    chain, interval,propagator);

            for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {
                Subsystem ss = entry.getKey();

                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());
                StringBuilder indicatorFpn = new StringBuilder();
                OeeExportableObject oee = entry.getValue();
                IndicatorsType itFpn = calculatorCache.indicatorsTypeFindByName("Fpn");
                Indicators indFpn = new Indicators();

                // Sixteen keys in total: Tc, Ppp, Tce, Dce and Ddl, followed by the eleven keys
                // written in calculateAndSave.
                indicatorFpn.append("{\"");
                indicatorFpn.append("Tc").append("\":").append(oee.getTiempoCalendario());
                indicatorFpn.append(",\"").append("Ppp").append("\":").append(oee.getPpp());
                indicatorFpn.append(",\"").append("Tce").append("\":").append(oee.getTiempoCalEfectivo());
                indicatorFpn.append(",\"").append("Dce").append("\":").append(oee.getDce());
                indicatorFpn.append(",\"").append("Ddl").append("\":").append(oee.getDdl());
                indicatorFpn.append(",\"").append("Tp").append("\":").append(oee.getTiempoPosible());
                indicatorFpn.append(",\"").append("Mc").append("\":").append(oee.getMc());
                indicatorFpn.append(",\"").append("Mp").append("\":").append(oee.getMp());
                indicatorFpn.append(",\"").append("Td").append("\":").append(oee.getTiempoDisponible());
                indicatorFpn.append(",\"").append("Do").append("\":").append(oee.getDetDo());
                indicatorFpn.append(",\"").append("Donp").append("\":").append(oee.getDonp());
                indicatorFpn.append(",\"").append("Cp").append("\":").append(oee.getCp());
                indicatorFpn.append(",\"").append("Tep").append("\":").append(oee.getTiempoEfectivoProduccion());
                indicatorFpn.append(",\"").append("Performance").append("\":").append(oee.getPerformance());
                indicatorFpn.append(",\"").append("Quality").append("\":").append(oee.getQuality());
                indicatorFpn.append(",\"").append("TEqP").append("\":").append(oee.gettEquivProd());  // tiempo equivalente de produccion
                indicatorFpn.append("}");

                indFpn.setIdIndicatorType(itFpn);
                indFpn.setIdSubsystem(subs);
                indFpn.setIndicatorValue(indicatorFpn.toString());
                indFpn.setIdIndicatorParameter(null);
                indFpn.setIdReport(reports);
                // Each Fpn row references the same Reports passed in. Calling this twice for one
                // report creates a second set of rows, because nothing here checks for existing
                // ones.
                fcRmesEngineJpaControllerLocal.persist(indFpn);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }
    /**
     * Rewrites existing indicator rows instead of creating new ones. IndicatorsOee maps a
     * subsystem nickname to its row. Subsystems without an entry in that map are skipped.
     */
    public void calculateAndSaveAcumulative(int idPlanta, Chain chain, Interval interval,
                                            Reports reports,ISsPropagator propagator,Map<String, Indicators> IndicatorsOee) {
        LOG.info("Actualizando indicadores: OEE");
        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);
        try {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = EffectivenessReportGenerator.getOeeReportTableModels(
                    chain, interval,propagator);

            for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {
                Subsystem ss = entry.getKey();

                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, ss.getNickname());
                StringBuilder indicator = new StringBuilder();
                OeeExportableObject oee = entry.getValue();
                // The key is taken from the persisted Subsystems entity, not from the generator's
                // Subsystem. If the cache finds no entity, subs is null and the call here fails,
                // and the failure is wrapped below.
                Indicators get = IndicatorsOee.get(subs.getNickname());
                indicator.append("{\"");
                indicator.append("Tp").append("\":").append(oee.getTiempoPosible());
                // In this method Mp is written before Mc, which is the reverse of the other
                // builders. Readers that look values up by key name are unaffected.
                indicator.append(",\"").append("Mp").append("\":").append(oee.getMp());
                indicator.append(",\"").append("Mc").append("\":").append(oee.getMc());
                indicator.append(",\"").append("Td").append("\":").append(oee.getTiempoDisponible());
                indicator.append(",\"").append("Do").append("\":").append(oee.getDetDo());
                indicator.append(",\"").append("Donp").append("\":").append(oee.getDonp());
                indicator.append(",\"").append("Cp").append("\":").append(oee.getCp());
                indicator.append(",\"").append("Tep").append("\":").append(oee.getTiempoEfectivoProduccion());
                indicator.append(",\"").append("Performance").append("\":").append(oee.getPerformance());
                indicator.append(",\"").append("Quality").append("\":").append(oee.getQuality());
                indicator.append(",\"").append("TEqP").append("\":").append(oee.gettEquivProd());
                indicator.append("}");
                // A missing map entry is not an error: the JSON is still built but then discarded,
                // and nothing is stored for that subsystem.
                if (get != null) {
                    get.setIndicatorValue(indicator.toString());
                    // Only the indicator value is changed before merging. The type, subsystem and
                    // report links on the passed-in row are kept as they were.
                    fcRmesEngineJpaControllerLocal.merge(get);
                }

            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }
    /**
     * Builds one OeeJson per subsystem, carrying its name, nickname and an OeeIndicator with the
     * same seven values as oeeJson. There is no try block, so generator exceptions reach the
     * caller without being wrapped.
     */
    @Deprecated
    public List<OeeJson> calculateNewJson(int idPlanta, Chain chain, Interval interval,ISsPropagator propagator) {
        Map<Subsystem, OeeExportableObject> oeeReportTableModels = EffectivenessReportGenerator.getOeeReportTableModels(
                    chain, interval,propagator);
        // List order follows the iteration order of the map the generator returns. An empty map
        // yields an empty list, not null.
        List<OeeJson> oeeJson = new ArrayList<>();
        for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {
            Subsystem ss = entry.getKey();
            OeeExportableObject indicatorObject = entry.getValue();
            OeeIndicator oee = new OeeIndicator();

            oee.setTP(indicatorObject.getTiempoPosible());
            oee.setMP(indicatorObject.getMp());
            oee.setMC(indicatorObject.getMc());
            oee.setTD(indicatorObject.getTiempoDisponible());
            oee.setDO(indicatorObject.getDetDo());
            oee.setDONP(indicatorObject.getDonp());
            oee.setTEP(indicatorObject.getTiempoEfectivoProduccion());
            OeeJson indicator = new OeeJson();
            indicator.setName(ss.getName());
            indicator.setNickname(ss.getNickname());
            indicator.setOee(oee);
            oeeJson.add(indicator);

        }
        return oeeJson;
    }
}
