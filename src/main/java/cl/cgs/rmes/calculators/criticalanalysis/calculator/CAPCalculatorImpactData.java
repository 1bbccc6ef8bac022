package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Subsystem;

/**
 * Acceso a los impactos y disponibilidades de los subsistemas.
 */
public interface CAPCalculatorImpactData {

    public void setImpactDirect(Subsystem ss, double impactDirect);

    public double getImpactDirect(Subsystem ss);

    public void setImpact(Subsystem ss, double impact);

    public double getImpact(Subsystem ss);

    public double getAvail(Subsystem ss);
}
