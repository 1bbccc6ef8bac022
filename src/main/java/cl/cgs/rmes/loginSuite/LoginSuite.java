package cl.cgs.rmes.loginSuite;

import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.engine.transportadores.EngineUser;
import cl.cgs.engine.transportadores.ServerResponseObject;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.server.LdapServer;
import cl.cgs.web.util.AuthentificationBean;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sesión del usuario en el servidor RMES Suite: se conecta al servidor, autentica al usuario
 * (directamente o vía LDAP) y guarda sus datos y su perfil.
 */
public class LoginSuite {

	/**
	 * Static, so one logger serves every session object.
	 */
	private static transient PluginLogger logger = PluginServices.getLogger(LoginSuite.class.getName());

	/**
	 * Usuario con el que se accede al invocador del servidor.
	 */
	private static final String SERVICE_LOGIN = "user";
	private static final String SERVICE_PASSWORD = "<PASSWORD>";

	/**
	 * Remote client found through JNDI. It is null until initConnection gets past the lookup, and
	 * it is set back to null when a connection attempt fails.
	 */
	private IFCClienteRemote clienteRemote;
	private String host;
	private String port;
	/**
	 * Null mientras no haya un usuario autenticado.
	 */
	private String login;
	/**
	 * User record from the last accepted login. getUserName and getUserPerfil read from it.
	 */
	private EngineUser node;
	/**
	 * Last failure text, from the server response or from an exception. It is cleared on each new
	 * connection attempt and on an accepted login.
	 */
	private String messageError;

	/**
	 * Se conecta al servidor en el host y puerto dados.
	 * 
	 * @return verdadero si el servidor responde.
	 */
	public boolean initConnection(String host, String port) {
		this.host = host;
		this.port = port;
		// Cleared first so that an error from an earlier attempt does not outlive a successful
		// connection.
		this.messageError = null;
		try {
			Properties prop = new Properties();
			prop.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");
			prop.put(Context.PROVIDER_URL, "http-remoting://" + host + ":" + port);
			prop.put(Context.SECURITY_PRINCIPAL, SERVICE_LOGIN);
			prop.put(Context.SECURITY_CREDENTIALS, SERVICE_PASSWORD);
			prop.put("jboss.naming.client.ejb.context", true);
			InitialContext jndiContext = new InitialContext(prop);
			// The JNDI name is taken from LdapLoginSuite.lookupClienteRemote.
			clienteRemote = (IFCClienteRemote) jndiContext.lookup(LdapLoginSuite.lookupClienteRemote);
			// The server counts as reachable only when testLogin answers true. A false answer
			// still leaves clienteRemote set.
			return clienteRemote.testLogin();
		} catch (NamingException | RuntimeException ex) {
			logger.error("No es posible conectarse al servidor " + host + ":" + port + ": " + ex);
			// Dropped so that the next authorize call tries to connect again.
			clienteRemote = null;
			messageError = ex.getMessage();
			return false;
		}
	}

	/**
	 * Autentica al usuario con su contraseña en el servidor.
	 */
	public boolean authorize(String login, String password, String host, String port) {
		// An existing connection is reused. The host and port arguments matter only when there is
		// no connection yet.
		if (clienteRemote == null && !initConnection(host, port)) {
			return false;
		}
		try {
			ServerResponseObject sro = clienteRemote.loginRmes(login, password);
			// The server answers the user's record; the password is checked here against its hash.
			if (sro != null && sro.getUser() != null && !checkPassword(sro.getUser(), password)) {
				messageError = "Contraseña incorrecta";
				return false;
			}
			// A null response, or one without a user, falls through to accept, which stores the
			// server message and returns false.
			return accept(login, sro);
		} catch (RuntimeException ex) {
			logger.error("Error al autenticar " + login + ": " + ex);
			messageError = ex.getMessage();
			return false;
		}
	}

	/**
	 * Autentica al usuario contra el servidor LDAP / Active Directory configurado.
	 */
	public boolean authorizeLdap(String login, String password, String host, String port) {
		// The LDAP server and domain come from LdapServer's properties, not from the host and port
		// arguments.
		Properties prop = LdapServer.getServerProperties();
		try {
			LdapLoginSuite ldap = new LdapLoginSuite();
			ServerResponseObject sro = ldap.checkLoginLdap(login, password, prop.getProperty("ldap_server"),
					prop.getProperty("ldap_domain"));
			// Host and port are stored before accept, so getHost and getPort report them even when
			// the LDAP login is refused. No remote connection is opened on this path.
			this.host = host;
			this.port = port;
			return accept(login, sro);
		} catch (PluginException | RuntimeException ex) {
			logger.error("Error al autenticar " + login + " vía LDAP: " + ex);
			messageError = ex.getMessage();
			return false;
		}
	}

	/**
	 * Compares the password with the user's stored PBKDF2 hash and salt (hex), as the suite's web
	 * site does.
	 */
	private boolean checkPassword(EngineUser user, String password) {
		// A missing hash, salt or password counts as a wrong password, not as an error.
		if (user.getPasswd() == null || user.getSalt() == null || password == null) {
			return false;
		}
		try {
			return AuthentificationBean.authenticate(password, AuthentificationBean.toByteArray(user.getPasswd()),
					AuthentificationBean.toByteArray(user.getSalt()));
		} catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException ex) {
			logger.error("Error al verificar contraseña: " + ex);
			return false;
		}
	}

	/**
	 * Stores the session only when the response carries a user. Otherwise login and node keep
	 * their earlier values, and messageError takes the server message, or null when there is no
	 * response.
	 */
	private boolean accept(String login, ServerResponseObject sro) {
		if (sro != null && sro.getUser() != null) {
			this.login = login;
			this.node = sro.getUser();
			this.messageError = null;
			return true;
		}
		messageError = sro != null ? sro.getMessage() : null;
		return false;
	}

	/**
	 * Verifica la contraseña actual del usuario autenticado.
	 */
	public boolean authorizeChangePass(String actualPassword) {
		// Needs an authenticated user and an open connection. Neither is created here.
		if (login == null || clienteRemote == null) {
			return false;
		}
		try {
			ServerResponseObject sro = clienteRemote.loginRmes(login, actualPassword);
			// The same local hash check as in authorize runs here, so a user record from the
			// server is not enough on its own.
			return sro != null && sro.getUser() != null && checkPassword(sro.getUser(), actualPassword);
		} catch (RuntimeException ex) {
			messageError = ex.getMessage();
			return false;
		}
	}

	/**
	 * Cambia la contraseña del usuario autenticado.
	 */
	public boolean changePass(String newPassword) {
		if (login == null || clienteRemote == null) {
			return false;
		}
		try {
			return clienteRemote.changePassword(login, newPassword);
		} catch (RuntimeException ex) {
			messageError = ex.getMessage();
			return false;
		}
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getLogin() {
		return login;
	}

	public EngineUser getNode() {
		return node;
	}

	public String getUserName() {
		return node != null ? node.getNombreUser() : null;
	}

	/**
	 * Perfil del usuario autenticado; 0 si no hay sesión.
	 */
	public int getUserPerfil() {
		return node != null ? node.getIdPerfil() : 0;
	}

	public String getMessageError() {
		return messageError;
	}
}
