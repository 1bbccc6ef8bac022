/*
 * Builds a category line chart of mean-time indicators per subsystem over consecutive intervals,
 * with an optional goal line. The constructor stores its inputs and then calls createChart.
 * createChart uses createDataSet to add one dataset, range axis and renderer per selected
 * indicator, then uses createDatasetGoals to add the goal series on the first indicator's axis.
 * While building the series, createDataSet also fills mapSsToAcc with each subsystem's accumulated
 * values, which getMapSsToAcc returns once construction ends.
 */
package cl.cgs.rmes.ide.reports.chart;

import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesCategoryChart;
import cl.cgs.rmes.ide.chartThemes.chart.MesChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategoryDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesCategorySeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesCategoryRendererI;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeanTimesChartCustom {
    private MesCategoryChart chart;
    private PluginCalculatorPeriodData periodicData;
    private List<Subsystem> listSs = new ArrayList<Subsystem>();
    private MesCategoryDataset datasetGoals;
    private boolean useLogoBg = true;
    private IInterval interval;
    private IIntervalCutter intervalCutter;
    private Goal goal;
    private String titleChart;
    /**
     * Each entry is used both as an index into the ordered indicator array and as the key passed
     * to the subsystem's period manager; the first entry also names the goal series and picks its
     * axis.
     */
    private List<Integer> listIndicators;
    /**
     * Holds one container per subsystem, shared across all indicators, so every indicator's
     * accumulated value for a subsystem lands in the same container.
     */
    private Map<Subsystem, MeanTimesAccContainer> mapSsToAcc = new HashMap<Subsystem, MeanTimesAccContainer>();
    private boolean showPoints = false;
    /**
     * Range axis of the first indicator processed; stays null until createDataSet runs.
     */
    private MesNumberAxis axis;

    /**
     * 
     * @param periodicData
     *            Información de indicadores
     * @param listSs
     *            Lista de S.S
     * @param ic
     *            Cortador de intervalos a utilizar
     * @param goal
     *            Información de la meta
     * @param title
     *            Título del grafico a colocar
     * @param listIndicators
     *            Lista de indicadores a mostrar
     * @param logoBg
     *            Si usa logo de fondo o no
     * @param showPoints
     *            Si muestra o no los puntos en donde empiezan las rectas
     */
    public MeanTimesChartCustom(PluginCalculatorPeriodData periodicData, List<Subsystem> listSs,
            IIntervalCutter ic, Goal goal,
            String title, List<Integer> listIndicators, boolean logoBg, boolean showPoints) {
        this.periodicData = periodicData;
        this.listSs = listSs;
        this.useLogoBg = logoBg;
        this.showPoints = showPoints;
        this.intervalCutter = ic;
        this.interval = intervalCutter.getFullInterval();
        this.goal = goal;
        this.titleChart = title;
        this.listIndicators = listIndicators;
        // Must run after the assignments above, since createChart reads the title, indicators,
        // goal, subsystems and flags.
        this.chart = createChart(this.useLogoBg);
    }

    public MesChart getChart() {
        return this.chart;
    }

    private MesCategoryChart createChart(boolean logoBg) {
        this.chart = new MesCategoryChart(logoBg);
        this.chart.setTitle(this.titleChart);
        this.chart.spinDomainAxisLabels();
        this.chart.applyArialChartTheme();

        // Indicator datasets go first: the goal dataset reuses this.axis, which holds the axis
        // of the first indicator in the list.
        createDataSet(listIndicators);

        if (this.goal != null) {
            createDatasetGoals();
            if (this.datasetGoals != null) {
                MesCategoryRendererI rendererGoals = MesCategoryRendererFactory
                        .createMultipleLineAndShapeRenderer(Color.black);
                this.chart.addDataset(this.axis, this.datasetGoals, rendererGoals, this.showPoints);
            }
        }

        return chart;
    }

    private void createDatasetGoals() {
        PluginIndicator[] piArray = this.periodicData.getOrdererIndicatorsArray();

        // Throws an index error when listIndicators is empty, since the goal series is labelled
        // with the first indicator.
        int indicatorNumber = this.listIndicators.get(0);
        PluginIndicator indicator = piArray[indicatorNumber];
        // Se crean las series con las fechas para el eje X
        this.datasetGoals = new MesCategoryDataset("Metas");
        MesCategorySeries serie = new MesCategorySeries(Keys.get("Meta") + " - "
                + this.goal.getName() + " (" + indicator.getName() + ")");

        // Categories come from the cutter's interval list and are formatted the same way as the
        // indicator series, so goal points share a category with indicator points only where the
        // formatted strings match.
        for (IInterval intrval : this.intervalCutter.getIntervalList()) {
            String intervalStr = DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intrval);
            double value = this.goal.getGoalValue(intrval);
            serie.add(intervalStr, value);
        }

        this.datasetGoals.addSeries(serie);
    }

    /**
     * Returns the field itself, which the constructor has already filled while building the chart.
     */
    public Map<Subsystem, MeanTimesAccContainer> getMapSsToAcc() {
        return this.mapSsToAcc;
    }

    private void createDataSet(List<Integer> listIndicators) {
        PluginIndicator[] piArray = this.periodicData.getOrdererIndicatorsArray();
        IInterval[] intvArray = this.periodicData.getOrdererIntervalsArray();
        Map<Subsystem, PluginCalculatorPeriodManager> ssToPcpm = this.periodicData.getSubsystemToDataMap();

        // Example: indicators [3, 1] with two subsystems give two datasets of two series each and
        // two range axes, and the goal is drawn on indicator 3's axis.
        for (int indicator : listIndicators) {
            PluginIndicator pi = piArray[indicator];
            MesCategoryDataset dataset = new MesCategoryDataset(pi.getName());

            for (Subsystem ss : this.listSs) {
                // Obtiene el objeto PCPM a partir del S.S y luego obtiene el
                // objeto PPV a partir del indicador actual
                PluginCalculatorPeriodManager pcpm = ssToPcpm.get(ss);
                // Map.get returns null for a subsystem absent from the period data, so every
                // subsystem in listSs needs an entry or this call throws.
                PluginPeriodValue ppv = pcpm.get(indicator);

                MeanTimesAccContainer accContainer = this.mapSsToAcc.get(ss);
                // A container is created only the first time a subsystem appears; later indicators
                // reuse the stored one.
                if (accContainer == null) {
                    accContainer = new MeanTimesAccContainer();
                }
                accContainer.setValue(indicator, ppv.getAcumValue());
                // Creación de series de datos propios (con respecto al dataset
                // general)
                MesCategorySeries serie = new MesCategorySeries(ss.getName() + " (" + pi.getName() + ")");

                for (int intvIndex = 0; intvIndex < intvArray.length; intvIndex++) {
                    IInterval intv = intvArray[intvIndex];

                    String intervalStr = DateFormatRmes.getInstance()
                            .formatIntervalOnlyDateFormatB(intv);
                    // The loop index doubles as the data position, so ppv must hold one value per
                    // entry of the ordered interval array.
                    double value = ppv.getData(intvIndex);

                    serie.add(intervalStr, value);
                }

                dataset.addSeries(serie);
                // Re-putting an existing container changes nothing, while a new one gets
                // registered so later indicators find it.
                this.mapSsToAcc.put(ss, accContainer);
            }

            // Creación del eje Y
            MesNumberAxis axisY = MesAxisFactory.createDefaultAxis(2);
            // Only the first indicator's axis is kept for the goal dataset; every axis is still
            // added to the chart below.
            if (this.axis == null) {
                this.axis = axisY;
            }
            this.chart.addRangeAxis(axisY,
                    Utilities.getString(pi.getName() + "[Hrs]"));
            // Grafica etiquetas en forma de líneas
            Color color = MeanTimesHistIndicators.getInstance().getPlotColor(pi, false);
            MesCategoryRendererI renderer = MesCategoryRendererFactory.createMultipleLineAndShapeRenderer(color);

            // Each indicator's dataset is bound to its own axis, so indicators with different
            // magnitudes are scaled independently.
            this.chart.addDataset(axisY, dataset, renderer, this.showPoints);
        }
    }
}
