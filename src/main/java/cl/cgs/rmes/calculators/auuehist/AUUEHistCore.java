/*
 * Computes the metric for one subsystem and interval, then reads availability, usage, effective
 * usage and running coefficient from it. Any NaN or infinite reading is turned into 0.0 before
 * returning.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.CoeficienteDeMarcha;
import cl.cgs.rmes.historicCore.indicator.EffectiveUsage;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

public class AUUEHistCore {

    public static double[] getValues(ISsPropagator hm,  ISsMetric metric, Subsystem ss, IInterval intv) throws CalculateException {
        // Runs before the reads so that they reflect ss and intv.
        metric.calculate(hm, ss, intv);
        // AVAIL
        double avail = metric.get(Avail.getInstance());
        // USAGE
        double usage = metric.get(Usage.getInstance());
        // EFF USAGE
        double effUsage = metric.get(EffectiveUsage.getInstance());
        // Coeficiente marcha
        double failureCostPerformace = metric.get(CoeficienteDeMarcha.getInstance());
        // Arreglando NaN y Infinity
        avail = (Double.isNaN(avail) || Double.isInfinite(avail)) ? 0.0 : avail;
        // For example, a NaN or an infinite usage becomes 0.0, so a returned 0 may mean either a
        // true zero or an undefined value.
        usage = (Double.isNaN(usage) || Double.isInfinite(usage)) ? 0.0 : usage;
        effUsage = (Double.isNaN(effUsage) || Double.isInfinite(effUsage)) ? 0.0 : effUsage;
        failureCostPerformace = (Double.isNaN(failureCostPerformace) || Double.isInfinite(failureCostPerformace)) ? 0.0 : failureCostPerformace;
        // Order matches AVAIL_INDEX 0, USAGE_INDEX 1, EFF_USAGE_INDEX 2 and
        // COEFICIENTE_MARCHA_INDEX 3 in AUUEHistIndicators.
        return new double[]{
                    avail, usage, effUsage, failureCostPerformace
                };
    }
}
