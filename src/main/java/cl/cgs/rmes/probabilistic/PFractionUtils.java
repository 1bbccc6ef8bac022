/*
 * Reports whether the impacts still sum above 1 after dropping the smallest one; for example, 0.5,
 * 0.5 and 0.3 leave 1.0, so the result is false.
 */
package cl.cgs.rmes.probabilistic;

public class PFractionUtils {

    public static boolean isOvercapacity(double[] imps){
        double min = Double.MAX_VALUE;
        double sum = 0.0;
        for(int i=0; i<imps.length ; i++){
            double imp = imps[i];
            sum += imp;
            if(imp < min)
                min = imp;
        }
        return sum - min > 1.0;
    }
}
