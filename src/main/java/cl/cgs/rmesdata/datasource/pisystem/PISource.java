/*
 * Holds the settings of a JDBC connection to a PI server and opens that connection.
 * setParametersFromDialog builds the URL from the dialog's host and server fields. persist stores
 * the URL and restore reads it back, and initConnection connects with it, so the URL must be built
 * or restored before initConnection runs. setParametersToDialog copies the stored host and server
 * name back into the dialog; the URL is not shown there.
 */
package cl.cgs.rmesdata.datasource.pisystem;

import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * JDBC connection to a PISystem Server.
 */
public class PISource extends AJDBCSource {
    
    /**
     * Fixed text placed between the host and the server name when the URL is assembled in
     * setParametersFromDialog.
     */
    private final String piServerNameLabel    = "/Data Source=";
    private String piServerName;
    
    public PISource() {
        driverName = "com.osisoft.jdbc.Driver";
        urlPrefix = "jdbc:pisql://";
        urlSuffix = "Integrated Security=SSPI";
        defaultPort = "3306";
    }
        
    @Override
    public final void initConnection() throws Exception {
        
        // Loads the driver class named by driverName by reflection; a missing class throws here,
        // before any connection attempt.
        Class.forName(driverName).newInstance();
        // The properties passed to the driver are left empty, so no user name or password is sent;
        // authentication relies on the URL suffix.
        Properties plist = new Properties();
        log.info("Conectando a [" + this.getDescriptorName() + "] [" + url + "] ...");
        Connection conn = DriverManager.getConnection(url, plist);
        setConnection(conn);
        // The outcome is logged, not thrown, so a caller must check isSuccessfullyConnected
        // itself.
        if (isSuccessfullyConnected()) {
            log.info("\tConexion establecida: [" + url + "]");
        } else {
            log.info("\tNo se pudo realizar la conexion: [" + url + "]");
        }
    }
    
    /**
     * Writes every connection field as an attribute of an element named by getDescriptorName,
     * matching the keys that restore reads.
     */
    public ODBElement persist(ODBContext odbc)
            throws ODBException {
        ODBElement e = odbc.createElement(this.getDescriptorName());
        
        e.setAttribute("host", host);
        e.setAttribute("port", port);
        e.setAttribute("url", url);
        e.setAttribute("userName", userName);
        e.setAttribute("password", password);
        e.setAttribute("piServerName", piServerName);
        
        return e;
    }
    
    @Override
    public String getDescriptorName() {
        return "PISystem";
    }
    
    /**
     * Missing attributes become empty strings, except piServerName, which keeps its current value
     * when absent.
     */
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        
        host = odbe.getAttribute("host", "");
        port = odbe.getAttribute("port", "");
        url = odbe.getAttribute("url", "");
        userName = odbe.getAttribute("userName", "");
        password = odbe.getAttribute("password", "");
        piServerName = odbe.getAttribute("piServerName", piServerName);        
        
    }
    
    // <editor-fold defaultstate="collapsed" desc="getters / setters">
    public String getPiServerNameLabel() {
        return piServerNameLabel;
    }
    
    public String getPiServerName() {
        return piServerName;
    }
    
    public void setPiServerName(String piServerName) {
        this.piServerName = piServerName;
    }
    
    @Override
    public String getUrlPrefix() {
        return urlPrefix;
    }
    
    @Override
    public String getUrlSuffix() {
        return urlSuffix;
    }
    // </editor-fold>

    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        if(dialog.getCheckBoxPI().isSelected()) {
                this.setHost(dialog.getTextFieldPISqlDAS().getText());
                this.setPiServerName(dialog.getTextFieldPIServer().getText());
                String piUrl = this.getUrlPrefix() + this.getHost() + this.getPiServerNameLabel() + this.getPiServerName() + 
                ";" +" "+ this.getUrlSuffix();
                this.setUrl(piUrl);
        }
        // Returns whether the PI checkbox is ticked; when it is not, host, server name and URL
        // keep their previous values.
        return dialog.getCheckBoxPI().isSelected();
    }

    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldPISqlDAS().setText(this.getHost());
        dialog.getTextFieldPIServer().setText(this.getPiServerName());
    }
    
}
