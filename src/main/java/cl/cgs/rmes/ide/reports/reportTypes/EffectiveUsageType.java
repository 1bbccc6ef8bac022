/*
 * Report type for usage relative to availability, drawn in blue as a percentage under the "UE"
 * title and symbol, and served as one lazily created instance.
 */
package cl.cgs.rmes.ide.reports.reportTypes;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.utilities.TitleGetter;

import java.awt.Color;

public class EffectiveUsageType extends APeriodicType
{
    private static EffectiveUsageType instance;

    public static EffectiveUsageType getInstance()
    {
        if (instance == null)
            instance = new EffectiveUsageType();
        return instance;
    }

    private EffectiveUsageType()
    {
        name = TitleGetter.getTitle("UE");
        plotSymbol = "(" + TitleGetter.getSymbol("UE") + ")";
        color = Color.blue;
        isPercentual = true;
    }

    public Object getMetricValue(ISsMetric metric)
    {
        double avail = metric.getAvailability();
        double usage = metric.getUsage();
        // Divides usage by availability and boxes the result as a Double, so usage 0.6 and
        // availability 0.8 give 0.75; an availability equal to 0.0 returns 0.0 instead of
        // dividing, which would give Infinity or NaN.
        return (Double.compare(avail, 0.0) != 0) ? usage / avail : 0.0;
    }
}
