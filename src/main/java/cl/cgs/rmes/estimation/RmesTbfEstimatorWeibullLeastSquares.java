/*
 * Fits a Weibull distribution to times between failures by least-squares regression on a Weibull
 * plot. Each time, shifted by gamma, becomes ln(t − gamma), and its rank becomes ln(ln(1/(1 −
 * F))), where F is Benard's median rank. The list entry point turns TbfData into ranked
 * right-censored data, and the overloads funnel into one regression whose slope is beta and whose
 * intercept gives alpha. Set gamma before fitting, since it is read during the regression.
 */
package cl.cgs.rmes.estimation;

import cl.cgs.math.distributions.continuous.IContinuousDistribution;
import cl.cgs.math.tools.LinearRegression;
import cl.cgs.rmes.imported.fitter.RightCensoredData;
import cl.cgs.rmes.imported.fitter.RightCensoredProcessor;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;
import cl.cgs.rmes.utilities.thread.ThreadMonitorImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Ajuste por mínimos cuadrados a Weibull.
 *
 */

public class RmesTbfEstimatorWeibullLeastSquares extends RmesTbfEstimatorWeibull
{
	private double alpha;
	private double beta;
	private double gamma = 0d;
	private double r2 = 0d;

	private IContinuousDistribution dist;
	private ThreadMonitor monitor = new ThreadMonitorImpl();

	@Override
	public void fit(List<TbfData> data)
	{
		RightCensoredData rcd = RightCensoredProcessor.getData(data);
		fit(rcd);
	}

	public void fit(RightCensoredData rcd)
	{
		fit(rcd.getRanking(), rcd.getTimes(), rcd.getAllCount());
	}

	public void fit(List<Double> ranking, List<Double> times, int allCount)
	{
		// A null regression means the fit failed, so the parameters fall back to zero instead of
		// keeping a previous fit.
		LinearRegression lr = getRegression(ranking, times, allCount);
		if (lr != null)
		{
			beta = lr.getSlope();
			// From y = beta·ln t − beta·ln alpha: an intercept of −4.6 with a slope of 2 gives
			// alpha = exp(2.3) ≈ 9.97.
			alpha = Math.exp(-(lr.getIntercept() / beta));

			// Coeficiente de determinacion
			r2 = lr.getDetermination();
		}
		else
		{
			beta = 0d;
			alpha = 0d;
			r2 = 0d;
		}
	}

	private LinearRegression getRegression(List<Double> ranking, List<Double> times, int n)
	{
		int size = times.size();
		List<Double> xData = new ArrayList<>(size);
		List<Double> yData = new ArrayList<>(size);

		for (int i = 0; i < size; i++)
		{
			double xValue = times.get(i) - gamma;

			//Los valores deben ser positivos; en caso contrario levanta excepcion
			if (xValue > 0)
			{
				double x = Math.log(xValue);
				xData.add(x);

				double y = Math.log(Math.log(1d / (1d - getFailureRank(ranking.get(i), n))));
				yData.add(y);
			}
			else
			{
				// Any time at or below gamma aborts the whole fit before alpha, beta or r2 change.
				throw new RuntimeException(String.format("valor 'xValue' menor que cero para gamma=%s", gamma));
			}

		}

		LinearRegression lr = null;
		try
		{
			lr = new LinearRegression(xData, yData);
		}
		catch (ArithmeticException e)
		{
			lr = null;
		}

		return lr;
	}

	/**
	 * Calcula el failure rank
	 *
	 * @param r rank del i-esimo item
	 * @param n numero total de elementos
	 * @return failure rank del item
	 */
	public static double getFailureRank(double r, int n)
	{
		// Benard's approximation of the median rank; for r = 1 of n = 10 it gives 0.7 / 10.4 ≈
		// 0.067.
		return (r - 0.3) / (n + 0.4);
	}

	@Override
	public void setMonitor(ThreadMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public IContinuousDistribution getDistribution()
	{
		return dist;
	}

	// Getters
	@Override
	public double getR2()
	{
		return r2;
	}

	@Override
	public double getAlpha()
	{
		return alpha;
	}

	@Override
	public double getBeta()
	{
		return beta;
	}

	@Override
	public double getGamma()
	{
		return gamma;
	}

	public void setGamma(double gamma)
	{
		this.gamma = gamma;
	}
}
