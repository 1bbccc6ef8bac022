/*
 * Holds the production table for Swing. Column 0 gives each row's label, column 1 its accumulated
 * value, and every later column one interval's value, read from parallel Double arrays at index
 * column minus COLUMN_SHIFT. The constructor sizes the arrays through initArrays. setValueAt then
 * fills the four production rows, setAvailData and setUsageData fill availability and usage, and
 * the goal setters fill the goal rows. The goal rows exist only once setGoalsAvail or
 * setGoalsUsage has stored a Goal, so that call must come before the goal arrays are filled or
 * shown.
 */
package cl.cgs.production.ui.model;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.goals.Goal;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.chart.AccumulatedValue;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo para la tabla de produccion.
 * 
 */
public class ProductionTableModel extends AbstractTableModel {
	private static transient PluginLogger log = PluginServices
			.getLogger(ProductionTableModel.class);

	protected String[] columNames;

	/**
	 * Static and shared by every instance; with 2, table column 5 reads array index 3 in both
	 * getValueAt and getColumnName.
	 */
	public static int COLUMN_SHIFT = 2; // primer 2 columnas son columna con nombre de
								// indicador y la columna de acumulado.
	protected Double[] metaProductionData;
	protected Double[] realProductionData;
	protected Double[] planDifferenceData;
	protected Double[] percentageData;

	/**
	 * Shown in column 1 for rows 0 to 3 and copied together from one metric by
	 * setAccumulatedValue.
	 */
	protected Double accumulatedMetaProductionValue;
	protected Double accumulatedRealProductionValue;
	protected Double accumulatedPlanDifferenceValue;
	protected Double accumulatedPercentageValue;

	protected Double[] availData;
	protected Double[] usageData;
	
	protected Double[] goalsAvailData;
	protected Double[] goalsUsageData;
	
	protected Double accumulatedAvailValue;
	protected Double accumulatedUsageValue;

	protected String units;
	protected String unitSymbol;

	private Goal goalsAvail;
	private Goal goalsUsage;
	
	public ProductionTableModel(int size, String[] columnNames) {
		
		// size must be at least columnNames.length, because each of those data columns reads one
		// array index.
		initArrays(size);
		setColumnNames(columnNames);
		
		unitSymbol = Configuration.getInstance().getConfigurationGeneral().getProductionUnit();
		
		// Wraps the symbol in brackets, so t gives "[t]"; row labels and the accumulated header
		// use it.
		units = "[" + unitSymbol + "]";
	}

	/**
	 * Rereads the unit from the general configuration and rebuilds the bracketed units; labels
	 * show it on their next getValueAt or getColumnName call.
	 */
	public void setUnitSymbol(Chain chain) {
		unitSymbol = Configuration.getInstance().getConfigurationGeneral().getProductionUnit();
		units = "[" + unitSymbol + "]";
	}
	
	/**
	 * Reads the unit from Configuration directly rather than from its general section, then
	 * rebuilds the bracketed units.
	 */
	public void setUnitSymbol() {		
		unitSymbol = Configuration.getInstance().getProductionUnit();
		units = "[" + unitSymbol + "]";
	}

	public String getUnitSymbol() {
		return unitSymbol;
	}
	
	public String getUnits() {
		return units;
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

	public void setAccumulatedValue(ProductionMetric metric) {
		accumulatedMetaProductionValue = metric.getMetaProductionValue();
		accumulatedRealProductionValue = metric.getRealProductionValue();
		accumulatedPlanDifferenceValue = metric.getProductionPlanDifference();
		accumulatedPercentageValue = metric
				.getProductionAccomplishmentPercentage();
	}

	/**
	 * Copies row value col into availData[col] for each column of the row. Each value must be a
	 * Double or null, and the row may not be longer than the size given to initArrays.
	 */
	public void setAvailData(IRowData row) {
		for (int col = 0; col < row.size(); col++) {
			availData[col] = (Double) row.getValueAt(col);
		}
	}

	/**
	 * Column 1 of the row must hold an AccumulatedValue, as TendencyRow does; only its number is
	 * kept.
	 */
	public void setAccumulatedAvailValue(IRowData row) {
		accumulatedAvailValue = ((AccumulatedValue) row
				.getValueAt(1)).getValue();
	}

	public void setUsageData(IRowData row) {
		for (int col = 0; col < row.size(); col++) {
			usageData[col] = (Double) row.getValueAt(col);
		}
	}
	
	public void setGoalsAvailData(IIntervalCutter intervalCutter) {
		// Does nothing unless an availability goal is set, so the row keeps earlier values or its
		// zero fallback.
		if(hasGoals() && goalsAvail != null) {
			
			List<IInterval> listIntervals = intervalCutter.getIntervalList();
			
			// Column col takes the goal for the col-th interval, so the cutter may give no more
			// intervals than the array size.
			for (int col = 0; col < listIntervals.size(); col++) {
				IInterval intrval = listIntervals.get(col);
				double value = goalsAvail.getGoalValue(intrval);
				goalsAvailData[col] = value;
			}
			
		}
	}
	
	public void setGoalsUsageData(IIntervalCutter intervalCutter) {
		if(hasGoals() && goalsUsage != null) {
			
			List<IInterval> listIntervals = intervalCutter.getIntervalList();
			
			for (int col = 0; col < listIntervals.size(); col++) {
				IInterval intrval = listIntervals.get(col);
				double value = goalsUsage.getGoalValue(intrval);
				goalsUsageData[col] = value;				
			}
			
		}
	}	

	public void setAccumulatedUsageValue(IRowData row) {
		accumulatedUsageValue = ((AccumulatedValue) row
				.getValueAt(1)).getValue();
	}

	public Goal getGoalsAvail() {
		return goalsAvail;
	}

	public void setGoalsAvail(Goal goalsAvail) {
		this.goalsAvail = goalsAvail;
	}

	public Goal getGoalsUsage() {
		return goalsUsage;
	}

	public void setGoalsUsage(Goal goalsUsage) {
		this.goalsUsage = goalsUsage;
	}

	/**
	 * Replaces all eight arrays with fresh ones of null entries, discarding stored interval
	 * values; accumulated values and goals are kept.
	 */
	public final void initArrays(int size) {

		metaProductionData             = new Double[size];
		realProductionData             = new Double[size];
		planDifferenceData             = new Double[size];
		percentageData                 = new Double[size];
		
		availData                      = new Double[size];
		usageData                      = new Double[size];
		
		goalsAvailData                 = new Double[size];
		goalsUsageData                 = new Double[size];

	}
	
	/**
	 * Stores one metric field in the row's array: 0 target, 1 real, 2 plan difference, 3
	 * accomplishment percentage; other rows are ignored. col is an array index, not a table
	 * column.
	 */
	public void setValueAt(int row, int col, ProductionMetric metric) {
		
		switch (row) {

		case 0:
			metaProductionData[col] = metric.getMetaProductionValue();
			break;
		case 1:
			realProductionData[col] = metric.getRealProductionValue();
			break;
		case 2:
			double productionMetricDiference = metric
					.getProductionPlanDifference();
			
			planDifferenceData[col] = productionMetricDiference;
			break;
		case 3:
			percentageData[col] = metric.getProductionAccomplishmentPercentage();
			break;
		}

	}

	public Object getValueAt(int row, int col) {
		switch (col) {
		case 0:
			switch (row) {
				case 0:
					// Production rows add the bracketed unit after a space, the percentage row has
					// none, and rows 4 and 5 use [%].
					return Utilities.getString("Produccion_meta")+ " " + units;
				case 1:
					return Utilities.getString("Produccion_real")+ " " + units;
				case 2:
					return Utilities.getString("Diferencia_al_plan")+ " " + units;
				case 3:
					return Utilities.getString("%_de_cumplimiento");
				case 4:
					return Utilities.getString("Disponibilidad")+" [%]";
				case 5:
					return Utilities.getString("Utilizacion")+" [%]";
				case 6:
					return Utilities.getString("Metas_de_Disponibilidad");
				case 7:
					return Utilities.getString("Metas_de_Utilizacion");
				default:
					throw new RuntimeException("Fila invalida");
			}
		case 1:
			switch (row) {
				case 0:
					return accumulatedMetaProductionValue;
				case 1:
					return accumulatedRealProductionValue;
				case 2:
					return accumulatedPlanDifferenceValue;
				case 3:
					return accumulatedPercentageValue;
				case 4:
					return accumulatedAvailValue;
				case 5:
					return accumulatedUsageValue;
				// Goal rows have no accumulated figure, so this cell stays empty.
				case 6:
					return null;
				case 7:
					return null;
				default:
					throw new RuntimeException("Fila inválida");
			}
		default:
			col = col - COLUMN_SHIFT;
			switch (row) {
				case 0:
					return metaProductionData[col];
				case 1:
					return realProductionData[col];
				case 2:
					return planDifferenceData[col];
				case 3:
					return percentageData[col];
				case 4:
					return availData[col];
				case 5:
					return usageData[col];
				case 6:
					// An unset goal entry shows as 0 rather than empty.
					return goalsAvailData[col] == null ? new Double(0) : goalsAvailData[col];
				case 7:
					return goalsUsageData[col] == null ? new Double(0) : goalsUsageData[col];
				default:
					throw new RuntimeException("Fila inválida");
			}
		}
	}

	public int getColumnCount() {
		return columNames.length + COLUMN_SHIFT;
	}

	/**
	 * Rows 6 and 7 hold the goals and are counted only while hasGoals is true; otherwise rows 0 to
	 * 5 show.
	 */
	public int getRowCount() {
		if(hasGoals())
			return 8;
		else
			return 6;
	}
	
	public boolean hasGoals() {
		return (goalsAvail != null || goalsUsage != null);
	}

	public String getColumnName(int column) {
		if (column == 0) {
			return Utilities.getString("Indicador");
		}
		if (column == 1) {
			// The bracketed unit follows the translated text with no space between them.
			return Utilities.getString("Acumulado") + units;
		}
		column = column - COLUMN_SHIFT;
		return columNames[column];
	}

	public Class getColumnClass(int col) {
		return Object.class;
	}

	public ATableLayer getProductionLayer() {
		return new ProductionLayer();
	}

	/**
	 * Returns the stored array itself, so a caller's writes change what the table shows.
	 */
	public Double[] getGoalsAvailData() {
		return goalsAvailData;
	}

	public Double[] getGoalsUsageData() {
		return goalsUsageData;
	}	

}
