/*
 * Report-menu action that builds a reliability panel for the selected workspace and publishes it
 * to the host through a property change event. Unlike the module action, it gives the panel the
 * main window as its parent and does not call setSuite on it. Without a selected workspace it
 * creates a ModalAlert.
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

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class HRReportAction extends SimplePluginAction {

    private static final String name = Keys.get("Confiabilidad");
    private static final Icon icon = PluginServices.getInstance()
            .getIcon("/icons", "plugin_hist_reliability.png", HRPlugin.class);
    private static final String desc = Keys.get("Confiabilidad");

    private final PluginContext context;

    public HRReportAction(PluginContext context) {
        // A null icon is passed, so this action carries no icon.
        super(name, null, desc);
        this.context = context;

        // The tooltip uses the same two-line HTML format as the module action.
        this.putValue(Action.NAME, name);
        this.putValue(Action.SHORT_DESCRIPTION, String.format(
                "<html>%s<br>%s</html>", Keys.get("Analisis_de_Conf."), "& " + Keys.get("Tasa_de_Falla")));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window mf = context.getMainForm();
        Workspace ws = context.getSelectedWorkspace();

        if (ws != null) {
            // A fresh context is created per activation, which reloads the chain's configuration
            // manager.
            HRContext hrContext = new HRContext(ws.getChain());
            HRMainPanel panel = new HRMainPanel(mf, hrContext);
            // Listeners receive the panel as the event's new value; a null old value guarantees
            // that the event fires.
            this.firePropertyChange("HISTRELIABILITY", null, panel);
        } else {
            new ModalAlert(null);
        }
    }
}
