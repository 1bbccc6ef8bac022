package cl.cgs.rmes.calculators.missiontime;

/**
 * Error de tiempo de ejecucion del calculo de tiempo de mision.
 */
public class MTRuntimeException extends RuntimeException
{
	/**
	 * Thrown through MTUtils.throwMTRE for invalid mission-time input such as null or out-of-range
	 * values.
	 */
	public MTRuntimeException(final String msg)
	{
		super(msg);
	}
}
