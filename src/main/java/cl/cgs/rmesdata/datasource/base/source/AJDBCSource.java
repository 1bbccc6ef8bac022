/*
 * Keeps the host, port, user, password and URL of a JDBC data source together with at most one
 * open Connection, as a base for concrete ISource classes. Opening the link is left to subclasses
 * through initConnection, which ISource declares; isSuccessfullyConnected reports true exactly
 * while the connection field is non-null. closeConnection, resetDataSource and clearDataParameters
 * each clear that field in a different way, so the one a caller picks decides whether the link is
 * closed and whether the settings survive.
 */
package cl.cgs.rmesdata.datasource.base.source;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AJDBCSource implements ISource {

	protected final PluginLogger log = PluginServices.getLogger(AJDBCSource.class);

	//<editor-fold desc="[ Members ]">
	protected String urlPrefix;
	protected String urlSuffix;
	protected String driverName;
	protected String defaultPort;

	protected String host;
	protected String port;
	protected String url;
	protected String userName;
	protected String password;
	protected Connection connection = null;
	//</editor-fold>

	//<editor-fold desc="[ Getters & Setters ]">
	public Connection getConnection() {
		return connection;
	}

	protected String getUrlPrefix() {
		return urlPrefix;
	}

	protected String getUrlSuffix() {
		return urlSuffix;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public void setHost(String host) {
		this.host = host;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	//</editor-fold>

	//<editor-fold desc="[ Methods: Interfaces ]">
	@Override
	public boolean isSuccessfullyConnected() {
		return connection != null;
	}

	@Override
	public void resetDataSource() {
		// Unlike closeConnection, the field is set to null even when close throws, so afterwards
		// the source always reads as disconnected.
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
		}
		setConnection(null);
	}

	protected String getUrl() {
		return url;
	}

	protected void setUrl(String url) {
		this.url = url;
	}

	protected void setConnection(Connection connection) {
		this.connection = connection;
	}

	@Override
	public void clearDataParameters() {
		// Only the references are dropped and an open connection is not closed here, so
		// closeConnection or resetDataSource must run first to release it.
		setHost(null);
		setUserName(null);
		setPassword(null);
		setUrl(null);
		setConnection(null);
	}

	@Override
	public void closeConnection() {
		// The field is cleared only after close succeeds; if close throws SQLException the old
		// Connection stays stored and isSuccessfullyConnected keeps returning true.
		try {
			if (connection != null) {
				connection.close();
				log.info("Conexión a [" + getDescriptorName() + "] CERRADA");
				setConnection(null);
			}
		} catch (SQLException ex) {
			Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
		}
	}

	@Override
	public void setPort(String port) {
		this.port = port;
	}

	@Override
	public String getPort() {
		return this.port;
	}

	//</editor-fold>

	//<editor-fold desc="[ Methods: Override ]">
	@Override
	public String toString() {
		return "Host: " + host + " Port: " + port + " User: " + userName + " Pass: " + password;
	}
	//</editor-fold>

}
