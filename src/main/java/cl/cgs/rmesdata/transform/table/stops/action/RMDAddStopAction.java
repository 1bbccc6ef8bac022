/*
 * Swing action that, when fired, asks the main dialog to add stop data. Its label and descriptions
 * are looked up through Keys on each getValue call instead of being stored in the action.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RMDAddStopAction extends AbstractAction {
	private RMDMainDialog dialog;
	
	public RMDAddStopAction(RMDMainDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.addStopData();
	}
	
	@Override
	public Object getValue(String key) {
		// Only NAME, both descriptions and the command key are answered here; any other key,
		// including the accelerator, is left to AbstractAction.
		if(key.compareTo(Action.NAME) == 0)
			return Keys.get("Agregar");
		else
			if(key.compareTo(Action.SHORT_DESCRIPTION) == 0)
				return Keys.get("descripcion_accion_agregar");
			else
				if(key.compareTo(Action.LONG_DESCRIPTION) == 0)
					return Keys.get("Agregar");
				else
					if(key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
						return "Agregar";
					else
						if(key.compareTo(Action.ACCELERATOR_KEY) == 0)
							;
		return super.getValue(key);
	}
}
