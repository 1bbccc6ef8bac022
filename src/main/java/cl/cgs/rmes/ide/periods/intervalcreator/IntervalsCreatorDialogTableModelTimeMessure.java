/*
 * Edits a TimeMessure as a table with one row per TimeMessureType, holding the amount in column 0
 * and the plural unit name in column 1. Values are read from and written to the TimeMessure passed
 * in, so edits change the caller's object directly. The enabled flag greys the text and blocks
 * editing without touching the stored values.
 */
package cl.cgs.rmes.ide.periods.intervalcreator;

import cl.cgs.rmes.ide.periods.intervalcreator.model.TimeMessure;
import cl.cgs.rmes.ide.periods.intervalcreator.model.TimeMessureType;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.converter.IntegerConverter;
import cl.cgs.rmes.utilities.converter.ObjectConverter;

import java.awt.Color;
import java.util.EventObject;

import javax.swing.JTable;

public class IntervalsCreatorDialogTableModelTimeMessure extends RmesTableModelEditable {

    private final int[] colWidths = {80, 100};
    private final String[] colNames = {Keys.get("Valor"), Keys.get("Unidad")};
    private TimeMessure tm;
    /**
     * A change takes effect on the next repaint or edit attempt, since only loadRenderer and
     * isCellEditable(int, int) read it.
     */
    private boolean enabled = true;

    public IntervalsCreatorDialogTableModelTimeMessure(TimeMessure tm) {
        this.tm = tm;
        getRegRender().putLabel("value").converter(new IntegerConverter()).set("align", "right");
        getRegRender().putLabel("unit").converter(new ObjectConverter()).set("align", "right");
        getRegEditor().putText("value").converter(new IntegerConverter()).set("align", "right");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getColumnName(int column) {
        return colNames[column];
    }

    public int[] getColumnWidths() {
        return colWidths;
    }

    public int getColumnCount() {
        return colNames.length;
    }

    public int getRowCount() {
        // Row order follows the enum's declaration order, and getValueAt and setValueAt index
        // values() the same way.
        return TimeMessureType.values().length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        TimeMessureType[] values = TimeMessureType.values();
        TimeMessureType tmt = values[rowIndex];
        if (columnIndex == 0) {
            return tm.get(tmt);
        } else {
            return tmt.plural();
        }
    }

    public void setValueAt(Object value, int row, int column) {
        if (value == null) {
            return;
        }
        TimeMessureType[] values = TimeMessureType.values();
        TimeMessureType tmt = values[row];
        // The row picks the unit; the column is not checked because only column 0 is editable.
        tm.set(tmt, (Integer) value);
    }

    @Override
    public RmesCellRenderer loadRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        RmesCellRenderer renderer;
        if (column == 0) {
            renderer = getRegRender().get("value");
        } else {
            renderer = getRegRender().get("unit");
        }
        // La manera de diferenciarlo debe cambiar si se requiere mas flexibilidad
        if (enabled) {
            renderer.set("fgColor", Color.BLACK);
        } else {
            renderer.set("fgColor", Color.LIGHT_GRAY);
        }
        return renderer;
    }

    public boolean isCellEditable(int row, int column) {
        // La manera de diferenciarlo debe cambiar si se requiere mas flexibilidad
        if (enabled) {
            return column == 0;
        } else {
            return false;
        }
    }

    public boolean isCellEditable(EventObject e) {
        // Always true, so isCellEditable(int, int) and loadEditor decide whether a cell actually
        // edits.
        return true;
    }

    public RmesCellEditor loadEditor(JTable table, Object value, boolean isSelected, int row, int column) {
        if (column == 0) {
            return getRegEditor().get("value");
        }
        return null;
    }

}
