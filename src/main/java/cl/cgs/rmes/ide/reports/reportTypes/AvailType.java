/*
 * Availability report type, kept as one lazily created instance: its constructor reads the title
 * and symbol stored under key "A", draws in red and marks values as percentual, and its metric
 * value is the metric's availability.
 */
package cl.cgs.rmes.ide.reports.reportTypes;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.utilities.TitleGetter;

import java.awt.Color;

public final class AvailType extends APeriodicType
{
    private static AvailType instance;

    public static AvailType getInstance()
    {
        if (instance == null)
            instance = new AvailType();
        return instance;
    }

    private AvailType()
    {
        name = TitleGetter.getTitle("A");
        plotSymbol = "(" + TitleGetter.getSymbol("A") + ")";
        color = Color.red;
        isPercentual = true;
    }

    public Object getMetricValue(ISsMetric metric)
    {
        return metric.getAvailability();
    }
}
