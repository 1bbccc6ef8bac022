/*
 * Swing action that asks the main dialog to add replacement data when fired. It answers name,
 * tooltip and long description with the localized text of the "Agregar" key.
 */
package cl.cgs.rmesdata.transform.table.replacements.action;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RMDAddReplaceAction extends AbstractAction {

    private RMDMainDialog dialog;

    public RMDAddReplaceAction(RMDMainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.addReplaceData();
    }

    @Override
    public Object getValue(String key) {
        // These values are worked out on each lookup instead of being stored with putValue; an
        // accelerator lookup matches no branch and falls through to the superclass.
        if (key.compareTo(Action.NAME) == 0) {
            return Keys.get("Agregar");
        }
        if (key.compareTo(Action.SHORT_DESCRIPTION) == 0) {
            return Keys.get("Agregar");
        }
        if (key.compareTo(Action.LONG_DESCRIPTION) == 0) {
            return Keys.get("Agregar");
        }
        if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0) {
            return "Agregar";
        }
        if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {
        }
        return super.getValue(key);
    }
}
