/*
 * Connects to the Dispatch database over JDBC, with the driver class and URL prefix read from
 * settings. The dialog or a restored element supplies the host, port, user and password, and
 * setParametersFromDialog builds the URL from them. initConnection needs that URL to be set first,
 * and it adds the credentials to it. persist and restore save and reload the same five string
 * attributes under the "Dispatch" element name.
 */
package cl.cgs.rmesdata.datasource.dispatch;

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

public class DispatchSource extends AJDBCSource {
   
    public DispatchSource(){
        // Microsoft SQL Server JDBC driver; 1433 is that server's standard port.
        // The SQL Server driver and URL prefix, or another server's, from the settings dispatch.DRIVER and
        // dispatch.URL_PREFIX.
        this.driverName = RMDPropertiesManager.getValue(ISource.CODE_DISPATCH, "DRIVER");
        this.urlPrefix = RMDPropertiesManager.getValue(ISource.CODE_DISPATCH, "URL_PREFIX");
        this.defaultPort="1433"; 
    }
   
    @Override
    public final  void initConnection(){
        try {
            // Loading and instantiating the driver class makes it available to DriverManager
            // before the connection request.
            Class.forName(driverName).newInstance();

            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");

            // For example, with a URL ending in "dbhost:1433", user "u" and password "p", the
            // string becomes "...dbhost:1433;user=u;password=p;".
            String urlString = this.getUrl()+";user="+this.getUserName()+";password="+
                    this.getPassword()+";";

            Connection conn = DriverManager.getConnection(urlString, plist);
            this.setConnection(conn);
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(DispatchSource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(this.getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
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
        return "Dispatch"; 
    }
  
    @Override
    public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
        // Missing attributes restore as empty strings rather than null, so getUrl never returns
        // null after a restore.
        host = odbe.getAttribute("host", ""); 
        port = odbe.getAttribute("port", ""); 
        url = odbe.getAttribute("url", ""); 
        userName = odbe.getAttribute("userName", ""); 
        password = odbe.getAttribute("password", ""); 
    }
    
    @Override
    public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
        if (dialog.getCheckBoxDispatch().isSelected()){
            final String host = dialog.getTextFieldDispatchHost().getText();
            this.setHost(host);
            final String port = dialog.getTextFieldDispatchPort().getText();
            this.setPort(port);
            final String usuario = dialog.getTextFieldDispatchUser().getText();
            this.setUserName(usuario);
            final String password = dialog.getTextFieldDispatchPassword().getText();		
            this.setPassword(password);
            // The URL is prefix, host, colon, then port, taken exactly as typed in the dialog.
            // defaultPort is not used here, so an empty port field gives a URL ending in ":".
            final String dispatchUrl = this.getUrlPrefix()+this.getHost()+":"+this.getPort();
            this.setUrl(dispatchUrl);
        } 
        return dialog.getCheckBoxDispatch().isSelected();
    }
    @Override
    public void setParametersToDialog(RMDSourcesDialog dialog) {
        dialog.getTextFieldDispatchHost().setText(this.getHost());
        dialog.getTextFieldDispatchPort().setText(this.getPort());
        dialog.getTextFieldDispatchUser().setText(this.getUserName());
        dialog.getTextFieldDispatchPassword().setText(this.getPassword());
    }
}
