/*
 * Client-side entry point that holds a login and password and runs each remote operation through a
 * PCRBeanCliente runner. Every public operation builds an anonymous runner whose run() calls
 * initContext, then hands the runner and SimocaManagerNew's class loader to
 * PluginContextCLRunner.runWithContextCL. It then returns one of the runner's result fields.
 * Results and errors come back only through the runner's fields; an initialization failure is
 * stored in its error field, which the runner exposes through getErrorOnJoin. The stored
 * credentials are shared state: the setters, checkLogin and initContext all overwrite them, and
 * later operations use whatever was last stored.
 */
package cl.cgs.rmes.common.simoca.beans;

import cl.cgs.engine.exceptions.EngineComunicationException;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.db.SimocaToDatabase;
import cl.cgs.rmes.plugins.PluginContextCLRunnable;
import cl.cgs.rmes.plugins.PluginContextCLRunner;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.server.ConfigServer;

import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * <li> Se conecta al Servidor
 */
public class BeanCliente{
	
	private static transient PluginLogger logger = PluginServices.getLogger(BeanCliente.class.getName());
	
	/**
	 * JNDI name in the "application/module/bean!interface" form, naming the remote client
	 * interface cl.cgs.engine.interfaces.IFCClienteRemote.
	 */
	public static final String lookupClienteRemote = "rest-service-ear/ejb-rmes-engine/FCClienteBean!cl.cgs.engine.interfaces.IFCClienteRemote";
	
	// Se inicializa en el metodo initContext
	private String login = "";
	private String password = "";	
	/**
	 * Set by setSimocaTodb, which uploadSimoca calls before it runs its runner.
	 */
	private SimocaToDatabase smtdb;
	
	
	// Details Test
	public BeanCliente(){
		this.login = "user";
		this.password = "PASSWORD_PLACEHOLDER";
	}	

	// Remote
	private void initContext(String login, String password) throws EngineComunicationException {
		
		// Variable Instancia
		this.login = login;
		this.password = password;
		
		// The properties select the JBoss remote naming factory, take the provider URL from
		// ConfigServer, pass the credentials as principal and credentials, and turn on the EJB
		// client context.
		Properties prop = new Properties();
		try{
			prop.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");
			prop.put(Context.PROVIDER_URL, ConfigServer.getServerURL().getProviderURL());
			prop.put(Context.SECURITY_PRINCIPAL, login);
			prop.put(Context.SECURITY_CREDENTIALS, password);
			prop.put("jboss.naming.client.ejb.context", true);
			// The context object is not kept. It is created with these properties and closed
			// right away.
			new InitialContext(prop).close();
			

		} catch (NamingException e) {
			// FIXME: Se debe capturar una excepcion mas especifica...
			throw new RuntimeException(e);
		}
	}
	
	public boolean checkLogin(String login, String password) throws PluginException {
		try{
			
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			// Inside run(), login and password resolve to this method's parameters, not to the
			// fields, because local names shadow the enclosing instance's fields.
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						initContext(login, password);
						
						// The fields are written again only when loginIsValid is set, and the
						// runner starts with it set to false.
						if (loginIsValid){
							BeanCliente.this.login = login;
							BeanCliente.this.password = password;
						}
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
				}
			};
			
			// The runner runs under SimocaManagerNew's class loader, and its outcome is read back
			// from its fields after this call returns.
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// This returns the runner's loginIsValid flag; any PluginException thrown by the
			// runner call passes through the catch below unchanged.
			return pcrBeanCliente.loginIsValid;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}
	}
	
		
	public void setSimocaTodb(SimocaToDatabase to){
		this.smtdb = to;
	}
	
	/**
	 * Guarda el modelo Simoca e inicializa el contexto remoto
	 */
	public boolean uploadSimoca(SimocaToDatabase smtdb, final int grafo) throws PluginException {
		try{
			// The model is stored on the instance first, so it stays available through smtdb
			// whatever the runner's outcome.
			this.setSimocaTodb(smtdb);
			
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						// Here login and password are the instance fields, so the credentials come
						// from the constructor, the setters or an earlier checkLogin or
						// initContext.
						initContext(login, password);
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
				}
			};
			
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// The result is the runner's uploadIsValid... rather, its loginIsValid flag, with the
			// same default of false as in checkLogin.
			return pcrBeanCliente.loginIsValid;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}
	}
	
	/**
	 * Inicializa el contexto remoto y devuelve el simoca del grafo.
	 * @param grafo
	 * @return
	 * @throws PluginException 
	 */
	public SimocaToDatabase downloadSimoca(final int grafo) throws PluginException{
		try{			
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						initContext(login, password);
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
				}
			};
			
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// This returns the runner's simoca field, which is null unless the runner's run()
			// assigns it.
			return pcrBeanCliente.simoca;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}		
	}
	

	/**
	 * Follows the same pattern as the other operations: initContext with the stored credentials,
	 * run under SimocaManagerNew's class loader, then read back the runner's field.
	 */
	public boolean uploadSSToFailureModeRisk(final int grafo, final String name, final String nickname, final Map<String, Map<ISO, String>> mapSStoFmRisk) throws PluginException{
		try{			
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						initContext(login, password);
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
				}
			};
			
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// The upload result is the runner's uploadIsValid flag, which starts as false.
			return pcrBeanCliente.uploadIsValid;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}				
	}
	
	public Map<String, Map<ISO, String>> downloadSSToFailureModeRisk(final int grafo, final String name, final String nickname) throws PluginException{
		try{			
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						initContext(login, password);
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
				}
			};
			
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// This returns the runner's ssToFailureModeRisk map, which is null unless run()
			// assigns it.
			return pcrBeanCliente.ssToFailureModeRisk;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}		
	}	
	
	
	public Map<String, String> downloadSStoCatalog(final int grafo, final String name, final String nickname) throws PluginException{
		try{
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						initContext(login, password);
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
				}
			};
			
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// The catalog map comes from the runner's downloadSStoSimoca field, which is null
			// unless run() assigns it.
			return pcrBeanCliente.downloadSStoSimoca;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}		
	}
	
	public boolean uploadSSToCatalog(final int grafo, final String name, final String nickname, final Map<String, ISO> mapSsToCatalog, final boolean propagate) throws PluginException{
		try{
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						initContext(login, password);
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
				}
			};
			
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// Reports success through the runner's uploadIsValid flag, which starts as false.
			return pcrBeanCliente.uploadIsValid;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}	
	}
	
	public Map<String, Date> updateDateCatalogs(final int grafo) throws PluginException{
		try{
			
			ClassLoader classLoader = SimocaManagerNew.class.getClassLoader();
			PCRBeanCliente pcrBeanCliente = new PCRBeanCliente () {
				@Override
				public void run() {
					
					try {
						initContext(login, password);
					} catch (EngineComunicationException e) {
						this.error = new PluginException("No es posible loguearse en el sistema"
								+ "(No es posible inicializar contexto)",e);
					}
					
				}
			};
			
			PluginContextCLRunner.runWithContextCL(pcrBeanCliente, classLoader);
			// This returns the runner's updateDate map, which is null unless run() assigns it.
			return pcrBeanCliente.updateDate;
		}catch (PluginException pe){
			// PROPAGA
			throw pe;
		}	
	}
	
	
	public String getLogin() {
		return login;
	}

	/**
	 * This returns the stored password as plain text, as last set by the constructor, a setter or
	 * initContext.
	 */
	public String getPassword() {
		return password;
	}	

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * An inner class, so each anonymous subclass can call initContext and reach the enclosing
	 * bean's fields; its package-visible fields serve as the output slots that the public methods
	 * read after the run.
	 */
	private class PCRBeanCliente implements PluginContextCLRunnable{
		/**
		 * Set by run() when the context cannot be initialized, and handed to the runner machinery
		 * through getErrorOnJoin.
		 */
		PluginException error;
		SimocaToDatabase simoca;
		boolean loginIsValid = false; // Valores por defecto
		boolean uploadIsValid = false; // Valores por defecto
		Map<String, Map<ISO, String>> ssToFailureModeRisk;
		Map<String, String> downloadSStoSimoca;
		Map<String, Date> updateDate; 
		
		

		@Override
		public void run() {
			
		
		}

		@Override
		public PluginException getErrorOnJoin() {
			return error;
		}
		
	}
}
