/*
 * Deletes subsystems chosen in the workspace tree, following the same steps as DeleteAction: form
 * and workspace checks, confirmation, count validation, a before snapshot, deletion through
 * DeleteUtils, the empty-list prompt, a parent refresh and an undo record. The parent and the
 * children both come from the tree selection rather than from the draw panel. No accelerator or
 * action command is set, so the action fires only when it is invoked directly. Workspace
 * exceptions are shown as warnings and any other exception as an exception dialog.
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

public class DeleteActionFromTree extends ControlledAction {

	private static final Icon iconSmall = new ImageIcon(CopyAction.class.getResource("/icons/16x16/dia_eliminar_equipo.png"));
	private static final Icon iconLarge = new ImageIcon(CopyAction.class.getResource("/icons/26x26/dia_eliminar_equipo.png"));
	private final WorkspaceFormConnector connector;

	public DeleteActionFromTree(WorkspaceFormConnector request) {
		super(Utilities.getString("Eliminar"), null);
		this.connector = request;

		putValue(SMALL_ICON, iconSmall);
		putValue(LARGE_ICON_KEY, iconLarge);
		putValue(SHORT_DESCRIPTION, Keys.get("Eliminar"));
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

		Object[] data = wsf.getSelectedDataOnTree();
		// The tree selection holds the parent at index 0 and the children to delete at index 1.
		Subsystem parent = data != null ? (Subsystem) data[0] : null;

		@SuppressWarnings("unchecked")
		List<Subsystem> ssList = data != null ? (List<Subsystem>) data[1] : null;
		if (ssList == null || ssList.isEmpty())
			return;

		// The user sees the number of items before anything is checked or removed.
		if (!confirm(ssList.size()))
			return;

		try {
			checkDelete(parent, ssList.size());

			// Children are captured before deletion so the undo record can restore them.
			Map<Subsystem, Double> before = UndoAction.childs(parent);
			for (Subsystem ss : ssList)
				DeleteUtils.deleteSs(wsf, ss, parent);

			DeleteUtils.checkEmptyList(wsf);

			// The after-snapshot is taken once updateParent has run, so it reflects any change
			// that call made to the parent.
			ActionUtilities.updateParent(parent);
			ws.registerAction(new ActionRecord(ActionManager.DELETE, parent, before, UndoAction.childs(parent)));

			// The selection is cleared and the tree moves to the parent, because the deleted nodes
			// can no longer be shown.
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
	 * Returns true only for OK; Cancel or closing the dialog leaves the workspace untouched.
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
	 * diff counts the children left after deletion. At least one must remain for any parent, and
	 * at least two for standby, parallel and stockpile parents. Example: 2 children with n = 1
	 * gives diff 1, which passes for an ordinary parent but throws for a standby parent.
	 */
	private void checkDelete(Subsystem parent, int n) throws WorkspaceException {

		List<Subsystem> ssList = parent.getChilds();
		int childCount = ssList.size();
		int diff = childCount - n;
		// A negative diff means the selection is larger than the parent's child list.
		if (diff < 0) {

			throw new WorkspaceException(Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener"));
		}

		// A zero diff would empty the parent.
		if (diff < 1) {

			throw new WorkspaceException(Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener"));
		}

		// Only the three parent kinds listed below need a second remaining child.
		if (diff < 2) {
			if (parent instanceof StandbyMachine)
				throw new WorkspaceException(Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener") + ".\n" + Keys.get("Un_nodo_linea_debe_tener_al_menos_un_nodo_hijo"));
			
			if (parent instanceof ParallelMachine)
				throw new WorkspaceException(Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener"));
			
			if (parent instanceof StockpileMachine)
				throw new WorkspaceException(Utilities.getString("La_Cantidad_de_Equipo(s)_Seleccionado(s)_es_menor_al_Minimo_a_Contener") + ".\n" + Keys.get("Un_nodo_linea_debe_tener_al_menos_un_nodo_hijo"));
		}

	}
}
