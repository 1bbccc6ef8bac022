/*
 * Checks a user's credentials against an LDAP or Active Directory server and then asks a remote
 * server bean for that user's application login. The constructor copies host, port and provider
 * URL from the server properties into a URLSuite. checkLoginLdap builds a runnable and hands it to
 * PluginContextCLRunner with the class loader of SimocaManagerNew. The runnable first looks up the
 * remote client through JNDI using the stored login and password. It then binds to LDAP with the
 * caller's credentials and, if that works, calls loginRmes on the remote client. The result
 * travels back in the runnable's serverResponseObject field, and failures in its error field.
 */
package cl.cgs.rmes.loginSuite;

import cl.cgs.engine.exceptions.EngineComunicationException;
import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.engine.transportadores.ServerResponseObject;
import cl.cgs.engine.transportadores.UserRmes;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.plugins.PluginContextCLRunnable;
import cl.cgs.rmes.plugins.PluginContextCLRunner;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.URLSuite;

import com.sun.jndi.ldap.LdapCtxFactory;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;

public class LdapLoginSuite {

	private static transient PluginLogger logger = PluginServices.getLogger(LdapLoginSuite.class.getName());

	/**
	 * JNDI name that initContext looks up to get the remote client bean.
	 */
	public final static String lookupClienteRemote = "ear-rmes-server-suite/ejb-rmes-server-engine/FCClienteBean!cl.cgs.engine.interfaces.IFCClienteRemote";


	private String login = new String();

	private String password = new String();


	/**
	 * Null until initContext succeeds; the runnable in checkLoginLdap uses it right after calling
	 * initContext.
	 */
	IFCClienteRemote clienteRemote;



	private URLSuite url;

	public LdapLoginSuite() {

		super();
		login = "user";
		password = "<PASSWORD>";
		url = new URLSuite();
		// Carga las propiedades del servidor
		Properties prop = ConfigServer.getServerProperties();

		// getProperty returns null for a missing key, and that null is passed to the setter
		// unchanged.
		url.setHost(prop.getProperty("host"));
		url.setPort(prop.getProperty("port"));
		url.setProviderURL(prop.getProperty("providerURL"));
	}

	/**
	 * Iniciar Contexto con las opciones seleccionadas
	 * 
	 * @throws EngineComunicationException
	 */
	private void initContext() throws EngineComunicationException {
		// The JNDI environment names the JBoss remote naming client factory and authenticates with
		// this instance's login and password, not the LDAP user's.
		Properties prop = new Properties();
		try {

			// Fábrica del contexto inicial
			prop.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");

			// Ip del servidor, puerto del servicio de indexación
			prop.put(Context.PROVIDER_URL, url.getProviderURL());

			// Usuario con el que se accede al invocador del servidor
			prop.put(Context.SECURITY_PRINCIPAL, login);

			// Password del usuario con el que se accede al invocador del
			// servidor
			prop.put(Context.SECURITY_CREDENTIALS, password);
			

			// Turns on EJB invocation through the naming context, so the lookup below yields a
			// callable remote proxy.
			prop.put("jboss.naming.client.ejb.context", true);

			InitialContext jndiContext = new InitialContext(prop);

			this.clienteRemote = (IFCClienteRemote) jndiContext.lookup(lookupClienteRemote);

		} catch (NamingException e) {

			// The NamingException is wrapped unchecked; the outer RuntimeException handler in
			// checkLoginLdap's runnable turns it into a PluginException.
			throw new RuntimeException(e);

		}
	}

	private void loginLdap(String username, String password, String ldapServerName, String ldapDomainName)
			throws EngineComunicationException, AuthenticationException, NamingException {
		// En Candelaria se autentica directamente contra el dominio
		if (Utilities.runningCandelaria()) {
			logger.info("Authenticating " + username + "@" + ldapDomainName + " through " + ldapDomainName);
			Hashtable props = new Hashtable();

			String principalName = username + "@" + ldapDomainName;

			props.put(Context.SECURITY_PRINCIPAL, principalName);
			props.put(Context.SECURITY_CREDENTIALS, password);
			props.put(Context.REFERRAL, "follow");

			DirContext context = LdapCtxFactory.getLdapCtxInstance("ldap://" + ldapDomainName + '/', props);
			logger.info("Authentication succeeded!");
			context.close();
		} else {
			logger.info("Authenticating " + username + "@" + ldapDomainName + " through " + ldapServerName + "." + ldapDomainName);
			Hashtable props = new Hashtable();

			String principalName = username + "@" + ldapServerName + "." + ldapDomainName;

			props.put(Context.SECURITY_PRINCIPAL, principalName);
			props.put(Context.SECURITY_CREDENTIALS, password);
			props.put(Context.REFERRAL, "follow");

			DirContext context = LdapCtxFactory.getLdapCtxInstance("ldap://" + ldapServerName + "." + ldapDomainName + '/', props);
			logger.info("Authentication succeeded!");
			context.close();
		}
	}

	/**
	 * If initContext fails, serverResponseObject is never assigned, so the method returns null and
	 * only the runnable's error is set. Otherwise it returns either the server's login answer or a
	 * refusal with authorize false.
	 */
	public ServerResponseObject checkLoginLdap(final String loginRmes, final String passwordRmes, final String ldapServerName, final String ldapDomainName)
			throws PluginException {
		PCRBeanCliente pcrBeanCliente;
		try {
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();

			pcrBeanCliente = new PCRBeanCliente() {

				@Override
				public void run() {
					try {
						initContext();
						serverResponseObject = new ServerResponseObject();
						try {

							// Un bind LDAP sin contraseña se acepta como anónimo
							if (passwordRmes == null || passwordRmes.isEmpty()) {
								serverResponseObject.setAuthorize(false);
								serverResponseObject.setMessage("Usuario no encontrado en LDAP/Active Directory");
								return;
							}

							loginLdap(loginRmes, passwordRmes, ldapServerName, ldapDomainName);

							// LDAP has already checked the password, so the server lookup passes
							// null instead of a password.
							serverResponseObject = clienteRemote.loginRmes(loginRmes, null);

							// En caso que el usuario se encuentre autenticado en
							// ldap pero no tenga permisos suficientes se le
							// otorga el perfil de observador
							if (serverResponseObject.getUser() == null) {
								serverResponseObject = clienteRemote.loginRmes("observador", null);
							}

						} catch (AuthenticationException a) {
							// AuthenticationException extends NamingException, so it has to be
							// caught first. All three inner handlers return the same refusal
							// message, but only the generic Exception handler also records error.
							logger.error("Authentication failed: " + a);
							serverResponseObject = new ServerResponseObject();
							serverResponseObject.setAuthorize(false);
							serverResponseObject.setMessage("Usuario no encontrado en LDAP/Active Directory");

						} catch (NamingException e) {
							logger.error("Failed to bind to LDAP / get account information: " + e);
							serverResponseObject = new ServerResponseObject();
							serverResponseObject.setAuthorize(false);
							serverResponseObject.setMessage("Usuario no encontrado en LDAP/Active Directory");
						} catch (Exception ex) {
							error = new PluginException("Usuario sin acceso a LDAP", ex);
							serverResponseObject = new ServerResponseObject();
							serverResponseObject.setAuthorize(false);
							serverResponseObject.setMessage("Usuario no encontrado en LDAP/Active Directory");

						}

					} catch (EngineComunicationException ex) {
						// These handlers run when the JNDI setup fails before any LDAP bind is
						// tried.
						error = new PluginException("No es posible loguearse en el sistema(No es posible inicializar contexto)", ex);
					} catch (RuntimeException ex) {
						error = new PluginException("No es posible loguearse en el sistema(No es posible inicializar contexto)", ex);
					}
				}

			};

			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			return pcrBeanCliente.serverResponseObject;

		} catch (PluginException e) {
			throw (e);
		}
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;

	}

	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * Turns a dotted domain into LDAP DC components, for example "corp.local" to
	 * "DC=corp,DC=local". Empty tokens are skipped, so "corp..local" or a leading dot adds no
	 * empty "DC=".
	 */
	private static String toDC(String domainName) {
		StringBuilder buf = new StringBuilder();
		for (String token : domainName.split("\\.")) {
			if (token.length() == 0) {
				continue;
			}
			if (buf.length() > 0) {
				buf.append(",");
			}
			buf.append("DC=").append(token);
		}
		return buf.toString();
	}

	/**
	 * Carries results out of the runnable: checkLoginLdap overrides the empty run and reads
	 * serverResponseObject afterwards. getErrorOnJoin returns error, which stays null unless a
	 * handler sets it.
	 */
	private class PCRBeanCliente implements PluginContextCLRunnable {
		PluginException error;

		boolean loginIsValid = false;
		boolean uploadIsValid = false;
		boolean isAvailable = false;
		boolean changePassword = false;

		ServerResponseObject serverResponseObject;
		UserRmes user;

		@Override
		public void run() {

		}

		@Override
		public PluginException getErrorOnJoin() {
			return error;
		}

	}

}
