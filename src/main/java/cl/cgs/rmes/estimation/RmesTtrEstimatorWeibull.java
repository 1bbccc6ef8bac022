/*
 * Fits a two-parameter Weibull distribution to repair times. The times are copied into an array,
 * WeibullFit estimates alpha and beta, and getDistribution builds a new Weibull from those stored
 * values, both zero before any fit. The monitor passed in is ignored.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.continuous.Weibull;
import cl.cgs.math.fit.WeibullFit;
import cl.cgs.rmes.calculators.reliability.TtrData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.List;

public class RmesTtrEstimatorWeibull implements RmesEstimator<TtrData> {

	private double alpha = 0d;
	private double beta = 0d;

	@Override
	public void fit(List<TtrData> data) {
		//Sacar los datos
		double[] array = new double[data.size()];
		for (int i = 0; i < data.size(); i++) {
			double tbf = data.get(i).getTtr();
			array[i] = tbf;
		}

		//Construye el ajuste
		WeibullFit fit = new WeibullFit(array);

		//Carga los parametros en la clase
		alpha = fit.getAlpha();
		beta = fit.getBeta();
	}

	@Override
	public IContinuousDistribution getDistribution() {
		return new Weibull(alpha, beta);
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		//Do nothing
	}
}
