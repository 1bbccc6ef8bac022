/*
 * Action that builds the reliability panel as a module for the host instead of opening a dialog.
 * When a workspace is selected, it creates an HRContext for that workspace's chain and a panel
 * with no parent window. It then hands the panel over through a property change event, and the
 * listeners decide where to place it. Without a workspace it shows a ModalAlert.
 */
package cl.cgs.histreliability.plugin;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.histreliability.ui.HRMainPanel;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.plugins.SimplePluginAction;
import cl.cgs.rmes.resources.ModalAlert;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class HRModuleAction extends SimplePluginAction {

    private static final String name = Keys.get("Reliability");
    private static final Icon icon = PluginServices.getInstance().getIconSuite("/icons", "rel.png", HRPlugin.class);
    private static final String desc = Keys.get("Confiabilidad");

    private final PluginContext context;

    public HRModuleAction(PluginContext context) {
        super(name, icon, desc);
        this.context = context;

        // Name and icon are set again explicitly, and the tooltip is a two-line HTML text that
        // joins two translated keys.
        this.putValue(Action.NAME, name);
        this.putValue(Action.SMALL_ICON, icon);
        this.putValue(Action.SHORT_DESCRIPTION, String.format(
                "<html>%s<br>%s</html>", Keys.get("Analisis_de_Conf."), "& " + Keys.get("Tasa_de_Falla")));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        context.getMainForm();
        Workspace ws = context.getSelectedWorkspace();

        if (ws != null) {
            // Each activation gets its own context and configuration, as in the dialog action.
            HRContext hrContext = new HRContext(ws.getChain());
            HRMainPanel panel = new HRMainPanel(null, hrContext);
            panel.setSuite();
            // The old value is null, so PropertyChangeSupport always delivers the event; listeners
            // read the panel from getNewValue().
            this.firePropertyChange("HISTRELIABILITY", null, panel);
        } else {
            new ModalAlert(null, false);
        }
    }
}
