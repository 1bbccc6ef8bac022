/*
 * Configures a JDBC data source for MySQL and opens its connection. setParametersFromDialog copies
 * host, port, user and password from the sources dialog and builds the URL from them.
 * initConnection connects to whatever getUrl returns, passing the credentials as properties.
 * persist and restore write and read the same five attributes, so a configuration can be saved and
 * reloaded.
 */
package cl.cgs.rmesdata.datasource.mysql;

import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MySQLSource extends AJDBCSource {

    public MySQLSource() {
        this.driverName = "com.mysql.jdbc.Driver";
        this.urlPrefix = "jdbc:mysql://";
        this.defaultPort = "3306";
    }
    
    @Override
    public final void initConnection() {
        try {
            // Loads the driver class and creates an instance of it; instantiation errors are
            // caught in their own block below.
            Class.forName(driverName).newInstance();
            Properties plist= new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");
            // User name and password go as connection properties, not in the URL.
            plist.put("user", getUserName());
            plist.put("password", getPassword());
            String urlString = getUrl();
            // On any exception this call is skipped and the error is only logged, so setConnection
            // is not reached and the caller gets no exception.
            Connection conn = DriverManager.getConnection(urlString, plist);
            setConnection(conn);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(MySQLSource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }                
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("host", this.host);
        e.setAttribute("port", this.port);
        e.setAttribute("url", this.url);
        e.setAttribute("userName", this.userName);
        e.setAttribute("password", this.password);
        return e;
    }
    
    @Override
    public String getDescriptorName() {
        return "MySQL";
    }

    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // Each attribute missing from the element falls back to an empty string; the names must
        // match those written by persist.
        this.host = odbe.getAttribute("host", "");
        this.port = odbe.getAttribute("port", "");
        this.url = odbe.getAttribute("url", "");
        this.userName = odbe.getAttribute("userName", "");
        this.password = odbe.getAttribute("password", "");
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        // Fields are read only while the MySQL check box is selected; otherwise the stored values
        // stay as they were.
        if (dialog.getCheckBoxMySQL().isSelected()) {
            setHost(dialog.getTextFieldMySQLHost().getText());
            setPort(dialog.getTextFieldMySQLPort().getText());
            setUserName(dialog.getTextFieldMySQLUser().getText());
            setPassword(dialog.getTextFieldMySQLPassword().getText());

            String mysqlUrl = getUrlPrefix() + getHost() + ":" + getPort();
            setUrl(mysqlUrl);
        } 
        // The result tells the caller whether this source is enabled in the dialog.
        return dialog.getCheckBoxMySQL().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldMySQLHost().setText(getHost());
        dialog.getTextFieldMySQLPort().setText(getPort());
        dialog.getTextFieldMySQLUser().setText(getUserName());
        dialog.getTextFieldMySQLPassword().setText(getPassword());
    }                    
}
