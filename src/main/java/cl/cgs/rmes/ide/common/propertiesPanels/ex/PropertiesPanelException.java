/*
 * Checked exception that only wraps another exception, keeping it as the cause.
 */
package cl.cgs.rmes.ide.common.propertiesPanels.ex;

public class PropertiesPanelException extends Exception {

    public PropertiesPanelException(Exception ex) {
        super(ex);
    }

}
