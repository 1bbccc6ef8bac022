/*
 * Mutable holder that bundles the fixed UI parameters with the calculated inputs the report
 * builders read: the historical propagator, two period data sets, a probabilistic calculator, four
 * systemic Pareto lists and report layout flags. Only the UI data is set at construction. Every
 * other reference stays null, and every flag stays false, until its setter runs, so callers must
 * fill in what a report needs before reading it. Getters return the stored references themselves,
 * so the object and whoever set a value share the same instance.
 */
package cl.cgs.rce.gui;

import cl.cgs.rmes.calculators.pareto.sistemic.RceParetoSystemicReportData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.probabilistic.PCalculator;

import java.util.List;

public class RceInputData {

    //Report parameters
    private final RceUiData rceUiData;
    // historical propagations
    private ISsPropagator propagator;
    // Availability and Utilization Period
    private PluginCalculatorPeriodData pluginDataHistAuue;
    // Critical Equipment Period
    private PluginCalculatorPeriodData pluginDataHistStat;
    // probabilistic calculator
    private PCalculator pc;
    // systemic Pareto
    private List<RceParetoSystemicReportData> paretoSistDataChechedHours;
    /**
     * Each Pareto list is stored and returned by its own setter and getter pair, and no pair
     * touches another's list.
     */
    private List<RceParetoSystemicReportData> paretoSistDataAllHours;
    private List<RceParetoSystemicReportData> paretoSistDataChechedCount;
    private List<RceParetoSystemicReportData> paretoSistDataAllCount;
    
    //Booleans for Creating Reports
    private boolean isVertical;
    /**
     * All layout flags default to false. Each Sub flag is set and read on its own and is never
     * derived from its counterpart.
     */
    private boolean isVerticalSub;
    private boolean hasLogos;
    private boolean hasLogosSub;
    private boolean hasTemplate;
    private boolean hasTemplateSub;
    

    public RceUiData getRceUiData() {
        return rceUiData;
    }

    /**
     * The UI data is final and cannot be replaced after construction. It is stored without a
     * check, so a null passed here comes back unchanged from getRceUiData.
     */
    public RceInputData (RceUiData rceUiData) {
        this.rceUiData = rceUiData;
    }

    public ISsPropagator getPropagator() {
        return propagator;
    }

    public void setPropagator(ISsPropagator propagator) {
        this.propagator = propagator;
    }

    public PluginCalculatorPeriodData getPluginDataHistAuue() {
        return pluginDataHistAuue;
    }

    /**
     * The parameter is stored under the Auue field whatever its name says, so callers must pick
     * this setter, not setPluginDataHistStat, for the availability and utilization data.
     */
    public void setPluginDataHistAuue(PluginCalculatorPeriodData historicCompDataExcel) {
        this.pluginDataHistAuue = historicCompDataExcel;
    }

    public PluginCalculatorPeriodData getPluginDataHistStat() {
        return pluginDataHistStat;
    }

    /**
     * Chart code such as RceMeanTimesChartPanel reads this value through getPluginDataHistStat, so
     * it must be set before those charts are built.
     */
    public void setPluginDataHistStat(PluginCalculatorPeriodData historicStatisticsDataExcel) {
        this.pluginDataHistStat = historicStatisticsDataExcel;
    }

    public PCalculator getPc() {
        return pc;
    }

    public void setPc(PCalculator pc) {
        this.pc = pc;
    }
    
    public List<RceParetoSystemicReportData> getParetoSistDataChechedHours() {
        return paretoSistDataChechedHours;
    }
    
    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show through
     * the getter.
     */
    public void setParetoSistDataChechedHours(List<RceParetoSystemicReportData> paretoSistDataCheched) {
        this.paretoSistDataChechedHours = paretoSistDataCheched;
    }
    
    public List<RceParetoSystemicReportData> getParetoSistDataChechedCount() {
        return paretoSistDataChechedCount;
    }
    
    public void setParetoSistDataChechedCount(List<RceParetoSystemicReportData> paretoSistDataCheched) {
        this.paretoSistDataChechedCount = paretoSistDataCheched;
    }
    
    
    public List<RceParetoSystemicReportData> getParetoSistDataAllHours() {
        return paretoSistDataAllHours;
    }
    
    public void setParetoSistDataAllHours(List<RceParetoSystemicReportData> paretoSistDataAll) {
        this.paretoSistDataAllHours = paretoSistDataAll;
    }
    
    public List<RceParetoSystemicReportData> getParetoSistDataAllCount() {
        return paretoSistDataAllCount;
    }
    
    public void setParetoSistDataAllCount(List<RceParetoSystemicReportData> paretoSistDataAll) {
        this.paretoSistDataAllCount = paretoSistDataAll;
    }
    
    //Booleans creating Reports
    
     public boolean isVertical() {
        return isVertical;
    }

    /**
     * Pairs with isVertical(); the setter names carry an extra "Is" while the getters do not.
     */
    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }

    public boolean hasLogos() {
        return hasLogos;
    }

    public void setHasLogos(boolean hasLogos) {
        this.hasLogos = hasLogos;
    }

    
    public boolean isVerticalSub() {
        return isVerticalSub;
    }

    public void setIsVerticalSub(boolean isVerticalSub) {
        this.isVerticalSub = isVerticalSub;
    }

    public boolean hasLogosSub() {
        return hasLogosSub;
    }

    public void setHasLogosSub(boolean hasLogosSub) {
        this.hasLogosSub = hasLogosSub;
    }
    
     public boolean hasTemplate() {
        return hasTemplate;
    }

    public void setHasTemplate(boolean hasTemplate) {
        this.hasTemplate = hasTemplate;
    }
    
      public boolean hasTemplateSub() {
        return hasTemplateSub;
    }

    public void setHasTemplateSub(boolean hasTemplateSub) {
        this.hasTemplateSub = hasTemplateSub;
    }
}
