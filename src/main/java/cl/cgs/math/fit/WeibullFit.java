/*
 * Fits a two-parameter Weibull, with alpha as scale and beta as shape, by least-squares regression
 * of ln(−ln(1−F)) on ln(x), where F is the median rank (i+1−0.3)/(n+0.4) of the sorted data. The
 * density, CDF and inverse delegate to WeibullImpl, getLambda returns the hazard rate, and the
 * expectation and variance methods throw UnsupportedOperationException.
 */
package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.exception.MathException;
import cl.cgs.math.tools.WeibullImpl;
import java.util.Arrays;

public class WeibullFit  extends AFitDistribution {

	private double alpha;
	private double beta;
        
        
        /**
         * Construye el objeto con datos empiricos
         * @param data lista datos
         */
	public WeibullFit(double [ ] data){
            // fitData keeps the caller's array in its given order, because sorting happens on a
            // clone.
            fitData=data;
            double X=0;
            double Y=0;
            double XY=0;
            double X2=0;
            double a=0;
            double b=0;
            int n=data.length;
            data=data.clone();
            Arrays.sort(data);
            //Regresion lineal sobre rangos medianos (aproximacion de Bernard).
            for(int i=0;i<n;i++){
                // Every value must be positive, since ln of zero or a negative number gives
                // −Infinity or NaN.
                X+=Math.log(data[i]);
                // Example: n=4 and i=0 give a rank of 0.7/4.4 ≈ 0.159.
                Y+=Math.log(-Math.log(1-((i+1-0.3)/(n+0.4))));
                XY+=Math.log(data[i])*Math.log(-Math.log(1-((i+1-0.3)/(n+0.4))));
                X2+=Math.pow(Math.log(data[i]),2);
            }
           
            // The slope is beta. The line is ln(−ln(1−F)) = beta·ln x − beta·ln alpha, so the
            // intercept a equals −beta·ln alpha and alpha = exp(−a/b). If all values are equal,
            // the denominator is zero.
            b=(XY-(X*Y)/n)/(X2-(Math.pow(X,2))/n);
            this.beta=b;
            a=(Y/n-(b)*(X/n));
            this.alpha=Math.exp(-(a/b));
            
          
        
         }
        /**
         * Crea distribucion con parametros dados
         * @param lambda parametro de escala
         * @param k parametro de forma
         * 
         */
	public WeibullFit(double lambda,double k ){
            this.alpha=lambda;
            this.beta=k;            
        }
        

        
        @Override
        public String getName(){
            return "Weibull";
        }
        
	/**
	 * Hazard rate (beta/alpha)·(t/alpha)^(beta−1); with alpha=2, beta=2 and t=1 it gives 0.5. t=0
	 * becomes 1e−6, so for beta<1 the result stays finite.
	 */
	public double getLambda(double t)
	{
		if (t==0.)
		{
			t = 0.000001;
		}
		
		double val = 0;
		val = t/this.alpha;
		val = Math.pow(val, this.beta-1);
		val = val*(this.beta/this.alpha);
		return val;

	}
	public double getAlpha()
	{
		return this.alpha;
	}
	
	public double getBeta()
	{
		return this.beta;
	}

	
   /**
     * entrega el vector de parametros de la dist., en este caso lambda,k
     * @return vector con parametros
     */
     @Override
     public double[] getParameter(){
         double[] parameter={this.alpha, this.beta};
         return parameter;
     } 
   
    /**
     * Densidad de la distribucion Weibull.
     * @param x valor a evaluar
     * @return densidad en x
     */
    @Override 
    public double getDensityAt(double x){
        return WeibullImpl.pdfAt(x, this.alpha, this.beta);
    }
    @Override
    public double getProbabilityAt(double x) {
        return WeibullImpl.cdfAt(x, this.alpha, this.beta);
    }

    @Override
    public double getInverseAt(double x) {
        return WeibullImpl.inverseCdfAt(x, alpha, beta);
    }

    @Override
    public int getParametersCount() {
        return 2;
    }

    @Override
    public double getExpectation() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double getVariance() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The expectation argument is not used.
     */
    public double getVariance(double expectation) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IContinuousDistribution createContinuousDistribution() {
     // On MathException, prints the stack trace and returns null, so callers get null rather than
     // an exception.
     try {
            return ContinuousDistributionFactory.getWeibull(alpha, beta);
        } catch (MathException ex) {
            ex.printStackTrace();
            return null;
        }
    
    }
}
