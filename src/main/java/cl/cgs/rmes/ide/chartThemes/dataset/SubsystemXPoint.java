package cl.cgs.rmes.ide.chartThemes.dataset;

import cl.cgs.rmes.common.Subsystem;

/**
 * X point for a sub-system, ordered by its comparable value or, when that is
 * not set, by the sub-system nickname
 */
public class SubsystemXPoint implements Comparable<SubsystemXPoint> {
    
    private int index;
    
    private Subsystem ss;
    
    private double comparableValue;
    
    public SubsystemXPoint(Subsystem ss) {
        this.ss = ss;
        // NaN means no value is set, so ordering falls back to the nickname.
        comparableValue = Double.NaN;
    }
    
    public SubsystemXPoint(int index, Subsystem ss, double comparableValue) {
        this.index = index;
        this.ss = ss;
        this.comparableValue = comparableValue;
    }
    
    public int getIndex() {
        return index;
    }
    
    public Subsystem getSubsystem() {
        return ss;
    }
    
    public double getComparableValue() {
        return comparableValue;
    }
    
    public void setComparableValue(double comparableValue) {
        this.comparableValue = comparableValue;
    }
    
    @Override
    public int compareTo(SubsystemXPoint o) {
        // If either point's value is set, Double.compare orders by value and puts NaN last;
        // points without a value are ordered among themselves by nickname.
        if (!Double.isNaN(comparableValue) || !Double.isNaN(o.getComparableValue()))
            return Double.compare(this.comparableValue, o.getComparableValue());
        else
            return this.ss.getNickname().compareTo(o.ss.getNickname());
    }
    
    @Override
    public String toString() {
        // Shows the index, which is 0 for points built with the one-argument constructor.
        return Integer.toString(index);
    }
}
