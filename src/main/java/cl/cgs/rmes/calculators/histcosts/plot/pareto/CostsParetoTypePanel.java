/*
 * Builds a cost Pareto by stoppage type. It sums each node's per-type cost for the interval, taken
 * from CostsData under the current failure options, into one total per type key, then returns one
 * chart element per type labelled through Keys.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsData;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pareto de costos por tipo de detencion, sumando los costos por tipo de los nodos.
 */
public class CostsParetoTypePanel extends CostsParetoPanel {

    public CostsParetoTypePanel(CostsContext context) {
        super(context, Keys.get("Pareto_por_Tipo"));
    }

    @Override
    protected List<ParetoSystemicChartData> createData() {
        // Insertion order keeps types in first-seen order; the base panel re-sorts them by total
        // afterwards.
        Map<String, Double> typeToCost = new LinkedHashMap<>();
        for (Subsystem node : nodes) {
            CostsData data = context.getCalculateContext().getCostsData(node, interval);
            if (data == null) {
                continue;
            }
            Map<String, Double> map = data.getTypeToCost(kpi, context.getOptions().getFcOptions());
            for (Map.Entry<String, Double> e : map.entrySet()) {
                Double actual = typeToCost.get(e.getKey());
                // The same type from several nodes is added together, so A at 10 and 2 on two
                // nodes gives A a total of 12.
                typeToCost.put(e.getKey(), (actual == null ? 0.0 : actual) + e.getValue());
            }
        }
        List<ParetoSystemicChartData> list = new ArrayList<>();
        for (Map.Entry<String, Double> e : typeToCost.entrySet()) {
            ParetoSystemicChartData pcd = new ParetoSystemicChartData(e.getKey(), Keys.get(e.getKey()));
            pcd.setTotal(e.getValue());
            list.add(pcd);
        }
        return list;
    }
}
