package cl.cgs.math.distributions.exception;

/**
 * Parametros no validos para una distribucion.
 */
public class ParametersException extends MathException
{
    private static final long serialVersionUID = 1L;

    /**
     * Extends MathException, so code catching MathException, as the factory declares, also gets
     * parameter errors.
     */
    public ParametersException(String message)
    {
        super(message);
    }
}
