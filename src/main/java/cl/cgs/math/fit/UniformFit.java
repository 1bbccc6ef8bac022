/*
 * Fits a uniform law on [a,b] by the method of moments. The data constructor computes the sample
 * mean and the sample standard deviation, then places a and b at mean ∓ √3·std, since a uniform of
 * width b−a has standard deviation (b−a)/√12. Every other method works from a and b alone, so the
 * parameter constructor leaves mean and std at zero.
 */
package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.exception.MathException;

/**
 * Modelo de ley Uniforme
 * heredado de AFitDistribution
 * tiene como atributos 2 valores numericos a y b , que conforman sus parametros,ademas de una media y una desviacion estandar
 * Descrita por f(x)= 1/(b-a)--> Prob= (x-a)/(b-a)
 */


public  class UniformFit  extends  AFitDistribution {

    
    private double a;
    private double b;
    private double mean;
    private double std;    
    
    /**
     * Sample size; the parameter constructor sets it to zero.
     */
    private final int n;
    
    public UniformFit(double[] data){
        this.fitData = data;
        this.n=fitData.length;
        setParameters();
    }
    
    public UniformFit(double a,double b){
        this.a=a;
        this.b=b;
        this.n=0;
    }

    @Override
    public String getName(){
        return "Uniforme";
    }
    
    /**
     * Linear inverse of the CDF, e.g. x=0.25 on [2,6] gives 0.25·4+2 = 3; x=0 and x=1 return the
     * bounds exactly.
     */
    @Override
    public double getInverseAt(double x){
        if(x==0) return this.a;
        else if(x==1) return this.b;
        else return (x*(this.b-this.a)+this.a);
    }
    /**
     * entrega el vector de parametros de la dist., en este caso a,b
     * @return vector con parametros
     */
     @Override
     public double[] getParameter(){
         double[] parameter={this.a,this.b};
         return parameter;
     }
    
    /**
     * The order matters: getSTD reads mean, and getA and getB read both mean and std.
     */
    private void setParameters(){
        this.mean=getMean();
        this.std=getSTD();
        this.a=getA();
        this.b=getB();
              
    }
    
    private double getMean(){
        double sum=0;
        for(int i=0;i<this.n;i++){
            sum+=fitData[i];
        }
        return (sum/this.n);
    }
    
    private double getSTD(){
        double var=0;
        for(int i=0;i<this.n;i++){
            var+=Math.pow((fitData[i]-this.mean),2);            
        }
        // Divides by n−1, so a single value gives 0/0 and std, a and b become NaN.
        var=var/(this.n-1);
        return Math.sqrt(var);
    }
    
    /**
     * Example: mean 5 and std 1 give a ≈ 3.268 and b ≈ 6.732; the width 2√3 gives variance 12/12 =
     * 1, matching std.
     */
    private double getA(){  
        return this.mean-(Math.sqrt(3)*this.std);
    }
    
    private double getB(){
        return this.mean+(Math.sqrt(3)*this.std);
    }


    @Override
    public int compareTo(Object o) {
        // Orders fits by ascending getDistance; the last else is reached only when a NaN distance
        // makes every comparison false.
        IFitDistribution b=(IFitDistribution) o;
        if(this.getDistance()<b.getDistance())
            return -1;
        else if(this.getDistance()== b.getDistance())
            return 0;
        else if(this.getDistance()> b.getDistance()) return 1;
        else return 0;
    }

    /**
     * Clamped to 0 at or below a and to 1 at or above b.
     */
    @Override
    public double getProbabilityAt(double x) {
        if(x<=this.a) return 0.0;
        else if(x>=this.b) return 1.0;
        else return (x-this.a)/(this.b-this.a);
    }

    @Override
    public int getParametersCount() {
        return 2;
    }

    @Override
    public double getExpectation() {
        return (this.a+this.b)/2;
    }

    @Override
    public double getVariance() {
        return getVariance(0);
    }

    /**
     * The expectation argument is not used.
     */
    public double getVariance(double expectation) {
        return Math.pow(this.b-this.a,2)/12;
    }
   
    @Override 
    public IContinuousDistribution createContinuousDistribution() {
        try {
            return ContinuousDistributionFactory.getUniform(this.a, this.b);
        } catch (MathException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
}
