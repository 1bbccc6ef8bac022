/*
 * Opens the same report for a suite host: instead of a dialog, it builds the panel in suite mode
 * and passes it to this action's listeners as the new value of the "RELPRO" property. The name,
 * icon and description are set once in the constructor.
 */
package cl.cgs.relpro.plugin;

import cl.cgs.relpro.model.RelProContext;
import cl.cgs.relpro.ui.RelProMainPanel;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.ModalAlert;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Acción de la suite que abre el reporte de confiabilidad y producción del espacio de trabajo
 * seleccionado; entrega el panel con el cambio de propiedad "RELPRO".
 */
@SuppressWarnings("serial")
public class RelProModuleAction extends AbstractAction {

    /**
     * Loaded once when the class is initialized and shared by all instances.
     */
    private static final Icon icon = PluginServices.getInstance().getIconSuite("/icons", "relpro.png", RelProModuleAction.class);
    private final PluginContext context;

    public RelProModuleAction(PluginContext ctx) {
        this.context = ctx;
        putValue(AbstractAction.NAME, Keys.get("RELPRO"));
        putValue(AbstractAction.SMALL_ICON, icon);
        putValue(AbstractAction.SHORT_DESCRIPTION, Keys.get("Reporte_de_Confiabilidad_y_Produccion"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Workspace ws = context.getSelectedWorkspace();
        if (ws != null) {
            RelProMainPanel panel = new RelProMainPanel(context.getMainForm(), new RelProContext(ws.getChain()));
            panel.setSuite();
            // The old value is null, so the event reaches every registered listener; listeners
            // must take the panel from the event's new value.
            firePropertyChange("RELPRO", null, panel);
        } else {
            // With no workspace selected, a ModalAlert is constructed instead of a panel.
            new ModalAlert(null, false);
        }
    }

    @Override
    public Object getValue(String key) {
        // The short description is always this fixed two-line HTML text, so the value put in the
        // constructor is never returned for that key.
        if (Action.SHORT_DESCRIPTION.equals(key)) {
            return "<html>Reporte de Confiabilidad <br>y Producci\u00f3n</html>";
        }
        return super.getValue(key);
    }
}
