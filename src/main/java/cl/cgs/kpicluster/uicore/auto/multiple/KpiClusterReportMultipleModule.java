/*
 * Builds the content of one analysis in the multi-cluster report. The module type picks which
 * charts or tables are computed from the model's calculator data and LOS nodes. The results are
 * added to a panel created in the constructor, whose createContent hands off to the static create.
 * In the RESUME case, create uses resumeTable to lay out one table per LOS node. The view is
 * filled before the constructor returns, so getView hands back a finished panel.
 */
package cl.cgs.kpicluster.uicore.auto.multiple;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNodeData;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.kpicluster.uicore.auto.KpiClusterAutoUtils;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Un análisis del reporte comparativo de clusters: calcula sus gráficos y tablas para los
 * clusters del modelo y los muestra en su vista.
 */
public class KpiClusterReportMultipleModule {

    private final KpiClusterReportMultipleModuleType type;
    private final KpiClusterReportMultipleModulePanelAbstract view;

    public KpiClusterReportMultipleModule(final KpiClusterReportMultipleModuleType type,
            final KpiClusterReportMultipleOutputModel model, final Window window) {
        this.type = type;
        // The anonymous panel calls createContent from its own initializer, so the content is
        // built once, during construction, from the type, model and window captured from the
        // constructor's parameters.
        this.view = new KpiClusterReportMultipleModulePanelAbstract() {
            {
                createContent();
            }

            @Override
            protected void createContent() {
                create(this, type, model, window);
            }
        };
    }

    public KpiClusterReportMultipleModuleType getType() {
        return type;
    }

    public KpiClusterReportMultipleModulePanelAbstract getView() {
        return view;
    }

    private static void create(KpiClusterReportMultipleModulePanelAbstract view, KpiClusterReportMultipleModuleType type,
            KpiClusterReportMultipleOutputModel model, Window window) {
        KpiClusterCalculatorData data = model.getContext().getData();
        List<KpiClusterLosNode> losNodes = model.getLosNodes();
        KpiClusterKpis kck = KpiClusterKpis.getInstance();
        switch (type) {
            case AVAIL:
                // One chart per availability indicator, with one line per cluster.
                for (IIndicator kpi : model.getKpis()) {
                    // Each chart's dataset holds only this one indicator across all LOS nodes, so
                    // a model with no KPIs gives no charts.
                    view.addChart(kpi.getName(), KpiClusterAutoUtils.lineChart(kpi.getFullName(), kpi.getName(),
                            KpiClusterAutoUtils.intervalDataset(data, losNodes, Arrays.asList(kpi), true), true));
                }
                break;
            case MEAN_TIMES: {
                // The four indicators here and the selection flags in the next line are parallel
                // arrays: index i of one matches index i of the other, so their orders must change
                // together.
                IIndicator[] meanTimes = {kck.getMtbf(), kck.getMttr(), kck.getMtbs(), kck.getMtts()};
                KpiClusterReportMultipleInput input = model.getInput();
                boolean[] selected = {input.hasMTBF(), input.hasMTTR(), input.hasMTBS(), input.hasMTTS()};
                // An unselected mean time keeps its position with no chart; the PDF reads them by position.
                for (int i = 0; i < meanTimes.length; i++) {
                    IIndicator kpi = meanTimes[i];
                    // A selected mean time's axis label is the indicator name with an hours unit
                    // added.
                    view.addChart(kpi.getName(), selected[i] ? KpiClusterAutoUtils.lineChart(kpi.getFullName(), kpi.getName() + " [h]",
                            KpiClusterAutoUtils.intervalDataset(data, losNodes, Arrays.asList(kpi), true), false) : null);
                }
                break;
            }
            case RESUME:
                for (KpiClusterLosNode losNode : losNodes) {
                    // Each LOS node gets its own table, named after the node, built over the KPIs
                    // currently selected in the context's KPI manager rather than over the model's
                    // KPI list.
                    view.addTable(losNode.getName(), resumeTable(data, losNode, model.getContext().getKpiManager()
                            .getSelectedKpis()));
                }
                break;
            case JACK_KNIFE: {
                // Every unit under every LOS node contributes its subsystem, so one dispersion
                // covers the units of all clusters together.
                List<Subsystem> ssList = new ArrayList<Subsystem>();
                for (KpiClusterLosNode losNode : losNodes) {
                    for (KpiClusterUnitNode unit : losNode.getChilds()) {
                        ssList.add(unit.getSubsystem());
                    }
                }
                // The accumulated interval is used both for the dispersion and for the chart data,
                // so the two match.
                IInterval interval = data.getAcumInterval();
                Map<JackKnifeComparable, DispData> disp = new JackKnifeCalculator().disp(data.getPropagator(),
                        model.getContext().getChain(), interval, ssList);
                JackKnifeChartPanel jk = new JackKnifeChartPanel(window,
                        new JackKnifeChartPanelModel(new JackKnifeDispData(interval, disp)));
                // The chart and the data table come from the same chart panel, so both describe
                // the same dispersion.
                view.addChart(Keys.Jack_Knife, jk.getChart());
                view.addTable(Keys.get("Datos"), jk.getTable());
                break;
            }
            // Any other type adds nothing, so its view stays empty.
            default:
                break;
        }
    }

    /**
     * Resumen de un cluster: una fila por indicador con el valor acumulado y el de cada intervalo.
     */
    private static javax.swing.JTable resumeTable(KpiClusterCalculatorData data, KpiClusterLosNode losNode,
            List<IIndicator> kpis) {
        List<IInterval> intervals = data.getIntervalList();
        // There are two fixed columns plus one per interval: with three intervals the header is
        // Indicator, Accumulated and the three interval labels, five columns in all.
        String[] columns = new String[intervals.size() + 2];
        columns[0] = Keys.get("Indicador");
        columns[1] = Keys.get("Acumulado");
        for (int i = 0; i < intervals.size(); i++) {
            columns[i + 2] = KpiClusterAutoUtils.intervalLabel(intervals.get(i));
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (IIndicator kpi : kpis) {
            Object[] row = new Object[columns.length];
            row[0] = kpi.getName();
            // The accumulated value is read at ACUM_INTV_INDEX, while interval column i+2 reads
            // index i, so with three intervals column 4 holds interval 2.
            row[1] = KpiClusterAutoUtils.format(kpi, KpiClusterAutoUtils.value(losNode, kpi, KpiClusterNodeData.ACUM_INTV_INDEX));
            for (int i = 0; i < intervals.size(); i++) {
                row[i + 2] = KpiClusterAutoUtils.format(kpi, KpiClusterAutoUtils.value(losNode, kpi, i));
            }
            rows.add(row);
        }
        // With no selected KPIs the table has headers and no rows.
        return KpiClusterAutoUtils.table(columns, rows);
    }
}
