/*
 * Holds one time-between-failure value in hours, with a flag saying whether it ended in a
 * corrective event. Entries sort by time. As an HRPointData, an entry counts as valid only when
 * the flag is set.
 */
package cl.cgs.rmes.imported.fitter;

import cl.cgs.rmes.calculators.reliability.HRPointData;

public class TbfData implements Comparable<TbfData>, HRPointData {

    private double tbfInHours;
    private boolean mc;

    public TbfData(double tbfInHours, boolean mc) {
        this.tbfInHours = tbfInHours;
        this.mc = mc;
    }

    public void setTbf(double tbfInHours) {
        this.tbfInHours = tbfInHours;
    }

    public void setMc(boolean mc) {
        this.mc = mc;
    }

    public double getTbf() {
        return tbfInHours;
    }

    public boolean isMc() {
        return mc;
    }

    /**
     * Double.compare places NaN after every number and -0.0 before 0.0.
     */
    public int compareTo(TbfData o) {
        return Double.compare(tbfInHours, o.tbfInHours);
    }

    @Override
    public String toString() {
        return tbfInHours + " " + mc;
    }

    public boolean isValid() {
        return isMc();
    }

    public double getValue() {        
        return tbfInHours;
    }
}
