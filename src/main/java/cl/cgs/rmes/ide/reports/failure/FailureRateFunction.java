package cl.cgs.rmes.ide.reports.failure;

import cl.cgs.math.tools.IFunction;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;

/**
 * Tasa de fallas lambda(t) de una distribucion, como funcion integrable.
 */
public class FailureRateFunction implements IFunction {

	private final ARmesDistribution dist;

	public FailureRateFunction(ARmesDistribution dist) {
		this.dist = dist;
	}

	/**
	 * Reads the distribution's own lambda at t with no numerical differencing, so the result is
	 * exactly what the distribution returns.
	 */
	@Override
	public double getValueAt(double t) {
		return dist.getLambda(t);
	}
}
