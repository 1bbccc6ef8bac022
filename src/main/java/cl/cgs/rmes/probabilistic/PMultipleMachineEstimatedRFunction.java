/*
 * Adapts a PMultipleMachine to IFunction by returning getReliability, the values read from its
 * sampled reliability function.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.tools.IFunction;

public class PMultipleMachineEstimatedRFunction implements IFunction {

    private PMultipleMachine pmm;

    public PMultipleMachineEstimatedRFunction(PMultipleMachine pmm) {
        this.pmm = pmm;
    }

    @Override
    public double getValueAt(double x) {
        return pmm.getReliability(x);
    }

}
