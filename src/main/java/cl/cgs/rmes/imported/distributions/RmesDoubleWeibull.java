/*
 * Models a two-term Weibull reliability curve in which the cumulative hazard is (a·t)^b + (c·t)^d,
 * the reliability is its negative exponential, the hazard is its derivative and the density is
 * hazard times reliability. Parameters are either given directly or fitted by a genetic algorithm
 * that maximises a likelihood over fixed bounds, using failure times alone or with TBF data. After
 * fitting, the code derives the largest time fin, a Simpson estimate of the expectation, the
 * sample variance and tf. Quantiles come from a bisection on the CDF bounded by fin, and
 * persist/restore carry the parameters and derived values.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.distributions.exception.ParametersException;
import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.fit.AcceleratedGeneticAlgorithm;
import cl.cgs.math.fit.MLEDoubleWeibullFunction;
import cl.cgs.math.fit.MLEDoubleWeibullTbfFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.imported.fitter.RightCensoredData;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;

public class RmesDoubleWeibull extends ARmesDistribution
{
	static final long	serialVersionUID	= 1L;
	@SuppressWarnings("unused")
	private static final Logger	logger	= Logger.getLogger(RmesDoubleWeibull.class);
	
	
	/**
	 * a and c are rates that multiply t (their reciprocals are the alpha scales), and b and d are
	 * exponents; every array view keeps the order {a,b,c,d}.
	 */
	protected double a, b, c, d;
	/**
	 * Largest observed time: it is the upper bound for getInverseAt and the integration limit for
	 * calculateExpectation, and it stays 0 when the instance is built from parameters.
	 */
	protected double fin;
	/**
	 * Sample variance of the input times, not a variance computed from the fitted curve.
	 */
	protected double varianza= 0.0;
	protected double expected= 0.0;
	/**
	 * Recomputed by calculateTf every time the parameters change, because it is derived from them.
	 */
	private double tf= 0.0;

	public RmesDoubleWeibull()
    {
		this (0.001,1.5,0.001,0.66);
    }


    public RmesDoubleWeibull(RightCensoredData rcd)
    {
    	this(rcd.getTimes(), rcd.getTbf());
    }

    /**
     * The order of steps matters: fin and the fitted a..d must exist before calculateExpectation
     * integrates the reliability up to fin.
     */
    public RmesDoubleWeibull(List<Double> times, List<TbfData> tbf)
    {
    	super.loadData(times);
    	calcularVarianza(times);
    	int allCount= times.size();
		fin= 0;
		for (double t : times)
		{
			if (t>fin) fin= t;
		}
		// Bounds are given per parameter in the order a,b,c,d. Keeping b above 1 makes the first
		// term's hazard rise with t, and keeping d below 1 makes the second term's hazard fall.
		double mins[]= {0.0001,1.01,0.001,0.01};
		double max[]= {0.01,15.0,0.1,0.99};
    	MLEDoubleWeibullTbfFunction func= new MLEDoubleWeibullTbfFunction(tbfConverter(tbf));
    	AcceleratedGeneticAlgorithm ga= new AcceleratedGeneticAlgorithm(func, mins, max);
    	// The result is read in the same order as the bound arrays.
    	double values[]= ga.run();
		a= values[0];
		b= values[1];
		c= values[2];
		d= values[3];
		calculateExpectation();
		calculateR(times);
		calculateTf();
    }
    
    
    public RmesDoubleWeibull(double a, double b, double c, double d)
    {
    	this.a= a;
    	this.b= b;
    	this.c= c;
    	this.d= d;
    	calculateTf();
    }

    /**
     * Alpha is the reciprocal rate; for example, a=0.001 gives alpha=1000.
     */
    public Double getAlpha() {
		return 1/a;
	}
    public Double getBeta() {
		return b;
	}
    public Double getA() {
		return a;
	}

    public Double getB() {
		return b;
	}
    public Double getC() {
		return c;
	}
    public Double getD() {
		return d;
	}

    /**
     * This follows the same sequence as the TBF constructor, but it fits on the raw times and caps
     * b at 10 instead of 15.
     */
    public RmesDoubleWeibull(List<Double> times) throws ArithmeticException
    {

    	super.loadData(times);
    	calcularVarianza(times);
    	int allCount= times.size();
		fin= 0;
		for (double t : times)
		{
			if (t>fin) fin= t;
		}
		double mins[]= {0.0001,1.01,0.001,0.01};
		double max[]= {0.01,10.0,0.1,0.99};

    	MLEDoubleWeibullFunction func= new MLEDoubleWeibullFunction(times);

    	AcceleratedGeneticAlgorithm ga= new AcceleratedGeneticAlgorithm(func, mins, max);
    	double values[]= ga.run();
		a= values[0];
		b= values[1];
		c= values[2];
		d= values[3];
		calculateExpectation();
		calculateR(times);
		calculateTf();
    }

    /**
     * Passes this curve's reliability to RInvFunction.calculateInverse with 0.001 as the second
     * argument; every path that changes a..d calls it.
     */
    private void calculateTf()
    {
    	tf= RInvFunction.calculateInverse(new IFunction() {
			public double getValueAt(double x) {
				return getReliability(x);
			}
		}, 0.001);
    }



	/**
	 * f(t) = λ(t)·R(t), which is the derivative of 1 − R(t).
	 */
	public double getDensity(double x)
	{
		return getLambda(x)*getReliability(x);
	}

	 public double getCDF(double x)
	 {
		 if (x>0)
		 	return 1.0-getReliability(x);
		 else
			 return 0;
	 }

	

 	

	/**
	 * The hazard is the derivative of getExpectedFailures, and it returns 0 for t at or below 0.
	 */
	public double getLambda(double t)
	{
		if (t<=0)
		{
			return 0.0;
		}
		if (t==0) t= 1E-6;
		// With the default parameters (0.001, 1.5, 0.001, 0.66) at t=1000, both a·t and c·t equal
		// 1, so the hazard is 0.0015 + 0.00066 = 0.00216.
		return (a*b*Math.pow(a*t, b-1))+(c*d*Math.pow(c*t,d-1));
	}

	/**
	 * This is the cumulative hazard H(t); with the default parameters at t=1000 it is 1 + 1 = 2.
	 */
	public double getExpectedFailures(double t)
	{
		return  Math.pow(a*t,b) +  Math.pow(c*t,d);
	}	

	/**
	 * R(t) = exp(−H(t)), which gives exp(−2) ≈ 0.135 for the defaults at t=1000. Negative t
	 * returns 1, and t=0 also yields 1 because both powers are 0.
	 */
	public double getReliability(double t)
	{
		if (t<0)
		{
			return 1.0;
		}
		 return Math.exp(-Math.pow(a*t,b) -  Math.pow(c*t,d));
	}



	/**
	 * The constructor recomputes tf, and fin, expected and varianza are copied over because the
	 * parameter constructor does not derive them.
	 */
	public ARmesDistribution createDuplicate() {
		
		RmesDoubleWeibull dup= new RmesDoubleWeibull(a,b,c,d);
		dup.fin= fin;
		dup.expected= expected;
		dup.varianza= varianza;
		return dup;
	}



	public String getKey() {
		return "rmes-double-weibull";
	}



	/**
	 * The limits are not stored; getLowerLimit and getUpperLimit derive them from the 1% and 99%
	 * quantiles.
	 */
	public void setLowerLimit(double lowerLimit) {

	}

	public void setUpperLimit(double upperLimit) {

	}

	public double getLowerLimit() {
        return getInverseAt(0.01);
	}

	public double getUpperLimit() {
        return getInverseAt(0.99);
	}
	
	/**
	 * Debe estar ordenados {a,b,c,d}
	 */
	public int getParametersCount() {

		return 4;
	}

	public double[] getParameters() {

		return new double[]{a,b,c,d};
	}
	
	/**
	 * Returns the scales 1/a and 1/c in place of the rates, which matches
	 * getAlternativeSymbolNames.
	 */
	public double[] getAlternativeParameters() {

		return new double[]{1.0/a,b,1.0/c,d};
	}

	/**
	 * Fija los siguientes parmaetros en el orden
	 * {a,b,c,d}
	 */
	public void setParameters(double[] pars) {
		a=pars[0];
		b=pars[1];
		c=pars[2];
		d=pars[3];
		calculateTf();
	}

	/**
	 * Validates a candidate array without touching the fields, since the locals shadow them.
	 */
	public void checkParameters(double[] pars) throws ParametersException {
		double a,b,c,d;
		a=pars[0];
		b=pars[1];
		c=pars[2];
		d=pars[3];
		if (a <= 0)
			throw new ParametersException(Keys.get("A_debe_ser_mayor_que_cero"));
		if (b <= 0)
			throw new ParametersException(Keys.get("B_debe_ser_mayor_que_cero"));
		if (c <= 0)
			throw new ParametersException(Keys.get("C_debe_ser_mayor_que_cero"));
		if (d <= 0)
			throw new ParametersException(Keys.get("D_debe_ser_mayor_que_cero"));
	}

	public String[] getOrdererParameterNames() {
		return new String[] {"A","B","C","D"};
	}
	
	public String[] getOrdererParameterSymbolNames() {
		String a="lambda";
		String b="beta";
		return new String[] {a+"1",b+"1",a+"2",b+"2"};
	}
	
	public String[] getAlternativeSymbolNames() {
		String a="alpha";
		String b="beta";
		return new String[] {a+"1",b+"1",a+"2",b+"2"};
	}



	public String getName() {
		return "Double Weibull";
	}


	/**
	 * This is a bisection over [0, fin] that accepts the midpoint once its CDF lies within ±0.01
	 * of y. Otherwise it moves the matching bound 0.01 past the midpoint. For the defaults with
	 * fin=1000 and y=0.5, the first midpoint is 500, where H = 0.354 + 0.633 and CDF ≈ 0.627; that
	 * exceeds y by more than 0.01, so sup becomes 499.99.
	 */
	public double getInverseAt(double y)
	{
		double inicio= 0.0;
		double sup= fin;
		// A target at or above CDF(fin) is capped to fin.
		if (getCDF(fin) <= y)
		{
			return fin;
		}
		while (inicio <= sup)
		{
			double centro= (inicio+sup) / 2.0;
			double value= getCDF(centro);
			if ((value+0.01) >= y && (value-0.01)<=y)
			{
				return centro;
			}
			else if ((value+0.01) >= y)
			{
				sup= centro-0.01;
			}
			else if ((value-0.01) <= y)
			{
				inicio= centro+0.01;
			}
		}
		// When the bounds cross without a match, the loop ends and the midpoint of the crossed
		// bounds is returned.
		return (inicio+sup) / 2.0;
	}



	/**
	 * Inverse-transform sampling: uniform draws above CDF(fin) all map to fin.
	 */
	public double getRandomValue(Random r) {
		double random= r.nextDouble();
		return getInverseAt(random);
	}



	/**
	 * Returns the value stored during fitting or restore; an instance built from parameters keeps
	 * 0.0.
	 */
	public double getExpectation()
	{
		return expected;
	}


	public double getVariance()
	{
		return varianza;
	}

	/**
	 * Integra la confiabilidad en [0, fin] con la regla de Simpson.
	 */
	protected void calculateExpectation()
	{
		// The step is fin/501. Even-indexed points get weight 2, odd-indexed points get weight 4,
		// and the two ends get weight 1, so the result is the area under R(t) on [0, fin].
		int i = 0;
		double puntos = 501;
		double interval = fin / puntos;
		double sum = getReliability(0);
		for (i = 1; i < puntos / 2 - 1.0; i++) {

			sum += 2.0 * getReliability(2 * interval * i);

		}

		for (i = 1; i < puntos / 2; i++) {

			sum += 4.0 * getReliability((2 * i - 1) * interval);

		}
		sum += getReliability(fin);
		sum *= interval / 3.0;
		expected= sum;
	}



	/**
	 * tf is not stored because restore recomputes it from a..d.
	 */
	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException
	{
		ODBElement element= super.persist(ctx);
		element.setAttribute("a", a);
		element.setAttribute("b", b);
		element.setAttribute("c", c);
		element.setAttribute("d", d);
		element.setAttribute("fin", fin);
		element.setAttribute("expected", expected);
		element.setAttribute("varianza", varianza);
		return element;
	}

	@Override
	public String getDescriptorName()
	{
		return "DoubleWeibull";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException
	{
		super.restore(e, ctx);
		a= e.getAttributeAsDouble("a", 0.0);
		b= e.getAttributeAsDouble("b", 0.0);
		c= e.getAttributeAsDouble("c", 0.0);
		d= e.getAttributeAsDouble("d", 0.0);
		// These defaults apply only when an attribute is absent.
		fin= e.getAttributeAsDouble("fin", 1000);
		varianza= e.getAttributeAsDouble("varianza", 200);
		expected= e.getAttributeAsDouble("expected", 200);
		calculateTf();
	}
	
	
	 /**
	  * Population variance E[x²] − mean². For times 1, 2, 3 the mean is 2, E[x²] is 14/3, and the
	  * variance is ≈ 0.667; an empty list gives 0/0 = NaN.
	  */
	 private void calcularVarianza(List<Double> times){
		 
		 double prom = 0.0;
		 double total = 0.0;
		 double total2 = 0.0;
		 
		 for (int i=0; i < times.size(); i++){
			 total += times.get(i);
			 total2 += Math.pow(times.get(i), 2);
		 }
		 prom = total / times.size(); 
		 varianza = total2 / times.size() - prom * prom;
	 }
	 
	 
	 public String toString()
	 {

			// Prints the scales 1/a and 1/c under the labels a and c.
			return "Double Wbl(a:" + RmesNumberFormat.format(4, 1/a)
			+" b:" + RmesNumberFormat.format(2, b)
			+" c:" + RmesNumberFormat.format(4, 1/c)
			+" d:" + RmesNumberFormat.format(2, d)
			+ ")";

		 
	 }
	 
	 
	 
	 /**
	  * Evaluar esta forma de averiguar la etapa en que se encuentra el sistema
	  * El sistema  no solo puede estar en una etapa dada por b o d sino por su pendiente en el punto
	  */
	 public int getStage(double t)
	 {

		// pendiente is the derivative of the hazard. The method returns 2 when the hazard is
		// rising and above c/2, 0 when it is falling and above a/2, and 1 otherwise.
		double pendiente= 0;

		pendiente= b*(b-1)*Math.pow(a, b)*Math.pow(t,b-2);
		pendiente += d*(d-1)*Math.pow(c, d)*Math.pow(t,d-2);
		double lambda = getLambda(t);
		if(pendiente > 0 && lambda > c/2)
			return 2;
		else if(pendiente < 0 && lambda > a/2)
			return 0;
		else
			return 1;
	 }



	public double getTf() {
		return tf;
	}


	public String getDensityEquation() {
		return "";
	}
	public String getProbabilityEquation() {
		return "";
	}
	public String getReliabilityEquation() {
		return "F(t) = 1 - e^{-\\left( \\frac{t}{\\alpha_1} \\right)^{\\beta_1} - "
		+ "\\left( \\frac{t}{\\alpha_2} \\right)^{\\beta_2}}";
	}
	public String getFailureRateEquation() {
		return "\\lambda(t) = \\frac{\\beta_1}{\\alpha_1} \\left( \\frac{t}{\\alpha_1} \\right)^{\\beta_1 -1}"
			+" + \\frac{\\beta_2}{\\alpha_2} \\left( \\frac{t}{\\alpha_2} \\right)^{\\beta_2 -1}";
	}
}
