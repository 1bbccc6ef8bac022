/*
 * Builds a cost Pareto by failure mode for the shared kpi, interval and nodes. createData gathers
 * the equipment under the nodes and takes each one's cost for the interval. It splits that cost
 * among the failure modes of its tuples in proportion to the hours each tuple overlaps the
 * interval, counting only the selected operative tuple types. It adds the shares into fmToData,
 * one entry per failure mode, and returns one chart element per mode. fmToData persists after
 * createData so elementClicked can open the per-equipment breakdown of the clicked mode.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.histcosts.CostsUtils;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Pareto de costos por modo de falla: el costo de cada equipo bajo los nodos se reparte entre sus
 * modos de falla en proporcion a las horas de sus tuplas (de los tipos operativos elegidos) dentro
 * del intervalo. Al pinchar un modo se muestra su costo por equipo.
 */
public class CostsParetoModePanel extends CostsParetoPanel {

    /**
     * Failure mode to its per-equipment cost shares. It is rebuilt on every createData and read
     * later by elementClicked, so it always reflects the last plotted kpi, interval and nodes.
     */
    private final Map<FailureModeRf, CostsParetoModeData> fmToData = new HashMap<>();

    public CostsParetoModePanel(CostsContext context) {
        super(context, Keys.get("Pareto_Modos_de_Falla"));
    }

    @Override
    protected List<ParetoSystemicChartData> createData() {
        fmToData.clear();
        SimocaManagerNew simocaManager = context.getChain().getSimocaManager();
        Set<TupleType> tts = CostsUtils.getSelectedTypes(context.getOptions().getFcOptions().getOperativeTypes());
        // Equipment is collected into a set so that repeated entries collapse and each equipment's
        // cost is split only once.
        Set<Subsystem> eqSet = new HashSet<>();
        for (Subsystem node : nodes) {
            CostsUtils.addRecursiveEquipmentSet(eqSet, node);
        }
        for (Subsystem eq : eqSet) {
            CostsData data = context.getCalculateContext().getCostsData(eq, interval);
            // Equipment with no cost data for the interval, or with no tuples, adds nothing to any
            // mode.
            if (data == null || eq.getTuples() == null) {
                continue;
            }
            double eqCost = data.getValue(kpi);
            Map<FailureModeRf, Double> fmToHours = new HashMap<>();
            // timeSum only counts hours of tuples that pass every filter below, so the shares of
            // one equipment always add up to its full cost.
            double timeSum = 0;
            for (Tuple tuple : eq.getTuples()) {
                IInterval cut = IntervalUtilities.cut(tuple.getFromAsDate(), tuple.getToAsDate(),
                        interval.getFromAsDate(), interval.getToAsDate());
                // A tuple that cut reports as null or whose type is not selected is skipped before
                // its failure mode is looked up.
                if (cut == null || !tts.contains(tuple.getTupleType())) {
                    continue;
                }
                FailureModeRf fm = simocaManager.getFailureMode(tuple.getFailureModeId(), eq);
                // Tuples whose failure mode can't be resolved for this equipment are left out of
                // both the per-mode hours and timeSum.
                if (fm == null) {
                    continue;
                }
                Double hours = fmToHours.get(fm);
                fmToHours.put(fm, (hours == null ? 0 : hours) + cut.getDurInHours());
                timeSum += cut.getDurInHours();
            }
            for (Map.Entry<FailureModeRf, Double> e : fmToHours.entrySet()) {
                // For example, eqCost 1000 with mode A at 30 h and mode B at 10 h gives timeSum
                // 40, so A gets 750 and B gets 250.
                double fmCost = timeSum > 0 ? e.getValue() / timeSum * eqCost : 0;
                // The same failure mode can be found on several equipments, so its entry is
                // created once and then accumulates each equipment's share.
                CostsParetoModeData modeData = fmToData.get(e.getKey());
                if (modeData == null) {
                    modeData = new CostsParetoModeData();
                    fmToData.put(e.getKey(), modeData);
                }
                modeData.add(eq, fmCost);
            }
        }
        List<ParetoSystemicChartData> list = new ArrayList<>();
        for (Map.Entry<FailureModeRf, CostsParetoModeData> e : fmToData.entrySet()) {
            FailureModeRf fm = e.getKey();
            ParetoSystemicChartData pcd = new ParetoSystemicChartData(fm.getCode(), fm.getName(), fm);
            pcd.setTotal(e.getValue().getTotalCost());
            list.add(pcd);
        }
        return list;
    }

    @Override
    protected void elementClicked(Object object) {
        // The clicked object is the failure mode given to ParetoSystemicChartData, which is also
        // the key in fmToData.
        FailureModeRf fm = (FailureModeRf) object;
        CostsParetoModeData modeData = fmToData.get(fm);
        if (modeData != null) {
            new CostsParetoModePieDialog(this, fm, modeData).showMe();
        }
    }
}
