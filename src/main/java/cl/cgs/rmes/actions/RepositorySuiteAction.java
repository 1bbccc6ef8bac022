/*
 * Opens the same repository manager dialog as the connector-based action, but for one workspace
 * fixed at construction, and with no owner window.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class RepositorySuiteAction extends ControlledAction {
    
    private static final transient String name = Utilities.getString("Repositorio");
    private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("sistema_repositorio.png");
    
    /**
     * Assigned only in the constructor, so a null workspace turns every click into a no-op.
     */
    private Workspace ws;
    
    public RepositorySuiteAction(Workspace ws) {
        super(name, icon);
        this.ws = ws;
    }
    
    @Override
    public String getName() {
        return "repository";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if(ws != null) {
            // A null owner means the dialog is not tied to any application window.
            RepositoryManagerDialog rm = new RepositoryManagerDialog(null, ws);
            rm.showMe();
        }
    }

    @Override
    public Object getValue(String key) {
        // Tooltip override; other keys go to the superclass.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Configuracion_de_Repositorios");
        }
        return super.getValue(key);
    }
}
