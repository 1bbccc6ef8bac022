/*
 * Evaluates the Kolmogorov limiting distribution, which KSGof uses to turn a significance level
 * into a critical value for the scaled distance. Quantiles and random draws come from numerically
 * inverting the series CDF, and density, mean and variance are not provided.
 */
package cl.cgs.math.gof;

import cl.cgs.math.distributions.IDistribution;
import cl.cgs.math.tools.InverseCDF;

import java.util.Random;

public class KSDistribution implements IDistribution {

	private static int MAX_IT = 100;
	private static double MIN_VALUE = 0.0000000001d;

	/**
	 * cf is a cumulative level: KSGof passes 1 - alpha and divides the result by sqrt(n).
	 */
	public double getCritivalValue(double cf) {
		return this.getInverseAt(cf);
	}

	public double getProbabilityAt(double x) {
		boolean go = true;
		int i = 1;
		double sum = 0d;
		double actual;
		do {
			actual = Math.pow(-1, i - 1) * Math.exp(-2 * i * i * x * x);
			sum = sum + actual;
			// Stops after MAX_IT terms or once a term is negligible. At x=1 the terms are 0.1353,
			// -0.000335, 1.5e-8 and 1.3e-14, so four terms run and the result is about 1 -
			// 2·0.1350 = 0.730.
			if ((i >= MAX_IT) || (Math.abs(actual) <= MIN_VALUE)) {
				go = false;
			}
			i++;
		} while (go);
		return 1d - 2 * sum;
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
		return 0.0d;
	}

	public double getUpperBound() {
		return Double.POSITIVE_INFINITY;
	}

	public String getName() {
		return "KS";
	}

	public String print() {
		return "KS";
	}

	public int getParametersCount() {
		return 0;
	}

	public double getDensityAt(double x) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public double getExpectation() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public double getVariance() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
