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
        // Only this point's value is checked: if it is set but the other's is NaN, Double.compare
        // puts NaN last; mixing both kinds gives an inconsistent order.
        if (!Double.isNaN(comparableValue))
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
