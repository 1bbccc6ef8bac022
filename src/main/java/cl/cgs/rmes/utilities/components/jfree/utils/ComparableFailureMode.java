/*
 * Wraps a failure mode as a chart category key. The key's identity and order come from the mode's
 * code, while its displayed text is the mode's name, which divide can rewrap over several lines.
 */
package cl.cgs.rmes.utilities.components.jfree.utils;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;

public class ComparableFailureMode implements Comparable<ComparableFailureMode>, RmesChartCategoryPoint {

    private final FailureModeRf fm;
    /**
     * Mutable display text returned by toString. equals and hashCode ignore it, so rewrapping the
     * label never changes how the key is matched in a dataset.
     */
    private String label;

    public ComparableFailureMode(FailureModeRf fm) {
        this.fm = fm;
        this.label = fm.getName();
    }

    public FailureModeRf getFailureMode() {
        return fm;
    }

    @Override
    public int compareTo(ComparableFailureMode o) {
        return fm.getCode().compareTo(o.fm.getCode());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o.getClass() != getClass()) {
            return false;
        }
        ComparableFailureMode oKey = (ComparableFailureMode) o;
        return oKey.fm.getCode().equals(this.fm.getCode());
    }

    @Override
    public int hashCode() {
        return fm.getCode().hashCode();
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
