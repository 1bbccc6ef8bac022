/*
 * Contract for report calculators: setConfiguration supplies settings, and calculate walks a chain
 * using a subsystem propagator and an interval cutter. An optional indicator container selects and
 * orders the indicators. The result is per-period data, and any visit failure surfaces as
 * VisitException.
 */
package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.properties.Configuration;

public interface ICalculatorInterface {
    public void setConfiguration(Configuration config);
    public PluginCalculatorPeriodData calculate(ISsPropagator ssProp,Chain chain, IIntervalCutter cutter)  throws VisitException;
    public PluginCalculatorPeriodData calculate(ISsPropagator ssProp,Chain chain, IIntervalCutter cutter, IContainerIndicators configuration)  throws VisitException;
}
