/*
 * Swing action that opens the repository manager dialog for the workspace of the current workspace
 * form. Its label and icon come from shared resources, and its tooltip text is supplied through
 * getValue.
 */
package cl.cgs.rmes.storage;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

public class RepositorySuiteAction extends ControlledAction {

	/**
	 * Label and icon are loaded once when the class loads and are shared by every instance.
	 */
	private static final transient String name = Utilities
			.getString("Repositorio");
	private static final transient Icon icon = IconManagerFactory
			.getIconManager().getIcon("sistema_repositorio.png");

	private final WorkspaceFormConnector connector;

	public RepositorySuiteAction(WorkspaceFormConnector connector) {
		super(name, icon);
		this.connector = connector;
	}

	public String getName() {
		// A fixed identifier, separate from the localized label passed to super.
		return "repository";
	}

	public void actionPerformed(ActionEvent e) {
		Window window = connector.getWindow();
		WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
		// When no workspace form is available the action does nothing.
		if (wsf != null) {
			RepositoryManagerDialog rm = new RepositoryManagerDialog(window, wsf.getWorkspace());
			rm.showMe();
		}
	}
        
        @Override
        public Object getValue(String key) {
            // Only the short description (the tooltip) is replaced; every other key falls through
            // to the superclass.
            if( key.equals(Action.SHORT_DESCRIPTION)) {
                return Utilities.getString("Configuracion_de_Repositorios");
            }                
            return super.getValue(key);
        }
 }
