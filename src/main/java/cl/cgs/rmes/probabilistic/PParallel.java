/*
 * Computes the measures for a parallel group in which one working child out of two or three is
 * enough. In the non-repairable mode, reliability and MTBF follow inclusion–exclusion over the
 * children, and MTTR is the smallest child value. In the repairable mode, setValues builds the
 * rates, steady-state probabilities and roots once, and reliability, MTBF and MTTR come from that
 * model. MTTI is the smallest child MTTI in both modes, and any child count other than 2 uses the
 * three-child formulas.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.interfacesRf.MesReparaibleType;
import cl.cgs.rmes.historicCore.interfacesRf.Reparaible;

public class PParallel extends PMultipleMachine implements Reparaible {



    /**
     * Chooses between the inclusion–exclusion formulas and the Markov model, and starts as
     * non-repairable.
     */
    private MesReparaibleType reparaible = MesReparaibleType.No_Reparaible;

    public PParallel(Subsystem ss) {
        super(ss);
    }

     @Override
     public double getAuxiliarReliability(double t){
        if (reparaible == MesReparaibleType.No_Reparaible){
            double ra, rb, rc, rs;
            if (getChildCount() == 2) {
                ra = children.get(0).getReliability(t);
                rb = children.get(1).getReliability(t);   
                // The group works if at least one child works, so 0.9 and 0.8 give 0.9 + 0.8 −
                // 0.72 = 0.98.
                rs = ra + rb -(ra*rb);
            }
            else {
                ra = children.get(0).getReliability(t);
                rb = children.get(1).getReliability(t); 
                rc = children.get(2).getReliability(t);    
                // Three children at 0.9 each give 0.999.
                rs = ra + rb + rc -(ra*rb) -(ra*rc) - (rb*rc) + (ra*rb*rc);
            }
            
            return rs;
        }
        else {
            // The model is built on first use only.
            setValues();
            return getReparaibleReliability(t);
        }
    }


    @Override
    public double getCompleteReliability(double t) {
        // Uses the same formulas as getAuxiliarReliability, applied to the children's complete
        // reliability.
        if (reparaible == MesReparaibleType.No_Reparaible){

            double ra, rb, rc, rs;
            if (getChildCount() == 2) {
                ra = children.get(0).getCompleteReliability(t);
                rb = children.get(1).getCompleteReliability(t);
                rs = ra + rb -(ra*rb);
            }
            else {
                ra = children.get(0).getCompleteReliability(t);
                rb = children.get(1).getCompleteReliability(t);
                rc = children.get(2).getCompleteReliability(t);
                rs = ra + rb + rc -(ra*rb + ra*rc + rb*rc) + (ra*rb*rc);
            }
            
            return rs;
        }
        else {
            setValues();
            return getReparaibleReliability(t);
        }
        
    }

    @Override
    public double getRealMtbf(){
        if (reparaible == MesReparaibleType.No_Reparaible){
            if (getChildCount() == 2) {
            double la = children.get(0).getLambda();
            double lb = children.get(1).getLambda();
            // Gives the expected time until both exponential units fail; la = lb = 0.01 gives 100
            // + 100 − 50 = 150.
            return (1 / la) + (1 / lb) - (1/(la + lb));
            }
            else {
                double la = children.get(0).getLambda();
                double lb = children.get(1).getLambda();
                double lc = children.get(2).getLambda();
                return (1 / la) + (1 / lb) + (1 / lc) - (1/(la + lb)) - (1/(la + lc)) - (1/(lb + lc)) +  (1/(la + lb + lc));
            }
            
        }
        else {
            setValues();
            // MTBF = (1 − pD)·MTTR/pD, where pD is the probability that every unit has failed. Two
            // children with λ = 0.01 and mu = 0.5 give pD = 0.0008/1.0408 and getRealMttr =
            // 1/(0.5·2) = 1, so MTBF = 1300.
            return ((1 - steadyStateProbability[nstates])*getRealMttr())/(steadyStateProbability[nstates]);
        }
    }


      @Override
    public double getRealMttr(){
         if (reparaible == MesReparaibleType.No_Reparaible){
             if (getChildCount() == 2) {
                double ma = children.get(0).getMttr();
                double mb = children.get(1).getMttr();
                if (ma < mb) return ma;
                else return mb;
             }
             else {
                double ma = children.get(0).getMttr();
                double mb = children.get(1).getMttr();
                double mc = children.get(2).getMttr();
                double min = ma;
                if (mb < min) min = mb;
                if (mc < min) min = mc;
                return min;
             }

        }
        else {
            setValues();
            // Multiplies mu by the state count and returns 0 if that product is not positive.
            double den = mu*nstates;
            return (den > 0) ? 1/den: 0;
        }
    }

    @Override
    public double getRealMtti(){
        // Ignores the repairable mode and always takes the smallest child MTTI.
        if (getChildCount() == 2) {
            double ma = children.get(0).getMtti();
            double mb = children.get(1).getMtti();
            if (ma < mb) return ma;
            else return mb;
         }
         else {
            double ma = children.get(0).getMtti();
            double mb = children.get(1).getMtti();
            double mc = children.get(2).getMtti();
            double min = ma;
            if (mb < min) min = mb;
            if (mc < min) min = mc;
            return min;
         }
    }

    @Override
    public MesNodeType getMesNodeType() {
        return MesNodeType.PARALLEL;
    }

    @Override
    public int getMinToWork() {
        // setFailureAndRepairRates reads this value as k.
        return 1;
    }

    @Override
    public MesReparaibleType getReparaible() {
        return reparaible;
    }

    @Override
    public void setReparaible(MesReparaibleType reparaible) {
        this.reparaible = reparaible;
    }

    private void setValues() {
         // The rates must be set before the probabilities and roots, since both read them.
         if (!setted) {
            setFailureAndRepairRates();
            setsteadyStateProbability();
           setRootsOfPolynomial();
           setted = true;
        }
    }


}
