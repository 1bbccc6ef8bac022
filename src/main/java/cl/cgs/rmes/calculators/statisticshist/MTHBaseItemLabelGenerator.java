/*
 * Builds bar labels for a category chart in which each row key is a plot series naming a subsystem
 * and an indicator, and each column key wraps a time interval. The label shows that indicator's
 * value for the subsystem and interval, followed by a bracketed count read from the matching count
 * indicator in the shared context's period data.
 */
package cl.cgs.rmes.calculators.statisticshist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableInterval;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

public class MTHBaseItemLabelGenerator extends StandardCategoryItemLabelGenerator {
    private MTHContext context;

    public MTHBaseItemLabelGenerator(MTHContext context) {
        this.context = context;
    }

    @Override
    public String generateLabel(CategoryDataset dataset, int row, int column) {
        MTHPlotSerie serie = (MTHPlotSerie) dataset.getRowKey(row);
        Subsystem ss = serie.getSubsystem();
        MTHKpiManager kpimanager = context.getKpiManager();
        PluginIndicator kpi = serie.getKpi();
        PluginIndicator kpiCount = kpimanager.getCountKpi(kpi);
        ComparableInterval xpoint = (ComparableInterval) dataset.getColumnKey(column);
        IInterval intv = xpoint.getInterval();

        PluginCalculatorPeriodData data = context.getPluginCalculatorPeriodData();

        // Both casts truncate toward zero, so the value 12.8 with a count of 3 gives "12 [+1]".
        int value = (int) data.getValue(ss, kpi, intv);
        int count = (int) data.getValue(ss, kpiCount, intv);
        // Counts above one collapse to "+1", so the bracket only tells none, one or several apart.
        String countStr = count == 0 ? "0" : count == 1 ? "1" : "+1";
        return String.format("%s [%s]", value, countStr);
    }
}
