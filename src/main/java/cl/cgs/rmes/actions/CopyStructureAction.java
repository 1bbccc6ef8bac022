/*
 * Copies the structure of the machines selected in the workspace tree to the form's clipboard,
 * through the clipboard's copyStructure rather than a plain copy. It reads the tree selection
 * directly and ignores the action command. When there is no form or nothing is selected, it
 * returns without any message.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CopyStructureAction extends ControlledAction {

	private final static String name = Keys.get("Copiar Estructura");
	private static final Icon iconSmall = new ImageIcon(CopyStructureAction.class.getResource("/icons/16x16/dia_copiar.png"));
	private static final Icon iconLarge = new ImageIcon(CopyStructureAction.class.getResource("/icons/26x26/dia_copiar.png"));
	private final WorkspaceFormConnector connector;

	public CopyStructureAction(WorkspaceFormConnector connector) {
		super(name, null);
		putValue(SMALL_ICON, iconSmall);
		putValue(LARGE_ICON_KEY, iconLarge);
		putValue(ACTION_COMMAND_KEY, "workspace");
		this.connector = connector;
	}

	@Override
	public String getName() {
		return "copy";
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
		if (wsf == null)
			return;

		Object[] data = wsf.getSelectedDataOnTree();
		@SuppressWarnings("unchecked")
		List<Subsystem> machines = data != null ? (List<Subsystem>) data[1] : null;
		if (machines == null || machines.isEmpty())
			return;

		RmesClipboard clipBoard = wsf.getClipBoard();
		clipBoard.copyStructure(machines);

	}

	@Override
	public Object getValue(String key) {
		// The tooltip reuses the plain copy key, so it matches the tooltip of CopyAction rather
		// than this action's own label.
		if (key.equals(SHORT_DESCRIPTION))
			return Utilities.getString("Copiar");
		return super.getValue(key);
	}
}
