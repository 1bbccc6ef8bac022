package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

/**
 * Report settings. The main KPI defaults to GLOBAL_COST. The report interval and the fail cost
 * interval are kept separately and are both null until set.
 */
public class CostsReportContext {
    
    private CostsKpi selectedMainKpi = CostsKpi.GLOBAL_COST;
    private IInterval selectedReportInterval;
    private IInterval selectedFailCostInterval;

    /**
     * @return the selectedMainKpi
     */
    public CostsKpi getSelectedMainKpi() {
        return selectedMainKpi;
    }

    /**
     * @param selectedMainKpi the selectedMainKpi to set
     */
    public void setSelectedMainKpi(CostsKpi selectedMainKpi) {
        this.selectedMainKpi = selectedMainKpi;
    }

    /**
     * @return the selectedFailCostInterval
     */
    public IInterval getSelectedFailCostInterval() {
        return selectedFailCostInterval;
    }

    /**
     * @param selectedFailCostInterval the selectedFailCostInterval to set
     */
    public void setSelectedFailCostInterval(IInterval selectedFailCostInterval) {
        this.selectedFailCostInterval = selectedFailCostInterval;
    }

    /**
     * @return the selectedReportInterval
     */
    public IInterval getSelectedReportInterval() {
        return selectedReportInterval;
    }

    /**
     * @param selectedByIntervalsInterval the selectedReportInterval to set
     */
    public void setSelectedReportInterval(IInterval selectedByIntervalsInterval) {
        this.selectedReportInterval = selectedByIntervalsInterval;
    }
    
}
