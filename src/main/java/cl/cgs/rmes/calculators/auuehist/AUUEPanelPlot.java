/*
 * Builds the plot view for a shared AUUEContext: a split pane with the chart view on top and,
 * below it, a table listing each series' colour, name and value per interval. Both halves read the
 * context on demand, so after the context's series or intervals change, updateForm must be called
 * to redraw the chart and rebuild the table columns. getReports turns the current chart into an
 * image plus the series table for export, and returns an empty list when nothing is plotted.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.jfree.RmesChartPanelOptionsDialogAction;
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
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;

/**
 * Grafico historico de disponibilidad, utilizacion y efectividad: una linea por serie elegida
 * (valor, meta o tendencia de un kpi de un subsistema) sobre los intervalos calculados, con la
 * tabla de sus valores.
 */
public class AUUEPanelPlot extends JPanel {

    private final Window window;
    private final AUUEContext context;
    private AUUEPanelPlotChartView chartView;
    private PlotTableModel tableModel;
    private JTable tablePlot;
    private JButton buttonUpdate;
    private JButton buttonExport;
    private JPanel panelButtonsRight;

    public AUUEPanelPlot(Window window, AUUEContext context) {
        this.window = window;
        this.context = context;
        initComponents();
        initValues();
    }

    /**
     * Runs after initComponents, which creates the table and the buttons this method configures.
     */
    private void initValues() {
        chartView = new AUUEPanelPlotChartView(context);

        tableModel = new PlotTableModel();
        tablePlot.setModel(tableModel);
        // Column 0 holds a Color. Its cell shows no text and is filled with that colour.
        tablePlot.setDefaultRenderer(Color.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // Empty text is passed so the Color's toString never appears in the cell.
                JLabel label = (JLabel) super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
                // The label must be opaque, or the background set below is not painted.
                label.setOpaque(true);
                label.setBackground((Color) value);
                return label;
            }
        });
        // Double cells are formatted by DoubleRmesConverter and right-aligned.
        tablePlot.setDefaultRenderer(Double.class, new LabelCellRenderer(new DoubleRmesConverter(2, false), SwingConstants.RIGHT));

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chartView, new JScrollPane(tablePlot));
        // When the split resizes, the chart gets 80% of the extra space and the table 20%.
        split.setResizeWeight(0.8);
        add(split, BorderLayout.CENTER);

        // The update button starts disabled; enabling it is left to callers through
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
        // Redraws the chart first, then the table. fireTableStructureChanged makes JTable rebuild
        // its columns from the model, which is needed because the column count depends on the
        // number of intervals.
        chartView.updateForm();
        tableModel.fireTableStructureChanged();
        // Rebuilt columns lose their widths, so the colour and name widths are set again.
        if (tablePlot.getColumnCount() > 1) {
            tablePlot.getColumnModel().getColumn(0).setPreferredWidth(20);
            tablePlot.getColumnModel().getColumn(1).setPreferredWidth(250);
        }
    }

    /**
     * Si el grafico tiene series dibujadas.
     */
    public boolean containsPlotData() {
        CategoryPlot plot = chartView.getChart().getCategoryPlot();
        // Checks both datasets 0 and 1; a series drawn in either one counts as plot data.
        return plot.getDataset(0).getRowCount() > 0 || plot.getDataset(1).getRowCount() > 0;
    }

    /**
     * Reporte del grafico: la imagen y su tabla de series.
     */
    public List<ExportableReport> getReports() {
        List<ExportableReport> reports = new ArrayList<>();
        // Nothing is exported when no series are drawn, so the caller gets an empty list rather
        // than a blank image.
        if (!containsPlotData()) {
            return reports;
        }
        ExportableReport eReport = new ExportableReport(Keys.get("Grafico"));
        eReport.setTitle(Keys.get("Grafico"));
        IInterval fullInterval = context.getFullInterval();
        // The report period is left unset when the context has no full interval.
        if (fullInterval != null) {
            eReport.setFrom(fullInterval.getFromAsDate());
            eReport.setTo(fullInterval.getToAsDate());
        }
        // The image is at least 800x600 even if the panel is smaller on screen. For example, a
        // 650x900 chart view exports as 800x900.
        Dimension d = new Dimension(Math.max(800, chartView.getWidth()), Math.max(600, chartView.getHeight()));
        eReport.addExportableObject(ExportableImageCreator.create(getChart().createBufferedImage(d.width, d.height)));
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
        return chartView.getChart();
    }

    public JTable getTablePlot() {
        return tablePlot;
    }

    public RmesChartPanelOptionsDialogAction getOptions() {
        return chartView.getOptions();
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

        /**
         * No series are listed until period data has been calculated, even if series were chosen.
         * A new empty list is returned in place of null.
         */
        private List<AUUEPlotSerie> getSeries() {
            return context.getPluginCalculatorPeriodData() == null || context.getSeries() == null
                    ? new ArrayList<AUUEPlotSerie>() : context.getSeries();
        }

        private List<IInterval> getIntervals() {
            return context.getIntervals() == null ? new ArrayList<IInterval>() : context.getIntervals();
        }

        @Override
        public int getRowCount() {
            return getSeries().size();
        }

        @Override
        public int getColumnCount() {
            // Interval columns appear only when at least one series exists. For example, 3 series
            // over 12 intervals give 14 columns, while 0 series give just 2 whatever the interval
            // count.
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
            // Columns after the first two map to intervals at offset 2, so column 2 is interval 0.
            return getIntervals().get(column - 2).getName();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columnIndex == 0 ? Color.class : columnIndex == 1 ? String.class : Double.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            AUUEPlotSerie serie = getSeries().get(rowIndex);
            if (columnIndex == 0) {
                return context.getSerieColor(serie);
            }
            if (columnIndex == 1) {
                return serie.toString();
            }
            // Same offset as the headers: column c shows the context's value for interval c-2.
            return context.getPlotValue(serie, columnIndex - 2);
        }
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        tablePlot = new JTable();
        JPanel panelButtons = new JPanel(new BorderLayout());
        JPanel panelButtonsLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Kept as a field so callers can add more buttons beside Exportar through
        // getPanelButtonsRight.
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
