package cl.cgs.math.fit;

import cl.cgs.math.distributions.continuous.ContinuousDistributionFactory;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.exception.MathException;
import cl.cgs.math.tools.Weibull3PImpl;
import java.util.Arrays;

/**
 * A three-parameter Weibull fit: alpha is the scale, beta the shape and mu the location. The fit
 * is done by LJ optimization.
 */
public class Weibull3PFit  extends AFitDistribution {

    private double alpha; // lambda
    private double beta; // k
    private double mu;
    
    /**
     * Construye el objeto con datos empiricos
     * @param data lista datos
     */
    public Weibull3PFit(double [ ] data){
        double t1;
        
    	this.fitData = data;
        data = data.clone();
        Arrays.sort(data);
        t1 = data[0];
        // The start point uses data[0] for the scale, shape 2 and half of data[0] for the
        // location. An empty array throws here. If data[0] is 0, the initial region is all zeros.
        double [] initialX = new double[]{ t1, 2,t1*0.5};
        double [] initialRegion =  new double[]{initialX[0]*0.5, initialX[1]*0.5,initialX[2]*0.5};
        
        //Se optimizan los parametros partiendo del punto y la region iniciales.
        Weibull3P_Simple_PI_Function fo = new Weibull3P_Simple_PI_Function(data);
        LJOptimization lj = new LJOptimization(fo, initialX, initialRegion);
        // The optimizer settings: region contraction factors and limit, passes, iterations per
        // pass and random points per iteration. They control both cost and convergence.
        lj.setRegionFactors(0.95,0.9,1e-6);
        lj.setPasses(2,22);
        lj.setIterations(21);
        lj.setRandomCount(100);
           
        lj.optimize();  	
        double [] bestX = lj.getBestX();
 
        this.alpha = bestX[0];
        this.beta = bestX[1];
        this.mu = bestX[2];
         }
    
    /**
     * Crea distribucion con parametros dados
     * @param lambda parametro de escala
     * @param k parametro de forma
     * @param mu parametro de posicion
     * 
     */
    public Weibull3PFit(double lambda,double k, double mu ){
        this.alpha=lambda;
        this.beta=k; 
        this.mu = mu;
    }
    @Override
    public  String getName(){
        return "Weibull3P";
    }
    
	/**
	 * The hazard function (β/α)(t/α)^(β-1). Here t=0 is nudged to 1e-6 so that β<1 does not give
	 * an infinity. mu is not subtracted.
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
         * Obtiene el valor del parametro Mu
         * @return valor del parametro
         */
        public double getMu(){
            return this.mu;
        }
        /**
     * entrega el vector de parametros de la dist., en este caso lambda,k,mu
     * @return vector con parametros
     */
     @Override
     public double[] getParameter(){
         double[] parameter={this.alpha, this.beta, this.mu};
         return parameter;
     } 

    @Override
    public double getInverseAt(double x) {
        return Weibull3PImpl.inverseCdfAt(x, alpha, beta,mu);
    }
    /**
     * Densidad de la distribucion Weibull de 3 parametros.
     * @param x valor a evaluar
     * @return densidad en x
     */
    @Override 
    public double getDensityAt(double x){
        return Weibull3PImpl.pdfAt(x, alpha, beta,mu);
    }

    @Override
    public double getProbabilityAt(double x) {
        return Weibull3PImpl.cdfAt(x, alpha, beta,mu);
    }

    @Override
    public int getParametersCount() {
        return 3;
    }

    @Override
    public double getExpectation() {
        // The moments are not provided and always throw.
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public double getVariance() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public double getVariance(double expectation) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IContinuousDistribution createContinuousDistribution() {
     try {
            return ContinuousDistributionFactory.getWeibull3P(this.alpha, this.beta, this.mu);
        } catch (MathException ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
