/*
 * Defines the indicator calculations, with each subclass supplying its KPI list through getKpis.
 * The period overloads reduce step by step to a root subsystem, a full interval and a list of
 * intervals. They run a fresh propagation reckoning and then build period data for the KPIs. The
 * simple variant computes over the full interval only.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.List;

public abstract class RmesCalculator {

    public abstract List<PluginIndicator> getKpis();

    public PluginCalculatorPeriodData calculate(Chain chain, IIntervalCutter in) throws RmesPropagationException {
        // Takes the root from the chain and both the full interval and the interval list from the
        // cutter.
        return calculate(chain.getRootSubsystem(), in.getFullInterval(), in.getIntervalList());
    }

    public PluginCalculatorPeriodData calculate(Subsystem root, IInterval fullInterval,
            List<IInterval> intervals) throws RmesPropagationException {
        // Uses the subclass's default KPIs.
        return calculate(root, fullInterval, intervals, getKpis());
    }

    public PluginCalculatorPeriodData calculate(Subsystem root, IInterval fullInterval,
            List<IInterval> intervals, List<PluginIndicator> kpis) throws RmesPropagationException {

        // Each call propagates from scratch; calculate must run before createPeriodData can read
        // its results.
        RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
        reckoning.calculate(root, fullInterval, intervals);

        return calculate(reckoning, kpis);
    }

    /**
     * Lets a caller reuse a reckoning that has already been calculated.
     */
    public PluginCalculatorPeriodData calculate(RmesPropagationReckoning reckoning) throws RmesPropagationException {
        return reckoning.createPeriodData(getKpis());
    }

    public PluginCalculatorPeriodData calculate(RmesPropagationReckoning reckoning, List<PluginIndicator> kpis) throws RmesPropagationException {
        return reckoning.createPeriodData(kpis);
    }

    public PluginCalculatorSimpleData calculateSimple(Chain chain, IInterval fullInterval)
            throws RmesPropagationException {

        return calculateSimple(chain.getRootSubsystem(), fullInterval);
    }

    public PluginCalculatorSimpleData calculateSimple(Subsystem root, IInterval fullInterval) throws RmesPropagationException {
        RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
        // Computes over the full interval alone, without sub-intervals, then builds simple data.
        reckoning.calculate(root, fullInterval);

        return reckoning.createSimpleData(getKpis());
    }

}
