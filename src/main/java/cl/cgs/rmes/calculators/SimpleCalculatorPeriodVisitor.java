/*
 * Computes every plugin indicator over every interval for each visited subsystem, using a
 * DefaultHistCorePeriodic. The results are stored as one PluginPeriodValue per indicator in a
 * PluginCalculatorPeriodData. Both constructors create the metric and the data object, then build
 * the core from the same indicator list and data object. The array constructor wraps its arrays as
 * lists. Callers visit the subsystems and then call getData, which returns the object that has
 * collected every visit.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.MetricSupportFactory;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemSafeVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.calculator.PluginPeriodValue;
import cl.cgs.rmes.utilities.ArrayWrapperList;

import java.util.List;

public class SimpleCalculatorPeriodVisitor implements ISubsystemSafeVisitor
{

    // Fields
    private final ISsMetric metric;
    private final List<IInterval> intvList;
    private final List<PluginIndicator> piList;
    private final DefaultHistCorePeriodic core;
    /**
     * Not final, but the shown code only assigns it in the constructors. The core receives this
     * same object.
     */
    private PluginCalculatorPeriodData pluginData;


    // Constructors
    public SimpleCalculatorPeriodVisitor(ISsPropagator propagator,
                                         IInterval[] intvArray,
                                         PluginIndicator[] piArray)
    {
        this.metric = MetricFactory.getMetric();
        // Wrapping the arrays as lists lets visit use a single path for both constructors.
        this.intvList = new ArrayWrapperList<IInterval>(intvArray);
        this.piList = new ArrayWrapperList<PluginIndicator>(piArray);
        this.pluginData = new PluginCalculatorPeriodData(piArray, intvArray);
        // Values returned by the core are read by position in piList, so the core must be given
        // this same list.
        this.core = new DefaultHistCorePeriodic(propagator, metric, piList, pluginData);
    }

    public SimpleCalculatorPeriodVisitor(ISsPropagator propagator,
                                         List<IInterval> intvList,
                                         List<PluginIndicator> piList)
    {
        this.metric = MetricFactory.getMetric();
        this.intvList = intvList;
        this.piList = piList;
        this.pluginData = new PluginCalculatorPeriodData(piList, intvList);
        this.core = new DefaultHistCorePeriodic(propagator, metric, piList, pluginData);
    }


    // Services
    /**
     * All the calculation information is saved in the inner {@code pluginData}
     * object. At the end of all the calculations call {@code getData}.
     */
    @Override
    public void visit(Subsystem ss) throws VisitException
    {
        double[] values;
        int intvCount = intvList.size();
        int piCount = piList.size();
        // Holds one series per indicator, each sized to the number of intervals.
        PluginPeriodValue[] ppvList = new PluginPeriodValue[piCount];

        // Creates a new PPV for every PI
        for (int piIndex = 0; piIndex < piCount; ++piIndex)
        {
            ppvList[piIndex] = new PluginPeriodValue(intvCount);
        }

        // These two objects are created once per subsystem and passed to every interval's call.
        // Any state the core keeps in them therefore spans that subsystem's intervals in list
        // order and starts fresh for the next subsystem.
        IMetricSupport accbiRate = MetricSupportFactory.create();
        IMetricSupport accbiOthers = MetricSupportFactory.create();

        // Calculates
        PluginPeriodValue ppv;
        for (int intvIndex = 0; intvIndex < intvCount; ++intvIndex)
        {
            IInterval intv = intvList.get(intvIndex);
            // The returned array must have at least piCount entries, one per indicator in piList
            // order.
            values = core.getValues(ss, intv, accbiRate, accbiOthers);

            for (int piIndex = 0; piIndex < piCount; ++piIndex)
            {
                ppv = ppvList[piIndex];
                // Turns per-interval results into per-indicator series. For example, 2 indicators
                // and 3 intervals give three calls returning 2 values each, which fill two series
                // of length 3.
                ppv.put(intvIndex, values[piIndex]);
            }
        }

        // Stores each PPV in the plugin data object for the current Subsystem
        for (int piIndex = 0; piIndex < piCount; ++piIndex)
        {
            ppv = ppvList[piIndex];
            // Each series is stored only after every interval has been computed for this
            // subsystem.
            pluginData.put(ss, piIndex, ppv);
        }
    }

    /**
     * @return the result {@link PluginCalculatorPeriodData} object
     */
    public PluginCalculatorPeriodData getData()
    {
        // Returns the same object the visits fill, so it is only complete after every subsystem
        // has been visited.
        return pluginData;
    }
}
