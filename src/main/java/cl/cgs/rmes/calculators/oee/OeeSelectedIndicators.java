/*
 * Value holder for an indicator choice map keyed by integer index, plus the performance, quality
 * and instant capacity values given at construction. The map is stored as passed, so changes the
 * caller makes to it show through getSelectedIndicators.
 */
package cl.cgs.rmes.calculators.oee;

import java.util.HashMap;

public class OeeSelectedIndicators {

    private HashMap<Integer, Boolean> selectedIndicators = new HashMap<>();
    private double quality = 0d;
    private double performance = 0d;
    private double instantCapacity = 0.d;

    public OeeSelectedIndicators(HashMap<Integer, Boolean> selectedIndicators, double performance, double quality, double instantCapacity) {
        this.selectedIndicators = selectedIndicators;
        this.performance = performance;
        this.quality = quality;
        this.instantCapacity = instantCapacity;
    }

    public HashMap<Integer, Boolean> getSelectedIndicators() {
        return selectedIndicators;
    }

    public double getQuality() {
        return quality;
    }

    public double getPerformance() {
        return performance;
    }

    public double getInstantCapacity() {
        return instantCapacity;
    }

}
