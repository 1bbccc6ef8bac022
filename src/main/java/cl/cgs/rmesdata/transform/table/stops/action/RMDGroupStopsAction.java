/*
 * Swing action that triggers the main dialog's groupData. The selection and grouping rules live in
 * that dialog, and this class only supplies the trigger and its localized texts.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RMDGroupStopsAction extends AbstractAction {
	private RMDMainDialog dialog;
	
	public RMDGroupStopsAction(RMDMainDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		dialog.groupData();
	}
	
	@Override
	public Object getValue(String key) {
		// Text keys resolve through Keys on every call; the command key returns the fixed
		// "agrupar", and any other key is answered by AbstractAction.
		if(key.compareTo(Action.NAME) == 0)
			return Keys.get("Agrupar");
		else
			if(key.compareTo(Action.SHORT_DESCRIPTION) == 0)
				return Keys.get("descripcion_accion_agrupar");
			else
				if(key.compareTo(Action.LONG_DESCRIPTION) == 0)
					return Keys.get("Agrupar");
				else
					if(key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
						return "agrupar";
					else
						if(key.compareTo(Action.ACCELERATOR_KEY) == 0)
							;
		return super.getValue(key);
	}
}
