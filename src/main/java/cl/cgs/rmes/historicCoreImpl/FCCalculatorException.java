/*
 * Checked exception that wraps another exception as its cause.
 */
package cl.cgs.rmes.historicCoreImpl;

public class FCCalculatorException extends Exception
{
    public FCCalculatorException(Exception ex)
    {
        super(ex);
    }

}
