/*
 * Series node: reliability is the product of the children's reliabilities, and MTBF is the inverse
 * of their summed failure rates. MTTR and MTTI are means of the children's values weighted by
 * failure rate. The root flag only answers isRoot.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;

public class PLinear extends PMultipleMachine {
    
    private boolean root;
    
    public PLinear(Subsystem ss, boolean root) {
        super(ss);
        this.root = root;
    }

    @Override
    public boolean isRoot() {
        return root;
    }
    
    @Override
    public double getAuxiliarReliability(double t) {
        double r = 1.0;
        for(PSubsystem pss : children)
            r *= pss.getReliability(t);
        
        return r;
    }
    
    @Override
    public double getCompleteReliability(double t) {
        double r = 1.0;
        for(PSubsystem pss : children)
            r *= pss.getCompleteReliability(t);
        
        return r;
    }

    @Override
    public double getRealMtbf() {
        double realMtbf = 0.0;
        for(PSubsystem pss: children){
            realMtbf += pss.getLambda();
        }
        // Example: lambdas 0.01 and 0.02 give 1/0.03 ≈ 33.3; the result is 0 when the rates sum to
        // zero.
        return realMtbf != 0 ? 1 / realMtbf : 0;
    }

    @Override
    public double getRealMttr() {
        double sum = 0.0;
        double sumLambdas = 0.0;
        for(PSubsystem pss: children){
            double lambdaChild = pss.getLambda();
            double mttrChild = pss.getMttr();

            sum += mttrChild * lambdaChild;
            sumLambdas += lambdaChild;
        }
        
        // Weights each child's MTTR by how often it fails: MTTR 5 and 10 with lambdas 0.01 and
        // 0.02 give 0.25/0.03 ≈ 8.33.
        return sumLambdas != 0 ? sum / sumLambdas : 0.0;
    }

    @Override
    public double getRealMtti() {
        double sum = 0.0;
        double sumLambdas = 0.0;
        for(PSubsystem pss: children){
            double lambdaChild = pss.getLambda();
            double mttiChild = pss.getMtti();

            sum += mttiChild * lambdaChild;
            sumLambdas += lambdaChild;
        }
        
        return sumLambdas != 0 ? sum / sumLambdas : 0.0;
    }

    @Override
    public MesNodeType getMesNodeType() {
        return MesNodeType.LINEAR;
    }

    @Override
    public int getMinToWork() {
        return 0;
    } 
}
