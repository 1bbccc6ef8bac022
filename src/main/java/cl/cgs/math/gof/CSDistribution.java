/*
 * Models a chi-square distribution with df degrees of freedom. The density comes from the closed
 * formula, and the cumulative probability comes from an incomplete gamma call at df/2 and x/2.
 * Quantiles and random draws both come from numerically inverting that cumulative probability
 * through InverseCDF.
 */
package cl.cgs.math.gof;

import cl.cgs.math.distributions.IDistribution;
import cl.cgs.math.tools.InverseCDF;
import cl.cgs.math.tools.UtilitiesDistribution;

import java.util.Random;

public class CSDistribution implements IDistribution {

	private double df;

	/**
	 * Leaves df at 0, so setDegreesOfFreedom must be called before any evaluation.
	 */
	public CSDistribution() {
		this.df = 0f;
	}

	public CSDistribution(int df) {
		this.initValues(df);
	}

	private void initValues(int df) {
		this.setDegreesOfFreedom(df);
	}

	public void setDegreesOfFreedom(int df) {
		// Rejects zero and negative counts, so any value set through this method is at least 1.
		if (df <= 0) {
			throw new ArithmeticException(
					"Grados de libertad menor o igual a 0: " + df);
		}
		this.df = df;
	}

	/**
	 * cf is a cumulative level in ]0,1[, so 0.95 yields the point with 95% of the mass below it.
	 */
	public double getCritivalValue(double cf) {
		return this.getInverseAt(cf);
	}

	public double getDensityAt(double x) {
		// With df=2, k_2 is 1, the power of x becomes x^0, and the result reduces to e^(-x/2)
		// divided by 2·gamma(1).
		double k_2 = this.df / 2f;
		return 1d / (Math.pow(2, k_2) * UtilitiesDistribution.gamma(k_2))
				* Math.pow(x, (k_2 - 1)) * Math.exp(-(x / 2f));
	}

	public double getProbabilityAt(double x) {
		return UtilitiesDistribution.incompleteGamma(this.df / 2f, x / 2.0f);
	}

	public double getInverseAt(double y) {
		if (0.0 < y && y < 1.0) {
			return InverseCDF.inverseCDF(this, y);
		} else {
			throw new ArithmeticException("Parametro debe estar entre ]0,1[: "
					+ y);
		}
	}

	public double getRandomValue(Random r) {
		double y = r.nextDouble();
		return this.getInverseAt(y);
	}

	public double getLowerBound() {
		return 0f;
	}

	public double getUpperBound() {
		return Double.POSITIVE_INFINITY;
	}

	public String getName() {
		return "ChiSquare";
	}

	public String print() {
		return "ChiSquare(" + this.df + ")";
	}

	public int getParametersCount() {
		return 1;
	}

	public double getExpectation() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public double getVariance(double expectation) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public double getVariance() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
