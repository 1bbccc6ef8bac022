/*
 * Swing action that opens a SystemDetentionDialog for the subsystem selected in the workspace
 * tree, giving it the workspace chain, that subsystem and its nickname. actionPerformed checks the
 * workspace form, then the workspace, then the selection, and stops with a warning at the first
 * one missing, so the dialog is only built when all three exist.
 */
package cl.cgs.rmes.ide.main.action;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.dialog.SystemDetentionDialog;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class NTPropagationAction extends AbstractAction {

	private WorkspaceFormConnector connector;

	private Chain chain;
	
	private final String actionName = Keys.get("Propagacion");
	private final String actionDescription = Keys.get2("Analizar detenciones que fueron propagadas al subsistema seleccionado");

	public NTPropagationAction(WorkspaceFormConnector c) {
		connector = c;
		
		putValue(Action.NAME, actionName);
		putValue(Action.SHORT_DESCRIPTION, actionDescription);
		putValue(Action.LONG_DESCRIPTION, actionDescription);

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
		
		Window window = connector.getWindow();

		chain = ws.getChain();
		
		// The subsystem selected in the tree is passed on as it stands; with nothing selected, a
		// warning is shown instead.
		Subsystem ss = ws.getForm().getSelectedSubsystemOnTree();
		if (ss == null) {
			// Unlike the earlier warnings, this one is parented to the workspace window.
			Utilities.showWarn(window, Keys.get("Seleccione un subsistema"));
			return;
		}
		
		// The dialog receives the subsystem and, separately, its nickname; nothing else happens
		// after draw() is called on it.
		SystemDetentionDialog sdd = new SystemDetentionDialog(window,chain,ss,ss.getNickname());
		sdd.draw();
	}
}
