package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

/**
 * Pareto plot settings. The KPI starts as GLOBAL_COST, and the interval is null until it is set.
 */
public class CostsPlotParetoContext {
    
    private CostsKpi kpi = CostsKpi.GLOBAL_COST;
    private IInterval interval;

    /**
     * @return the kpi
     */
    public CostsKpi getKpi() {
        return kpi;
    }

    /**
     * @param selectedParetoKpi the kpi to set
     */
    public void setKpi(CostsKpi selectedParetoKpi) {
        this.kpi = selectedParetoKpi;
    }

    /**
     * @return the interval
     */
    public IInterval getInterval() {
        return interval;
    }

    /**
     * @param interval the interval to set
     */
    public void setInterval(IInterval interval) {
        this.interval = interval;
    }
    
    
}
