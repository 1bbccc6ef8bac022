/*
 * Swing action that builds a RacMainPanel for the host's selected workspace and hands it to
 * listeners through a property change. The constructor fills the action's name, icon and tooltip
 * from localized strings. actionPerformed wraps the workspace's chain in a RacContext, creates the
 * panel over the main window, calls setSuite and fires the "RAC" property with the panel as the
 * new value; with no workspace it constructs a ModalAlert instead.
 */
package cl.cgs.rac.plugin;

import cl.cgs.rac.ui.RacContext;
import cl.cgs.rac.ui.RacMainPanel;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.ModalAlert;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

@SuppressWarnings("serial")
public class RacModuleAction extends AbstractAction {

    private static final Icon   icon = PluginServices.getInstance().getIconSuite("/icons", "rac.png", RacModuleAction.class);
    @SuppressWarnings("unused") private static PluginLogger LOG = PluginServices.getLogger(RacModuleAction.class);
    private final PluginContext context;
    
    public RacModuleAction(PluginContext ctx) {
        this.context = ctx;
        this.putValue(AbstractAction.NAME,
                      Utilities.getString("RAC"));
        this.putValue(AbstractAction.SMALL_ICON, icon);
        this.putValue(AbstractAction.SHORT_DESCRIPTION,
                      Utilities.getString("Reporte_Automatico_de_Confiabilidad"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Window frame = context.getMainForm();
        Workspace ws = context.getSelectedWorkspace();
        if ( ws != null ) {
            RacContext racContext = new RacContext(ws.getChain());
            RacMainPanel panel = new RacMainPanel(frame, racContext);
            panel.setSuite();
            firePropertyChange("RAC", null, panel);
        }else{
            new ModalAlert(null, false);
        }
    }
    
    @Override
    public Object getValue(String key) {
        if ( key == null ? Action.SHORT_DESCRIPTION == null
                         : key.equals(Action.SHORT_DESCRIPTION) ) {
            return (Utilities.getString("<html>Reporte Autom\u00e1tico <br>de Confiabilidad </html>"));
        }
            return super.getValue(key);
    }

}
