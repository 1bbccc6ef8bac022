/*
 * Checked exception from TCChecker.check whose message names the mismatched field and both values.
 */
package cl.cgs.rmes.imported.tupleManagment;

public class TCCheckerException extends Exception{

    public TCCheckerException(String message)
    {
        super(message);
    }
}
