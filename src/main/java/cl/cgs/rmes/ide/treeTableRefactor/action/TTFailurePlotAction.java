/*
 * Opens a failure plot dialog on demand. The dialog is built once in the constructor from the
 * given window and cell getter, then reused on every invocation. The action only makes it visible
 * when it is hidden, so invoking it again while the dialog is open changes nothing. getValue
 * returns the same text for the name and both descriptions.
 */
package cl.cgs.rmes.ide.treeTableRefactor.action;

import cl.cgs.rmes.ide.treeTableRefactor.component.FailurePlotCellGetter;
import cl.cgs.rmes.ide.treeTableRefactor.component.FailurePlotDialog;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TTFailurePlotAction extends AbstractAction {
	private Window window;
	private FailurePlotDialog plotDialog;

	public TTFailurePlotAction(Window window, FailurePlotCellGetter getter) {
		this.window = window;
		plotDialog = new FailurePlotDialog(window, getter);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!plotDialog.isVisible())
			plotDialog.setVisible(true);
	}
	
	@Override
    public Object getValue(String key) {
		if (key.compareTo(Action.NAME) == 0) {
			return Keys.get("Grafico_de_Microeventos");
		} else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
			return Keys.get("Grafico_de_Microeventos");
		} else if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
			return Keys.get("Grafico_de_Microeventos");
		} else {
			return super.getValue(key);
		}
    }

}
