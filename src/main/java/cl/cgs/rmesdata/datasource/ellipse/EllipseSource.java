/*
 * Describes the Ellipse database as a MySQL JDBC source. The constructor fixes the driver, URL
 * prefix and default port. setParametersFromDialog copies host, port and credentials from the
 * sources dialog and derives the URL from them, and initConnection later opens a connection from
 * those stored values. persist and restore write and read the same five attribute names, so a
 * saved element round-trips the settings.
 */
package cl.cgs.rmesdata.datasource.ellipse;

import cl.cgs.rmesdata.datasource.base.source.AJDBCSource;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EllipseSource extends AJDBCSource {

	/**
	 * Default constructor
	 */
	public EllipseSource() {
		// initConnection and the URL builder read these inherited fields. setParametersFromDialog
		// builds the URL from the dialog's port text, not from defaultPort.
		driverName = "com.mysql.jdbc.Driver";
		urlPrefix = "jdbc:mysql://";
		defaultPort = "3306";
	}

	@Override
	public final void initConnection() {
		try {
			// Loading the driver class registers it with DriverManager. A failure here or in
			// getConnection is only logged, so setConnection is skipped and the caller gets no
			// exception.
			Class.forName(driverName).newInstance();

			Properties plist = new Properties();
			plist.put("LogConsole", "True");
			plist.put("LogLevel", "5");
			plist.put("user", getUserName());
			plist.put("password", getPassword());
			String urlString = getUrl();
			Connection conn = DriverManager.getConnection(urlString, plist);
			setConnection(conn);
		} catch (InstantiationException | IllegalAccessException ex) {
			Logger.getLogger(EllipseSource.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException | SQLException ex) {
			// This is logged under the descriptor name "Ellipse", while the reflection errors
			// above go to the class-name logger.
			Logger.getLogger(getDescriptorName()).log(Level.SEVERE, null, ex);
		}
	}

	public ODBElement persist(ODBContext odbc) throws ODBException {
		ODBElement e = odbc.createElement(getDescriptorName());

		e.setAttribute("host", host);
		e.setAttribute("port", port);
		e.setAttribute("url", url);
		e.setAttribute("userName", userName);
		e.setAttribute("password", password);
		return e;

	}

	/**
	 * @return the descriptorName
	 */
	@Override
	public String getDescriptorName() {
		return "Ellipse";
	}

	public void restore(ODBElement odbe, ODBContext odbc) throws ODBException {
		// Missing attributes fall back to empty strings, so an element saved without credentials
		// restores empty fields, not null ones.
		host = odbe.getAttribute("host", "");
		port = odbe.getAttribute("port", "");
		url = odbe.getAttribute("url", "");
		userName = odbe.getAttribute("userName", "");
		password = odbe.getAttribute("password", "");
	}

	@Override
	public boolean setParametersFromDialog(RMDSourcesDialog dialog) {
		if (dialog.getCheckBoxEllipse().isSelected()) {
			setHost(dialog.getTextFieldEllipseHost().getText());
			setPort(dialog.getTextFieldEllipsePort().getText());
			setUserName(dialog.getTextFieldEllipseUser().getText());
			setPassword(dialog.getTextFieldEllipsePassword().getText());
			String ellipseUrl = getUrlPrefix() + getHost() + ":" + getPort();
			setUrl(ellipseUrl);
		}
		return dialog.getCheckBoxEllipse().isSelected();
	}

	@Override
	public void setParametersToDialog(RMDSourcesDialog dialog) {
		// Only the four text fields are filled; the checkbox and the URL are left as they are.
		dialog.getTextFieldEllipseHost().setText(getHost());
		dialog.getTextFieldEllipsePort().setText(getPort());
		dialog.getTextFieldEllipseUser().setText(getUserName());
		dialog.getTextFieldEllipsePassword().setText(getPassword());
	}
}
