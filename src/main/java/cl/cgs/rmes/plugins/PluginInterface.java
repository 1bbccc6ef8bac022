package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;

import java.util.Collection;

import javax.swing.Action;

import org.w3c.dom.Document;

/**
 * Common interface for all plugins
 * For each plugin implementation (each jar file in "plugins" directory)
 * one instance of {@link PluginInterface} is created and
 * that instance is used throughout all the execution of the app.
 * 
 * Plugin "menu action" type methods {@link PluginInterface#getMenuAction(PluginContext)} and {@link PluginInterface#getMenuLocation()
 * } is a way to add menu items in the IDE.
 * {@link #getMenuLocation()} tells the path of the menu where
 * the plugin's menu item must be attached (if the method returns blank "" o null,
 * then no item will be attached).
 *
 * @see cl.cgs.rmes.plugins.PluginInitializer
 * @see cl.cgs.rmes.ide.main.MainForm
 * @see javax.swing.JToolBar#add(Action)
 */
public interface PluginInterface 
{
    // Constantes para la barra de herramientas
    String DIAGRAM="diagram";
    String HIST="historic";
    String AUTO="auto";
    String PROB="probabilistic";
    String SYS="system";
    String SIMULATION="simulation";
    String RMESDATA="rmesdata";
    String CONF="settings";
    String OTHERS="others";
    String KPI_CLUSTER="kpicluster";
    String ACR="acr";
    /**
     * This method must initialize any needed resources of the plugin
     */
    public void init(ClassLoader classLoader);
    /**
     * Get plugin's version. If blank
     * then the app ignores it
     * @return the plugin's version, if any
     */
    public String getVersion();
    /**
     * Get plugin's name
     * @return the plugin's name
     */
    public String getName();
    /**
     * Get plugin's description.
     * @return the plugin's description
     */
    public String getDescription();
    /**
     * Gets plugin's author info. If blank 
     * then the app ignores it.
     * @return the plugin's author, if any
     */
    public String getAuthor();
    /**
     * Returns the plugin's key that identifies it within your organization.
     * @return the plugin's vendor key.
     */
    public String getKey();
    /**
     * Action to be added to the menu at {@link #getMenuLocation()}.
     */
    public Action getMenuAction(PluginContext ctx);
    /**
     * Path of the menu where {@link #getMenuAction(PluginContext)} is attached.
     */
    public String getMenuLocation();
    /**
     * Será cargado en el JToolBar del menu principal.
     */
    public Action getToolbarAction(PluginContext ctx);
    
    /**
     * A null result is shown as the empty key's text in the plugin dialog.
     */
    public String getToolbarLocation();
    /**
     * Será cargado en el menu popup del nodo Subsystem.
     */
    public Action getPopupAction(Subsystem targetSubsystem, PluginContext ctx);

    /**
     * Get Reports tobe show in ProjectTree/Reports Node
     * @return Collection of DynamicReports. If empty or null
     *  the plugin have no reports to show.
     */
    @Deprecated
    public Collection<DynamicReport> getReports(PluginContext ctx);

    /**
     * Gets the plugin's defined toolbar Xml.
     * @return the plugin's toolbar xml.
     */
    public Document getToolbarXml();

    /**
     * Get the plugin's loader.
     * @return the plugin's loader.
     */
    public ClassLoader getClassLoader();
    /**
     * Gets i18n {@link String} from a resource key.
     * @param key the resource's key.
     */
    public String getI18NString (String key);
    /**
     * Gets the plugin jar's dependencies
     * @return the plugin's dependencies
     */
    public Collection<String> getPluginDependencies();

    /**
     * Entry point for named services offered by the plugin.
     */
    IPluginService getPluginService();

}
