/*
 * Table column that shows and toggles whether each subsystem's point is drawn, reading and writing
 * that state on CAPPlotPanel. A click flips the visibility inside isEditableOnEvent and refreshes
 * the cell, and no cell editor is ever opened.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPSubcontext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.comparator.BooleanComparator;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnEditable;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableModelColumn;
import cl.cgs.rmes.utilities.components.rmestable.editor.RmesCellEditor;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRendererCheck;

import java.util.Comparator;
import java.util.EventObject;

import javax.swing.JTable;

/**
 * Checkbox column toggling whether each subsystem is drawn on the plot; the plot panel holds the
 * state, not the row.
 */
public class CAPPlotVisibleColumn extends  RmesTableColumnEditable<Subsystem> {
    /**
     * Its list of selected subsystems is indexed by model row to find the clicked subsystem.
     */
    private final CAPSubcontext context;
    private final CAPPlotPanel panelPlot;
    private final RmesCellRendererCheck renderer;

    public CAPPlotVisibleColumn(CAPSubcontext context,CAPPlotPanel panelPlot) {
        super(Keys.get("Visible"), null, "");
        this.context = context;
        this.panelPlot=panelPlot;
        this.renderer=new RmesCellRendererCheck();
    }


    @Override
    public Object getValue(Subsystem ss, int rowIndex, int colIndex) {
        // The value comes from the plot panel, so the cell reflects visibility changed elsewhere
        // once it is repainted.
        return this.panelPlot.isVisible(ss);
    }

    /**
     * Intentionally does nothing, because the toggle is applied in isEditableOnEvent.
     */
    @Override
    public void setValue(RmesTableModelColumn<Subsystem> model, Subsystem row, Object value, int rowIndex, int colIndex) {
    }

    @Override
    public RmesCellRenderer loadRenderer(Subsystem row, JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        return this.renderer;
    }

    @Override
    public boolean isEditableOnEvent(EventObject e, RmesTableModelEditable model, int rowView, int col) {
        // Assumes the event source is the JTable.
        JTable tableObject=(JTable)e.getSource();
        // View and model rows differ when the table is sorted, so the row index is converted
        // before use.
        int rowOnModel=tableObject.convertRowIndexToModel(rowView);
        boolean checked=(Boolean)model.getValueAt(rowOnModel, col);
        checked=!checked;
        // Relies on model row i being the i-th subsystem in the context's selection.
        Subsystem ss=context.getSelectedSubsystems().get(rowOnModel);
        this.panelPlot.setVisible(ss, checked);
        model.fireTableCellUpdated(rowOnModel, col); //este tiene que ser el indice del modelo
        // Returning false keeps the table from starting an editor after the toggle.
        return false;
    }

    @Override
    public RmesCellEditor loadEditor(Subsystem row, JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public Comparator getComparator() {
        // Rows sort by their boolean visible value.
        return BooleanComparator.getInstance();
    }

}
