package cl.cgs.rmes.calculators.jackknife;

/**
 * Accumulates a repair count and total hours; after updateMttr the mttr field holds the mean
 * instead of the total.
 */
public class DispData {

    private int n;
    private double mttr;


    public DispData(){
        n=0;
        mttr=0.0;
    }

    public DispData(int n,double mttr){
        this.n = n;
        this.mttr = mttr;
    }

    @Deprecated
    public double getMcCount(){
        return n;
    }


    public int getN(){
        return n;
    }
    
    public double getMttr(){
        return mttr;
    }

    /**
     * Gives negative infinity when n is zero, so callers must skip empty entries before plotting
     * on a log scale.
     */
    public double getLogN(){
        return Math.log(n);
    }

    public double getLogMttr(){
        return Math.log(mttr);
    }

    public void acum(double hrs){
        mttr+=hrs;
        n++;
    }

    /**
     * Obtiene el valor mttr X N
     * @return
     */
    public double getMttrXn() {
        // Multiplying the mean back by n recovers the total, e.g. 4 repairs of 2.5 hours each give
        // 10 hours.
        return mttr * n;
    }

    /**
     * calcula el mttr de acuerdo al mttr acumulado y su número.
     */
    public void updateMttr() {
        // Call once only: a second call divides the mean again; n of zero yields 0.0 instead of
        // NaN.
        mttr = n > 0 ? mttr / n : 0.0;
    }
}
