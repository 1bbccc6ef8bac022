/*
 * Fits a normal distribution to repair times. The times go into an array, NormalFit supplies the
 * mean and standard deviation, and getDistribution builds a new Normal from whatever the last fit
 * stored, zero for both before any fit. The monitor passed in is ignored.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.continuous.Normal;
import cl.cgs.math.fit.NormalFit;
import cl.cgs.rmes.calculators.reliability.TtrData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.List;

public class RmesTtrEstimatorNormal implements RmesEstimator<TtrData> {

	private double mean = 0d;
	private double sigma = 0d;

	@Override
	public void fit(List<TtrData> list) {
		//Sacar los datos
		double[] data = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			double tbf = list.get(i).getTtr();
			data[i] = tbf;
		}

		//Ajustar
		NormalFit fit = new NormalFit(data);
		mean = fit.getMean();
		sigma = fit.getStdDeviation();
	}

	@Override
	public IContinuousDistribution getDistribution() {
		return new Normal(mean, sigma);
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		//Do nothing
	}
}
