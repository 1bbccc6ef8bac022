package cl.cgs.rmes.server;

import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Esta clase permite descargar licencias desde Rmes central.
 *
 * Literalmente: es una FACHADA, expone los recursos solicitados sobre el
 * servidor.
 *
 */
public class LicenseImporterUtility {
    
    private static final transient PluginLogger LOG = PluginServices.getLogger(LicenseImporterUtility.class);    
    
    private final Workspace ws;
    private final BeanCliente beanCliente;
    private String password;
    private String login;
    final List<EngineSsTuple> listTuples = null;
    private final ClassLoader ci;

    /**
     * The workspace given here is also handed to the client, so downloads run against that
     * workspace.
     */
    public LicenseImporterUtility(Workspace ws, ClassLoader ci, String providerURL) {
        this.ws = ws;
        beanCliente = new BeanCliente(ci, providerURL);
        beanCliente.setWs(ws);
        this.ci = ci;
    }

    /**
     * This variant builds its own Workspace named "test" and never passes it to the client.
     */
    public LicenseImporterUtility(ClassLoader ci, String providerURL) {
        this.ws = new Workspace("test");
        beanCliente = new BeanCliente(ci, providerURL);
        this.ci = ci;
    }

    /**
     * Descarga los datos de la licencia indicada desde el servidor.
     * Devuelve null si no hay datos o si la descarga falla.
     */
    public String downloadLicenseFile(String licenseName) {
        String file = null;
        try {
            file = beanCliente.getLicenseFile(licenseName);
            // An empty string counts the same as null: it is logged and the method returns null.
            if (file == null || (file != null && file.equals(""))) {
                LOG.error("Datos de licencia nulo");
                file = null;
            }
            // This message is printed even when the data came back null or empty.
            System.out.println("Se descargo licencia");
        } catch (Exception e) {
            LOG.error("Error al descargar licencia en server");
        }
        return file;
    }

    /**
     * Realiza un login y un test_connection al server..
     */
    public boolean testConnection() {
        boolean ok = false;
        try {
            login = "user";
            password = "<PASSWORD>";

            beanCliente.setLogin(login);
            beanCliente.setPassword(password);
            // Credentials must be set on the client before checkLogin; a PluginException makes
            // this return false.
            ok = beanCliente.checkLogin();

        } catch (PluginException ex) {
            Logger.getLogger(LicenseImporterUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ok;
    }

}
