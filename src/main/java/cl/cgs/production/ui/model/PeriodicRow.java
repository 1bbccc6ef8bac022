/*
 * Fixed-length row of doubles, one per period, whose cells are set directly or by evaluating the
 * row's indicator against a metric.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

/**
 * Row holding one double value per period, filled from an indicator.
 */
public class PeriodicRow extends ARowData {
	
	private AIndicator type;
	
	protected double[] data;
	
	public PeriodicRow(int periods, AIndicator type) {
		this.type = type;
		data = new double[periods];
	}

	public Object getValueAt(int columnIndex) {
		// An index at or past the array length reads as 0.0 instead of failing.
		if (columnIndex < data.length) {
			return data[columnIndex];
		}
		return 0.0;
	}

	@Override
	public Class getColumnClassAt(int column) {
		return Double.class;
	}
	
	@Override
	public void setValueAt(int columnIndex, ISsMetric metric) {
		// Evaluates the indicator on the metric, then stores the result through the Object setter.
		setValueAt(columnIndex, Double.valueOf(type.getValue(metric)));
	}
	
	@Override
	public void setValueAt(int columnIndex, Object value) {
		// Unlike reads, writes have no length guard, and the value must be a Double.
		double val = (Double) value;
		data[columnIndex] = val;
	}

	@Override
	public int size() {
		return data.length;
	}
}
