/*
 * Wraps a plugin's Swing action so that it runs with the plugin's class loader as context loader,
 * while every other Action method passes straight to the wrapped action. actionPerformed hands a
 * WrapperActionRunnable to PluginContextCLRunner. That runnable queues the real call on the Swing
 * event thread, which sets the loader, calls the action and restores the previous loader. The
 * plugin key is kept only for callers to read.
 */
package cl.cgs.rmes.ide.reports.toolbarManager;

import cl.cgs.rmes.plugins.PluginContextCLRunnable;
import cl.cgs.rmes.plugins.PluginContextCLRunner;
import cl.cgs.rmes.plugins.PluginError;
import cl.cgs.rmes.plugins.PluginException;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class WrapperAction implements Action
{

    private final String pluginKey;
    private final Action action;
    private final ClassLoader classLoader;

    public WrapperAction(Action action, ClassLoader classLoader, String pluginKey)
    {
        this.action = action;
        this.classLoader = classLoader;
        this.pluginKey = pluginKey;
    }

    /**
     * Runs the wrapped action with the plugin's class loader as context class loader.
     *
     * @param e the event passed on to the wrapped action
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // Errors the runner reports as PluginException are rethrown as the unchecked
            // PluginError, since actionPerformed cannot declare checked exceptions.
            PluginContextCLRunner.runWithContextCL(new WrapperActionRunnable(e), classLoader, false);
        } catch (PluginException ex)
        {
            throw new PluginError("Error al acceder a accion del plugin", ex);
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Wrapper Runnable ">
    private class WrapperActionRunnable implements PluginContextCLRunnable
    {

        /**
         * The original event, passed unchanged to the wrapped action once it runs on the event
         * thread.
         */
        private final ActionEvent actionEvent;

        private WrapperActionRunnable(ActionEvent actionEvent)
        {
            this.actionEvent = actionEvent;
        }

        public void run()
        {
            // The real call is queued on the Swing event thread, so it runs after this method
            // returns; the plugin's class loader is set as context loader around that call.
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    Thread current = Thread.currentThread();
                    // Saved and restored in finally so the event thread returns to its own loader
                    // even when the action throws.
                    ClassLoader previous = current.getContextClassLoader();
                    current.setContextClassLoader(classLoader);
                    try
                    {
                        action.actionPerformed(actionEvent);
                    } finally
                    {
                        current.setContextClassLoader(previous);
                    }
                }
            });
        }

        /**
         * Always null: the wrapped action runs later on the event thread, so nothing it throws is
         * reported back through this runnable.
         */
        public PluginException getErrorOnJoin()
        {
            return null;
        }
    }
    // </editor-fold>

    public void setEnabled(boolean b)
    {
        // Enabled state, values and listeners all live on the wrapped action, so a change made
        // through either object is seen by both.
        action.setEnabled(b);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        action.removePropertyChangeListener(listener);
    }

    public void putValue(String key, Object value)
    {
        action.putValue(key, value);
    }

    public boolean isEnabled()
    {
        return action.isEnabled();
    }

    public Object getValue(String key)
    {
        return action.getValue(key);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        action.addPropertyChangeListener(listener);
    }

    public String getPluginKey()
    {
        return pluginKey;
    }
}
