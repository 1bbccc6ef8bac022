package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.exception.MathException;
import cl.cgs.math.tools.MathUtilities;

import java.util.Random;

/**
 * Fits a normal law by moments: the sample constructor sets mean and sigma, and the inverse comes
 * from a bisection over the Simpson-integrated CDF.
 */
public class NormalFit extends AFitDistribution {
    private int n; //Tamaño muestra
    private double sigma; //Desviacion estandar muestra
    private double mean; //Media muestra
    private double actualCenter; //para getInverseAt
    private double infLimit;
    private double supLimit;
    private double finalSearch;
    
    /**
     * Construye el objeto con datos empiricos 
     * @param data lista datos 
     */
    public NormalFit(double[] data){
        this.fitData=data;
        this.n=fitData.length;
        // Order matters: getStdDeviation reads this.mean, so the mean must be set first. An empty
        // array gives n=0 and a NaN mean.
        this.mean=getMean();
        this.sigma=getStdDeviation();
        
        
    }

    /**
     * Crea distribucion con parametros dados
     * @param mu media
     * @param sigma desviacion estandar
     * 
     */
    public NormalFit(double mu, double sigma) {
        this.mean=mu;
        this.sigma=sigma;
    }
   
    @Override
     public String getName(){
        return "Normal";
    }
 
    
    /**
     * entrega el vector de parametros de la dist., en este caso mean,sigma
     * @return vector con parametros
     */
     @Override
     public double[] getParameter(){
         double[] parameter={this.mean,this.sigma};
         return parameter;
     }
    
    
    /**
     * getMean : obtiene la media muestral de data
     * @return double con dicho parametro
     */
    public double getMean(){
        double sum=0;
        for(int i=0;i<fitData.length;i++)sum+=fitData[i];
        mean=sum/n;
        return mean;
    }

    /**
     * getStdDeviation : obtiene la desviacion estandar muestral de data
     * @return double con dicho parametro
     */
    public double getStdDeviation(){
        double sum=0;
        double deviation=0;
        for(int i=0;i<n;i++){
            deviation=fitData[i]-this.mean;
            sum+=Math.pow(deviation,2);
        }
        // Divides by n, not n-1, so this is the population form. For data {1,2,3}: mean 2, sum 2,
        // sigma = sqrt(2/3) ≈ 0.816.
        sigma=Math.sqrt(sum/n);
        return sigma;
    }
    
    /**
     * Bisection on the CDF with a tolerance of ±0.001. The result goes into finalSearch by side
     * effect, because the recursive calls' return values are dropped. Each level calls
     * getProbabilityAt twice.
     */
    public double recursiveSearch(double y,double center){
        if(getProbabilityAt(center)<y-0.001){
            infLimit=center;
            if((supLimit+center)/2==center){
                finalSearch=center;
                return finalSearch;
            }
            center=(supLimit+center)/2;
            recursiveSearch(y, center);
        }else if(getProbabilityAt(center)>y+.001){
            supLimit=center;
            center=(infLimit+center)/2;
            recursiveSearch(y, center);
        }else{
            finalSearch= center;
            return finalSearch;
        }
        return finalSearch;
    }
    
   
    /**
     * busca el valor x tal que[Prob(X<x)>=y]
     */
    
    @Override
    public double getInverseAt(double y){
        // The search window is mean ± 3 sigma. A y whose quantile lies outside it keeps halving
        // toward the edge until the tolerance is met or the halving no longer moves the center.
        this.supLimit=(3*sigma)+mean;
        this.actualCenter=mean;
        this.infLimit=(-3*sigma)+mean;
        return recursiveSearch(y,actualCenter);
    }
        
    
    /**
     * Densidad de la distribucion normal.
     * @param x valor a evaluar
     * @return densidad en x
     */
    @Override 
    public double getDensityAt(double x){
        double cte=1/Math.sqrt(2*Math.PI*Math.pow(sigma, 2));
        double exp=-0.5*Math.pow(((x-mean)/sigma),2);
        double value=cte*Math.exp(exp);
        
        return value;
        
    }

    /**
     * Integra la normal estandar con Simpson desde -3 hasta el valor estandarizado de x.
     */
    @Override
    public double getProbabilityAt(double x) {
        // The integral starts at -3 standard units, so values below mean-3σ give a negative
        // integral and the CDF is offset by about 0.00135. n=100 is the number of Simpson
        // subintervals.
        double xs=(x-this.mean)/this.sigma;
        int n=100;
        return 	MathUtilities.simpson(new StdNormalFit(), -3, xs, n);
    }

    @Override
    public double getRandomValue(Random r) {
        // Inverse transform sampling with a uniform draw in [0,1).
        return this.getInverseAt(r.nextDouble());
    }
    
    @Override
    public double getLowerBound(){
        return this.getInverseAt(0.05);
    }
    @Override
    public double getUpperBound(){
       return this.getInverseAt(0.95);
    }
    @Override
    public int getParametersCount(){
        return 2;
    }

    @Override
    public double getExpectation() {
        return mean;
    }

    @Override
    public double getVariance() {
        // The argument is ignored, and the variance is sigma squared in either case.
        return getVariance(0);
    }

    public double getVariance(double expectation) {
        return sigma*sigma;
    }

    @Override
    public IContinuousDistribution createContinuousDistribution() {
        try {
            return ContinuousDistributionFactory.getNormal(this.mean, this.sigma);
        } catch (MathException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    
}
