/*
 * Mutable holder for three per-subsystem values: inoperativity, direct impact and impact. The
 * no-argument constructor leaves all three at 0.0 until the setters run, and the three-argument
 * constructor sets them in that order.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

public class CAPCriticalData {

    private double inoperativity;
    private double impactDirect;
    private double impact;

    public CAPCriticalData() {
    }
    
    public CAPCriticalData(double inoperativity, double impactDirect, double impact) {
        this.inoperativity  = inoperativity;
        this.impactDirect   = impactDirect;
        this.impact         = impact;
    }

    public double getInoperativity() {
        return inoperativity;
    }

    public void setInoperativity(double inoperativity) {
        this.inoperativity = inoperativity;
    }

    public double getImpactDirect() {
        return impactDirect;
    }

    public void setImpactDirect(double impactDirect) {
        this.impactDirect = impactDirect;
    }

    public double getImpact() {
        return impact;
    }

    public void setImpact(double impact) {
        this.impact = impact;
    }
}
