/*
 * Opens the period editor dialog for the workspace active in the main window. It takes that
 * workspace's chain and gives the chain's periods manager to a new dialog owned by the connector's
 * window. When the root subsystem yields a data interval, the dialog's date limits are set to that
 * interval's start and end. Without an active workspace form, a warning is shown over the window.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorContext;
import cl.cgs.rmes.ide.periods.periodssetter.PeriodsSetterDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class ActionConfigurationPeriods extends ControlledAction {

    private static final String name = Utilities.getString("Administrador_de_periodos");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("listReportSelector.png");
    private WorkspaceFormConnectorContext connector;

    public ActionConfigurationPeriods(WorkspaceFormConnectorContext connector) {
        super(name, icon);
        
        this.connector = connector;
    }

    @Override
    public String getName() {
        // Same name as the catalog suite action and the periods suite action.
        return "defaultconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = connector.getWindow();
        WorkspaceForm wsf = connector.getWorkspaceForm();
        if (wsf != null) {
            final Workspace ws = wsf.getWorkspace();
            final Chain chain = ws.getChain();
            // The interval is computed from the root subsystem before the dialog exists and
            // applied only after construction.
            IInterval limits = Utilities.getDataInterval(chain.getRootSubsystem());
            PeriodsManager manager = chain.getPeriodsManager();
            PeriodsSetterDialog dialog = new PeriodsSetterDialog(window, manager);
            // A null interval leaves the dialog without limits set; otherwise from and to are
            // converted to dates and applied before showMe.
            if (limits != null) {
                dialog.setDateLimits(limits.getFromAsDate(), limits.getToAsDate());
            }
            dialog.showMe();
        } else {
            // The warning uses the connector's window as parent, which may be set even when no
            // workspace form is.
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
        }        
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            // The tooltip reuses the same translated key as the action label.
            return Utilities.getString("Administrador_de_periodos");
        }
        return super.getValue(key);
    }
}
