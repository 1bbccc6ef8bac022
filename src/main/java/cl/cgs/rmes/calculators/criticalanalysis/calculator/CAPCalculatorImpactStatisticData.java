/*
 * Stores statistic impacts in the indicator table inherited from PluginCalculatorSimpleData and
 * exposes them through CAPCalculatorImpactData, so the reliability pass and the impact visitor
 * share one object. Direct and total impacts go under the two indicators of
 * CAPCalculatorImpactStatistic, which builds this object with exactly that pair, while
 * availabilities come from a separate map.
 */
package cl.cgs.rmes.calculators.criticalanalysis.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;
import java.util.Map;

public class CAPCalculatorImpactStatisticData extends PluginCalculatorSimpleData implements CAPCalculatorImpactData {

    /**
     * Availability per subsystem, supplied by the caller (the operMap of
     * CAPCalculatorImpactStatistic) and only read here.
     */
    private Map<Subsystem, Double> availMap;

    public CAPCalculatorImpactStatisticData(List<PluginIndicator> indList, IInterval interval, Map<Subsystem, Double> availMap) {
        super(indList, interval);
        this.availMap = availMap;
    }

    @Override
    public double getImpactDirect(Subsystem ss) {
        return get(ss, CAPCalculatorImpactStatistic.PI_IMPACT_DIRECT);
    }

    @Override
    public void setImpactDirect(Subsystem ss, double impactDirect) {
        put(ss, CAPCalculatorImpactStatistic.PI_IMPACT_DIRECT, impactDirect);
    }

    @Override
    public double getImpact(Subsystem ss) {
        return get(ss, CAPCalculatorImpactStatistic.PI_IMPACT);
    }

    @Override
    public void setImpact(Subsystem ss, double impact) {
        put(ss, CAPCalculatorImpactStatistic.PI_IMPACT, impact);
    }

    @Override
    public double getAvail(Subsystem ss) {
        // The map value is unboxed, so a subsystem with no entry, or a null map, raises
        // NullPointerException.
        return availMap.get(ss);
    }
}
