/*
 * Computes, for every equipment under a chain's root, time and count totals per tuple type over an
 * interval. Each equipment's totals are stored as a JSON Indicators row of type Distribucion
 * linked to the given report. calculateAndSave runs a failure-modes task per equipment and reduces
 * its cause Pareto list with sumTime and sumCount. The shared CalculatorCache is given this bean's
 * controller first, because the indicator type and subsystem lookups go through it. Any exception
 * is rethrown as ReportRunTimeException.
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
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class DistributionReportCalculator {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Returns nothing; the results exist only as persisted rows, one per equipment that TTSsModel
     * finds in the root's parent configuration.
     */
    public void calculateAndSave(int idPlanta, Chain chain, IInterval interval, Reports reports) {
        System.out.println("Creando Reporte de distribución de detenciones");

        CalculatorCache calculatorCache = CalculatorCache.getInstance();
        calculatorCache.setFcRmesEngineJpaControllerLocal(fcRmesEngineJpaControllerLocal);

        try {
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
            List<Equipment> allEquipmentsInTreeFromRootNode = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());

            // The interval is converted to Dates because the failure-modes task takes its bounds
            // as Date.
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();

            Chains chains = fcRmesEngineJpaControllerLocal.chainsFind(idPlanta);
            // The plant's chain and the indicator type are fetched once, before the loop, and
            // reused for every equipment.
            IndicatorsType it = calculatorCache.indicatorsTypeFindByName("Distribucion");

            for (Equipment e : allEquipmentsInTreeFromRootNode) {
                // The task gets a one-element list, so each Pareto result covers only this
                // equipment, across all tuple types.
                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(
                        failureModeList, from, to,
                        chain, Utilities.getAllTupleTypes());
                // run() is called directly, so the task executes on the current thread and its
                // results are ready on the next line.
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getCauseParetoDataList();

                // Hours and count per tuple type, as JSON
                StringBuilder indicator = new StringBuilder();
                indicator.append("{");
                // An empty Pareto list stores {}; otherwise all thirteen tuple types are written,
                // zeros included. For example, entries with DCE times of 3,600,000 and 1,800,000
                // ms and counts of 1 and 2 give h from 5,400,000 ms and q 3.
                if (!fmPareto.isEmpty()) {
                    indicator.append("\"DCE\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.DCE))).append(",\"q\":").append(sumCount(fmPareto, TupleType.DCE)).append("}");
                    indicator.append(",\"DDL\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.DDL))).append(",\"q\":").append(sumCount(fmPareto, TupleType.DDL)).append("}");
                    indicator.append(",\"DO\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.DO))).append(",\"q\":").append(sumCount(fmPareto, TupleType.DO)).append("}");
                    // The stored key is spelled Donp while the sum uses TupleType.DONP, so readers
                    // of this JSON must use that spelling.
                    indicator.append(",\"Donp\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.DONP))).append(",\"q\":").append(sumCount(fmPareto, TupleType.DONP)).append("}");
                    indicator.append(",\"MCCTRL\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCCTRL))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCCTRL)).append("}");
                    indicator.append(",\"MCE\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCE))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCE)).append("}");
                    indicator.append(",\"MCH\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCH))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCH)).append("}");
                    indicator.append(",\"MCI\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCI))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCI)).append("}");
                    indicator.append(",\"MCL\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCL))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCL)).append("}");
                    indicator.append(",\"MCM\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCM))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCM)).append("}");
                    indicator.append(",\"MCR\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCR))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCR)).append("}");
                    indicator.append(",\"MCV\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MCV))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MCV)).append("}");
                    indicator.append(",\"MP\":{\"h\":").append(DurationUtil.getMillsToHours(sumTime(fmPareto, TupleType.MP))).append(",\"q\":").append(sumCount(fmPareto, TupleType.MP)).append("}");
                }
                indicator.append("}");

                // The equipment's database row is resolved by nickname within this plant's chain,
                // and its row is persisted inside the loop, before the next equipment is
                // calculated.
                Subsystems subs = calculatorCache.subsystemsFindByNickAndChain(chains, e.getNickname());
                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indicator.toString());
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
     * Adds the milliseconds each Pareto entry reports for one tuple type into a long, which the
     * caller converts to hours; an empty list gives 0.
     */
    private static long sumTime(List<FmParetoData> fmPareto, TupleType type) {
        long total = 0;
        for (FmParetoData data : fmPareto) {
            total += data.getTime(type);
        }
        return total;
    }

    /**
     * Same reduction over the per-type counts, which the caller writes as q.
     */
    private static long sumCount(List<FmParetoData> fmPareto, TupleType type) {
        long total = 0;
        for (FmParetoData data : fmPareto) {
            total += data.getCount(type);
        }
        return total;
    }
}
