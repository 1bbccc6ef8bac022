/*
 * Contract for one column of RmesTableModelColumn. The model forwards each cell read, write,
 * editability test, renderer lookup and editor lookup to the column, together with the row object
 * and the indexes. setValue also receives the model itself. Comparator and tooltip are part of the
 * contract but are not read by RmesTableModelColumn.
 */
package cl.cgs.rmes.utilities.components.rmestable.column;

import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;

import java.util.Comparator;
import java.util.EventObject;

import javax.swing.JTable;

public interface RmesTableColumn<A> {

    public String getName();

    public Object getValue(A row, int rowIndex, int columnIndex);

    public void setValue(RmesTableModelColumn<A> model, A row, Object value, int rowIndex, int columnIndex);

    public RmesCellRenderer loadRenderer(A row, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex);

    public boolean isEditable();

    public boolean isEditableOnEvent(EventObject e, RmesTableModelEditable model, int row, int col);

    public RmesCellEditor loadEditor(A row, JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex);

    public Comparator getComparator();

    public String getToolTip();

}
