package cl.cgs.rmes.historicCore;

/**
 * Constantes grales para impacto y propagacion
 * 
 * 
 */
public interface PropagationConstants {

    /** Si el impacto es menor a k, se considera nulo o cero **/
    public static final double ZERO_IMPACT = 1e-4;

    /** Tolerancia para la diferencia de impacto */
    public static final double DIFF_IMP_TOLERANCE = 0.00001;

    /** cotas para los numeros enteros del algoritmo de calculo */
    public static final long ALG_MAX_LONG = 2147483647;
    /**
     * Lower bound for the algorithm's integer values; together with ALG_MAX_LONG (the int maximum)
     * it fixes the usable range.
     */
    public static final long ALG_MIN_LONG = 1;
    /** limite de calculo expresado en ordenes de magnitud */
    public static final String ALG_LIMIT_STRG = "68 [a], 15 [d], 3 [h], 14[m], 7 [s]";

    /**
     * idx array contextData para info intermedia de calculo: incidente (current
     * node). '0-PRODUCTION', '1-OPERATION'
     */
    public static final int IC = 2;
    /**
     * Index of the production slot in the context data array; also the option passed to the
     * visitors on the first pass.
     */
    public static final int PRODUCTION = 0;
    /**
     * Index of the operation slot, used only by the tolerance pass.
     */
    public static final int OPERATION = 1;

}
