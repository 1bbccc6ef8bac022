/*
 * Holds the state shared by the AUUE calculate actions and the report and chart views of one
 * chain. That state covers the selected subsystems, the full interval and subintervals, the
 * calculated period data, the current indicator, goals, chart series with their colors, and the
 * OEE and FPN reports. Calculate actions write the intervals and period data. The read methods
 * then index that data by subsystem, by indicator (object or position in getKpis) and by
 * subinterval position, and choose goals, regression values and cell formatting for the current
 * indicator. adjustFractions and goBackToOriginal are used as a pair: the first equalises the
 * impacts of each fraction's children and backs up the old ones, the second restores those
 * backups.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContextData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContextDataLoader;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReportManager;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.chartThemes.color.ColorSpectrumFactory;
import cl.cgs.rmes.ide.goals.RmesGoalContainer;
import cl.cgs.rmes.ide.goals.RmesGoalManager;
import cl.cgs.rmes.ide.goals.RmesGoalManagerLoader;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.converter.IConverter;
import cl.cgs.rmes.utilities.math.LRForReport;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AUUEContext {

    /**
     * Log.
     */
    private static final transient PluginLogger LOG = PluginServices.getLogger(AUUEContext.class);
    /**
     * Chain.
     */
    private final Chain chain;
    /**
     * Contenedor de indicadores.
     */
    private final IContainerIndicators container;
    /**
     * Display accumulated column.
     */
    private boolean includeAccumColumn = true;
    /**
     * Display average column.
     */
    private boolean includeAverageColumn = true;
    /**
     * full interval.
     */
    private IInterval fullInterval;
    /**
     * Subintervals.
     */
    private List<IInterval> intervals;
    /**
     * User data.
     */
    private PluginCalculatorPeriodData data;
    /**
     * Selected subsystems.
     */
    private List<Subsystem> selectedSubsystems;
    /**
     * Current kpi.
     */
    private PluginIndicator currentKpi;
    /**
     * Goal manager.
     */
    private RmesGoalManager goalManager;
    /**
     * Metas actuales.
     */
    private RmesGoalContainer currentGoalContainer;
    //////////////////////////////////// Charts ////////////////////////////////
    /**
     * Series de grafico.
     */
    private List<AUUEPlotSerie> series;
    /**
     * Plot grid settings.
     */
    private Map<Subsystem, Boolean[]> plotGrid = new HashMap<Subsystem, Boolean[]>();
    /**
     * Mapa de colores para las series .
     */
    private Map<AUUEPlotSerie, Color> colorMap = new HashMap<AUUEPlotSerie, Color>();
    /**
     * Ajustar los impactos de las fracciones antes de calcular.
     */
    private boolean checkTime;
    /**
     * Para retornar al estado anterior al cambiar el factor.
     */
    private final Map<Subsystem, Double> impactBackup = new HashMap<Subsystem, Double>();
    /**
     * Para celdas %
     */
    private DoubleCellManager dblPerManager = new DoubleCellManager(2, true, true);
    /**
     * Para celdas (no %)
     */
    private DoubleCellManager dblManager = new DoubleCellManager(2, false);
    /**
     * Para celdas % (convertir valores).
     */
    private DoubleRmesConverter dblPerConverter = new DoubleRmesConverter(2, true);
    /**
     * Para celdas no % (convertir valores).
     */
    private DoubleRmesConverter dblConverter = new DoubleRmesConverter(2, false);

    /**
     * Taken from the chain's report list in the constructor: reportOee is the first report and
     * reportFpn the second, and AUUECalculateAction passes both to the calculator.
     */
    private EffectivenessReport reportOee;
    private EffectivenessReport reportFpn;

    /**
     * Ctor.
     *
     * @param chain cadena.
     */
    public AUUEContext(Chain chain) {
        this.chain = chain;
        // The container's ordered indicators define every kpi index in this class, so it must be
        // set before getKpi(0) runs.
        container = AUUEHistIndicatorsFactory.get();
        RmesGoalManagerLoader loaderGoals = new RmesGoalManagerLoader();

        // Goals are loaded once per context; currentGoalContainer stays null until a caller sets
        // it, so goal lookups return null until then.
        goalManager = loaderGoals.loadGoals(chain);
        // Starts with an empty selection, so the calculate actions warn until
        // setSelectedSubsystems is called. Collections.EMPTY_LIST is immutable, so the list is
        // replaced, not added to.
        selectedSubsystems = Collections.EMPTY_LIST;
        // Defaults to the first indicator; the container must hold at least one, or this throws
        // ArrayIndexOutOfBoundsException.
        currentKpi = getKpi(0);

        EffectivenessContextDataLoader loaderOee = new EffectivenessContextDataLoader();
        EffectivenessContextData data = loaderOee.loadData(chain);
        EffectivenessReportManager reportManager = data.getReportManager();
        List<EffectivenessReport> effectivenessReportList = reportManager.getReports();
        // Positions 0 and 1 of the report list are taken as OEE and FPN, so the list must hold at
        // least two reports or the constructor throws.
        reportOee = effectivenessReportList.get(0);
        reportFpn = effectivenessReportList.get(1);
    }

    /**
     * Reparte el impacto en partes iguales entre los hijos de cada fraccion,
     * respaldando los valores originales.
     */
    public void adjustFractions() {
        // Clearing first means the backup holds only the impacts replaced by this call.
        impactBackup.clear();
        Subsystem ssRoot = chain.getRootSubsystem();
        // The pre-order walk visits every node below the root, so fractions nested inside other
        // subsystems are adjusted too.
        ssRoot.preOrden(new IMesNodeVisitor() {
            public void visit(IMesNode node) {
                if (node.getMesNodeType().isFraction()) {
                    FractionMachine fm = (FractionMachine) node;
                    List<Subsystem> subsystems = fm.getChilds();
                    // Each child gets 1/n of the impact: with 4 children each is set to 0.25, with
                    // 3 to about 0.333. A fraction without children leaves the loop empty, so
                    // nothing changes.
                    int n = subsystems.size();
                    for (Subsystem ss : subsystems) {
                        double impact = ss.getImpact();
                        // The old value is stored, keyed by subsystem, before it is overwritten,
                        // so goBackToOriginal can restore it.
                        impactBackup.put(ss, impact);
                        ss.setImpact(1d / n);
                    }
                }
            }
        });
    }

    /**
     * Restaura los impactos respaldados en adjustFractions.
     */
    public void goBackToOriginal() {
        Subsystem ssRoot = chain.getRootSubsystem();
        // Walks the same fraction children as adjustFractions and sets each from its backup, so it
        // is meant to follow adjustFractions, whose backup it reads.
        ssRoot.preOrden(new IMesNodeVisitor() {
            public void visit(IMesNode node) {
                if (node.getMesNodeType().isFraction()) {
                    FractionMachine fm = (FractionMachine) node;
                    List<Subsystem> subsystems = fm.getChilds();
                    int n = subsystems.size();
                    for (Subsystem ss : subsystems) {
                        ss.setImpact(impactBackup.get(ss));
                    }
                }
            }
        });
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

    public PluginIndicator[] getKpis() {
        return container.getOrderIndicatorsArray();
    }

    public IContainerIndicators getContainer() {
        return container;
    }

    public boolean isCheckTime() {
        return checkTime;
    }

    public void setCheckTime(boolean checkTime) {
        this.checkTime = checkTime;
    }

    public RmesGoalManager getGoalManager() {
        return goalManager;
    }

    public Map<Subsystem, Boolean[]> getPlotGrid() {
        return plotGrid;
    }

    public List<AUUEPlotSerie> getSeries() {
        return series;
    }

    public void setSeries(List<AUUEPlotSerie> series) {
        this.series = series;
    }

    public Color getSerieColor(AUUEPlotSerie serie) {
        // Colors are assigned lazily: the first request for a serie picks a random color and
        // caches it, so later calls return the same color until setSerieColor replaces it.
        Color color = colorMap.get(serie);
        if (color == null) {
            color = ColorSpectrumFactory.random();
            colorMap.put(serie, color);
        }
        return color;
    }

    public void setSerieColor(AUUEPlotSerie serie, Color color) {
        colorMap.put(serie, color);
    }

    public PluginIndicator getCurrentKpi() {
        return currentKpi;
    }

    public void setCurrentKpi(PluginIndicator kpi) {
        this.currentKpi = kpi;
    }

    public RmesGoalContainer getCurrentGoalContainer() {
        return currentGoalContainer;
    }

    public void setCurrentGoalContainer(RmesGoalContainer container) {
        this.currentGoalContainer = container;

    }

    public PluginIndicator getKpi(int kpiIndex) {
        // The index refers to the order of getKpis; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        return getKpis()[kpiIndex];
    }

    public void updateAverage() {
        // Delegates to the stored period data, so it is meant for use after a calculation has
        // stored data (see containsData).
        getPluginCalculatorPeriodData().updateAverage();
    }

    public void updateTendency() {
        // Recomputes the regressions on the period data that the tendency getters below read.
        getPluginCalculatorPeriodData().updateRegression();
    }

    public LRForReport getRegression(Subsystem ss, PluginIndicator kpi) {
        return getPluginCalculatorPeriodData().getRegression(ss, kpi);
    }

    public int getTendencyFactor(Subsystem ss, PluginIndicator kpi) {
        LRForReport lr = getRegression(ss, kpi);
        // A missing regression counts as a tendency of 0.
        return lr != null ? lr.getTendency() : 0;
    }

    public Double getValue(Subsystem ss, PluginIndicator kpi, int intvIndex) {
        return getPluginCalculatorPeriodData().getValue(ss, kpi, intvIndex);
    }

    public Double getValue(Subsystem ss, int kpiIndex, int intvIndex) {
        return getPluginCalculatorPeriodData().getValue(ss, kpiIndex, intvIndex);
    }

    public Double getValueGoal(Subsystem ss, PluginIndicator kpi, int intvIndex) {
        // Without a chosen goal container there is no goal, so null is returned instead of a
        // lookup.
        if (currentGoalContainer == null) {
            return null;
        }
        // The index is the position in the user's subinterval list, the same index the value
        // getters take.
        IInterval interval = getIntervals().get(intvIndex);
        return currentGoalContainer.getGoalValue(ss, kpi.getIndicator(), interval);

    }

    public Double getValueGoal(Subsystem ss, int kpiIndex, int intvIndex) {
        if (currentGoalContainer == null) {
            return null;
        }
        IInterval interval = getIntervals().get(intvIndex);
        PluginIndicator kpi = getKpi(kpiIndex);
        return currentGoalContainer.getGoalValue(ss, kpi.getIndicator(), interval);
    }

    public Double getValueTendency(Subsystem ss, PluginIndicator kpi, int intvIndex) {
        LRForReport lr = getRegression(ss, kpi);
        // Reads the regression's value at the given subinterval position.
        return lr.getValue(intvIndex);
    }

    public Double getPlotValue(AUUEPlotSerie serie, int intvIndex) {
        Subsystem ss = serie.getSubsystem();

        // The serie stores a kpi index, which is resolved through getKpis.
        PluginIndicator kpi = getKpi(serie.getKpiIndex());
        // 0: valor, 1: meta, 2: tendencia
        switch (serie.getType()) {
            case AUUEPlotSerie.VALUE:
                return getValue(ss, kpi, intvIndex);
            case AUUEPlotSerie.GOAL:
                return getValueGoal(ss, kpi, intvIndex);
            case AUUEPlotSerie.TENDENCY:
                return getValueTendency(ss, kpi, intvIndex);
        }
        // Any type other than VALUE, GOAL and TENDENCY ends here with a RuntimeException.
        throw new RuntimeException("Tipo no soportado: " + serie.getType());
    }

    /**
     * Contiene o no datos.
     *
     * @return
     */
    public boolean containsData() {
        // True once a calculation has stored period data, which the value getters read.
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

    public int getTendency(Subsystem ss) {
        // These single-subsystem getters all use the current indicator, so setCurrentKpi changes
        // what they return.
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

    /**
     * Obtiene el retorna el administrador adecuado para el indicador actual.
     *
     * @return administrador de celdas.
     */
    public ICellManager getCellManager() {
        PluginIndicator kpi = getCurrentKpi();
        return getCellManager(kpi);
    }

    public ICellManager getCellManager(PluginIndicator kpi) {
        // Percentual indicators get the percent cell manager, all others the plain one.
        boolean per = kpi.getIndicator().isPercentual();
        return per ? dblPerManager : dblManager;
    }

    public ICellManager getDblPerManager() {
        return dblPerManager;
    }

    public ICellManager getDblManager() {
        return dblManager;
    }

    /**
     * Obtiene el conversor adecuado a partir del indicador.
     *
     * @return
     */
    public IConverter getConverter() {
        PluginIndicator kpi = getCurrentKpi();
        // The same percentual choice as getCellManager, but between the two value converters.
        boolean per = kpi.getIndicator().isPercentual();
        return per ? dblPerConverter : dblConverter;
    }

    public DoubleRmesConverter getDblPerConverter() {
        return dblPerConverter;
    }

    public DoubleRmesConverter getDblConverter() {
        return dblConverter;
    }

    public EffectivenessReport getReportOee() {
        return reportOee;
    }

    public EffectivenessReport getReportFpn() {
        return reportFpn;
    }

}
