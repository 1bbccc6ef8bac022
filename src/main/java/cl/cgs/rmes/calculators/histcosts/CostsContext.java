/*
 * Holds the shared state of the costs screen for one chain: three subsystem report contexts, the
 * report and plot contexts, the options, the selected interval, the latest calculation context and
 * the parent window. It also routes named events through a RmesListenerManager. Each fire method
 * and its matching add method use the same string key, so listeners added through one pair are
 * reached only by that pair's fire. The chain is fixed at construction, while the calculation
 * context, interval and parent stay null until set.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.components.report.SubsystemReportContext;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;
import cl.cgs.rmes.utilities.listeners.model.RmesListenerManager;

import java.awt.Window;

/**
 * Contexto para panel de costos
 */
public class CostsContext {

    private final Chain chain;

    private SubsystemReportContext srcMain;
    private SubsystemReportContext srcByIntervals;
    private SubsystemReportContext srcFailCost;
    
    private CostsReportContext reportContext;
    private CostsPlotParetoContext plotParetoContext;
    private CostsPlotJkContext plotJkContext;
    private CostsOptions options;
    
    private IInterval interval;
    /**
     * Stays null until a calculation context is stored, and the export action treats null as
     * having no data.
     */
    private CostsCalculateContext calculateContext;

    private Window parent;
    
    /**
     * Created eagerly so add and fire work without setManager. Replacing it leaves listeners
     * already added on the old manager, where later fires no longer reach them.
     */
    private RmesListenerManager manager = new RmesListenerManager();

    public CostsContext(Chain chain) {
        this.chain = chain;
        // Three separate instances, so each report keeps its own subsystem report settings.
        this.srcMain = new SubsystemReportContext(chain);
        this.srcByIntervals = new SubsystemReportContext(chain);
        this.srcFailCost = new SubsystemReportContext(chain);
        this.reportContext = new CostsReportContext();
        this.plotParetoContext = new CostsPlotParetoContext();
        this.plotJkContext = new CostsPlotJkContext();
        this.options = new  CostsOptions();
    }

    public Chain getChain() {
        return chain;
    }   

    public CostsReportContext getReportContext() {
        return reportContext;
    }

    public CostsPlotParetoContext getPlotParetoContext() {
        return plotParetoContext;
    }

    public CostsPlotJkContext getPlotJkContext() {
        return plotJkContext;
    }    

    public CostsOptions getOptions() {
        return options;
    }

    public CostsCalculateContext getCalculateContext() {
        return calculateContext;
    }

    public void setCalculateContext(CostsCalculateContext calculateContext) {
        this.calculateContext = calculateContext;
    }   

    public SubsystemReportContext getSrcMain() {
        return srcMain;
    }

    public SubsystemReportContext getSrcByIntervals() {
        return srcByIntervals;
    }

    public SubsystemReportContext getSrcFailCost() {
        return srcFailCost;
    }

    public Window getParent() {
        return parent;
    }

    public void setParent(Window parent) {
        this.parent = parent;
    }   

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public RmesListenerManager getManager() {
        return manager;
    }

    public void setManager(RmesListenerManager manager) {
        this.manager = manager;
    }

    public void fireCalculateDone() {
        // The source passed is this context and the payload is null, so listeners have to read any
        // data from the context.
        manager.fire(this, "CALCULATE_DONE", null);
    }

    /**
     * This key must stay identical to the one in fireCalculateDone, or listeners are never
     * notified.
     */
    public void addCalculateDoneListener(RmesListener listener) {
        manager.addListener("CALCULATE_DONE", listener);
    }

    public void fireReportKpiChanged() {
        manager.fire(this, "REPORT_KPI_CHANGED", null);
    }

    public void addReportKpiChangedListener(RmesListener listener) {
        manager.addListener("REPORT_KPI_CHANGED", listener);
    }

    public void fireReportFailIntervalChanged() {
        manager.fire(this, "REPORT_FAIL_INTERVAL_CHANGED", null);
    }

    public void addReportFailIntervalChangedListener(RmesListener listener) {
        manager.addListener("REPORT_FAIL_INTERVAL_CHANGED", listener);
    }

    public void firePlotJackKnifeIntervalChanged() {
        manager.fire(this, "PLOT_JK_INTERVAL_CHANGED", null);
    }

    public void addPlotJackKnifeIntervalChangedListener(RmesListener listener) {
        manager.addListener("PLOT_JK_INTERVAL_CHANGED", listener);
    }

}
