/*
 * Opens the plugin catalog dialog and, if the user confirms a choice, runs that plugin's menu
 * action at once. The action receives a PluginContextImpl built on the main form and the same
 * ActionEvent.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentralDialog;
import cl.cgs.rmes.plugins.PluginContextImpl;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class PluginsHelpAction extends ControlledAction {
    
    private MainForm mainForm;
    private final static String name=Utilities.getString("Plugins");
    private final static Icon icon=IconManagerFactory.getIconManager(0).getIcon("menu_ayuda_plugins.png");

    public PluginsHelpAction(MainForm mainForm) {
        super(name,icon);
        this.mainForm = mainForm;
        // NAME is replaced after super, so the visible label comes from Keys.get rather than the
        // static name field.
        putValue(Action.NAME,Keys.get("Plugins"));
        putValue(Action.ACTION_COMMAND_KEY, "mainframe.plugins");
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control P"));
    }

    /**
     * This constructor leaves mainForm null and sets no command key or accelerator.
     */
    public PluginsHelpAction(String name) {
        super(name,icon);
    }

    @Override
    public String getName() {
        return "plugins";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        PluginCentralDialog dialog = new PluginCentralDialog();
        dialog.showMe();
        // Nothing happens unless the dialog reports OK.
        if(dialog.isOk()){
            Plugin plugin = dialog.getPlugin();
            PluginInterface p = plugin.getInstance();
            if(p!=null){
                // The plugin's action is run directly with the original event instead of being
                // installed in a menu; a null instance skips it.
                Action action = p.getMenuAction(new PluginContextImpl(mainForm));
                action.actionPerformed(e);
            }
        }
    }
}
