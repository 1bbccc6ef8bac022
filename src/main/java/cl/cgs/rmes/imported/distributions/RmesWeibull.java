/*
 * Two-parameter Weibull distribution with scale alpha and shape beta, used for failure-time data.
 * Alpha and beta come either straight from the constructor or from a rank regression over
 * right-censored data. In that regression, log times are fitted against ln ln(1/(1−F)) of the
 * failure ranks, and the slope and intercept give beta and alpha. After that, the density, CDF,
 * hazard, reliability, quantile, moment and sampling methods all read only those two fields.
 * persist and restore round-trip the two fields through an ODB element, and setParameters stores
 * values without calling checkParameters.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.distributions.exception.ParametersException;
import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.math.tools.LinearRegression;
import cl.cgs.math.tools.MathUtilities;
import cl.cgs.math.tools.UtilitiesDistribution;
import cl.cgs.rmes.imported.fitter.RightCensoredData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Logger;

public class RmesWeibull extends ARmesWeibull {

	static final long serialVersionUID = 1L;
	protected static transient Logger logger = Logger
			.getLogger(RmesWeibull.class);

	private double alpha;
	private double beta;

	private int totalNumberOfTuples;

	public RmesWeibull() {
		// Defaults to scale 1000 and shape 2.
		this(1000, 2);
	}

	public RmesWeibull(double alpha, double beta) {
		this.alpha = alpha;
		this.beta = beta;
	}

	public RmesWeibull(RightCensoredData rcd) {
		this(rcd.getRanking(), rcd.getTimes(), rcd.getAllCount());
	}

	/**
	 * loadData runs on the raw times first, then the parameters are fitted, and calculateR runs
	 * last, after alpha and beta are set; when the regression fails both parameters become zero,
	 * which getDensity answers with a zero density.
	 */
	public RmesWeibull(List<Double> ranking, List<Double> times, int allCount) {
		super.loadData(times);
		LinearRegression lr = getRegression(ranking, times, allCount);
		if (lr != null) {
			beta = lr.getSlope();
			// The linearised form is y = beta·ln t − beta·ln alpha, so the slope is beta and alpha
			// = exp(−intercept/beta); slope 2 and intercept −13.8155 give alpha = exp(6.9078) ≈
			// 1000.
			alpha = Math.exp(-(lr.getIntercept() / beta));
		} else {
			beta = 0;
			alpha = 0;
		}
		calculateR(times);
	}

	/**
	 * Builds Weibull probability-plot points and fits a straight line through them; returns null
	 * when constructing LinearRegression throws ArithmeticException.
	 */
	private LinearRegression getRegression(List<Double> ranking,
			List<Double> times, int allCount) {

		int n = times.size();
		List<Double> xData = new ArrayList<Double>(n);
		List<Double> yData = new ArrayList<Double>(n);

		for (int i = 0; i < n; i++) {
			double xValue = times.get(i).doubleValue();
			// Non-positive times have no logarithm, so they are skipped with a warning; because
			// times and ranking are read at the same index i, the matching rank is skipped too and
			// each x stays paired with its own y.
			if (xValue > 0) {
				double x = Math.log(xValue);
				xData.add(x);
				// y is ln ln(1/(1−F)), where F is getFailureRank of this item's rank against
				// allCount.
				double y = Math.log(Math.log(1.0 / (1.0 - getFailureRank(
						ranking.get(i).doubleValue(), allCount))));
				yData.add(y);
			} else {
				logger.warn("tbf menor o igual a cero!!");
			}
		}

		LinearRegression lr = null;
		try {
			lr = new LinearRegression(xData, yData);
		} catch (java.lang.ArithmeticException e) {
			logger.info("No se pudo realizar estimacion de parametros");
			lr = null;
		}
		return lr;
	}

	@Override
	public String getName() {
		return "Weibull";
	}

	@Override
	public double getCDF(double x) {
		// Negative times have zero probability; at x = 1000 with alpha 1000 and beta 2 the result
		// is 1 − e^−1 ≈ 0.632.
		if (x < 0) {
			return 0.0;
		} else {
			double xStd = x / alpha;
			return 1.0 - Math.exp(-Math.pow(xStd, beta));
		}
	}

	@Override
	public double getDensity(double x) {
		// Zero is also returned for a zero or NaN parameter, which covers the zeros left by a
		// failed regression and avoids dividing by alpha.
		if (x <= 0.0) {
			return 0.0;
		} else if (alpha == 0) {
			return 0D;
		} else if (Double.isNaN(alpha)) {
			return 0D;
		} else if (Double.isNaN(beta)) {
			return 0D;
		} else {
			double xStd = x / alpha;
			return beta / alpha * Math.pow(xStd, beta - 1) * Math.exp(-Math.pow(xStd, beta));
		}
	}

	@Override
	public double getLambda(double t) {
		if (t <= 0) {
			return 0D;
		}
		double xStd = t / alpha;
		return beta / alpha * Math.pow(xStd, beta - 1);
	}

	@Override
	public double getReliability(double t) {
		double lambda = 1 / alpha;
		return Math.exp(-1 * Math.pow(lambda * t, beta));
	}

	@Override
	public int getParametersCount() {
		return 2;
	}

	@Override
	public double getExpectation() {
		double val = 1 + 1 / beta;
		val = MathUtilities.gamma(val);
		val = alpha * val;
		return val;
	}

	@Override
	public double getVariance() {
		double expectation = getExpectation();
		return getVariance(expectation);
	}

	/**
	 * Var = alpha²·Γ(1 + 2/beta) − mean², with the mean supplied by the caller so it is not
	 * recomputed; alpha 1000 and beta 2 give 10⁶·Γ(2) − 886.2² ≈ 214,600.
	 */
	public double getVariance(double expectation) {
		double val = 1 + 2 / beta;
		val = UtilitiesDistribution.gamma(val);
		val = alpha * alpha * val - expectation * expectation;
		return val;
	}

	@Override
	public double getAlpha() {
		return alpha;
	}

	@Override
	public double getBeta() {
		return beta;
	}

	@Override
	public double getInverseAt(double y) {
		return alpha * Math.pow(-Math.log(1 - y), 1 / beta);
	}

	@Override
	public double getRandomValue(Random r) {
		return getInverseAt(r.nextDouble());
	}

	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		// The superclass writes its own state first; alpha and beta are added as attributes, and
		// restore reads them back with a default of 0.
		ODBElement element = super.persist(ctx);
		element.setAttribute("alpha", alpha);
		element.setAttribute("beta", beta);
		return element;
	}

	@Override
	public String getDescriptorName() {
		return "Weibull";
	}

	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		super.restore(e, ctx);
		alpha = e.getAttributeAsDouble("alpha", 0);
		beta = e.getAttributeAsDouble("beta", 0);
	}

	@Override
	public String toString() {
		String alphaString = RmesNumberFormat.format(3, alpha);
		String betaString = RmesNumberFormat.format(3, beta);
		String[] names = getOrdererParameterNames();
		return "Weibull(" + names[0] + "=" + alphaString + "; " + names[1] + "="
				+ betaString + ")";
	}

	/**
	 * Calculo de los parametros de la distribucion mediante regresion
	 * log{log[(1/(1-p(i)))]} = Bln(ti) - B·ln(alpha).
	 * 
	 * @return double[]
	 */
	public double[] calculateParametersOld(RightCensoredData rcd) {
		// Closed-form least squares on the same linearised points as getRegression; it writes the
		// result into alpha and beta as well as returning it, and returns null when the slope
		// denominator or beta is zero.
		List<Double> times = rcd.getTimes();
		List<Double> ranking = rcd.getRanking();
		int allCount = rcd.getAllCount();

		List<Double> xData = new ArrayList<Double>();
		// paso los tbf a una lista sin los ceros
		for (int i = 0; i < times.size(); i++) {
			double xValue = times.get(i).doubleValue();
			if (xValue > 0) {
				xData.add(Math.log(xValue));
			}
		}

		// realizo la regresion
		// variables intermedias para los calculos
		double sumX = 0.0, sumY = 0.0, sumX2 = 0.0, sumXY = 0.0, factor, k;

		// se calculan las variables requeridas para la regresion
		for (int i = 0; i < xData.size(); i++) {
			double x = xData.get(i).doubleValue();
			double y = Math.log(Math.log(1.0 / (1.0 - getFailureRank(ranking
					.get(i).doubleValue(), allCount))));
			sumX += x;
			sumY += y;
			sumX2 += x * x;
			sumXY += x * y;
		}

		// calculo de los parametros finales
		k = xData.size();
		// factor is k·Σx² − (Σx)²; it is zero with fewer than two points or when all log times are
		// equal, in which case no slope exists.
		factor = k * sumX2 - sumX * sumX;
		if (factor != 0) {
			beta = (k * sumXY - sumX * sumY) / factor;
			if (beta != 0) {
				// The intercept (Σy·Σx² − Σx·Σxy)/factor equals −beta·ln alpha, hence alpha =
				// exp(intercept/−beta); when beta is zero the beta field has already been
				// overwritten while alpha keeps its previous value.
				alpha = Math.exp((sumY * sumX2 - sumX * sumXY) / (-beta * factor));
				return new double[] { alpha, beta };
			}
		}
		return null;
	}

	@Override
	public ARmesDistribution createDuplicate() {
		// Only the two parameters are copied, overwriting the no-arg defaults of 1000 and 2.
		RmesWeibull dup = new RmesWeibull();
		dup.alpha = this.alpha;
		dup.beta = this.beta;
		return dup;
	}

	@Override
	public String getKey() {
		return "rmes-weibull";
	}

	public void setLowerLimit(double lowerLimit) {
		// Por ahora no se hace nada

	}

	public void setUpperLimit(double upperLimit) {
		// Por ahora no se hace nada

	}

	/**
	 * The 1% and 99% quantiles stand in for the support limits; alpha 1000 and beta 2 give about
	 * 100.3 and 2146.
	 */
	public double getLowerLimit() {
		return getInverseAt(0.01);
	}

	@Override
	public double getUpperLimit() {
		return getInverseAt(0.99);
	}

	@Override
	public double[] getParameters() {
		return new double[] { alpha, beta };
	}

	@Override
	public void setParameters(double[] pars) {
		// Stores the values unchecked; pars must hold at least two entries, alpha then beta,
		// matching getParameters.
		alpha = pars[0];
		beta = pars[1];

	}

	/**
	 * Rejects a non-positive alpha or beta with a message looked up through Keys; alpha is checked
	 * first, so it is the one reported when both are invalid.
	 */
	public void checkParameters(double[] pars) throws ParametersException {
		double alphaAux = pars[0];
		double betaAux = pars[1];

		if (alphaAux <= 0.0) {
			throw new ParametersException(Keys
					.get("Alpha_debe_ser_mayor_que_cero"));
		}
		if (betaAux <= 0.0) {
			throw new ParametersException(Keys
					.get("Beta_debe_ser_mayor_que_cero"));
		}
	}

	@Override
	public String[] getOrdererParameterNames() {
		return new String[] { "Alpha", "Beta" };
	}

	@Override
	public String[] getOrdererParameterSymbolNames() {
		return new String[] { "alpha", "beta" };
	}

	public IFunction getReliabilityFunction() {
		return new IFunction() {
			@Override
			public double getValueAt(double x) {
				return getReliability(x);
			}
		};
	}

	public IFunction getExpectationFunction() {
		return new IFunction() {
			@Override
			public double getValueAt(double x) {
				return x * getDensity(x);
			}
		};
	}

	@Override
	public double getTf() {
		// Passes the reliability function, 0.001 and a location of 0.0 to RInvFunction, since this
		// form has no shift.
		return RInvFunction.calculateInverse(getReliabilityFunction(), 0.001,
				0.0);

	}

	public String getDensityEquation() {
		return "f(t) = \\frac{\\beta}{\\alpha} \\frac{t}{\\alpha}^{\\beta -1} e^{-\\frac{t}{\\alpha}^{\\beta}}";
	}

	public String getProbabilityEquation() {
		return "F(t) = 1 - e^{-\\frac{t}{\\alpha}^{\\beta}}";
	}

	@Override
	public String getReliabilityEquation() {
		return "R(t) = e^{-\\left( \\frac{t}{\\alpha} \\right) ^\\beta}";
	}

	@Override
	public String getFailureRateEquation() {
		return "\\lambda(t) = \\frac{\\beta}{\\alpha} \\left( \\frac{t}{\\alpha}\\right)^{\\beta -1}";
	}

	@Override
	public double getGamma() {
		return 0D;
	}
}
