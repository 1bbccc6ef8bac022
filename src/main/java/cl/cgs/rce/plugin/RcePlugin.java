/*
 * Plugin entry point for the host. The host calls init with a class loader, which is stored and
 * handed to every RceAction built for the menu and the toolbar. Each call to getMenuAction or
 * getToolbarAction creates a new action. Popup action, reports, dependencies and service all
 * return null, and the key identifies the plugin data stored in the root subsystem.
 */
package cl.cgs.rce.plugin;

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
 * Implementacion de {@link PluginInterface} para el reporte de confiabilidad extendido (RCE). Sus
 * datos (OT y planes de acción de las detenciones) se guardan en la planta con {@link RceData}.
 */
public class RcePlugin implements PluginInterface {

    /**
     * Llave del plugin RCE.
     */
    public static final String KEY = "mes.rce";

    /**
     * Null until init is called; actions created before that receive a null loader.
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
        return Keys.get("RCE");
    }

    @Override
    public String getDescription() {
        return Keys.get("Reporte_de_confiabilidad_extendido");
    }

    @Override
    public String getAuthor() {
        return Keys.get("CGS_Consultores");
    }

    @Override
    public String getKey() {
        // RceTupleDetTable looks up RceData on the root subsystem with this same string,
        // "mes.rce".
        return KEY;
    }

    @Override
    public Action getMenuAction(PluginContext ctx) {
        return new RceAction(ctx, classLoader);
    }

    @Override
    public String getMenuLocation() {
        // Uses the AUTO constant from PluginInterface, the same value returned for the toolbar
        // location.
        return AUTO;
    }

    @Override
    public Action getToolbarAction(PluginContext ctx) {
        return new RceAction(ctx, classLoader);
    }

    @Override
    public String getToolbarLocation() {
        return AUTO;
    }

    @Override
    public Action getPopupAction(Subsystem targetSubsystem, PluginContext ctx) {
        // No popup action is offered for any subsystem.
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
        // Delegates to Keys, the same lookup used for this plugin's name and description.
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
