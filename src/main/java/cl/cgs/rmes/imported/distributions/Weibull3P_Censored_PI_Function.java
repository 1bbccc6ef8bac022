/*
 * Least-squares objective for fitting a three-parameter Weibull to ranked times. For a vector
 * (alpha, beta, location), it sums the squared gaps between each observed time and the time the
 * model predicts at that item's plotting position.
 */
package cl.cgs.rmes.imported.distributions;

import cl.cgs.math.tools.IVectorialFunction;
import cl.cgs.rmes.imported.fitter.RightCensoredData;

import java.util.List;

public class Weibull3P_Censored_PI_Function implements IVectorialFunction {

	private double data[];
	private double r[];
	private int realSize;
	private int originalSize;

	/**
	 * Ranks are taken as 1..n, with the array length as the population size.
	 */
	public Weibull3P_Censored_PI_Function(double data[]) {
		this.data = data;
		realSize = data.length;
		originalSize = data.length;
		r = new double[realSize];
		for (int i = 0; i < realSize; i++) {
			r[i] = i + 1;
		}
	}

	public Weibull3P_Censored_PI_Function(RightCensoredData rcd) {
		List<Double> ranking = rcd.getRanking();
		List<Double> times = rcd.getTimes();
		realSize = ranking.size();
		// originalSize may exceed the number of ranked entries and is used only in the plotting
		// position.
		originalSize = rcd.getAllCount();

		data = new double[realSize];
		r = new double[realSize];
		for (int i = 0; i < realSize; i++) {
			data[i] = times.get(i).doubleValue();
			r[i] = ranking.get(i).doubleValue();
		}
	}

	public double getValueAt(double x[]) {
		double alpha = x[0];
		double beta = x[1];
		double mu = x[2];
		double sum = 0D;
		for (int i = 0; i < realSize; i++) {
			double ti = data[i];
			// Bernard's median-rank approximation (r − 0.3)/(n + 0.4); rank 1 of 10 gives 0.7/10.4
			// ≈ 0.067.
			double fs = (r[i] - 0.3) / (originalSize + 0.4);
			double tsi = mu + alpha * Math.pow(-Math.log(1 - fs), 1 / beta);
			sum += Math.pow(ti - tsi, 2);
		}
		return sum;
	}
}
