/* Stand-in for OSIsoft's PI JDBC driver (PI SQL, not served): for the URLs
 * "jdbc:pisql://host[:port]/Data Source=server; ..." it runs the PI SQL of RMESdata's PI sources on
 * the MariaDB (or MySQL) server at host:port (port 3306 when none), where the PI archive is the
 * database piarchive; "catalog..table" is read as "catalog.table" (see standin.sqlserver). The user
 * and password (PI uses the Windows sign-in) are the system properties pisql.user and pisql.password. */
package com.osisoft.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import standin.sqlserver.SQLServerStandIn;

public class Driver implements java.sql.Driver {

    public static final String PREFIX = "jdbc:pisql://";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Loads the driver (registered with DriverManager as its class loads). */
    public static Driver getInstance() throws SQLException {
        for (java.util.Enumeration<java.sql.Driver> e = DriverManager.getDrivers(); e.hasMoreElements();) {
            java.sql.Driver d = e.nextElement();
            if (d instanceof Driver) {
                return (Driver) d;
            }
        }
        throw new SQLException("driver not registered");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String host = url.substring(PREFIX.length()).split("/")[0].trim();
        Properties login = new Properties();
        login.setProperty("user", System.getProperty("pisql.user", ""));
        login.setProperty("password", System.getProperty("pisql.password", ""));
        return SQLServerStandIn.open(host.contains(":") ? host : host + ":3306", login);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
