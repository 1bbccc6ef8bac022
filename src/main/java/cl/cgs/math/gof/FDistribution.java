/*
 * Models the F distribution with integer degrees of freedom. The constructor computes the beta
 * function value once and passes it to the density object, which in turn backs the cumulative
 * function. Density and probability queries delegate to those two objects, while quantiles and
 * random draws go through InverseCDF with this object. Expectation and variance are not available.
 */
package cl.cgs.math.gof;

import cl.cgs.math.distributions.IDistribution;
import cl.cgs.math.tools.BetaFunction;
import cl.cgs.math.tools.IFunction;
import cl.cgs.math.tools.InverseCDF;

import java.util.Random;

public class FDistribution implements IDistribution {

	private double d1;
	private double d2;
	private double beta;
	private FisherPdf pdf;
	private IFunction cdf;

	public FDistribution(int d1Int, int d2Int) {
		this.d1 = (double) d1Int;
		this.d2 = (double) d2Int;
		// Only negative values are rejected here; a zero parameter gets past this check.
		if (this.d1 < 0) {
			throw new ArithmeticException(
					"El primer parametro debe ser entero positivo");
		}
		if (this.d2 < 0) {
			throw new ArithmeticException(
					"El segundo parametro debe ser entero positivo");
		}

		// For example, d1 = 4 and d2 = 6 give B(2, 3).
		this.beta = BetaFunction.get(d1 / 2f, d2 / 2f);
		// A zero result is rejected before the density is built.
		if (beta == 0) {
			throw new ArithmeticException(
					"La funcion se indefine para los parametros: [" + d1 + ","
							+ d2 + "]");
		}
		this.pdf = new FisherPdf(d1, d2, beta);
		this.cdf = new FisherCdf(pdf);
	}

	public double getDensityAt(double x) {
		return pdf.getValueAt(x);
	}

	public double getProbabilityAt(double x) {
		return cdf.getValueAt(x);
	}

	public double getInverseAt(double y) {
		// The interval is open, so 0 and 1 both throw.
		if (0.0 < y && y < 1.0) {
			return InverseCDF.inverseCDF(this, y);
		} else {
			throw new ArithmeticException("Parametro debe estar entre ]0,1[: "
					+ y);
		}
	}

	public double getRandomValue(Random r) {
		// Inverse-transform sampling: a uniform value is mapped through the quantile function.
		double y = r.nextDouble();
		return this.getInverseAt(y);
	}

	public double getLowerBound() {
		return Double.NaN;
	}

	public double getUpperBound() {
		return Double.NaN;
	}

	public String getName() {
		return "FDistribution";
	}

	public String print() {
		return "FDistribution";
	}

	public int getParametersCount() {
		return 2;
	}

	public IFunction getPdf() {
		return pdf;
	}

	public IFunction getCdf() {
		return cdf;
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
