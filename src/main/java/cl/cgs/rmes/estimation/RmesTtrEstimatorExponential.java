/*
 * Fits an exponential distribution to repair times. The times are copied into an array,
 * ExponentialFit estimates the rate, and getDistribution builds a new Exponential from the rate
 * kept by the last fit, or from zero before any fit.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.Exponential;
import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.fit.ExponentialFit;
import cl.cgs.rmes.calculators.reliability.TtrData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.List;

public class RmesTtrEstimatorExponential implements RmesEstimator<TtrData> {

	private double lambda = 0d;

	@Override
	public void fit(List<TtrData> data) {
		//Sacar los datos
		double[] array = new double[data.size()];
		for (int i = 0; i < data.size(); i++) {
			double tbf = data.get(i).getTtr();
			array[i] = tbf;
		}

		//Ajustar
		ExponentialFit fit = new ExponentialFit(array);
		lambda = fit.getLambda();
	}

	@Override
	public IContinuousDistribution getDistribution() {
		return new Exponential(lambda);
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		//Do nothing
	}

}
