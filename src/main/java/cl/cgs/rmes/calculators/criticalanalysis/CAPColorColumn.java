/*
 * A table column that shows each subsystem as a block of color, with no text. The color comes from
 * the subcontext's color manager. When the user clicks a cell, the column opens a color chooser
 * instead of starting a cell editor. It stores the chosen color back in the manager and announces
 * it through its own notifier, so listeners can redraw anything that uses that subsystem's color.
 */
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.criticalanalysis.context.CAPSubcontext;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.rmestable.RmesTableModelEditable;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableColumnBasic;
import cl.cgs.rmes.utilities.components.rmestable.column.RmesTableModelColumn;
import cl.cgs.rmes.utilities.components.rmestable.renderer.RmesCellRenderer;
import cl.cgs.rmes.utilities.notifier.NotifierManager;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JColorChooser;
import javax.swing.JTable;

public class CAPColorColumn extends RmesTableColumnBasic<Subsystem>{
    
	private final CAPSubcontext context;    
    private NotifierManager notifier;
    
    public CAPColorColumn(String name, CAPSubcontext cntxt) {
        super(name);
        // Each column owns its own notifier; listeners must register through getNotifier to
        // receive color.changed events.
        notifier = new NotifierManager();
        context = cntxt;
    }
    
    public NotifierManager getNotifier() {
        return notifier;
    }
    
    @Override
    public Object getValue(Subsystem row, int rowIndex, int colIndex) {
        // An empty string makes the cell show only its background color.
        return "";
    }

    @Override
    public RmesCellRenderer loadRenderer(Subsystem row, JTable table, Object value,
		boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        // The view row is converted to a model row, so that sorting or filtering the table still
        // finds the right subsystem.
        int rowModel = table.convertRowIndexToModel(rowIndex);
        RmesTableModelColumn<Subsystem> model= (RmesTableModelColumn)table.getModel();
        Subsystem ss = model.getRows().get(rowModel);
        Color color = context.getColorManager().getColor(ss);
        // Selected and unselected backgrounds are both set to the subsystem's color, so selecting
        // a row does not hide it.
        return getRenderer().set("bgColor", color).set("bgSelectColor", color);
    }

    @Override
    public boolean isEditable() {
        // Returning true lets the table ask isEditableOnEvent, which is where the color chooser is
        // opened.
        return true;
    }
    
    // Opens a color chooser on mouse events; the cell itself is never edited
    @Override
    public boolean isEditableOnEvent(EventObject e, RmesTableModelEditable model, int rowView, int col) {
        if (e instanceof MouseEvent) {
            JTable table = (JTable) e.getSource();
            int rowModel = table.convertRowIndexToModel(rowView);
            RmesTableModelColumn<Subsystem> rmesmodel= (RmesTableModelColumn)model;
            Subsystem ss = rmesmodel.getRows().get(rowModel);
            Color oldColor = context.getColorManager().getColor(ss);
            // A null parent centres the modal dialog on the screen, and the current color is shown
            // as the starting value.
            Color newColor = JColorChooser.showDialog(null, Keys.get("Color"), oldColor);
            // Null means the user cancelled, so the stored color stays as it was and no event is
            // sent.
            if (newColor != null) {
                context.getColorManager().setColor(ss, newColor);
                // The event carries the subsystem under "ss" and the new color under "color".
                notifier.trigger(this, "color.changed", "ss", ss, "color", newColor);
            }
        }
        // Always false, so the table never starts a cell editor for this column.
        return false;
    }
}
