/*
 * Entry point that the host uses to discover the historical reliability plugin. It supplies
 * translated metadata, the menu, toolbar and report actions, the toolbar layout and a service
 * object for programmatic calls. The host calls init first and passes in the class loader, which
 * getClassLoader later returns. Several hooks return null to mean that the feature is not offered.
 */
package cl.cgs.histreliability.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.plugins.PluginInterfaceExtras;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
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
 * Reliability Plugin Implementation.
 */
public class HRPlugin implements PluginInterface, PluginInterfaceExtras {

    /**
     * Plugin key.
     */
    public static final String KEY = "mes.hist.reliability";
    /**
     * Shared logger, used only to record failures while parsing the toolbar definition.
     */
    private static final transient PluginLogger logger = PluginServices.getLogger(HRPlugin.class);
    /**
     * Remains null until the host calls init.
     */
    private ClassLoader classLoader;

    @Override
    public void init(ClassLoader loader) {
        this.classLoader = loader;
    }

    @Override
    public String getVersion() {
        return "0.1";
    }

    @Override
    public String getName() {
        return Keys.get("Confiabilidad_Historica");
    }

    @Override
    public String getDescription() {
        return Keys.get("Confiabilidad_Historica");
    }

    @Override
    public String getAuthor() {
        return Utilities.getString("CGS_Consultores");
    }

    @Override
    public String getKey() {
        return HRPlugin.KEY;
    }

    @Override
    public Action getMenuAction(PluginContext ctx) {
        // The menu and the toolbar each get a new HRAction per call, both opening the dialog.
        return new HRAction(ctx);
    }

    @Override
    public Action getReportAction(PluginContext ctx) {
        return new HRReportAction(ctx);
    }

    @Override
    public Action getPopupAction(Subsystem ss, PluginContext ctx) {
        // No popup entry is offered for subsystems.
        return null;
    }

    @Override
    public String getMenuLocation() {
        // Location names are keys understood by the host; "view" places the menu entry there.
        return "view";
    }

    @Override
    public Action getToolbarAction(PluginContext ctx) {
        return new HRAction(ctx);
    }

    @Override
    public String getToolbarLocation() {
        return "probabilistic";
    }

    @Override
    public Collection<DynamicReport> getReports(PluginContext ctx) {
        // Null means that the plugin contributes no dynamic reports.
        return null;
    }

    @Override
    public Document getToolbarXml() {
        // Stays null if any of the caught parse errors occurs, so the host receives null instead
        // of an exception.
        Document doc = null;
        try {
            // The resource is looked up from the classpath root through this class, so it must be
            // packaged inside the plugin jar.
            InputStream is = HRPlugin.class.getResourceAsStream("/META-INF/toolbar.xml");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(new InputSource(is));
        } catch (SAXException ex) {
            logger.error("Error", ex);
        } catch (IOException ex) {
            logger.error("Error", ex);
        } catch (ParserConfigurationException ex) {
            logger.error("Error", ex);
        }
        return doc;
    }

    @Override
    public ClassLoader getClassLoader() {
        return this.classLoader;
    }

    @Override
    public String getI18NString(String key) {
        return Keys.get(key);
    }

    @Override
    public Collection<String> getPluginDependencies() {
        // Null means that no other plugins are declared as prerequisites.
        return null;
    }

    @Override
    public IPluginService getPluginService() {
        // A new dispatcher is created on each call; it keeps no state, so instances are
        // interchangeable.
        return new ReliabilityPluginService();
    }
}
