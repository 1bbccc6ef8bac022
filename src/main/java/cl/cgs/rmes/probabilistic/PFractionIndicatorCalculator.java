/*
 * Combines child indicators, such as reliabilities or availabilities, weighted by impacts into one
 * fraction indicator. It picks a method by impact total and child count: plain weighted sum, exact
 * enumeration of up/down states, a closed formula, or Monte Carlo sampling. The enumeration and
 * sampling paths credit a set of working children with the sum of their impacts capped at 1.
 */
package cl.cgs.rmes.probabilistic;

import cl.cgs.rmes.utilities.math.BinaryPermutation;

import java.util.Random;

/**
 * Combines child indicators weighted by their impacts for fraction nodes.
 */
public final class PFractionIndicatorCalculator {
    
    /**
     * Enumeration cost doubles with each child; 9 children give 512 states.
     */
    public static final int CHILDREN_LIMIT = 9; // Combinations : 512
    public static final double IMPACT_LIMIT = 1.001;
    private static final double ALG_IMPACT_LIMIT = 1.05;
    
    private PFractionIndicatorCalculator() {
    }
    
    public static double calculate(double[] childIndicator, double[] childImp){
        int n = childIndicator.length;
        double sumRi = 0.0;
        double sumImpacts = 0.0;
        for(int i=0; i<n ; i++){
            sumImpacts += childImp[i];
            sumRi += childIndicator[i] * childImp[i];
        }
        
        // Up to an impact total of 1.001 the plain weighted sum is used; above that, exact
        // enumeration up to 9 children, then the closed formula below 1.05, and Monte Carlo
        // beyond.
        if (sumImpacts <= IMPACT_LIMIT)
            return sumRi;
        else if (n <= CHILDREN_LIMIT)
            return full(childIndicator, childImp);
        else if (sumImpacts < ALG_IMPACT_LIMIT)
            return formula(childIndicator, childImp);
        else
            return aprox(childIndicator, childImp);
    }
    
    /**
     * Sums, over each up/down state from BinaryPermutation, the state's probability times its
     * capped production. Example: indicators 0.9 and 0.8 with impacts 0.6 each give 0.72*1 +
     * 0.18*0.6 + 0.08*0.6 = 0.876.
     */
    public static double full(double[] childIndicator, double[] childImp){
        BinaryPermutation p = new BinaryPermutation(childIndicator.length);
        byte[] permutation = null;
        
        double sum = 0.0;
        while((permutation = p.next()) != null){
            double left = getEventProb(permutation, childIndicator);
            double right = getProduction(permutation, childImp);
            sum += left * right;
        }       
        return sum >= 1.0 ? 1.0 : sum;
    }
    
    /**
     * Draws 100 states per child, each child up with probability equal to its indicator, and
     * averages the capped production; an unseeded Random makes results vary between calls.
     */
    public static double aprox(double[] childIndicator, double[] childImp){
        byte[] permutation = new byte[childIndicator.length];
        Random rand = new Random();
        int n = childIndicator.length * 100;
        double sum = 0.0;
        for(int i = 0; i< n ; i++){

            // Random permutation
            for(int j=0 ; j<childIndicator.length ; j++)
                permutation[j] = (byte) (childIndicator[j] >= rand.nextDouble() ? 1 : 0);

            sum += getProduction(permutation, childImp);
        }
        return sum / n;
    }
    
    /**
     * Probability of one state: the product of r for up children and 1 - r for down ones, treating
     * children as independent.
     */
    private static double getEventProb(byte[] permutation, double[] rel){
        double left = 1.0;
        for(int i=0; i<permutation.length; i++){
            if(permutation[i] == 0)
                left *= 1.0 - rel[i];
            else
                left *= rel[i];
        }
        return left;
    }
    
    /**
     * Impacts of the up children, capped at 1.
     */
    private static double getProduction(byte[] permutation, double[] imp){
        double right = 0.0;
        for(int i=0; i<permutation.length; i++){
            if(permutation[i] == 0)
                right += 0.0;
            else
                right += imp[i];
        }
        if(right >= 1.0)
            return 1.0;
        return right;
    }
    
    // For big n with small kappa
    public static double formula(double[] childAvail, double[] childImp){
        double num1 = 0.0;
        double num2 = 0.0;
        double num3 = 1.0;
        
        for(int i=0 ; i<childAvail.length ; i++){
            double a = childAvail[i];
            double imp = childImp[i];
            
            num1 += a * imp;
            num2 += imp;
            num3 *= a;
        }
        
        // Weighted sum plus (1 - total impact) times the product of all indicators; with impacts
        // above 1 this term lowers the result.
        double avail = num1 + (1 - num2) * num3;
        return avail;
    }
    
    /**
     * Demo comparing the three methods on 25 random children; full then enumerates 2^25 states.
     */
    public static void main(String[] args) {
        Random r = new Random();
        
        int n = 25;
        double rel[] = new double[n];
        double imp[] = new double[n];
        
        double sumImpacts = 0.0;
        
        for(int i=0 ; i<n; i++){
            rel[i] = r.nextDouble() * 0.3 + 0.6; // [0.6 - 0.9]
            imp[i] = 1.0 / n;
            imp[i] += r.nextDouble() * imp[i] * 0.1;
            sumImpacts += imp[i];
        }
        
        System.out.println("sumImpacts: " + sumImpacts);
        
        boolean overcapacity = PFractionUtils.isOvercapacity(imp);
        
        System.out.println("overcapacity: " + overcapacity);
        
        double complete = full(rel, imp);
        double aprox = aprox(rel, imp);
        double formula = formula(rel, imp);
        
        System.out.println("complete    : " + complete);
        System.out.println("heurisitica : " + aprox + " ; error " + (Math.abs(complete - aprox) / complete * 100.0));
        System.out.println("formula     : " + formula + " ; error " + (Math.abs(complete - formula) / complete * 100.0));
    }
}
