/*
 * Shows one stockpile's results as a chart above a table of its points, in a vertical split.
 * updateChart reads the full interval and the selected subsystem from the shared StockPileContext.
 * When either is missing, or the subsystem is not a stockpile, it puts a message where the chart
 * goes; otherwise it builds a StockPileChart and refreshes the table. The inner table model reads
 * its rows from that chart's series on every call, so the table only changes after updateChart
 * replaces the chart and fires the data change.
 */
package cl.cgs.rmes.calculators.stockpile;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.formatter.DateCellFormatter;
import cl.cgs.rmes.ide.cell.renderer.DateCellRenderer;
import cl.cgs.rmes.ide.cell.renderer.DoubleCellRenderer;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.FLPanel;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;

/**
 * Panel que muestra los reportes de un stockpile.
 */
public class StockPileReportPanel extends JPanel {

    private ChartPanel chartPanel;
    private StockpileTableModel tableModel;
    /**
     * Shared with the owning panel; it supplies the interval and the selected subsystem on every
     * updateChart call.
     */
    private StockPileContext context;
    /**
     * Last chart built by updateChart; the table model reads its series, and while this is null
     * the table has no rows.
     */
    private StockPileChart chart;
    private JPanel panelChart;
    private JPanel panelPoints;
    private JScrollPane scrollPoints;
    private JSplitPane splitPane;
    private JTable tablePoints;

    public StockPileReportPanel(StockPileContext context) {
        this.context = context;
        // initComponents must run first because initValues configures the table and split pane it
        // creates.
        initComponents();
        initValues();
    }

    private void initValues() {
        // Replaces the four-column placeholder model from initComponents; the column widths below
        // are set afterwards so they apply to this model's two columns (0 is the date, 1 the
        // quantity).
        tableModel = new StockpileTableModel();
        tablePoints.setModel(tableModel);
        tablePoints.setDefaultRenderer(Date.class, new DateCellRenderer(new DateCellFormatter()));
        tablePoints.setDefaultRenderer(Double.class, new DoubleCellRenderer(2));
        tablePoints.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tablePoints.getTableHeader().setReorderingAllowed(false);
        tablePoints.getColumnModel().getColumn(0).setPreferredWidth(300);
        tablePoints.getColumnModel().getColumn(1).setPreferredWidth(200);
        splitPane.setDividerLocation(400);
        // With weight 0.8 the chart on top gets 80% of any extra height when the split pane grows,
        // and the table gets 20%.
        splitPane.setResizeWeight(.8f);
    }

    public void updateChart() {
        IInterval interval = context.getFullInterval();
        Subsystem ss = context.getSelectedSp();
        // Each guard swaps the chart area for a message and returns early, leaving chart and
        // chartPanel as they were.
        if (interval == null) {
            panelChart.removeAll();
            panelChart.add(new FLPanel(new JLabel(Keys.No_existen_datos)));
            // updateUI refreshes the area after its children are replaced.
            panelChart.updateUI();
            return;
        }
        if (ss == null) {
            panelChart.removeAll();
            panelChart.add(new FLPanel(new JLabel(Keys.get("Seleccione_un_stockpile"))));
            panelChart.updateUI();
            return;
        }
        if(!ss.getMesNodeType().isStockpile()){
            panelChart.removeAll();
            panelChart.add(new FLPanel(new JLabel(Keys.get("El_subsistema_seleccionado_no_es_un_stockpile") + ": " + ss.getName())));
            panelChart.updateUI();
            return;
        }
        // A new chart is built from the context on each call; the table is then told its rows
        // changed, so it rereads the new series.
        chart = new StockPileChart(context);
        panelChart.removeAll();
        chartPanel = new ChartPanel(chart.getChart());
        panelChart.add(chartPanel);
        panelChart.updateUI();
        updatePoints();
    }

    private void updatePoints() {
        tableModel.fireTableDataChanged();
    }

    /**
     * Retorna el panel de ChartPanel
     */
    public ChartPanel getChartPanel() {
        // Stays null until updateChart first builds a chart; StockpilePanel checks this before
        // exporting.
        return chartPanel;
    }

    private class StockpileTableModel extends AbstractTableModel {

        private String[] colNames = {Keys.Fecha, "Qinst"};

        public int getRowCount() {
            // With no chart yet, an empty series gives zero rows, so getValueAt is never asked for
            // a row.
            XYSeries serie = (chart != null ? chart.getSerie() : new XYSeries(""));
            return (serie != null ? serie.getItemCount() : 0);
        }

        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        @Override
        public Class<?> getColumnClass(int col) {
            return (col == 0 ? Date.class : Double.class);
        }

        public Object getValueAt(final int rowIndex, final int columnIndex) {
            XYSeries serie = (chart != null ? chart.getSerie() : new XYSeries(""));
            XYDataItem dataItem = serie.getDataItem(rowIndex);
            if (columnIndex == 0) {
                Calendar c = Calendar.getInstance();
                // X values hold epoch milliseconds; turning them into a Date lets the Date
                // renderer format them, e.g. X=0 becomes the epoch instant.
                c.setTimeInMillis(dataItem.getX().longValue());
                return c.getTime();
            }
            if (columnIndex == 1) {
                // The Y value goes to the Double column, which uses the DoubleCellRenderer set in
                // initValues.
                return dataItem.getY().doubleValue();
            }
            // Only columns 0 and 1 exist, matching colNames.
            throw new RuntimeException("columna no soportada: " + columnIndex);
        }
    }

    private void initComponents() {

        splitPane = new javax.swing.JSplitPane();
        panelChart = new javax.swing.JPanel();
        panelPoints = new javax.swing.JPanel();
        scrollPoints = new javax.swing.JScrollPane();
        tablePoints = new javax.swing.JTable();

        setLayout(new java.awt.BorderLayout());

        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPane.setOneTouchExpandable(true);

        panelChart.setLayout(new javax.swing.BoxLayout(panelChart, javax.swing.BoxLayout.LINE_AXIS));
        splitPane.setLeftComponent(panelChart);

        panelPoints.setLayout(new javax.swing.BoxLayout(panelPoints, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder four-column model; initValues replaces it.
        tablePoints.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scrollPoints.setViewportView(tablePoints);

        panelPoints.add(scrollPoints);

        splitPane.setRightComponent(panelPoints);

        add(splitPane, java.awt.BorderLayout.CENTER);
    }

}
