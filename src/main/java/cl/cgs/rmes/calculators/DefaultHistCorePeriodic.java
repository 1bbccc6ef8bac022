/*
 * Computes indicator values for one subsystem, both per interval and accumulated over the whole
 * run, into arrays ordered like piList. In periodic mode, getValues has to be called once per
 * interval before getAccValuesAndDurs. Those calls feed the two metric-support accumulators, which
 * the accumulated step then finalizes and installs into the shared metric. The single metric
 * instance is overwritten by each calculate call, so indicator values are read right after it. For
 * fractions in a LomasBayas run, mean-time indicators come from child results already stored in
 * pluginData, so those children need to have been visited earlier.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.Mtb;
import cl.cgs.rmes.historicCore.indicator.Mtt;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.metricRf.FullStopMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.IMetricSupport;
import cl.cgs.rmes.historicCore.metricRf.MacroEventIterator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.ArrayWrapperList;

import java.util.List;

/**
 * Esta implementa el calculo de todos los indicadores que deben ser mostrados
 * en las pantallas de calculo de indicadores.
 */
public class DefaultHistCorePeriodic {

    /**
     * Propagator and metric are shared with the caller; every metric.calculate call replaces the
     * state that metric.get reads.
     */
    ISsPropagator hm;
    ISsMetric metric;
    /**
     * The position of each indicator here is the index used in every result array this class
     * returns.
     */
    List<PluginIndicator> piList;
    PluginCalculatorPeriodData pluginData;

    /**
     * Wraps the array so both constructors work through the same List-based code.
     */
    public DefaultHistCorePeriodic(ISsPropagator hm, ISsMetric metric,
            PluginIndicator[] piArray, PluginCalculatorPeriodData pluginData) {
        this.hm = hm;
        this.metric = metric;
        this.piList = new ArrayWrapperList<>(piArray);
        this.pluginData = pluginData;
    }

    public DefaultHistCorePeriodic(ISsPropagator hm, ISsMetric metric,
            List<PluginIndicator> piList, PluginCalculatorPeriodData pluginData) {
        this.hm = hm;
        this.metric = metric;
        this.piList = piList;
        this.pluginData = pluginData;
    }

    /**
     * Calcula los valores de los indicadores para un Subsistema en un
     * intervalo y acumula los soportes de metrica.
     */
    public double[] getValues(Subsystem ss, IInterval interval,
            IMetricSupport mspAcum, IMetricSupport msoAcum) {
        // Slot i of the result belongs to piList element i; slots start at zero, which the
        // weighted sum below relies on.
        int piCount = piList.size();
        double[] values = new double[piCount];

        // Loads the metric for this one interval, so every metric.get below reads values for this
        // interval only.
        metric.calculate(hm, ss, interval);

        for (int piIndex = 0; piIndex < piCount; piIndex++) {
            PluginIndicator pi = piList.get(piIndex);
            IIndicator indicator = pi.getIndicator();
            // Only in a LomasBayas run, only for FRACTION nodes, and only for Mtb/Mtt indicators;
            // everything else reads the metric directly.
            if (Utilities.runningLomasBayas() && ss.getMesNodeType() == MesNodeType.FRACTION && isMT(indicator)) {
                // Para las fracciones en LomasBayas los tiempos "Medios" Reales
                // no se calculan, sino que se promedian sobre los subsistemas
                // de la fraccion
                List<Subsystem> childs = ss.getChilds();
                for (Subsystem child : childs) {
                    double childValue = pluginData.getValue(child, pi, interval);
                    // Impact-weighted sum of the children's stored values: impacts 0.6 and 0.4
                    // with values 10 and 20 give 0.6*10 + 0.4*20 = 14.
                    values[piIndex] += childValue * child.getImpact();
                }
            } else {
                values[piIndex] = metric.get(indicator);
            }
        }

        // Full-stop supports rebuild from the interval's propagation events; other supports add
        // the matching support of the metric just calculated.
        if (mspAcum instanceof FullStopMetricSupport) {
            // A full-stop support records the interval and replays the subsystem's propagation
            // events over it, rather than adding a precomputed support.
            mspAcum.addInterval(interval);
            MacroEventIterator eiProduction = new MacroEventIterator(hm.getPropagationDataRate(ss), interval);
            eiProduction.iterate(mspAcum);
        } else {
            // Adds the productive support that the metric produced for this interval to the
            // running total.
            mspAcum.accumulate(metric.getMetricSupportProductive());
        }

        if (msoAcum instanceof FullStopMetricSupport) {
            msoAcum.addInterval(interval);
            MacroEventIterator eiProduction = new MacroEventIterator(hm.getPropagationDataRate(ss), interval);
            eiProduction.iterate(msoAcum);
        } else {
            // The operative accumulator takes the operative support.
            msoAcum.accumulate(metric.getMetricSupportOperative());
        }

        return values;
    }

    /**
     * Obtiene los valores acumulados de los indicadores y sus duraciones.
     */
    public double[][] getAccValuesAndDurs(Subsystem ss, IIntervalCutter intervalCutter,
            IMetricSupport mspAcum, IMetricSupport msoAcum) {
        int piCount = piList.size();
        // Row i holds indicator i; column 0 is the accumulated value and column 1 the duration it
        // covers.
        double[][] valuesAndDurs = new double[piCount][2]; // [indicatorIndex][0]:value - [][1]:dur
        // In the Centinela flavor, availability/usage indicators report calendar time as their
        // duration instead of possible time.
        boolean useCalTime = MainConfig.getInstance().getActualFlavor().isCentinela();

        // Periodic cutters accumulate the per-interval supports gathered by getValues; otherwise
        // the metric is recomputed over the full interval.
        if (intervalCutter.isPeriodic()) {
            // Both accumulators are finalized before they are set on the metric, so the metric
            // reads complete totals.
            mspAcum.calculate();
            msoAcum.calculate();
            metric.setMetricSupportProductive(mspAcum);
            metric.setMetricSupportOperative(msoAcum);

            for (int piIndex = 0; piIndex < piCount; piIndex++) {
                PluginIndicator pi = piList.get(piIndex);
                IIndicator indicator = pi.getIndicator();
                if (Utilities.runningLomasBayas() && ss.getMesNodeType() == MesNodeType.FRACTION && isMT(indicator)) {
                    // Para las fracciones en LomasBayas los tiempos Reales
                    // no se calculan, sino que se promedian sobre los subsistemas
                    // de la fraccion
                    List<Subsystem> childs = ss.getChilds();
                    for (Subsystem child : childs) {
                        // Children's accumulated values are weighted by impact, but their
                        // durations are summed without weighting.
                        valuesAndDurs[piIndex][0] += pluginData.getAcumValue(child, pi) * child.getImpact();
                        valuesAndDurs[piIndex][1] += pluginData.getAcumDuration(child, pi);
                    }
                } else {
                    double valueProd = metric.get(indicator);
                    double valueOper = metric.get(indicator);
                    boolean auue = isAUUE(indicator);
                    valuesAndDurs[piIndex][0] = auue ? valueProd : valueOper;
                    // Example: Avail under Centinela takes mspAcum's calendar time; Mtb, or any
                    // indicator outside Centinela, takes msoAcum's possible time.
                    valuesAndDurs[piIndex][1] = auue && useCalTime ? mspAcum.getCalendarTime() : msoAcum.getPossibleTime();
                }
            }
        } else {
            // This branch recomputes over the full interval; the durations below still come from
            // the accumulators passed in.
            IInterval fInterval = intervalCutter.getFullInterval();
            metric.calculate(hm, ss, fInterval);

            for (int piIndex = 0; piIndex < piCount; piIndex++) {
                PluginIndicator pi = piList.get(piIndex);
                IIndicator indicator = pi.getIndicator();
                valuesAndDurs[piIndex][0] = metric.get(indicator);
                valuesAndDurs[piIndex][1] = isAUUE(indicator) && useCalTime ? mspAcum.getCalendarTime() : msoAcum.getPossibleTime();
            }
        }

        return valuesAndDurs;
    }

    /**
     * True for the mean-time indicators that the LomasBayas fraction rule averages over children.
     */
    private boolean isMT(IIndicator indicator) {
        return indicator instanceof Mtb || indicator instanceof Mtt;
    }

    /**
     * True for availability, usage and effective usage, which are the indicators that may use
     * calendar time as duration.
     */
    private boolean isAUUE(IIndicator indicator) {
        return indicator instanceof Avail || indicator instanceof Usage || indicator instanceof EffectiveUsage;
    }

}
