/*
 * Mutable per-subsystem risk record holding failure rate, direct impact and impact. CAPContextRisk
 * reads only the failure rate and the impact, for its X and Y axes; impactDirect is stored but not
 * read there.
 */
package cl.cgs.rmes.calculators.criticalanalysis.context;

public class CAPRiskData {
    private double failureRate;
    private double impactDirect;
    private double impact;

    public CAPRiskData() {
    }
    
    public CAPRiskData(double faulureRate, double impactDirect, double impact) {

        this.failureRate    = faulureRate;
        this.impact         = impact;
        this.impactDirect   = impactDirect;
    }

    public double getFailureRate() {
        return failureRate;
    }

    public void setFailureRate(double failureRate) {
        this.failureRate = failureRate;
    }

    public double getImpact() {
        return impact;
    }

    public void setImpact(double impact) {
        this.impact = impact;
    }

    public double getImpactDirect() {
        return impactDirect;
    }

    public void setImpactDirect(double impactDirect) {
        this.impactDirect = impactDirect;
    }
}
