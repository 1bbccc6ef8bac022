package cl.cgs.rmes.utilities.math;

/**
 * Regresion lineal por minimos cuadrados de los valores de un reporte por periodos, para mostrar
 * su tendencia. Los puntos con valores no numericos (NaN o infinitos) no se consideran.
 */
public class LRForReport {

	/** Pendientes menores que esto (en valor absoluto) se consideran sin tendencia */
	private static final double EPSILON = 1e-9;

	private final double[] xData;
	private double slope = 0;
	private double intercept = Double.NaN;

	public LRForReport(double[] xData, double[] yData) {
		this.xData = xData;
		int n = 0;
		double sx = 0, sy = 0, sxx = 0, sxy = 0;
		// Only as many points as the shorter array holds are used; only y is filtered, and x
		// values are taken as given.
		for (int i = 0; i < xData.length && i < yData.length; i++) {
			double x = xData[i];
			double y = yData[i];
			if (Double.isNaN(y) || Double.isInfinite(y)) {
				continue;
			}
			n++;
			sx += x;
			sy += y;
			sxx += x * x;
			sxy += x * y;
		}
		if (n > 0) {
			double den = n * sxx - sx * sx;
			// With one valid point, or with every x equal, den is 0 and the slope stays 0, so the
			// line is flat at the mean of y.
			slope = (n > 1 && den != 0) ? (n * sxy - sx * sy) / den : 0;
			intercept = (sy - slope * sx) / n;
		}
	}

	/**
	 * 1 si la recta sube, -1 si baja, 0 si es plana
	 */
	public int getTendency() {
		if (slope > EPSILON) {
			return 1;
		}
		if (slope < -EPSILON) {
			return -1;
		}
		return 0;
	}

	/**
	 * El valor de la recta en el punto index (el x de ese punto)
	 */
	public Double getValue(int index) {
		// With no valid point the intercept stays NaN, so every value is NaN.
		return intercept + slope * xData[index];
	}
}
