/*
 * Wraps an interval as a chart category key. Keys are ordered by the interval's start and equal
 * when the wrapped intervals are equal. They are displayed through a label that divide can rewrap.
 */
package cl.cgs.rmes.utilities.components.jfree.utils;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.HashCodeUtils;
import cl.cgs.rmes.utilities.IntervalUtilities;

public class ComparableInterval implements Comparable<ComparableInterval>, RmesChartCategoryPoint {

    private IInterval interval;
    private String label;

    public ComparableInterval(IInterval interval) {
        this.interval = interval;

        // Falls back to IntervalUtilities' text form when the interval has no name.
        label = (interval.getName() != null) ? interval.getName() : IntervalUtilities.toString(interval);
    }

    public IInterval getInterval() {
        return interval;
    }

    @Override
    public int compareTo(ComparableInterval o) {
        // Sorts ascending by start: an interval from 3 compared with one from 7 gives -4, so it
        // comes first.
        return interval.getFrom() - o.interval.getFrom();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o.getClass() != getClass()) {
            return false;
        }
        ComparableInterval oKey = (ComparableInterval) o;
        return interval.equals(oKey.interval);
    }

    @Override
    public int hashCode() {
        // The result is 31 times (217 plus the start's hash) plus the end's hash. The label is
        // left out, so rewrapping it keeps the hash stable.
        int hash = 7;
        hash = 31 * hash + HashCodeUtils.hash(interval.getFrom());
        hash = 31 * hash + HashCodeUtils.hash(interval.getTo());
        return hash;
    }

    @Override
    public void divide(int lines) {
        label = RmesChartUtils.divide(label, lines);
    }

    @Override
    public String toString() {
        return label;
    }

}
