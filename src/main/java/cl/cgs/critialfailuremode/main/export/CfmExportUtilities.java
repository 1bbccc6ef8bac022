/*
 * Turns Swing table models into exportable tables and supplies the per-column cell managers that
 * decide how each column's values are formatted. getTable and getTableUnified build a header row
 * from the column names using a header-formatted string manager. They then add one row per model
 * row, pairing each cell with the manager at its column index and giving it a width through
 * setCellWidth. The getCellManager methods return arrays sized for particular tables, to be passed
 * in as colManagers.
 */
package cl.cgs.critialfailuremode.main.export;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.DateCellManager;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.IntegerCellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

import java.text.SimpleDateFormat;

import javax.swing.table.AbstractTableModel;

public class CfmExportUtilities {

	public static ExportableTable getTable(AbstractTableModel modelExport,
			ICellManager[] colManagers, String tableName) {
		ExportableRow rowHeader = new ExportableRow("");
		StringCellManager headerManager = new StringCellManager();
		headerManager.getFormatter().setHeader(true);

		for (int i = 0; i < modelExport.getColumnCount(); i++) {
			rowHeader.addExportableCell(new ExportableDataCell(modelExport
					.getColumnName(i), headerManager));
		}

		ExportableTable expTable = new ExportableTable(tableName);
		expTable.addExportableRow(rowHeader);

		expTable.addWidth("100%");

		int rowCount = modelExport.getRowCount();

		for (int row = 0; row < rowCount; row++) {
			ExportableRow dataRow = new ExportableRow("");
			

			for (int col = 0; col < modelExport.getColumnCount(); col++) {
				Object value = modelExport.getValueAt(row, col);
				// colManagers needs at least as many entries as the model has columns, since it is
				// indexed by column.
				ExportableDataCell cell = new ExportableDataCell(value,
						colManagers[col]);
				setCellWidth(cell, col);
				dataRow.addExportableCell(cell);
			}

			expTable.addExportableRow(dataRow);
		}

		return expTable;
	}
	
	public static ExportableTable getTableUnified(AbstractTableModel model1, AbstractTableModel model2,
			ICellManager[] colManagers, String tableName) {
		ExportableRow rowHeader = new ExportableRow("");
		StringCellManager headerManager = new StringCellManager();
		headerManager.getFormatter().setHeader(true);

		for (int i = 0; i < model1.getColumnCount(); i++) {
			rowHeader.addExportableCell(new ExportableDataCell(model1
					.getColumnName(i), headerManager));
		}
		
		for (int i = 0; i < model2.getColumnCount(); i++) {
			rowHeader.addExportableCell(new ExportableDataCell(model2
					.getColumnName(i), headerManager));
		}
		

		ExportableTable expTable = new ExportableTable(tableName);
		expTable.addExportableRow(rowHeader);

		expTable.addWidth("100%");

		// The two models sit side by side, and the taller one sets the row count while the shorter
		// one's cells become empty strings. For example, models with 3 and 5 rows give 5 rows,
		// with the last 2 blank on the first model's side.
		int rowCount = Math.max(model1.getRowCount(), model2.getRowCount());
		
		for(int row =0;row<rowCount;row++){
			ExportableRow dataRow = new ExportableRow("");
			
			int colLast=0;
			
			for (int col = 0; col < model1.getColumnCount(); col++) {
				Object value;
				
				if(row<model1.getRowCount()){
					value = model1.getValueAt(row, col);
				}else{
					value="";
				}
				
			
				ExportableDataCell cell = new ExportableDataCell(value, colManagers[col]);
				setCellWidth(cell, col);
				dataRow.addExportableCell(cell);
				colLast=col;
			}
			
			//se agregan las celdas para el modelo2
			for (int col = 0; col < model2.getColumnCount(); col++) {
				Object value;
				
				if(row<model2.getRowCount()){
					value = model2.getValueAt(row, col);
				}else{
					value="";
				}
			
				// The second model's column index restarts at 0, so its cells reuse the managers
				// and widths of the first columns in colManagers.
				ExportableDataCell cell = new ExportableDataCell(value, colManagers[col]);
				setCellWidth(cell, col);
				dataRow.addExportableCell(cell);	
			}
			
			expTable.addExportableRow(dataRow);
		}
			
		return expTable;
	}
	
	


	public static ICellManager[] getCellManagerForActionPlans() {
		// Passes null as the date formatter to the overload.
		return getCellManagerForActionPlans(null);
	}

	public static ICellManager[] getCellManagerForActionPlans(
			SimpleDateFormat formatterCustom) {
		// Twelve slots: columns 6 and 7 hold dates, columns 0 to 5, 8 and 9 hold strings, and
		// slots 10 and 11 are left null.
		ICellManager[] colManagers = new ICellManager[12];
		StringCellManager stringCellManager = new StringCellManager();
		colManagers[0] = stringCellManager;
		colManagers[1] = stringCellManager;
		colManagers[2] = stringCellManager;
		colManagers[3] = stringCellManager;
		colManagers[4] = stringCellManager;
		colManagers[5] = stringCellManager;
		DateCellManager dateCellManager = new DateCellManager(formatterCustom);
		colManagers[6] = dateCellManager;
		colManagers[7] = dateCellManager;
		colManagers[8] = stringCellManager;
		colManagers[9] = stringCellManager;
		return colManagers;
	}

	public static ICellManager[] getCellManagerForJackKnife() {
		ICellManager[] colManagers = new ICellManager[6];
		StringCellManager stringCellManager = new StringCellManager();
		colManagers[0] = stringCellManager;
		colManagers[1] = stringCellManager;
		colManagers[2] = stringCellManager;
		colManagers[3] = stringCellManager;
		colManagers[4] = stringCellManager;
		colManagers[5] = stringCellManager;
		return colManagers;
	}
	
	
	/**
	 * Seven string columns that all share one manager.
	 */
	public static ICellManager[] getCellManagerForRankingTable() {
		ICellManager[] colManagers = new ICellManager[7];
		StringCellManager stringCellManager = new StringCellManager();
		colManagers[0] = stringCellManager;
		colManagers[1] = stringCellManager;
		colManagers[2] = stringCellManager;
		colManagers[3] = stringCellManager;
		colManagers[4] = stringCellManager;
		colManagers[5] = stringCellManager;
		colManagers[6] = stringCellManager;
	
		return colManagers;
	}
	
	public static ICellManager[] getCellManagerForGldTable() {
		ICellManager[] colManagers = new ICellManager[6];
		StringCellManager stringCellManager = new StringCellManager();
		colManagers[0] = stringCellManager;
		colManagers[1] = stringCellManager;
		colManagers[2] = stringCellManager;
		colManagers[3] = stringCellManager;
		colManagers[4] = stringCellManager;
		colManagers[5] = stringCellManager;
	
		return colManagers;
	}

	public static ICellManager[] getCellManagerUnified() {
		ICellManager[] colManagers = new ICellManager[9];
		StringCellManager stringCellManager = new StringCellManager();
		colManagers[0] = stringCellManager;
		colManagers[1] = stringCellManager;
		colManagers[2] = stringCellManager;
		colManagers[3] = stringCellManager;
		colManagers[4] = stringCellManager;
		colManagers[5] = stringCellManager;
		colManagers[6] = stringCellManager;
		colManagers[7] = stringCellManager;
		colManagers[8] = stringCellManager;
		return colManagers;
		
	}
	
	/**
	 * The first column is a string, the second an integer, and the last two share one
	 * DoubleCellManager.
	 */
	public static ICellManager[] getCellManagerForVulnerability() {
		ICellManager[] colManagers = new ICellManager[4];
		
		StringCellManager stringCellManager = new StringCellManager();
		IntegerCellManager intCellManager=new IntegerCellManager();
		DoubleCellManager doubleCellManager=new DoubleCellManager(2, false);
		
		
		colManagers[0] = stringCellManager;
		colManagers[1] = intCellManager;
		colManagers[2] = doubleCellManager;
		colManagers[3] = doubleCellManager;
		return colManagers;
		
	}
	
	/**
	 * Widths go by column index: columns 0, 2 and 3 get "250", column 1 gets "150", and no width
	 * is set here for any other column.
	 */
	private static void setCellWidth(ExportableDataCell cell, int col) {
		if (col == 0 || col == 2 || col == 3) {
			cell.setCellWidth("250");
		}

		if (col == 1) {
			cell.setCellWidth("150");
		}

	}
}
