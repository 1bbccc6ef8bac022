/*
 * Three-parameter Weibull distribution with scale alpha, shape beta and location gamma. Every
 * formula works on t − gamma, so there is zero failure probability before gamma. The parameters
 * come from the constructor or setParameters, or from an AcceleratedGeneticAlgorithm search over
 * MLEWeibull3PFunction of the data times. Each of these paths ends in initIndicators, which caches
 * tf, the mean and the variance in fields that the getters return. persist, restore and
 * createDuplicate carry those cached values instead of recomputing them.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.distributions.exception.ParametersException;
import cl.cgs.math.distributions.tools.RInvFunction;
import cl.cgs.math.fit.AcceleratedGeneticAlgorithm;
import cl.cgs.math.fit.MLEWeibull3PFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.math.tools.MathUtilities;
import cl.cgs.rmes.imported.fitter.RightCensoredData;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.util.Collections;
import java.util.Random;

public class RmesWeibull3P extends ARmesWeibull {
	static final long serialVersionUID = 1L;

	private double alpha;

	private double beta;

	private double gamma;

	private double tf;

	private double expectation;

	private double variance;

	private IFunction reliabilityFunction;

	private IFunction expectationFunction;

	private IFunction varianceFunction;

	/**
	 * Leaves the parameters and cached values at zero and the IFunction fields null until
	 * setParameters runs initIndicators.
	 */
	public RmesWeibull3P() {
	}

	public RmesWeibull3P(double alpha, double beta, double gamma) {
		this.alpha = alpha;
		this.beta = beta;
		this.gamma = gamma;
		initIndicators();
	}

	public RmesWeibull3P(RightCensoredData rcd) {
		super.loadData(rcd.getTimes());
		// Search box for the genetic algorithm, in the order alpha, beta, gamma, scaled by the
		// data: alpha up to the largest time, gamma up to the smallest. Fitted values can never
		// leave these bounds.
		double[] mins = { 0, 0.1, 0 };
		// Collections.max and min throw on an empty list, so at least one time is required.
		double[] max = { Collections.max(rcd.getTimes()), 3, Collections.min(rcd.getTimes()) };

		MLEWeibull3PFunction func = new MLEWeibull3PFunction(rcd.getTimes());

		AcceleratedGeneticAlgorithm ga = new AcceleratedGeneticAlgorithm(func,
				mins, max);

		// run returns values in the order of the bounds (alpha, beta, gamma); initIndicators then
		// refreshes the cached values for the fitted parameters.
		double[] values = ga.run();
		alpha = values[0];
		beta = values[1];
		gamma = values[2];
		initIndicators();
		calculateR(rcd.getTimes());
	}

	/**
	 * Order matters: reliabilityFunction must exist before tf is derived from it, and expectation
	 * must be assigned before the variance integral, because varianceFunction reads the
	 * expectation field.
	 */
	private void initIndicators() {
		reliabilityFunction = new IFunction() {
			@Override
			public double getValueAt(double x) {
				return getReliability(x);
			}
		};

		// tf is obtained from the reliability function with 0.001 and gamma, and later serves as
		// the upper end of the variance integral.
		tf = RInvFunction.calculateInverse(reliabilityFunction, 0.001, gamma);

		expectationFunction = new IFunction() {
			@Override
			public double getValueAt(double x) {
				return x * getDensity(x);
			}
		};

		// Closed-form mean shifted by the location: gamma 100, alpha 1000 and beta 2 give 100 +
		// 886.2 = 986.2.
		expectation = gamma
				+ alpha * MathUtilities.gamma(1 + 1 / beta);

		varianceFunction = new IFunction() {
			@Override
			public double getValueAt(double x) {
				return Math.pow(x - expectation, 2) * getDensity(x);
			}
		};

		// Variance by Simpson integration of (x − mean)²·f(x) from gamma to tf, passing 100, so
		// any probability mass beyond tf is left out.
		variance = MathUtilities.simpson(varianceFunction, gamma, tf, 100);
	}

	public IFunction getReliabilityFunction() {
		return this.reliabilityFunction;
	}

	public IFunction getExpectationFunction() {
		return this.expectationFunction;
	}

	public IFunction getVarianceFunction() {
		return this.varianceFunction;
	}

	public String getName() {
		return "Weibull3P";
	}

	public double getCDF(double x) {
		if (x < gamma) {
			return 0.0;
		} else {
			double xStd = (x - gamma) / alpha;
			return 1 - Math.exp(-Math.pow(xStd, beta));
		}
	}

	public double getDensity(double x) {
		// Zero at and below the location; above it, the two-parameter density is applied to (x −
		// gamma)/alpha.
		if (x <= gamma) {
			return 0.0;
		} else {
			double xStd = (x - gamma) / alpha;
			return beta / alpha * Math.pow(xStd, beta - 1)
					* Math.exp(-Math.pow(xStd, beta));
		}
	}

	public double getLambda(double t) {
		if (t <= gamma) {
			return 0D;
		}
		double xStd = (t - gamma) / alpha;
		return beta / alpha * Math.pow(xStd, beta - 1);
	}

	public double getReliability(double t) {
		// Survival is certain up to gamma, then exp(−((t − gamma)/alpha)^beta).
		if (t <= gamma) {
			return 1D;
		}
		double xStd = (t - gamma) / alpha;
		return Math.exp(-Math.pow(xStd, beta));
	}

	public int getParametersCount() {
		return 3;
	}

	public double getExpectation() {
		return this.expectation;
	}

	public double getVariance() {
		return this.variance;
	}

	public double getTf() {
		return tf;
	}

	/**
	 * Returns the cached variance; the argument is not used.
	 */
	public double getVariance(double expectation) {
		return variance;
	}

	public double getAlpha() {
		return alpha;
	}

	public double getBeta() {
		return beta;
	}

	public double getGamma() {
		return gamma;
	}

	@Override
	public double getInverseAt(double y) {
		// Quantile shifted by gamma, so getInverseAt(0) is gamma itself.
		return gamma + alpha * Math.pow(-Math.log(1 - y), 1 / beta);
	}

	@Override
	public double getRandomValue(Random r) {
		return getInverseAt(r.nextDouble());
	}

	@Override
	public ODBElement persist(ODBContext ctx) throws ODBException {
		ODBElement element = super.persist(ctx);
		element.setAttribute("alpha", alpha);
		element.setAttribute("beta", beta);
		element.setAttribute("gamma", gamma);
		// The derived values are stored too, so restore can fill tf, mean and variance without
		// calling initIndicators.
		element.setAttribute("tf", tf);
		element.setAttribute("expectation", expectation);
		element.setAttribute("variance", variance);
		return element;
	}

	@Override
	public String getDescriptorName() {
		return "Weibull-3P";
	}

	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
		super.restore(e, ctx);
		alpha = e.getAttributeAsDouble("alpha", 0);
		beta = e.getAttributeAsDouble("beta", 0);
		gamma = e.getAttributeAsDouble("gamma", 0);
		tf = e.getAttributeAsDouble("tf", 0);
		expectation = e.getAttributeAsDouble("expectation", 0);
		variance = e.getAttributeAsDouble("variance", 0);
	}

	@Override
	public String toString() {
		String[] names = getOrdererParameterNames();
		String alphaString = RmesNumberFormat.format(3, alpha);
		String betaString = RmesNumberFormat.format(3, beta);
		String gammaString = RmesNumberFormat.format(3, gamma);
		return String.format("Weibull3P(%s=%s, %s=%s, %s=%s)", names[0],
				alphaString, names[1], betaString, names[2], gammaString);
	}

	@Override
	public ARmesDistribution createDuplicate() {
		// Copies the parameters and cached values field by field rather than going through
		// setParameters.
		RmesWeibull3P dup = new RmesWeibull3P();
		dup.alpha = this.alpha;
		dup.beta = this.beta;
		dup.gamma = this.gamma;
		dup.tf = this.tf;
		dup.expectation = this.expectation;
		dup.variance = this.variance;
		return dup;
	}

	@Override
	public String getKey() {
		return "rmes-weibull3p";
	}

	public void setLowerLimit(double lowerLimit) {
		// Por ahora no se hace nada

	}

	public void setUpperLimit(double upperLimit) {
		// Por ahora no se hace nada

	}

	public double getLowerLimit() {
		return getInverseAt(0.01);
	}

	@Override
	public double getUpperLimit() {
		return getInverseAt(0.99);
	}

	@Override
	public double[] getParameters() {
		return new double[] { alpha, beta, gamma };
	}

	@Override
	public void setParameters(double[] pars) {
		alpha = pars[0];
		beta = pars[1];
		gamma = pars[2];
		// Recomputes tf, mean and variance so the cached getters match the new parameters.
		initIndicators();
	}

	/**
	 * Only alpha and beta are validated; gamma is accepted at any value.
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
		return new String[] { "Alpha", "Beta", "Gamma" };
	}

	@Override
	public String[] getOrdererParameterSymbolNames() {
		return new String[] { "alpha", "beta", "gamma" };
	}

	public String getDensityEquation() {
		return "f(t) = \\frac{\\beta}{\\alpha} \\frac{(t - \\gamma)}{\\alpha}^{\\beta -1} e^{-\\frac{(t - \\gamma)}{\\alpha}^{\\beta}}";
	}

	public String getProbabilityEquation() {
		return "F(t) = 1 - e^{-\\frac{(t - \\gamma)}{\\alpha}^{\\beta}}";
	}

	@Override
	public String getReliabilityEquation() {
		return "R(t) = e^{-\\left( \\frac{t - \\gamma}{\\alpha} \\right) ^\\beta}";
	}

	@Override
	public String getFailureRateEquation() {
		return "\\lambda(t) = \\frac{\\beta}{\\alpha} \\left( \\frac{t - \\gamma}{\\alpha}\\right)^{\\beta -1}";
	}
}
