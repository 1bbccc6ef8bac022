/*
 * Holds one subsystem's availability, effective usage, MTBF and MTTR values, which
 * CkpiCalculator.calculate fills from the metric after each visit. Each value is a double that
 * stays 0.0 until its setter is called.
 */
package cl.cgs.rmes.calculators.ckpicustom;

import cl.cgs.rmes.common.Subsystem;

public class CkpiIndicators {

    /* sub-sistema al cual corresponden este conjunto de indicadores */
    private Subsystem ss;

    /* indicadores principales */
    private double availValue;
    private double usageEffValue;
    private double mtbfValue;
    private double mttrValue;

    /**
     * @param ss subsistema correspondiente a estos indicadores
     */
    public CkpiIndicators(Subsystem ss) {
        this.ss = ss;
    }
    
    public Subsystem getSubsystem() {
        return ss;
    }

    public double getAvailValue() {
        return availValue;
    }

    /**
     * The setters take any double without checks, so a value read back is exactly the one the
     * metric produced.
     */
    public void setAvailValue(double availValue) {
        this.availValue = availValue;
    }

    public double getUsageEffValue() {
        return usageEffValue;
    }

    public void setUsageEffValue(double usageEffValue) {
        this.usageEffValue = usageEffValue;
    }

    public double getMtbfValue() {
        return mtbfValue;
    }

    public void setMtbfValue(double mtbfValue) {
        this.mtbfValue = mtbfValue;
    }

    public double getMttrValue() {
        return mttrValue;
    }

    public void setMttrValue(double mttrValue) {
        this.mttrValue = mttrValue;
    }
    
}
