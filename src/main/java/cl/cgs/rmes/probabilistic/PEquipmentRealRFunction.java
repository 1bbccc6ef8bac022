/*
 * Reliability curve of one equipment: delegates to its distribution, or uses exp(-lambda*t) when
 * none is set, e.g. lambda 0.01 at t 100 gives about 0.368.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;

public class PEquipmentRealRFunction implements IFunction {

    private PEquipment eq;
    
    public PEquipmentRealRFunction(PEquipment eq){
        this.eq = eq;
    }
    
    @Override
    public double getValueAt(double t) {
        ARmesDistribution dist = eq.getDistribution();
        
        if(dist != null)
            return dist.getReliability(t);
        
        /* Equipment without distribution: exponential reliability */
        double lambda = eq.getLambda();
        return Math.exp(-lambda*t);
    }
    
}
