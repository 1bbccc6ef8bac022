/*
 * Fraction node whose children share the load by impact, or, when minToWork k is positive, act as
 * a k-out-of-n group. With k at 0, reliability and both availabilities combine child values by
 * impact, and MTTR and MTTI are back-solved from MTBF and those availabilities. With k positive,
 * reliability averages Rushdi.rushdi over 1..k, MTBF integrates the estimated reliability curve,
 * and MTTR and MTTI are plain child means.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.probabilisticCore.core.Rushdi;

public class PFraction extends PMultipleMachine {

    /**
     * Zero selects the impact-weighted formulas in every method below.
     */
    private int minToWork = 0;

    public PFraction(Subsystem ss) {
        super(ss);
    }
    
    public void setMinToWork(int minToWork){
        this.minToWork = minToWork;
    }
    
    @Override
    public double getAuxiliarReliability(double t) {
        
        // Weighted sum of child reliabilities; when impacts sum to 1 or more, (1 - sum) times the
        // product is added. Example: R 0.9 and 0.8 with impacts 0.6 each give 1.02 + (-0.2 * 0.72)
        // = 0.876.
        if(getMinToWork() == 0){
            double sum = 0;
            double mult = 1;
            double sumImpacts = 0.0;
            for (PSubsystem pss : children) {
                double rel = pss.getReliability(t);
                sum += rel * pss.getImpact();
                mult *= rel;
                sumImpacts += pss.getImpact();
            }
            return sumImpacts >= 1 ? sum + ((1-sumImpacts) * mult) : sum;
        }
        
        int k = getMinToWork();
        double sumRs = 0;
        // Averages the Rushdi.rushdi results for i = 1..k; the child array is rebuilt on every
        // pass, so child reliabilities are evaluated k times.
        for(int i=1; i<=k ; i++){
            double[] pssr = getChildrenReliabilities(t);
            sumRs += Rushdi.rushdi(pssr, i);
        }
        return k != 0 ? sumRs / k : 0;
    }

    private double[] getChildrenReliabilities(double t) {
        double[] ssR = new double[getChildCount()];
        int i=0;
        for(PSubsystem pss : children)
            ssR[i++] = pss.getReliability(t);
        
        return ssR;
    }
    
    /**
     * Same formulas as getAuxiliarReliability, but over the children's complete reliabilities.
     */
    @Override
    public double getCompleteReliability(double t) {
        if(getMinToWork() == 0){
            double sum = 0;
            double mult = 1;
            double sumImpacts = 0.0;
            for (PSubsystem pss : children) {
                double r = pss.getCompleteReliability(t);
                sum += r * pss.getImpact();
                mult *= r;
                sumImpacts += pss.getImpact();
            }
            return sumImpacts >= 1 ? sum + ((1-sumImpacts) * mult) : sum;
        }
        
        
        int k = getMinToWork();
        double sumRs = 0;
        for(int i=1; i<=k ; i++){
            double[] pssr = getCompleteChildrenReliabilities(t);
            sumRs += Rushdi.rushdi(pssr, i);
        }
        return k != 0 ? sumRs / k : 0;  
    }
    
    private double[] getCompleteChildrenReliabilities(double t) {
        double[] ssR = new double[getChildCount()];
        int i=0;
        for(PSubsystem pss : children)
            ssR[i++] = pss.getCompleteReliability(t);
        
        return ssR;
    }

    @Override
    double getRealMtbf() {
        if(getMinToWork() == 0){
            double totalLambda = 0.0;
            double totalLambdaxTotalImpact = 0.0;
            double totalImpact = 0.0;
            for(PSubsystem pss : children){
                double lambda = pss.getLambda();
                double impacto = pss.getImpact();

                totalLambda += lambda;
                // A child with lambda 0 gives an infinite term; the last term only counts when
                // impacts sum to at least 1, as in getAuxiliarReliability.
                totalLambdaxTotalImpact += (1 / lambda) * impacto;
                totalImpact += impacto;
            }

            // Example: lambdas 0.01 and 0.02 with impacts 0.5 each give 50 + 25 = 75; the
            // correction term is zero because the impacts sum to exactly 1.
            return totalLambdaxTotalImpact + (totalImpact >= 1 ? (1-totalImpact)*(1/totalLambda) : 0);
        }

        // Integrate the estimated reliability function with Simpson's rule
        int n = 100;
        // Area under the curve from 0 up to the current tf, so tf needs to be set by
        // calculateRFunction first.
        return MathUtilities.simpson(estimatedRFunction, 0.0 , tf, n);
    }

    @Override
    double getRealMttr() {
        if(getMinToWork() == 0){
            // Back-solves MTTR from A = MTBF / (MTBF + MTTR); for example, MTBF 100 and A 0.8 give
            // 100 * 0.25 = 25.
            return getMtbf() * (1 / getSimpleFractionAvailability() - 1);
        }else{
            double sum = 0.0;
            for (PSubsystem pss : children) {
                sum += pss.getMttr();
            }

            double n = getChildCount();
            // Zero when there are no children, avoiding 0/0.
            return n > 0 ? sum / n : 0.0;
        }       
    }
    
    double getSimpleFractionAvailability(){
        
        double num1 = 0.0;
        double num2 = 0.0;
        // Unlike the reliability formula, the (1 - sum) * product term is added whatever the
        // impact total.
        double num3 = 1.0;
        
        for(PSubsystem pss : children){            
            double a = getTempAvailability(pss);
            double imp = pss.getImpact();
 
            num1 += a * imp;
            num2 += imp;
            num3 *= a;
        }
        
        double avail = num1 + (1 - num2) * num3;
        return avail;
    }
    
    private double getTempAvailability(PSubsystem pss){
        double pssMtbf = pss.getMtbf();
        double pssMttr = pss.getMttr();
        // A child with non-positive mtbf + mttr counts as always available.
        return pssMtbf + pssMttr > 0 ? pssMtbf / (pssMtbf + pssMttr) : 1.0;
    }
    
    @Override
    double getRealMtti() {
        if(getMinToWork() == 0){
            // Same back-solving as getRealMttr, but using the MTTI availability.
            return getMtbf() * (1 / getSimpleFractionMttiAvailability() - 1);
        }else{
            double sum = 0.0;
            for (PSubsystem pss : children) {
                sum += pss.getMtti();
            }

            double n = getChildCount();
            return n > 0 ? sum / n : 0.0;
        }       
    }
    
    double getSimpleFractionMttiAvailability(){
        
        double num1 = 0.0;
        double num2 = 0.0;
        double num3 = 1.0;
        
        for(PSubsystem pss : children){            
            double a = getTempMttiAvailability(pss);
            double imp = pss.getImpact();
 
            num1 += a * imp;
            num2 += imp;
            num3 *= a;
        }
        
        double mttiAvail = num1 + (1 - num2) * num3;
        return mttiAvail;
    }
    
    private double getTempMttiAvailability(PSubsystem pss){
        double pssMtbf = pss.getMtbf();
        double pssMtti = pss.getMtti();
        return pssMtbf + pssMtti > 0 ? pssMtbf / (pssMtbf + pssMtti) : 1.0;
    }

    @Override
    public MesNodeType getMesNodeType() {
        return MesNodeType.FRACTION;
    }

    @Override
    public int getMinToWork() {
        return minToWork;
    }

    @Override
    public String toString() {
        // Shows the name with minToWork in parentheses.
        return name + " (" + minToWork + ")";
    }

}
