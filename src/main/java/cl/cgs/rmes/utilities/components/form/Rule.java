/*
 * One check on a parsed value, returning whether the value is accepted.
 */
package cl.cgs.rmes.utilities.components.form;

public interface Rule {

    public boolean accept(Object value);

}
