/*
 * Holds one time-to-repair value, orders instances numerically by it and exposes it through
 * HRPointData as a point that is always valid.
 */
package cl.cgs.rmes.calculators.reliability;

public class TtrData implements Comparable<TtrData>, HRPointData {
    
    private double ttr;
    
    public TtrData() {
    }
    
    public TtrData(double ttr) {
        this.ttr = ttr;
    }
    
    public double getTtr() {
        return ttr;
    }
    
    public void setTtr(double ttr) {
        this.ttr = ttr;
    }
    
    @Override
    public int compareTo(TtrData o) {
        // Double.compare gives a total order, placing NaN above every number and -0.0 below 0.0.
        return Double.compare(this.ttr, o.ttr);
    }
    
    @Override
    public boolean isValid() {
        return true;
    }
    
    @Override
    public double getValue() {
        return ttr;
    }
}
