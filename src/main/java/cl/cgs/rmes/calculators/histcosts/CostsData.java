/*
 * Holds the cost record for one subsystem and one interval: fail-cost data, own and accumulated
 * maintenance-cost data, and the subsystem impact. Readers pick one figure through switches on
 * CostsKpi or FailCostIndicator, or a breakdown by cost type, where the global case merges the
 * fail and maintenance breakdowns. The getters dereference failCostData and maintenceCostData, so
 * both must be set before any value is read.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.calculators.maintenance.MaintenanceCostData;
import cl.cgs.rmes.historicCoreImpl.fc.FCDataInterface;
import cl.cgs.rmes.historicCoreImpl.fc.FCOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CostsData {

    private FCDataInterface failCostData;
    /**
     * The accumulated maintenance total, used by every KPI getter, while maintenceCostDataOwn
     * covers only the subsystem itself.
     */
    private MaintenanceCostData maintenceCostData;
    
    private MaintenanceCostData maintenceCostDataOwn;
    /**
     * impacto, no depende del intervalo de tiempo utilizado. Es un valor que esta
     * asociado a {@link cl.cgs.rmes.common.Subsystem}
     */
    private double impact;

    public FCDataInterface getFailCostData() {
        return failCostData;
    }

    public void setFailCostData(FCDataInterface failCostData) {
        this.failCostData = failCostData;
    }

    public MaintenanceCostData getMaintenceCostData() {
        return maintenceCostData;
    }

    public void setMaintenceCostData(MaintenanceCostData maintenceCostData) {
        this.maintenceCostData = maintenceCostData;
    }

    public MaintenanceCostData getMaintenceCostDataOwn() {
        return maintenceCostDataOwn;
    }

    public void setMaintenceCostDataOwn(MaintenanceCostData maintenceCostDataOwn) {
        this.maintenceCostDataOwn = maintenceCostDataOwn;
    }

    public double getImpact() {
        return impact;
    }

    public void setImpact(double impact) {
        this.impact = impact;
    }

    public double getGlobalCost() {
        // Gives the same sum as getValue with GLOBAL_COST.
        return failCostData.getGlobal()+maintenceCostData.getTotalCost();
    }
    
    public double getValue(CostsKpi kpi) {
        switch (kpi) {
            case FAIL_COST:
                return failCostData.getGlobal();
            case MAINT_COST:
                return maintenceCostData.getTotalCost();
            case GLOBAL_COST:
                return failCostData.getGlobal()+maintenceCostData.getTotalCost();
            default:
                // Any constant without a case lands here, so a new KPI needs a matching case.
                throw new RuntimeException("Kpi no soportado: " + kpi);
        }
    }    

    public double getValue(FailCostIndicator kpi) {
        switch (kpi) {
            case OPER:
                return failCostData.getOper();
            case INCIDENCE:
                // A NaN incidence reads as 0.0 here, while the overload that takes FCOptions
                // returns it as is.
                return (!Double.isNaN(failCostData.getIncidence()))?failCostData.getIncidence():0.0;
            case FAILCOST:
                return failCostData.getGlobal();
            default:
                throw new RuntimeException("Kpi no soportado: " + kpi);
        }
    }
    
    /**
     * Retorna Nombre-identificador de costo y costo
     * para costo de falla y costo de mantenimiento 
     */
    public Map<String, Double> getTypeToCost(CostsKpi kpi, FCOptions fcOptions) {
        switch (kpi) {
            case FAIL_COST:
                return failCostData.getTypeToCost(fcOptions);
            case MAINT_COST:
                return maintenceCostData.getTypeToCost(fcOptions);
            case GLOBAL_COST:                
                Map<String, Double> map = new HashMap<String, Double>();
                // ///////////////////////////////////////////////////////
                // todos los conjuntos de claves
                // ///////////////////////////////////////////////////////
                Map<String, Double> map1 = failCostData.getTypeToCost(fcOptions);
                Map<String, Double> map2 = maintenceCostData.getTypeToCost(fcOptions);
                // Builds the union of both key sets, so a cost type present in only one breakdown
                // still appears in the result.
                Set<String> keySet = new TreeSet<String>();
                keySet.addAll(map1.keySet());
                keySet.addAll(map2.keySet());
                // /////////////////////////////////////////////////////////
                // rellenar con 0 cuando no exista llave y sumar ambos costos
                // /////////////////////////////////////////////////////////
                for (String type : keySet) {                    
                    Double value1 = map1.get(type);
                    // A missing type counts as 0.0 before adding. For example, fail {A:3, B:1} and
                    // maintenance {B:2, C:4} give {A:3, B:3, C:4}.
                    value1 = (value1==null) ? 0.0 : value1.doubleValue();
                    Double value2 = map2.get(type);
                    value2 = (value2==null) ? 0.0 : value2.doubleValue();
                    map.put(type, value1+value2);
                }                
                return map;
            default:
                throw new IllegalArgumentException("tipo no soportado");
        }
    }

    /**
     * Unlike the one-argument overload, INCIDENCE comes back unchanged here, NaN included.
     */
    public double getValue(FailCostIndicator kpi, FCOptions opts) {
        switch (kpi) {
            case OPER:
                return failCostData.getOper();
            case INCIDENCE:
                return failCostData.getIncidence();
            case FAILCOST:
                return failCostData.getGlobal();
            default:
                throw new RuntimeException("Kpi no soportado: " + kpi);
        }
    }
    
}
