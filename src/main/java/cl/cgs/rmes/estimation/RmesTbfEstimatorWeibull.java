package cl.cgs.rmes.estimation;

import cl.cgs.rmes.imported.fitter.TbfData;

/**
 * Interfaz para estimadores de distribucion weibull para mcf.
 */
public abstract class RmesTbfEstimatorWeibull implements RmesEstimator<TbfData> {
	/**
	 * Retorna parametro de escala.
	 * <br />
	 * @return escala.
	 */
	public abstract double getAlpha();
	/**
	 * Retorna parametro de forma.
	 * <br />
	 * @return forma.
	 */
	public abstract double getBeta();
	/**
	 * Parametro de localizacion.
	 * @return localizacion.
	 */
	public abstract double getGamma();
	/**
	 * Coeficiente de correlacion, de ser obtenido.
	 * @return R^2.
	 */
	public abstract double getR2();
}
