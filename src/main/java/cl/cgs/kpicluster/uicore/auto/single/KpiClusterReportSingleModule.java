/*
 * Builds one analysis of the single-cluster report. The constructor creates an anonymous view
 * whose createContent dispatches to the static create by type, then calls it at once, so all
 * computation happens synchronously inside the constructor. create reads the cluster, the
 * calculator data, the user input and the cluster's units from the model, then adds charts and
 * tables to the view. The view stores them by position, so the order of the addChart and addTable
 * calls for each type fixes the indexes later returned by getChart and getTable. A null chart
 * still takes its slot.
 */
package cl.cgs.kpicluster.uicore.auto.single;

import cl.cgs.kpicluster.indicator.KpiClusterKpis;
import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.model.KpiClusterNodeData;
import cl.cgs.kpicluster.model.KpiClusterUnitNode;
import cl.cgs.kpicluster.uicore.auto.KpiClusterAutoUtils;
import cl.cgs.kpicluster.uicore.report.rel.KpiClusterLosRelChartPanel;
import cl.cgs.kpicluster.util.KpiClusterUtils;
import cl.cgs.rmes.calculators.epm.EpmCalculator;
import cl.cgs.rmes.calculators.epm.EpmReportPanel;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeChartPanelModel;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeDispData;
import cl.cgs.rmes.calculators.mixmaint.MixMainIndicators;
import cl.cgs.rmes.calculators.mixmaint.MixMaintCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Un análisis del reporte automático de un cluster: calcula sus gráficos y tablas para el cluster
 * del modelo y los muestra en su vista.
 */
public class KpiClusterReportSingleModule {

    private final KpiClusterReportSingleModuleType type;
    private final KpiClusterReportSingleModulePanelAbstract view;

    public KpiClusterReportSingleModule(final KpiClusterReportSingleModuleType type,
            final KpiClusterReportSingleOutputModel model, final Window window) {
        this.type = type;
        // The anonymous subclass captures the final constructor parameters, so createContent needs
        // no fields of its own.
        this.view = new KpiClusterReportSingleModulePanelAbstract() {
            @Override
            protected void createContent() {
                create(this, type, model, window);
            }
        };
        // Content is built here, before the constructor returns, so a new module always carries
        // its finished charts and tables. Any exception from the calculations escapes from the
        // constructor.
        view.createContent();
    }

    public KpiClusterReportSingleModuleType getType() {
        return type;
    }

    public KpiClusterReportSingleModulePanelAbstract getView() {
        return view;
    }

    private static void create(KpiClusterReportSingleModulePanelAbstract view, KpiClusterReportSingleModuleType type,
            KpiClusterReportSingleOutputModel model, Window window) {
        KpiClusterLosNode losNode = model.getLosNode();
        KpiClusterCalculatorData data = model.getContext().getData();
        KpiClusterReportSingleInput input = model.getInput();
        // The cluster's child units drive the Top N datasets, the unit tables and the subsystem
        // lists used by the calculators.
        List<KpiClusterUnitNode> units = losNode.getChilds();
        KpiClusterKpis kck = KpiClusterKpis.getInstance();
        switch (type) {
            case AVAIL: {
                List<IIndicator> kpis = Arrays.asList(model.getKpis());
                // Chart 0 plots the model's indicators over the intervals for the cluster alone.
                // Chart 1 is the Top N by availability sized by topnAvail, where the ascending
                // flag true goes with the "lowest" title.
                view.addChart(Keys.get("Flota"), KpiClusterAutoUtils.lineChart(KpiClusterAutoUtils.createAvailPlotTitle(model.getKpis()),
                        Keys.get("Valor"), KpiClusterAutoUtils.intervalDataset(data, Arrays.asList(losNode), kpis, false), true));
                IIndicator avail = kck.getAllKpis().get(kck.getAvailIndex());
                view.addChart(Keys.get("Menores_disponibilidades_en_el_periodo"), KpiClusterAutoUtils.barChart(
                        Keys.get("Menores_disponibilidades_en_el_periodo"), Keys.get("Equipo"), avail.getName(),
                        KpiClusterAutoUtils.topNDataset(units, avail, true, input.getTopnAvail()), true, false));
                // The table columns are all the model's indicators, not only availability. It has
                // one row per unit plus a final row for the cluster.
                view.addTable(Keys.get("Datos"), unitsTable(losNode, kpis));
                break;
            }
            case MEAN_TIMES: {
                // The series follow the checkbox order MTBF, MTTR, MTBS, MTTS; with only MTTR and
                // MTTS checked, the chart and table get exactly those two.
                List<IIndicator> kpis = new ArrayList<IIndicator>();
                if (input.hasMtbf()) {
                    kpis.add(kck.getMtbf());
                }
                if (input.hasMttr()) {
                    kpis.add(kck.getMttr());
                }
                if (input.hasMtbs()) {
                    kpis.add(kck.getMtbs());
                }
                if (input.hasMtts()) {
                    kpis.add(kck.getMtts());
                }
                // A null chart when nothing is checked still takes slot 0, so the two bar charts
                // stay at indexes 1 and 2.
                view.addChart(Keys.get("Flota"), kpis.isEmpty() ? null : KpiClusterAutoUtils.lineChart(
                        Keys.get("Indicadores_Tiempos_Medios"), "[h]",
                        KpiClusterAutoUtils.intervalDataset(data, Arrays.asList(losNode), kpis, false), false));
                view.addChart(Keys.get("Menores_MTBFs"), KpiClusterAutoUtils.barChart(Keys.get("Menores_MTBFs"),
                        Keys.get("Equipo"), Keys.MTBF + " [h]",
                        KpiClusterAutoUtils.topNDataset(units, kck.getMtbf(), true, input.getTopnMTBF()), false, false));
                // The flag is false here because this chart shows the largest MTTRs, the opposite
                // of the smallest MTBFs above.
                view.addChart(Keys.get("Mayores_MTTRs"), KpiClusterAutoUtils.barChart(Keys.get("Mayores_MTTRs"),
                        Keys.get("Equipo"), Keys.MTTR + " [h]",
                        KpiClusterAutoUtils.topNDataset(units, kck.getMttr(), false, input.getTopnMTTR()), false, false));
                // It uses the same list as the chart. An empty list gives a table with only the
                // name column.
                view.addTable(Keys.get("Datos"), unitsTable(losNode, kpis));
                break;
            }
            case MIX:
                // The MIX view receives two charts and two tables, hours first and count second.
                createMix(view, model.getContext().getChain(), data, units);
                break;
            case JACK_KNIFE: {
                // The Jack Knife is computed over every unit's subsystem in the accumulated
                // interval; its chart and table are taken from the off-screen panel.
                JackKnifeChartPanel jk = jackKnife(window, model.getContext().getChain(), data, subsystems(units));
                view.addChart(Keys.Jack_Knife, jk.getChart());
                view.addTable(Keys.get("Datos"), jk.getTable());
                break;
            }
            case PARETO: {
                // Both Pareto charts use the corrective failure time and count indicators, largest
                // first, each sized by topnJK. This case adds no table.
                IIndicator time = kck.getAllKpis().get(kck.getFtTimeMcIndex());
                IIndicator count = kck.getAllKpis().get(kck.getFtCountMcIndex());
                view.addChart(Keys.get("Pareto_por_Horas"), input.hasParetoHoras() ? KpiClusterAutoUtils.barChart(
                        Keys.get("Pareto_por_Horas"), Keys.get("Equipo"), Keys.Horas,
                        KpiClusterAutoUtils.topNDataset(units, time, false, input.getTopnJK()), false, false) : null);
                view.addChart(Keys.get("Pareto_por_Cantidad"), input.hasParetoCantidad() ? KpiClusterAutoUtils.barChart(
                        Keys.get("Pareto_por_Cantidad"), Keys.get("Equipo"), Keys.Cantidad,
                        KpiClusterAutoUtils.topNDataset(units, count, false, input.getTopnJK()), false, false) : null);
                break;
            }
            case REL: {
                // The reliability panel is used only to build the chart: updateChart must run
                // after setLosNodes and before getChart.
                KpiClusterLosRelChartPanel rel = new KpiClusterLosRelChartPanel(window);
                rel.setLosNodes(Arrays.asList(losNode));
                rel.updateChart();
                view.addChart(Keys.get("Curva_de_Confiabilidad"), rel.getChart());
                break;
            }
            case FAILURE_MODE:
                createFailureModes(view, model.getContext().getChain(), data, units);
                break;
            case EPM: {
                EpmReportPanel epm = new EpmReportPanel(window, model.getContext().getChain());
                // The EPM result is computed over the units' subsystems in the accumulated
                // interval; updateForm fills the panel before its chart and table are read.
                epm.setData(EpmCalculator.calculate(data.getPropagator(), subsystems(units), data.getAcumInterval()));
                epm.updateForm();
                view.addChart(Keys.get("Efectividad_PM"), epm.getChart());
                view.addTable(Keys.get("Datos"), epm.getTable());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns one subsystem per unit, in unit order.
     */
    static List<Subsystem> subsystems(List<KpiClusterUnitNode> units) {
        List<Subsystem> list = new ArrayList<Subsystem>();
        for (KpiClusterUnitNode unit : units) {
            list.add(unit.getSubsystem());
        }
        return list;
    }

    /**
     * Jack knife de los subsistemas en el intervalo acumulado del cálculo.
     */
    static JackKnifeChartPanel jackKnife(Window window, Chain chain, KpiClusterCalculatorData data, List<Subsystem> ssList) {
        // The dispersion data and the chart both use the same accumulated interval.
        IInterval interval = data.getAcumInterval();
        Map<JackKnifeComparable, DispData> disp = new JackKnifeCalculator().disp(data.getPropagator(), chain, interval, ssList);
        return new JackKnifeChartPanel(window, new JackKnifeChartPanelModel(new JackKnifeDispData(interval, disp)));
    }

    /**
     * Tabla con los valores acumulados de los indicadores para cada activo y el cluster.
     */
    static javax.swing.JTable unitsTable(KpiClusterLosNode losNode, List<IIndicator> kpis) {
        // For indicators [A, B] the columns are Nombre, A, B. A cluster with three units then
        // gives four rows, the cluster itself last.
        String[] columns = new String[kpis.size() + 1];
        columns[0] = Keys.get("Nombre");
        for (int k = 0; k < kpis.size(); k++) {
            columns[k + 1] = kpis.get(k).getName();
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        // The children are copied into a new list, so adding the cluster node changes only this
        // list and not the cluster's own children.
        List<cl.cgs.kpicluster.model.KpiClusterNode> nodes = new ArrayList<cl.cgs.kpicluster.model.KpiClusterNode>(
                losNode.getChilds());
        nodes.add(losNode);
        for (cl.cgs.kpicluster.model.KpiClusterNode node : nodes) {
            Object[] row = new Object[kpis.size() + 1];
            row[0] = node.getName();
            for (int k = 0; k < kpis.size(); k++) {
                // Every value is read at the accumulated-interval index and formatted for its own
                // indicator.
                row[k + 1] = KpiClusterAutoUtils.format(kpis.get(k),
                        KpiClusterAutoUtils.value(node, kpis.get(k), KpiClusterNodeData.ACUM_INTV_INDEX));
            }
            rows.add(row);
        }
        return KpiClusterAutoUtils.table(columns, rows);
    }

    private static void createMix(KpiClusterReportSingleModulePanelAbstract view, Chain chain, KpiClusterCalculatorData data,
            List<KpiClusterUnitNode> units) {
        PluginCalculatorSimpleData mix;
        try {
            // The mix is computed once for the whole chain and then looked up by each unit's
            // subsystem. The checked VisitException is wrapped so it can leave the module
            // constructor.
            mix = MixMaintCalculator.calculate(data.getPropagator(), chain, data.getAcumInterval());
        } catch (VisitException ex) {
            throw new RuntimeException(ex);
        }
        // The first pass is by hours and the second by count. Each pass adds one chart and one
        // table, so chart and table 0 are hours and 1 is count.
        boolean[] hours = {true, false};
        for (boolean isHours : hours) {
            PluginIndicator mc = isHours ? MixMainIndicators.HOURS_MC : MixMainIndicators.COUNT_MC;
            PluginIndicator mp = isHours ? MixMainIndicators.HOURS_MP : MixMainIndicators.COUNT_MP;
            DefaultCategoryDataset dataset = new DefaultCategoryDataset();
            List<Object[]> rows = new ArrayList<Object[]>();
            for (KpiClusterUnitNode unit : units) {
                Map<PluginIndicator, Double> values = mix.getData().get(unit.getSubsystem());
                // A subsystem missing from the result, or an indicator missing for it, counts as
                // 0.
                double vmc = values != null && values.get(mc) != null ? values.get(mc) : 0;
                double vmp = values != null && values.get(mp) != null ? values.get(mp) : 0;
                dataset.addValue(vmc, Keys.get("MC"), unit.getName());
                dataset.addValue(vmp, Keys.get("MP"), unit.getName());
                double total = vmc + vmp;
                // Hours get 2 decimals and counts none. The MC share is the fraction vmc/total, so
                // vmc 30 and vmp 10 pass 0.75 to porcentualFormat with 1 decimal. A total of 0
                // shows "-" instead of dividing by zero.
                rows.add(new Object[]{unit.getName(), RmesNumberFormat.format(isHours ? 2 : 0, vmc),
                    RmesNumberFormat.format(isHours ? 2 : 0, vmp),
                    total > 0 ? RmesNumberFormat.porcentualFormat(1, vmc / total) : "-"});
            }
            String title = isHours ? Keys.Horas : Keys.Cantidad;
            view.addChart(title, KpiClusterAutoUtils.barChart(Keys.get("Mix_de_Mantencion") + " - " + title,
                    Keys.get("Equipo"), title, dataset, false, true));
            view.addTable(title, KpiClusterAutoUtils.table(new String[]{Keys.get("Equipo"), Keys.get("MC"), Keys.get("MP"),
                "% " + Keys.get("MC")}, rows));
        }
    }

    private static void createFailureModes(KpiClusterReportSingleModulePanelAbstract view, Chain chain,
            KpiClusterCalculatorData data, List<KpiClusterUnitNode> units) {
        // The equipment list is whatever KpiClusterUtils.addRecursiveAllList collects from each
        // unit's subsystem, in unit order.
        List<Subsystem> eqList = new ArrayList<Subsystem>();
        for (KpiClusterUnitNode unit : units) {
            KpiClusterUtils.addRecursiveAllList(eqList, unit.getSubsystem());
        }
        Set<TupleType> tts = new HashSet<TupleType>();
        // Only tuple types whose isMc returns true enter the failure-mode analysis.
        for (TupleType tt : TupleType.values()) {
            if (tt.isMc()) {
                tts.add(tt);
            }
        }
        IInterval interval = data.getAcumInterval();
        FailureModesCalculateTask task = new FailureModesCalculateTask(eqList, interval.getFromAsDate(), interval.getToAsDate(),
                chain, tts);
        // run is called directly on the current thread, so the Pareto lists are complete when they
        // are read below.
        task.run();
        // All four Pareto charts are cut to this fixed size; the user's Top N values do not apply
        // here.
        int top = 10;
        // The charts are added in the order mode by hours, mode by count, symptom by hours, cause
        // by hours. This case adds no table.
        view.addChart(Keys.get("Modo") + " - " + Keys.Horas, KpiClusterAutoUtils.barChart(Keys.get("Modo") + " - " + Keys.Horas,
                Keys.Modo_de_Falla, Keys.Horas, KpiClusterAutoUtils.paretoDataset(task.getFmParetoDataList(), true, top), false,
                false));
        view.addChart(Keys.get("Modo") + " - " + Keys.Cantidad, KpiClusterAutoUtils.barChart(Keys.get("Modo") + " - "
                + Keys.Cantidad, Keys.Modo_de_Falla, Keys.Cantidad,
                KpiClusterAutoUtils.paretoDataset(task.getFmParetoDataList(), false, top), false, false));
        view.addChart(Keys.get("Sintoma"), KpiClusterAutoUtils.barChart(Keys.get("Sintoma") + " - " + Keys.Horas,
                Keys.get("Sintoma"), Keys.Horas, KpiClusterAutoUtils.paretoDataset(task.getSymptomParetoDataList(), true, top),
                false, false));
        view.addChart(Keys.get("Causa"), KpiClusterAutoUtils.barChart(Keys.get("Causa") + " - " + Keys.Horas,
                Keys.get("Causa"), Keys.Horas, KpiClusterAutoUtils.paretoDataset(task.getCauseParetoDataList(), true, top),
                false, false));
    }
}
