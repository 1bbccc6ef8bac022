/*
 * Shows a list of imported action plan rows as a six-column table: plan name, entry, start and end
 * dates, open or closed status, and the equipment nick. Each cell is read from the row's plan or
 * nick on demand, and getRow gives back the selected pair.
 */
package cl.cgs.critialfailuremode.main.table.models;

import cl.cgs.critialfailuremode.main.actionplan.CriticalFailureActionPlan;
import cl.cgs.critialfailuremode.main.enums.CriticalFailureEnumStatus;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CfmApListImportModel extends AbstractTableModel {
	
	/**
	 * The list passed in is stored as is, so outside changes to it show up in the table after the
	 * next refresh.
	 */
	List<CfmApImportRow> listRows;
	private final int COL_NAME = 0;
	private final int COL_FECHA_INGRESO = 1;
	private final int COL_FECHA_INICIO = 2;
	private final int COL_FECHA_TERMINO = 3;
	private final int COL_ESTADO = 4;
	private final int COL_EQUIPO = 5;
	
	public CfmApListImportModel(List<CfmApImportRow> rows){
		this.listRows = rows;
	}
	
	public String getColumnName(int index) {
		switch(index){
			case COL_NAME: return Keys.Nombre;
			case COL_FECHA_INGRESO : return Utilities.getString("Fecha_de_Ingreso");
			case COL_FECHA_INICIO : return Utilities.getString("Fecha_de_Inicio");
			case COL_FECHA_TERMINO: return Utilities.getString("Fecha_de_Termino");
			case COL_ESTADO: return Utilities.getString("Estado");
			case COL_EQUIPO: return Keys.Codigo_Equipo;
			// Any index outside 0 to 5 throws, as getValueAt does for unknown columns.
			default:throw new RuntimeException("Error de indice");
		}
	}

	@Override
	public int getRowCount() {
		return listRows.size();
	}

	@Override
	public int getColumnCount() {
		return 6;
	}
	
	/**
	 * Preferred widths: 300 for the name column and 50 for every other column.
	 */
	public int getColumnWidth(int col){
		switch(col){
			case COL_NAME: return 300;
			case COL_ESTADO: return 50;
			default: return 50;
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		CfmApImportRow row = listRows.get(rowIndex);
		CriticalFailureActionPlan plan = row.getActionPlan();
		switch(columnIndex){
			case COL_NAME: return plan.getName();
			// Dates go through the shared DateFormatRmes instance, so every date column uses one
			// format.
			case COL_FECHA_INGRESO: return DateFormatRmes.getInstance().formatOnlyDateFormatB(plan.getDateEntry());
			case COL_FECHA_INICIO	: return DateFormatRmes.getInstance().formatOnlyDateFormatB(plan.getDateInit());
			case COL_FECHA_TERMINO	: return DateFormatRmes.getInstance().formatOnlyDateFormatB(plan.getDateEnd());
			// Shows "Abierto" when the plan is open and "Cerrado" when it is closed, using the
			// status enum's names.
			case COL_ESTADO: return statusToString(plan.isOpen());
			case COL_EQUIPO: return row.getSsNick();
			default: throw new RuntimeException("Columna "+ columnIndex +" desconocida");
		}
	}
	
	private String statusToString(boolean status){
		if (status)
			return CriticalFailureEnumStatus.Abierto.getName();
		else
			return CriticalFailureEnumStatus.Cerrado.getName();
	}
	
	
	/**
	 * Index is a model row, so a sorted view must convert the view index first.
	 */
	public CfmApImportRow getRow(int row){
		return listRows.get(row);
	}
}
