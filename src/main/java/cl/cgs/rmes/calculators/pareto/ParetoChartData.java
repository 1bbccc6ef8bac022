/*
 * Holds one subsystem's Pareto figures: a total, an accumulated percentage set by the caller, and
 * per-type values in a map keyed by type name. Entries sort by subsystem nickname. The label that
 * toString returns starts as the subsystem name, can be switched to the nickname by setElementKey
 * and wrapped over lines by divide.
 */
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.components.jfree.utils.RmesChartUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pareto data for a subsystem. Used for charts and reports in Subsystem Pareto
 * reports.
 */
public class ParetoChartData implements Comparable<ParetoChartData> {

    private Subsystem ss;
    private String label; //For printing an divided name
    private Map<String, Double> typeMap;
    private double sumTotal;
    /**
     * Stored only as given; this class never computes it from the other values.
     */
    private double perAccum; // PARETO

    public ParetoChartData(Subsystem ss) {
        this.ss = ss;
        label = ss.getName();
        typeMap = new HashMap<String, Double>();
    }

    /**
     * Gets the Subsystem.
     *
     * @return the Subsystem
     */
    public Subsystem getSubsystem() {
        return ss;
    }

    public double getSumTotal() {
        return sumTotal;
    }

    public void setSumTotal(double sumTotal) {
        this.sumTotal = sumTotal;
    }

    public Map<String, Double> getTypeMap() {
        return typeMap;
    }

    public double getPerAccum() {
        return perAccum;
    }

    public void setPerAccum(double percentajeAccum) {
        this.perAccum = percentajeAccum;
    }

    public String getName() {
        return ss.getName();
    }

    public String getCode() {
        return ss.getNickname();
    }

    @Override
    public int compareTo(ParetoChartData o) {
        return ss.getNickname().compareTo(o.ss.getNickname());
    }

    public void divide(int lines) {
        label = RmesChartUtils.divide(label, lines);
    }

    public void setElementKey(int elementKey) {
        // Key 0 selects the name and any other value the nickname; either way this discards
        // earlier wrapping done by divide.
        label = (elementKey == 0) ? ss.getName() : ss.getNickname();
    }

    public double getTypeValue(String name) {
        // A type with no entry reads as 0, so callers need not seed the map for every type.
        return (typeMap.get(name) != null) ? typeMap.get(name) : 0;
    }

    public void putTypeValue(String name, double value) {
        typeMap.put(name, value);
    }

    @Override
    public String toString() {
        return label;
    }
}
