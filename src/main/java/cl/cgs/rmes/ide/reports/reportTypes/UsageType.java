/*
 * Usage report type, kept as one lazily created instance: its constructor reads the title and
 * symbol stored under key "U", draws in green and marks values as percentual, and its metric value
 * is the metric's usage.
 */
package cl.cgs.rmes.ide.reports.reportTypes;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.utilities.TitleGetter;

import java.awt.Color;

public class UsageType extends APeriodicType
{
    private static UsageType instance;

    public static UsageType getInstance()
    {
        if (instance == null)
            instance = new UsageType();
        return instance;
    }

    private UsageType()
    {
        name = TitleGetter.getTitle("U");
        plotSymbol = "(" + TitleGetter.getSymbol("U") + ")";
        color = Color.green;
        isPercentual = true;
    }

    public Object getMetricValue(ISsMetric metric)
    {
        return metric.getUsage();
    }
}
