/*
 * Reads Weibull-style shape and scale values from any ARmesDistribution by checking its runtime
 * type. A double Weibull's A and C are inverted to give alpha1 and alpha2, while B and D are
 * returned as they are. An exponential maps to alpha1 = lambda and beta1 = 1. Unsupported types
 * make getAlpha1 and getBeta1 log a warning and return 0. The gamma and second-pair getters return
 * 0 silently for any type without those parameters.
 */
package cl.cgs.rmes.imported.distributions;

import org.apache.log4j.Logger;

public final class RmesDistributionUtils {

	private static final Logger logger = Logger.getLogger(RmesDistributionUtils.class);

	public static double getAlpha1(ARmesDistribution dist) {

		if (dist instanceof RmesWeibull) {
			RmesWeibull w = (RmesWeibull) dist;
			return w.getAlpha();
		} else if (dist instanceof RmesDoubleWeibull) {
			RmesDoubleWeibull w = (RmesDoubleWeibull) dist;
			// Inverted, so A = 0.01 yields alpha1 = 100.
			return 1.0 / w.getA();
		} else if (dist instanceof RmesWeibull3P) {
			RmesWeibull3P w3p = (RmesWeibull3P) dist;
			return w3p.getAlpha();
		} else if (dist instanceof RmesExponential) {
			RmesExponential exponential = (RmesExponential) dist;
			return exponential.getLambda();
		} else {
			logger.warn("Distribución no soportada: " + dist.getName());
			return 0;
		}
	}

	public static double getBeta1(ARmesDistribution dist) {

		if (dist instanceof RmesWeibull) {
			RmesWeibull w = (RmesWeibull) dist;
			return w.getBeta();
		} else if (dist instanceof RmesDoubleWeibull) {
			RmesDoubleWeibull w = (RmesDoubleWeibull) dist;
			return w.getB();
		} else if (dist instanceof RmesWeibull3P) {
			RmesWeibull3P w3p = (RmesWeibull3P) dist;
			return w3p.getBeta();
		} else if (dist instanceof RmesExponential) {
			// Exponential is treated as a shape of 1.
			return 1.0;
		} else {
			logger.warn("Distribución no soportada: " + dist.getName());
			return 0;
		}
	}

	public static double getGamma(ARmesDistribution dist) {

		if (dist instanceof RmesWeibull3P) {
			RmesWeibull3P w = (RmesWeibull3P) dist;
			return w.getGamma();
		} else {
			return 0;
		}
	}

	public static double getAlpha2(ARmesDistribution dist) {

		if (dist instanceof RmesDoubleWeibull) {
			RmesDoubleWeibull w = (RmesDoubleWeibull) dist;
			return 1.0 / w.getC();
		} else {
			return 0;
		}
	}

	public static double getBeta2(ARmesDistribution dist) {

		if (dist instanceof RmesDoubleWeibull) {
			RmesDoubleWeibull w = (RmesDoubleWeibull) dist;
			return w.getD();
		} else {
			return 0;
		}
	}
}
