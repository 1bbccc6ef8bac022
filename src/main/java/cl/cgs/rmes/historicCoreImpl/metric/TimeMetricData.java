package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.ide.common.calendar.HistoricMetricType;

/**
 * Mutable pair of a period count and a HistoricMetricType, with a display string, a copy helper
 * and delegation of the calendar type.
 */
public class TimeMetricData {

    private int metricByPeriods;
    private HistoricMetricType metric;

    public TimeMetricData(int metricByPeriods, HistoricMetricType metric) {
        this.metricByPeriods = metricByPeriods;
        this.metric = metric;
    }

    public int getMetricByPeriods() {
        return metricByPeriods;
    }

    public void setMetricByPeriods(int metricByPeriods) {
        this.metricByPeriods = metricByPeriods;
    }

    public HistoricMetricType getMetric() {
        return metric;
    }

    public void setMetric(HistoricMetricType metric) {
        this.metric = metric;
    }

    public String format() {
        // The count comes first, then the type's toString, joined by one space.
        return Integer.toString(this.metricByPeriods) + " " + metric.toString();
    }

    public TimeMetricData duplicate() {
        // The copy is a new object with the same count and the same type reference.
        return new TimeMetricData(this.metricByPeriods, this.metric);
    }

    public int getCalendarType() {
        // A null metric type throws NullPointerException here.
        return metric.getCalendarType();
    }
}
