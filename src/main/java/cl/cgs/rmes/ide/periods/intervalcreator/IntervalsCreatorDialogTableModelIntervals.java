/*
 * Presents a list of intervals as an editable table with a one-based row number, a name, and start
 * and end dates, and lets the dialog sort that list and prepend an accumulated interval. Names are
 * edited inline through the registered text editor. The date columns are edited by a modal
 * date-time dialog that isCellEditable(EventObject) opens itself; it writes the chosen value
 * straight into the interval and then refuses the table's own editor. The list is held by
 * reference, so setIntervals and getIntervals share it with the caller, and every edit, sort or
 * insertion shows there too.
 */
package cl.cgs.rmes.ide.periods.intervalcreator;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.editordialog.RmesCellEditorDialogDateTime;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.converter.DateRmesConverter;
import cl.cgs.rmes.utilities.converter.IntegerConverter;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTable;

public class IntervalsCreatorDialogTableModelIntervals extends RmesTableModelEditable {

    private final int[] colWidths = {30, 250, 180, 180};
    private final String[] colNames = {"", Keys.get("Nombre"), Keys.get("Desde"), Keys.get("Hasta")};
    private List<IInterval> intervals = new ArrayList<IInterval>();
    private IntervalSorter sorter = new IntervalSorter();

    public IntervalsCreatorDialogTableModelIntervals() {
        super();
        // loadRenderer looks up the renderer keys registered here; both date columns share the
        // single "date" renderer, which is centred and formatted through the date converter.
        getRegRender().putLabel("index").converter(new IntegerConverter());
        getRegRender().putLabel("name");
        getRegRender().putLabel("date").converter(new DateRmesConverter()).set("align", "center");
        getRegEditor().putText("name");
    }

    public void setIntervals(List<IInterval> intervals) {
        this.intervals = intervals;
    }

    public List<IInterval> getIntervals() {
        return intervals;
    }

    public String getColumnName(int column) {
        return colNames[column];
    }

    public int getRowCount() {
        return intervals.size();
    }

    public int getColumnCount() {
        return colNames.length;
    }

    public int[] getColumnWidths() {
        return colWidths;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        IInterval interval = intervals.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // Row numbers are computed rather than stored, so they follow the list order;
                // after addAcumulate the accumulated interval shows as 1.
                return rowIndex + 1;
            case 1:
                // The list is expected to hold Interval instances, since any other IInterval would
                // make this cast throw ClassCastException.
                return ((Interval) interval).getName();
            case 2:
                return ((Interval) interval).getFromAsDate();
            case 3:
                return ((Interval) interval).getToAsDate();
            default:
                return null;
        }
    }

    public void setValueAt(Object value, int row, int column) {
        IInterval interval = intervals.get(row);
        // Column 0 has no case, so writes to the row number are ignored.
        switch (column) {
            case 1:
                ((Interval) interval).setName((String) value);
                break;
            case 2:
                ((Interval) interval).setFromAsDate((Date) value);
                break;
            case 3:
                ((Interval) interval).setToAsDate((Date) value);
                break;
        }
    }

    public boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        } else {
            return true;
        }
    }

    public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        switch (column) {
            case 0:
                return getRegRender().get("index");
            case 1:
                return getRegRender().get("name");
            case 2:
                return getRegRender().get("date");
            case 3:
                return getRegRender().get("date");
        }
        return null;
    }

    /**
     * Only column 1 gets an editor; the date columns return null because their editing happens in
     * the dialog that isCellEditable(EventObject) opens.
     */
    public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column) {
        /*
         * Solo editamos el nombre
         */
        switch (column) {
            case 1:
                return getRegEditor().get("name");
        }
        return null;
    }

    public boolean isCellEditable(EventObject e) {
        // getCellSelected yields {row, column} for the event, and each branch below decides per
        // column.
        int[] cell = getCellSelected(e);
        int row = cell[0];
        int col = cell[1];

        if (col == 0) {
            // los numeros iniciales no se pueden editar
            return false;
        }
        if (col == 1) {
            // El nombre se edita como cualquier celda String a nivel de render editor
            // no entra a la parte DateTime
            if (canEdit(e)) {
                return true;
            }
        }
        if (col == 2) {
            if (canEdit(e)) {
                IInterval interval = intervals.get(row);
                Date dateTimeValue = (Date) getValueAt(row, col);
                // The dialog is modal with no owner; a null from getDateTime means it was
                // dismissed, so the start is left unchanged. Returning false afterwards keeps
                // JTable from starting its own editor on this cell.
                Date dateTime = new RmesCellEditorDialogDateTime(null, dateTimeValue).showMe().getDateTime();
                if (dateTime != null) {
                    interval.setFromAsDate(dateTime);
                }
            }
            return false;
        }
        if (col == 3) {
            if (canEdit(e)) {
                IInterval interval = intervals.get(row);
                Date dateTimeValue = (Date) getValueAt(row, col);
                Date dateTime = new RmesCellEditorDialogDateTime(null, dateTimeValue).showMe().getDateTime();
                if (dateTime != null) {
                    interval.setToAsDate(dateTime);
                }
            }
            return false;
        }
        // A name cell clicked only once also ends here, so inline name editing needs a double
        // click or a non-mouse trigger such as a key press.
        return false;
    }

    /**
     * Mouse events qualify only on a double click; any other event, such as a keystroke that
     * starts editing, always passes.
     */
    private boolean canEdit(EventObject e) {
        if (e instanceof MouseEvent) {
            if (((MouseEvent) e).getClickCount() == 2) {
                return true;
            } else {
                return false;
            }
        } else {
            // sin un MouseEvent es una edicion automatica.
            return true;
        }
    }

    void sort() {
        Collections.sort(intervals, sorter);
    }

    /**
     * Agrega un acumulado basado en los intervalos entregados en el extremo inferior superior
     */
    void addAcumulate() {
        // Sorting first puts the earliest start at index 0 and the latest start at the end. For
        // example, intervals 10–20 and 30–50 give an accumulated interval from 10 to 50. It is
        // inserted at index 0 without re-sorting, and an empty list gets nothing.
        sort();
        if (!intervals.isEmpty()) {

            IInterval first = intervals.get(0);
            IInterval last = intervals.get(intervals.size() - 1);
            IInterval acumulate = IntervalFactory.create(first.getFrom(), last.getTo());
            acumulate.setName(Keys.get("Acumulado"));
            intervals.add(0, acumulate);
        }
    }

    private class IntervalSorter implements Comparator<IInterval> {

        @Override
        public int compare(IInterval o1, IInterval o2) {
            // Orders by ascending start: the result is negative when o1 starts first and zero for
            // equal starts, which Collections.sort keeps in their prior order because it is
            // stable.
            return o1.getFrom() - o2.getFrom();
        }

    }

}
