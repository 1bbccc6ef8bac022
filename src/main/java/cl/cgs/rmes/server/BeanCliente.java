/*
 * Client-side gateway to the remote engine bean: each public operation forwards one request to an
 * IFCClienteRemote proxy and returns its result. Most operations wrap the call in an anonymous
 * PCRBeanCliente, run it through PluginContextCLRunner with the class loader ci, and then read the
 * matching result field from that object. initContext, called at the start of those runs, opens a
 * new JNDI context against providerURL and replaces the shared clienteRemote field. createTree,
 * uploadCSV, uploadExistentPlant and getEstructuraPlanta call run() directly on the current thread
 * and never call initContext, so the three of them that talk to the server depend on clienteRemote
 * having been set by an earlier call. Failures are logged or printed, and the caller then gets the
 * runnable's default value: false, -1 or null.
 */
package cl.cgs.rmes.server;

import cl.cgs.engine.exceptions.EngineComunicationException;
import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.engine.transportadores.EngineAjustePeriodos;
import cl.cgs.engine.transportadores.EngineCatalog;
import cl.cgs.engine.transportadores.EngineIndicatorType;
import cl.cgs.engine.transportadores.EngineIndicatorUsage;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.plugins.PluginContextCLRunnable;
import cl.cgs.rmes.plugins.PluginContextCLRunner;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class BeanCliente {
    /**
     * One logger shared by all instances; the anonymous runnables use it too, for example
     * createTree logs each child it links.
     */
    private static transient PluginLogger logger = PluginServices.getLogger(BeanCliente.class.getName());
    /**
     * Static context read only by lookUpClienteRemote; it is separate from remoteContext, and no
     * method of this class assigns it.
     */
    private static InitialContext jndiContext;
    /**
     * Context opened by the latest initContext call; the next initContext closes it before opening
     * a replacement, so at most one context per instance stays open.
     */
    private InitialContext remoteContext;
    /**
     * Global JNDI name in the app/module/bean!interface form used for remote EJB lookups;
     * lookUpClienteRemote looks it up and also prints it when the lookup fails.
     */
    public static final String lookupClienteRemote = "ear-rmes-server-suite/ejb-rmes-server-engine/FCClienteBean"
	    + "!cl.cgs.engine.interfaces.IFCClienteRemote";

    /**
     * login and password start empty rather than null and are only read back by the getters;
     * initContext builds its JNDI properties without them.
     */
    private String login = "";
    private String password = "";
    /**
     * Name given to the EngineNode that uploadPlanta builds; it stays null until setPlantName is
     * called.
     */
    private String plantName;

    private String nickName;
    /**
     * Package-private proxy shared by every runnable; it is null until the first initContext
     * succeeds and is replaced on each later one.
     */
    IFCClienteRemote clienteRemote;
    /**
     * Fixed at 1 in this class; uploadPlanta uses it as the parent id of the new plant node and
     * uploadCSV as the node the tuples go to.
     */
    private int idNode = 1;
    /**
     * Class loader that PluginContextCLRunner installs as the thread context class loader while
     * each wrapped call runs, so JNDI and proxy classes are resolved through the plugin's loader.
     */
    private final ClassLoader ci;
    /**
     * Workspace whose chain getChainTreeVisitor walks; it must be set through setWs before
     * uploadPlanta runs, or reading its chain throws a NullPointerException.
     */
    private Workspace ws;
    /**
     * Appears only in the diagnostic log written by lookUpClienteRemote.
     */
    private static final String java_security_auth_login_config_REMOTE = "auth.conf";
    /**
     * Server address given at construction; initContext passes it as PROVIDER_URL on every
     * reconnect.
     */
    private final String providerURL;

    public BeanCliente(final ClassLoader ci, String providerURL) {
	super();
	this.ci = ci;
	this.providerURL = providerURL;
    }

    public Workspace getWs() {
	return this.ws;
    }

    public void setWs(final Workspace ws) {
	this.ws = ws;
    }

    /**
     * This Method initiate the Context to do lookups
     * @throws EngineComunicationException
     */
    private void initContext() throws EngineComunicationException {
	// A new Properties object is built on every call, so a change to providerURL's source only
	// needs a new BeanCliente, not a cached-context reset.
	Properties prop = new Properties();
	
	try {
	    
	    // The JBoss remote naming factory resolves names over the remote connection to
	    // providerURL.
	    prop.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,
		    "org.jboss.naming.remote.client.InitialContextFactory");
	    
	    prop.put(javax.naming.Context.PROVIDER_URL, providerURL);
	    
	    prop.put("java.naming.security.principal", "user");
	    
	    prop.put("java.naming.security.credentials", "<credentials>");
	    // Makes the naming context also able to carry EJB invocations, which lets the looked-up
	    // proxy call the bean through this same context.
	    prop.put("jboss.naming.client.ejb.context", true);
	    
	    // interfaz jndi para lookup de EJBs.
	    if (remoteContext != null) {
		// The field is cleared before close() so that if close throws NamingException,
		// remoteContext does not keep pointing at a half-closed context; the catch below then
		// turns that into an EngineComunicationException.
		InitialContext previous = remoteContext;
		remoteContext = null;
		previous.close();
	    }
	    InitialContext jndi = new InitialContext(prop);
	    remoteContext = jndi;
	    // Every public call runs this again, so each one makes a fresh InitialContext and a fresh
	    // proxy; the previous context is closed first. The name is the same string as
	    // lookupClienteRemote, so the two must be changed together. When the lookup fails an
	    // EngineComunicationException is thrown.
	    clienteRemote = (IFCClienteRemote) jndi.lookup("ear-rmes-server-suite/ejb-rmes-server-engine/FCClienteBean"
		    + "!cl.cgs.engine.interfaces.IFCClienteRemote");
	} catch (NamingException e) {
	    // The explanation goes to standard output, and the wrapped exception still reaches the
	    // caller so each runnable can decide how to report it.
	    System.out.println("No se ha podido establecer comunicación con el servidor: " + e.getExplanation());
	    throw new EngineComunicationException(e);
	}
    }
    

    /**
     * Verifica que el login del usuario es válido
     * @return true si el login es válido
     * @throws PluginException
     */
    public boolean checkLogin() throws PluginException {
	// The outer try only rethrows, so a PluginException from the runner reaches the caller
	// unchanged.
	try {
	    PCRBeanCliente pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
			// loginIsValid stays false when initContext fails or when testLogin throws anything
			// other than EngineComunicationException, since those paths only record or log the
			// error.
			this.loginIsValid = clienteRemote.testLogin();
			if (this.loginIsValid) {
			    login = login;
			    password = password;
			}
		    } catch (EngineComunicationException ex) {
			this.error = new PluginException(
				"No es posible loguearse en el sistema(No es posible inicializar contexto)", ex);
		    } catch (Exception ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }

		}
		
	    };
	    // The result is read only after the runner returns, so the runnable's fields act as the
	    // hand-off from the wrapped call back to this method.
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	    return pcrBeanCliente.loginIsValid;
	} catch (PluginException e) {
	    throw e;
	}
    }
    
    /**
     * Returns whatever the remote existPlant answers, or -1, the runnable's default, when the
     * context or the call fails; runner exceptions are logged, not rethrown.
     */
    public int existPlant(final int idParent, final String name) {
	PCRBeanCliente pcrBeanCliente = new PCRBeanCliente() {
	    @Override
	    public void run() {
		try {
		    initContext();
		    this.existPlant = clienteRemote.existPlant(idParent, name);
		} catch (EngineComunicationException ex) {
		    this.error = new PluginException(
			    "No es posible loguearse en el sistema(No es posible inicializar contexto)", ex);
		} catch (Exception ex) {
		    Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		}
	    }
	};
	try {
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
	}
	return pcrBeanCliente.existPlant;
    }
    
    /**
     * Builds the tree purely in memory with no remote call. The root is the first node, in list
     * order, whose idParent is 0; then, for each node n, every node whose idParent equals n's
     * idNode becomes its child. Example: A(id 1, parent 0), B(id 2, parent 1), C(id 3, parent 1)
     * gives root A with children B then C. The result is null when no node has idParent 0, and a
     * node with idParent 0 is never linked as a child. The nested scan costs n² comparisons.
     */
    public EngineSsNode createTree(final List<EngineSsNode> listaNodos) {
	PCRBeanCliente pcrBeanCliente = null;
	pcrBeanCliente = new PCRBeanCliente() {
	    @Override
	    public void run() {
		for (EngineSsNode n : listaNodos) {
		    if (this.eSsNode == null && n.getIdParent() == 0) {
			this.eSsNode = n;
		    }
		    for (EngineSsNode hijo : listaNodos) {
			// The second test keeps top-level nodes from being attached to a node whose idNode
			// happens to be 0.
			if ((hijo.getIdParent() == n.getIdNode()) && hijo.getIdParent() != 0) {
			    hijo.setParent(n);
			    logger.debug("Hijo: " + hijo.getName());
			    n.addChild(hijo);
			}
		    }
		}
	    }
	};
	pcrBeanCliente.run();
	return pcrBeanCliente.eSsNode;
    }
    
    /**
     * Visits the root subsystem of this.ws's chain in pre-order; the visitor collects the nodes,
     * and the caller reads the built tree from getRootNode.
     */
    private PlantExpChainToNodesVisitor getChainTreeVisitor() {
	Chain chain = this.ws.getChain();
	PlantExpChainToNodesVisitor plantExpChainToNodesVisitor = new PlantExpChainToNodesVisitor();
	chain.getRootSubsystem().preOrden(plantExpChainToNodesVisitor);
	return plantExpChainToNodesVisitor;
    }

    public String getLogin() {
	return this.login;
    }
    
    public String getPassword() {
	return this.password;
    }

    /**
     * Uses the static jndiContext, not remoteContext, so it does not depend on initContext having
     * run. On failure it logs the bean name, the login configuration file name and the provider
     * URL before wrapping the NamingException.
     */
    private IFCClienteRemote lookUpClienteRemote() throws EngineComunicationException {
	try {
	    return (IFCClienteRemote) jndiContext.lookup(lookupClienteRemote);
	} catch (NamingException ex) {
	    logger.error("**************************************************************************");
	    logger.error("No fue posible la realización del lookup de :" + lookupClienteRemote);
	    logger.info("java_security_auth_login_config: " + java_security_auth_login_config_REMOTE);
	    logger.info("PROVIDER_URL: " + providerURL);
	    logger.error("**************************************************************************");
	    EngineComunicationException engineComunicationException = new EngineComunicationException(ex);
	    throw engineComunicationException;
	}
    }

    public void setLogin(final String login) {
	this.login = login;
    }

    public void setNickName(final String nick) {
	this.nickName = nick;
    }

    public void setPassword(final String password) {
	this.password = password;
    }

    public void setPlantName(final String plantName) {
	this.plantName = plantName;
    }

    /**
     * Runs on the caller's thread without initContext, so clienteRemote must already hold a proxy
     * from an earlier call; the tuples are sent to node idNode, which is 1.
     */
    public boolean uploadCSV(final List<EngineSsTuple> tuples) {
	PCRBeanCliente pcrBeanCliente = null;
	pcrBeanCliente = new PCRBeanCliente() {
	    @Override
	    public void run() {
		this.uploadIsValid = clienteRemote.uploadTuplas(idNode, tuples);
	    }
	};
	pcrBeanCliente.run();
	return pcrBeanCliente.uploadIsValid;
    }
    
    /**
     * The new node's nickname comes from the ws parameter's chain, while the node tree sent with
     * it comes from the ws field through getChainTreeVisitor.
     */
    public boolean uploadPlanta(final byte[] rmesData, final List<EngineSsTuple> listTuples, 
	    final boolean plantExists, final int idPlant, final Workspace ws) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			// A failed initContext only records error; the upload still goes ahead with whatever
			// clienteRemote held before.
			initContext();
		    } catch (EngineComunicationException ex) {
			this.error = new PluginException("Error al subir planta", ex);
		    }
		    Chain chain = ws.getChain();
		    // The node carries plantName as its name, the root subsystem's nickname and the raw
		    // rmesData bytes.
		    EngineNode newNode = new EngineNode(plantName, chain.getRootSubsystem().getNickname(), rmesData);
		    newNode.setIdParent(idNode);
		    // creo el árbol de nodos
		    PlantExpChainToNodesVisitor plantExpChainToNodesVisitor = getChainTreeVisitor();
		    EngineSsNode treeNode = plantExpChainToNodesVisitor.getRootNode();
		    boolean doExport = true;
		    if (doExport) {
			this.uploadIsValid = clienteRemote.uploadPlanta(newNode, plantExists, treeNode, listTuples);
		    } else {
			this.uploadIsValid = false;
		    }
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	// pcrBeanCliente is assigned before the runner is called, so even if the runner throws, this
	// returns the default false rather than failing on null.
	return pcrBeanCliente.uploadIsValid;
    }
    
    /**
     * Sends a node and tree that the caller already built, directly on the current thread and
     * without initContext, so an earlier call must have set clienteRemote.
     */
    public boolean uploadExistentPlant(final EngineNode newNode, final List<EngineSsTuple> listTuples, 
	    final boolean plantExists, final int idPlant, final EngineSsNode treeNode) {
	PCRBeanCliente pcrBeanCliente = null;
	pcrBeanCliente = new PCRBeanCliente() {
	    @Override
	    public void run() {
		this.uploadIsValid = clienteRemote.uploadPlanta(newNode, plantExists, treeNode, listTuples);
	    }
	};
	pcrBeanCliente.run();
	return pcrBeanCliente.uploadIsValid;
    }
    
    /**
     * Returns true only when the context and the remote call completed without an exception.
     */
    public boolean createReport(final EngineNode newNode, final String from, final String to) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
			clienteRemote.createReport(newNode, from, to);
			this.uploadIsValid = true;
		    } catch (EngineComunicationException ex) {
			// Logging here leaves uploadIsValid at its default false.
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.uploadIsValid;
    }
    
    /**
     * The user id comes from the node of the current login held by LoginSuiteManager, so this
     * needs a completed login; a failed initContext is logged and the call still uses the previous
     * proxy.
     */
    public List<EngineNode> getEstructuraEmpresarial() {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.estrucuraEmpresarial = clienteRemote.getEstructuraEmpresarial(LoginSuiteManager.getInstance()
			    .getLoginRmes().getNode().getIdUser());
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.estrucuraEmpresarial;
    }
    
    /**
     * Runs directly without a new context; the list is the flat form that createTree can turn into
     * a tree.
     */
    public List<EngineSsNode> getEstructuraPlanta(final int idPlanta) {
	PCRBeanCliente pcrBeanCliente = null;
	pcrBeanCliente = new PCRBeanCliente() {
	    @Override
	    public void run() {
		this.estructuraPlanta = clienteRemote.getEstructuraPlanta(idPlanta);
	    }
	};
	pcrBeanCliente.run();
	return pcrBeanCliente.estructuraPlanta;
    }
    
    /**
     * The idNode parameter shadows the idNode field, so the requested plant id, not 1, is what
     * gets sent.
     */
    public EngineNode getPlantaData(final Integer idNode) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			this.error = new PluginException("Error al obtener planta", ex);
		    }
		    this.eNode = clienteRemote.getPlantaData(idNode);
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.eNode;
    }
    
    /**
     * The two steps are guarded separately; if both fail, the second error replaces the first, and
     * the method returns null.
     */
    public String getLicenseFile(final String licenseName) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			this.error = new PluginException("Error al obtener licencia desde el servidor: no conecta al servidor", ex);
		    }
		    try {
			this.licenseFile = clienteRemote.getLicenseFile(licenseName);
		    } catch (Exception ex) {
			this.error = new PluginException(
				"Error al obtener licencia desde el servidor: el método getLicenseFile() no está implementado", ex);
		    }		    
		}	      
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.licenseFile;
    }
    
    /**
     * Makes the same remote existPlant request as existPlant, with idGrafo as the first argument
     * and -1 as the failure value, but runner exceptions are printed instead of logged.
     */
    public int getPlantaId(final int idGrafo, final String name) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			this.error = new PluginException("Error al obtener planta", ex);
		    }
		    this.existPlant = clienteRemote.existPlant(idGrafo, name);
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.existPlant;
    }
    
    /**
     * The graph id is taken from the current login's node; the catalogs are read for that graph.
     */
    public List<EngineCatalog> getAllCatalogs() {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {	
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    // Inside the anonymous subclass, super.engineCatalogList names the same inherited
		    // field that is read after the runner returns.
		    super.engineCatalogList = clienteRemote.getCatalogs(LoginSuiteManager.getInstance().
			    getLoginRmes().getNode().getIdGrafo());
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.engineCatalogList;
    }
    
    /**
     * Like getAllCatalogs, the list is stored through super and read back from the same field.
     */
    public List<EngineReports> getReports(final int idChain) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    super.reports = clienteRemote.getReports(idChain);
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.reports;
    }
    
    /**
     * Runner exceptions are caught with no output, so a failure shows only as a null result.
     */
    public EngineCatalog getCatalog(final int idPlanta) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {	
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    eC = clienteRemote.getCatalog(idPlanta);
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	}
	return pcrBeanCliente.eC;
    }
    
    /**
     * Returns the server's answer, or false if the runner throws before the upload completes.
     */
    public boolean uploadCatalog(final EngineCatalog e) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.uploadIsValid = clienteRemote.uploadCatalog(e);		    
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.uploadIsValid;
    }
    
    /**
     * Returns null on failure with nothing logged for runner exceptions.
     */
    public EngineProperties getProperties() {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.eProp = clienteRemote.getProperties();		    
		}	      
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {}
	return pcrBeanCliente.eProp;
    }
    
    public boolean uploadProperties(final EngineProperties e) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.uploadIsValid = clienteRemote.uploadProperties(e);		    
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.uploadIsValid;
    }
    
    /**
     * The remote call is always made with true as its second argument; the result lands in
     * deleteIsValid, default false.
     */
    public boolean removePlant(final int idPlanta) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.deleteIsValid = clienteRemote.removePlant(idPlanta, true);		    
		}

	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.deleteIsValid;
	
    }
    
    /**
     * setAutomaticReportPlanta and getAutomaticReportPlanta both report through statusUploaded,
     * default false.
     */
    public boolean setAutomaticReportPlanta(final int idPlanta, final boolean ar) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
	    }
		    statusUploaded = clienteRemote.setAutomaticReportPlanta(idPlanta, ar);
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.statusUploaded;
	
    }
    
    /**
     * A false result can mean either that the flag is off or that the call failed; the return
     * value alone does not tell them apart.
     */
    public boolean getAutomaticReportPlanta(final int idPlanta) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    statusUploaded = clienteRemote.getAutomaticReportPlanta(idPlanta);
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.statusUploaded; 
	
    }
    
    
    /**
     * Reads all indicator usages with no filter argument; null on failure.
     */
    public List<EngineIndicatorUsage> getIndicatorUsages() {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    indicatorsUsages = clienteRemote.getIndicatorUsages();
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.indicatorsUsages;
    }
    
    /**
     * Reads all indicator types; null on failure.
     */
    public List<EngineIndicatorType> getIndicatorTypes() {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    indicatorTypes = clienteRemote.getIndicatorTypes();		    
		}	 
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.indicatorTypes;
    }
    
    /**
     * Returns the server's answer for the whole list, or false on failure.
     */
    public boolean uploadIndicatorUsages(final List<EngineIndicatorUsage> iuList) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.uploadIsValid = clienteRemote.uploadIndicatorUsages(iuList);		    
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.uploadIsValid;
    }
    
    
    /**
     * Reads all period adjustments; null on failure.
     */
    public List<EngineAjustePeriodos> getAjustePeriodos() {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    ajustePeriodos = clienteRemote.getAjustePeriodos();
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException e) {
	    e.printStackTrace();
	}
	return pcrBeanCliente.ajustePeriodos;
    }
    
    /**
     * Returns the server's answer for the adjustment list, or false on failure.
     */
    public boolean uploadAjustePeriodos(final List<EngineAjustePeriodos> ajustes) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.uploadIsValid = clienteRemote.uploadAjustePeriodos(ajustes);
		}
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.uploadIsValid;
    }
    
    /**
     * Package-private; the remote call receives a single report id and its answer lands in
     * deleteIsValid.
     */
    boolean removeReport(final int idReport) {
	PCRBeanCliente pcrBeanCliente = null;
	try {
	    pcrBeanCliente = new PCRBeanCliente() {
		@Override
		public void run() {
		    try {
			initContext();
		    } catch (EngineComunicationException ex) {
			Logger.getLogger(BeanCliente.class.getName()).log(Level.SEVERE, null, ex);
		    }
		    this.deleteIsValid = clienteRemote.removeReports(idReport);
		}	      
	    };
	    PluginContextCLRunner.runWithContextCL(pcrBeanCliente, ci);
	} catch (PluginException ex) {
	    ex.printStackTrace();
	}
	return pcrBeanCliente.deleteIsValid;
    }
    
    /**
     * Inner, not static, so each anonymous subclass can call initContext and read clienteRemote,
     * idNode and plantName of the enclosing BeanCliente. Every public method creates a fresh
     * instance, writes one result field in run and reads it back afterwards, so results never leak
     * between calls.
     */
    private class PCRBeanCliente implements PluginContextCLRunnable {
	PluginException error;        
	List<EngineNode> estrucuraEmpresarial;
	List<EngineCatalog> engineCatalogList;
	List<EngineReports> reports;
	List<EngineSsNode> estructuraPlanta;
	List<EngineIndicatorUsage> indicatorsUsages;
	List<EngineIndicatorType> indicatorTypes;
	List<EngineAjustePeriodos> ajustePeriodos;
	EngineIndicatorUsage indicatorUsage;
        EngineNode eNode;
        EngineCatalog eC;
        /**
         * These defaults are what the public methods return when a call fails: false for the
         * flags, -1 for plant ids, null for objects and lists.
         */
        boolean loginIsValid = false;
        boolean uploadIsValid = false;
        boolean deleteIsValid = false;
        boolean statusUploaded = false;
        int existPlant = -1;
        EngineSsNode eSsNode;
        EngineProperties eProp;
        String licenseFile;
	/**
	 * Left empty; every caller supplies its own run in an anonymous subclass.
	 */
	@Override
	public void run() {
	    
	}
	/**
	 * Returns the error recorded during run, or null when none was recorded.
	 */
	@Override
	public PluginException getErrorOnJoin() {
	    return this.error;
	}
    }
}
