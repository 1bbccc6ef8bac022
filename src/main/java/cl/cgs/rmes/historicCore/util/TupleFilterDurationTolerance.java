/*
 * Drops records whose duration does not exceed a tolerance in hours. Both settings are copied from
 * the propagation configuration once, when the filter is built, and when the tolerance is switched
 * off every record passes. setNode does nothing, so the result depends only on the record.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;

public class TupleFilterDurationTolerance implements TupleFilter
{
    private boolean durationToleranceActive;
    private double durationTolerance;

    public TupleFilterDurationTolerance(Configuration conf)
    {
        durationToleranceActive = conf.getConfigurationPropagation().isDurationToleranceActived();
        durationTolerance = conf.getConfigurationPropagation().getDurationTolerance();
    }

    @Override
    public void setNode(IMesNode node)
    {
    }

    @Override
    public boolean accept(IMesData data)
    {
        if (durationToleranceActive)
        {
            long durInMills = data.getToAsDate().getTime() - data.getFromAsDate().getTime();
            double durInHours = DurationUtil.getMillsToHours(durInMills);

            // The comparison is strict, so a record lasting exactly the tolerance is rejected:
            // with a tolerance of 0.5, a duration of 0.5 hours fails.
            return durInHours > durationTolerance;
        }

        return true;
    }

}
