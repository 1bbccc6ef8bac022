/*
 * Builds per-period mean-time indicator data for a subsystem over a full interval and a list of
 * sub-intervals. Each calculate overload fills in what its caller left out and passes down to the
 * next. A chain becomes its root subsystem, an interval cutter becomes its full interval and
 * interval list, and a missing container becomes the static default. A new
 * RmesPropagationReckoning is then computed and asked to build period data in the container's
 * indicator order. Callers that already hold a computed reckoning can use the two reckoning
 * overloads and skip propagation.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.calculators.statisticshist.MeanTimesHistIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;

import java.util.List;

/**
 * Represents the Configurable Calculator of Mean Times for a period of time
 */
public class RmesCalculatorMeanTimesHist 
{
    
    //Methods
    public PluginCalculatorPeriodData calculate(Chain c, IIntervalCutter intv) 
            throws RmesPropagationException
    {
        // The full interval and the per-period list both come from the same cutter, and only the
        // chain's root subsystem is passed on.
        return calculate(c.getRootSubsystem(), intv.getFullInterval(), intv.getIntervalList());
    }
    
    public PluginCalculatorPeriodData calculate(Subsystem ss, IInterval fullInterval, List<IInterval> intvList) 
            throws RmesPropagationException
    {
        return calculate(ss, fullInterval, intvList, getContainer());
    }
    
    public PluginCalculatorPeriodData calculate(Subsystem ss, IInterval fullInterval, List<IInterval> intvList, IContainerIndicators container) 
            throws RmesPropagationException
    {
        // A new reckoning is made on each call, and it is calculated before createPeriodData reads
        // from it.
        RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
        reckoning.calculate(ss, fullInterval, intvList);
        
        return calculate(reckoning, container);
    }
    
    public PluginCalculatorPeriodData calculate(RmesPropagationReckoning reckoning) 
            throws RmesPropagationException
    {
        // Does the same as the two-argument overload below, using the default container from
        // getContainer.
        return reckoning.createPeriodData(getContainer().getOrderIndicators());
    }
    
    public PluginCalculatorPeriodData calculate(RmesPropagationReckoning reckoning, IContainerIndicators container) 
            throws RmesPropagationException
    {
        return reckoning.createPeriodData(container.getOrderIndicators());
    }
    
    /**
     * Static, so code without an instance can get the indicator container and its order.
     */
    public static IContainerIndicators getContainer()
    {
        return MeanTimesHistIndicators.getInstance();
    }
    
}
