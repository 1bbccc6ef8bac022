/*
 * Wraps a subsystem as a chart category key that is ordered, compared and hashed by its nickname.
 * It displays the subsystem's name, which divide can split over several lines.
 */
package cl.cgs.rmes.utilities.components.jfree.utils;

import cl.cgs.rmes.common.Subsystem;

public class ComparableSubsystem implements Comparable<ComparableSubsystem>, RmesChartCategoryPoint {

    private final Subsystem subsystem;
    private String label;

    public ComparableSubsystem(Subsystem subsystem) {
        this.subsystem = subsystem;
        this.label = subsystem.getName();
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    @Override
    public int compareTo(ComparableSubsystem o) {
        return subsystem.getNickname().compareTo(o.subsystem.getNickname());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o.getClass() != getClass()) {
            return false;
        }
        ComparableSubsystem oKey = (ComparableSubsystem) o;
        return oKey.subsystem.getNickname().equals(this.subsystem.getNickname());
    }

    @Override
    public int hashCode() {
        return subsystem.getNickname().hashCode();
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Starts from the subsystem's name rather than the current label. Each call therefore wraps
     * the original text afresh instead of relying on undoing an earlier split.
     */
    @Override
    public void divide(int lines) {
        label = RmesChartUtils.divide(subsystem.getName(), lines);
    }

}
