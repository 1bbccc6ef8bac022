/*
 * Mutable state shared by the calculator's actions, panels and chart labels: the chain, indicator
 * manager and options fixed at construction, the user's intervals and subsystem selection, the
 * last computed period data, goals, plot series and their colours. Many value lookups delegate to
 * the stored period data, so they need a successful calculation first, and containsData reports
 * whether one has happened. Several overloads use the current indicator, which lets the report
 * show one indicator at a time.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.ide.goals.RmesGoalContainer;
import cl.cgs.rmes.ide.goals.RmesGoalManager;
import cl.cgs.rmes.ide.goals.RmesGoalManagerLoader;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.math.LRForReport;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Almacena el estado del calculador de tiempos medios entre eventos
 */
public class MTHContext {
    private static final transient PluginLogger LOG = PluginServices.getLogger(MTHContext.class);

    // Principales
    private final Chain chain;
    private final MTHKpiManager kpiManager;
    private final MTHOptions options;

    /**
     * Both default to true and are replaced by the checkbox state on each successful calculation.
     */
    private boolean includeAccumColumn = true;
    private boolean includeAverageColumn = true;

    /**
     * Null until the interval dialog is first confirmed.
     */
    private IInterval fullInterval;
    private List<IInterval> intervals;
    /**
     * Null until a calculation succeeds, and replaced as a whole by each later one.
     */
    private PluginCalculatorPeriodData data;
    private List<Subsystem> selectedSubsystems;
    private PluginIndicator currentKpi;

    // Metas
    private RmesGoalManager goalManager;
    /**
     * Null means no goal set is chosen, and the goal lookups then return null.
     */
    private RmesGoalContainer currentGoalContainer;

    // Series
    private List<MTHPlotSerie> series;

    // Grilla actual del plot
    private Map<Subsystem, Boolean[]> plotGrid = new HashMap<Subsystem, Boolean[]>();

    // Mapa de colores por serie
    private Map<MTHPlotSerie, Color> colorMap = new HashMap<MTHPlotSerie, Color>();

    private final Map<Subsystem, Double> impactBackup = new HashMap<Subsystem, Double>();

    public MTHContext(Chain chain) {
        this.chain = chain;
        this.kpiManager = new MTHKpiManager();
        this.options = new MTHOptions(kpiManager);

        RmesGoalManagerLoader loader = new RmesGoalManagerLoader();
        goalManager = loader.loadGoals(chain);

        // Starts empty rather than null, so a selection check fails before anything is calculated.
        selectedSubsystems = Collections.EMPTY_LIST;
        // The current indicator defaults to the first selected one; get(0) throws if the options
        // start with no selected indicators.
        currentKpi = options.getSelectedKpis().get(0);
    }

    public MTHKpiManager getKpiManager() {
        return kpiManager;
    }

    public MTHOptions getOptions() {
        return options;
    }

    public IInterval getFullInterval() {
        return fullInterval;
    }

    public void setFullInterval(IInterval fullInterval) {
        this.fullInterval = fullInterval;
    }

    public PluginCalculatorPeriodData getPluginCalculatorPeriodData() {
        return data;
    }

    public void setPluginCalculatorPeriodData(PluginCalculatorPeriodData data) {
        this.data = data;
    }

    public List<IInterval> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<IInterval> intervals) {
        this.intervals = intervals;
    }

    public Chain getChain() {
        return chain;
    }

    public List<Subsystem> getSelectedSubsystems() {
        return selectedSubsystems;
    }

    public void setSelectedSubsystems(List<Subsystem> selectedSubsystems) {
        this.selectedSubsystems = selectedSubsystems;
    }

    public RmesGoalManager getGoalManager() {
        return goalManager;
    }

    public Map<Subsystem, Boolean[]> getPlotGrid() {
        return plotGrid;
    }

    public List<MTHPlotSerie> getSeries() {
        return series;
    }

    public void setSeries(List<MTHPlotSerie> series) {
        this.series = series;
    }

    /**
     * A colour is drawn at random on the first request and remembered, so a series keeps the same
     * colour across redraws until setSerieColor replaces it; the lookup depends on how
     * MTHPlotSerie defines equality.
     */
    public Color getSerieColor(MTHPlotSerie serie) {
        Color color = colorMap.get(serie);
        if(color == null) {
            color = ColorSpectrumFactory.random();
            colorMap.put(serie, color);
        }
        return color;
    }

    public void setSerieColor(MTHPlotSerie serie, Color color) {
        colorMap.put(serie, color);
    }

    public PluginIndicator getCurrentKpi() {
        return currentKpi;
    }

    public void setCurrentKpi(PluginIndicator kpi) {
        currentKpi = kpi;
    }

    /**
     * The index refers to the options' list of selected indicators.
     */
    public PluginIndicator getKpi(int kpiIndex) {
        return options.getSelectedKpis().get(kpiIndex);
    }

    public List<PluginIndicator> getKpis() {
        return options.getSelectedKpis();
    }

    public RmesGoalContainer getCurrentGoalContainer() {
        return currentGoalContainer;
    }

    public void setCurrentGoalContainer(RmesGoalContainer container) {
        this.currentGoalContainer = container;
    }
    
    /**
     * Both updates act on the stored period data, so they must follow
     * setPluginCalculatorPeriodData.
     */
    public void updateAverage() {
        getPluginCalculatorPeriodData().updateAverage();
    }

    public void updateTendency() {
        getPluginCalculatorPeriodData().updateRegression();
    }

    public LRForReport getRegression(Subsystem ss, PluginIndicator kpi) {
        return getPluginCalculatorPeriodData().getRegression(ss, kpi);
    }
    
    /**
     * Returns 0 when there is no regression for the subsystem and indicator pair.
     */
    public int getTendencyFactor(Subsystem ss, PluginIndicator kpi) {
        LRForReport lr = getRegression(ss, kpi);
        return lr != null ? lr.getTendency() : 0;
    }

    public Double getValue(Subsystem ss, PluginIndicator kpi, int intvIndex) {
        return getPluginCalculatorPeriodData().getValue(ss, kpi, intvIndex);
    }

    public Double getValue(Subsystem ss, int kpiIndex, int intvIndex) {
        return getPluginCalculatorPeriodData().getValue(ss, kpiIndex, intvIndex);
    }

    /**
     * The interval index refers to the list stored by the last confirmed dialog, and the goal is
     * looked up by the indicator that the plugin indicator wraps.
     */
    public Double getValueGoal(Subsystem ss, PluginIndicator kpi, int intvIndex) {
        if(currentGoalContainer == null) {
            return null;
        }

        IInterval intv = getIntervals().get(intvIndex);
        return currentGoalContainer.getGoalValue(ss, kpi.getIndicator(), intv);
    }

    public Double getValueGoal(Subsystem ss, int kpiIndex, int intvIndex) {
        if(currentGoalContainer == null) {
            return null;
        }

        IInterval intv = getIntervals().get(intvIndex);
        PluginIndicator kpi = getKpi(kpiIndex);
        return currentGoalContainer.getGoalValue(ss, kpi.getIndicator(), intv);
    }

    public Double getValueTendency(Subsystem ss, PluginIndicator kpi, int intvIndex) {
        LRForReport lr = getRegression(ss, kpi);
        return lr.getValue(intvIndex);
    }

    /**
     * The series' indicator is resolved by its index in the selected list, then its type picks a
     * value, goal or trend; an unknown type throws rather than returning null.
     */
    public Double getPlotValue(MTHPlotSerie serie, int intvIndex) {
        Subsystem ss = serie.getSubsystem();
        PluginIndicator kpi = getKpi(serie.getKpiIndex());
        // Tipo de serie: 0 valor, 1 meta, 2 tendencia
        switch(serie.getType()) {
            case MTHPlotSerie.VALUE: return getValue(ss, kpi, intvIndex);
            case MTHPlotSerie.GOAL: return getValueGoal(ss, kpi, intvIndex);
            case MTHPlotSerie.TENDENCY: return getValueTendency(ss, kpi, intvIndex);
        }
        throw new RuntimeException("Tipo no soportado: " + serie.getType());
    }

    public boolean containsData() {
        return data != null;
    }

    public boolean isIncludeAccumColumn() {
        return includeAccumColumn;
    }

    public boolean isIncludeAverageColumn() {
        return includeAverageColumn;
    }

    public void setIncludeAccumColumn(boolean includeAccumColumn) {
        this.includeAccumColumn = includeAccumColumn;
    }

    public void setIncludeAverageColumn(boolean includeAverageColumn) {
        this.includeAverageColumn = includeAverageColumn;
    }
    
    /**
     * These overloads use the current indicator, so the report's trend, accumulated, average and
     * per-interval columns follow whichever indicator is selected.
     */
    public int getTendency(Subsystem ss) {
        return getTendencyFactor(ss, getCurrentKpi());
    }
    
    public double getAccumValue(Subsystem ss) {
        return getPluginCalculatorPeriodData().getAcumValue(ss, getCurrentKpi());
    }
    
    public double getAverageValue(Subsystem ss) {
        return getPluginCalculatorPeriodData().getAverageValue(ss, getCurrentKpi());
    }
    
    public double getValue(Subsystem ss, int intvIndex) {
        return getPluginCalculatorPeriodData().getValue(ss, getCurrentKpi(), intvIndex);
    }
    
    public Double getValueGoal(Subsystem ss, int intvIndex) {
        return getValueGoal(ss, getCurrentKpi(), intvIndex);
    }
}
