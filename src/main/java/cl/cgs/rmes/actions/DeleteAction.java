/*
 * Deletes the subsystems selected on the drawing panel from their parent after the user confirms,
 * and records the change for undo. actionPerformed checks for a form and a workspace, asks for
 * confirmation, validates the count with checkDelete, snapshots the parent's children, and deletes
 * each child through DeleteUtils. It then offers to drop subsystem lists left empty, refreshes the
 * parent and registers the before and after snapshots as a DELETE action. A WorkspaceException is
 * shown as a translated warning; any other exception goes to an exception dialog.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.WorkspaceException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DeleteAction extends ControlledAction {
	private static final Icon ICON_SMALL = new ImageIcon(CopyAction.class.getResource("/icons/16x16/dia_eliminar_equipo.png"));
	private static final Icon ICON_LARGE = new ImageIcon(CopyAction.class.getResource("/icons/26x26/dia_eliminar_equipo.png"));
	private final WorkspaceFormConnector connector;

	public DeleteAction(WorkspaceFormConnector request) {
		super(Utilities.getString("Eliminar"), null);
		this.connector = request;

		putValue(SMALL_ICON, ICON_SMALL);
		putValue(LARGE_ICON_KEY, ICON_LARGE);
		putValue(ACTION_COMMAND_KEY, "workspace.delete");
		putValue(SHORT_DESCRIPTION, Keys.get("Eliminar"));
		// The Delete key triggers this action wherever the action is installed with its
		// accelerator.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("DELETE"));
	}

	@Override
	public String getName() {
		return "delete";
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
		Window window = connector.getWindow();
		if (wsf == null) {
			Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
			return;
		}

		Workspace ws = wsf.getWorkspace();
		if (ws == null) {
			Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
			return;
		}

		// The parent is the node shown in the draw panel, so every selected display is treated as
		// one of its children.
		Subsystem parent = wsf.getDrawPanelNode();
		List<Subsystem> ssList = wsf.getSelectedDisplays();
		if (ssList == null || ssList.isEmpty())
			return;

		// Confirmation comes before validation, so a user may confirm and still get a count
		// warning afterwards.
		if (!confirm(ssList.size()))
			return;

		try {
			checkDelete(parent, ssList.size());

			// The snapshot is taken after validation but before any deletion, so the undo record
			// keeps the full set of children.
			Map<Subsystem, Double> before = UndoAction.childs(parent);
			for (Subsystem ss : ssList)
				DeleteUtils.deleteSs(wsf, ss, parent);

			DeleteUtils.checkEmptyList(wsf);

			// The after-snapshot is taken once updateParent has run, so it reflects whatever that
			// call changed on the parent.
			ActionUtilities.updateParent(parent);
			ws.registerAction(new ActionRecord(ActionManager.DELETE, parent, before, UndoAction.childs(parent)));

			// The selection is cleared because the displays it pointed at were just deleted; the
			// tree then focuses the parent.
			wsf.clearSelectedDisplays();
			wsf.setSelectedSubsystemOnTree(parent);
			wsf.updateAll();
			ws.raiseModifiedFlag();
		} catch (WorkspaceException ex) {
			Utilities.showWarn(window, ex.getI18NMsg());
		} catch (Exception ex) {
			Utilities.showException(window, ex);
		}

	}

	/**
	 * Builds a message that includes the count n, and returns true only when OK is pressed, so
	 * Cancel or closing the dialog aborts the delete.
	 */
	private boolean confirm(int n) {
		String msg = Utilities.getString("Esta_seguro_que_desea_eliminar?") + " " + n + " " + Utilities.getString("elemento(s)?")
				+ "\n" + Utilities.getString("Advertencia_las_detenciones_asociadas_al_elemento_no_podran_recuperarse");
		String ttl = Utilities.getString("Eliminar_subsistema");

		int option = JOptionPane.OK_CANCEL_OPTION;
		int type = JOptionPane.QUESTION_MESSAGE;
		int showConfirmDialog = JOptionPane.showConfirmDialog(null, msg, ttl, option, type);
		return showConfirmDialog == JOptionPane.OK_OPTION;
	}

	/**
	 * diff is how many children remain after removing n. Every parent must keep at least one
	 * child, and standby, parallel and stockpile parents must keep at least two. Example: a
	 * parallel parent with 3 children and n = 2 gives diff 1 and throws, while an ordinary parent
	 * with the same counts passes.
	 */
	private void checkDelete(Subsystem parent, int n) throws WorkspaceException {

		List<Subsystem> ssList = parent.getChilds();
		int childCount = ssList.size();
		int diff = childCount - n;
		// A negative diff means more items were selected than the parent holds.
		if (diff < 0) {

			throw new WorkspaceException(
					Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener"));
		}

		// A diff of 0 would leave the parent with no children.
		if (diff < 1) {

			throw new WorkspaceException(
					Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener"));
		}

		if (diff < 2) {
			if (parent instanceof StandbyMachine)
				throw new WorkspaceException(
						Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener") + ".\n"
								+ Keys.get("Un_nodo_linea_debe_tener_al_menos_un_nodo_hijo"));

			if (parent instanceof ParallelMachine)
				throw new WorkspaceException(
						Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener"));
			if (parent instanceof StockpileMachine)
				throw new WorkspaceException(
						Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener") + ".\n"
								+ Keys.get("Un_nodo_linea_debe_tener_al_menos_un_nodo_hijo"));
		}

	}

}
