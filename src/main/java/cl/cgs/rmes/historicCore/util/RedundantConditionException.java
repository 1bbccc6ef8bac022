package cl.cgs.rmes.historicCore.util;

/**
 * Identifica la condicion de un query con condiciones redundantes.
 */
public class RedundantConditionException extends Exception
{
    public RedundantConditionException(String message)
    {
        super(message);
    }

    public RedundantConditionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
