/*
 * Fraction node whose indicators go through PFractionIndicatorCalculator, so impact totals above 1
 * are handled by capped production instead of a correction term. calculate fills availability and
 * MTTI availability from the children's values, then back-solves mttr and mtti from mtbf;
 * getRealMttr and getRealMtti return 0. With minToWork positive, complete reliability averages
 * Rushdi.rushdi over 1..k and MTBF integrates the estimated curve.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.probabilisticCore.core.Rushdi;

public class PFractionRf extends PMultipleMachine {
    
    private int minToWork = 0;
    
    public PFractionRf(Subsystem ss) {
        super(ss);
    }
    
    public void setMinToWork(int minToWork){
        this.minToWork = minToWork;
    }
    @Override
    public int getMinToWork() {
        return minToWork;
    }
    
    @Override
    public MesNodeType getMesNodeType() {
        return MesNodeType.FRACTION;
    }

    /**
     * minToWork is not consulted here; every call goes through the calculator.
     */
    @Override
    double getAuxiliarReliability(double t) {
        int childCount = getChildCount();
        double[] childRel = new double[childCount];
        double[] childImp = new double[childCount];
        for(int i=0; i<childCount ; i++){
            PSubsystem pss = children.get(i);
            childRel[i] = pss.getReliability(t);
            childImp[i] = pss.getImpact();
        }
        
        return PFractionIndicatorCalculator.calculate(childRel, childImp);
    }
    
    @Override
    public void calculate() {
        // mtbf is computed first because mttr and mtti are derived from it below; calculateMttr
        // and calculateMtti are not called.
        calculateRFunction();
        calculateMtbf();
        calculateOperationTime();
      
        int childCount = getChildCount();
        double[] childAvail = new double[childCount];
        double[] childMttiAvail = new double[childCount];
        double[] childImp = new double[childCount];
        for(int i=0; i<childCount ; i++){
            PSubsystem pss = children.get(i);
            childAvail[i] = pss.getAvailability();
            childMttiAvail[i] = pss.getMttiAvailability();
            childImp[i] = pss.getImpact();
        }
        
        availability = PFractionIndicatorCalculator.calculate(childAvail, childImp);
        mttiAvailability = PFractionIndicatorCalculator.calculate(childMttiAvail, childImp);
        // Back-solves from A = MTBF / (MTBF + MTTR); for example, mtbf 100 with availability 0.8
        // gives 25, while an availability of 0 yields infinity.
        mttr = mtbf * (1/availability - 1);
        mtti = mtbf * (1/mttiAvailability - 1);
        
        calculateMaintenanceCost();
    }
    
    @Override
    double getRealMtbf() {
        if (getMinToWork() == 0) {
            double totalLambda = 0.0;
            double totalLambdaxTotalImpact = 0.0;
            double totalImpact = 0.0;
            double sumImpacto = 0;
            for (PSubsystem pss : children) {
                double lambda = pss.getLambda();
                double impacto = pss.getImpact();

                // sumImpacto and totalImpact accumulate the same total.
                sumImpacto += impacto;
                
                totalLambda += lambda;
                totalLambdaxTotalImpact += (1 / lambda) * impacto;
                totalImpact += impacto;
            }
            
            // The closed form applies only while impacts total at most 1.001, so its correction
            // term matters only for totals between 1 and 1.001. Larger totals fall back to
            // integrating the estimated curve from 0 to tf over 100 Simpson intervals.
            if(sumImpacto <= PFractionIndicatorCalculator.IMPACT_LIMIT)
                return totalLambdaxTotalImpact + (totalImpact >= 1 ? (1 - totalImpact) * (1 / totalLambda) : 0);

            int n = 100;
            return MathUtilities.simpson(estimatedRFunction, 0.0, tf, n);
        }
        
        int n = 100;
        return MathUtilities.simpson(estimatedRFunction, 0.0, tf, n);
    }
    
    /**
     * Returns 0; calculate derives mttr directly from availability instead.
     */
    @Override
    double getRealMttr() {
        return 0.0;
    }
    
    @Override
    double getRealMtti() {
        return 0.0;
    }
    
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
        
        
        // k is nonzero here, since the zero case returned above; the result is the mean of
        // Rushdi.rushdi over i = 1..k.
        int k = getMinToWork();
        double sumRs = 0;
        for(int i=1; i<=k ; i++){
            double[] pssr = getCompleteChildrenReliabilities(t);
            sumRs += Rushdi.rushdi(pssr, i);
        }
        return sumRs / k;  
    }
    
    private double[] getCompleteChildrenReliabilities(double t) {
        double[] ssR = new double[getChildCount()];
        int i=0;
        for(PSubsystem pss : children)
            ssR[i++] = pss.getCompleteReliability(t);
        
        return ssR;
    }
}
