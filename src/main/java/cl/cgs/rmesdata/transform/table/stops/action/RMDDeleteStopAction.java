/*
 * Swing action that forwards a button or menu trigger to the main dialog's removeStopData, so
 * which rows are removed is decided there, not here.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RMDDeleteStopAction extends AbstractAction 
{
	private RMDMainDialog dialog;
	
	public RMDDeleteStopAction(RMDMainDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		
		dialog.removeStopData();
	}
	@Override
	public Object getValue(String key) {
		// Name and descriptions are looked up in Keys when asked; the command key returns the
		// fixed "Eliminar", and other keys defer to AbstractAction.
		if(key.compareTo(Action.NAME) == 0)
			return Keys.get("Eliminar");
		else
			if(key.compareTo(Action.SHORT_DESCRIPTION) == 0)
				return Keys.get("descripcion_accion_eliminar");
			else
				if(key.compareTo(Action.LONG_DESCRIPTION) == 0)
					return Keys.get("Eliminar");
				else
					if(key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
						return "Eliminar";
					else
						if(key.compareTo(Action.ACCELERATOR_KEY) == 0)
					;
		return super.getValue(key);
	}
	
}
