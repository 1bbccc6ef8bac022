/*
 * Shows a fixed two-row property sheet, start date and repetition, over an IntervalsCreatorData
 * supplied through setData, which must be set before the table asks for values in column 1. Column
 * 0 carries the labels in a bold grey renderer. Column 1 values are shown through converters and
 * changed only through modal dialogs that isCellEditable(EventObject) opens, which write the
 * result directly into the data object.
 */
package cl.cgs.rmes.ide.periods.intervalcreator;

import cl.cgs.rmes.ide.periods.intervalcreator.model.IntervalsCreatorData;
import cl.cgs.rmes.ide.periods.intervalcreator.model.MetricByPeriod;
import cl.cgs.rmes.ide.periods.intervalcreator.model.Repetition;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.editordialog.RmesCellEditorDialogDateTime;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.converter.AConverter;
import cl.cgs.rmes.utilities.converter.DateRmesConverter;

import java.awt.Color;
import java.awt.Font;
import java.text.ParseException;
import java.util.Date;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JTable;

public class IntervalsCreatorDialogTableModelParameters extends RmesTableModelEditable {

    private final int[] colWidths = {80, 180};
    private final String[] colNames = {Keys.get("Propiedad"), Keys.get("Valor")};
    private final String[] rowNames = {Keys.get("Desde"), Keys.get("Hasta")};
    /**
     * loadRenderer indexes this by row to pick the value renderer: row 0 uses "from" and row 1
     * uses "repetition".
     */
    private final String[] rowRenders = {"from", "repetition", "pattern"};
    private IntervalsCreatorData data;

    public IntervalsCreatorDialogTableModelParameters() {
        super();
        getRegRender().putLabel("properties").set("bgColor", Color.LIGHT_GRAY).set("align", JLabel.LEFT).set("fontStyle", Font.BOLD);

        getRegRender().putLabel("from").converter(new DateRmesConverter()).set("align", JLabel.RIGHT);
        // Repetition values are display-only text taken from their own format method; this
        // converter's parse always returns null.
        getRegRender().putLabel("repetition").converter(new RepetitionConverter()).set("align", JLabel.RIGHT);
    }

    public void setData(IntervalsCreatorData data) {
        this.data = data;
    }

    public int getColumnCount() {
        return colNames.length;
    }

    public String getColumnName(int column) {
        return colNames[column];
    }

    public int[] getColumnWidths() {
        return colWidths;
    }

    public int getRowCount() {
        return rowNames.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return rowNames[rowIndex];
        } else {
            switch (rowIndex) {
                case 0:
                    return data.getFrom();
                case 1:
                    return data.getRepetition();
            }
        }
        return null;
    }

    public void setValueAt(Object value, int row, int col) {
        // Null values and the label column are ignored; otherwise the change goes into the data
        // object and the cell is repainted through fireTableCellUpdated.
        if (value == null || col == 0) {
            return;
        }
        Repetition repetition;
        switch (row) {
            case 0:
                data.setFrom((Date) value);
                break;
            case 1:
                repetition = ((Repetition) value);
                data.setRepetition(repetition);
                break;
        }
        fireTableCellUpdated(row, col);
    }

    @Override
    public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        return column == 0 ? getRegRender().get("properties") : getRegRender().get(rowRenders[row]);
    }

    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }

    public boolean isCellEditable(EventObject e) {
        int[] cell = getCellSelected(e);
        int row = cell[0];
        int col = cell[1];
        // Para el event hay que seleccionar el item
        JTable table = (JTable) e.getSource();
        table.setRowSelectionInterval(row, row);
        table.setColumnSelectionInterval(col, col);

        if (col == 1) {
            if (row == 0) {

                Date dateTimeValue = (Date) getValueAt(row, col);
                Date dateTime = new RmesCellEditorDialogDateTime(null, dateTimeValue).showMe().getDateTime();
                // A null result means the dialog closed without a choice, and the stored start
                // stays as it was.
                if (dateTime != null) {
                    data.setFrom(dateTime);
                }

            } else if (row == 1) {
                Repetition repetition = (Repetition) getValueAt(row, col);
                RmesCellEditorDialogRepetition dialog = new RmesCellEditorDialogRepetition(null, repetition).showMe();
                // Only a confirmed dialog replaces the repetition, and getResult is read only
                // then.
                if (dialog.isOk()) {
                    Repetition result = dialog.getResult();
                    data.setRepetition(result);
                }
            }
            // Returning false after either dialog stops JTable from opening a cell editor, which
            // loadEditor never supplies anyway.
            return false;
        }
        // Label clicks return true here, but isCellEditable(int, int) still denies column 0.
        return true;
    }

    public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column) {
        return null;
    }

    private class RepetitionConverter extends AConverter {

        @Override
        public String format(Object value) {
            Repetition repetition = (Repetition) value;
            return repetition.format();
        }

        @Override
        public Object parse(String text) throws ParseException {
            return null;
        }

    }

    /**
     * Formats MetricByPeriod values through their own format method; like the repetition
     * converter, it cannot parse text.
     */
    private class MetricByPeriodConverter extends AConverter {

        @Override
        public String format(Object value) {
            return ((MetricByPeriod) value).format();
        }

        @Override
        public Object parse(String text) throws ParseException {
            return null;
        }

    }
}
