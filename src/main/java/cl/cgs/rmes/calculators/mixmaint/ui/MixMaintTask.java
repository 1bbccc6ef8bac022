/*
 * Runs the mix calculation as an indeterminate task. It propagates the chain's root subsystem over
 * the interval, passes that propagator to MixMaintCalculator, and keeps the result for
 * getPluginData. Chain, interval and selected indicators are read from the context once, in the
 * constructor.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.calculators.mixmaint.MixMaintCalculator;
import cl.cgs.rmes.calculators.mixmaint.MixSelectedIndicators;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Window;
import java.util.Date;

public class MixMaintTask extends IndeterminateMesTask
{
    private PluginLogger logger = PluginServices.getLogger(MixMaintTask.class.getSimpleName());
    private Window parent;
    private Chain chain;
    private IInterval interval;
    private PluginCalculatorSimpleData pluginData;
    private MixSelectedIndicators mixSelectedIndicators;

    public MixMaintTask(Window parent, MixMaintContext context)
    {
        this.parent = parent;
        chain = context.getChain();
        interval = context.getInterval();
        mixSelectedIndicators = context.getSelectedIndicators();
    }

    @Override
    public void run()
    {
        try
        {
            // Start and end times are logged at info level along with the elapsed duration.
            Date initDate = new Date();
            logger.info("Hora de inicio " + initDate);
            Subsystem ssRoot = chain.getRootSubsystem();
            ISsPropagator propagator = PropagatorFactory.createPropagator();
            // Propagation has to finish before calculate, which receives the same propagator.
            propagator.propagate(ssRoot, interval);
            pluginData = MixMaintCalculator.calculate(propagator, chain, interval, mixSelectedIndicators);
            Date endDate = new Date();
            logger.info("Hora de termino " + endDate + " - Duración: " + DurationUtil.getMillisToHoursMinutesSeconds(initDate, endDate));
        }
        catch (Exception ex)
        {
            // A failure is logged at debug level and shown in a dialog. pluginData is assigned
            // only when calculate returns, so getPluginData returns null until a run has
            // succeeded.
            logger.debug("Error en calculo Plugin Mix de Mantencion", ex);
            Utilities.showException(parent, ex);
        }
    }

    public PluginCalculatorSimpleData getPluginData()
    {
        return pluginData;
    }
    
}
