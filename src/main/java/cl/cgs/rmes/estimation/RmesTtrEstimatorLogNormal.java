/*
 * Fits a lognormal distribution to repair times by copying them into an array and handing it to
 * LogNormalFit; getDistribution wraps the stored mu and sigma, both zero until fit runs.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.continuous.LogNormal;
import cl.cgs.math.fit.LogNormalFit;
import cl.cgs.rmes.calculators.reliability.TtrData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.List;

public class RmesTtrEstimatorLogNormal implements RmesEstimator<TtrData> {

	private double mu = 0d;
	private double sigma = 0d;

	@Override
	public void fit(List<TtrData> data) {
		//Sacar los datos
		double[] array = new double[data.size()];
		for (int i = 0; i < data.size(); i++) {
			double tbf = data.get(i).getTtr();
			array[i] = tbf;
		}

		//Ajustar
		LogNormalFit fit = new LogNormalFit(array);

		//Setear parametros
		double[] parameters = fit.getParameter();
		// The fitter returns its parameters by position, mu first and sigma second.
		mu = parameters[0];
		sigma = parameters[1];
	}

	@Override
	public IContinuousDistribution getDistribution() {
		return new LogNormal(mu, sigma);
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		//Do nothing
	}
}
