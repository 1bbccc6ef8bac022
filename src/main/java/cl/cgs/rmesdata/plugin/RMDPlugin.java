package cl.cgs.rmesdata.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.Keys;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.swing.Action;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementacion de {@link PluginInterface} para RMESdata.
 * 
 */
public class RMDPlugin implements PluginInterface {
/**
 * LLAVE DE PLUGIN REGISTRO DE DETENCION
 */
    public static final String KEY = "mes.rmesdata";
    /**
     * Set by init(); actions created before init() receive null.
     */
    private ClassLoader classLoader;

    /** Logger */
    private static final transient PluginLogger logger = PluginServices.getLogger(RMDPlugin.class);

/**
 * 
 * @param classLoader
 */
    public void init(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
/**
 * 
 * Obtiene la versión del plugin
 * @return La versión
 */
    public String getVersion() {
        return "0.1"; //$NON-NLS-1$
    }

/**
 * 
 * Obtiene el nombre del plugin
 * @return El nombre
 */
    public String getName() {
        return Keys.get("RMESdata");
    }

/**
 * 
 * Obtiene la descripción del plugin
 * @return La descripción
 */
    public String getDescription() {
        return Keys.get("Registro_de_Detenciones");
    }

    public String getAuthor() {
        return Keys.get("CGS_Consultores");
    }

    public String getKey() {
        return KEY;
    }

    public Action getMenuAction(PluginContext ctx) {
        // The menu and the toolbar each get a separate action instance sharing the same class
        // loader.
        return new RMDAction(ctx, classLoader);
    }

/**
 * 
 * Obtiene la localización del menú
 * @return La localización
 */
    public String getMenuLocation() {
        return "view"; //$NON-NLS-1$
    }

    public Action getToolbarAction(PluginContext ctx) {
        return new RMDAction(ctx, classLoader);
    }

/**
 * 
 * Obtiene la localización de la barra de herramienta
 * @return La localización
 */
    public String getToolbarLocation() {
        // A null location means the plugin adds no toolbar entry through this path.
        return null;
    }

/**
 * 
 * Obtiene la acción pop-up
 * @param ss
 * @param ctx
 * @return La acción
 */
    public Action getPopupAction(Subsystem ss, PluginContext ctx) {
        return null;
    }

/**
 * 
 * @param ctx
 * @return
 */
    public Collection<DynamicReport> getReports(PluginContext ctx) {
        return null;
    }
/**
 * 
 * Obtener el XML de la barra de herramientas de un archivo a partir del API
 * de <code>PluginContext</code> es decir su <code>ClassLoader</code>
 * @return XML de la barra de herramientas
 */
    public Document getToolbarXml() {
        Document toolbarXmlDocument = null;

        try{
            // Resolved from the classpath root; if the file is absent, the stream is null and
            // parsing fails with an IOException or IllegalArgumentException.
            InputStream inputStream = RMDPlugin.class.getResourceAsStream("/META-INF/toolbar.xml");  //$NON-NLS-1$

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();

            // Parse errors are logged and the method returns null, so callers must handle a
            // missing document.
            toolbarXmlDocument = db.parse(new InputSource(inputStream));
        }catch(SAXException e){
            logger.error(e);
        }catch(IOException e){
            logger.error(e);
        }catch(ParserConfigurationException e){
            logger.error(e);
        }
        return toolbarXmlDocument;
    }


    public ClassLoader getClassLoader() {
        return classLoader;
    }

/**
 *
 * @param key
 * @return
 */
    public String getI18NString(String key) {
        return Keys.get(key);
    }

/**
 * 
 * @return
 */
    public Collection<String> getPluginDependencies() {
        // Null rather than an empty collection; callers must accept null.
        return null;
    }

/**
 * 
 * @return
 */
    public IPluginService getPluginService() {
        return new RMDPluginService();
    }
}
