package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.plugins.PluginContextFactory;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

/**
 * The main window, exposing the module context and the desktop that hosts internal frames.
 */
public abstract class MainForm extends JFrame implements PluginContextFactory {

    /**
     * Devuelve el ModuleContext actual.
     *
     * @return {@link cl.cgs.rmes.context.ModuleContext}
     */
    public abstract ModuleContext getContext();

    /**
     * Devuelve el DesktopPane de Trabajo
     *
     * @return {@link javax.swing.JDesktopPane}
     */
    public abstract JDesktopPane getDesktopPane();

    /**
     * Its effect is defined by subclasses.
     */
    public abstract void triggerSuite();
}
