/*
 * Fits a two-parameter Weibull by median-rank regression on data with suspensions: each isMc entry
 * gets an adjusted rank, turned into an estimated failure fraction f, and ln(-ln(1-f)) is
 * regressed on ln(time) to give shape (slope) and scale. Ranks follow list order, so the list
 * should be sorted by time.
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
 * Estimador Dodson para distribucion weibull.
 */
public class RmesTbfEstimatorWeibullDodson extends RmesTbfEstimatorWeibull {
	
	private double alpha = -1;
	private double beta = -1;
	private double r2 = 0.0;

	@Override
	public void fit(List<TbfData> data) {
		double[] xList = new double[data.size()];
		double[] yList = new double[data.size()];

		double oaux = 0;
		int j = 0;
		for(int i = 0; i < data.size(); i++){
			boolean mc = data.get(i).isMc();
			double kj = data.size()- i;
			if(mc){
				double o = 1.;
				if(i != 0){
					// kj counts the entries from here to the end; with no suspensions the rank
					// grows by one each time, e.g. for 5 entries o = 1, then 1 + (6 - 1)/5 = 2.
					o = oaux + (data.size()+1-oaux) / (kj+1.);					
				}
				oaux = o;
				double f = (o-0.3) / (data.size()+0.4);
				double x = Math.log(data.get(i).getTbf());
				double y = Math.log(-Math.log(1. - f));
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
