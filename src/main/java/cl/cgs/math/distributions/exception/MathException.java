package cl.cgs.math.distributions.exception;

/**
 * Error de calculo de las librerias matematicas.
 */
public class MathException extends Exception
{
    /**
     * Exception is Serializable, so the version is fixed here.
     */
    private static final long serialVersionUID = 1L;

    public MathException(String message)
    {
        super(message);
    }
}
