/*
 * Builds a Swing panel with a JFreeChart line chart above a table, both fed from the shared
 * MTHContext. The constructor creates the widgets first and then wires the chart, the table model
 * and the renderers. updateForm rebuilds the dataset from the context's series and intervals,
 * styles each series by its type and refreshes the table. The table does not read the dataset: it
 * asks the context for series, colors and values on every paint. getReports turns the current
 * chart into an image, and pairs it with the table for export, only when at least one series has
 * been drawn.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelAxisDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelLegendMenu;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelSeriesDialogAction;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableInterval;
import cl.cgs.rmes.utilities.converter.DoubleRmesConverter;
import cl.cgs.rmes.utilities.style.ButtonSuite;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Grafico de tiempos medios historicos: una linea por serie elegida (valor, meta o tendencia de un
 * kpi de un subsistema) sobre los intervalos calculados, con la tabla de sus valores. Las
 * etiquetas de los puntos muestran el valor y la cantidad de detenciones por falla del periodo.
 */
public class MTHPanelPlot extends JPanel {

    /**
     * Owner window passed to the dialogs opened from the chart's popup menu.
     */
    private final Window window;
    /**
     * Shared state: the series, intervals, colors and values are read from here on every redraw
     * and on every table repaint.
     */
    private final MTHContext context;
    private JFreeChart chart;
    private ChartPanel chartPanel;
    /**
     * Rows are series and columns are intervals; updateForm empties and refills it.
     */
    private DefaultCategoryDataset dataset;
    /**
     * Kept as a field so each redraw can reset, and then set again, the paint, stroke, shape and
     * label visibility of each series.
     */
    private LineAndShapeRenderer renderer;
    private RmesChartPanelOptionsDialogAction options;
    private PlotTableModel tableModel;
    private JTable tablePlot;
    private JButton buttonUpdate;
    private JButton buttonExport;
    private JPanel panelButtonsRight;

    public MTHPanelPlot(Window window, MTHContext context) {
        this.window = window;
        this.context = context;
        // initComponents must run first, because initValues sets the model on tablePlot and adds a
        // listener to buttonUpdate, and both are created there.
        initComponents();
        initValues();
    }

    private void initValues() {
        dataset = new DefaultCategoryDataset();
        CategoryAxis xAxis = new CategoryAxis();
        // Tilts the interval names 45 degrees so that long names on many categories do not
        // overlap.
        xAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        NumberAxis yAxis = new NumberAxis(Keys.get("Horas"));
        // Lets the value axis start near the data instead of at zero, so small differences between
        // intervals stay visible.
        yAxis.setAutoRangeIncludesZero(false);
        renderer = new LineAndShapeRenderer();
        // The label text comes from MTHBaseItemLabelGenerator using the context; updateForm
        // decides per series whether labels are shown.
        renderer.setBaseItemLabelGenerator(new MTHBaseItemLabelGenerator(context));
        CategoryPlot plot = new CategoryPlot(dataset, xAxis, yAxis, renderer);
        chart = new JFreeChart(plot);
        chart.setBackgroundPaint(Color.WHITE);
        chart.setTitle(Keys.get("Grafico"));
        chartPanel = new ChartPanel(chart);
        chartPanel.setBackground(Color.WHITE);
        // With the maximum draw size raised to 1920x1080, ChartPanel draws large panels directly
        // instead of scaling up a smaller drawing.
        chartPanel.setMaximumDrawWidth(1920);
        chartPanel.setMaximumDrawHeight(1080);
        // Adds legend, series, axis and options entries after a separator in the chart's built-in
        // popup.
        JPopupMenu popupChart = chartPanel.getPopupMenu();
        popupChart.add(new JSeparator());
        popupChart.add(new RmesChartPanelLegendMenu(chart));
        popupChart.add(new RmesChartPanelSeriesDialogAction(window, chart, true, false, true, false));
        popupChart.add(new RmesChartPanelAxisDialogAction(window, chart));
        popupChart.add(new JSeparator());
        options = new RmesChartPanelOptionsDialogAction(window, chart);
        options.setUpdateLineNumbersValidation(true);
        popupChart.add(options);

        tableModel = new PlotTableModel();
        tablePlot.setModel(tableModel);
        // Color column: the text is replaced by "" so the Color's toString never appears, and the
        // opaque cell is filled with the series color that the model returns for column 0.
        tablePlot.setDefaultRenderer(Color.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JLabel label = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
                label.setOpaque(true);
                label.setBackground((Color) value);
                return label;
            }
        });
        // Interval values are shown with two decimals and right aligned.
        tablePlot.setDefaultRenderer(Double.class, new LabelCellRenderer(new DoubleRmesConverter(2, false), SwingConstants.RIGHT));

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chartPanel, new JScrollPane(tablePlot));
        // The chart gets 80% of any extra height and the table 20%.
        split.setResizeWeight(0.8);
        add(split, BorderLayout.CENTER);

        // Starts disabled, and this panel never enables it; outside code reaches it through
        // getButtonUpdate.
        buttonUpdate.setEnabled(false);
        buttonUpdate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateForm();
            }
        });
    }

    /**
     * Vuelve a dibujar las series del contexto con los datos calculados.
     */
    public void updateForm() {
        // Data, paints and strokes are cleared before the rebuild so that styling left at a series
        // index does not carry over to whichever series takes that index next.
        dataset.clear();
        renderer.clearSeriesPaints(true);
        renderer.clearSeriesStrokes(true);
        List<MTHPlotSerie> series = context.getSeries();
        // Without calculated data or a series list the chart stays empty. The structure refresh
        // makes the table show zero rows, because its model applies the same test.
        if (context.getPluginCalculatorPeriodData() == null || series == null) {
            tableModel.fireTableStructureChanged();
            return;
        }
        List<IInterval> intervals = context.getIntervals();
        // The loop index s is both the dataset row of the series and its renderer index, because
        // the series are added in list order.
        for (int s = 0; s < series.size(); s++) {
            MTHPlotSerie serie = series.get(s);
            for (int i = 0; i < intervals.size(); i++) {
                Double value = context.getPlotValue(serie, i);
                // A missing value is drawn as 0 so every series has a point in each interval,
                // while the table shows the raw null for the same cell.
                dataset.addValue(value == null ? 0 : value, serie, new ComparableInterval(intervals.get(i)));
            }
            renderer.setSeriesPaint(s, context.getSerieColor(serie));
            // Only value series show point labels; goal and tendency lines stay unlabelled.
            renderer.setSeriesItemLabelsVisible(s, serie.getType() == MTHPlotSerie.VALUE);
            // Tendency series get the shared tendency stroke and a dot, goal series only the dot,
            // and any other type a circle.
            if (serie.getType() == MTHPlotSerie.TENDENCY) {
                renderer.setSeriesStroke(s, UtilitiesChart.TENDENCY_STROKE);
                renderer.setSeriesShape(s, UtilitiesChart.DOT);
            } else if (serie.getType() == MTHPlotSerie.GOAL) {
                renderer.setSeriesShape(s, UtilitiesChart.DOT);
            } else {
                renderer.setSeriesShape(s, UtilitiesChart.CIRCLE);
            }
        }
        // Rebuilds the columns because the number of intervals may have changed. The widths are
        // set afterwards because recreating the columns resets them. Columns 0 and 1 always exist,
        // since the model always counts two columns.
        tableModel.fireTableStructureChanged();
        tablePlot.getColumnModel().getColumn(0).setPreferredWidth(20);
        tablePlot.getColumnModel().getColumn(1).setPreferredWidth(250);
    }

    /**
     * Reporte del grafico: la imagen y su tabla de series.
     */
    public List<ExportableReport> getReports() {
        List<ExportableReport> reports = new ArrayList<>();
        // No rows means updateForm has drawn no series, so there is nothing to export.
        if (dataset.getRowCount() == 0) {
            return reports;
        }
        ExportableReport eReport = new ExportableReport(Keys.get("Grafico"));
        eReport.setTitle(Keys.get("Grafico"));
        IInterval fullInterval = context.getFullInterval();
        // The report's date range is set only when the context has a full interval.
        if (fullInterval != null) {
            eReport.setFrom(fullInterval.getFromAsDate());
            eReport.setTo(fullInterval.getToAsDate());
        }
        // The image is at least 800x600 and grows with the panel on screen; for example, a 640x900
        // panel gives an 800x900 image.
        Dimension d = new Dimension(Math.max(800, chartPanel.getWidth()), Math.max(600, chartPanel.getHeight()));
        eReport.addExportableObject(ExportableImageCreator.create(chart.createBufferedImage(d.width, d.height)));
        eReport.addExportableObject(ExportableTableCreator.create(Keys.get("Series"), tablePlot));
        reports.add(eReport);
        return reports;
    }

    public void setSuite() {
        ButtonSuite style = new ButtonSuite();
        style.paintExportButton(buttonExport);
        style.paintBasicButton(buttonUpdate);
    }

    public JFreeChart getChart() {
        return chart;
    }

    public JTable getTablePlot() {
        return tablePlot;
    }

    public RmesChartPanelOptionsDialogAction getOptions() {
        return options;
    }

    public JButton getButtonUpdate() {
        return buttonUpdate;
    }

    public JButton getButtonExport() {
        return buttonExport;
    }

    public JPanel getPanelButtonsRight() {
        return panelButtonsRight;
    }

    /**
     * Filas: una por serie del grafico, con su color, su nombre y su valor en cada intervalo.
     */
    private class PlotTableModel extends AbstractTableModel {

        private List<MTHPlotSerie> getSeries() {
            // Applies the same test as updateForm, so the table is empty exactly when the chart
            // is.
            return context.getPluginCalculatorPeriodData() == null || context.getSeries() == null
                    ? new ArrayList<MTHPlotSerie>() : context.getSeries();
        }

        private List<IInterval> getIntervals() {
            // A null interval list is treated as having no intervals.
            return context.getIntervals() == null ? new ArrayList<IInterval>() : context.getIntervals();
        }

        @Override
        public int getRowCount() {
            return getSeries().size();
        }

        @Override
        public int getColumnCount() {
            // The color and name columns are always present; interval columns are added only when
            // there is at least one series. For example, 3 series over 12 intervals give 14
            // columns.
            return 2 + (getSeries().isEmpty() ? 0 : getIntervals().size());
        }

        @Override
        public String getColumnName(int column) {
            if (column == 0) {
                return "";
            }
            if (column == 1) {
                return Keys.get("Serie");
            }
            // Columns from 2 onward map to the interval at column - 2.
            return getIntervals().get(column - 2).getName();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columnIndex == 0 ? Color.class : columnIndex == 1 ? String.class : Double.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            MTHPlotSerie serie = getSeries().get(rowIndex);
            if (columnIndex == 0) {
                return context.getSerieColor(serie);
            }
            if (columnIndex == 1) {
                return serie.toString();
            }
            // May return null where the context has no value; the chart shows 0 for the same cell.
            return context.getPlotValue(serie, columnIndex - 2);
        }
    }

    private void initComponents() {
        // Creates the table and the two buttons and puts them in a bottom bar, Update on the left
        // and Export on the right. The right-hand panel is kept as a field and exposed through a
        // getter.
        setLayout(new BorderLayout());
        tablePlot = new JTable();
        JPanel panelButtons = new JPanel(new BorderLayout());
        JPanel panelButtonsLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelButtonsRight = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonUpdate = new JButton(Keys.get("Actualizar"));
        buttonExport = new JButton(Keys.Exportar);
        panelButtonsLeft.add(buttonUpdate);
        panelButtonsRight.add(buttonExport);
        panelButtons.add(panelButtonsLeft, BorderLayout.WEST);
        panelButtons.add(panelButtonsRight, BorderLayout.EAST);
        add(panelButtons, BorderLayout.SOUTH);
    }
}
