/*
 * Fits a three-parameter Weibull by trying location values and handing each trial to
 * RmesTbfEstimatorWeibullLeastSquares, keeping the alpha, beta and gamma whose fit has the highest
 * R^2. The list overload first turns the failure data into ranks, times and a total count. Results
 * live in fields read by the getters and getDistribution, so fit must run before them.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.imported.fitter.RightCensoredData;
import cl.cgs.rmes.imported.fitter.RightCensoredProcessor;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;
import cl.cgs.rmes.utilities.thread.ThreadMonitorImpl;

import java.util.List;

/**
 * Estimador de distribucion weibull de 3 parametros mediante minimos cuadrados.
 */
public class RmesTbfEstimatorWeibull3pLeastSquares extends RmesTbfEstimatorWeibull {

	private double alpha = 0.0;
	private double beta = 0.01;
	private double gamma = 0.0;
	private double r2 = 0.0;
	private int points = 100;
	private IContinuousDistribution dist;

	private ThreadMonitor monitor = new ThreadMonitorImpl(); 

	@Override
	public void fit(List<TbfData> data) {
		RightCensoredData rcd = RightCensoredProcessor.getData(data);
		fit(rcd);
	}

	public void fit(RightCensoredData rcd) {
		fit(rcd.getRanking(), rcd.getTimes(), rcd.getAllCount());
	}

	/**
	 * Prueba valores de gamma entre 0 y el menor tiempo, conservando el ajuste con mayor R^2.
	 */
	public void fit(List<Double> ranking, List<Double> times, int allCount) {
		RmesTbfEstimatorWeibullLeastSquares fitter = new RmesTbfEstimatorWeibullLeastSquares();

		// Ends as the smallest time; with no times it stays Double.MAX_VALUE and the search still
		// runs.
		double maxTestGamma = Double.MAX_VALUE;
		for(Double time : times) {
			maxTestGamma = Math.min(maxTestGamma, time);
		}

		r2 = 0.0;
		double minTestGamma = 0;
		if(maxTestGamma > minTestGamma){
			// Gives 100 evenly spaced trials from 0 up to just below the smallest time; e.g. a
			// smallest time of 40 gives 0, 0.4, ..., 39.6.
			double step = (maxTestGamma - minTestGamma) / points;
			for(int i = 0; i < points; i++){
				double testGamma = step * i + minTestGamma;
				fitter.setGamma(testGamma);
				fitter.fit(ranking, times, allCount);
				double auxR2 = fitter.getR2();
				// r2 starts at 0 and only a strictly higher R^2 replaces the result, so if no
				// trial scores above 0 the earlier alpha, beta and gamma remain.
				if (auxR2 > r2) {
					r2 = auxR2;
					alpha = fitter.getAlpha();
					beta = fitter.getBeta();
					gamma = testGamma;
				}
			}
		} else {
			// Used when the smallest time is zero or negative, where no positive location fits
			// below it.
			fitter.setGamma(0.0);
			fitter.fit(ranking, times, allCount);
			alpha = fitter.getAlpha();
			beta = fitter.getBeta();
			gamma = 0;
			r2 = fitter.getR2();
		}
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public IContinuousDistribution getDistribution(){
		return new RmesWeibull3P(getAlpha(), getBeta(), getGamma());
	}

	@Override
	public double getAlpha() {
		return alpha;
	}

	@Override
	public double getBeta() {
		return beta;
	}

	@Override
	public double getGamma() {
		return gamma;
	}

	public void setGamma(double gamma){
		this.gamma = gamma;
	}

	@Override
	public double getR2() {
		return r2;
	}
}
