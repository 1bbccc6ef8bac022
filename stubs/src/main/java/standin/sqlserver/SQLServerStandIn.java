/* Stand-in for an SQL Server host (not to be had here): a JDBC driver for the URLs
 * "jdbc:standin:sqlserver://host:port;user=...;password=...;" that runs the T-SQL of RMESdata's SQL
 * Server sources on the MariaDB (or MySQL) server at host:port, rewriting the forms MariaDB lacks:
 * CONVERT(DATETIME, 'text', style), the schema "dbo" of "db.dbo.table", "db..table" and a leading
 * SELECT TOP (n). RMESdata uses it when the settings <source>.DRIVER and <source>.URL_PREFIX name it. */
package standin.sqlserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerStandIn implements Driver {

    public static final String PREFIX = "jdbc:standin:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new SQLServerStandIn());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] parts = url.substring(PREFIX.length()).split(";");
        Properties login = new Properties();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                login.setProperty(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1));
            }
        }
        return open(parts[0], login);
    }

    /** A connection to the MariaDB at host:port (with the user and password given) that takes T-SQL. */
    public static Connection open(String hostPort, Properties login) throws SQLException {
        Connection connection = DriverManager.getConnection("jdbc:mysql://" + hostPort + "/", login);
        return wrap(connection, Connection.class);
    }

    /** The object with every SQL text given to it rewritten, and the statements it makes wrapped too. */
    private static <T> T wrap(Object target, Class<T> type) {
        return type.cast(Proxy.newProxyInstance(SQLServerStandIn.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (args != null && args.length > 0 && args[0] instanceof String && takesSql(method)) {
                        args[0] = tsql((String) args[0]);
                    }
                    Object result;
                    try {
                        result = method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (type == Connection.class && method.getReturnType() == Statement.class) {
                        return wrap(result, Statement.class);
                    }
                    return result;
                }));
    }

    private static boolean takesSql(Method method) {
        String name = method.getName();
        return name.startsWith("execute") || name.startsWith("prepare") || name.equals("addBatch")
                || name.equals("nativeSQL");
    }

    /** The statement in MariaDB's SQL. */
    static String tsql(String sql) {
        // The style number of CONVERT is dropped, so MariaDB's CAST reads the text in its own date
        // format, while SQL Server reads it in the format that style names.
        String s = sql.replaceAll("(?i)CONVERT\\s*\\(\\s*DATETIME\\s*,\\s*('[^']*')\\s*,\\s*\\d+\\s*\\)", "CAST($1 AS DATETIME)")
                .replaceAll("(?i)\\.dbo\\.", ".")
                .replaceAll("(\\w)\\.\\.(\\w)", "$1.$2");
        // Only a TOP right after the opening SELECT becomes LIMIT; SQL Server also takes TOP in
        // subqueries and after DISTINCT, which pass through unchanged.
        return s.replaceFirst("(?is)^\\s*SELECT\\s+TOP\\s*\\(?\\s*(\\d+)\\s*\\)?\\s+(.*)$", "SELECT $2 LIMIT $1");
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
