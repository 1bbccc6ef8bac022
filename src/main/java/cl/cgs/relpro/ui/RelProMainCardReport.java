/*
 * Builds every section of an already calculated reliability-and-production report from the shared
 * RelProContext, all inside the constructor. It propagates the full report interval over the plant
 * once, then derives the OEE, daily production, availability, consequence, loss, pareto and
 * data-quality views and places them in tabs. The shared propagator feeds the OEE and production
 * charts. The consequence chart fills a map that the consequence table then reads, so these steps
 * must keep their order. Failures in propagation, OEE and consequence calculation are logged and
 * leave a default chart instead of aborting the report, and the built pieces are exposed through
 * getters.
 */
package cl.cgs.relpro.ui;

import cl.cgs.production.ui.chart.ProductionChartNoMes;
import cl.cgs.production.ui.model.ProductionModelVertical;
import cl.cgs.relpro.RelProUtilities;
import cl.cgs.relpro.model.RelProContext;
import cl.cgs.relpro.ui.avail.RelProAvailChart;
import cl.cgs.relpro.ui.optionalReports.RelProOptionalReportPanel;
import cl.cgs.relpro.ui.pareto.RelProParetoSystemicReportData;
import cl.cgs.relpro.ui.pareto.RelProParetoTopNPanel;
import cl.cgs.relpro.ui.quality.RelProQDataServiceProvider;
import cl.cgs.relpro.ui.quality.RelProQualityDataChart;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPConsecuenceData;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContext;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPViewConsecuenceCalculatorTaskAlg2;
import cl.cgs.rmes.calculators.oee.OeeChartPanel;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculateData;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessCalculator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessContext;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartPanel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricMetricType;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarModel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;

/**
 * Reporte de confiabilidad y producción ya calculado: una pestaña por sección (resumen, OEE,
 * producción, disponibilidad, criticidad, pérdidas, paretos, calidad de datos y anexos), con los
 * gráficos y tablas que exporta {@link RelProPdfExporter}.
 */
@SuppressWarnings("serial")
public class RelProMainCardReport extends JPanel {

    private static final PluginLogger LOG = PluginServices.getLogger(RelProMainCardReport.class);

    /** Tipos de las pérdidas por operaciones. */
    private static final Set<FailureType> OPERATION_TYPES = EnumSet.of(FailureType.DO, FailureType.DONP,
            FailureType.OD, FailureType.ODNP, FailureType.CP, FailureType.DAAB, FailureType.DAAR, FailureType.DCE,
            FailureType.DNC, FailureType.ONP);
    /** Tipos de las pérdidas por rendimiento. */
    private static final Set<FailureType> PERFORMANCE_TYPES = EnumSet.of(FailureType.PPP, FailureType.PPR);

    /**
     * Shared report state; it must already hold calculated data, periods and the selected
     * subsystem when the constructor runs.
     */
    private final RelProContext context;
    /**
     * Executive summary text; this class only sets its wrapping and never writes to it, and
     * callers reach it through getTextareaSummary.
     */
    private final JTextArea textareaSummary = new JTextArea(6, 60);
    private final JFreeChart oeeChart;
    private final JFreeChart productionChart;
    private final RelProAvailChart availChart;
    private final JFreeChart critChart;
    private final JTable tableCrit;
    /**
     * Index 0 is corrective maintenance, 1 operations and 2 performance, matching the titles used
     * when the tabs are built.
     */
    private final JTable[] tablesMantOpPPP = new JTable[3];
    private final ParetoSystemicChartPanel panelPareto;
    private final RelProParetoTopNPanel paretotopNPanel;
    private final RelProQualityDataChart qdataChart;
    private final RelProOptionalReportPanel panelCritEquip;
    private final RelProOptionalReportPanel panelBadActors;
    private final JTabbedPane tabbed = new JTabbedPane();

    public RelProMainCardReport(RelProContext context) {
        this.context = context;
        Chain chain = context.getChain();
        Subsystem ss = context.getSsSelected();
        IInterval interval = context.getData().getFullInterval();
        // Propagation over the whole report interval must run before the OEE and production
        // charts, which reuse this propagator. If it fails, the error is only logged and the
        // charts are built from whatever state it left.
        ISsPropagator propagator = PropagatorFactory.createPropagator();
        try {
            propagator.propagate(chain.getRootSubsystem(), interval);
        } catch (Exception ex) {
            LOG.error("No se pudo propagar el intervalo del reporte", ex);
        }

        oeeChart = createOeeChart(chain, ss, interval, propagator);
        productionChart = createProductionChart(chain, ss, propagator);
        availChart = new RelProAvailChart(context, context.getData().getRelProAvailUsageBeans());
        // Filled by createCritChart and read by createCritTable, so the chart has to be built
        // first.
        Map<Subsystem, CAPConsecuenceData> critData = new HashMap<Subsystem, CAPConsecuenceData>();
        critChart = createCritChart(chain, ss, interval, critData);
        tableCrit = createCritTable(critData);
        // Null selects the corrective-maintenance types through FailureType.isMc instead of an
        // explicit set.
        tablesMantOpPPP[0] = createLossTable(null);
        tablesMantOpPPP[1] = createLossTable(OPERATION_TYPES);
        tablesMantOpPPP[2] = createLossTable(PERFORMANCE_TYPES);
        panelPareto = new ParetoSystemicChartPanel(Keys.get("Pareto_sistemico_de_Subsistemas"), ss.getName(), Keys.Horas);
        // The panel gets a new ArrayList, so it does not hold the context's own list object.
        panelPareto.updateChart(new ArrayList<ParetoSystemicChartData>(context.getData().getParetoSystemicDataList()));
        paretotopNPanel = new RelProParetoTopNPanel(context);
        qdataChart = new RelProQualityDataChart(context, qualityData());
        panelCritEquip = new RelProOptionalReportPanel(context, true);
        panelBadActors = new RelProOptionalReportPanel(context, false);

        textareaSummary.setLineWrap(true);
        textareaSummary.setWrapStyleWord(true);
        JPanel panelSummary = new JPanel(new BorderLayout());
        panelSummary.setBorder(BorderFactory.createTitledBorder(Keys.get("Resumen_Ejecutivo")));
        panelSummary.add(new JScrollPane(textareaSummary), BorderLayout.CENTER);

        JPanel panelLoss = new JPanel();
        panelLoss.setLayout(new BoxLayout(panelLoss, BoxLayout.PAGE_AXIS));
        String[] lossTitles = {Keys.get("Top_perdidas_por_mantenciones_correctivas"),
            Keys.get("Top_perdidas_por_operaciones"), Keys.get("Top_perdidas_por_rendimiento")};
        // The bound 3 matches both lossTitles and tablesMantOpPPP; each table gets its own titled,
        // scrollable box stacked vertically.
        for (int i = 0; i < 3; i++) {
            JPanel p = new JPanel(new BorderLayout());
            p.setBorder(BorderFactory.createTitledBorder(lossTitles[i]));
            JScrollPane sp = new JScrollPane(tablesMantOpPPP[i]);
            sp.setPreferredSize(new Dimension(600, 140));
            p.add(sp, BorderLayout.CENTER);
            panelLoss.add(p);
        }

        JPanel panelCrit = new JPanel(new GridLayout(1, 2, 5, 5));
        panelCrit.add(new ChartPanel(critChart));
        panelCrit.add(new JScrollPane(tableCrit));

        // Tabs appear in the order they are added here. The critical-equipment and bad-actor tabs
        // are added only when the context includes them, so the tab count varies between 9 and 11.
        tabbed.addTab(Keys.get("Resumen_Ejecutivo"), panelSummary);
        tabbed.addTab(Keys.get("OEE"), new ChartPanel(oeeChart));
        tabbed.addTab(Keys.get("Produccion_Diaria"), new ChartPanel(productionChart));
        tabbed.addTab(Keys.Disponibilidad, availChart.createChartPanel());
        tabbed.addTab(Keys.Consecuencia, panelCrit);
        tabbed.addTab(Keys.get("Perdidas"), new JScrollPane(panelLoss));
        tabbed.addTab(Keys.get("Pareto_sistemico_de_Subsistemas"), panelPareto);
        tabbed.addTab(Keys.get("Top_") + context.getTopNPareto() + " " + Keys.Equipos, new JScrollPane(paretotopNPanel));
        tabbed.addTab(Keys.get("Calidad_de_Datos"), new ChartPanel(qdataChart.getChart()));
        if (context.isIncludedCritEquip()) {
            tabbed.addTab(Keys.get("Equipos_Criticos"), new JScrollPane(panelCritEquip));
        }
        if (context.isIncludedBadActors()) {
            tabbed.addTab(Keys.get("Malos_Actores"), new JScrollPane(panelBadActors));
        }
        setLayout(new BorderLayout());
        JLabel title = new JLabel(Keys.get("Reporte_de_Confiabilidad_y_Produccion") + ": " + ss.getName());
        title.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(title, BorderLayout.NORTH);
        add(tabbed, BorderLayout.CENTER);
    }

    /**
     * Cascada OEE del subsistema en el intervalo completo, con el reporte OEE de la planta.
     */
    private JFreeChart createOeeChart(Chain chain, Subsystem ss, IInterval interval, ISsPropagator propagator) {
        // The panel's chart is returned even when the calculation fails or no OEE report is found;
        // in that case the panel was never updated.
        OeeChartPanel panel = new OeeChartPanel();
        try {
            EffectivenessContext ec = new EffectivenessContext(chain);
            // Prefers the plant's OEE report and falls back to the currently selected
            // effectiveness report; if both are null, updateForm is skipped.
            EffectivenessReport report = ec.getReportManager().getReportOee();
            if (report == null) {
                report = ec.getSelectedReport();
            }
            // Computes effectiveness for the selected subsystem only, reusing the already
            // propagated propagator; the subsystem's own entry is then taken from the result map.
            EffectivenessCalculateData cdata = new EffectivenessCalculator().calculateDataSingle(propagator, ss, interval);
            if (report != null) {
                panel.updateForm(report, ss, interval, cdata.getSsToData().get(ss));
            }
        } catch (Exception ex) {
            LOG.error("No se pudo calcular el OEE", ex);
        }
        JFreeChart chart = panel.getChart();
        // Title and subtitle are set after the try, so they apply also when the calculation
        // failed.
        chart.setTitle(Keys.get("OEE"));
        chart.addSubtitle(new TextTitle(ss.getName()));
        return chart;
    }

    /**
     * Producción diaria del último período del reporte.
     */
    private JFreeChart createProductionChart(Chain chain, Subsystem ss, ISsPropagator propagator) {
        // Requires at least one main period: get on an empty list throws here, and this method
        // catches nothing.
        List<HistoricPeriodData> main = context.getMainPeriods();
        HistoricPeriodData last = main.get(main.size() - 1);
        // A calendar model spanning only the last main period, with one metric per day, supplies
        // the daily buckets for the production chart.
        HistoricCalendarModel model = new HistoricCalendarModel();
        model.setFrom(last.getFrom());
        model.setTo(last.getTo());
        model.setMetricsPerPeriod(1);
        model.setMetricType(HistoricMetricType.DAY);
        List<HistoricPeriodData> days = model.createPeriods(true);
        // The daily buckets, the last period's interval and the shared propagator go to the
        // builder, which produces the vertical production model.
        ProductionModelVertical prodModel = RelProProductionBuilder.build(chain, ss, days, last.getInterval(), propagator);
        return new ProductionChartNoMes(prodModel, chain).getChart();
    }

    /**
     * Consecuencia de los subsistemas hijos del seleccionado (incidencia contra inoperatividad, con
     * las curvas iso de consecuencia), con los tipos de consecuencia de las opciones.
     */
    private JFreeChart createCritChart(Chain chain, Subsystem ss, IInterval interval, Map<Subsystem, CAPConsecuenceData> out) {
        // The consequence context takes the selected subsystem, the full interval, and the
        // consequence option and operative time types chosen in the report options.
        CAPContext capContext = new CAPContext(chain);
        CAPContextConsecuence cc = capContext.getContextConsecuence();
        cc.setSelectedSubsystem(ss);
        cc.setInterval(interval);
        cc.setConsecuenceOption(context.getOptionsConsecuence().getConsecuenceOption());
        cc.getOptions().setOperativeTimeTypes(context.getOptionsConsecuence().getSelectedTypes());
        List<Subsystem> plotted = new ArrayList<Subsystem>();
        // Plots the direct children; a subsystem whose child list is null or empty is plotted
        // alone, so at least one subject is always passed.
        if (ss.getChilds() != null && !ss.getChilds().isEmpty()) {
            plotted.addAll(ss.getChilds());
        } else {
            plotted.add(ss);
        }
        cc.setSelectedSubsystems(plotted);
        CAPPlotPanel plotPanel = new CAPPlotPanel(cc);
        try {
            // The calculation has to finish before the panel is refreshed and the iso curves are
            // drawn from the task's Z and Y functions.
            CAPViewConsecuenceCalculatorTaskAlg2 task = new CAPViewConsecuenceCalculatorTaskAlg2(cc);
            task.calculate();
            plotPanel.updateForm();
            plotPanel.updateIsoCurves(task.getZFunction(), task.getYFunction());
            // Only plotted subsystems that have a result are copied to out. If anything in the try
            // throws before this loop, out stays empty and the consequence table has no rows.
            if (cc.getData() != null) {
                for (Subsystem p : plotted) {
                    CAPConsecuenceData d = cc.getData().get(p);
                    if (d != null) {
                        out.put(p, d);
                    }
                }
            }
        } catch (Exception ex) {
            LOG.error("No se pudo calcular la consecuencia", ex);
        }
        // Returned whether or not the calculation succeeded; the subtitle names the selected
        // subsystem, not the plotted children.
        JFreeChart chart = plotPanel.getPanelChart().getChart();
        chart.addSubtitle(new TextTitle(ss.getName()));
        return chart;
    }

    /**
     * One row per subsystem with consequence data, sorted from highest to lowest consequence; an
     * empty map gives a table with only the header.
     */
    private JTable createCritTable(Map<Subsystem, CAPConsecuenceData> data) {
        List<Map.Entry<Subsystem, CAPConsecuenceData>> entries = new ArrayList<Map.Entry<Subsystem, CAPConsecuenceData>>(data.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<Subsystem, CAPConsecuenceData>>() {
            @Override
            public int compare(Map.Entry<Subsystem, CAPConsecuenceData> o1, Map.Entry<Subsystem, CAPConsecuenceData> o2) {
                // Negating Double.compare reverses the order: consequences 0.4, 0.1 and 0.7 end up
                // as 0.7, 0.4, 0.1.
                return -Double.compare(o1.getValue().getConsecuence(), o2.getValue().getConsecuence());
            }
        });
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map.Entry<Subsystem, CAPConsecuenceData> e : entries) {
            CAPConsecuenceData d = e.getValue();
            // Inoperativity, incidence and consequence are formatted as percentages with two
            // decimals, so these columns hold strings rather than numbers.
            rows.add(new Object[]{e.getKey().getName(),
                RmesNumberFormat.getPercentualDecimalFormat(2).format(d.getInoperativityReal()),
                RmesNumberFormat.getPercentualDecimalFormat(2).format(d.getIncidence()),
                RmesNumberFormat.getPercentualDecimalFormat(2).format(d.getConsecuence())});
        }
        return RelProUtilities.createTable(new String[]{Keys.get("Subsistema"), Keys.get("Inoperatividad"),
            Keys.get("Incidencia"), Keys.Consecuencia}, rows);
    }

    /**
     * Los N subsistemas de origen con más horas de pérdida de los tipos dados (mantención
     * correctiva si types es nulo): nombre, horas y participación.
     */
    private JTable createLossTable(Set<FailureType> types) {
        // Hours per pareto entry, stored only when positive; it is final because the comparator
        // below reads it.
        final Map<RelProParetoSystemicReportData, Double> hours = new HashMap<RelProParetoSystemicReportData, Double>();
        double total = 0;
        for (RelProParetoSystemicReportData d : context.getData().getParetoSystemicDataList()) {
            double h = 0;
            for (FailureType ft : FailureType.values()) {
                // With types null, a failure type counts when isMc is true; otherwise it counts
                // when it is in the given set.
                boolean in = types == null ? ft.isMc() : types.contains(ft);
                if (in) {
                    h += d.getHours(ft);
                }
            }
            // Entries with no loss of the selected types are left out of both the ranking and the
            // total.
            if (h > 0) {
                hours.put(d, h);
                total += h;
            }
        }
        List<RelProParetoSystemicReportData> list = new ArrayList<RelProParetoSystemicReportData>(hours.keySet());
        Collections.sort(list, new Comparator<RelProParetoSystemicReportData>() {
            @Override
            public int compare(RelProParetoSystemicReportData o1, RelProParetoSystemicReportData o2) {
                // Descending by hours: entries with 1, 6 and 3 hours are ordered 6, 3, 1.
                return -Double.compare(hours.get(o1), hours.get(o2));
            }
        });
        List<Object[]> rows = new ArrayList<Object[]>();
        // Stops at the top-N count from the context or at the end of the list, whichever comes
        // first.
        for (int i = 0; i < list.size() && i < context.getTopNMant(); i++) {
            double h = hours.get(list.get(i));
            // Hours stay a Double object. The share divides by the total over all positive
            // entries, not only the shown ones. With hours 6, 3 and 1 and a top of 2, the rows
            // carry shares 0.6 and 0.3 before formatting, which sum below one.
            rows.add(new Object[]{list.get(i).getSubsystem().getName(), Double.valueOf(h),
                RmesNumberFormat.getPercentualDecimalFormat(2).format(total > 0 ? h / total : 0)});
        }
        JTable table = RelProUtilities.createTable(new String[]{Keys.get("Subsistema"), Keys.Horas,
            Keys.get("Participacion") + " [%]"}, rows);
        return table;
    }

    /**
     * PI, completadas y validadas por período del servicio de calidad de datos de RMES Data; sin
     * el servicio, todos los valores faltan (-1) y el gráfico queda vacío.
     */
    private Map<String, int[]> qualityData() {
        // Every series must hold at least one value per report period.
        int n = context.getPeriods().size();
        try {
            Map<String, int[]> data = new RelProQDataServiceProvider().getData(context);
            // Accepts the service data only if every series is non-null and long enough and there
            // are exactly three series. An empty map passes the loop but fails the size check, and
            // a null map throws inside the try and also ends in the fallback.
            boolean ok = true;
            for (int[] values : data.values()) {
                ok &= values != null && values.length >= n;
            }
            if (ok && data.size() == 3) {
                return data;
            }
        } catch (Exception ex) {
            // Any exception only produces a warning, and the method falls through to the
            // placeholder data.
            LOG.warn("Servicio de calidad de datos no disponible: " + ex.getMessage());
        }
        // Fallback data holds three series named by the localized totals, completed and validated
        // keys, each with n values of -1.
        Map<String, int[]> empty = new HashMap<String, int[]>();
        for (String key : new String[]{Keys.get("totales"), Keys.get("completadas"), Keys.get("validadas")}) {
            int[] values = new int[n];
            Arrays.fill(values, -1);
            empty.put(key, values);
        }
        return empty;
    }

    public JTextArea getTextareaSummary() {
        return textareaSummary;
    }

    public JFreeChart getOeeChart() {
        return oeeChart;
    }

    public JFreeChart getProductionChart() {
        return productionChart;
    }

    public RelProAvailChart getAvailChart() {
        return availChart;
    }

    public JFreeChart getCritChart() {
        return critChart;
    }

    public JTable getTableCrit() {
        return tableCrit;
    }

    /**
     * Tabla de las N mayores pérdidas: 0 mantención correctiva, 1 operaciones, 2 rendimiento; la
     * columna 1 son las horas (Double).
     */
    public JTable gettableMantOpPPP(int index) {
        // Valid indices are 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return tablesMantOpPPP[index];
    }

    public ParetoSystemicChartPanel getPanelPareto() {
        return panelPareto;
    }

    public RelProParetoTopNPanel getParetotopNPanel() {
        return paretotopNPanel;
    }

    public RelProQualityDataChart getQdataChart() {
        return qdataChart;
    }

    public RelProOptionalReportPanel getPanelCritEquip() {
        return panelCritEquip;
    }

    public RelProOptionalReportPanel getPanelBadActors() {
        return panelBadActors;
    }

    public RelProContext getContext() {
        return context;
    }
}
