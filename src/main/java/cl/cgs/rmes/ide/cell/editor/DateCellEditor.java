package cl.cgs.rmes.ide.cell.editor;

import cl.cgs.rmes.ide.cell.formatter.DateCellFormatter;

import java.util.Date;

/**
 * Editor de fechas: el texto se escribe y se lee con el formato de fecha de RMES; si la celda
 * tenia la fecha en milisegundos ({@link Long}) el valor editado vuelve en milisegundos.
 */
public class DateCellEditor extends DataCellEditor {

    public DateCellEditor(DateCellFormatter formatter) {
        super(formatter);
    }

    @Override
    protected Object convert(Object parsed) {
        // value is still the cell's original here, since it is assigned only after convert
        // returns; a Long cell therefore stays a Long of milliseconds.
        if (value instanceof Long && parsed instanceof Date) {
            return ((Date) parsed).getTime();
        }
        return parsed;
    }
}
