/* Stand-in for the OSIsoft PI JDBC driver (com.osisoft.jdbc.Driver, not served): a PI server is a host that is not here, so the driver takes "jdbc:pisql:" URLs and refuses every connection. */
package com.osisoft.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Driver JDBC de PI SQL DAS: se registra en DriverManager y acepta las URL "jdbc:pisql:".
 */
public class Driver implements java.sql.Driver {

    private static Driver instance;

    /**
     * Registra el driver en DriverManager (una sola vez) y lo entrega.
     */
    public static synchronized Driver getInstance() throws SQLException {
        if (instance == null) {
            instance = new Driver();
            DriverManager.registerDriver(instance);
        }
        return instance;
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        throw new SQLException("No hay servidor PI SQL DAS disponible para " + url);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:pisql:");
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
