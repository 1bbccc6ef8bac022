/*
 * Describes a simulated PI source kept in a MySQL database and reached through JDBC. The
 * constructor fixes the driver, URL prefix and default port. setParametersFromDialog or restore
 * supply host, port, user, password and URL, and initConnection then opens the connection from
 * those values. persist and restore write and read the same five settings under the same attribute
 * names, so a saved source reconnects without the dialog.
 */
package cl.cgs.rmesdata.datasource.sim_pisystem;

import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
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

/**
 * Fuente PI simulada: una base de datos MySQL (o MariaDB) con las tablas de eventos que la fuente PI tendria.
 */
public class SimPISource extends AJDBCSource {

    /**
     * The default port 3306 is used only when the dialog's port field is empty.
     */
    public SimPISource() {
        this.driverName = "com.mysql.jdbc.Driver";
        this.urlPrefix = "jdbc:mysql://";
        this.defaultPort = "3306";
    }

    @Override
    public final void initConnection() {
        // A missing driver class, a failed instantiation or a refused connection is only logged;
        // setConnection is then never called, so callers must check the connection afterwards.
        try {
            Class.forName(driverName).newInstance();
            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");
            // User and password go to the driver as connection properties, not inside the URL as
            // the SQL Server sources do.
            plist.put("user", getUserName());
            plist.put("password", getPassword());
            String urlString = getUrl();
            Connection conn = DriverManager.getConnection(urlString, plist);
            setConnection(conn);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(SimPISource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The element is named after the descriptor; restore reads back exactly these five attribute
     * names.
     */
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
        return ISource.LABEL_SIMPISYSTEM;
    }

    /**
     * Missing attributes become empty strings. The saved URL is taken as it is and is not rebuilt
     * from host and port.
     */
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        this.host = odbe.getAttribute("host", "");
        this.port = odbe.getAttribute("port", "");
        this.url = odbe.getAttribute("url", "");
        this.userName = odbe.getAttribute("userName", "");
        this.password = odbe.getAttribute("password", "");
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        // The fields are copied only when the PI simulation checkbox is checked. The return value
        // tells the caller whether this source is enabled.
        if (dialog.getCheckBoxSimPISystem().isSelected()) {
            setHost(dialog.getTextFieldSimPISystemHost().getText());
            setPort(dialog.getTextFieldSimPISystemPort().getText());
            setUserName(dialog.getTextFieldSimPISystemUser().getText());
            setPassword(new String(dialog.getTextFieldSimPISystemPassword().getPassword()));
            String p = (getPort() == null || getPort().isEmpty()) ? defaultPort : getPort();
            setUrl(getUrlPrefix() + getHost() + ":" + p);
        }
        return dialog.getCheckBoxSimPISystem().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldSimPISystemHost().setText(getHost());
        dialog.getTextFieldSimPISystemPort().setText(getPort());
        dialog.getTextFieldSimPISystemUser().setText(getUserName());
        dialog.getTextFieldSimPISystemPassword().setText(getPassword());
    }
}
