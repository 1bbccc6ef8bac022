/*
 * Holds topologic impacts in the inherited indicator table and exposes them through
 * CAPCalculatorImpactData, so code written against that interface reads them the same way as
 * statistic results. Direct and total impacts map to the two indicators of
 * CAPCalculatorImpactTopologic, which creates this object with exactly that pair and then fills it
 * during its post-order and pre-order walks.
 */
package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

public class CAPCalculatorImpactTopologicData extends PluginCalculatorSimpleData implements CAPCalculatorImpactData {

    public CAPCalculatorImpactTopologicData(List<PluginIndicator> indList, IInterval interval) {
        super(indList, interval);
    }

    @Override
    public double getImpactDirect(Subsystem ss) {
        return get(ss, CAPCalculatorImpactTopologic.PI_IMPACT_DIRECT);
    }

    @Override
    public void setImpactDirect(Subsystem ss, double impactDirect) {
        put(ss, CAPCalculatorImpactTopologic.PI_IMPACT_DIRECT, impactDirect);
    }

    @Override
    public double getImpact(Subsystem ss) {
        return get(ss, CAPCalculatorImpactTopologic.PI_IMPACT);
    }

    @Override
    public void setImpact(Subsystem ss, double impact) {
        put(ss, CAPCalculatorImpactTopologic.PI_IMPACT, impact);
    }

    /**
     * En la teoria topologica no se considera la confiabilidad, entonces
     * esto devuelve 0.0 siempre.
     *
     * @param ss
     * @return
     */
    @Override
    public double getAvail(Subsystem ss) {
        // Callers that use 1 - getAvail therefore get 1.0 for every subsystem.
        return 0.0;
    }

}
