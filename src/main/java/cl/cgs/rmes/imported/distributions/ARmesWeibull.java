package cl.cgs.rmes.imported.distributions;

/**
 * Weibull whose three parameters are exposed through abstract getters.
 */
public abstract class ARmesWeibull extends ARmesDistribution {

	/**
	 * The alpha parameter of this weibull distribution.
	 * 
	 * @return
	 */
	public abstract double getAlpha();

	/**
	 * The beta parameter of this weibull distribution.
	 * 
	 * @return
	 */
	public abstract double getBeta();

	/**
	 * The gamma parameter of this weibull distribution.
	 * 
	 * @return
	 */
	public abstract double getGamma();
}
