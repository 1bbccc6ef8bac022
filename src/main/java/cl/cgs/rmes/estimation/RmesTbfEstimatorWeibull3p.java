/*
 * Fits a three-parameter Weibull by brute-force grid search: fit walks every combination of
 * location, scale and shape on fixed grids, scores each with the log-likelihood in mle, and keeps
 * the best triple in paramsOptimal, which the getters and getDistribution read. The list is
 * expected sorted so its first entry has the smallest time. getGamma returns the same value as
 * getMu.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesWeibull3P;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;
import cl.cgs.rmes.utilities.thread.ThreadMonitorImpl;

import java.util.List;

/**
 * Estimador que asigna valores a los parametros, y
 * los clasifica de acuerdo al mayor mle.
 */
public class RmesTbfEstimatorWeibull3p extends RmesTbfEstimatorWeibull {
	public static final int MU = 0;
	public static final int ALPHA = 1;
	public static final int BETA = 2;

	/**
	 * Grid sizes per parameter, indexed by MU, ALPHA and BETA: 100 × 800 × 250 gives 20,000,000
	 * likelihood evaluations per fit, each scanning the whole list.
	 */
	private int[] paramsCount = {100,800,250};
	private double[] paramsLower = {0.,0.00001,0.00001};
	private double[] paramsUpper = {200,50000,8};
	private double[] paramsOptimal = new double[3];
	private ThreadMonitor monitor = new ThreadMonitorImpl(); 

	@Override
	public void fit(List<TbfData> sortedData) {
		double mleMax = - Double.MAX_VALUE;
		
		if(sortedData == null){
			throw new RuntimeException("data nula");
		}else if(sortedData.isEmpty()){
			throw new RuntimeException("data vacia");
		}
		TbfData first = sortedData.get(0);

		// mu debe quedar bajo el menor tiempo
		paramsLower[MU] = 0.;
		// The MU bounds are overwritten on every fit, so they follow the current list.
		paramsUpper[MU] = first.getTbf() - Double.MIN_VALUE;

		int m = 0;
		int k = 0;
		for(int i = 0; i < sortedData.size(); i++){	
			boolean mc = sortedData.get(i).isMc();
			if(mc){
				m++;
			}else{
				k++;
			}	
		}

		paramsOptimal[MU] = -1.;
		paramsOptimal[ALPHA] = -1.;
		paramsOptimal[BETA] = -1.;
		double[] paramsStep = new double[3];
		for(int i = 0; i < 3; i++){
			// Grids start at the lower bound and stop one step short of the upper bound; e.g. with
			// a first time of 50, mu runs 0, 0.5, ..., 49.5, and alpha steps by about 62.5.
			paramsStep[i] = (paramsUpper[i]-paramsLower[i])/paramsCount[i];
		}
		double[] params = new double[3];
		for(int ia = 0; ia < paramsCount[MU]; ia++){
			params[MU] = paramsStep[MU] * ia + paramsLower[MU];
			// The stop request is checked once per mu value, i.e. every 200,000 evaluations.
			monitor.verifyStop();
			for(int ib = 0; ib < paramsCount[ALPHA]; ib++){
				params[ALPHA] = paramsStep[ALPHA] * ib + paramsLower[ALPHA];
				for(int ic = 0; ic < paramsCount[BETA]; ic++){
					params[BETA] = paramsStep[BETA] * ic + paramsLower[BETA];
					double mleEstimated = mle(sortedData, params, m, k);
					// The strict comparison keeps the first triple on ties and never picks a NaN
					// score; if no score beats -Double.MAX_VALUE the results stay at -1.
					if(mleEstimated > mleMax){
						mleMax = mleEstimated;
						paramsOptimal[MU] = params[MU];
						paramsOptimal[ALPHA] = params[ALPHA];
						paramsOptimal[BETA] = params[BETA];	
					}
				}
			}
		}
	}

	/**
	 * Weibull 3p log-likelihood. m counts the isMc entries and k the others. aux02 and aux03 start at 1
	 * instead of 0, which shifts every score by the same constant, so the ranking is unchanged.
	 */
	private double mle(List<TbfData> data, double[] params, double m, double k){
		double mu = params[MU];
		double alpha = params[ALPHA];
		double beta = params[BETA];

		double aux01 = 0.;
		double aux02 = 1.;
		double aux03 = 1.;

		for(int i = 0; i < data.size(); i++){
			boolean mc = data.get(i).isMc();
			if(mc){
				aux01 += Math.log(data.get(i).getTbf()-mu);
				aux02 += Math.pow((data.get(i).getTbf()-mu)/alpha,beta);	
			}else{
				aux03 += Math.pow((data.get(i).getTbf()-mu)/alpha,beta);		
			}
		}
		return m*(Math.log(beta)-beta*Math.log(alpha))+(beta-1)*aux01-aux02-aux03;
	}

	public double getMu(){
		return paramsOptimal[MU];
	}

	@Override
	public double getAlpha(){
		return paramsOptimal[ALPHA];
	}

	@Override
	public double getBeta(){
		return paramsOptimal[BETA];
	}

	@Override
	public double getR2(){
		return -1.;
	}

	@Override
	public ARmesDistribution getDistribution() {
		return new RmesWeibull3P(getAlpha(), getBeta(), getMu());
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		this.monitor = monitor;
	}

	public static void main(String[] args) {
		double log = Math.log(-123);
		System.out.println(log);
	}

	@Override
	public double getGamma() {
		return getMu();
	}
}
