/*
 * Renames the repository selected in the manager dialog. It prompts for a new alias prefilled with
 * the current one, stores the answer on the repository and asks the dialog to refresh.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Accion para renombrar un repositorio.
 * 
 */
public class RepositoryRenameAction extends ARepositoryAction {

	public RepositoryRenameAction(RepositoryManagerDialog parent, Chain chain) {
		super(parent, chain);
	}

	@Override
	public String getName() {
		return Keys.Renombrar;
	}

	@Override
	public String getToolTipMsg() {
		return Keys.Renombrar_repositorio;
	}

	@Override
	public KeyStroke getKeyStroke() {
		return RepositoryKeyStrokes.RENAME_REPOSITORY;
	}

	@Override
	public void action() {
		// When no repository is selected, nothing happens and no message is shown.
		Repository aedb = dialog.getSelectedAbstractEventDataBase();
		if (aedb != null) {
			String oldName = aedb.getAlias();
			String msg = Keys.Nombre_del_repositorio;
			String ttl = Keys.Ingrese_nombre_del_repositorio;
			int type = JOptionPane.PLAIN_MESSAGE;
			// The last argument preselects the current alias; the call returns null when the user
			// cancels.
			String newName = (String) JOptionPane.showInputDialog(dialog, msg,
					ttl, type, null, null, oldName);

			// A cancelled or empty entry leaves the alias unchanged, but text made only of spaces
			// is not empty and is accepted.
			if ((newName != null) && (!newName.isEmpty())) {
				aedb.setAlias(newName);
				// The refresh comes after setAlias so the dialog lists the new name.
				dialog.update();
			}
		}
	}
}
