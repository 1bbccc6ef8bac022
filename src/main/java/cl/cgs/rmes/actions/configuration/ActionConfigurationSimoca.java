/*
 * Opens the application-modal catalogs dialog for the workspace reached through the connector, and
 * does nothing when no workspace form is available.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorContext;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ActionConfigurationSimoca extends ControlledAction {

	private static final String NAME = Utilities.getString("Catalogos");

	private static final Icon ICON = IconManagerFactory.getIconManager().getIcon("configuracion_metas.png");

	private WorkspaceFormConnectorContext connector;

	public ActionConfigurationSimoca(WorkspaceFormConnectorContext connector) {
		super(NAME, ICON);
		this.connector = connector;
	}

	public String getName() {
		return "simocaconfiguration";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		WorkspaceForm wsf = connector.getWorkspaceForm();
		// A null form ends the action silently; the dialog goes on to read the workspace chain
		// through this same form, so this check must stay ahead of its creation.
		if (wsf != null) {

			SimocaCatalogsDialog dialog = new SimocaCatalogsDialog(this.connector);
			dialog.showMe();
		}
	}

}
