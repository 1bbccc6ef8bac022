/*
 * Fits a triangular distribution to repair times, seeding the fitter with the smallest and largest
 * observed times as bounds; getDistribution returns a new Triangular from the three stored
 * parameters.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.distributions.continuous.Triangular;
import cl.cgs.math.fit.TriangularFit;
import cl.cgs.rmes.calculators.reliability.TtrData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.Arrays;
import java.util.List;

public class RmesTtrEstimatorTriangular implements RmesEstimator<TtrData> {

	private double a = 0d;
	private double b = 0d;
	private double c = 0d;

	@Override
	public void fit(List<TtrData> list) {
		//Sacar los datos
		double[] data = new double[list.size()];
		for (int i = 0; i < list.size(); i++) {
			double tbf = list.get(i).getTtr();
			data[i] = tbf;
		}

		//Ajustar
		Arrays.sort(data);
		// After sorting, the minimum and maximum sit at the two ends. An empty list fails here
		// with an index error, so callers need at least one record.
		double xminest = data[0];
		double xmaxest = data[data.length-1];
		TriangularFit fit = new TriangularFit(data, xminest, xmaxest);

		//Setear parametros
		double[] parameters = fit.getParameter();
		a = parameters[0];
		b = parameters[1];
		c = parameters[2];
	}

	@Override
	public IContinuousDistribution getDistribution() {
		return new Triangular(a, b, c);
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		//Do nothing
	}
}
