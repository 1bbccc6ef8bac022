/*
 * Holds the productivity table with three rows: availability, usage and productivity. Column 0
 * holds labels, column 1 accumulated values, and later columns per-interval values from arrays at
 * index column minus COLUMN_SHIFT. Availability and usage arrays are copied from row data.
 * Productivity is computed per column from a metric's real production, the stored usage and the
 * interval length in hours. So setUsageData must run before setValueAt for row 2, and
 * setAccumulatedUsageValue before setAccumulatedProductivityValue.
 */
package cl.cgs.production.ui.model;

import cl.cgs.production.ui.ProductionUtils;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

import javax.swing.table.AbstractTableModel;

public class ProductivityTableModel extends AbstractTableModel {
	
	private static transient PluginLogger logger = PluginServices.getLogger(ProductivityTableModel.class.getName());

	private String[] columNames;
	
	private int COLUMN_SHIFT = 2;
	
	private Double[] availData;
	private Double[] usageData;
	private Double[] effectiveUsageData;
	private Double[] productivityData;
	
	private Double accumulatedAvailValue;
	private Double accumulatedUsageValue;
	private Double accumulatedEffectiveUsageValue;
	private Double accumulatedProductivityValue;
	private Double accumulatedRealProduction;

	private String units;
	private String unitSymbol;
	

	public ProductivityTableModel(int size, String[] columnNames) {
		initArrays(size);
		
		// Starts with the symbol ProductionUtils gives for no chain; initUnitSymbol replaces it
		// once a chain is known.
		unitSymbol = ProductionUtils.getUnitSymbol(null);
		this.units = "[" + unitSymbol + "]";
		
		setColumnNames(columnNames);	
	}
	
	public void initUnitSymbol(Chain chain) {
		unitSymbol = ProductionUtils.getUnitSymbol(chain);
		this.units = "[" + unitSymbol + "]";
	}
	
	
	private void setColumnNames(String[] columnNames) {
		this.columNames = columnNames;
	}
	
	public int getColumnWidth(int col) {
		switch (col) {
		case 0:
			return 200;
		default:
			return 150;				
		}
	}	

	/**
	 * Copies each row value into availData at the same index; values must be Double or null and
	 * fit the array size.
	 */
	public void setAvailData(IRowData row) {
		for(int col=0; col < row.size(); col++) {
			availData[col] = (Double)row.getValueAt(col);
		}
	}
	
	/**
	 * Column 1 of the row must hold an AccumulatedValue; only its number is kept.
	 */
	public void setAccumulatedAvailValue(IRowData row) {
			this.accumulatedAvailValue = ((AccumulatedValue)row.getValueAt(1)).getValue();
		}	
	
	public void setUsageData(IRowData row) {
		for(int col=0; col < row.size(); col++) {
			usageData[col] = (Double)row.getValueAt(col);
		}
	}	
	
	public void setEffectiveUsageData(IRowData row) {
		for(int col=0; col < row.size(); col++) {
			effectiveUsageData[col] = (Double)row.getValueAt(col);
		}
	}
	
	public void setAccumulatedUsageValue(IRowData row) {
		this.accumulatedUsageValue = ((AccumulatedValue)row.getValueAt(1)).getValue();
	}
	
	public void setAccumulatedEffectiveUsageValue(IRowData row) {
		this.accumulatedEffectiveUsageValue = ((AccumulatedValue)row.getValueAt(1)).getValue();
	}	
		
	
	/**
	 * Accumulated productivity is real production per usage-hour over the metric's whole interval;
	 * accumulatedUsageValue must already be set or unboxing it throws NullPointerException.
	 */
	public void setAccumulatedProductivityValue(ProductionMetric metric) {
		accumulatedRealProduction = metric.getRealProductionValue();
		double usage = accumulatedUsageValue.doubleValue();
		// The duration is taken as milliseconds: 7,200,000 divided by 3,600,000 gives 2 hours.
		double hours = metric.getInterval().getDuration() / (60.0*60*1000);
		double productivity = accumulatedRealProduction.doubleValue()/(hours*usage);
		accumulatedProductivityValue = productivity;
	}

	
	private void initArrays(int size) {
		availData = new Double[size];
		usageData = new Double[size];
		
		productivityData = new Double[size];
		effectiveUsageData = new Double[size];
	}
	
	/**
	 * Only row 2 stores anything here; rows 0 and 1 are filled by setAvailData and setUsageData.
	 */
	public void setValueAt(int row, int col, ProductionMetric metric) {		
		switch(row) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				double realProduction = metric.getRealProductionValue();
				// usageData[col] must be set first, otherwise unboxing null throws
				// NullPointerException.
				double usage = usageData[col].doubleValue();
				double hours = metric.getInterval().getDuration() / (60.0*60*1000);
				
				// A zero duration or zero usage stores 0 instead of dividing by zero.
				if(hours == 0 || usage == 0) {
					productivityData[col]= new Double(0.0);
				}
				else {
					// For example, real production 500 over 2 hours with usage 50 gives 500 / (2 ×
					// 50) = 5.
					double productivity = realProduction/(hours*usage);
					productivityData[col] = productivity;
				}				
				
				break;
		}
	}


	public Object getValueAt(int row, int col) {
		
		switch(col) {
		case 0:
			switch (row) {
			case 0:
				return Utilities.getString("Disponibilidad_[%]");
			case 1:
				return Utilities.getString("Utilizacion_[%]");
			case 2:
				return Utilities.getString("Productividad")+" [" + units + "/h]";
			default:
				throw new RuntimeException("Fila inválida");
			}
		case 1: 			
			switch(row) {
				case 0:
					return this.accumulatedAvailValue;
				case 1:
					return this.accumulatedUsageValue;
				case 2:
					return this.accumulatedProductivityValue;
				default:
					throw new RuntimeException("Fila inválida");
			}
		default:
			col = col - COLUMN_SHIFT;  // ponemos la columna en un valor valido de los arreglos.
			switch (row) {
			case 0:
				return availData[col];
			case 1:
				return usageData[col];
			case 2:
				return productivityData[col];
			default:
				throw new RuntimeException("Fila inválida");
			}
		}
	}

	public int getColumnCount() {
		return columNames.length + COLUMN_SHIFT;
	}

	public int getRowCount() {
		return 3; // disponibilidad, utilizacion, productividad
	}

	public String getColumnName(int column) {		
		if(column == 0) {
			return Utilities.getString("Indicador");
		}
		
		if(column == 1) {
			return Utilities.getString("Acumulado") + units;
		}
		
		column = column - COLUMN_SHIFT;  // para poner la columna con un indice valido del arreglo columnas
		return columNames[column];
	}

	public Class getColumnClass(int col) {
		return Object.class;
	}

	public Double getAccumulatedAvailValue() {
		return this.accumulatedAvailValue;
	}
	
	public Double getAccumulatedProductivityValue() {
		return this.accumulatedProductivityValue;
	}
	
	public Double getAccumulatedUsageValue() {
		return this.accumulatedUsageValue;
	}
	public Double[] getAvailData() {
		return this.availData;
	}

	public String[] getColumNames() {
		return columNames;
	}

	/**
	 * Returns the stored array itself, so a caller's writes change the displayed productivity.
	 */
	public Double[] getProductivityData() {
		return productivityData;
	}
	
	public Double[] getUsageData() {
		return this.usageData;
	}
	
	public Double getAccumulatedRealProduction() { return accumulatedRealProduction; }

	public Double getAccumulatedEffectiveUsageValue() {
		return accumulatedEffectiveUsageValue;
	}

	public ATableLayer getProductivityLayer() {
		return new ProductivityLayer();
	}
	
}
