/*
 * Opens a JDBC connection to SQL Server for the warehouse data source. The constructor sets the
 * driver class, URL prefix and default port, which the base class uses to build the URL.
 * initConnection then loads the driver, connects with the credentials appended to that URL, and
 * stores the connection through setConnection. Any failure is logged, and no connection is set.
 */
package cl.cgs.rmesdata.datasource.warehouse;

import cl.cgs.rmesdata.datasource.base.source.ISource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <i>JDBC datasource for SQL Server</i>
 * 
 */
public class WarehouseSourceSQLServer extends WarehouseSource {

    public WarehouseSourceSQLServer() {
        driverName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
        urlPrefix = "jdbc:sqlserver://";
        defaultPort = "1433"; //default port SQL Server
    }
    
    //<editor-fold defaultstate="collapsed" desc="Creates the Connection to data source and sets the Connection">
    @Override
    public final void initConnection() {
        try {
            // Loading the driver class by name makes it available to DriverManager before the
            // connection is opened.
            Class.forName(driverName).newInstance();
            
            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");
            // The user name and password are added as semicolon-separated properties on the URL.
            String urlString = getUrl() + ";user=" + getUserName() + ";password=" + getPassword();
            
            Connection conn = DriverManager.getConnection(urlString, plist);
            
            setConnection(conn);//sql server
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(WarehouseSource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }
    //</editor-fold>
    
    @Override
    public String getDescriptorName() {
        // This label also names the logger used for driver-loading and connection errors.
        return ISource.LABEL_WAREHOUSE_SQLSERVER;
    }
}
