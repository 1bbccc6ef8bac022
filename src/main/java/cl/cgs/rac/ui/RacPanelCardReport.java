/*
 * Builds, in its constructor, a tabbed Swing view of an already computed reliability report, and
 * keeps each chart, table and image it makes in fields for later export. The constructor first
 * trims the section flags. It then fills the systemic availability chart, the criticality plot and
 * table, and parallel arrays with one slot per entry of the context's top-risk list. After that it
 * stores the maintenance mix into the shared RacInputDataExport and builds a per-equipment summary
 * table. Only at the end does it call buildTabs, which reads all those fields, so every create
 * step must run before it. Failures in the consequence and mission-time calculations are logged
 * and leave partial or placeholder output rather than aborting construction.
 */
package cl.cgs.rac.ui;

import cl.cgs.mixmaintenance.ide.chart.MixChartCreatorNoMes;
import cl.cgs.rac.ui.chart.RacChartAvail;
import cl.cgs.rac.ui.chart.RacChartMeanTimesChart;
import cl.cgs.rac.ui.chart.RacServiceMissionTimeChart;
import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPConsecuenceData;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContext;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPViewConsecuenceCalculatorTaskAlg2;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculatorFailureMode;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.calculators.missiontime.MTCalculatorHist;
import cl.cgs.rmes.calculators.missiontime.MTOutput;
import cl.cgs.rmes.calculators.missiontime.MTParameters;
import cl.cgs.rmes.calculators.missiontime.MTRow;
import cl.cgs.rmes.calculators.missiontime.MTTimeType;
import cl.cgs.rmes.calculators.mixmaint.ui.MixHoursTableModel;
import cl.cgs.rmes.calculators.mixmaint.ui.MixInputData;
import cl.cgs.rmes.calculators.mixmaint.ui.MixNumbersTableModel;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.chartThemes.chart.MesChartPanel;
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
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.RectangleEdge;

/**
 * Reporte automático de confiabilidad ya calculado: disponibilidad sistémica, criticidad
 * (consecuencia y jack knife de equipos), y para los tres equipos de mayor riesgo su jack knife y
 * paretos de modos de falla, síntomas y causas, disponibilidad, tiempos medios y mission time;
 * además el mix de mantención y el resumen por equipo. Los campos son los que lee
 * {@link RacPdfExporterNew}.
 */
@SuppressWarnings("serial")
public class RacPanelCardReport extends JPanel {

    /**
     * Shared logger for the failures caught in createCriticality and createMission.
     */
    private static final PluginLogger LOG = PluginServices.getLogger(RacPanelCardReport.class);

    /** Cantidad de secciones del reporte; ver {@link #getIncludes()}. */
    public static final int SECTIONS = 12;

    /**
     * Availability chart of the subsystem selected for consequence, shown in its own tab.
     */
    ChartPanel cpAvail;
    /**
     * The Top3 arrays are parallel: index i holds the output for entry i of the context's top-risk
     * list. Each is sized to that list's length, which is not forced to be three.
     */
    JackKnifeChartPanel[] outJackKnifeFmTop3Array;
    MesChartPanel[] cpParetoFmTop3Array;
    MesChartPanel[] cpParetoSintomasTop3Array;
    MesChartPanel[] cpParetoCausasTop3Array;
    ChartPanel[] cpAvailTop3Array;
    ChartPanel[] cpMeanTimesTop3Array;
    /**
     * createMission gives every slot an 800x600 image, a drawn placeholder when no mission-time
     * chart can be built, so buildTabs can scale it without a null check.
     */
    Image[] missioncharts;
    /**
     * Each table always has its header; data rows exist only when the mission-time calculation
     * ran, possibly partially.
     */
    JTable[] missionTables;
    /**
     * One row per equipment of the no-alias list, filled by createSummary.
     */
    JTable tableSummary;

    private final Window window;
    private final RacContext context;
    private final RacInputDataExport ride;
    private final ISsPropagator propagator;
    /**
     * Private copy of the caller's flags, always SECTIONS long, with the top-risk sections
     * possibly cleared.
     */
    private final boolean[] includes;
    private final JTextArea txtCommentArea = new JTextArea(6, 60);
    /**
     * Read only through exportTableIso and shown in the criticality tab; checkExportTableJk works
     * the same way for the jack knife table.
     */
    private final JCheckBox checkExportTableIso = new JCheckBox(Keys.get("Exportar_tabla_de_criticidad"), true);
    private final JCheckBox checkExportTableJk = new JCheckBox(Keys.get("Exportar_tabla_Jack_Knife"), true);
    /**
     * Handed to the export data in createMix and placed under the mix tab.
     */
    private final JCheckBox checkHideMixTables = new JCheckBox(Keys.get("Ocultar_tablas"), false);
    private JFreeChart chartIso;
    private JTable tableIso;
    private JackKnifeChartPanel outJackKnife;
    /**
     * Tabs appear in the order buildTabs adds them: executive summary, systemic availability,
     * criticality, one tab per top-risk equipment, mix, summary.
     */
    private final JTabbedPane tabbed = new JTabbedPane();

    /**
     * @param includes secciones elegidas (se copian); las secciones de los tres equipos de mayor
     *     riesgo que requieren tres equipos se quitan si hay menos
     * @param propagator propagado desde la raíz sobre el intervalo completo del contexto
     */
    public RacPanelCardReport(Window window, RacContext context, RacInputDataExport ride, ISsPropagator propagator,
            boolean[] includes) {
        this.window = window;
        this.context = context;
        this.ride = ride;
        this.propagator = propagator;
        // Arrays.copyOf pads a shorter array with false and truncates a longer one. For example, a
        // 10-flag array gains false flags at indexes 10 and 11. The clearing below never touches
        // the caller's array.
        this.includes = Arrays.copyOf(includes, SECTIONS);
        Chain chain = context.getChain();
        Subsystem ss = context.getSelectedSubsystemConsecuence();
        IInterval interval = context.getIntervalCutter().getFullInterval();
        List<Subsystem> top = context.getTopnRiskList();
        // With fewer than three top-risk equipment, sections 2 and 8 are switched off. Their
        // arrays are still built for however many entries exist.
        if (top.size() < 3) {
            this.includes[2] = false;
            this.includes[8] = false;
        }

        // Disponibilidad sistémica
        cpAvail = new ChartPanel(new RacChartAvail(ss, Utilities.getString("Disponibilidad_Sistemica"), true, context, true).getChart());

        // Criticidad
        createCriticality(chain, ss, interval);
        // Copy of the equipment list shared by the global jack knife, the mix and the summary, so
        // all three cover the same equipment.
        List<Subsystem> eqList = new ArrayList<Subsystem>(context.getEquipmentNoAliasList());
        outJackKnife = new JackKnifeChartPanel(window, new JackKnifeChartPanelModel(new JackKnifeDispData(interval,
                new JackKnifeCalculator().disp(propagator, chain, interval, eqList))));

        // Los tres equipos de mayor riesgo
        int n = top.size();
        outJackKnifeFmTop3Array = new JackKnifeChartPanel[n];
        cpParetoFmTop3Array = new MesChartPanel[n];
        cpParetoSintomasTop3Array = new MesChartPanel[n];
        cpParetoCausasTop3Array = new MesChartPanel[n];
        cpAvailTop3Array = new ChartPanel[n];
        cpMeanTimesTop3Array = new ChartPanel[n];
        missioncharts = new Image[n];
        missionTables = new JTable[n];
        // Each pass fills slot i of every parallel array from the equipment at position i.
        for (int i = 0; i < n; i++) {
            Subsystem eq = top.get(i);
            List<Subsystem> one = Collections.singletonList(eq);
            // Failure-mode jack knife limited to this one equipment, passed through
            // filterByCriticalValue with 5 before it is charted.
            Map<JackKnifeComparable, DispData> fmDisp = JackKnifeCalculatorFailureMode.filterByCriticalValue(
                    JackKnifeCalculatorFailureMode.calculate(chain, one, interval), 5);
            outJackKnifeFmTop3Array[i] = new JackKnifeChartPanel(window, new JackKnifeChartPanelModel(new JackKnifeDispData(interval, fmDisp)));
            outJackKnifeFmTop3Array[i].getChart().setTitle(Keys.get("Jack_Knife") + " " + Keys.Modos_de_Falla + ": " + eq.getName());

            // The task receives a mutable copy of the one-element list rather than the immutable
            // singleton.
            FailureModesCalculateTask task = new FailureModesCalculateTask(new ArrayList<Subsystem>(one),
                    interval.getFromAsDate(), interval.getToAsDate(), chain, Utilities.getMcTupleTypes());
            // The task runs synchronously here, so the three pareto lists read below are ready.
            task.run();
            // A null list from the task still yields a chart, because paretoPanel swaps it for an
            // empty list.
            cpParetoFmTop3Array[i] = paretoPanel(task.getFmParetoDataList(), interval, eq, Keys.get("Pareto_Modos_de_Falla"));
            cpParetoSintomasTop3Array[i] = paretoPanel(task.getSymptomParetoDataList(), interval, eq, Keys.get("Pareto_Sintomas"));
            cpParetoCausasTop3Array[i] = paretoPanel(task.getCauseParetoDataList(), interval, eq, Keys.get("Pareto_Causas"));

            cpAvailTop3Array[i] = new ChartPanel(new RacChartAvail(eq, Keys.Disponibilidad + ": " + eq.getName(), true, context, false).getChart());
            cpMeanTimesTop3Array[i] = new ChartPanel(new RacChartMeanTimesChart(context.getPluginDataHistStat(),
                    one, context.getIntervalCutter(), null, Keys.Tiempos_Medios + ": " + eq.getName(),
                    context.getMeanTimesIndList()).getChart());
            // createMission writes missioncharts[i] and missionTables[i] itself.
            createMission(i, eq, interval);
        }

        // Mix de mantención
        createMix(chain, interval, eqList);

        // Resumen
        createSummary(eqList, interval);

        // This call must come last, since buildTabs reads every field set above.
        buildTabs();
    }

    /**
     * Wraps the pareto data in an hours-based FailureModeChart for the interval and equipment. It
     * returns the first MesChartPanel that the UIChartPanel builds.
     */
    private MesChartPanel paretoPanel(List<FmParetoData> list, IInterval interval, Subsystem eq, String title) {
        FailureModeChartData data = new FailureModeChartData(list != null ? list : new ArrayList<FmParetoData>(),
                interval.getFromAsDate(), interval.getToAsDate(), eq.getName());
        FailureModeChart chart = new FailureModeChart(data, title, FailureModeType.HOURS, 10, 0);
        UIChartPanel panel = new UIChartPanel(window, chart, false, null);
        return panel.getMesChartPanelList().get(0);
    }

    /**
     * Consecuencia de los subsistemas hijos del seleccionado, con las curvas iso y una leyenda
     * (oculta en pantalla) con sus nombres; la tabla lleva color, apodo y visibilidad antes de las
     * columnas que se exportan.
     */
    private void createCriticality(Chain chain, Subsystem ss, IInterval interval) {
        // A fresh CAP context per report, configured from the report context before anything is
        // calculated.
        CAPContext capContext = new CAPContext(chain);
        CAPContextConsecuence cc = capContext.getContextConsecuence();
        cc.setSelectedSubsystem(ss);
        cc.setInterval(interval);
        // Without consequence options, the CAP context keeps whatever defaults it already has.
        if (context.getOptionsConsecuence() != null) {
            cc.setConsecuenceOption(context.getOptionsConsecuence().getConsecuenceOption());
            cc.getOptions().setOperativeTimeTypes(context.getOptionsConsecuence().getSelectedTypes());
        }
        final List<Subsystem> plotted = new ArrayList<Subsystem>();
        // Plots the selected subsystem's children, or the subsystem itself when it has none. A
        // leaf subsystem therefore yields a single plotted point and a one-row table.
        if (ss.getChilds() != null && !ss.getChilds().isEmpty()) {
            plotted.addAll(ss.getChilds());
        } else {
            plotted.add(ss);
        }
        cc.setSelectedSubsystems(plotted);
        CAPPlotPanel plotPanel = new CAPPlotPanel(cc);
        // If the calculation throws, the error is logged and the chart is still taken below, only
        // without iso curves. The CAP data may then be null, which is handled further down.
        try {
            CAPViewConsecuenceCalculatorTaskAlg2 task = new CAPViewConsecuenceCalculatorTaskAlg2(cc);
            task.calculate();
            plotPanel.updateForm();
            plotPanel.updateIsoCurves(task.getZFunction(), task.getYFunction());
        } catch (Exception ex) {
            LOG.error("No se pudo calcular la consecuencia", ex);
        }
        chartIso = plotPanel.getPanelChart().getChart();
        chartIso.addSubtitle(new TextTitle(Keys.get("Subsistema_principal") + ": " + ss.getName()));
        XYPlot plot = chartIso.getXYPlot();
        // Legend entries follow the plotted order and take colors from the same color manager as
        // the table's first column, so legend and table match.
        LegendItemCollection items = new LegendItemCollection();
        for (Subsystem p : plotted) {
            items.add(new LegendItem(p.getName(), null, null, null, new Rectangle(8, 8), cc.getColorManager().getColor(p)));
        }
        plot.setFixedLegendItems(items);
        LegendTitle legend = new LegendTitle(plot);
        legend.setPosition(RectangleEdge.BOTTOM);
        // The legend is added to the chart but starts hidden.
        legend.setVisible(false);
        chartIso.addLegend(legend);

        // Null data gives an empty map, and so a table with headers only.
        final Map<Subsystem, CAPConsecuenceData> data = cc.getData() != null ? cc.getData()
                : new HashMap<Subsystem, CAPConsecuenceData>();
        List<Subsystem> rowsSs = new ArrayList<Subsystem>();
        // Only subsystems that have data become rows, so data.get in the comparator below never
        // returns null.
        for (Subsystem p : plotted) {
            if (data.containsKey(p)) {
                rowsSs.add(p);
            }
        }
        // Negating the comparison sorts by consequence from highest to lowest. For example, 0.4,
        // 0.1 and 0.7 become 0.7, 0.4, 0.1.
        Collections.sort(rowsSs, new Comparator<Subsystem>() {
            @Override
            public int compare(Subsystem o1, Subsystem o2) {
                return -Double.compare(data.get(o1).getConsecuence(), data.get(o2).getConsecuence());
            }
        });
        DefaultTableModel model = readOnlyModel(new String[]{"", Keys.get("Apodo"), Keys.get("Visible"),
            Keys.Nombre, Keys.get("Inoperatividad"), Keys.get("Incidencia"), Keys.Consecuencia});
        // The Visible column is TRUE in every row.
        for (Subsystem p : rowsSs) {
            CAPConsecuenceData d = data.get(p);
            model.addRow(new Object[]{cc.getColorManager().getColor(p), p.getNickname(), Boolean.TRUE, p.getName(),
                per(d.getInoperativityReal()), per(d.getIncidence()), per(d.getConsecuence())});
        }
        tableIso = new JTable(model);
    }

    /**
     * Percentage text with two decimals, used for every ratio column in this class.
     */
    private static String per(double value) {
        return RmesNumberFormat.getPercentualDecimalFormat(2).format(value);
    }

    /**
     * The anonymous subclass makes every cell non-editable. The model starts with zero rows.
     */
    private static DefaultTableModel readOnlyModel(String[] columns) {
        return new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    /**
     * Mission time del equipo con las fechas del contexto: el gráfico de confiabilidad como imagen
     * y la tabla de fechas, horómetros y confiabilidades.
     */
    private void createMission(int i, Subsystem eq, IInterval interval) {
        // Both dates must be non-null, and eq must be an Equipment, for the chart and the table
        // rows to be produced. Otherwise only the header and a placeholder image result.
        Date ndt = context.getNdt();
        Date rt = context.getRt();
        DefaultTableModel model = readOnlyModel(new String[]{Keys.get("Equipo") + ": " + eq.getName(), Keys.Fecha,
            Keys.get("Horometro"), Keys.get("Confiabilidad")});
        BufferedImage image = null;
        if (eq instanceof Equipment && ndt != null && rt != null) {
            Equipment equipment = (Equipment) eq;
            JPanel panel = RacServiceMissionTimeChart.getPanel(window, equipment, propagator, ndt, rt, interval);
            image = toImage(panel, 800, 600);
            try {
                Date lput = equipment.getLastTuplePowerUp(interval);
                // Falls back to rt minus two days: 2 × 24 × 3600 × 1000 = 172,800,000 ms. For
                // example, rt at noon on day 10 gives noon on day 8.
                if (lput == null) {
                    lput = new Date(rt.getTime() - 2L * 24 * 3600 * 1000);
                }
                MTRow row = new MTRow(equipment);
                // Fills the row's output, whose parameters and distribution are used below.
                new MTCalculatorHist().calculate(propagator, row);
                MTOutput output = row.getOutput();
                MTParameters parameters = output.getParameters();
                // The three dates are set first, then update recomputes from the first of them
                // with the fitted distribution. The horometers, reliabilities and mission time
                // read below depend on that update.
                parameters.setDate(MTTimeType.LPUT, lput);
                parameters.setDate(MTTimeType.RT, rt);
                parameters.setDate(MTTimeType.NDT, ndt);
                parameters.update(MTTimeType.LPUT, null, output.getDistribution());
                // Labels are picked by constant ordinal, so their order must match MTTimeType's
                // and there must be one label per constant. An index past the array throws and is
                // caught below, keeping the rows already added.
                String[] names = {Keys.get("Ultima_puesta_en_marcha"), Keys.get("Tiempo_de_funcionamiento"),
                    Keys.get("Proxima_detencion")};
                for (MTTimeType type : MTTimeType.values()) {
                    Date date = parameters.getDate(type);
                    // A missing date is shown as "-".
                    model.addRow(new Object[]{names[type.ordinal()],
                        date != null ? DateFormatRmes.getInstance().formatOnlyDateFormatB(date) : "-",
                        RmesNumberFormat.format(2, parameters.getHorometer(type)),
                        per(parameters.getReliability(type))});
                }
                // Last row: the mission time sits in the horometer column, with the date and
                // reliability cells blank.
                model.addRow(new Object[]{Keys.get("Mission_Time"), "", RmesNumberFormat.format(2, parameters.getMissionTime()), ""});
            } catch (Exception ex) {
                LOG.error("No se pudo calcular el mission time de " + eq.getName(), ex);
            }
        }
        // Placeholder on a white background, with gray text at y 300, half of the 600-pixel
        // height.
        if (image == null) {
            image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 800, 600);
            g.setColor(Color.GRAY);
            g.drawString(Keys.get("Sin_datos") + ": " + eq.getName(), 20, 300);
            g.dispose();
        }
        missioncharts[i] = image;
        missionTables[i] = new JTable(model);
    }

    /**
     * Imagen del primer gráfico dentro del componente, o del componente pintado si no tiene.
     */
    private static BufferedImage toImage(JComponent component, int w, int h) {
        // When a chart is found, it is rendered straight at w by h, independent of the component's
        // own size.
        ChartPanel chartPanel = findChartPanel(component);
        if (chartPanel != null) {
            return chartPanel.getChart().createBufferedImage(w, h);
        }
        // The component has not been displayed, so it is sized and laid out by hand first. The
        // white fill is needed because a TYPE_INT_RGB image starts black.
        component.setSize(w, h);
        layout(component);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        component.printAll(g);
        g.dispose();
        return image;
    }

    /**
     * A parent lays out before its children, so each child is positioned with the size its parent
     * just gave it.
     */
    private static void layout(Component c) {
        c.doLayout();
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                layout(child);
            }
        }
    }

    /**
     * Depth-first, parent before children; the first ChartPanel met is returned, or null if there
     * is none.
     */
    private static ChartPanel findChartPanel(Component c) {
        if (c instanceof ChartPanel) {
            return (ChartPanel) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                ChartPanel found = findChartPanel(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Mix de mantención (horas y cantidad, por nombre y por apodo) de los equipos.
     */
    private void createMix(Chain chain, IInterval interval, List<Subsystem> eqList) {
        MixInputData mid = new MixInputData(chain, interval, propagator, context.getSelectedIndicatorsMixMaint());
        // Set before the early return so the export data always holds the hide-tables checkbox,
        // even without mix data.
        ride.setCheckTable(checkHideMixTables);
        // Without mix plugin data, none of the charts or tables below are set. buildTabs guards
        // its mix cells with getChartNameHours.
        if (context.getPluginDataMixMaint() == null) {
            return;
        }
        MixChartCreatorNoMes creator = new MixChartCreatorNoMes();
        // From the setter names, the first flag picks names over nicknames and the second picks
        // hours over counts. For example, false with true feeds the nickname-hours chart.
        ride.setChartNameHours(creator.createChart(context.getPluginDataMixMaint(), eqList, true, true, -1, mid, window));
        ride.setChartNickHours(creator.createChart(context.getPluginDataMixMaint(), eqList, false, true, -1, mid, window));
        ride.setChartNameCount(creator.createChart(context.getPluginDataMixMaint(), eqList, true, false, -1, mid, window));
        ride.setChartNickCount(creator.createChart(context.getPluginDataMixMaint(), eqList, false, false, -1, mid, window));
        // Four table models mirror the four charts: hours or counts, each by name and by nickname.
        MixHoursTableModel hoursName = new MixHoursTableModel(context.getPluginDataMixMaint(), eqList, mid);
        hoursName.setUseNames(true);
        MixHoursTableModel hoursNick = new MixHoursTableModel(context.getPluginDataMixMaint(), eqList, mid);
        hoursNick.setUseNames(false);
        MixNumbersTableModel countName = new MixNumbersTableModel(context.getPluginDataMixMaint(), eqList, mid);
        countName.setUseNames(true);
        MixNumbersTableModel countNick = new MixNumbersTableModel(context.getPluginDataMixMaint(), eqList, mid);
        countNick.setUseNames(false);
        ride.setTableNameHours(new JTable(hoursName));
        ride.setTableNickHours(new JTable(hoursNick));
        ride.setTableNameCount(new JTable(countName));
        ride.setTableNickCount(new JTable(countNick));
    }

    /**
     * Disponibilidad, MTBF y MTTR de cada equipo en el intervalo completo.
     */
    private void createSummary(List<Subsystem> eqList, IInterval interval) {
        DefaultTableModel model = readOnlyModel(new String[]{Keys.get("Equipo"), Keys.Disponibilidad,
            Keys.MTBF + " [Hrs]", Keys.MTTR + " [Hrs]"});
        // One metric object is reused. Each calculate replaces its results, so the getters must be
        // read before the next equipment is calculated.
        ISsMetric metric = MetricFactory.getMetric();
        for (Subsystem eq : eqList) {
            metric.calculate(propagator, eq, interval);
            model.addRow(new Object[]{eq.getName(), per(metric.getAvailability()),
                RmesNumberFormat.format(2, metric.getMtbf()), RmesNumberFormat.format(2, metric.getMttr())});
        }
        tableSummary = new JTable(model);
    }

    private void buildTabs() {
        // Word wrapping keeps long comments inside the visible width instead of scrolling
        // sideways.
        txtCommentArea.setLineWrap(true);
        txtCommentArea.setWrapStyleWord(true);
        JPanel panelComment = new JPanel(new BorderLayout());
        panelComment.setBorder(BorderFactory.createTitledBorder(Keys.get("Resumen_Ejecutivo_KPI's")));
        panelComment.add(new JScrollPane(txtCommentArea), BorderLayout.CENTER);
        tabbed.addTab(Keys.get("Resumen_Ejecutivo"), panelComment);
        tabbed.addTab(Utilities.getString("Disponibilidad_Sistemica"), cpAvail);

        // A 2x2 grid: iso chart, consequence table, global jack knife and the export checkboxes.
        JPanel panelCrit = new JPanel(new GridLayout(2, 2, 5, 5));
        panelCrit.add(new ChartPanel(chartIso));
        panelCrit.add(new JScrollPane(tableIso));
        panelCrit.add(outJackKnife);
        JPanel panelCritOptions = new JPanel();
        panelCritOptions.setLayout(new BoxLayout(panelCritOptions, BoxLayout.PAGE_AXIS));
        panelCritOptions.add(checkExportTableIso);
        panelCritOptions.add(checkExportTableJk);
        panelCrit.add(panelCritOptions);
        tabbed.addTab(Utilities.getString("Criticidad"), panelCrit);

        // Re-reads the top-risk list. It must match the one used in the constructor, since the
        // arrays were sized from it.
        List<Subsystem> top = context.getTopnRiskList();
        for (int i = 0; i < top.size(); i++) {
            JPanel panelEq = new JPanel(new GridLayout(0, 2, 5, 5));
            panelEq.add(outJackKnifeFmTop3Array[i]);
            panelEq.add(cpParetoFmTop3Array[i]);
            panelEq.add(cpParetoSintomasTop3Array[i]);
            panelEq.add(cpParetoCausasTop3Array[i]);
            panelEq.add(cpAvailTop3Array[i]);
            panelEq.add(cpMeanTimesTop3Array[i]);
            // The 800x600 mission image is scaled to 480x360, the same 4:3 ratio at a factor of
            // 0.6.
            JLabel mission = new JLabel(new javax.swing.ImageIcon(missioncharts[i].getScaledInstance(480, 360, Image.SCALE_SMOOTH)));
            panelEq.add(mission);
            panelEq.add(new JScrollPane(missionTables[i]));
            // Gives every cell a 480x360 preferred size. With eight cells in two columns, the grid
            // prefers 2×480+5 = 965 by 4×360+3×5 = 1455 pixels, so the scroll pane scrolls. The
            // cast requires each child to be a JComponent.
            for (Component c : panelEq.getComponents()) {
                ((JComponent) c).setPreferredSize(new Dimension(480, 360));
            }
            // Tab titles number the equipment from 1 in list order.
            tabbed.addTab((i + 1) + ". " + top.get(i).getName(), new JScrollPane(panelEq));
        }

        JPanel panelMix = new JPanel(new GridLayout(0, 2, 5, 5));
        // Only the name variants are shown on screen. The nickname charts and tables live only in
        // the export data.
        if (ride.getChartNameHours() != null) {
            panelMix.add(ride.getChartNameHours());
            panelMix.add(ride.getChartNameCount());
            panelMix.add(new JScrollPane(ride.getTableNameHours()));
            panelMix.add(new JScrollPane(ride.getTableNameCount()));
        }
        JPanel panelMixMain = new JPanel(new BorderLayout());
        panelMixMain.add(panelMix, BorderLayout.CENTER);
        // The hide-tables checkbox is shown even when the mix is empty.
        panelMixMain.add(checkHideMixTables, BorderLayout.SOUTH);
        tabbed.addTab(Utilities.getString("Mix_MC/MP"), panelMixMain);
        tabbed.addTab(Keys.get("Resumen"), new JScrollPane(tableSummary));

        setLayout(new BorderLayout());
        // Titles the report with the selected configuration's name when there is one, otherwise
        // with the selected subsystem's name.
        String name = context.getOneConfigSelected() != null ? context.getOneConfigSelected().getName()
                : context.getSelectedSubsystemConsecuence().getName();
        JLabel title = new JLabel(Utilities.getString("Reporte_Automatico_de_Confiabilidad") + ": " + name);
        title.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(title, BorderLayout.NORTH);
        add(tabbed, BorderLayout.CENTER);
    }

    /**
     * Secciones a exportar: 0 disponibilidad sistémica, 1 criticidad, 2 jack knife de modos de
     * falla, 3 pareto de modos de falla, 4 de síntomas, 5 de causas, 6 disponibilidad, 7 tiempos
     * medios (las cinco de los tres equipos de mayor riesgo), 8 mission time, 9 mix, 10 resumen,
     * 11 comentario.
     */
    public boolean[] getIncludes() {
        // Returns the internal array itself, so changes made by a caller are seen by every later
        // caller.
        return includes;
    }

    public boolean exportTableIso() {
        // Reflects the checkbox state at call time, which the user can change until export.
        return checkExportTableIso.isSelected();
    }

    public boolean exportTableJk() {
        return checkExportTableJk.isSelected();
    }

    public JTextArea getTxtCommentArea() {
        return txtCommentArea;
    }

    public JFreeChart getChartIso() {
        return chartIso;
    }

    public JTable getTableIso() {
        return tableIso;
    }

    public JackKnifeChartPanel getOutJackKnife() {
        return outJackKnife;
    }

    public RacInputDataExport getRide() {
        return ride;
    }
}
