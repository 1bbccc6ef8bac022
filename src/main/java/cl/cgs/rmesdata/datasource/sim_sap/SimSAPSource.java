/*
 * Describes a simulated SAP source kept in a SQL Server database. Its driver class and URL prefix
 * are read from the settings under the simulated SAP source code, not fixed in code. Host, port
 * and credentials come from the sources dialog or from a saved element. initConnection then builds
 * a URL that carries the user and password as semicolon-separated properties. persist and restore
 * keep the same five settings under matching attribute names.
 */
package cl.cgs.rmesdata.datasource.sim_sap;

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

/**
 * Fuente SAP simulada: una base de datos SQL Server con las tablas de avisos y ordenes que SAP
 * entregaria, la misma forma que leen y escriben los cargadores SQL de SAP.
 */
public class SimSAPSource extends AJDBCSource {

    /**
     * Driver and prefix are read once, at construction, so a later change to the settings needs a
     * new instance.
     */
    public SimSAPSource() {
        // The SQL Server driver and URL prefix, or another server's, from the settings simsap.DRIVER and
        // simsap.URL_PREFIX.
        this.driverName = RMDPropertiesManager.getValue(ISource.CODE_SIMSAP, "DRIVER");
        this.urlPrefix = RMDPropertiesManager.getValue(ISource.CODE_SIMSAP, "URL_PREFIX");
        this.defaultPort = "1433";
    }

    @Override
    public final void initConnection() {
        // Any instantiation, class-loading or SQL failure is only logged. No connection is set in
        // that case.
        try {
            Class.forName(driverName).newInstance();
            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");
            String urlString = getUrl() + ";user=" + getUserName() + ";password=" + getPassword() + ";";
            Connection conn = DriverManager.getConnection(urlString, plist);
            setConnection(conn);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(SimSAPSource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The element is named after the descriptor, and restore expects exactly these attribute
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
        return ISource.LABEL_SIMSAP;
    }

    /**
     * Absent attributes become empty strings. The URL is restored as saved, not rebuilt.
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
        // The values are copied only when the simulated SAP checkbox is checked, and that same
        // check is returned.
        if (dialog.getCheckBoxSimSAP().isSelected()) {
            setHost(dialog.getTextFieldSimSAPHost().getText());
            setPort(dialog.getTextFieldSimSAPPort().getText());
            setUserName(dialog.getTextFieldSimSAPUser().getText());
            setPassword(new String(dialog.getTextFieldSimSAPPassword().getPassword()));
            // An empty or null port falls back to 1433, e.g. host "srv" gives prefix + "srv:1433".
            String p = (getPort() == null || getPort().isEmpty()) ? defaultPort : getPort();
            setUrl(getUrlPrefix() + getHost() + ":" + p);
        }
        return dialog.getCheckBoxSimSAP().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldSimSAPHost().setText(getHost());
        dialog.getTextFieldSimSAPPort().setText(getPort());
        dialog.getTextFieldSimSAPUser().setText(getUserName());
        dialog.getTextFieldSimSAPPassword().setText(getPassword());
    }
}
