package cl.cgs.rmes.calculators.statisticshist.notused;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mtbme;
import cl.cgs.rmes.historicCore.indicator.Mtboe;
import cl.cgs.rmes.historicCore.indicator.Mtbs;
import cl.cgs.rmes.historicCore.indicator.Mtti;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;

import java.util.List;

/**
 * Program to call the historic core feature that is provided through its
 * method getValues(Subsystem ss, IInterval interval), so as to obtain its
 * final array of values.
 */
class DefaultHistCoreSimple {

    ISsPropagator hm;
    ISsMetric metric;
    IContainerIndicators container;
    PluginCalculatorSimpleData pluginData;

    /**
     * Parametrized Constructor.
     *
     * @param hm                historic management according to the
     *                          subsystem hierarchy of the equipment.
     * @param metric            builder class of the array of values of
     *                          indicators of a subsystem based on a
     *                          historic handling.
     * @param container         container of founded indicators.
     * @param pluginData        pluggable class for data treatment of
     *                          each indicator in each subsystem.
     */
    DefaultHistCoreSimple(ISsPropagator hm, ISsMetric metric,
                          IContainerIndicators container,
                          PluginCalculatorSimpleData pluginData) {

        this.hm = hm;
        // The metric argument is ignored; the instance always comes from
        // MetricFactory.getMetric().
        this.metric = MetricFactory.getMetric();
        this.container = container;
        this.pluginData = pluginData;
    }

    /**
     * Calculates the data from the historic.
     */
    public double[] getValues(Subsystem ss, IInterval interval) throws CalculateException {

        // The result has one slot per ordered indicator, index i matching
        // container.getPluginIndicator(i).
        int n = container.getOrderIndicatorsArray().length;
        double[] values = new double[n];
        // Must run before the loop so that metric.get(indicator) returns values computed for this
        // subsystem and interval.
        metric.calculate(hm, ss, interval);

        for (int i = 0; i < n; i++) {

            PluginIndicator pi = container.getPluginIndicator(i);
            IIndicator indicator = pi.getIndicator();
            // Weighted average of the children's values for mean time indicators of fraction nodes
            if (Utilities.runningLomasBayas()
                    && ss.getMesNodeType() == MesNodeType.FRACTION
                    && isMeanTimeIndicator(indicator)) {

                // Children must already hold values in pluginData, so the hierarchy has to be
                // visited bottom-up. With no children the value stays 0.
                List<Subsystem> childs = ss.getChilds();
                for (Subsystem child : childs) {
                    double childValue = pluginData.get(child, pi);
                    // Weighted sum, not divided by total impact: children 10 and 20 with impacts
                    // 0.25 and 0.75 give 2.5 + 15 = 17.5.
                    values[i] += childValue * child.getImpact();
                }

            } else {
                // Non-fraction nodes and non-mean-time indicators take the value straight from the
                // shared metric.
                values[i] = metric.get(indicator);
            }
        }

        return values;
    }


    /**
     * True if the indicator belongs to the group of indicators of type medium time.
     */
    private boolean isMeanTimeIndicator(IIndicator indicator) {

        return indicator instanceof Mtbf
                || indicator instanceof Mtbs
                || indicator instanceof Mttr
                || indicator instanceof Mtti
                || indicator instanceof Mtbme
                || indicator instanceof Mtboe;
    }

    /**
     * True if the indicator belongs to the group of percentage-based indicators.
     */
    private boolean isPercentualIndicator(IIndicator indicator) {
        return indicator instanceof Avail
                || indicator instanceof Usage
                || indicator instanceof EffectiveUsage;
    }
}
