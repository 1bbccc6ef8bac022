/*
 * Draws a Jack Knife cost chart with JFreeChart, with a sortable table of the same points below
 * it. The XYPlot holds two datasets: index 0 is the JackKnifeDataset, whose series index selects
 * the point that supplies the label, tooltip, color and table row, and index 1 holds the iso-cost
 * curves from IsoCurvesCreator. updateForm swaps in a new dataset and recomputes markers, axis
 * ranges, curves and table, while clear empties them. fillReport exports the chart image and the
 * table. The label and tooltip generators and the table model read the dataset field at call time,
 * so they follow every swap.
 */
package cl.cgs.rmes.calculators.histcosts.plot.jk;

import cl.cgs.rmes.calculators.jackknife.JackKnifeCategory;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.isocurves.IsoCurvesCreator;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.XYItemLabelGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Grafico Jack Knife de costos: cada elemento en (log costo de intervencion, log costo de
 * oportunidad), los limites (log de los costos medios) que separan los cuadrantes y las curvas de
 * costo total constante; bajo el grafico, la tabla de los elementos.
 */
public class CostsJkPlotPanel extends JPanel {

    private final Window window;
    private final String idTitle;
    private final String nameTitle;
    /**
     * Replaced as a whole by clear and updateForm, and never edited in place in this class.
     */
    private JackKnifeDataset dataset = new JackKnifeDataset();
    private JFreeChart chart;
    private ChartPanel chartPanel;
    private JTable table;
    private PointsTableModel tableModel;
    private XYLineAndShapeRenderer pointsRenderer;
    private XYSeriesCollection isoDataset;
    private XYLineAndShapeRenderer isoRenderer;
    /**
     * 0 selects the code as label, and any other value selects the name.
     */
    private int itemLabelsType = 0;
    /**
     * Remembered so the series of a later updateForm get the same visibility.
     */
    private boolean itemLabelsVisible = false;
    /**
     * Empty until updateForm. It is also the table title in fillReport.
     */
    private String title = "";

    public CostsJkPlotPanel(Window window, String idTitle, String nameTitle) {
        this.window = window;
        this.idTitle = idTitle;
        this.nameTitle = nameTitle;
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // Draws shapes without connecting lines.
        pointsRenderer = new XYLineAndShapeRenderer(false, true);
        pointsRenderer.setBaseItemLabelGenerator(new XYItemLabelGenerator() {
            @Override
            public String generateLabel(XYDataset ds, int series, int item) {
                // The series index is the point index, and the item index is ignored.
                CostsJkPlotPoint point = dataset.getPoint(series);
                return itemLabelsType == 0 ? point.getCode() : point.getName();
            }
        });
        pointsRenderer.setBaseToolTipGenerator(new XYToolTipGenerator() {
            @Override
            public String generateToolTip(XYDataset ds, int series, int item) {
                CostsJkPlotPoint point = dataset.getPoint(series);
                // Shows the point's X and Y, rounded with Math.round.
                return point.getName() + ": " + Keys.get("Costo_de_Intervencion") + " = " + Math.round(point.getX())
                        + ", " + Keys.get("Costo_de_Oportunidad") + " = " + Math.round(point.getY());
            }
        });
        isoDataset = new XYSeriesCollection();
        // Draws lines without shapes for the iso curves.
        isoRenderer = new XYLineAndShapeRenderer(true, false);
        NumberAxis xAxis = new NumberAxis(Keys.get("Log") + " (" + Keys.get("Costo_de_Intervencion") + ")");
        NumberAxis yAxis = new NumberAxis(Keys.get("Log") + " (" + Keys.get("Costo_de_Oportunidad") + ")");
        // Auto range fits the data instead of stretching to include zero.
        xAxis.setAutoRangeIncludesZero(false);
        yAxis.setAutoRangeIncludesZero(false);
        XYPlot plot = new XYPlot();
        plot.setDomainAxis(xAxis);
        plot.setRangeAxis(yAxis);
        plot.setDataset(0, dataset);
        plot.setRenderer(0, pointsRenderer);
        plot.setDataset(1, isoDataset);
        plot.setRenderer(1, isoRenderer);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        // The final false turns the legend off.
        chart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.setBackgroundPaint(Color.WHITE);
        chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(600, 400));

        tableModel = new PointsTableModel();
        table = new JTable(tableModel);
        // Sorting reorders only the view. The model still receives model row indices.
        table.setAutoCreateRowSorter(true);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chartPanel, new JScrollPane(table));
        // The chart receives 75% of any extra height.
        split.setResizeWeight(0.75);
        add(split, BorderLayout.CENTER);
    }

    /**
     * 0: etiqueta con el codigo del elemento, 1: con su nombre.
     */
    public void setItemLabelsType(int type) {
        this.itemLabelsType = type;
        // Forces a redraw so every label is generated again with the new type.
        chart.fireChartChanged();
    }

    public void setItemLabelsVisible(boolean visible) {
        this.itemLabelsVisible = visible;
        // Per-series flags take precedence over the base flag in JFreeChart, so the flag is set
        // for every existing series as well.
        pointsRenderer.setBaseItemLabelsVisible(visible);
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            pointsRenderer.setSeriesItemLabelsVisible(i, visible);
        }
    }

    public void clear() {
        // A new empty dataset is created instead of clearing the old one, because the generators
        // and the table read this field.
        dataset = new JackKnifeDataset();
        isoDataset.removeAllSeries();
        XYPlot plot = chart.getXYPlot();
        plot.setDataset(0, dataset);
        plot.clearDomainMarkers();
        plot.clearRangeMarkers();
        tableModel.fireTableDataChanged();
    }

    /**
     * Dibuja un dataset ya terminado (finish) con su titulo.
     */
    public void updateForm(JackKnifeDataset newDataset, String newTitle, IInterval interval) {
        this.dataset = newDataset;
        this.title = newTitle;
        XYPlot plot = chart.getXYPlot();
        plot.setDataset(0, dataset);
        // Old markers are removed before new ones are added, so repeated updates never stack them.
        plot.clearDomainMarkers();
        plot.clearRangeMarkers();
        chart.setTitle(title);
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            // A 10-pixel circle centred on the point, colored by the point's quadrant category.
            pointsRenderer.setSeriesShape(i, new Ellipse2D.Double(-5, -5, 10, 10));
            pointsRenderer.setSeriesPaint(i, getColor(dataset.getPoint(i).getCategory()));
            pointsRenderer.setSeriesItemLabelsVisible(i, itemLabelsVisible);
        }
        isoDataset.removeAllSeries();
        // Markers, ranges and curves are set only when there is at least one point. Otherwise the
        // axes keep their previous range.
        if (dataset.getSeriesCount() > 0) {
            plot.addDomainMarker(new ValueMarker(dataset.getXlogLimit(), Color.BLUE, new BasicStroke(1.5f)));
            plot.addRangeMarker(new ValueMarker(dataset.getYlogLimit(), Color.BLUE, new BasicStroke(1.5f)));
            // The ranges include the limits so the blue quadrant lines stay inside the plot.
            double xMin = Math.min(dataset.getXlogMin(), dataset.getXlogLimit());
            double xMax = Math.max(dataset.getXlogMax(), dataset.getXlogLimit());
            double yMin = Math.min(dataset.getYlogMin(), dataset.getYlogLimit());
            double yMax = Math.max(dataset.getYlogMax(), dataset.getYlogLimit());
            // Example: x from 2 to 12 with limit 5 gives a span of 10 and a margin of 1, so the
            // range is 1 to 13. If every value and the limit equal 3, the margin is the floor of
            // 0.5, so the range is 2.5 to 3.5.
            double xMargin = Math.max((xMax - xMin) * 0.1, 0.5);
            double yMargin = Math.max((yMax - yMin) * 0.1, 0.5);
            xMin -= xMargin;
            xMax += xMargin;
            yMin -= yMargin;
            yMax += yMargin;
            plot.getDomainAxis().setRange(xMin, xMax);
            plot.getRangeAxis().setRange(yMin, yMax);
            // The curves are computed over the final padded ranges, so they reach the axis edges.
            new IsoCurvesCreator(new CostsIsoFunction(), isoDataset, isoRenderer).updateLog(xMin, xMax, yMin, yMax);
        }
        tableModel.fireTableDataChanged();
    }

    /**
     * The same color serves the plot points and table column 1. Any category other than the three
     * named ones is green.
     */
    private static Color getColor(JackKnifeCategory category) {
        switch (category) {
            case AGUDO_CRONICO:
                return Color.RED;
            case AGUDO:
                return Color.ORANGE;
            case CRONICO:
                return Color.MAGENTA;
            default:
                return new Color(0, 153, 0);
        }
    }

    public JFreeChart getJKChart() {
        return chart;
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Agrega al reporte el grafico y la tabla, si hay datos.
     */
    public void fillReport(ExportableReport report) {
        if (dataset.getSeriesCount() == 0) {
            return;
        }
        // The image is at least 800x600, or larger when the panel on screen is larger, which
        // covers a panel that has not been laid out yet.
        Dimension d = new Dimension(Math.max(800, chartPanel.getWidth()), Math.max(600, chartPanel.getHeight()));
        report.addExportableObject(ExportableImageCreator.create(chart.createBufferedImage(d.width, d.height)));
        // The table is exported under the chart title.
        report.addExportableObject(ExportableTableCreator.create(title, table));
    }

    /**
     * Columnas: codigo, color del cuadrante, nombre, cuadrante, costo de intervencion, costo de
     * oportunidad y costo total.
     */
    private class PointsTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // One row per series, read from whichever dataset is current.
            return dataset.getSeriesCount();
        }

        @Override
        public int getColumnCount() {
            return 7;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return idTitle;
                case 1:
                    return "";
                case 2:
                    return nameTitle;
                case 3:
                    return Keys.get("Cuadrante");
                case 4:
                    return Keys.get("Costo_de_Intervencion");
                case 5:
                    return Keys.get("Costo_de_Oportunidad");
                default:
                    return Keys.get("Costo_Total");
            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Cost columns report Double so the row sorter compares them as numbers. The category
            // column is an enum, so it sorts by declaration order.
            switch (columnIndex) {
                case 1:
                    return Color.class;
                case 3:
                    return JackKnifeCategory.class;
                case 4:
                case 5:
                case 6:
                    return Double.class;
                default:
                    return String.class;
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            CostsJkPlotPoint point = dataset.getPoint(rowIndex);
            switch (columnIndex) {
                case 0:
                    return point.getCode();
                case 1:
                    return getColor(point.getCategory());
                case 2:
                    return point.getName();
                case 3:
                    return point.getCategory();
                case 4:
                    return point.getX();
                case 5:
                    return point.getY();
                default:
                    return point.getTotalCost();
            }
        }
    }
}
