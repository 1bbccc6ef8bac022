/*
 * Picks the availability/usage KPI list according to the active flavor.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicators;
import cl.cgs.rmes.calculators.auuehist.AUUEHistIndicatorsCentinelaMuelle;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

public class RmesCalculatorAuue extends RmesCalculator {

    @Override
    public List<PluginIndicator> getKpis() {
        // The Centinela Muelle flavor gets its own container; every other flavor uses the general
        // one.
        Flavor flavor = MainConfig.getInstance().getActualFlavor();
        if (flavor.isCentinelaMuelle()) {
            return AUUEHistIndicatorsCentinelaMuelle.getInstance().getOrderIndicators();
        } else {
            return AUUEHistIndicators.getInstance().getOrderIndicators();
        }
    }

}
