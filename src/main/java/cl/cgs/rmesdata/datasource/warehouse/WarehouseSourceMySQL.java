package cl.cgs.rmesdata.datasource.warehouse;

import cl.cgs.rmesdata.datasource.base.source.ISource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <i>JDBC datasource for MySQL</i>
 * 
 */
public class WarehouseSourceMySQL extends WarehouseSource {

    public WarehouseSourceMySQL() {
        driverName = "com.mysql.jdbc.Driver";
        urlPrefix = "jdbc:mysql://";
        defaultPort = "3306"; //default port MySQL
    }

    //<editor-fold defaultstate="collapsed" desc="Creates the Connection to data source and sets the Connection">
    @Override
    public final void initConnection() {
        try {
            // Loading the class registers the driver with DriverManager before the connection is
            // requested.
            Class.forName(driverName).newInstance();

            Properties plist = new Properties();
            plist.put("LogConsole", "True");
            plist.put("LogLevel", "5");
            // User name and password go as connection properties, not in the URL.
            plist.put("user", getUserName());
            plist.put("password", getPassword());
            String urlString = getUrl();

            // On any failure only a log entry is written and no connection is set, so callers must
            // handle a missing connection.
            Connection conn = DriverManager.getConnection(urlString, plist);

            setConnection(conn);//mysql
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(WarehouseSource.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException | SQLException ex) {
            Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
        }
    }
    //</editor-fold>

    @Override
    public String getDescriptorName() {
        return ISource.LABEL_WAREHOUSE_MYSQL;
    }
}
