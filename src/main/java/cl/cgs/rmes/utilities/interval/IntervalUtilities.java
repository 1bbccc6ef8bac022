package cl.cgs.rmes.utilities.interval;

/**
 * Nombre anterior de {@link cl.cgs.rmes.utilities.IntervalUtilities}, donde estan las utilidades
 * de intervalos.
 */
public class IntervalUtilities extends cl.cgs.rmes.utilities.IntervalUtilities {
}
