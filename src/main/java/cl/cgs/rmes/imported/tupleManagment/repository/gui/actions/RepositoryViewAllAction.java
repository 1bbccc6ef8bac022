/*
 * Opens a dialog showing the data imported into the selected repository, either through the
 * action's shortcut or on a double click, and shows an info message when nothing is selected.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryViewAllDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;

public class RepositoryViewAllAction extends ARepositoryAction {

	public RepositoryViewAllAction(RepositoryManagerDialog parent, Chain chain) {
		super(parent, chain);
	}

	@Override
	public String getName() {
		return Keys.Ver;
	}

	@Override
	public String getToolTipMsg() {
		return Keys.Ver_los_datos_importados_del_repositorio;
	}

	@Override
	public KeyStroke getKeyStroke() {
		return RepositoryKeyStrokes.SEE_REPOSITORY;
	}

	@Override
	public void action() {
		Repository aedb = dialog.getSelectedAbstractEventDataBase();
		if (aedb != null) {
			// Each call builds a new view dialog for the current selection.
			RepositoryViewAllDialog infoDataDialog = new RepositoryViewAllDialog(
					dialog, aedb);
			infoDataDialog.draw();
		} else {
			// Unlike the rename action, a missing selection is reported to the user here.
			Utilities.showInfo(dialog, Keys.Seleccione_un_repositorio);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only a double click runs the action; single clicks are ignored.
		if (e.getClickCount() == 2) {
			action();
		}
	}
}
