/*
 * Names the supported distribution kinds, from Weibull variants to customizable ones.
 */
package cl.cgs.rmes.imported.distributions;

public enum DistributionType {
	WEIBULL, WEIBULL3P, EXPONENTIAL, NORMAL, LOGNORMAL, TRIANGULAR, UNIFORM, DIRAC, STDNORMAL,
	SIMPLE_CUSTOMIZABLE_DISTRIBUTION, WEIGHT_CUSTOMIZABLE_DISTRIBUTION
}
