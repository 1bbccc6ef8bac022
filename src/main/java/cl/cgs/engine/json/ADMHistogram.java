/*
 * Holds a histogram as four separate double arrays with bean getters and setters; nothing here
 * checks that their lengths agree.
 */
package cl.cgs.engine.json;

/**
 * Histograma de una serie de valores: límites de clase, conteos, densidades y puntos medios.
 */
public class ADMHistogram {

    private double[] breaks;
    private double[] counts;
    private double[] density;
    private double[] mids;

    public double[] getBreaks() {
        return breaks;
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes to it show up here; the other
     * setters behave the same way.
     */
    public void setBreaks(double[] breaks) {
        this.breaks = breaks;
    }

    public double[] getCounts() {
        return counts;
    }

    public void setCounts(double[] counts) {
        this.counts = counts;
    }

    public double[] getDensity() {
        return density;
    }

    public void setDensity(double[] density) {
        this.density = density;
    }

    public double[] getMids() {
        return mids;
    }

    public void setMids(double[] mids) {
        this.mids = mids;
    }
}
