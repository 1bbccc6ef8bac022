/*
 * Holds a two-cell row. Column 0 has an Integer tendency, and column 1 an AccumulatedValue made
 * once in the constructor, whose number can be set from an indicator applied to a metric.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

public class TendencyRow extends ARowData {
	
	private Integer tendency;
	private AccumulatedValue accumulated;
	private AIndicator type;
	
	public TendencyRow(AIndicator type) {
		this.type = type;
		accumulated = new AccumulatedValue();
	}
	
	public Class getColumnClassAt(int columnIndex) {
		switch(columnIndex) {
		case 0:
			return Integer.class;
		case 1:
			return AccumulatedValue.class;
		default:
			return null;
		}
	}

	public Object getValueAt(int columnIndex) {
		switch(columnIndex) {
		case 0:
			return tendency;
		case 1:
			return accumulated;
		default:
			return null;
		}
	}

	/**
	 * Computes type's value for the metric and passes it as a Double, so only column 1 can take
	 * it; column 0 casts to Integer.
	 */
	public void setValueAt(int columnIndex, ISsMetric metric) {
		setValueAt(columnIndex, Double.valueOf(type.getValue(metric)));
	}	

	public void setValueAt(int columnIndex, Object value) {
		switch(columnIndex) {
		case 0:
			Integer integerValue = (Integer) value;
			this.tendency = integerValue;
			break;
		case 1:
			// Changes the number inside the existing AccumulatedValue, so getValueAt(1) keeps
			// returning the same object.
			this.accumulated.setValue((Double)value);
			default:
		}		
	}

	public int getDecimalFormatAt(int columnIndex) {
		return 2;
	}

	public Integer getTendency() {
		return tendency;
	}

	public void setTendency(int tendency) {
		this.tendency = new Integer(tendency);
	}

	public AccumulatedValue getAccumulatedValue() {
		return accumulated;
	}
	
	public void setAccumulatedValue(Double accumulated) {
		this.accumulated.setValue(accumulated);
	}

	public void setAccumulatedValue(double accumulated) {
		this.accumulated.setValue(new Double(accumulated));
	}	

	/**
	 * Two, matching the columns getValueAt answers; higher indexes return null.
	 */
	public int size() {
		return 2;
	}

}
