package cl.cgs.rmesdata.datasource.sap.wsdl.andina;

import cl.cgs.rmes.utilities.Keys;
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
 * Fuente SAP: los avisos y ordenes se leen, crean y modifican con los servicios web de SAP (modo
 * de conexion StandAlone, directo, o Server, a traves del servidor RMES), con el usuario y la
 * clave de la fuente. En cualquier otro modo los datos SAP se leen y escriben en su base de datos
 * SQL Server, en host y puerto.
 */
public class SAPWSSource extends AJDBCSource {

    /** Verdadero mientras la fuente usa los servicios web, que se llaman en cada consulta. */
    private boolean webServices = false;

    public SAPWSSource() {
        // The SQL Server driver and URL prefix, or another server's, from the settings sap.DRIVER and
        // sap.URL_PREFIX.
        this.driverName = RMDPropertiesManager.getValue(ISource.CODE_SAP, "DRIVER");
        this.urlPrefix = RMDPropertiesManager.getValue(ISource.CODE_SAP, "URL_PREFIX");
        // 1433 is the usual SQL Server port. setParametersFromDialog puts it in the url when the
        // port field is left empty.
        this.defaultPort = "1433";
    }

    /**
     * With the web services there is no connection to open: each call carries the credentials.
     * Otherwise the SQL Server database of SAP is opened; a failure is only logged.
     */
    @Override
    public final void initConnection() {
        // The mode is read on every call, so a changed setting takes effect at the next
        // initConnection.
        String mode = RMDPropertiesManager.getValue(ISource.CODE_SAP, RMDPropertiesManager.CONNECTION_MODE);
        if (Keys.StandAlone.equals(mode) || Keys.Server.equals(mode)) {
            webServices = true;
            return;
        }
        try {
            // Loading the driver class by name lets it register with DriverManager before
            // getConnection below.
            Class.forName(driverName).newInstance();
            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");
            // For example, url "<prefix>srv1:1433" with user u and password p becomes
            // "<prefix>srv1:1433;user=u;password=p;".
            String urlString = getUrl() + ";user=" + getUserName() + ";password=" + getPassword() + ";";
            Connection conn = DriverManager.getConnection(urlString, plist);
            // On any failure this line is not reached, so the connection held before this call is
            // kept.
            setConnection(conn);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(SAPWSSource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean isSuccessfullyConnected() {
        // In web-service mode this reports connected before any service has been called.
        return webServices || super.isSuccessfullyConnected();
    }

    @Override
    public void closeConnection() {
        // From here on, isSuccessfullyConnected depends only on the JDBC connection.
        webServices = false;
        super.closeConnection();
    }

    @Override
    public void resetDataSource() {
        webServices = false;
        // In web-service mode no JDBC connection was opened, so the base reset is skipped.
        if (getConnection() != null) {
            super.resetDataSource();
        }
    }

    /**
     * These attribute names must match the ones read in restore.
     */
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
        return ISource.LABEL_SAP;
    }

    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // Attributes absent from the stored element come back as "". The url is restored as
        // stored, not rebuilt from host and port.
        host = odbe.getAttribute("host", "");
        port = odbe.getAttribute("port", "");
        url = odbe.getAttribute("url", "");
        userName = odbe.getAttribute("userName", "");
        password = odbe.getAttribute("password", "");
    }

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        if (dialog.getCheckBoxSAP().isSelected()) {
            setHost(dialog.getTextFieldSAPHost().getText());
            setPort(dialog.getTextFieldSAPPort().getText());
            setUserName(dialog.getTextFieldSAPUsuario().getText());
            setPassword(new String(dialog.getTextFieldSAPPassword().getPassword()));
            // For example, host "srv1" with an empty port gives the url prefix followed by
            // "srv1:1433".
            String p = (getPort() == null || getPort().isEmpty()) ? defaultPort : getPort();
            setUrl(getUrlPrefix() + getHost() + ":" + p);
        }
        // When SAP is not selected, the fields are left unchanged and false is returned.
        return dialog.getCheckBoxSAP().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldSAPHost().setText(getHost());
        dialog.getTextFieldSAPPort().setText(getPort());
        dialog.getTextFieldSAPUsuario().setText(getUserName());
        dialog.getTextFieldSAPPassword().setText(getPassword());
    }
}
