/*
 * Adapts a PMultipleMachine to IFunction by returning its getAuxiliarReliability, which
 * calculateRFunction passes to PDiscreteRFunction for sampling.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.tools.IFunction;

public class PMultipleMachineAuxiliarRFunction implements IFunction {

   private PMultipleMachine pmm;

    public PMultipleMachineAuxiliarRFunction(PMultipleMachine pmm) {
        this.pmm = pmm;
    }

    @Override
    public double getValueAt(double x) {
        return pmm.getAuxiliarReliability(x);
    }



}
