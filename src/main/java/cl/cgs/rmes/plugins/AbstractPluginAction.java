/*
 * Swing action base that hands each event to the subclass's action method. When built with a
 * factory, it first replaces pc with a freshly created context on every event; when built with a
 * fixed context, that context is reused.
 */
package cl.cgs.rmes.plugins;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractPluginAction extends AbstractAction {

    public PluginContextFactory pcf;
    protected PluginContext pc;

    public abstract void action(ActionEvent e);

    public AbstractPluginAction(String name, Icon icon, PluginContext ctx) {
        super(name, icon);
        this.pc = ctx;
        this.pcf = null;
    }

    public AbstractPluginAction(String name, Icon icon, PluginContextFactory pcf) {
        super(name, icon);
        this.pc = null;
        this.pcf = pcf;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (pcf != null) {
            pc = pcf.createContext();
        }
        action(e);
    }
}
