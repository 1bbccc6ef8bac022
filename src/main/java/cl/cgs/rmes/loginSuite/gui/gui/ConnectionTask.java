/*
 * Checks that the authentication service is reachable and then authorizes the given login. It uses
 * LDAP or direct authorization depending on the ldap_enabled property. The outcome is left in the
 * auth field, and any message goes in serverResponse.
 */
package cl.cgs.rmes.loginSuite.gui.gui;

import cl.cgs.engine.transportadores.ServerResponseObject;
import cl.cgs.rmes.converter.converter.RmesVersion;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.server.LdapServer;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import java.awt.Window;
import java.io.File;
import java.util.Properties;

public class ConnectionTask extends IndeterminateMesTask {

	File file;
	RmesVersion version;

	Boolean auth;
	String host;
	String port;
	String login;
	String password;

	/**
	 * Taken from the LoginSuiteManager singleton when the task is constructed.
	 */
	LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();

	Window parent;
	ServerResponseObject serverResponse;

	public ConnectionTask(Boolean auth, String host, String port, String login, String password, Window parent) {
		super();

		this.auth = auth;
		this.host = host;
		this.port = port;
		this.login = login;
		this.password = password;
		this.parent = parent;
	}

	
	/**
	 * This constructor leaves host, port, login and password null, and run passes them on as they
	 * are.
	 */
	public ConnectionTask(File file, RmesVersion version) {
		super();
		this.file = file;
		this.version = version;
	}

	@Override
	public void run() {
		serverResponse = new ServerResponseObject();
		boolean isAvailable = loginRmes.initConnection(host, port);
		if (isAvailable) {
			// Carga las propiedades del servidor LDAP
			Properties prop = LdapServer.getServerProperties();
			// Si la autenticación es vía LDAP
			String ldapEnabled = prop.getProperty("ldap_enabled");
			// Only the exact string "1" enables LDAP; a missing property or any other value uses
			// plain authorize.
			if (ldapEnabled != null && ldapEnabled.equals("1")) {

				auth = loginRmes.authorizeLdap(login, password, host, port);

				// On the LDAP path any pending error message is copied even when authorization
				// succeeds; on failure it is set again below.
				if (loginRmes.getMessageError() != null) {
					serverResponse.setMessage(loginRmes.getMessageError());
				}

			} else {
				auth = loginRmes.authorize(login, password, host, port);

			}
			if (!auth) {
				serverResponse.setMessage(loginRmes.getMessageError());
			}

		} else {
			// On an unreachable service the message comes from a resource key, and the
			// connection's own error is kept as the reason.
			serverResponse.setMessage(Keys.get("El_servicio_de_autentificacion_no_se_encuentra_disponible"));
			serverResponse.setReason(loginRmes.getMessageError());
		}
	}
}
