/*
 * Turns the per-subsystem OEE figures that OeeReportGenerator computes for a chain and an interval
 * into indicator data. Every public method first asks OeeReportGenerator.getOeeReportTableModels
 * for a map from Subsystem to OeeExportableObject and then walks its entries. The persisting
 * methods resolve the plant's Chains row from idPlanta and match each computed Subsystem to its
 * Subsystems row by nickname. They then store hand-built JSON text in new Indicators rows tied to
 * a report, or overwrite existing ones through merge. oeeJson and calculateNewJson return the
 * figures as OeeIndicator or OeeJson objects and never write. Every method except calculateNewJson
 * rethrows any failure wrapped in ReportRunTimeException.
 */
package cl.cgs.engine;

import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.OeeIndicator;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.rmes.calculators.oee.OeeExportableObject;
import cl.cgs.rmes.calculators.oee.OeeReportGenerator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * A stateless session bean exposed without a separate interface. Each method takes everything it
 * needs as arguments, so nothing from one call is kept for the next.
 */
@Stateless
@LocalBean
public class OeeReportCalculator {

    /**
     * Container-injected controller that the persisting methods use for the Chains, Subsystems and
     * IndicatorsType lookups and for persist and merge.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Returns seven headline figures for one subsystem of the chain: tiempo posible, MP, MC, DO,
     * DONP, tiempo disponible and tiempo efectivo de producción. The whole chain is computed first
     * and the entry for ss is then picked out, so ss has to be one of the generated map's keys.
     */
    public OeeIndicator oeeJson(Chain chain, Interval interval, Subsystem ss, ISsPropagator propagator) {
        OeeIndicator oee = new OeeIndicator();
        try {
            // Computes the report for every subsystem of the chain over the interval, although
            // only the entry for ss is read afterwards.
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = OeeReportGenerator.getOeeReportTableModels(chain, interval, propagator);

            // If get returns null for ss, the first getter call below throws a
            // NullPointerException, and the generic catch wraps it like any other failure.
            OeeExportableObject get = oeeReportTableModels.get(ss);

            // Only these seven fields are copied. Cp, performance, quality, equivalent production
            // time and the calendar figures are not carried into the OeeIndicator.
            oee.setTP(get.getTiempoPosible());
            oee.setMP(get.getMp());
            oee.setMC(get.getMc());
            oee.setDO(get.getDetDo());
            oee.setDONP(get.getDonp());
            oee.setTD(get.getTiempoDisponible());
            oee.setTEP(get.getTiempoEfectivoProduccion());

            return oee;
        } catch (NoResultException noResult) {
            // A lookup that finds no row surfaces as NoResultException. Both it and any other
            // exception leave this method as a ReportRunTimeException built from the original.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Writes one Oee indicator row per computed subsystem, linked to the given report, and stores
     * the figures as a flat JSON object. Each row is a new Indicators entity passed to persist,
     * and nothing here checks for an existing row first.
     */
    public void calculateAndSave(int idPlanta, Chain chain, Interval interval, Reports reports, ISsPropagator propagator) {
        // Progress message written to standard output.
        System.out.println("Generando Indicadores: OEE");
        try {
            // Resolves the plant's Chains row from idPlanta, which scopes the nickname lookups
            // below. The figures come from chain while the rows they attach to come from idPlanta,
            // so both arguments have to describe the same chain.
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = OeeReportGenerator.getOeeReportTableModels(chain, interval, propagator);

            // One pass per computed subsystem, in the map's entry iteration order. Each pass is
            // independent, so the order only decides which row is written first.
            for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {
                Subsystem ss = entry.getKey();
                // The stored subsystem is found by nickname within this chain alone, so the
                // computed Subsystem's nickname has to match a row of that chain.
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
                StringBuilder indicatorOee = new StringBuilder();
                StringBuilder indicatorFpn = new StringBuilder();

                OeeExportableObject oee = entry.getValue();

                // The indicator type is looked up by its name again on every entry of the loop.
                IndicatorsType itOee = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Oee");
                Indicators indOee = new Indicators();

                IndicatorsType itFpn = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Fpn");
                Indicators indFpn = new Indicators();

                // Builds a flat JSON object with eleven keys, Tp, Mc, Mp, Td, Do, Donp, Cp, Tep,
                // Performance, Quality and TEqP, each value being the getter's result appended as
                // text. The keys are fixed literals, so no escaping is needed.
                indicatorOee.append("{").append("\"").append("Tp").append("\"").append(":").append(oee.getTiempoPosible());
                indicatorOee.append(",").append("\"").append("Mc").append("\"").append(":").append(oee.getMc());
                indicatorOee.append(",").append("\"").append("Mp").append("\"").append(":").append(oee.getMp());
                indicatorOee.append(",").append("\"").append("Td").append("\"").append(":").append(oee.getTiempoDisponible());
                indicatorOee.append(",").append("\"").append("Do").append("\"").append(":").append(oee.getDetDo());
                indicatorOee.append(",").append("\"").append("Donp").append("\"").append(":").append(oee.getDonp());
                indicatorOee.append(",").append("\"").append("Cp").append("\"").append(":").append(oee.getCp());
                indicatorOee.append(",").append("\"").append("Tep").append("\"").append(":").append(oee.getTiempoEfectivoProduccion());
                indicatorOee.append(",").append("\"").append("Performance").append("\"").append(":").append(oee.getPerformance());
                indicatorOee.append(",").append("\"").append("Quality").append("\"").append(":").append(oee.getQuality());
                indicatorOee.append(",").append("\"").append("TEqP").append("\"").append(":").append(oee.gettEquivProd());
                indicatorOee.append("}");

                indicatorFpn.append("{").append("\"").append("Tp").append("\"").append(":").append(oee.getTiempoPosible());
                indicatorFpn.append(",").append("\"").append("Mc").append("\"").append(":").append(oee.getMc());
                indicatorFpn.append(",").append("\"").append("Mp").append("\"").append(":").append(oee.getMp());
                indicatorFpn.append(",").append("\"").append("Td").append("\"").append(":").append(oee.getTiempoDisponible());
                indicatorFpn.append(",").append("\"").append("Do").append("\"").append(":").append(oee.getDetDo());
                indicatorFpn.append(",").append("\"").append("Donp").append("\"").append(":").append(oee.getDonp());
                indicatorFpn.append(",").append("\"").append("Cp").append("\"").append(":").append(oee.getCp());
                indicatorFpn.append(",").append("\"").append("Tep").append("\"").append(":").append(oee.getTiempoEfectivoProduccion());
                indicatorFpn.append(",").append("\"").append("Performance").append("\"").append(":").append(oee.getPerformance());
                indicatorFpn.append(",").append("\"").append("Quality").append("\"").append(":").append(oee.getQuality());
                indicatorFpn.append(",").append("\"").append("TEqP").append("\"").append(":").append(oee.gettEquivProd());
                indicatorFpn.append("}");

                // Links the new row to the Oee type, the subsystem row and the report. No
                // indicator parameter applies, so that reference is set to null.
                indOee.setIdIndicatorType(itOee);
                indOee.setIdSubsystem(subs);
                indOee.setIndicatorValue(indicatorOee.toString());
                indOee.setIdIndicatorParameter(null);
                indOee.setIdReport(reports);

                // Persisted inside the loop, one entity per subsystem. Whether rows already
                // written survive a later failure depends on the transaction the call runs in.
                fcRmesEngineJpaControllerLocal.persist(indOee);
            }

        } catch (NoResultException noResult) {
            // Both catch clauses rethrow the same way, so callers only ever see
            // ReportRunTimeException from this method.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Writes two indicator rows per subsystem, Fpn first and then Oee. Each holds a JSON object
     * with the subsystem's capacidadProductiva and a data array of rows that carry name, alias,
     * hours, percentage and loss. The Oee array has eleven rows measured against tiempo posible.
     * The Fpn array puts five calendar rows in front of the same eleven and measures all sixteen
     * against tiempo calendario.
     */
    public void calculateAndSaveOeeFpn(int idPlanta, Chain chain, Interval interval, Reports reports, ISsPropagator propagator) {
        System.out.println("Generando Indicadores: OEE");
        try {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = OeeReportGenerator.getOeeReportTableModels(chain, interval, propagator);

            for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {

                Subsystem ss = entry.getKey();
                // Traces each subsystem nickname, and below the names of both indicator types, to
                // standard output with the same prefix.
                System.out.println("ss: " + ss.getNickname());
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
                StringBuilder indicatorOee = new StringBuilder();
                StringBuilder indicatorFpn = new StringBuilder();

                OeeExportableObject oee = entry.getValue();

                // Both types are resolved by name on every entry. If a lookup returns null, the
                // getName call in the trace throws, and the whole call is rethrown wrapped.
                IndicatorsType itOee = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Oee");
                System.out.println("ss: " + itOee.getName());
                Indicators indOee = new Indicators();

                IndicatorsType itFpn = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Fpn");
                System.out.println("ss: " + itFpn.getName());
                Indicators indFpn = new Indicators();

                // The productive capacity scales every loss figure below. It is read from the
                // computed Subsystem, not from its database row.
                double capacidadProductiva = ss.getCapacidadProductiva();

                // The eleven OEE figures, and further down the five calendar figures, are read
                // once into doubles. Appending a double writes it in Double.toString form, for
                // example 240.0.
                double tiempoPosible = oee.getTiempoPosible();
                double mc = oee.getMc();
                double mp = oee.getMp();
                double tiempoDisponible = oee.getTiempoDisponible();
                double detDo = oee.getDetDo();
                double donp = oee.getDonp();
                double cp = oee.getCp();
                double tiempoEfectivoProduccion = oee.getTiempoEfectivoProduccion();
                double performance = oee.getPerformance();
                double quality = oee.getQuality();
                double tEquivProd = oee.gettEquivProd();

                double tiempoCalendario = oee.getTiempoCalendario();
                double ppp = oee.getPpp();
                double tiempoCalEfectivo = oee.getTiempoCalEfectivo();
                double dce = oee.getDce();
                double ddl = oee.getDdl();

                // Each loss is the hours figure multiplied by capacidadProductiva, with no unit
                // conversion. For example, mc = 12 hours at a capacity of 50 gives perdidaMc =
                // 600.0.
                double perdidaTiempoPosible = tiempoPosible * capacidadProductiva;
                double perdidaMc = mc * capacidadProductiva;
                double perdidaMp = mp * capacidadProductiva;
                double perdidaTiempoDisponible = tiempoDisponible * capacidadProductiva;
                double perdidaDetDo = detDo * capacidadProductiva;
                double perdidaDonp = donp * capacidadProductiva;
                double perdidaCp = cp * capacidadProductiva;
                double perdidaTiempoEfectivoProduccion = tiempoEfectivoProduccion * capacidadProductiva;
                double perdidaPerformance = performance * capacidadProductiva;
                double perdidaQuality = quality * capacidadProductiva;
                double perdidaTEquivProd = tEquivProd * capacidadProductiva;
                
                // The same scaling is applied to the five calendar figures, which only the Fpn
                // array uses.
                double perdidatiempoCalendario = tiempoCalendario * capacidadProductiva;
                double perdidaPpp = ppp * capacidadProductiva;
                double perdidaCalEfectivo = tiempoCalEfectivo * capacidadProductiva;
                double perdidaDce = dce * capacidadProductiva;
                double perdidaDdl = ddl * capacidadProductiva;

                // The Oee document has the shape {capacidadProductiva, data:[...]}. Every row
                // except the last ends with a comma, and the last row closes the array with ], so
                // adding or removing a row means moving that terminator.
                indicatorOee.append("{");
                indicatorOee.append("\"capacidadProductiva\":").append(capacidadProductiva).append(",");
                indicatorOee.append("\"data\":[");
                // Dividing tiempoPosible by itself gives 100 only when it is non-zero; a zero
                // value gives NaN, which is written as null so the result stays valid JSON.
                indicatorOee.append("{\"name\":\"Tiempo Posible\",\"alias\":\"tp\",\"hours\":").append(tiempoPosible).append(",\"percentage\":").append(percentage(oee.getTiempoPosible(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaTiempoPosible).append("},");
                // Every percentage in this array uses tiempoPosible as the denominator, so when it
                // is 0 each one is written as null.
                // Example: mc = 12 and tiempoPosible = 240 give 5.0.
                indicatorOee.append("{\"name\":\"Mantención Correctiva\",\"alias\":\"mc\",\"hours\":").append(mc).append(",\"percentage\":").append(percentage(oee.getMc(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaMc).append("},");
                // For example, tiempoPosible = 240 and mp = 30 give a percentage of 12.5.
                indicatorOee.append("{\"name\":\"Mantención Preventiva\",\"alias\":\"mp\",\"hours\":").append(mp).append(",\"percentage\":").append(percentage(oee.getMp(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaMp).append("},");
                // For example, tiempoDisponible = 180 over tiempoPosible = 240 writes 75.0.
                indicatorOee.append("{\"name\":\"Tiempo Disponible\",\"alias\":\"td\",\"hours\":").append(tiempoDisponible).append(",\"percentage\":").append(percentage(oee.getTiempoDisponible(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaTiempoDisponible).append("},");
                indicatorOee.append("{\"name\":\"Detención Operacional\",\"alias\":\"do\",\"hours\":").append(detDo).append(",\"percentage\":").append(percentage(oee.getDetDo(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaDetDo).append("},");
                indicatorOee.append("{\"name\":\"Detención Operacional No Programada\",\"alias\":\"donp\",\"hours\":").append(donp).append(",\"percentage\":").append(percentage(oee.getDonp(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaDonp).append("},");
                indicatorOee.append("{\"name\":\"Control de Procesos\",\"alias\":\"cp\",\"hours\":").append(cp).append(",\"percentage\":").append(percentage(oee.getCp(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaCp).append("},");
                indicatorOee.append("{\"name\":\"Tiempo Efectivo de Producción\",\"alias\":\"tep\",\"hours\":").append(tiempoEfectivoProduccion).append(",\"percentage\":").append(percentage(oee.getTiempoEfectivoProduccion(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaTiempoEfectivoProduccion).append("},");
                // Rendimiento and Calidad are also taken over tiempoPosible, and their raw figures
                // go into the hours field. These are the same values the flat layouts store under
                // Performance and Quality.
                indicatorOee.append("{\"name\":\"Rendimiento\",\"alias\":\"performance\",\"hours\":").append(performance).append(",\"percentage\":").append(percentage(oee.getPerformance(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaPerformance).append("},");
                indicatorOee.append("{\"name\":\"Calidad\",\"alias\":\"quality\",\"hours\":").append(quality).append(",\"percentage\":").append(percentage(oee.getQuality(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaQuality).append("},");

                // The last row closes the data array without a trailing comma, and the next append
                // closes the outer object.
                indicatorOee.append("{\"name\":\"Tiempo Equivalente de Producción\",\"alias\":\"teqp\",\"hours\":").append(tEquivProd).append(",\"percentage\":").append(percentage(oee.gettEquivProd(), oee.getTiempoPosible())).append(",\"loss\":").append(perdidaTEquivProd).append("}]");
                indicatorOee.append("}");

                // The Fpn document repeats the Oee document's outer shape and the same
                // capacidadProductiva value.
                indicatorFpn.append("{");
                indicatorFpn.append("\"capacidadProductiva\":").append(capacidadProductiva).append(",");
                indicatorFpn.append("\"data\":[");
                // The FPN array uses tiempoCalendario as the denominator instead, so each row is a
                // share of calendar time, for example tiempoPosible 240 over tiempoCalendario 720
                // gives 33.33. A zero tiempoCalendario writes null here, just as in the
                // OEE array.
                indicatorFpn.append("{\"name\":\"Tiempo Calendario\",\"alias\":\"tc\",\"hours\":").append(tiempoCalendario).append(",\"percentage\":").append(percentage(oee.getTiempoCalendario(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidatiempoCalendario).append("},");
                indicatorFpn.append("{\"name\":\"Parada Planificada de Producción\",\"alias\":\"ddl\",\"hours\":").append(ppp).append(",\"percentage\":").append(percentage(oee.getPpp(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaPpp).append("},");
                indicatorFpn.append("{\"name\":\"Tiempo Calendario Efectivo\",\"alias\":\"tce\",\"hours\":").append(tiempoCalEfectivo).append(",\"percentage\":").append(percentage(oee.getTiempoCalEfectivo(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaCalEfectivo).append("},");
                indicatorFpn.append("{\"name\":\"Detención Causa Exógena\",\"alias\":\"dce\",\"hours\":").append(dce).append(",\"percentage\":").append(percentage(oee.getDce(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaDce).append("},");
                indicatorFpn.append("{\"name\":\"Detención por Detención de Línea\",\"alias\":\"ddl\",\"hours\":").append(ddl).append(",\"percentage\":").append(percentage(oee.getDdl(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaDdl).append("},");
               
                // From here the eleven Oee rows repeat with identical hours and loss values, and
                // only the percentages change. For example, mc = 90 with tiempoCalendario = 720
                // gives 12.5 here, while the Oee row with tiempoPosible = 240 gives 37.5.
                indicatorFpn.append("{\"name\":\"Tiempo Posible\",\"alias\":\"tp\",\"hours\":").append(tiempoPosible).append(",\"percentage\":").append(percentage(oee.getTiempoPosible(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaTiempoPosible).append("},");
                indicatorFpn.append("{\"name\":\"Mantención Correctiva\",\"alias\":\"mc\",\"hours\":").append(mc).append(",\"percentage\":").append(percentage(oee.getMc(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaMc).append("},");
                indicatorFpn.append("{\"name\":\"Mantención Preventiva\",\"alias\":\"mp\",\"hours\":").append(mp).append(",\"percentage\":").append(percentage(oee.getMp(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaMp).append("},");
                indicatorFpn.append("{\"name\":\"Tiempo Disponible\",\"alias\":\"td\",\"hours\":").append(tiempoDisponible).append(",\"percentage\":").append(percentage(oee.getTiempoDisponible(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaTiempoDisponible).append("},");
                indicatorFpn.append("{\"name\":\"Detención Operacional\",\"alias\":\"do\",\"hours\":").append(detDo).append(",\"percentage\":").append(percentage(oee.getDetDo(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaDetDo).append("},");
                indicatorFpn.append("{\"name\":\"Detención Operacional No Programada\",\"alias\":\"donp\",\"hours\":").append(donp).append(",\"percentage\":").append(percentage(oee.getDonp(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaDonp).append("},");
                indicatorFpn.append("{\"name\":\"Control de Procesos\",\"alias\":\"cp\",\"hours\":").append(cp).append(",\"percentage\":").append(percentage(oee.getCp(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaCp).append("},");
                indicatorFpn.append("{\"name\":\"Tiempo Efectivo de Producción\",\"alias\":\"tep\",\"hours\":").append(tiempoEfectivoProduccion).append(",\"percentage\":").append(percentage(oee.getTiempoEfectivoProduccion(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaTiempoEfectivoProduccion).append("},");
                indicatorFpn.append("{\"name\":\"Rendimiento\",\"alias\":\"performance\",\"hours\":").append(performance).append(",\"percentage\":").append(percentage(oee.getPerformance(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaPerformance).append("},");
                indicatorFpn.append("{\"name\":\"Calidad\",\"alias\":\"quality\",\"hours\":").append(quality).append(",\"percentage\":").append(percentage(oee.getQuality(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaQuality).append("},");

                indicatorFpn.append("{\"name\":\"Tiempo Equivalente de Producción\",\"alias\":\"teqp\",\"hours\":").append(tEquivProd).append(",\"percentage\":").append(percentage(oee.gettEquivProd(), oee.getTiempoCalendario())).append(",\"loss\":").append(perdidaTEquivProd).append("}]");
                indicatorFpn.append("}");

                // The Fpn row is linked and persisted before the Oee row is filled in. So if the
                // Oee persist fails, the Fpn row for this subsystem has already been handed to the
                // controller.
                indFpn.setIdIndicatorType(itFpn);
                indFpn.setIdSubsystem(subs);
                indFpn.setIndicatorValue(indicatorFpn.toString());
                indFpn.setIdIndicatorParameter(null);
                indFpn.setIdReport(reports);

                fcRmesEngineJpaControllerLocal.persist(indFpn);

                // The Oee entity was created before the Fpn one but is only linked and persisted
                // now, after the Fpn row.
                indOee.setIdIndicatorType(itOee);
                indOee.setIdSubsystem(subs);
                indOee.setIndicatorValue(indicatorOee.toString());
                indOee.setIdIndicatorParameter(null);
                indOee.setIdReport(reports);

                fcRmesEngineJpaControllerLocal.persist(indOee);

            }

        } catch (NoResultException noResult) {
            // As in the other writers, any exception from the lookups, the generator or persist
            // leaves as ReportRunTimeException.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Writes only the Fpn indicator row per subsystem, as a flat JSON object of sixteen keys. The
     * five calendar figures Tc, Ppp, Tce, Dce and Ddl come first, followed by the eleven keys that
     * calculateAndSave uses. Unlike calculateAndSaveOeeFpn, it stores no percentages, losses or
     * capacity.
     */
    public void calculateAndSaveFpn(int idPlanta, Chain chain, Interval interval, Reports reports, ISsPropagator propagator) {
        System.out.println("Generando Indicadores: OEE");
        try {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = OeeReportGenerator.getOeeReportTableModels(chain, interval, propagator);

            for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {
                Subsystem ss = entry.getKey();
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
                StringBuilder indicatorFpn = new StringBuilder();

                OeeExportableObject oee = entry.getValue();

                IndicatorsType itFpn = fcRmesEngineJpaControllerLocal.indicatorsTypeFindByName("Fpn");
                Indicators indFpn = new Indicators();

                // Calendar keys come first, then Tp through TEqP in the same order as the flat Oee
                // object.
                indicatorFpn.append("{").append("\"").append("Tc").append("\"").append(":").append(oee.getTiempoCalendario());
                indicatorFpn.append(",").append("\"").append("Ppp").append("\"").append(":").append(oee.getPpp());
                indicatorFpn.append(",").append("\"").append("Tce").append("\"").append(":").append(oee.getTiempoCalEfectivo());
                indicatorFpn.append(",").append("\"").append("Dce").append("\"").append(":").append(oee.getDce());
                indicatorFpn.append(",").append("\"").append("Ddl").append("\"").append(":").append(oee.getDdl());
                indicatorFpn.append(",").append("\"").append("Tp").append("\"").append(":").append(oee.getTiempoPosible());
                indicatorFpn.append(",").append("\"").append("Mc").append("\"").append(":").append(oee.getMc());
                indicatorFpn.append(",").append("\"").append("Mp").append("\"").append(":").append(oee.getMp());
                indicatorFpn.append(",").append("\"").append("Td").append("\"").append(":").append(oee.getTiempoDisponible());
                indicatorFpn.append(",").append("\"").append("Do").append("\"").append(":").append(oee.getDetDo());
                indicatorFpn.append(",").append("\"").append("Donp").append("\"").append(":").append(oee.getDonp());
                indicatorFpn.append(",").append("\"").append("Cp").append("\"").append(":").append(oee.getCp());
                indicatorFpn.append(",").append("\"").append("Tep").append("\"").append(":").append(oee.getTiempoEfectivoProduccion());
                indicatorFpn.append(",").append("\"").append("Performance").append("\"").append(":").append(oee.getPerformance());
                indicatorFpn.append(",").append("\"").append("Quality").append("\"").append(":").append(oee.getQuality());
                indicatorFpn.append(",").append("\"").append("TEqP").append("\"").append(":").append(oee.gettEquivProd());
                indicatorFpn.append("}");

                indFpn.setIdIndicatorType(itFpn);
                indFpn.setIdSubsystem(subs);
                indFpn.setIndicatorValue(indicatorFpn.toString());
                indFpn.setIdIndicatorParameter(null);
                indFpn.setIdReport(reports);

                // One new Fpn row per subsystem, persisted inside the loop like the other writers.
                fcRmesEngineJpaControllerLocal.persist(indFpn);

            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Updates existing Oee rows instead of creating new ones. For each computed subsystem it takes
     * the Indicators entity from IndicatorsOee, keyed by the stored subsystem's nickname,
     * overwrites its value with a freshly built flat JSON object and merges it. The caller has to
     * supply an entry for every subsystem the report produces. A missing entry makes get null, and
     * the resulting NullPointerException is rethrown wrapped like any other failure.
     */
    public void calculateAndSaveAcumulative(int idPlanta, Chain chain, Interval interval, Reports reports, ISsPropagator propagator, Map<String, Indicators> IndicatorsOee) {
        System.out.println("Actualizando indicadores: OEE");
        try {
            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            Map<Subsystem, OeeExportableObject> oeeReportTableModels = OeeReportGenerator.getOeeReportTableModels(chain, interval, propagator);

            for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {
                Subsystem ss = entry.getKey();
                // The database row is fetched so its nickname can serve as the key into
                // IndicatorsOee, so that map's keys have to match the stored nicknames.
                Subsystems subs = fcRmesEngineJpaControllerLocal.subsystemsFindByNickAndChain(chains, ss.getNickname());
                StringBuilder indicator = new StringBuilder();

                OeeExportableObject oee = entry.getValue();

                Indicators get = IndicatorsOee.get(subs.getNickname());

                // The string built here is set on the Indicators entity before the merge below.
                indicator.append("{").append("\"").append("Tp").append("\"").append(":").append(oee.getTiempoPosible());
                // Here Mp comes before Mc, unlike in calculateAndSave. The set of eleven keys is
                // the same, and JSON object members carry no order.
                indicator.append(",").append("\"").append("Mp").append("\"").append(":").append(oee.getMp());
                indicator.append(",").append("\"").append("Mc").append("\"").append(":").append(oee.getMc());
                indicator.append(",").append("\"").append("Td").append("\"").append(":").append(oee.getTiempoDisponible());
                indicator.append(",").append("\"").append("Do").append("\"").append(":").append(oee.getDetDo());
                indicator.append(",").append("\"").append("Donp").append("\"").append(":").append(oee.getDonp());
                indicator.append(",").append("\"").append("Cp").append("\"").append(":").append(oee.getCp());
                indicator.append(",").append("\"").append("Tep").append("\"").append(":").append(oee.getTiempoEfectivoProduccion());
                indicator.append(",").append("\"").append("Performance").append("\"").append(":").append(oee.getPerformance());
                indicator.append(",").append("\"").append("Quality").append("\"").append(":").append(oee.getQuality());
                indicator.append(",").append("\"").append("TEqP").append("\"").append(":").append(oee.gettEquivProd());
                indicator.append("}");

                // Replaces the whole stored value. Nothing from the earlier figures is kept or
                // combined with the new ones.
                get.setIndicatorValue(indicator.toString());
                // Each updated entity is handed to the controller's merge inside the loop, so
                // values are written back one subsystem at a time.
                fcRmesEngineJpaControllerLocal.merge(get);
            }

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // Any exception, including the null entity from a missing map entry, leaves as
            // ReportRunTimeException.
            throw new ReportRunTimeException(ex);
        }
    }
    
    /**
     * Returns the seven headline figures of every subsystem as OeeJson objects carrying name and
     * nickname, without touching the database. There is no try block, so failures from the
     * generator reach the caller exactly as they were thrown, not wrapped in
     * ReportRunTimeException.
     */
    public List<OeeJson> calculateNewJson(int idPlanta, Chain chain, Interval interval, ISsPropagator propagator){
        
        Map<Subsystem, OeeExportableObject> oeeReportTableModels = OeeReportGenerator.getOeeReportTableModels(chain, interval, propagator);
        
        // One element per map entry, added in the map's iteration order.
        List<OeeJson> oeeJson = new ArrayList<>();

        for (Map.Entry<Subsystem, OeeExportableObject> entry : oeeReportTableModels.entrySet()) {

            Subsystem ss = entry.getKey();
            OeeExportableObject indicatorObject = entry.getValue();

            OeeIndicator oee = new OeeIndicator();
            // The same seven fields that oeeJson copies, so both entry points give an identical
            // OeeIndicator for a subsystem.
            oee.setTP(indicatorObject.getTiempoPosible());
            oee.setMP(indicatorObject.getMp());
            oee.setMC(indicatorObject.getMc());
            oee.setTD(indicatorObject.getTiempoDisponible());
            oee.setDO(indicatorObject.getDetDo());
            oee.setDONP(indicatorObject.getDonp());
            oee.setTEP(indicatorObject.getTiempoEfectivoProduccion());
                    
            OeeJson indicator = new OeeJson();
            // Name and nickname come straight from the computed Subsystem, with no database
            // lookup.
            indicator.setName(ss.getName());
            indicator.setNickname(ss.getNickname());
            indicator.setOee(oee);
            
            oeeJson.add(indicator);
        }
        
        return oeeJson;
    }

    /**
     * Returns part as a percentage of whole in Double.toString form, or the text null when the
     * result is not a finite number. A zero over zero gives NaN, and a non-zero part over zero
     * gives an infinity. For example, 60 over 240 returns 25.0 and 60 over 0 returns null.
     */
    private static String percentage(double part, double whole) {
        double value = part / whole * 100;
        // Callers append the result right after the percentage key without quotes, so the literal
        // null becomes a JSON null rather than a string.
        return Double.isNaN(value) || Double.isInfinite(value) ? "null" : String.valueOf(value);
    }

}
