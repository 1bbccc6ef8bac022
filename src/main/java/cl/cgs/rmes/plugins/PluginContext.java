package cl.cgs.rmes.plugins;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;

import java.awt.Window;
import java.util.Map;

/**
 * Plugin context, use it for context dependent operations.
 * Notice that when methods {@link #getSelectedMachine()} and {@link #getSelectedChain() }
 * throws
 * an exception, it does not means that the {@link PluginContext} is not available
 * all the time, PluginContext is ALWAYS available, but some operations works
 * only under certain circumstances. E.g., when the method {@link #getSelectedMachine()}
 * needs to perform an action over a selected element in a {@link JTree} and the selected element is not
 * an instance of the demanded class then an exception is thrown because there is
 * no available selected instance for the given operation. Also, keep in mind that
 * is important that handle exceptions gracefully because some of the actions
 * performed by PluginContext isn't critical neither essential operations.
 *
 * @see PluginInterface
 */
public abstract class PluginContext {
    /**
     * Every event fired through this context goes to the listeners held by this notifier.
     */
    public PluginContextNotifier notifier = new PluginContextNotifier();

    /**
     * Gets the active language
     *
     * @return active language
     */
    abstract public String getActiveLanguage();

    /**
     * Gets the selected subsystem (if any) over {@link JTree MachineTree}
     *
     * @return {@link Subsystem} the selected element in {@link JTree MachineTree}. If the selected element is not
     * an instance of the demanded class then an exception is thrown because there is
     * no available selected instance for the given operation.
     *
     * @throws PluginContextException error while trying to obtain the selected subsystem
     */
    abstract public Subsystem getSelectedMachine() throws PluginContextException;

    /**
     * Gets the main formulary of the app
     *
     * @return main {@link Window}
     */
    abstract public Window getMainForm();

    /**
     * Raises the modified flag of the project (if any) of {@link #getSelectedWorkspace()}
     * This is needed if some operation is performed by the plugin and the project
     * needs to de saved.
     */
    abstract public void raiseModifiedFlag();

    /**
     * Gets the selected workspace
     *
     * @return {@link Workspace}
     */
    abstract public Workspace getSelectedWorkspace();

    /**
     * Gets the selected {@link Chain} within the flowchart
     *
     * @return selected {@link Chain}
     *
     * @throws PluginContextException error while trying to obtain the selected chain
     */
    abstract public Chain getSelectedChain() throws PluginContextException;

    public void addListener(PluginContextListener listener)
    {
        notifier.addListener(listener);
    }
    /**
     * Params are alternating key/value pairs; see PluginContextNotifier for the pairing rules.
     */
    public void fire (String pluginKey, String eventName, Object... params)
    {
        notifier.fire(pluginKey,eventName,params);
    }
    public void fire (String pluginKey, String eventName, Map<String,Object> map)
    {
        notifier.fire(pluginKey,eventName,map);
    }
    public void fire (PluginContextEvent event)
    {
        notifier.fire(event);
    }
}
