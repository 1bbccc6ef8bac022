/*
 * Copies the machines currently selected in the open workspace form to that form's clipboard, as a
 * Swing action. The form is fetched from the connector on every invocation, so the action works on
 * whichever form is current at the time. The action command set in the constructor is passed back
 * to the form to choose which selection to read. A missing form or workspace shows a warning,
 * while a missing parent or an empty selection ends the action without any message.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CopyAction extends ControlledAction {

	private static final String name = Utilities.getString("Copiar");
	private static final Icon iconSmall = new ImageIcon(CopyAction.class.getResource("/icons/16x16/dia_copiar.png"));
	private static final Icon iconLarge = new ImageIcon(CopyAction.class.getResource("/icons/26x26/dia_copiar.png"));
	private final WorkspaceFormConnector connector;
	public CopyAction(WorkspaceFormConnector connector) {
		super(name, null);
		this.connector = connector;
		putValue(SMALL_ICON, iconSmall);
		putValue(LARGE_ICON_KEY, iconLarge);
		// The command string travels in the ActionEvent to getSelectionData, so changing it
		// changes which selection gets copied.
		putValue(ACTION_COMMAND_KEY, "workspace");
	}

	@Override
	public String getName() {
		return "copy";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
 
		WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
		if (wsf == null) {
			Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
			return;
		}

		Workspace ws = wsf.getWorkspace();
		if (ws == null) {
			Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
			return;
		}

		Object[] data = wsf.getSelectionData(e.getActionCommand());
		// The selection array holds the parent at index 0 and the chosen children at index 1; with
		// no parent nothing is copied.
		Subsystem parent = data != null ? (Subsystem) data[0] : null;
		if (parent == null)
			return;

		@SuppressWarnings("unchecked")
		List<Subsystem> machines = data != null ? (List<Subsystem>) data[1] : null;
		if (machines == null || machines.isEmpty())
			return;

		RmesClipboard clipBoard = wsf.getClipBoard();
		clipBoard.copy(machines);

	}

	@Override
	public Object getValue(String key) {
		// The tooltip is looked up on every request instead of being stored with putValue.
		if (key.equals(SHORT_DESCRIPTION))
			return Utilities.getString("Copiar");
		return super.getValue(key);
	}
}
