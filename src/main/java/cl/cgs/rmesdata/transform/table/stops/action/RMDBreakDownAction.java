/*
 * Swing action that asks the user, through a modal form, how many components a stop splits into.
 * It then passes the number of extra pieces to the main dialog's breakDownData.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;
import cl.cgs.rmesdata.gui.dialog.form.BreakdownDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RMDBreakDownAction extends AbstractAction {
	private RMDMainDialog dialog;

	public RMDBreakDownAction(RMDMainDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		BreakdownDialog bdDialog = new BreakdownDialog(null, true);
		bdDialog.showMe();// se abre y espera respuesta del usuario

		int newComponents = bdDialog.getNumberOfComponents();// se pide cuántos componentes
		// For example, a reply of 3 components becomes breakDownData(2), since one of the three is
		// the existing stop.
		newComponents--;// el original

		dialog.breakDownData(newComponents);
	}

	@Override
	public Object getValue(String key) {
		// Labels come from Keys, the command string "desglosar" is a fixed literal, and unmatched
		// keys go to AbstractAction.
		if (key.compareTo(Action.NAME) == 0)
			return Keys.get("Desglosar");
		else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0)
			return Keys.get("descripcion_accion_desglosar");
		else if (key.compareTo(Action.LONG_DESCRIPTION) == 0)
			return Keys.get("Desglosar");
		else if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
			return "desglosar";
		else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
		}

		return super.getValue(key);
	}

}
