/*
 * Base row that adds typed reads on top of getColumnClassAt and getValueAt, and leaves all three
 * setters as no-ops for subclasses to override.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

public abstract class ARowData implements IRowData {
	
	/**
	 * When the column class is not Double, the exception thrown here is caught just below, so
	 * callers get NaN instead of an exception.
	 */
	public double getDoubleValueAt(int columnIndex) {
		try {
			if (!getColumnClassAt(columnIndex).equals(Double.class) ) {
				throw new ClassCastException("El objeto de la columna " + columnIndex + " es de tipo " + getColumnClassAt(columnIndex));
			}
			return ((Double) getValueAt(columnIndex)).doubleValue();
		} catch (ClassCastException e) {
			// column is not of type Double
		}
		return Double.NaN;
	}

	/**
	 * When the column class is not Integer, the result is 0, which cannot be told apart from a
	 * stored 0.
	 */
	public int getIntegerValueAt(int columnIndex) {
		try {
			if (!getColumnClassAt(columnIndex).equals(Integer.class) ) {
				throw new ClassCastException("El objeto de la columna " + columnIndex + " es de tipo " + getColumnClassAt(columnIndex));
			}
			return ((Integer) getValueAt(columnIndex)).intValue();
		} catch (ClassCastException e) {
			// column is not of type Integer
		}
		return 0;
	}
	
	public String getStringValueAt(int columnIndex) {
		return getValueAt(columnIndex).toString();
	}

	@Override
	public void setValueAt(int columnIndex, ISsMetric metric) {
	}

	@Override
	public void setValueAt(int columnIndex, Object value) {
	}

	@Override
	public void setValue(ISsMetric metric) {
		
	}

}
