/*
 * Draws the reliability curve R(t) of one selected subsystem row as a line chart, with markers for
 * the start-up, run-time and next-stop points. initValues builds the chart, series and subtitles
 * once, and later calls only change their contents. updateChart refills the series and sets the
 * axis range from the row's chart options. updateMarkers then places markers from the row's
 * computed parameters. Both read the same MTRow set through setRow, and updateForm runs them in
 * that order because updateChart resets minT, which updateMarkers uses as the marker offset.
 */
package cl.cgs.rmes.calculators.missiontime;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

public class MTSubsystemPlotPanel extends JPanel {
    //Constants

    private static final Color LPUT_COLOR = Color.GRAY;
    //Components
    private JFreeChart chart;
    /**
     * Shared by updateChart, which sets the domain range, and updateMarkers, which clears and adds
     * markers on it.
     */
    private XYPlot plot;
    /**
     * Single series inside dataset; updateChart clears and refills it instead of creating a new
     * one, so the plot keeps pointing at the same object.
     */
    private XYSeries serie;
    private XYSeriesCollection dataset;
    private ValueMarker lputMarker;
    private ValueMarker rtMarker;
    private ValueMarker ndtMarker;
    /**
     * Subtitle that shows the subsystem name, or stays empty when no row is set.
     */
    private TextTitle textTitleName;
    /**
     * Red subtitle used for status text such as the "select a subsystem" or "no data" messages; it
     * is cleared when a curve can be drawn.
     */
    private TextTitle textTitleInfo;
    /**
     * Start of the plotted time range; updateChart resets it to 0 and updateMarkers adds it to
     * each domain marker position.
     */
    private double minT = 0;
    //Data
    private MTRow mtrow;

    /** Creates new form MTSubsystemPlotPanel */
    public MTSubsystemPlotPanel() {
        initComponents();
        initValues();
    }

    /**
     * Builds the chart once: the series goes into the collection, the x axis shows horometer hours
     * and the y axis shows reliability, and the panel is added to this BoxLayout container.
     */
    private void initValues() {
        dataset = new XYSeriesCollection();
        serie = new XYSeries(Keys.Confiabilidad);
        dataset.addSeries(serie);
        NumberAxis xAxis = new NumberAxis(Keys.get("Horometro") + " [h]");
        NumberAxis yAxis = new NumberAxis("R(t)");
        // Reliability is a fraction but is shown as a percentage, e.g. 0.8734 is shown as 87.34%.
        yAxis.setNumberFormatOverride(new DecimalFormat("0.##%"));
        // Lines are drawn and point shapes are hidden, so the 51 samples look like a continuous
        // curve.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
        plot = new XYPlot(dataset, xAxis, yAxis, renderer);
        chart = new JFreeChart(Keys.get("Confiabilidad"), plot);
        chart.removeLegend();
        chart.setBackgroundPaint(Color.WHITE);
        textTitleName = new TextTitle("");
        chart.addSubtitle(textTitleName);
        textTitleInfo = new TextTitle("");
        textTitleInfo.setPaint(Color.red);
        chart.addSubtitle(textTitleInfo);
        ChartPanel chartPanel = new ChartPanel(chart);
        //Configuracion del popupmenu
        JPopupMenu popupMenu = chartPanel.getPopupMenu();
        // The extra dialog actions go after the default ChartPanel popup entries, behind a
        // separator.
        popupMenu.add(new JSeparator());
        popupMenu.add(new RmesChartPanelSeriesDialogAction(null, chartPanel.getChart(), true, false, false));
        popupMenu.add(new RmesChartPanelAxisDialogAction(null, chartPanel.getChart()));
        popupMenu.add(new JSeparator());
        popupMenu.add(new RmesChartPanelOptionsDialogAction(null, chartPanel.getChart(), true, false, true));
        //Limites para mostrar la imagen
        chartPanel.setMaximumDrawWidth(1920);
        chartPanel.setMaximumDrawHeight(1080);
        //Agregamos los componentes
        add(chartPanel);
    }

    /**
     * Only stores the row and does not redraw; call updateForm afterwards.
     */
    public void setRow(MTRow mtrow) {
        this.mtrow = mtrow;
    }

    public JFreeChart getChart() {
        return chart;
    }

    //Actualizaciones
    public void updateForm() {
        // Chart first, because updateChart resets minT before updateMarkers reads it.
        updateChart();
        updateMarkers();
    }

    /**
     * Samples the output distribution's reliability at 51 evenly spaced times from minT to maxT,
     * then pads the x axis around that span.
     */
    public void updateChart() {
        //Limpiamos la serie antes de pintar
        serie.clear();
        textTitleName.setText("");
        textTitleInfo.setText("");
        // With no row, the chart shows only the prompt and an empty series.
        if (mtrow == null) {
            textTitleInfo.setText(Keys.get("Seleccione_un_subsistema"));
            chart.setTitle(Keys.Confiabilidad);
            return;
        }
        //Hasta aqui no necesitamos la distribucion
        Subsystem ss = mtrow.getSubsystem();
        chart.setTitle(Keys.Confiabilidad);
        textTitleName.setText(ss.getName());
        MTOutput output = mtrow.getOutput();
        // A subsystem without output keeps its name subtitle but shows the no-data text and no
        // curve.
        if (output == null) {
            textTitleInfo.setText(Keys.Sin_datos);
            return;
        }
        textTitleInfo.setText("");
        //Obtenemos la distribucion valida
        ARmesDistribution distribution = output.getDistribution();
        double relUpperTime = output.getDistributionUpperTime();
        //Obtenemos los parametros para graficar
        MTChartOptions options = mtrow.getChartOptions();
        double maxT = 0;
        // Picks the upper limit: the next-stop horometer, the distribution's upper time, or the
        // user-entered value, in that priority.
        if (options.isPlotToNdt()) {
            maxT = output.getParameters().getHorometer(MTTimeType.NDT);
        } else if (options.isPlotToTmax()) {
            maxT = relUpperTime;
        } else {
            maxT = options.getPlotToValue();
        }
        minT = 0;
        //Graficamos
        int step = 50;
        // Example: with maxT = 1000 and 50 steps, delta is 20, so t takes 0, 20, ... 1000.
        double delta = (maxT - minT) / step;
        // When maxT is 0 or negative, delta is not positive, so no point is added and the series
        // stays empty.
        if (delta > 0) {
            double minY = Double.MAX_VALUE;
            for (int i = 0; i <= step; i++) {
                double t = delta * i + minT;
                double y = distribution.getReliability(t);
                minY = Math.min(minY, y);
                serie.add(t, y);
            }
        }
        //Si el rango es cero se usa un rango minimo fijo para el eje
        if (delta > 0) {
            // Adds 10% on each side, e.g. maxT = 1000 gives the range -100 to 1100.
            plot.getDomainAxis().setRange(-maxT * 0.1, maxT * 1.1);
        } else {
            // A zero-width span would give an empty axis range, so a fixed small range is used
            // instead.
            plot.getDomainAxis().setRange(-0.1, 0.1);
        }
    }

    public void updateMarkers() {
        // Old markers are removed first so repeated updates do not stack them; with no row or
        // output, the plot ends up with no markers.
        plot.clearDomainMarkers();
        plot.clearRangeMarkers();
        //Limites:
        if (mtrow == null) {
            return;
        }
        MTOutput output = mtrow.getOutput();
        if (output == null) {
            return;
        }
        MTChartOptions options = mtrow.getChartOptions();
        //Lo minimo es 0
        //Creacion de los markers
        lputMarker = new ValueMarker(minT, LPUT_COLOR, new BasicStroke());
        String lputStr = options.isLongNameSelected() ? Keys.get("Puesta_en_Marcha") : "PM";
        lputStr += ": " + MTUtils.formatDbl(2, 0) + " h";
        lputMarker.setLabel(lputStr);
        lputMarker.setLabelPaint(LPUT_COLOR);
        lputMarker.setLabelOffset(POSITION_LPUT);
        //Los demas
        MTParameters pars = output.getParameters();
        // Run-time and next-stop markers are placed at their horometer values shifted by minT.
        rtMarker = new ValueMarker(pars.getHorometer(MTTimeType.RT) + minT, Color.BLUE, new BasicStroke());
        String rtStr = options.isLongNameSelected() ? Keys.get("Tiempo_Corrido") : "TC";
        rtStr += ": " + MTUtils.formatDbl(2, pars.getHorometer(MTTimeType.RT)) + " h";
        rtMarker.setLabel(rtStr);
        rtMarker.setLabelPaint(Color.BLUE);
        rtMarker.setLabelOffset(POSITION_RT);
        //Ultimo de los domain markers
        ndtMarker = new ValueMarker(pars.getHorometer(MTTimeType.NDT) + minT, Color.BLACK, new BasicStroke());
        String ndtStr = options.isLongNameSelected() ? Keys.get("Proxima_Detencion") : "PD";
        ndtStr += ": " + MTUtils.formatDbl(2, pars.getHorometer(MTTimeType.NDT)) + " h";
        ndtMarker.setLabel(ndtStr);
        ndtMarker.setLabelPaint(Color.BLACK);
        ndtMarker.setLabelOffset(POSITION_NDT);
        //Range marker
        ValueMarker relMarker = new ValueMarker(pars.getReliability(MTTimeType.NDT), Color.BLACK, new BasicStroke());
        String relStr = options.isLongNameSelected() ? Keys.get("Confiabilidad") + "(PD)" : "R(PD)";
        relStr += ": " + MTUtils.formatDbl(2, pars.getReliability(MTTimeType.NDT) * 100) + "%";
        relMarker.setLabel(relStr);
        relMarker.setLabelPaint(Color.BLACK);
        relMarker.setLabelOffset(POSITION_REL);
        //Los agregamos
        plot.addDomainMarker(lputMarker);
        plot.addDomainMarker(rtMarker);
        plot.addDomainMarker(ndtMarker);
        plot.addRangeMarker(relMarker);
    }
    //Dibujo de marcadores
    private static final RectangleInsets POSITION_LPUT = new RectangleInsets(10, 0, 0, 0);
    private static final RectangleInsets POSITION_RT = new RectangleInsets(25, 0, 0, 0);
    private static final RectangleInsets POSITION_NDT = new RectangleInsets(40, 0, 0, 0);
    private static final RectangleInsets POSITION_REL = new RectangleInsets(5, 300, 0, 0);

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings(value = "unchecked")
    private void initComponents() {

        // LINE_AXIS lays the single chart panel out horizontally inside this panel.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));
    }
}
