package cl.cgs.math.fit;

/**
 * No se pudo ajustar una distribucion a los datos.
 */
public class FitException extends Exception
{
    /**
     * Exception is Serializable, so a fixed serialVersionUID keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    public FitException(String message)
    {
        super(message);
    }
}
