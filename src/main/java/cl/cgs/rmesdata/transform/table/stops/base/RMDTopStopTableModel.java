package cl.cgs.rmesdata.transform.table.stops.base;

import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.data.stops.RMDStop;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of a given list of stops, with one column per visible field.
 */
public class RMDTopStopTableModel extends AbstractTableModel {

	/**
	 * The list is kept as given, not copied. This model fires no change events, so later changes
	 * to the list are not announced to the table.
	 */
	private List<IRMDStop> stopList;
	
	public RMDTopStopTableModel(final List<IRMDStop> stopList){
		super();
		this.stopList=stopList;
	}
	
	@Override
	public int getRowCount() {
		return stopList.size();
	}

	@Override
	public int getColumnCount() {
		return RMDStop.NUMBER_OF_FIELDS_VISIBLE;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		IRMDStop stop=stopList.get(rowIndex);
		// The last-modified date is shown as text, or an empty string when no date is set.
		if( columnIndex==RMDStop.INDEX_FECHA_ULTIMA_MOD ) {
			Date fecha=stop.getFechaUltimaMod();
			if(fecha!=null)
				return RMDStop.dateFormatter.format(fecha);
			return "";
		}
		else return stop.getColumnValueAt(columnIndex);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Every cell is read-only, including the checkbox columns.
		return false;
	}
	
	@Override
	public String getColumnName(int col) {
		return RMDStop.getKeyFromIndex(col);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// The validate, send-notice and stops-system columns render as checkboxes; all others
		// are shown as text.
		if( columnIndex==RMDStop.INDEX_VALIDADA || columnIndex==RMDStop.INDEX_ENVIAR_AVISO ||
			columnIndex==RMDStop.INDEX_DET_SISTEMA ) {
			// Cells in these columns are expected to hold Boolean values for the checkbox display.
			return Boolean.class;
		}
		else
			return String.class;
	}
		
}
