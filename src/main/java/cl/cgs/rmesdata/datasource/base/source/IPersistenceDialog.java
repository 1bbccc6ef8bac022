package cl.cgs.rmesdata.datasource.base.source;

import javax.swing.JFormattedTextField;
import javax.swing.JPasswordField;

/**
 * Dialogo con los campos de conexion a un servidor MySQL (host, puerto, usuario y clave), desde el
 * cual una fuente de datos lee y al cual escribe sus parametros.
 */
public interface IPersistenceDialog {

    public JFormattedTextField getTextFieldMySQLHost();

    public JFormattedTextField getTextFieldMySQLPort();

    public JFormattedTextField getTextFieldMySQLUser();

    /**
     * Unlike the other three getters, this returns a JPasswordField; its content is read as a char
     * array through getPassword.
     */
    public JPasswordField getTextFieldMySQLPassword();
}
