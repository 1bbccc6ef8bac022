package cl.cgs.rmes.estimation;

import cl.cgs.math.tools.LinearRegression;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.imported.distributions.RmesWeibull;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.utilities.thread.ThreadMonitor;

import java.util.Arrays;
import java.util.List;

/**
 * Fits Weibull by regressing ln(-ln S) on ln(t) over the Kaplan-Meier survival, using only the
 * points flagged by isMc; rows are expected in time order because the at-risk count comes from the
 * position.
 */
public class RmesTbfEstimatorWeibullKaplanMeier extends RmesTbfEstimatorWeibull {
	private double alpha = -1;
	private double beta = -1;
	private double r2 = 0d;

	@Override
	public void fit(List<TbfData> data) {
		//r_2: variable de trabajo del método de Kaplan-Meier
		double aux = 1d;

		//xList, yList: Colecciones para regresion
		double[] xList = new double[data.size()];
		double[] yList = new double[data.size()];
		int j = 0;
		for (int i = 0; i < data.size(); i++) {
			boolean mc = data.get(i).isMc();
			double v = data.get(i).getTbf();

			//Teoria
			double ri = data.size() - i; // r_1: total datos antes censura
			// At-risk count falls by one per row: with 4 rows, ri is 4,3,2,1 and si is 0.75,
			// 0.667, 0.5, 0. The last row always has si 0, so it never enters the regression.
			double si = (ri - 1) / (ri); //s_1: valores de Kaplan-Meier

			//Acumulado de probabilidad hasta el if, (Service)
			if (mc && si > 0) // el '&& si > 0' es para no logaritmar un cero
			{
				// aux holds the running survival product and only drops on flagged rows; unflagged
				// rows only reduce ri for later rows.
				aux *= si;
				double x = Math.log(v);
				double y = Math.log(-Math.log(aux)); //Weibull contabilizando el censurado

				xList[j] = x;
				yList[j] = y;
				j++;
			}
		}

		//ajusto tamaño de arreglo
		xList = Arrays.copyOf(xList, j);
		yList = Arrays.copyOf(yList, j);

		//Calculo regresion
		LinearRegression lr = new LinearRegression(xList, yList, false);
		double slope = lr.getSlope();
		double intercept = lr.getIntercept();

		//A partir de los coeficientes se calculan los parámetros de Weibull del método
		beta = slope;
		// From ln(-ln S) = beta ln t - beta ln alpha, so alpha = exp(-intercept/beta). Example:
		// slope 2, intercept -4 gives alpha = e^2.
		alpha = Math.exp(-(intercept / beta));

		//Coeficiente de determinacion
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
		return new RmesWeibull(alpha, beta);
	}

	@Override
	public void setMonitor(ThreadMonitor monitor) {
		//Do nothing
	}

	@Override
	public double getGamma() {
		return 0d;
	}
}
