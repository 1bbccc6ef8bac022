/*
 * Computes real and goal ("meta") production figures from two maps of per-day values over a date
 * interval. A figure is either a daily average (calculate) or a sum over one or more intervals
 * (the accumulated and interval-list methods). Every method walks the days from the start date up
 * to, but not including, the end date, and looks up each day by the exact Date. Results and the
 * start date, end date and interval used are stored in fields for the getters. The null-period
 * flags are raised by the average methods and are never cleared.
 */
package cl.cgs.production.model;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanelVertical;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductionMetric
{
    private static transient PluginLogger logger = PluginServices.getLogger(ProductionMetric.class);
    private IInterval interval;
    private Date from;
    private Date to;
    private Double metaProductionValue;
    private Double realProductionValue;
    /**
     * Keyed by Date, so a value is found only if its key equals the start date plus a whole number
     * of days, including the time of day.
     */
    private Map<Date, Double> realProduction;
    private Map<Date, Double> metaProduction;
    private List<Date> orderedRealProductionDates;
    private List<Date> orderedMetaProductionDates;
    /**
     * Holds the whole interval being averaged when the first missing day was found, not the
     * missing day itself.
     */
    private IInterval nullInterval;
    private IInterval nullIntervalGoal;
    private boolean hasNullPeriods = false;
    private boolean hasNullPeriodsGoal = false;

    /**
     * A null map is replaced by an empty one, so lookups never hit null maps.
     */
    public ProductionMetric(final Map<Date, Double> realProduction, final Map<Date, Double> metaProduction)
    {
        this.realProduction = realProduction == null ? new HashMap<Date, Double>() : realProduction;
        this.orderedRealProductionDates = new ArrayList(this.realProduction.keySet());
        Collections.sort(this.orderedRealProductionDates);
        this.metaProduction = metaProduction == null ? new HashMap<Date, Double>() : metaProduction;
        this.orderedMetaProductionDates = new ArrayList(this.metaProduction.keySet());
        Collections.sort(this.orderedMetaProductionDates);
    }

    public ProductionMetric(final Map<Date, Double> metaProduction)
    {
        // Real production starts empty here, so real figures from this instance are always 0.0.
        realProduction = new HashMap<>();
        this.metaProduction = metaProduction == null ? new HashMap<Date, Double>() : metaProduction;
        orderedMetaProductionDates = new ArrayList(this.metaProduction.keySet());
        Collections.sort(this.orderedMetaProductionDates);

    }

    public void calculate(IInterval interval)
    {
        calculate(interval, false);
    }

    /**
     * With onlyGoals true, realProductionValue keeps whatever it held before and only the goal
     * average is recomputed.
     */
    public void calculate(IInterval interval, boolean onlyGoals)
    {
        this.interval = interval;
        from = interval.getFromAsDate();
        to = interval.getToAsDate();

        if (!onlyGoals) {
            realProductionValue = calculateRealProductionAverage(from, to);
        }
        metaProductionValue = calculateMetaProducionAverage(from, to);
    }

    /**
     * The periods and the overall interval both come from the calendar panel. The goal sum runs
     * before the real sum. On a CalendarException the error is only logged, and the values from
     * any earlier run stay in place.
     */
    public void calculateAccumulated(HistoricCalendarPanelVertical calendarPanel)
    {
        try {
            List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList(true);
            interval = calendarPanel.getSimpleInterval();
            from = interval.getFromAsDate();
            to = interval.getToAsDate();
            calculateAccumulatedMetaProducion(calendarDataList);
            calculateAccumulatedRealProduction(calendarDataList);

        }
        catch (CalendarException ex) {
            logger.error("Error", ex);
        }

    }

    private double calculateMetaProducionAccum(final Date from, final Date to)
    {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        double value = 0.0;

        // The interval is half-open: from 01-01 to 04-01 visits 01-01, 02-01 and 03-01 only.
        // Missing days add nothing.
        for (Date day = start.getTime(); start.compareTo(end) < 0; day = start.getTime()) {
            if (metaProduction.get(day) != null) {
                value += metaProduction.get(day);
            }
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        return value;
    }

    public double calculateRealProductionAccum(final Date from, final Date to)
    {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        double value = 0.0;

        for (Date day = start.getTime(); start.compareTo(end) < 0; day = start.getTime()) {
            if (realProduction.get(day) != null) {
                value += realProduction.get(day);
            }
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        return value;
    }

    /**
     * Sums each interval's goal total and also stores the result as metaProductionValue. An empty
     * list gives 0.0.
     */
    public double calculateAccumulatedMetaProducionByIntervalList(List<IInterval> listIntervals)
    {
        int totalPeriods = listIntervals.size();
        double value = 0.0;
        for (int j = 0; j < totalPeriods; j++) {
            IInterval intervalTemp = listIntervals.get(j);
            value += calculateMetaProducionAccum(intervalTemp.getFromAsDate(), intervalTemp.getToAsDate());
        }
        metaProductionValue = value;
        return metaProductionValue;
    }

    private double calculateRealProductionAverage(final Date from, final Date to)
    {
        int days = 0;
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        double value = 0.0;
        // Averages only over the days that have a value. For example, 10 on day 1, 20 on day 2 and
        // nothing on day 3 give 30 / 2 = 15, and the gap raises hasNullPeriods.
        for (Date day = start.getTime(); start.compareTo(end) < 0; day = start.getTime()) {
            if (realProduction.get(day) != null) {
                value += realProduction.get(day);
                days++;
            }
            else if (realProduction.get(day) == null && !hasNullPeriods) {
                hasNullPeriods = true;
                nullInterval = IntervalFactory.create(from, to);
            }
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        // With no values at all, days becomes 1, so the average is 0.0 rather than a division by
        // zero.
        days = days == 0 ? 1 : days;
        return value / days;
    }

    private double calculateMetaProducionAverage(final Date from, final Date to)
    {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        int days = 0;
        double value = 0.0;

        for (Date day = start.getTime(); start.compareTo(end) < 0; day = start.getTime()) {
            if (metaProduction.get(day) != null) {
                value += metaProduction.get(day);
                days++;
            }
            else if (metaProduction.get(day) == null && !hasNullPeriodsGoal) {
                hasNullPeriodsGoal = true;
                nullIntervalGoal = IntervalFactory.create(from, to);
            }
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        days = days == 0 ? 1 : days;
        return value / days;
    }

    private void calculateAccumulatedMetaProducion(List<HistoricPeriodData> calendarDataList)
    {
        List<IInterval> listIntervals = new ArrayList<IInterval>();
        for (HistoricPeriodData historicPeriodData : calendarDataList) {
            listIntervals.add(historicPeriodData.getInterval());
        }
        calculateAccumulatedMetaProducionByIntervalList(listIntervals);
    }

    public double calculateAccumulatedRealProductionByIntervalList(List<IInterval> listIntervals)
    {
        int totalPeriods = listIntervals.size();
        double value = 0.0;
        for (int j = 0; j < totalPeriods; j++) {
            IInterval intervalTemp = listIntervals.get(j);
            
            value += calculateRealProductionAccum(intervalTemp.getFromAsDate(), intervalTemp.getToAsDate());
        }
        realProductionValue = value;
        return realProductionValue;
    }

    private void calculateAccumulatedRealProduction(List<HistoricPeriodData> calendarDataList)
    {
        List<IInterval> listIntervals = new ArrayList<IInterval>();
        for (HistoricPeriodData historicPeriodData : calendarDataList) {
            listIntervals.add(historicPeriodData.getInterval());
        }
        calculateAccumulatedRealProductionByIntervalList(listIntervals);
    }

    /**
     * Adds the per-interval averages together, so two intervals averaging 10 and 20 store 30 as
     * realProductionValue. Each call can also raise hasNullPeriods.
     */
    public double calculateAverageRealProductionByIntervalList(List<IInterval> listIntervals)
    {
        int totalPeriods = listIntervals.size();
        double value = 0.0;
        for (int j = 0; j < totalPeriods; j++) {
            IInterval intervalTemp = listIntervals.get(j);
            value += calculateRealProductionAverage(intervalTemp.getFromAsDate(), intervalTemp.getToAsDate());
        }
        realProductionValue = value;
        return realProductionValue;
    }

    public Double getMetaProductionValue()
    {
        return metaProductionValue;
    }

    public Double getRealProductionValue()
    {
        return realProductionValue;
    }

    public Date getFrom()
    {
        return from;
    }

    public Date getTo()
    {
        return to;
    }

    public IInterval getInterval()
    {
        return interval;
    }

    public boolean hasNullPeriods()
    {
        return hasNullPeriods;
    }

    public boolean hasNullPeriodsGoal()
    {
        return hasNullPeriodsGoal;
    }

    public IInterval getNullInterval()
    {
        return nullInterval;
    }

    public IInterval getNullIntervalGoal()
    {
        return nullIntervalGoal;
    }
}
