/*
 * Plugin action that opens the historical reliability dialog for the workspace currently selected
 * in the host. Each click builds a fresh HRContext from that workspace's chain, so configuration
 * is reloaded and no results carry over from a previous dialog. With no workspace selected it only
 * shows a warning.
 */
package cl.cgs.histreliability.plugin;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.histreliability.ui.HRMainDialog;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.SimplePluginAction;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class HRAction extends SimplePluginAction {

    /**
     * Name, icon and description are resolved once, when the class is first loaded, and are shared
     * by all instances.
     */
    private static final String name = Keys.get("Conf.");
    private static final Icon icon = PluginServices.getInstance()
            .getIcon("/icons", "plugin_hist_reliability.png", HRPlugin.class);
    private static final String desc = Keys.get("Confiabilidad");

    private final PluginContext context;

    public HRAction(PluginContext context) {
        super(name, icon, desc);
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The main window serves as the dialog's owner and as the parent of the warning.
        Window mf = this.context.getMainForm();
        Workspace ws = this.context.getSelectedWorkspace();
        if (ws != null) {
            // A new context per invocation keeps state from leaking between dialogs.
            HRContext context = new HRContext(ws.getChain());
            HRMainDialog dialog = new HRMainDialog(mf, context);
            dialog.showMe();
        } else {
            // Without a selected workspace there is no chain to analyse, so the user is warned
            // instead.
            Utilities.showWarn(mf, Keys.Debe_seleccionar_un_espacio_de_trabajo);
        }
    }
}
