/*
 * Opens the investment properties dialog for the workspace currently shown by the connector's
 * form. actionPerformed asks the connector for the window and form on each invocation. If either
 * the form or its workspace is absent, it warns and stops; otherwise it hands the window and
 * workspace to InvestmentPropertiesDialog. The tooltip is resolved on demand in getValue rather
 * than stored.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.dialog.InvestmentPropertiesDialog;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class InvestmentAction extends ControlledAction {

    /**
     * Resolved once when the class loads, so every instance shares the same label and icon.
     */
    private static final String name = Utilities.getString("Inversion");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("sistema_inversion.png");

    private WorkspaceFormConnector connector;

    public InvestmentAction(WorkspaceFormConnector connector) {
        super(name, icon);
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "investmentProps";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = connector.getWindow();
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
        // A missing form and a form without a workspace both produce the same warning, and nothing
        // is opened.
        if (wsf == null) {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            return;
        }
        final InvestmentPropertiesDialog dialog = new InvestmentPropertiesDialog(window, ws);
        dialog.showMe();
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Propiedades_de_Inversion_del_Sistema");
        }
        return super.getValue(key);
    }
}
