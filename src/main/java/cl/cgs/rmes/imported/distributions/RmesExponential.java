/*
 * Models an exponential lifetime with a constant rate lambda, using closed forms for the CDF,
 * quantile, mean and variance. When built from data, lambda is the slope of a regression of
 * ln(1/(1−F)) on time, where F is each point's failure rank from RmesWeibull.getFailureRank. tf is
 * derived from the reliability curve after every change to lambda, and persist/restore carry
 * lambda together with a warning flag.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.distributions.exception.ParametersException;
import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.math.tools.LinearRegressionSlope;
import cl.cgs.rmes.imported.fitter.RightCensoredData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;

public class RmesExponential extends ARmesDistribution {

	static final long	serialVersionUID	= 1L;
	private static final Logger	logger	= Logger.getLogger(RmesExponential.class);

	/**
	 * Rate of failures per unit time; it is 0 after the default constructor or after a failed
	 * regression.
	 */
	private double lambda;

	/**
	 * In this class the flag is only copied, persisted and restored.
	 */
	private boolean warning = false;
	private double tf= 0;

	public RmesExponential(){
		this(0);
	}
	public RmesExponential(double lambda){
		this.lambda= lambda;
   		calculateTf();
	}
	public RmesExponential(RightCensoredData rcd) {
		this(rcd.getRanking(),rcd.getTimes(),rcd.getAllCount());
	}
	public RmesExponential(List<Double> ranking,List<Double> times,int allCount) {
		super.loadData(times);
		// A null result means the regression threw ArithmeticException, and lambda then falls back
		// to 0.
		LinearRegressionSlope lr = getRegression(ranking, times, allCount);
		if(lr != null)
				lambda = lr.getSlope();
		else
			lambda = 0;
		calculateR(times);
		calculateTf();
	}



	private void calculateTf()
	{
		tf= RInvFunction.calculateInverse(new IFunction() {
			public double getValueAt(double x) {
				return getReliability(x);
			}
		}, 0.001);
	}


	/**
	 * Each y is −ln(1−F), the cumulative hazard λ·t for an exponential; for example, F=0.5 gives
	 * rate 2 and y ≈ 0.693. ranking and times are paired by index, so ranking needs at least as
	 * many entries as times.
	 */
	private LinearRegressionSlope getRegression(List<Double> ranking,List<Double> times,int allCount){
		List<Double> xData=times;
		List<Double> yData= new ArrayList<Double>();
		int n=xData.size();
		double y;
		for(int i=0; i<n; i++){
			double failureRank = RmesWeibull.getFailureRank(ranking.get(i), allCount);
			double rate = 1/(1-failureRank);
			y = Math.log(rate);
			yData.add(y);
		}
		LinearRegressionSlope lr=null;
		try {
			lr= new LinearRegressionSlope(xData,yData);
		} catch (ArithmeticException e) {
			logger.warn("No se pudo realizar estimacion de parametros");
			lr= null;
		}
		return lr;
	}


	public double getDensity(double x) {
		if (x<0) return 0;
		return lambda* Math.exp(-lambda*x);
	}

	/**
	 * There is no guard for negative x, unlike getDensity.
	 */
	public double getCDF(double x) {
		return 1.0 - Math.exp(-lambda*x);
	}
	public double getLambda() {
		return getLambda(0);
	}
	public double getReliability(double t) {
		return Math.exp(-lambda*t);
	}

	/**
	 * The hazard is constant, so t is ignored.
	 */
	public double getLambda(double t) {

		return lambda;
	}

	public int getParametersCount() {
		return 1;
	}

	/**
	 * Double division, so lambda=0 yields Infinity rather than throwing.
	 */
	public double getExpectation() {
		return 1/lambda;
	}
	public double getVariance() {
		return getVariance(0);
	}
	/**
	 * The argument is ignored: the variance is 1/λ².
	 */
	public double getVariance(double expectation) {
		return 1/(lambda*lambda);
	}

	public String getName() {
		return Utilities.getString("Exponencial");
	}


	/**
	 * Closed-form quantile; for example, λ=0.01 with y=0.5 gives ln 2/0.01 ≈ 69.3, and y=0.99
	 * gives ≈ 460.5.
	 */
	public double getInverseAt(double y) {
		return -Math.log(1-y)/lambda;
	}


	public double getRandomValue(Random r) {
		return getInverseAt(r.nextDouble());
	}

	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement element = super.persist(ctx);
		element.setAttribute("lambda",lambda);
		element.setAttribute("warning",warning);
		return element;
	}
	@Override
	public String getDescriptorName() {
		return "Exponential";
	}
	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		super.restore(e, ctx);
 		// A missing attribute keeps the current lambda.
 		lambda = e.getAttributeAsDouble("lambda", lambda);
 		warning = e.getAttributeAsBoolean("warning", false);
 		calculateTf();
	}

	public String toString()
	{
		String lambdaString = RmesNumberFormat.format(5,lambda);
		return "Exp("+lambdaString+")";
	}

	@Override
	public ARmesDistribution createDuplicate() {
		// Built with lambda 0, so tf is recalculated after lambda is copied.
		RmesExponential duplicate= new RmesExponential();
		duplicate.lambda= lambda;
		duplicate.warning= warning;
		duplicate.calculateTf();
		return duplicate;
	}


	public String getKey() {
		return "rmes-exponential";
	}
	public void setLowerLimit(double lowerLimit) {

	}
	public void setUpperLimit(double upperLimit) {

	}

	/**
	 * The 1% quantile; for λ=0.01 this is about 1.005.
	 */
	public double getLowerLimit() {

        return getInverseAt(0.01);
	}

	public double getUpperLimit() {
        return getInverseAt(0.99 );
	}

	public double[] getParameters() {
		return new double[] {lambda};
	}
	public void setParameters(double[] pars) {
		lambda=pars[0];
		calculateTf();
	}
	/**
	 * Checks the candidate only; it does not change lambda.
	 */
	public void checkParameters(double[] pars) throws ParametersException {
		double lambdaAux;
		lambdaAux=pars[0];
		if (lambdaAux <= 0)
			throw new ParametersException(Keys.get("Lambda_debe_ser_mayor_que_cero"));
	}
	public String [] getOrdererParameterNames(){
		return new String[] {"Lambda"};
	}
	public String [] getOrdererParameterSymbolNames(){
		return new String[] {"lambda"};
	}




	public double getTf() {
		return tf;
	}

	public String getDensityEquation() {
		return "f(t) = \\lambda * e^{-\\lambda t}";
	}
	public String getProbabilityEquation() {
		return "F(t) = e^{-\\lambda t}";
	}
	public String getReliabilityEquation() {
		return "R(t) = 1 - e^{-\\lambda t}";
	}
	public String getFailureRateEquation() {
		return "\\lambda(t) = \\lambda";
	}

}
