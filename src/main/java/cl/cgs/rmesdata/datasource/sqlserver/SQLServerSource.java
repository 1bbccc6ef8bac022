/*
 * Connects to SQL Server over JDBC. The constructor reads the driver class and URL prefix from
 * settings. setParametersFromDialog builds the URL from that prefix plus host and port, and
 * initConnection loads the driver and opens a connection with the user and password appended to
 * that URL. persist and restore save and reload the host, port, URL, user and password as ODB
 * attributes.
 */
package cl.cgs.rmesdata.datasource.sqlserver;

import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SQLServerSource extends AJDBCSource {

    public SQLServerSource() {
        // The SQL Server driver and URL prefix, or another server's, from the settings sqlserver.DRIVER and
        // sqlserver.URL_PREFIX.
        driverName = RMDPropertiesManager.getValue(ISource.CODE_SQLSERVER, "DRIVER");
        urlPrefix = RMDPropertiesManager.getValue(ISource.CODE_SQLSERVER, "URL_PREFIX");
        // SQL Server's standard port.
        defaultPort = "1433";
    }

    @Override
    public final void initConnection() {
        try {
            // Loading the driver class lets it register with DriverManager before getConnection
            // runs.
            Class.forName(driverName).newInstance();
            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");
            // With a URL U, user u and password p, this gives "U;user=u;password=p;". The URL must
            // already be set, normally by setParametersFromDialog or restore.
            String urlString = getUrl() + ";user=" + getUserName() + ";password=" + getPassword() + ";";
            Connection conn = DriverManager.getConnection(urlString, plist);
            setConnection(conn);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(SQLServerSource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            // These errors are logged under the descriptor name, not under the class name used
            // above.
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }

    public ODBElement persist(ODBContext odbc) throws ODBException {
        ODBElement e = odbc.createElement(getDescriptorName());
        e.setAttribute("host", host);
        e.setAttribute("port", port);
        e.setAttribute("url", url);
        e.setAttribute("userName", userName);
        e.setAttribute("password", password);
        return e;
    }

    @Override
    public String getDescriptorName() {
        return ISource.LABEL_SQLSERVER;
    }

    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // Missing attributes restore as empty strings.
        host = odbe.getAttribute("host", "");
        port = odbe.getAttribute("port", "");
        url = odbe.getAttribute("url", "");
        userName = odbe.getAttribute("userName", "");
        password = odbe.getAttribute("password", "");
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        if (dialog.getCheckBoxSQLServer().isSelected()) {
            setHost(dialog.getTextFieldSQLServerHost().getText());
            setPort(dialog.getTextFieldSQLServerPort().getText());
            setUserName(dialog.getTextFieldSQLServerUser().getText());
            setPassword(dialog.getTextFieldSQLServerPassword().getText());
            // For host "db1" and port "1433" this gives the prefix followed by "db1:1433". The URL
            // is rebuilt only while the box is checked.
            String sqlserverUrl = getUrlPrefix() + getHost() + ":" + getPort();
            setUrl(sqlserverUrl);
        }
        // Reports whether the SQL Server source is enabled; when unchecked, the stored values are
        // left unchanged.
        return dialog.getCheckBoxSQLServer().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldSQLServerHost().setText(getHost());
        dialog.getTextFieldSQLServerPort().setText(getPort());
        dialog.getTextFieldSQLServerUser().setText(getUserName());
        dialog.getTextFieldSQLServerPassword().setText(getPassword());
    }

}
