/*
 * Computes reliability, availability and probable failure cost for every subsystem of a chain,
 * taken from a probabilistic calculator passed in by key. Inputs and outputs are positional arrays
 * of keys defined in PluginKeys. Errors come back in the last output slot, not as a thrown
 * exception.
 */
package cl.cgs.histreliability.plugin.delegate;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.fc.ProbFailCostCalculator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.keys.PluginKeys;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmes.probabilistic.PCalculator;

import java.util.HashMap;
import java.util.Map;

public class ReliabilityCalculateService {

    public Map<String, Object> serve(Map<String, Object> params) {
        // The order of the input keys matters: the first value must be the PCalculator.
        String[] inKeys = PluginKeys.PARAMS_PROB_RELIABILITY.CALCULATE.IN;
        String[] outKeys = PluginKeys.PARAMS_PROB_RELIABILITY.CALCULATE.OUT;
        Map<String, Object> out = new HashMap<>();

        try {
            Object[] inValues = new Object[inKeys.length];
            // Every input key must map to a non-null value. For example, a missing key K causes a
            // PluginException with the message "Parametro nulo: K", which the catch block below
            // turns into an error result.
            for (int i = 0; i < inKeys.length; i++) {
                Object value = params.get(inKeys[i]);
                PluginServicesUtils.throwPE(value == null, "Parametro nulo: " + inKeys[i]);
                inValues[i] = value;
            }
            PCalculator pc = (PCalculator) inValues[0];
            Map<Subsystem, Double> mapReliability = new HashMap<>();
            Map<Subsystem, Double> mapAvailability = new HashMap<>();
            Chain chain = pc.getChain();
            Subsystem ssRoot = chain.getRootSubsystem();
            // The post-order walk from the root visits the subsystem tree and records both metrics
            // for each subsystem it reaches, using the same calculator.
            ssRoot.postOrden(new ISubsystemVisitor() {
                @Override
                public void visit(Subsystem ss) {
                    mapReliability.put(ss, pc.getReliability(ss));
                    mapAvailability.put(ss, pc.getAvailability(ss));
                }
            });
            ProbFailCostCalculator pfcc = ProbFailCostCalculator.getInstance();
            // Failure cost is derived from the availability map, so it must run after the
            // traversal has filled that map.
            Map<Subsystem, Double> mapFailCost = pfcc.getAllProbFailCost(chain, mapAvailability);

            out.put(outKeys[0], mapReliability);
            out.put(outKeys[1], mapAvailability);
            out.put(outKeys[2], mapFailCost);
            // The fourth slot holds the error message; null signals success.
            out.put(outKeys[3], null);
        } catch (PluginException e) {
            out.put(outKeys[0], null);
            out.put(outKeys[1], null);
            out.put(outKeys[2], null);
            out.put(outKeys[3], e.getMessage());
        }
        return out;
    }
}
