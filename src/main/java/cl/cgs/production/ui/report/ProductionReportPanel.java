/*
 * Builds a four-tab production report for the chain's root subsystem over the periods of the
 * context's calendar panel: production, productivity, real versus goal production, and production
 * and losses from the OEE generator. The constructor reads the real and goal production maps and
 * the calendar from the context. It computes availability, usage and effective usage rows once and
 * passes them into the table models that use them. Each chart is built from its filled model, and
 * every tab's chart and table go into one exportable-items object that exportAction hands to the
 * PDF exporter. The Back button switches the owning production panel's CardLayout to the "card1"
 * card.
 */
package cl.cgs.production.ui.report;

import cl.cgs.production.ui.PeriodicRowDataCalculator;
import cl.cgs.production.ui.ProducctionExportableItems;
import cl.cgs.production.ui.ProducctionInputExporterHeaderInfo;
import cl.cgs.production.ui.ProducctionPdfExporter;
import cl.cgs.production.ui.ProductionContext;
import cl.cgs.production.ui.ProductionPanel;
import cl.cgs.production.ui.ProductionRowDataCalculator;
import cl.cgs.production.ui.ProductivityRowDataCalculator;
import cl.cgs.production.ui.RealProductionVsGoalProductionRowDataCalculator;
import cl.cgs.production.ui.TableRendererColorMain;
import cl.cgs.production.ui.chart.ProductionChartNoMes;
import cl.cgs.production.ui.chart.ProductionOeeGenerator;
import cl.cgs.production.ui.chart.ProductivityChart;
import cl.cgs.production.ui.chart.RealProductionVsGoalProductionChartNoMes;
import cl.cgs.production.ui.model.IRowData;
import cl.cgs.production.ui.model.ProductionModelFactory;
import cl.cgs.production.ui.model.ProductionTableModel;
import cl.cgs.production.ui.model.ProductivityLayer;
import cl.cgs.production.ui.model.ProductivityTableModel;
import cl.cgs.production.ui.model.RealProductionVsGoalProductionModel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.table.DefaultTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;

/**
 * Reporte de produccion de la cadena en los periodos del calendario: produccion (meta, real,
 * diferencia, cumplimiento, disponibilidad y utilizacion), productividad, produccion real vs meta y
 * produccion y perdidas (reporte OEE). Cada seccion tiene su grafico y su tabla, y el reporte se
 * exporta a PDF.
 */
public class ProductionReportPanel extends JPanel {

    private final Window parent;
    private final ProductionContext context;
    private final ProductionPanel productionPanel;
    private final Chain chain;
    /**
     * Assigned once, at the end of initComponents, and read by exportAction. The items therefore
     * hold the values computed when this panel was built.
     */
    private ProducctionExportableItems exportableItems;

    /**
     * Every calculation runs in the constructor. If the calendar periods or a metric calculation
     * fail, the exception propagates and no panel is created.
     */
    public ProductionReportPanel(Window parent, ProductionContext context, ProductionPanel productionPanel)
            throws CalendarException, AllMetricCalculateException {
        this.parent = parent;
        this.context = context;
        this.productionPanel = productionPanel;
        this.chain = context.getChain();
        initComponents();
    }

    private void initComponents() throws CalendarException, AllMetricCalculateException {
        HistoricCalendarPanel calendarPanel = context.getCalendarPanel();
        Map<Date, Double> real = context.getMapProducionReal();
        Map<Date, Double> meta = context.getMapProducionMeta();
        List<HistoricPeriodData> periods = calendarPanel.createPeriodsDataList();
        // n is the column count for every table model. names[i] is the header of period i, in the
        // order the calendar panel returns its periods.
        int n = periods.size();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = periods.get(i).getName();
        }
        Subsystem root = chain.getRootSubsystem();
        // Each call returns {periodic row, accumulated row} for the root. Index 0 goes to the
        // per-period setters and index 1 to the accumulated setters below. Availability and usage
        // feed both the production and productivity models, while effective usage feeds only
        // productivity.
        IRowData[] avail = calculateRows(calendarPanel, Avail.getInstance(), root);
        IRowData[] usage = calculateRows(calendarPanel, Usage.getInstance(), root);
        IRowData[] effUsage = calculateRows(calendarPanel, EffectiveUsage.getInstance(), root);

        // Produccion
        ProductionTableModel prodModel = ProductionModelFactory.getProductionTableModel(n, names, false);
        prodModel.setUnitSymbol(chain);
        // Fills the production rows from the real and goal maps, both keyed by date, split by the
        // calendar panel's periods.
        ProductionRowDataCalculator.getInstance().calculate(calendarPanel, prodModel, real, meta);
        prodModel.setAvailData(avail[0]);
        prodModel.setAccumulatedAvailValue(avail[1]);
        prodModel.setUsageData(usage[0]);
        prodModel.setAccumulatedUsageValue(usage[1]);
        JTable tableProd = new JTable(prodModel);
        // The color renderer is built on the same model the table displays.
        tableProd.setDefaultRenderer(Object.class, new TableRendererColorMain(prodModel));
        // The chart is created only after the model has its calculated rows and its availability
        // and usage data, so it is built from the complete model.
        ChartPanel chartProd = new ChartPanel(new ProductionChartNoMes(prodModel, chain).getChart());

        // Productividad
        ProductivityTableModel productivityModel = new ProductivityTableModel(n, names);
        productivityModel.initUnitSymbol(chain);
        productivityModel.setAvailData(avail[0]);
        productivityModel.setAccumulatedAvailValue(avail[1]);
        productivityModel.setUsageData(usage[0]);
        productivityModel.setAccumulatedUsageValue(usage[1]);
        productivityModel.setEffectiveUsageData(effUsage[0]);
        productivityModel.setAccumulatedEffectiveUsageValue(effUsage[1]);
        // Productivity is calculated from real production only; the goal map is not passed. This
        // happens after the three indicator rows are set on the model.
        ProductivityRowDataCalculator.getInstance().calculate(calendarPanel, productivityModel, real);
        JTable tableProductivity = new JTable(productivityModel);
        tableProductivity.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(new ProductivityLayer()));
        ChartPanel chartProductivity = new ChartPanel(new ProductivityChart(productivityModel, chain).getChart());

        // Produccion real vs meta
        RealProductionVsGoalProductionModel goalModel = new RealProductionVsGoalProductionModel(n, names);
        goalModel.initUnitSymbol(chain);
        // Real versus goal uses both maps, like the production section, but has no indicator rows.
        RealProductionVsGoalProductionRowDataCalculator.getInstance().calculate(calendarPanel, goalModel, real, meta);
        JTable tableGoal = new JTable(goalModel);
        tableGoal.setDefaultRenderer(Object.class, new DefaultTableCellRenderer(goalModel.getLayer()));
        ChartPanel chartGoal = new ChartPanel(new RealProductionVsGoalProductionChartNoMes(goalModel, chain).getChart());

        // Produccion y perdidas (reporte OEE)
        IInterval interval = calendarPanel.getSimpleInterval();
        // The OEE report covers the root over the calendar's single interval and uses the report
        // type selected in the context. A null result is handled below.
        JPanel oeePanel = new ProductionOeeGenerator().getReport(parent, chain, root, interval, context.getSelectedReportOEE());
        ChartPanel chartProdAndLost;
        JTable tableProdAndLost;
        JPanel prodAndLostPanel;
        // A returned panel is shown as the tab unchanged. For export, the last ChartPanel and the
        // last JTable found inside it are used. For example, a panel holding two charts exports
        // the second one. If nothing is found, an empty chart or empty table is used instead.
        if (oeePanel != null) {
            prodAndLostPanel = oeePanel;
            List<ChartPanel> charts = cl.cgs.production.ui.ExportUtils.getChartPanels(oeePanel);
            List<JTable> tables = cl.cgs.production.ui.ExportUtils.getChartJTables(oeePanel);
            chartProdAndLost = charts.isEmpty() ? emptyChart() : charts.get(charts.size() - 1);
            tableProdAndLost = tables.isEmpty() ? new JTable() : tables.get(tables.size() - 1);
        } else {
            // Without an OEE panel, the tab gets the same chart-over-table layout as the other
            // sections, with empty content. This keeps both export items non-null.
            chartProdAndLost = emptyChart();
            tableProdAndLost = new JTable();
            prodAndLostPanel = createSection(chartProdAndLost, tableProdAndLost);
        }

        // Arguments go in section order, each chart followed by its table, matching the tab order
        // below.
        exportableItems = new ProducctionExportableItems(chartProd, tableProd, chartProductivity, tableProductivity,
                chartGoal, tableGoal, chartProdAndLost, tableProdAndLost);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Keys.get("Produccion"), createSection(chartProd, tableProd));
        tabs.addTab(Keys.get("Productividad"), createSection(chartProductivity, tableProductivity));
        tabs.addTab(Keys.get("Produccion_real_vs_Produccion_meta"), createSection(chartGoal, tableGoal));
        tabs.addTab(Keys.get("Produccion_y_Perdidas"), prodAndLostPanel);

        JButton buttonExport = new JButton(Keys.get("Exportar"));
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportAction();
            }
        });
        JButton buttonBack = new JButton(Keys.get("Volver"));
        buttonBack.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The cast requires productionPanel to use a CardLayout, and "card1" must be a
                // card name registered in it.
                CardLayout layout = (CardLayout) productionPanel.getLayout();
                layout.show(productionPanel, "card1");
            }
        });
        // Right-aligned, with Back before Export.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonBack);
        buttons.add(buttonExport);
        setLayout(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Fila por periodo y fila acumulada (tendencia) del indicador para la raiz de la cadena.
     */
    private IRowData[] calculateRows(HistoricCalendarPanel calendarPanel, AIndicator type, Subsystem root)
            throws CalendarException, AllMetricCalculateException {
        // The calculator fills both maps, keyed by subsystem, for the whole chain. Only the root's
        // entries are returned. If the root is absent from a map, get yields null, and that null
        // reaches the model setters.
        Map<Subsystem, IRowData> tendency = new HashMap<>();
        Map<Subsystem, IRowData> periodic = new HashMap<>();
        PeriodicRowDataCalculator.getInstance().calculate(context.getPropagator(), calendarPanel, type, tendency,
                periodic, chain);
        // Index 0 is the per-period row and index 1 is the accumulated (tendency) row; the callers
        // above rely on this order.
        return new IRowData[]{periodic.get(root), tendency.get(root)};
    }

    /**
     * Placeholder chart with an empty CategoryPlot, so the tab and the export always have a chart
     * object.
     */
    private static ChartPanel emptyChart() {
        return new ChartPanel(new JFreeChart(new CategoryPlot()));
    }

    private static JPanel createSection(ChartPanel chartPanel, JTable table) {
        JScrollPane scroll = new JScrollPane(table);
        // 600x180 is the table's preferred size. A resize weight of 0.7 gives the chart 70% of any
        // extra height and the table 30%.
        scroll.setPreferredSize(new Dimension(600, 180));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, chartPanel, scroll);
        split.setResizeWeight(0.7);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(split, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Exporta el reporte a PDF con la orientacion, logo y template elegidos.
     */
    public void exportAction() {
        // If the user cancels this dialog, nothing is exported.
        ExportConfigDialog config = new ExportConfigDialog(parent, true, true,
                MainConfig.getInstance().getActualFlavor().isAndina());
        config.showMe();
        if (!config.isOk()) {
            return;
        }
        IInterval interval;
        // The header interval is read from the calendar at export time, while the items hold what
        // was computed at construction.
        try {
            interval = context.getCalendarPanel().getSimpleInterval();
        } catch (CalendarException ex) {
            // A calendar error does not stop the export; the header is built with a null interval
            // instead.
            interval = null;
        }
        ProducctionInputExporterHeaderInfo headerInfo = new ProducctionInputExporterHeaderInfo(
                Keys.get("Reporte_Produccion"), interval, chain.getRootSubsystem());
        new ProducctionPdfExporter(this, context, exportableItems, headerInfo, config.isVertical(), config.hasLogo(),
                config.hasVertImg()).exportUi();
    }
}
