/*
 * Checked exception whose message describes the mismatched tuple field.
 */
package cl.cgs.rmes.imported.filter;

public class IITCheckerException extends Exception {

    public IITCheckerException(String String) {
        super(String);
    }
}
