/*
 * Swing action that collects a tolerance from a modal form and hands it to the stop table's
 * autoEditRData. It does this only when the form's return status is 1; any other status leaves the
 * table untouched.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.form.AutoEditToleranceDialog;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RMDEditDDLStopAction extends AbstractAction {

    private RMDStopTable table;

    public RMDEditDDLStopAction(RMDStopTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        AutoEditToleranceDialog aonpToleranceDialog = new AutoEditToleranceDialog(null, true);// se muestran las opciones
        aonpToleranceDialog.showMe();// se abre y espera respuesta del usuario

        // 1: el usuario confirmó el diálogo
        if (aonpToleranceDialog.getReturnStatus() == 1) {
            // The tolerance goes to the table exactly as the form returns it, so its units and
            // limits are set by the form and the table.
            Long tolerance = aonpToleranceDialog.getTolerance();

            table.autoEditRData(tolerance);
        }
    }

    @Override
    public Object getValue(String key) {
        // The name key differs from the short-description key, so the label and the tooltip come
        // from separate Keys entries.
        if (key.compareTo(Action.NAME) == 0)
            return Keys.get("Autocompletar_AONPs");
        else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0)
            return Keys.get("descripcion_accion_autocompletar_DDL");
        else if (key.compareTo(Action.LONG_DESCRIPTION) == 0)
            return Keys.get("Autocompletar_AONPs");
        else if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
            return "Autocompletar_AONPs";
        else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {

        }
        return super.getValue(key);
    }
}
