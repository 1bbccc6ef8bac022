/*
 * Describes the automatic production report to the plugin host. Name, description and author are
 * localized through Keys. Each request for a menu or toolbar action returns a new RapAction placed
 * at the AUTO location. The popup action, reports, toolbar XML, dependencies and plugin service
 * are all null. Its only state is the class loader given to init.
 */
package cl.cgs.rap.plugin;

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
 * Implementacion de {@link PluginInterface} para el reporte automático de producción
 * (RAP); no guarda datos en la planta ({@link RapPluginData} está vacío).
 */
public class RapPlugin implements PluginInterface {

    /**
     * Llave del plugin RAP.
     */
    public static final String KEY = "mes.rap";

    /**
     * Stays null until init is called, and getClassLoader returns it as stored.
     */
    private ClassLoader classLoader;

    @Override
    public void init(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override
    public String getVersion() {
        return "0.1";
    }

    @Override
    public String getName() {
        return Keys.get("RAP");
    }

    @Override
    public String getDescription() {
        return Keys.get("Reporte_Automatico_de_Produccion");
    }

    @Override
    public String getAuthor() {
        return Keys.get("CGS_Consultores");
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public Action getMenuAction(PluginContext ctx) {
        // Each call builds a separate RapAction, so the menu and the toolbar never share an action
        // instance.
        return new RapAction(ctx);
    }

    @Override
    public String getMenuLocation() {
        return AUTO;
    }

    @Override
    public Action getToolbarAction(PluginContext ctx) {
        return new RapAction(ctx);
    }

    @Override
    public String getToolbarLocation() {
        return AUTO;
    }

    @Override
    public Action getPopupAction(Subsystem targetSubsystem, PluginContext ctx) {
        // A null popup action adds no entry to the subsystem context menu.
        return null;
    }

    @Override
    public Collection<DynamicReport> getReports(PluginContext ctx) {
        return null;
    }

    /**
     * Sin barra de herramientas propia.
     */
    @Override
    public Document getToolbarXml() {
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public String getI18NString(String key) {
        // Every key is resolved through Keys, the same source the plugin uses for its own name and
        // description.
        return Keys.get(key);
    }

    @Override
    public Collection<String> getPluginDependencies() {
        return null;
    }

    @Override
    public IPluginService getPluginService() {
        return null;
    }
}
