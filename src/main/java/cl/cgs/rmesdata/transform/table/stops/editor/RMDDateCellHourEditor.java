package cl.cgs.rmesdata.transform.table.stops.editor;

import com.toedter.calendar.JDateChooser;

/**
 * Edita una celda de fecha y hora (dia-mes-año horas:minutos:segundos) con un selector de fecha.
 */
public class RMDDateCellHourEditor extends RMDDateCellEditor {

    /**
     * This is the same pattern the stop row sorter parses, so edited dates still sort.
     */
    public static final String DATE_HOUR_FORMAT = "dd-MM-yyyy HH:mm:ss";

    public RMDDateCellHourEditor() {
        super(new JDateChooser(null, DATE_HOUR_FORMAT));
    }
}
