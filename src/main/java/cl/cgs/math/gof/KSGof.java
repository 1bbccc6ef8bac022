package cl.cgs.math.gof;

import cl.cgs.math.distributions.IDistribution;

import java.util.Arrays;
import java.util.Random;

/**
 * Implementacion del test de ajuste y bondad Kolmogorov Smirnov particular para
 * las librerias cgs
 */
public final class KSGof {

	/**
	 * Nombre del Test
	 */
	public static final String name = "Kolmogorov-Smirnov";

	private static int ITERATIONS = 1000;
	/**
	 * A shared instance is enough because KSDistribution has no fields.
	 */
	private static KSDistribution ksDist = new KSDistribution();

	/**
	 * Realiza test de bondad y ajuste de una distribucion y una serie de datos
	 * dado
	 *
	 * @param dist
	 *            distribucion ideal sobre la cual se quiere comprobar los datos
	 * @param data
	 *            datos sobre los cuales queremos testear para probar si son
	 *            producto de la distribucion ideal
	 * @return los datos de este test GOfData
	 */
	public static GofData test(IDistribution dist, double[] data) {
		return privateTest(dist, data, Alpha.ALPHA_05);
	}

	/**
	 * Realiza test de bondad y ajuste de una distribucion y una serie de datos
	 * dado
	 *
	 * @param dist
	 *            distribucion ideal sobre la cual se quiere comprobar los datos
	 * @param data
	 *            datos sobre los cuales queremos testear para probar si son
	 *            producto de la distribucion ideal
	 * @param alpha
	 *            parametro de estrictez para la comprobacion de la hipotesis
	 * @return los datos de este test GOfData
	 */
	public static GofData test(IDistribution dist, double[] data, Alpha alpha) {
		return privateTest(dist, data, alpha);
	}

	private static GofData privateTest(IDistribution dist, double[] data,
			Alpha alpha) {
		// data must be in ascending order, and equal neighbours are allowed. Empty or one-element
		// arrays pass this check.
		for (int i = 0; i < data.length - 1; i++) {
			if (data[i] > data[i + 1]) {
				throw new RuntimeException("Datos desordenados");
			}
		}
		double alphaValue = alpha.getValue();
		// For alpha 0.05 the adapted alpha is 0.2. Alpha must stay below 0.25, or 1 − 4·alpha
		// leaves ]0,1[ and getInverseAt throws.
		double adaptedAlphaValue = 4d * alpha.getValue();
		int n = data.length;
		double tsv = KSDistance.getDistance(dist, data);
		// The quantile of the limiting distribution is scaled by 1/√n. With n = 100 it is divided
		// by 10.
		double cv = ksDist.getCritivalValue((1d - alphaValue)) / Math.sqrt(n);
		double cvAdapted = ksDist.getCritivalValue((1d - adaptedAlphaValue))
				/ Math.sqrt(n);
		double pValue = getPValue(tsv, dist, n);
		GofData gofData = new GofData();
		gofData.setDist(dist);
		gofData.setTsv(tsv);
		gofData.setCv(cv);
		gofData.setCvAdapted(cvAdapted);
		gofData.setPValue(pValue);
		gofData.setAlphaValue(alphaValue);
		gofData.setAdaptedAlphaValue(adaptedAlphaValue);
		// The test passes only when pValue is strictly greater than alpha.
		gofData.setGofOk(pValue > alphaValue);
		gofData.setGofOkAdapted(pValue > adaptedAlphaValue);
		gofData.setIntervals(null);
		return gofData;
	}

	/**
	 * Monte Carlo p-value: the fraction of ITERATIONS samples of size n from dist whose distance
	 * is at least tsv. Its resolution is 1/1000. The clock seed makes results differ between runs.
	 */
	private static double getPValue(double tsv, IDistribution dist, int n) {
		Random r = new Random(System.currentTimeMillis());
		int sum = 0;
		double[] simData = new double[n];
		for (int k = 0; k < ITERATIONS; k++) {
			for (int i = 0; i < n; i++) {
				simData[i] = dist.getRandomValue(r);
			}
			// Simulated samples are sorted, as the observed data must be. simData is fully
			// overwritten each round before sorting.
			Arrays.sort(simData);
			double simTsv = KSDistance.getDistance(dist, simData);
			if (simTsv >= tsv) {
				sum++;
			}
		}

		return (double) sum / (double) ITERATIONS;
	}
}
