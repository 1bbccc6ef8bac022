package cl.cgs.rmesdata.datasource.sap.server;

import cl.cgs.engine.interfaces.IFCClienteRemote;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Transporter;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.server.ConfigServer;

import java.util.Properties;

import javax.naming.InitialContext;

/**
 * Cliente de los servicios SAP (avisos y ordenes) a traves del servidor RMES, para el modo de
 * conexion "Server": cada llamada busca el bean remoto del servidor configurado y le pasa el
 * usuario y la clave SAP. Una llamada que falla devuelve null y deja su error en
 * {@link #getException()}.
 */
public class BeanCliente {

    private static final PluginLogger logger = PluginServices.getLogger(BeanCliente.class.getName());

    public static final String lookupClienteRemote = "ear-rmes-server-suite/ejb-rmes-server-engine/FCClienteBean"
            + "!cl.cgs.engine.interfaces.IFCClienteRemote";

    private final String providerURL;
    /** Contexto de nombres de la llamada en curso, o null. */
    private InitialContext jndi;
    /** Error de la ultima llamada, o null si termino bien. */
    private Exception exception;

    /**
     * Usa la direccion del servidor configurada en el IDE.
     */
    public BeanCliente() {
        this.providerURL = ConfigServer.getServerURL().getProviderURL();
    }

    private IFCClienteRemote lookup() throws Exception {
        Properties prop = new Properties();
        prop.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");
        prop.put(javax.naming.Context.PROVIDER_URL, providerURL);
        prop.put("jboss.naming.client.ejb.context", true);
        logger.info("PROVIDER_URL: " + providerURL);
        jndi = new InitialContext(prop);
        return (IFCClienteRemote) jndi.lookup(lookupClienteRemote);
    }

    private void closeContext() {
        if (jndi != null) {
            try {
                jndi.close();
            } catch (Exception e) {
                logger.info("Error al cerrar el contexto: " + e);
            }
            jndi = null;
        }
    }

    public MaintenanceRequestCreateConfirmationMessageSync createAdvice(DtCrearAviso aviso, String usuario, String clave) {
        exception = null;
        try {
            return lookup().createAdvice(aviso, usuario, clave);
        } catch (Exception e) {
            exception = e;
            return null;
        } finally {
            closeContext();
        }
    }

    public DTListarAvisosResponse listAdvice(DTListarAvisosRequest consulta, String usuario, String clave) {
        exception = null;
        try {
            return lookup().listAdviceResponse(consulta, usuario, clave);
        } catch (Exception e) {
            exception = e;
            return null;
        } finally {
            closeContext();
        }
    }

    public DtReadAvisoRes readAdvice(DtReadAviso lectura, String usuario, String clave) {
        exception = null;
        try {
            return lookup().readAdviceResponse(lectura, usuario, clave);
        } catch (Exception e) {
            exception = e;
            return null;
        } finally {
            closeContext();
        }
    }

    public MaintenanceRequestChangeConfirmationMessageSync updateAdvice(Transporter modificacion, String usuario, String clave) {
        exception = null;
        try {
            return lookup().updateAdvice(modificacion, usuario, clave);
        } catch (Exception e) {
            exception = e;
            return null;
        } finally {
            closeContext();
        }
    }

    /**
     * @return el error de la ultima llamada, o null si termino bien
     */
    public Exception getException() {
        return exception;
    }
}
