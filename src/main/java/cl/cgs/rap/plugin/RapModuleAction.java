/*
 * Suite version of the report action. Instead of opening a dialog, it builds a RapMainPanel for
 * the selected workspace, flags it as hosted by the suite, and hands it to listeners as the new
 * value of a "RAP" property-change event. Its tooltip is a fixed two-line HTML text.
 */
package cl.cgs.rap.plugin;

import cl.cgs.rap.ui.RapMainPanel;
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
 * Acción de la suite que abre el reporte de automático de producción del espacio de trabajo
 * seleccionado; entrega el panel con el cambio de propiedad "RAP".
 */
@SuppressWarnings("serial")
public class RapModuleAction extends AbstractAction {

    /**
     * The icon is loaded once, when the class loads, and every instance shares it.
     */
    private static final Icon icon = PluginServices.getInstance().getIconSuite("/icons", "rap.png", RapModuleAction.class);
    private final PluginContext context;

    public RapModuleAction(PluginContext ctx) {
        this.context = ctx;
        putValue(AbstractAction.NAME, Keys.get("RAP"));
        putValue(AbstractAction.SMALL_ICON, icon);
        putValue(AbstractAction.SHORT_DESCRIPTION, Keys.get("Reporte_Automatico_de_Produccion"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Workspace ws = context.getSelectedWorkspace();
        if (ws != null) {
            RapMainPanel panel = new RapMainPanel(context.getMainForm(), ws.getChain());
            // The flag is set before the event fires, so listeners already receive a panel marked
            // as suite-hosted.
            panel.setSuite();
            // The old value is null, so any registered listener receives the event with the panel
            // as its new value.
            firePropertyChange("RAP", null, panel);
        } else {
            // When no workspace is selected, only a ModalAlert is constructed, with a null owner.
            new ModalAlert(null, false);
        }
    }

    @Override
    public Object getValue(String key) {
        // This replaces the short description set in the constructor with a hard-coded HTML text.
        // Every other key goes to the stored values.
        if (Action.SHORT_DESCRIPTION.equals(key)) {
            return "<html>Reporte Autom\u00e1tico <br>de Producci\u00f3n</html>";
        }
        return super.getValue(key);
    }
}
