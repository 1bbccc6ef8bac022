/*
 * Swing action that splits the duration of the selected stop into three maintenance times. It
 * reads the row object from the table model and checks its stop type. For accepted types it opens
 * a modal form seeded with that stop, and on a configured result converts the three values and
 * writes them back onto the same object. Other types only get a warning message.
 */
package cl.cgs.rmesdata.transform.table.stops.action;

import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.form.DurationTypeDialog;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTableModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class RMDEditOperationTimesAction extends AbstractAction {

    private RMDStopTable table;

    public RMDEditOperationTimesAction(RMDStopTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        int selectedRow = table.getSelectedRow();
        RMDStopTableModel model = (RMDStopTableModel) table.getModel();
        // The view index from getSelectedRow is passed straight to the model, so row order in the
        // view is taken to match the model.
        IRMDStop rData = model.getRow(selectedRow);

        String type = rData.getTipoDetencion();

        boolean isMantType = isMantType(type);

        if (isMantType) {

            DurationTypeDialog dialog = new DurationTypeDialog(null, true, rData);
            dialog.showMe();

            if (dialog.isConfigurado()) {
                // Entries 0, 1 and 2 of the form's values map to the same slots of the new array,
                // each through DurationUtil.getHoursToMillis. The whole array then replaces the
                // stop's earlier times.
                Double[] values = dialog.getValues();
                Long[] tiemposMantenimiento = new Long[3];
                tiemposMantenimiento[0] = DurationUtil.getHoursToMillis(values[0]);
                tiemposMantenimiento[1] = DurationUtil.getHoursToMillis(values[1]);
                tiemposMantenimiento[2] = DurationUtil.getHoursToMillis(values[2]);
                rData.setTiemposMantenimiento(tiemposMantenimiento);
            }

        } else {
            JOptionPane.showMessageDialog(null, Keys
                    .get("La_desagregacion_de_duracion_es_valida_solo_para_detenciones_de_mantenimiento_y_correctivas"));
        }
    }

    // tipos de detención que admiten desglose de duración
    private boolean isMantType(String type) {
        // The stop type is compared as text against "1", "2", "0" and "7", the decimal strings of
        // those byte values; any other code is rejected.
        return type.equals(Byte.toString((byte) 1)) || type
                .equals(Byte.toString((byte) 2)) || type
                .equals(Byte.toString((byte) 0)) || type
                .equals(Byte.toString((byte) 7));
    }

    @Override
    public Object getValue(String key) {
        if (key.compareTo(Action.NAME) == 0)
            return Keys.get("Desglosar_Duracion");
        else if (key.compareTo(Action.SHORT_DESCRIPTION) == 0)
            return Keys.get("descripcion_accion_editar_duracion");
        else if (key.compareTo(Action.LONG_DESCRIPTION) == 0)
            return Keys.get("Desglosar_Duracion");
        else if (key.compareTo(Action.ACTION_COMMAND_KEY) == 0)
            return "Desglosar_Duracion";
        else if (key.compareTo(Action.ACCELERATOR_KEY) == 0) {

        }
        return super.getValue(key);
    }

}
