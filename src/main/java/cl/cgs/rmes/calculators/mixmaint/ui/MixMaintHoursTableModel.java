/*
 * Table model with one row per subsystem in ssList. Column 0 shows the subsystem's name or
 * nickname, and each further column shows the value stored in pluginData's per-subsystem map for
 * that column's indicator. The columns, subsystem list and data are supplied through setters
 * before the table reads them.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabla con los valores por subsistema del mix de mantenimiento
 * 
 */
public class MixMaintHoursTableModel extends AbstractTableModel {

	private PluginCalculatorSimpleData pluginData;

	private List<Subsystem> ssList;
	
	private List<MixMaintColumn> columns;
	/**
	 * Defaults to names; setUseNames(false) switches column 0 to nicknames.
	 */
	private boolean useNames=true;
	

	public MixMaintHoursTableModel() {
		super();
	}

	public void setPluginData(PluginCalculatorSimpleData pluginData) {
		this.pluginData = pluginData;
	}

	public void setColumns(List<MixMaintColumn> columns){
		this.columns=columns;
	}
	
	public List<Subsystem> getSsList() {
		return ssList;
	}

	public void setSsList(List<Subsystem> ssList) {
		this.ssList = ssList;
	}

	public void setUseNames(boolean useNames){
	    this.useNames = useNames;
	}
	
	@Override
	public int getRowCount() {
		// A null list gives an empty table.
		return (ssList != null ? ssList.size() : 0);
	}

	@Override
	public int getColumnCount() {		
		// The extra column is the subsystem label. Null columns give no columns at all, not even
		// the label column.
		return (columns !=null ? columns.size()+1 : 0);
	}

	@Override
	public String getColumnName(int col) {
		// Column n maps to columns.get(n - 1) because column 0 is the localized "Subsistema"
		// label.
		return (col==0 ? Keys.get("Subsistema") :columns.get(col-1).getColumnName());
	}

	@Override
	public Class getColumnClass(int col) {		
		return (col==0 ? String.class: columns.get(col-1).getColumnClass());
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Subsystem ss = ssList.get(rowIndex);
		Map<Subsystem, Map<PluginIndicator, Double>> map = pluginData.getData();
		// Looks up the subsystem's map of indicator to value.
		Map<PluginIndicator, Double> data = map.get(ss);
		if (columnIndex==0){
		  return useNames ? ss.getName() : ss.getNickname();
		}
		MixMaintColumn column= columns.get(columnIndex-1);
		PluginIndicator pi = column.getColumnIndicator();
		

		// Returns the stored Double for the column's indicator, or null if that indicator has no
		// entry.
		return data.get(pi);
	}
	
}
