/*
 * Suite action that creates a fleet report panel for the selected workspace. Instead of showing
 * the panel itself, it hands the panel to its listeners through the "RFLOTA" property change. Its
 * name and icon are set once, and getValue replaces the tooltip with a two-line HTML text.
 */
package cl.cgs.prf.plugin;

import cl.cgs.prf.ui.PrfMainPanel;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.ModalAlert;
import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Acción de la suite que abre el reporte de flota del espacio de trabajo seleccionado; entrega el
 * panel con el cambio de propiedad "RFLOTA".
 */
@SuppressWarnings("serial")
public class PrfModuleAction extends AbstractAction {

    /**
     * The icon is loaded once per class load and shared by every instance.
     */
    private static final Icon icon = PluginServices.getInstance().getIconSuite("/icons", "prf.png", PrfModuleAction.class);
    private final PluginContext context;

    public PrfModuleAction(PluginContext ctx) {
        this.context = ctx;
        putValue(AbstractAction.NAME, Utilities.getString("Reporte_Flota"));
        putValue(AbstractAction.SMALL_ICON, icon);
        putValue(AbstractAction.SHORT_DESCRIPTION, Utilities.getString("Reporte_Flota"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Workspace ws = context.getSelectedWorkspace();
        if (ws != null) {
            PrfMainPanel panel = new PrfMainPanel(context.getMainForm(), ws.getChain());
            // The old value is null and the new one is a new panel, so the change always fires,
            // and listeners read the panel from getNewValue.
            firePropertyChange("RFLOTA", null, panel);
        } else {
            // Reached only when no workspace is selected, and no panel is created.
            new ModalAlert(null, false);
        }
    }

    @Override
    public Object getValue(String key) {
        // Every lookup of SHORT_DESCRIPTION returns this HTML text, which overrides the value set
        // in the constructor.
        if (Action.SHORT_DESCRIPTION.equals(key)) {
            return Utilities.getString("<html>Reporte <br>de Flota</html>");
        }
        return super.getValue(key);
    }
}
