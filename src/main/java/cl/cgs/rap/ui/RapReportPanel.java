/*
 * Computes every report section once, in the constructor, from a single propagation of the chain's
 * root subsystem. That propagation runs from the earlier of the report start and the start of the
 * year up to the report end. The same propagator feeds production, OEE, the downtime-type pareto
 * and the WTD, MTD and YTD and per-equipment KPI tables. The two failure-mode paretos instead run
 * a FailureModesCalculateTask over the subsystem's equipment. The results are laid out as tabs and
 * exposed through getters, and the selected sections are kept as a copied flag array.
 */
package cl.cgs.rap.ui;

import cl.cgs.production.ui.chart.ProductionChartNoMes;
import cl.cgs.production.ui.model.ProductionModelVertical;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.oee.OeeChartPanel;
import cl.cgs.rmes.calculators.oee.OeePoint;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartPanel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.chart.ui.UIChartPanel;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeChart;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeChartData;
import cl.cgs.rmes.utilities.chart.ui.failuremode.FailureModeType;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.TextTitle;

/**
 * Reporte automático de producción ya calculado: producción por período (gráfico y tabla), OEE,
 * paretos de tipo de detención y de modos de falla (detenciones operacionales y mantención
 * correctiva), indicadores WTD / MTD / YTD y el resumen por equipo. Lo exporta
 * {@link cl.cgs.rap.gui.export.RapPdfExporter}.
 */
@SuppressWarnings("serial")
public class RapReportPanel extends JPanel {

    /**
     * Logs the propagation and OEE failures that the constructor catches so the report can still
     * be built.
     */
    private static final PluginLogger LOG = PluginServices.getLogger(RapReportPanel.class);

    /** Cantidad de secciones; ver {@link #getIncludes()}. */
    public static final int SECTIONS = 8;

    private final Window window;
    private final RapUiData uiData;
    /**
     * Flags stored here only for getIncludes; the tabs are built for every section regardless of
     * them.
     */
    private final boolean[] includes;
    /**
     * The executive summary is typed by the user in this area after calculation and read back
     * through getTxtCommentArea.
     */
    private final JTextArea txtCommentArea = new JTextArea(6, 60);
    private final ProductionChartNoMes productionChart;
    private final JTable productionTable;
    private final OeeChartPanel oeeChart = new OeeChartPanel();
    /**
     * Not final because createOee assigns it after the model is filled.
     */
    private JTable oeeTable;
    private final ParetoSystemicChartPanel paretoDetentionChart;
    private final UIChartPanel paretoFmDoChart;
    private final UIChartPanel paretoFmMcChart;
    private final JTable reportWeeklyTable;
    private final JTable reportMonthlyTable;
    private final JTable reportAnnualTable;
    private final TitledBorder reportWeeklyTitle;
    private final TitledBorder reportMonthlyTitle;
    private final TitledBorder reportAnnualTitle;
    /**
     * Parallel to summaryTables: entry i holds the name of the equipment whose table is at index
     * i.
     */
    private final String[] summaryEquipTitles;
    private final JTable[] summaryTables;
    private final JTabbedPane tabbed = new JTabbedPane();

    /**
     * @param includes secciones elegidas (se copian): 0 producción, 1 OEE, 2 pareto de tipo de
     *     detención, 3 pareto de modos de detención, 4 pareto de modos de falla, 5 WTD / MTD /
     *     YTD, 6 resumen, 7 comentario
     */
    public RapReportPanel(Window window, RapUiData uiData, boolean[] includes) {
        this.window = window;
        this.uiData = uiData;
        // Arrays.copyOf pads a shorter array with false and truncates a longer one, so includes
        // always has exactly SECTIONS entries.
        this.includes = Arrays.copyOf(includes, SECTIONS);
        Chain chain = uiData.getChain();
        Subsystem ss = uiData.getSubsystem();
        IInterval full = uiData.getCutter().getFullInterval();
        Date end = full.getToAsDate();
        // All three to-date intervals end at the report end. For an end on a Wednesday, WTD starts
        // at that week's Monday, MTD on day 1 of the month and YTD on 1 January, all at midnight.
        IInterval wtd = new Interval(startOf(end, Calendar.DAY_OF_WEEK), end);
        IInterval mtd = new Interval(startOf(end, Calendar.DAY_OF_MONTH), end);
        IInterval ytd = new Interval(startOf(end, Calendar.DAY_OF_YEAR), end);
        // Starting the propagation at the earlier of the report start and the YTD start means the
        // year-to-date table and the report periods are computed from the same propagation.
        Date from = full.getFromAsDate().before(ytd.getFromAsDate()) ? full.getFromAsDate() : ytd.getFromAsDate();
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(), new Interval(from, end));
        } catch (Exception ex) {
            LOG.error("No se pudo propagar el intervalo del reporte", ex);
        }

        ProductionModelVertical prodModel = RapProductionBuilder.build(uiData, propagator);
        productionChart = new ProductionChartNoMes(prodModel, chain);
        productionTable = new JTable(prodModel);
        // Uses the production model's own cell layer for every column, so cells follow the format
        // that model defines.
        productionTable.setDefaultRenderer(Object.class,
                new cl.cgs.rmes.utilities.table.DefaultTableCellRenderer(prodModel.getProductionLayer()));

        createOee(chain, ss, full, propagator);

        paretoDetentionChart = new ParetoSystemicChartPanel(Utilities.getString("Pareto_Tipo_Detencion"), ss.getName(), Keys.Horas);
        paretoDetentionChart.updateChart(detentionTypes(ss, full, propagator));

        Set<TupleType> doTypes = new HashSet<TupleType>();
        for (TupleType tt : TupleType.values()) {
            FailureType ft = toFailureType(tt);
            // Keeps the tuple types whose FailureType reports isDo or isDonp; a tuple type with no
            // FailureType is skipped.
            if (ft != null && (ft.isDo() || ft.isDonp())) {
                doTypes.add(tt);
            }
        }
        paretoFmDoChart = paretoFm(chain, ss, full, doTypes, Utilities.getString("Pareto_Modo_Detencion"));
        // The second failure-mode pareto uses the tuple types from Utilities.getMcTupleTypes
        // instead of the set built above.
        paretoFmMcChart = paretoFm(chain, ss, full, Utilities.getMcTupleTypes(), Utilities.getString("Pareto_Modo_Falla"));

        DateFormatRmes df = DateFormatRmes.getInstance();
        reportWeeklyTitle = BorderFactory.createTitledBorder("WTD: " + df.formatIntervalOnlyDateFormatB(wtd));
        reportMonthlyTitle = BorderFactory.createTitledBorder("MTD: " + df.formatIntervalOnlyDateFormatB(mtd));
        reportAnnualTitle = BorderFactory.createTitledBorder("YTD: " + df.formatIntervalOnlyDateFormatB(ytd));
        List<Subsystem> equipments = uiData.getEquipments();
        reportWeeklyTable = kpiTable(Keys.get("Equipo"), equipments, null, wtd, propagator);
        reportMonthlyTable = kpiTable(Keys.get("Equipo"), equipments, null, mtd, propagator);
        reportAnnualTable = kpiTable(Keys.get("Equipo"), equipments, null, ytd, propagator);

        // One summary table per equipment, in the order of the list from RapUiData.
        summaryEquipTitles = new String[equipments.size()];
        summaryTables = new JTable[equipments.size()];
        for (int i = 0; i < equipments.size(); i++) {
            Subsystem eq = equipments.get(i);
            summaryEquipTitles[i] = eq.getName();
            // Collections.nCopies repeats the same equipment once per cut interval, so kpiTable
            // pairs row i with interval i and gives one row per period.
            summaryTables[i] = kpiTable(Keys.get("Periodo"), Collections.nCopies(uiData.getCutter().getIntervalList().size(), eq),
                    uiData.getCutter().getIntervalList(), null, propagator);
        }
        buildTabs();
    }

    /**
     * Linear search that returns the first FailureType whose tuple type is tt, or null when none
     * matches.
     */
    private static FailureType toFailureType(TupleType tt) {
        for (FailureType ft : FailureType.values()) {
            if (ft.getTupleType() == tt) {
                return ft;
            }
        }
        return null;
    }

    /**
     * Inicio del día, semana, mes o año de date según field (DAY_OF_WEEK: el lunes de su semana).
     */
    private static Date startOf(Date date, int field) {
        // Uses the default time zone and locale; only the first day of the week is set explicitly
        // below.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // An end exactly at midnight is moved back by 1 ms so it counts as part of the previous
        // day. An end at Monday 00:00:00 gives a WTD start at the Monday before; at 1 March
        // 00:00:00 the MTD start becomes 1 February.
        if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0 && cal.get(Calendar.SECOND) == 0) {
            cal.add(Calendar.MILLISECOND, -1);
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The first day of the week is set to Monday before DAY_OF_WEEK, so the date moves back to
        // the Monday of its own week.
        if (field == Calendar.DAY_OF_WEEK) {
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else {
            // DAY_OF_MONTH or DAY_OF_YEAR set to 1 gives the first day of the month or of the
            // year.
            cal.set(field, 1);
        }
        return cal.getTime();
    }

    /**
     * Fills the OEE chart from the effectiveness report and builds a read-only table with one row
     * per chart point: name, hours and share of the interval's calendar hours. Any exception is
     * logged, and the table keeps only the rows added before the failure.
     */
    private void createOee(Chain chain, Subsystem ss, IInterval interval, ISsPropagator propagator) {
        DefaultTableModel model = readOnlyModel(new String[]{Keys.get("Elemento"), Keys.Horas, "[%]"});
        try {
            EffectivenessContext ec = new EffectivenessContext(chain);
            EffectivenessReport report = ec.getReportManager().getReportOee();
            // Falls back to the context's selected report when the report manager has no OEE
            // report.
            if (report == null) {
                report = ec.getSelectedReport();
            }
            EffectivenessCalculateData cdata = new EffectivenessCalculator().calculateDataSingle(propagator, ss, interval);
            // With no report at all, the chart is not updated, and the loop below reads whatever
            // points its dataset already holds.
            if (report != null) {
                oeeChart.updateForm(report, ss, interval, cdata.getSsToData().get(ss));
            }
            double calendarTime = interval.getDurInHours();
            for (OeePoint point : oeeChart.getDataset().getPoints()) {
                // A point's hours are its end minus its start. A 12 h point over a 48 h interval
                // shows 12.00 and 25%, and a zero-length interval shows 0%.
                double hours = point.getEnd() - point.getStart();
                model.addRow(new Object[]{point.getName(), RmesNumberFormat.format(2, hours),
                    RmesNumberFormat.getPercentualDecimalFormat(2).format(calendarTime > 0 ? hours / calendarTime : 0)});
            }
        } catch (Exception ex) {
            LOG.error("No se pudo calcular el OEE", ex);
        }
        // The subsystem name is added as a chart subtitle even when the OEE calculation failed.
        oeeChart.getChart().addSubtitle(new TextTitle(ss.getName()));
        oeeTable = new JTable(model);
    }

    /**
     * Horas del subsistema por tipo de detención, de mayor a menor, con su porcentaje acumulado.
     */
    private static List<ParetoSystemicChartData> detentionTypes(Subsystem ss, IInterval interval, ISsPropagator propagator) {
        // Computes the metric once for the whole interval and then reads the time of each failure
        // type from it.
        ISsMetric metric = MetricFactory.getMetric();
        metric.calculate(propagator, ss, interval);
        List<ParetoSystemicChartData> list = new ArrayList<ParetoSystemicChartData>();
        double total = 0;
        for (FailureType ft : FailureType.values()) {
            double h = metric.getTime(ft);
            // Keeps only positive, finite hours; NaN fails the h > 0 test and is skipped too.
            if (h > 0 && !Double.isInfinite(h)) {
                ParetoSystemicChartData d = new ParetoSystemicChartData(ft.name(), ft.name());
                d.setTotal(h);
                list.add(d);
                total += h;
            }
        }
        Collections.sort(list, new Comparator<ParetoSystemicChartData>() {
            @Override
            public int compare(ParetoSystemicChartData o1, ParetoSystemicChartData o2) {
                // Negating the comparison sorts from most to fewest hours.
                return -Double.compare(o1.getTotal(), o2.getTotal());
            }
        });
        double acc = 0;
        for (ParetoSystemicChartData d : list) {
            // Worked example: hours 30, 10 and 60 sort to 60, 30, 10 with a total of 100, giving
            // shares 0.6, 0.3, 0.1 and running totals 0.6, 0.9, 1.0.
            d.setPer(total > 0 ? d.getTotal() / total : 0);
            acc += d.getPer();
            d.setPerAccum(acc);
        }
        return list;
    }

    /**
     * Runs the failure-mode calculation synchronously over the equipment under ss for the given
     * tuple types and wraps the result in an hours-based chart. With no equipment, or a null
     * result, the chart is built from an empty list.
     */
    private UIChartPanel paretoFm(Chain chain, Subsystem ss, IInterval interval, Set<TupleType> types, String title) {
        List<Subsystem> eqList = new ArrayList<Subsystem>();
        addEquipments(eqList, ss);
        List<FmParetoData> list = new ArrayList<FmParetoData>();
        if (!eqList.isEmpty()) {
            FailureModesCalculateTask task = new FailureModesCalculateTask(eqList, interval.getFromAsDate(),
                    interval.getToAsDate(), chain, types);
            task.run();
            if (task.getFmParetoDataList() != null) {
                list = task.getFmParetoDataList();
            }
        }
        FailureModeChartData data = new FailureModeChartData(list, interval.getFromAsDate(), interval.getToAsDate(), ss.getName());
        // The chart is owned by the report's window.
        return new UIChartPanel(window, new FailureModeChart(data, title, FailureModeType.HOURS, 15, 0), false, null);
    }

    /**
     * Same walk as in RapMainPanel: an equipment node adds itself and is not descended into, other
     * nodes recurse into their children.
     */
    private static void addEquipments(List<Subsystem> list, Subsystem ss) {
        if (ss.isEquipment()) {
            list.add(ss);
        } else if (ss.getChilds() != null) {
            for (Subsystem child : ss.getChilds()) {
                addEquipments(list, child);
            }
        }
    }

    /**
     * Tabla de disponibilidad, utilización, MTBF y MTTR: una fila por subsistema, en el intervalo
     * dado o, si intervals no es nulo, en el intervalo de la misma posición (el nombre de la fila
     * es entonces el período).
     */
    private JTable kpiTable(String firstColumn, List<Subsystem> rowsSs, List<IInterval> intervals, IInterval interval,
            ISsPropagator propagator) {
        // Returns plain doubles so KpiRenderer can format each column.
        DefaultTableModel model = readOnlyModel(new String[]{firstColumn, Keys.Disponibilidad,
            Keys.get("Utilizacion"), Keys.MTBF + " [Hrs]", Keys.MTTR + " [Hrs]"});
        // One metric instance is reused; each row's calculate call replaces the values of the row
        // before.
        ISsMetric metric = MetricFactory.getMetric();
        for (int i = 0; i < rowsSs.size(); i++) {
            Subsystem ss = rowsSs.get(i);
            // rowsSs and intervals must be the same length when intervals is given, because row i
            // reads intervals.get(i).
            IInterval intv = intervals != null ? intervals.get(i) : interval;
            metric.calculate(propagator, ss, intv);
            // Period rows take the calendar period name by position. Past the last period they
            // show the interval's formatted dates instead.
            String name = intervals != null
                    ? (i < uiData.getPeriods().size() ? uiData.getPeriods().get(i).getName()
                    : DateFormatRmes.getInstance().formatIntervalOnlyDateFormatB(intv))
                    : ss.getName();
            model.addRow(new Object[]{name, finite(metric.getAvailability()), finite(metric.getUsage()),
                finite(metric.getMtbf()), finite(metric.getMttr())});
        }
        JTable table = new JTable(model);
        table.setDefaultRenderer(Object.class, new KpiRenderer());
        return table;
    }

    /**
     * Same rule as in RapProductionBuilder, boxed so table cells hold Double values: NaN and
     * infinities become 0.0.
     */
    private static Double finite(double v) {
        return Double.isNaN(v) || Double.isInfinite(v) ? 0.0 : v;
    }

    private static DefaultTableModel readOnlyModel(String[] columns) {
        // Every cell refuses editing, so report tables cannot be changed from the screen.
        return new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    /**
     * Disponibilidad y utilización como porcentaje, tiempos medios con dos decimales.
     */
    private static final class KpiRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Object shown = value;
            // Only Double cells are reformatted. Columns 1 and 2 show as percentages with two
            // decimals, and the other columns as numbers with two decimals, so 0.875 shows as
            // 87.5% in column 1 and 0.88 in column 3.
            if (value instanceof Double) {
                double d = (Double) value;
                shown = column == 1 || column == 2 ? RmesNumberFormat.getPercentualDecimalFormat(2).format(d)
                        : RmesNumberFormat.format(2, d);
            }
            Component c = super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
            // The name column is left-aligned and numbers are right-aligned.
            setHorizontalAlignment(column == 0 ? LEFT : RIGHT);
            return c;
        }
    }

    /**
     * Tab order differs from the section numbering: the comment tab comes first, followed by
     * production, OEE, the three paretos, WTD / MTD / YTD and the summary.
     */
    private void buildTabs() {
        txtCommentArea.setLineWrap(true);
        txtCommentArea.setWrapStyleWord(true);
        JPanel panelComment = new JPanel(new BorderLayout());
        panelComment.setBorder(BorderFactory.createTitledBorder(Keys.get("Resumen_Ejecutivo_KPI's")));
        panelComment.add(new JScrollPane(txtCommentArea), BorderLayout.CENTER);
        tabbed.addTab(Keys.get("Resumen_Ejecutivo"), panelComment);

        // Two equal rows, with the chart above its table.
        JPanel panelProd = new JPanel(new GridLayout(2, 1, 5, 5));
        panelProd.add(new ChartPanel(productionChart.getChart()));
        panelProd.add(new JScrollPane(productionTable));
        tabbed.addTab(Keys.Produccion, panelProd);

        JPanel panelOee = new JPanel(new GridLayout(2, 1, 5, 5));
        panelOee.add(oeeChart);
        panelOee.add(new JScrollPane(oeeTable));
        tabbed.addTab(Keys.get("Analisis_OEE/FPN"), panelOee);
        tabbed.addTab(Utilities.getString("Pareto_Tipo_Detencion"), paretoDetentionChart);
        tabbed.addTab(Utilities.getString("Pareto_Modo_Detencion"), paretoFmDoChart);
        tabbed.addTab(Utilities.getString("Pareto_Modo_Falla"), paretoFmMcChart);

        JPanel panelKpi = new JPanel();
        panelKpi.setLayout(new BoxLayout(panelKpi, BoxLayout.PAGE_AXIS));
        JTable[] kpiTables = {reportWeeklyTable, reportMonthlyTable, reportAnnualTable};
        TitledBorder[] kpiTitles = {reportWeeklyTitle, reportMonthlyTitle, reportAnnualTitle};
        // The three to-date tables are paired by index with their titled borders, in the order
        // weekly, monthly, yearly.
        for (int i = 0; i < 3; i++) {
            JScrollPane sp = new JScrollPane(kpiTables[i]);
            sp.setBorder(kpiTitles[i]);
            sp.setPreferredSize(new Dimension(700, 160));
            panelKpi.add(sp);
        }
        tabbed.addTab(Utilities.getString("WTD_MTD_YTD"), new JScrollPane(panelKpi));

        JPanel panelSummary = new JPanel();
        panelSummary.setLayout(new BoxLayout(panelSummary, BoxLayout.PAGE_AXIS));
        // One scroll pane per equipment, titled with the name stored at the same index.
        for (int i = 0; i < summaryTables.length; i++) {
            JScrollPane sp = new JScrollPane(summaryTables[i]);
            sp.setBorder(BorderFactory.createTitledBorder(summaryEquipTitles[i]));
            sp.setPreferredSize(new Dimension(700, 140));
            panelSummary.add(sp);
        }
        tabbed.addTab(Utilities.getString("Resumen"), new JScrollPane(panelSummary));

        setLayout(new BorderLayout());
        // The heading uses getTitle, so it shows the chosen subsystem's name.
        JLabel title = new JLabel(Utilities.getString("Reporte_Automatico_de_Produccion") + ": " + getTitle());
        title.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(title, BorderLayout.NORTH);
        add(tabbed, BorderLayout.CENTER);
    }

    /**
     * Secciones a exportar: 0 producción, 1 OEE, 2 pareto de tipo de detención, 3 pareto de modos
     * de detención, 4 pareto de modos de falla, 5 WTD / MTD / YTD, 6 resumen, 7 comentario.
     */
    public boolean[] getIncludes() {
        // Returns the array itself, not a copy, so changes by the caller are visible here.
        return includes;
    }

    public JTextArea getTxtCommentArea() {
        return txtCommentArea;
    }

    public ProductionChartNoMes getProductionChart() {
        return productionChart;
    }

    /**
     * Producción por período: la fila 0 es el acumulado.
     */
    public JTable getProductionTable() {
        return productionTable;
    }

    public OeeChartPanel getOeeChart() {
        return oeeChart;
    }

    public JTable getOeeTable() {
        return oeeTable;
    }

    public ParetoSystemicChartPanel getParetoDetentionChart() {
        return paretoDetentionChart;
    }

    public UIChartPanel getParetoFmDoChart() {
        return paretoFmDoChart;
    }

    public UIChartPanel getParetoFmMcChart() {
        return paretoFmMcChart;
    }

    public JTable getReportWeeklyTable() {
        return reportWeeklyTable;
    }

    public JTable getReportMonthlyTable() {
        return reportMonthlyTable;
    }

    public JTable getReportAnnualTable() {
        return reportAnnualTable;
    }

    public TitledBorder getReportWeeklyTitle() {
        return reportWeeklyTitle;
    }

    public TitledBorder getReportMonthlyTitle() {
        return reportMonthlyTitle;
    }

    public TitledBorder getReportAnnualTitle() {
        return reportAnnualTitle;
    }

    public String[] getSummaryEquipTitles() {
        return summaryEquipTitles;
    }

    public JTable[] getSummaryTables() {
        return summaryTables;
    }

    /**
     * El nombre del subsistema del reporte.
     */
    public String getTitle() {
        // Read from the RapUiData each time it is called.
        return uiData.getSubsystem().getName();
    }

    public RapUiData getUiData() {
        return uiData;
    }
}
