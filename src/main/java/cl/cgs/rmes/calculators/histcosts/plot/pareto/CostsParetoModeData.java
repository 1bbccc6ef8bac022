/*
 * Maps each node to one cost and sums those costs.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.common.Subsystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CostsParetoModeData {
    
    private Map<Subsystem, Double> nodeToCost = new HashMap<>();

    void add(Subsystem node, double fmCost) {
        // put replaces any earlier cost stored for the same node, so a repeated node is counted
        // once, with its latest value.
        nodeToCost.put(node, fmCost);
    }
    
    /**
     * Returns 0 when no node has been added.
     */
    public double getTotalCost(){
        double sum = 0;
        Set<Map.Entry<Subsystem, Double>> entrySet = nodeToCost.entrySet();
        for (Map.Entry<Subsystem, Double> e : entrySet) {
            sum +=e.getValue();
        }
        return sum;
    }

    public Map<Subsystem, Double> getNodeToCost() {
        return nodeToCost;
    }          
}
