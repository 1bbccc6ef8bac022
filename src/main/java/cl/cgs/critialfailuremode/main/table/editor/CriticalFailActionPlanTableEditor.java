/*
 * Picks a cell editor for each column of the action plan table: free text for columns 3 to 5,
 * dates for 6 and 7, and percentages for 8; any other column gets no editor component. A fresh
 * editor is built on each edit and kept, so later value reads go to it.
 */
package cl.cgs.critialfailuremode.main.table.editor;

import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.utilities.cellEditor.DateTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.PercentageTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.StringTableCellEditor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CriticalFailActionPlanTableEditor extends AbstractCellEditor implements TableCellEditor {
	
	private static final PluginLogger log = PluginServices.getLogger(CriticalFailActionPlanTableEditor.class);
	/**
	 * Holds the editor created by the last getTableCellEditorComponent call; getCellEditorValue
	 * reads from it, so it must be set before a value is read.
	 */
	private TableCellEditor cellEditor;
	
	private final int Responsable = 3;
	private final int AVISO	=4;
	private final int OT =5;
	private final int FECHA_INICIO	=6;
	private final int FECHA_TERMINO	=7;
	private final int AVANCE =8;
	
	
	@Override
	public Object getCellEditorValue() {
		return cellEditor.getCellEditorValue();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// Cleared first so that a column with no matching case leaves no editor from an earlier
		// edit.
		cellEditor = null;
		
		switch(column){
			case Responsable:
				cellEditor = new StringTableCellEditor();
				break;
			case AVISO:
				cellEditor = new StringTableCellEditor();
				break;
			case OT:
				cellEditor = new StringTableCellEditor();
				break;
			case FECHA_INICIO:
				cellEditor = new DateTableCellEditor();
				break;
			case FECHA_TERMINO:
				cellEditor = new DateTableCellEditor();
				break;	
			case AVANCE:
				cellEditor = new PercentageTableCellEditor();
				break;
		}
		// A null component means columns outside 3 to 8 show nothing to edit.
		if (cellEditor != null)
			return cellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
		else
			return null;
	}
	
	@Override
	  public boolean isCellEditable(EventObject anEvent) {
	    // Mouse edits need a double click, so one click only selects the cell; keyboard and other
	    // events start editing at once.
	    if ( anEvent instanceof MouseEvent ){
	    	return (((MouseEvent)anEvent).getClickCount() >= 2);
	    }
	    return true;
	  }
}
