package cl.cgs.math.distributions.tools;

/**
 * Llaves de distribuciones
 */
public class DistributionKey {

    /**
     * Distribucion exponencial
     */
    public static final String EXPONENTIAL = "Exponencial";

    /**
     * Distribucion Weibull
     */
    public static final String WEIBULL = "Weibull";

    /**
     * Distribucion Weibull de 3 parametros
     */
    public static final String WEIBULL_3P = "Weibull_3P";

    /**
     * Distribucion normal estandar
     */
    public static final String STDNORM = "Std Normal";

    /**
     * Distribucion normal
     */
    public static final String NORMAL = "Normal";

    /**
     * Distribucion log normal
     */
    public static final String LOGNORMAL = "LogNormal";

    /**
     * Distribucion trinagular
     */
    public static final String TRIANGULAR = "Triangular";

    /**
     * Distribucion uniforme
     */
    public static final String UNIFORM = "Uniform";

    /**
     * Distribucion dirac
     */
    public static final String DIRAC = "Dirac";

    /**
     * Distribucion poisson
     */
    public static final String POISSON = "Poisson";

    /**
     * Distribucion configurable absoluta
     */
    public static final String CUSTOM_ABSOLUTE = "Configurable Absoluta";

    /**
     * Distribucion configurable relativa
     */
    public static final String CUSTOM_RELATIVE = "Configurable Relativa";

    /**
     * Distribucion configurable absoluta entera
     */
    public static final String INTDOMAIN_CUSTOM_ABSOLUTE = "Configurable Absoluta Entera";

    /**
     * Distribucion configurable relativa entera
     */
    public static final String INTDOMAIN_CUSTOM_RELATIVE = "Configurable Relativa Entera";

}
