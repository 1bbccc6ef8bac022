/*
 * Declares one table row: cell access by column index, setters that take a raw value or an
 * ISsMetric, typed readers and the number of cells.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

/**
 * It represents a row with data.
 */
public interface IRowData {
	
	Class getColumnClassAt(int columnIndex);
	
	public Object getValueAt(int columnIndex);
	
	public void setValueAt(int columnIndex, Object value);
	
	public void setValueAt(int columnIndex, ISsMetric metric);
	
	public void setValue(ISsMetric metric);
	
	public double getDoubleValueAt(int columnIndex);
	
	public String getStringValueAt(int columnIndex);
	
	public int getIntegerValueAt(int columnIndex);
	
	public int size();

}
