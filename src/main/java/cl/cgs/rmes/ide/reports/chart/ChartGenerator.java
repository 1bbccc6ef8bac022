/*
 * Builds reliability charts for a subsystem in two forms: a MesXYChart from the chart-theme
 * classes and a plain JFreeChart. Both follow the same order: when the subsystem has tuples, red
 * points for corrective (MC) and blue points for preventive (MP) times between failures are
 * plotted at the calculated reliability of each time, and then a curve of R(t) sampled from the
 * PCalculator is added. The last x of each point series is collected and passed to the curve
 * builder as max. getRealSerie builds an empirical survival series instead, by binning the hours
 * between consecutive maintenance tuples.
 */
package cl.cgs.rmes.ide.reports.chart;

import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.chartThemes.axis.MesAxisFactory;
import cl.cgs.rmes.ide.chartThemes.axis.MesNumberAxis;
import cl.cgs.rmes.ide.chartThemes.chart.MesXYChart;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYDataset;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYPoint;
import cl.cgs.rmes.ide.chartThemes.dataset.MesXYSeries;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererFactory;
import cl.cgs.rmes.ide.chartThemes.renderer.MesXYRendererI;
import cl.cgs.rmes.ide.reports.failure.FailureRate;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.imported.fitter.TbfListProcessor;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.probabilistic.PCalculator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.historic.TbfException;

import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ChartGenerator {

    private static transient PluginLogger logger = PluginServices.getLogger(ChartGenerator.class.getName());
    /**
     * Created on first call; the class keeps no per-chart state, so all callers share this one
     * object.
     */
    private static transient ChartGenerator instance = null;

    private ChartGenerator() {
    }

    public static ChartGenerator getInstance() {
        if (instance == null) {
            instance = new ChartGenerator();
        }
        return instance;
    }

    public MesXYChart generateReliabilityChart(PCalculator pc, Subsystem ss) {

        String title = getTitle(ss);

        MesXYChart mesChart = new MesXYChart();
        mesChart.setTitle(title);
        mesChart.setDomainTitle("t [" + Utilities.getString("horas") + "]");

        MesNumberAxis axis = MesAxisFactory.createPorcentualAxis();
        mesChart.addRangeAxis(axis, "R(t) [%]");

        double mcMax = 0.0d;
        double mpMax = 0.0d;
        // With null or empty tuples no point series is built, mcMax and mpMax stay 0 and only the
        // reliability curve is drawn.
        if (ss.getTuples() != null && !ss.getTuples().isEmpty()) {
            try {

                /***********************************
                 * Mantenciones correctivas
                 ***********************************/

                MesXYDataset mcPoints = getRealDataset(pc, ss, true);
                // Series 0 is the single series getRealDataset adds; the x of its last point
                // becomes mcMax.
                if (!mcPoints.getSeries().get(0).getPointsList().isEmpty()) {
                    MesXYRendererI mcRenderer = MesXYRendererFactory.createDefaultShapeRenderer(Color.red);
                    mcMax = ((MesXYPoint) mcPoints.getSeries().get(0).getPoint(mcPoints.getSeries().get(0).getPointsList().size() - 1)).getX();
                    mesChart.addDataset(axis, mcPoints, mcRenderer);
                }
            } catch (TbfException ex) {
                Logger.getLogger(ChartGenerator.class.getName()).log(Level.SEVERE, null, ex);
            }

            try {
                /**********************************
                 * Mantenciones preventivas
                 **********************************/
                MesXYDataset mpPoints = getRealDataset(pc, ss, false);
                if (!mpPoints.getSeries().get(0).getPointsList().isEmpty()) {
                    MesXYRendererI mpRenderer = MesXYRendererFactory.createDefaultShapeRenderer(Color.blue);
                    mpMax = ((MesXYPoint) mpPoints.getSeries().get(0).getPoint(mpPoints.getSeries().get(0).getPointsList().size() - 1)).getX();
                    mesChart.addDataset(axis, mpPoints, mpRenderer);
                }
            } catch (TbfException ex) {
                Logger.getLogger(ChartGenerator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        /**************************************
         * Confiabilidad
         **************************************/
        MesXYDataset dataset = getReliabilityDataset(pc, ss, Math.max(mcMax, mpMax));
        MesXYRendererI renderer = MesXYRendererFactory.createDefaultLineRenderer();
        mesChart.addDataset(axis, dataset, renderer);

        return mesChart;
    }

    public JFreeChart generateReliabilityChartNoMes(PCalculator pc, Subsystem ss) {

        String title = getTitle(ss);
        XYPlot plot = new XYPlot();
        NumberAxis domainAxis = UtilitiesChart.createNumberAxis("t [" + Keys.get("horas") + "]", false, 2);
        NumberAxis rangeAxis = UtilitiesChart.createNumberAxis("R(t) [%]", true, 2);

        plot.setDomainAxis(domainAxis);
        plot.setRangeAxis(rangeAxis);

        XYSeriesCollection datasetMC = new XYSeriesCollection();
        XYSeriesCollection datasetMP = new XYSeriesCollection();
        XYSeriesCollection datasetEquip = new XYSeriesCollection();

        double mcMax = 0.0d;
        double mpMax = 0.0d;

        // Next free dataset and renderer index in the plot. Each point series that is added takes
        // the current index, so the curve ends at 0, 1 or 2; for example MC present and MP empty
        // puts MC at 0 and the curve at 1.
        int i = 0;

        if (ss.getTuples() != null && !ss.getTuples().isEmpty()) {
            try {

                /***********************************
                 * Mantenciones correctivas
                 ***********************************/

                datasetMC = getRealDatasetNoMes(pc, ss, true);
                if (!datasetMC.getSeries(0).isEmpty()) {
                    // Shapes without connecting lines: each time between failures is a 4-pixel
                    // circle centred on its value.
                    XYLineAndShapeRenderer rendererMC = new XYLineAndShapeRenderer(false, true);
                    rendererMC.setSeriesShape(0, new Ellipse2D.Double(-2, -2, 4, 4));
                    rendererMC.setSeriesPaint(0, Color.red);
                    // XYSeries.add(double, double) stores Double values, so the Number returned by
                    // getX can be cast to Double.
                    mcMax = (Double) datasetMC.getSeries(0).getX(datasetMC.getSeries(0).getItemCount() - 1);

                    plot.setDataset(i, datasetMC);
                    plot.setRenderer(i, rendererMC);

                    i++;
                }
            } catch (TbfException ex) {
                Logger.getLogger(ChartGenerator.class.getName()).log(Level.SEVERE, null, ex);
            }

            try {
                /**********************************
                 * Mantenciones preventivas
                 **********************************/
                datasetMP = getRealDatasetNoMes(pc, ss, false);
                if (!datasetMP.getSeries(0).isEmpty()) {
                    XYLineAndShapeRenderer rendererMP = new XYLineAndShapeRenderer(false, true);
                    rendererMP.setSeriesShape(0, new Ellipse2D.Double(-2, -2, 4, 4));
                    rendererMP.setSeriesPaint(0, Color.blue);
                    mpMax = (Double) datasetMP.getSeries(0).getX(datasetMP.getSeries(0).getItemCount() - 1);
                    plot.setDataset(i, datasetMP);
                    plot.setRenderer(i, rendererMP);

                    i++;
                }
            } catch (TbfException ex) {
                Logger.getLogger(ChartGenerator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        /**************************************
         * Confiabilidad
         **************************************/


        datasetEquip = getReliabilityDatasetNoMes(pc, ss, Math.max(mcMax, mpMax));
        // Lines without shapes, so the sampled reliability is drawn as a continuous black curve.
        XYLineAndShapeRenderer rendererEquip = new XYLineAndShapeRenderer(true, false);
        rendererEquip.setSeriesPaint(0, Color.black);

        plot.setDataset(i, datasetEquip);
        plot.setRenderer(i, rendererEquip);

        JFreeChart chart = new JFreeChart(plot);
        chart.setTitle(title);
        chart.setBackgroundPaint(Color.white);

        return chart;
    }

    private String getTitle(Subsystem ss) {
        String title = "";

        // Equipment gets the equipment label; any other subsystem gets the configuration label.
        if (ss instanceof Equipment)
            title = Utilities.getString("Confiabilidad") + " " + Keys.Equipo;
        else
            title = Utilities.getString("Confiabilidad") + " " + Keys.Configuracion;

        return title;
    }


    public MesXYDataset getReliabilityDataset(PCalculator pc, Subsystem ss, double max) {
        MesXYDataset dataset = new MesXYDataset(Utilities.getString("Confiabilidad"));
        final MesXYSeries serie = getReliabilitySerie(pc, ss, max);
        dataset.addSeries(serie);
        return dataset;
    }

    public XYSeriesCollection getReliabilityDatasetNoMes(PCalculator pc, Subsystem ss, double max) {
        XYSeriesCollection dataset = new XYSeriesCollection();
        final XYSeries serie = getReliabilitySerieNoMes(pc, ss, max);
        dataset.addSeries(serie);
        return dataset;
    }


    public MesXYDataset getRealDataset(PCalculator pc, Subsystem ss, boolean isMC) throws TbfException {

        MesXYDataset dataset = new MesXYDataset("Real Confiabilidad");
        final MesXYSeries serie = getTbfSerie(pc, ss, isMC);
        dataset.addSeries(serie);
        return dataset;
    }

    public XYSeriesCollection getRealDatasetNoMes(PCalculator pc, Subsystem ss, boolean isMC) throws TbfException {

        XYSeriesCollection dataset = new XYSeriesCollection();
        XYSeries serie = getTbfSerieNoMes(pc, ss, isMC);
        dataset.addSeries(serie);

        return dataset;
    }


    /**
     * Each TbfData whose MC flag equals isMC becomes a point (tbf, R(tbf) + offset). For example a
     * time of 100 h with reliability 0.8 plots at (100, 0.79) as MC and at (100, 0.81) as MP.
     */
    public MesXYSeries getTbfSerie(PCalculator pc, Subsystem ss, boolean isMC) throws TbfException {
        String title = Utilities.getString("MP");
        if (isMC) {
            title = Utilities.getString("MC");
        }

        MesXYSeries serie = new MesXYSeries(Utilities.getString(title));

        // A TbfException from building the list goes straight to the caller, which logs it and
        // skips the series.
        List<TbfData> tbf = TbfListProcessor.getTbfList(ss);

        // Agregar nubes para distinguir entre MC y MP en que caso se utiliza.
        double desfase = isMC ? -0.01 : 0.01;

        for (int i = 0; i < tbf.size(); i++) {

            // Se grafica mc y mp segun se haya especificado: isMc = true => graficar MC
            //Agregar offset para que no se superpongan

            if (isMC == tbf.get(i).isMc()) {
                double y = pc.getReliability(ss, tbf.get(i).getTbf());
                serie.add(tbf.get(i).getTbf(), y + desfase);
            }
        }
        return serie;
    }

    /**
     * Same filtering and offset as getTbfSerie, but produces a plain JFreeChart XYSeries.
     */
    public XYSeries getTbfSerieNoMes(PCalculator pc, Subsystem ss, boolean isMC) throws TbfException {
        String title = Utilities.getString("MP");
        if (isMC) {
            title = Utilities.getString("MC");
        }

        XYSeries serie = new XYSeries(Utilities.getString(title));

        List<TbfData> tbf = TbfListProcessor.getTbfList(ss);

        // Agregar nubes para distinguir entre MC y MP en que caso se utiliza.
        double desfase = isMC ? -0.01 : 0.01;

        for (int i = 0; i < tbf.size(); i++) {
            // Se grafica mc y mp segun se haya especificado: isMc = true => graficar MC
            //Agregar offset para que no se superpongan

            if (isMC == tbf.get(i).isMc()) {
                double y = pc.getReliability(ss, tbf.get(i).getTbf());
                serie.add(tbf.get(i).getTbf(), y + desfase);
            }
        }
        return serie;
    }


    /**
     * Empirical survival curve: the range from 0 to the subsystem's Tf is split into 10000 equal
     * bins, the hours between consecutive MC or MP tuples are counted per bin, and the series
     * steps down by each bin's share.
     */
    public MesXYSeries getRealSerie(PCalculator pc, Subsystem ss, boolean isMC) {

        String title = Utilities.getString("MP");
        if (isMC) {
            title = Utilities.getString("MC");
        }

        MesXYSeries serie = new MesXYSeries(Utilities.getString(title));

        // Example: with Tf of 10000 h each bin is 1 h wide, bin 0 covers [0, 1) and its centre is
        // 0.5. With Tf of 0 every bin has zero width, no gap lands anywhere and the series stays
        // empty.
        double upper = pc.getPSubsystem(ss).getTf();
        double lower = 0;
        int barcount = 10000;

        int[] count = new int[barcount];
        double[] fixedPoint = new double[barcount];
        double barwidth = (upper - lower) / barcount;
        double middlePoint = barwidth / 2;

        for (int i = 0; i < barcount; i++) {
            count[i] = 0;
            fixedPoint[i] = middlePoint + i * barwidth + lower;
        }


        List<Tuple> ortuples = ss.getTuples();
        List<Tuple> mantTuples = new ArrayList<Tuple>();


        Tuple tuple;
        Iterator<Tuple> orit = ortuples.listIterator();
        while (orit.hasNext()) {
            tuple = orit.next();

            if (isMC && tuple.getTupleType().isMc()) {
                mantTuples.add(tuple);
            } else if (!isMC && tuple.getTupleType().isMp()) {
                mantTuples.add(tuple);
            }
        }

        if (!mantTuples.isEmpty()) {

            Tuple actual;
            Tuple posterior;
            Iterator<Tuple> it = mantTuples.listIterator();

            // Gaps are taken between neighbours in list order; with a single tuple the loop never
            // runs and the series stays empty.
            actual = it.next();
            long tactual = actual.getToAsDate().getTime();
            while (it.hasNext()) {

                posterior = it.next();
                long tposterior = posterior.getFromAsDate().getTime();

                // Milliseconds divided by 3,600,000 give hours, so a gap of 7,200,000 ms counts as
                // 2 h. A gap below 0 or at or above Tf falls into no bin and is not counted.
                double duration = ((double) tposterior - (double) tactual) / (1000.0d * 60.0d * 60.0d);

                for (int i = 0; i < barcount; i++) {
                    double lb = i * barwidth + lower;
                    double ub = (i + 1) * barwidth + lower;
                    if (lb <= duration && duration < ub) {
                        count[i]++;
                        break;
                    }
                }
                tactual = tposterior;
            }

            double acum = 0.0d;
            for (int i = 0; i < barcount; i++) {
                // Empty bins add no point, so the series only steps where gaps fell. Each step
                // divides by the number of tuples, not gaps: with 4 tuples and 3 gaps in range,
                // the steps are 0.25 each and the last point is 0.25.
                if (count[i] > 0) {
                    double y = (double) count[i] / (double) mantTuples.size();
                    acum += y;
                    serie.add(fixedPoint[i], 1 - acum);
                }
            }

        }

        return serie;
    }



    /**
     * Samples 51 evenly spaced points from 0 to the calculator's reliability upper bound; for an
     * upper bound of 1000, delta is 20 and t runs 0, 20 and so on up to 1000. A t that is not
     * below the upper bound gets y = 0. An upper bound of 0 or less gives delta of 0 or less and
     * an empty series.
     */
    public MesXYSeries getReliabilitySerie(PCalculator pc, Subsystem ss, double max) {
        final MesXYSeries serie = new MesXYSeries(ss.getName());
        double delta, maxT, minT, t, y, relUpperTime;
        relUpperTime = pc.getReliabilityUpperBound(ss);

        maxT = relUpperTime;

        minT = 0.0d;
        int step = 50;
        delta = (maxT - minT) / step;

        if (delta > 0.0d) {
            for (int i = 0; i <= step; i++) {
                t = delta * i + minT;
                y = (t < relUpperTime) ? pc.getReliability(ss, t) : 0.0d;
                serie.add(t, y);
            }
        }
        return serie;
    }

    /**
     * Same sampling as getReliabilitySerie, built as a plain JFreeChart XYSeries.
     */
    public XYSeries getReliabilitySerieNoMes(PCalculator pc, Subsystem ss, double max) {
        XYSeries serie = new XYSeries(ss.getName());
        double delta, maxT, minT, t, y, relUpperTime;
        relUpperTime = pc.getReliabilityUpperBound(ss);

        maxT = relUpperTime;

        minT = 0.0d;
        int step = 50;
        delta = (maxT - minT) / step;

        if (delta > 0.0d) {
            for (int i = 0; i <= step; i++) {
                t = delta * i + minT;
                y = (t < relUpperTime) ? pc.getReliability(ss, t) : 0.0d;
                serie.add(t, y);
            }
        }
        return serie;
    }


    /**
     * The failure chart is built entirely by FailureRate; this only forwards the call.
     */
    public MesXYChart generateFailureChart(PCalculator pc, Subsystem ss) {
        return FailureRate.getFailureChart(pc, ss);
    }

}
