package cl.cgs.histrmesdata.plugin;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.plugins.IPluginService;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.util.Collection;

import javax.swing.Action;

import org.w3c.dom.Document;

/**
 * Implementacion de {@link PluginInterface} para los reportes de datos historicos de RMESdata:
 * sus datos se guardan en la planta bajo la llave {@link #KEY}.
 */
public class HRMDPlugin implements PluginInterface {

    /**
     * Llave del plugin, la misma con que se guardan sus datos.
     */
    public static final String KEY = "mes.histrmesdata";

    /**
     * Null until init(). Each action gets the value held when it is created.
     */
    private ClassLoader classLoader;

    public void init(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public String getVersion() {
        return "0.1";
    }

    public String getName() {
        return Keys.get("Reportes_RMES_DATA");
    }

    public String getDescription() {
        return Keys.get("Reportes_RMES_DATA");
    }

    public String getAuthor() {
        return Keys.get("CGS_Consultores");
    }

    public String getKey() {
        return KEY;
    }

    /**
     * Menu and toolbar each get a new, separate action.
     */
    public Action getMenuAction(PluginContext ctx) {
        return new HRMDAction(ctx, classLoader);
    }

    /**
     * Placed under the "view" menu.
     */
    public String getMenuLocation() {
        return "view";
    }

    /**
     * Built even though getToolbarLocation() returns null.
     */
    public Action getToolbarAction(PluginContext ctx) {
        return new HRMDAction(ctx, classLoader);
    }

    /**
     * No toolbar entry.
     */
    public String getToolbarLocation() {
        return null;
    }

    public Action getPopupAction(Subsystem ss, PluginContext ctx) {
        return null;
    }

    /**
     * Returns null rather than an empty collection, as getPluginDependencies and getPopupAction
     * do.
     */
    public Collection<DynamicReport> getReports(PluginContext ctx) {
        return null;
    }

    /**
     * The plugin has no toolbar of its own.
     */
    public Document getToolbarXml() {
        return null;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public String getI18NString(String key) {
        return Keys.get(key);
    }

    public Collection<String> getPluginDependencies() {
        return null;
    }

    /**
     * The plugin offers no service.
     */
    public IPluginService getPluginService() {
        return null;
    }
}
