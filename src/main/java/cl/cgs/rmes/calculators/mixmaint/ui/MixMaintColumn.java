package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.plugins.calculator.PluginIndicator;

/**
 * Descripcion de una columna de la tabla del mix de mantenimiento.
 * 
 */
public class MixMaintColumn {
	
	/**
	 * Indicator whose value the column shows for each subsystem row.
	 */
	PluginIndicator ind;
	String colName;
	/**
	 * Value class reported to the table for this column.
	 */
	Class clase;
	
	public MixMaintColumn(PluginIndicator ind, String colName, Class clase){
		this.colName = colName;
		this.ind=ind;
		this.clase = clase;
	}
	
		
	String getColumnName(){
		return colName;
	}
	
	Class getColumnClass(){
		return clase;
	}
	
	PluginIndicator getColumnIndicator(){
		return ind;
	}
	
	
}
