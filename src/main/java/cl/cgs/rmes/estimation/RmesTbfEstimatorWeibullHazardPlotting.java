/*
 * Fits a two-parameter Weibull by hazard plotting: each isMc entry adds 1/kj to a cumulative
 * hazard, where kj is the number of entries from it to the list end, and ln(hazard) is regressed
 * on ln(time).
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.tools.LinearRegression;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.Arrays;
import java.util.List;

/**
 * Estimador weibull Hazard Plottting.
 */
public class RmesTbfEstimatorWeibullHazardPlotting extends RmesTbfEstimatorWeibull {
	private double alpha = -1;
	private double beta = -1;
	private double r2 = 0.0;

	@Override
	public void fit(List<TbfData> data) {
		double[] xList = new double[data.size()];
		double[] yList = new double[data.size()];

		double oaux = 1;
		int j = 0;
		double acum = 0;
		for (int i = 0; i < data.size(); i++) {
			boolean mc = data.get(i).isMc();
			double kj = data.size()- i;
			if(mc){
				double lj = 1. / kj;
				// For 4 entries that all count, the hazard runs 0.25, 0.583, 1.083, 2.083;
				// suspended entries add nothing but still lower kj for later entries.
				acum+=lj;
				double x = Math.log(data.get(i).getTbf());
				double y = Math.log(acum);
				xList[j] = x;
				yList[j] = y;
				j++;
			}

		}

		xList = Arrays.copyOf(xList, j);
		yList = Arrays.copyOf(yList, j);

		LinearRegression lr = new LinearRegression(xList,yList, false);
        double slope        = lr.getSlope();
        double intercept    = lr.getIntercept();
		beta = slope;
		// The line is y = beta·ln t − beta·ln alpha, so the slope is beta and alpha =
		// exp(−intercept/beta).
		alpha = Math.exp(-(intercept / beta));
		r2 = lr.getDetermination();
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
	public double getR2() {
		return r2;
	}
	
	@Override
	public ARmesDistribution getDistribution() {
		return new RmesWeibull(alpha,beta);
	}
	
	@Override
	public void setMonitor(ThreadMonitor monitor) {
		// Empty
	}

	@Override
	public double getGamma() {
		return 0.0;
	}
}
