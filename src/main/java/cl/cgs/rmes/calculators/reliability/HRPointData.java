/*
 * Contract for a single value that can be marked as invalid.
 */
package cl.cgs.rmes.calculators.reliability;

public interface HRPointData {
    public boolean isValid();
    public double getValue();
}
