/*
 * Represents one category of the failure mode chart: the axis label plus the item id, failure mode
 * and per-subsystem hour and frequency maps taken from an FmParetoData. Identity rests on the id
 * alone, since equals, hashCode and compareTo all use it, while toString returns the label shown
 * on the axis.
 */
package cl.cgs.rmes.utilities.chart.ui.failuremode;

import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;

import java.util.Map;

public class FailureModePoint implements Comparable<FailureModePoint> {

    /**
     * The only mutable field; changing it changes toString but not equality or ordering.
     */
    private String xLabel;
    private final String id;
    private final FailureModeRf failureMode;
    private final Map<Subsystem, Double> ssToAcumHours;
    private final Map<Subsystem, Integer> ssToAcumFreq;

    public FailureModePoint(String label, FmParetoData fmParetoData) {
        this.xLabel = label;
        // The id must be non-null, because equals, hashCode and compareTo call methods on it.
        this.id = fmParetoData.getId();
        this.failureMode = fmParetoData.getFm();
        this.ssToAcumHours = fmParetoData.getSsToAcumHours();
        this.ssToAcumFreq = fmParetoData.getSsToAcumFreq();
    }

    public String getxLabel() {
        return xLabel;
    }

    public void setxLabel(String value) {
        this.xLabel = value;
    }

    public String getId() {
        return id;
    }

    public FailureModeRf getFailureMode() {
        return failureMode;
    }

    public Map<Subsystem, Double> getSsToAcumHours() {
        return ssToAcumHours;
    }

    public Map<Subsystem, Integer> getSsToAcumFreq() {
        return ssToAcumFreq;
    }

    @Override
    public String toString() {
        return xLabel;
    }

    /**
     * Orders points by id text, not by value, so this order differs from the Pareto order of the
     * chart.
     */
    @Override
    public int compareTo(FailureModePoint o) {
        return id.compareTo(o.getId());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FailureModePoint) {
            FailureModePoint oPoint = ((FailureModePoint) obj);
            return id.equals(oPoint.getId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();

    }
}
