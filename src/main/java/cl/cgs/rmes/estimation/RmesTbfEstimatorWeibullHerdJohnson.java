/*
 * Fits a two-parameter Weibull from a product-limit survival estimate: each isMc entry multiplies
 * the survival by ri/(ri+1), with ri the entries left from it to the end, and ln(−ln survival) is
 * regressed on ln(time) to give shape (slope) and scale.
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
 * Estimador para Weibull Herd Johnson.
 */
public class RmesTbfEstimatorWeibullHerdJohnson extends RmesTbfEstimatorWeibull {
	private double alpha = -1;
	private double beta = -1;
	private double r2 = 0.0;

	@Override
	public void fit(List<TbfData> data) {
		double aux = 1.;
		double[] xList = new double[data.size()];
		double[] yList = new double[data.size()];

		int j = 0;
		for(int i = 0; i < data.size(); i++){
			boolean mc = data.get(i).isMc();
			double v = data.get(i).getTbf();
			double ri = data.size() - i;
			double si = ri/(ri+1.);
			if(mc){
				// For 4 entries that all count, survival runs 0.8, 0.6, 0.4, 0.2; it never reaches
				// 0 because the last factor is 1/2, so both logs stay defined.
				aux *= si;
				double x = Math.log(v);
				double y = Math.log(-Math.log(aux));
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
