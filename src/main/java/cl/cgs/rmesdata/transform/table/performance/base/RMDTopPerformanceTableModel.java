package cl.cgs.rmesdata.transform.table.performance.base;

import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.RMDPerformance;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of a given list of performance records, with one column per visible field.
 */
public class RMDTopPerformanceTableModel extends AbstractTableModel {

	private List<IRMDPerformance> perfList;
	
	public RMDTopPerformanceTableModel(final List<IRMDPerformance> perfList){
		super();
		this.perfList=perfList;
	}
	
	@Override
	public int getRowCount() {
		return perfList.size();
	}

	@Override
	public int getColumnCount() {
		// Column count comes from the field constant, not from the records.
		return RMDPerformance.NUMBER_OF_FIELDS_VISIBLE;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		IRMDPerformance performance=perfList.get(rowIndex);
		// The last-modified date is shown as text, or an empty string when no date is set.
		if( columnIndex==RMDPerformance.INDEX_FECHA_ULTIMA_MOD ) {
			Date fecha=performance.getFechaUltimaMod();
			if(fecha!=null)
				return IRMDPerformance.dateFormatter.format(fecha);
			return "";
		}
		else return performance.getColumnValueAt(columnIndex);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	@Override
	public String getColumnName(int col) {
		return RMDPerformance.getKeyFromIndex(col);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// Only the validated column is Boolean, so it draws as a checkbox. Every other column is
		// rendered as text from its value.
		if( columnIndex==RMDPerformance.INDEX_VALIDADA ) {
			return Boolean.class;
		}
		else
			return String.class;
	}
		
}
