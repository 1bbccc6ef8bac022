/*
 * Wraps a mean-times chart for the selected configuration in a Swing ChartPanel and adds the list
 * name as a subtitle. RceMeanTimes only delegates to getChart.
 */
package cl.cgs.rce.gui.chartPanel;

import cl.cgs.rce.gui.RceInputData;
import cl.cgs.rce.ui.chart.RceMeanTimesChartNoMes;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.title.TextTitle;

public final class RceMeanTimesChartPanel {

    public ChartPanel RceMeanTimes(RceInputData rid, final Window parent) {

        return getChart(rid, parent);

    }

    public ChartPanel getChart(RceInputData rid, final Window parent) {
        Subsystem config = rid.getRceUiData().getConfigSelected();
        String subtitle = rid.getRceUiData().getListName();
        IIntervalCutter ic = rid.getRceUiData().getIntervalCutter();
        // The raw indicator list is assigned to a List of Integer without a check, so non-Integer
        // elements fail only inside the chart code.
        List<Integer> indicators = rid.getRceUiData().getMeanTimesIndList();
        String title = Utilities.getString("MTBF_MTTR");
        PluginCalculatorPeriodData pdHistStat = rid.getPluginDataHistStat();
        // The chart creator expects a list of configurations. This one always holds just the
        // selected configuration, so a null selection becomes a single null element.
        List<Subsystem> listConfig = new ArrayList<Subsystem>();
        listConfig.add(config);
        RceMeanTimesChartNoMes chartCreator = new RceMeanTimesChartNoMes(
                pdHistStat, listConfig, ic, null, title, indicators);

        ChartPanel chartMeanTimes = new ChartPanel(chartCreator.getChart());
        // The subtitle is added after the chart is created, to the same chart object the panel
        // shows.
        chartMeanTimes.getChart().addSubtitle(new TextTitle(subtitle));

        return chartMeanTimes;
    }
}
