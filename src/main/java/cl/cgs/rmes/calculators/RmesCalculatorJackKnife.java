/*
 * Builds per-subsystem dispersion data for one interval: the MC count (cast to int) and the MTTR,
 * keyed by a comparable subsystem wrapper. Each method first propagates over the whole chain from
 * its root. If propagation fails, the stack trace is printed and null is returned, so callers must
 * check for null.
 */
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparableSubsystem;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationReckoning;
import cl.cgs.rmes.resources.Utilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RmesCalculatorJackKnife {

    public Map<JackKnifeComparable, DispData> disp(Chain chain, IInterval interval) {
        try {
            Subsystem ssRoot = chain.getRootSubsystem();
            RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
            reckoning.calculate(ssRoot, interval);

            Map<JackKnifeComparable, DispData> dispMap = new HashMap<>();

            // This overload reports every subsystem reachable from the root.
            List<Subsystem> ssList = Utilities.getSubsystemList(ssRoot);
            for (Subsystem ss : ssList) {
                IMetric metric = reckoning.getMetric(ss, interval);
                // The cast to int drops any fractional part of the MC count.
                dispMap.put(new JackKnifeComparableSubsystem(ss),
                        new DispData((int) metric.getMcCount(), metric.getMttr()));
            }

            return dispMap;
        } catch (RmesPropagationException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * This overload still propagates the whole chain but reports only the subsystems given in
     * ssList.
     */
    public Map<JackKnifeComparable, DispData> disp(Chain chain, IInterval interval, List<Subsystem> ssList) {
        try {
            Subsystem ssRoot = chain.getRootSubsystem();
            RmesPropagationReckoning reckoning = new RmesPropagationReckoning();
            reckoning.calculate(ssRoot, interval);

            Map<JackKnifeComparable, DispData> dispMap = new HashMap<>();
            for (Subsystem ss : ssList) {
                IMetric metric = reckoning.getMetric(ss, interval);
                dispMap.put(new JackKnifeComparableSubsystem(ss),
                        new DispData((int) metric.getMcCount(), metric.getMttr()));
            }

            return dispMap;
        } catch (RmesPropagationException ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
