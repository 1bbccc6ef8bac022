/*
 * Suite action that opens the report as a panel instead of a dialog. It configures and initializes
 * the shared RceDataManager the same way RceAction does, but with this class's own class loader.
 * It then puts the panel in suite mode and hands it to listeners through a property change named
 * "RCE", so the listener decides where the panel is shown.
 */
package cl.cgs.rce.plugin;

import cl.cgs.rce.gui.RceContext;
import cl.cgs.rce.gui.RceDataManager;
import cl.cgs.rce.ui.RceMainPanelNew;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.ModalAlert;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Acción de la suite que abre el reporte de confiabilidad extendido del espacio de trabajo
 * seleccionado; entrega el panel con el cambio de propiedad "RCE".
 */
@SuppressWarnings("serial")
public class RceModuleAction extends AbstractAction {

    /**
     * Loaded once, when the class is initialized, and shared by every instance.
     */
    private static final Icon icon = PluginServices.getInstance().getIconSuite("/icons", "rce.png", RceModuleAction.class);
    private final PluginContext context;

    public RceModuleAction(PluginContext ctx) {
        this.context = ctx;
        putValue(AbstractAction.NAME, Utilities.getString("RCE"));
        putValue(AbstractAction.SMALL_ICON, icon);
        putValue(AbstractAction.SHORT_DESCRIPTION, Utilities.getString("Reporte_de_confiabilidad_extendido"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window frame = context.getMainForm();
        Workspace ws = context.getSelectedWorkspace();
        if (ws != null) {
            RceDataManager dataManager = RceDataManager.getInstance();
            dataManager.setContext(context);
            // Uses the loader of this class, not one passed in from the plugin.
            dataManager.setClassLoader(RceModuleAction.class.getClassLoader());
            dataManager.init();
            RceMainPanelNew panel = new RceMainPanelNew(frame, new RceContext(ws.getChain()));
            panel.setSuite();
            // With a null old value, PropertyChangeSupport fires the event; listeners must take
            // the panel from the event's new value.
            firePropertyChange("RCE", null, panel);
        } else {
            // With no workspace, only a ModalAlert is constructed with a null parent and false; no
            // panel is built and no event is fired.
            new ModalAlert(null, false);
        }
    }

    @Override
    public Object getValue(String key) {
        // Replaces the short description set in the constructor with a two-line HTML text whenever
        // that key is read.
        if (Action.SHORT_DESCRIPTION.equals(key)) {
            return Utilities.getString("<html>Reporte de Confiabilidad <br>Extendido</html>");
        }
        return super.getValue(key);
    }
}
