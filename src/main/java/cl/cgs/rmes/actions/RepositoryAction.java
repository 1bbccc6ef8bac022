/*
 * Opens the repository manager dialog for the workspace attached through the connector, with the
 * connector's window as its owner. The label, icon and tooltip text come from localized resources.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class RepositoryAction extends ControlledAction {
    
    /**
     * Resolved once when the class loads, so every instance shares the same label and icon.
     */
    private static final transient String name = Utilities.getString("Repositorio");
    private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("sistema_repositorio.png");
    
    private final WorkspaceFormConnector connector;
    
    public RepositoryAction(WorkspaceFormConnector connector) {
        super(name, icon);
        this.connector = connector;
    }
    
    @Override
    public String getName() {
        return "repository";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = this.connector.getWindow();
        WorkspaceFormInterface wsf = this.connector.getWorkspaceFormInterface();
        // With no workspace form attached, the click does nothing and shows no message.
        if(wsf != null) {
            RepositoryManagerDialog rm = new RepositoryManagerDialog(window, wsf.getWorkspace());
            rm.showMe();
        }
    }

    @Override
    public Object getValue(String key) {
        // Only the tooltip key is overridden; every other key falls through to the superclass
        // values.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Configuracion_de_Repositorios");
        }
        return super.getValue(key);
    }
}
