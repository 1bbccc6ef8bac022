package cl.cgs.rmes.exported;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.table.ARmesTableModel;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.cell.formatter.ADataCellFormatter;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.exception.RmesRuntimeException;

import java.awt.Color;
import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Clase utilizada para crear un objeto {@link ExportableTable} a partir de un modelo de tabla, el objeto que se cree 
 * tendrá como valores los valores presentes en el modelo.
 */
public final class ExportableTableCreator {
	/**
	 * Crea un objeto {@link ExportableTable} con los valores existente en modelo de tablas indicado.
	 * 
	 * @param reportName nombre identificador del reporte que incluirá la tabla exportable 
	 * @param tableModel modelo de tabla a partir del cual se creará el objeto {@link ExportableTable}
	 * @return nuevo objeto {@link ExportableTable} con los valores proporcionados por el modelo de tablas
	 *         indicado
	 */
	public static ExportableTable create(String reportName, ARmesTableModel tableModel){
		// The model serves as its own layer, so header and cell managers come from the same
		// ARmesTableModel.
		return ExportableTableCreator.create(reportName, tableModel, tableModel);
	}
	/**
	 * Crea un objeto {@link ExportableTable} con los valores existente en modelo de tablas indicado, utilizando
	 * los cell manager indicados por el table layer en la construcción del objeto {@link ExportableTable}.
	 * 
	 * @param reportName nombre identificador del reporte que incluirá la tabla exportable 
	 * @param tableModel modelo de tabla a partir del cual se creará el objeto {@link ExportableTable}
	 * @param layer layer que administra el formateo de las celdas de la tabla.
	 * @return nuevo objeto {@link ExportableTable} con los valores proporcionados por el modelo de tablas
	 *         indicado, con los formatos seteados en el layout
	 */
	public static ExportableTable create(String reportName, AbstractTableModel tableModel, ITableLayer layer){
		ExportableTable exportableTable = new ExportableTable(reportName);
		
		ExportableRow exportableHeader = new ExportableRow("Header");
		for(int i = 0; i < tableModel.getColumnCount(); i++){
			Object cellObject = tableModel.getColumnName(i);
			// One manager per header column; the layer must answer for every index up to
			// getColumnCount() - 1.
			ICellManager cellManager = layer.getHeaderManagerAt(i);
			exportableHeader.addExportableCell(new ExportableDataCell(cellObject, cellManager));
		}
		exportableTable.addExportableRow(exportableHeader);
		
		for(int i = 0; i < tableModel.getRowCount(); i++){
			ExportableRow exportableRow = new ExportableRow("");
			for(int j = 0; j < tableModel.getColumnCount(); j++){
				Object cellObject = tableModel.getValueAt(i, j);
				// The layer chooses a manager per cell, so formatting can vary by both row and
				// column.
				ICellManager cellManager  = layer.getCellManagerAt(i, j);				
				exportableRow.addExportableCell(new ExportableDataCell(cellObject, cellManager));
			}
			exportableTable.addExportableRow(exportableRow);
		}
		
		return exportableTable;
	}
	/**
	 * Crea un objeto {@link ExportableTable} con los valores existentes en el modelo de tablas indicado.
	 * Este método intenta determinar los colores de fondo y fuente de las celdas de la tabla si está disponible el 
	 * objeto jTable asociado al modelo (usualmente modelo por defecto de un componento jTable) pero si no puede hacerlo
	 * no se le asignan color y no puede utilizar esta herramienta al exportar a EXCEL.
	 * Al ser generada la tabla se ocuparan los valores que se obtienen al ocupar el metodo toString de los valore de las celdas.
	 * 
	 * @param report Nombre del archivo
	 * @param model Modelo con la informacion necesaria
	 * @return EXportable con toda la informacion de la tabla.
	 */
	public static ExportableTable create(String report, TableModel model){
		return create(report, model, null);
	}
	/**
	 * Crea un objeto {@link ExportableTable} con los valores existentes en el modelo de tablas indicado.
	 * Este método intenta determinar los colores de fondo y fuente de las celdas de la tabla si está disponible el 
	 * objeto jTable asociado al modelo (usualmente modelo por defecto de un componento jTable) pero si no puede hacerlo
	 * no se le asignan color y no puede utilizar esta herramienta al exportar a EXCEL.
	 * Al ser generada la tabla se ocuparan los valores que se obtienen al ocupar el metodo toString de los valore de las celdas.
	 * 
	 * @param report Nombre del reporte
	 * @param model modelo de da.tos
	 * @param table jTable asociado. Puede ser <b>null</b>
	 * @return EXportable con toda la informacion de la tabla.
	 */
	public static ExportableTable create(String report, TableModel model, JTable table){
		ExportableTable exportableTable = new ExportableTable(report);
		// Every data cell shares this one manager instance, so changing its formatter affects all
		// data cells.
		StringCellManager managerDefault = new StringCellManager();
		StringCellManager managerHeader = new StringCellManager();
		ExportableRow rowHeader = new ExportableRow("Header");
		for(int i=0; i<model.getColumnCount(); i++){
			Object cellObject = model.getColumnName(i);
			// Setting the header flag on each pass repeats the same change on the shared header
			// manager; the result is as if set once.
			managerHeader.getFormatter().setHeader(true);
			rowHeader.addExportableCell(new ExportableDataCell(cellObject, managerHeader));
		}
		exportableTable.addExportableRow(rowHeader);
		
		for(int row=0; row<model.getRowCount(); row++){
            ExportableRow er = new ExportableRow("");
            for (int col=0; col<model.getColumnCount(); col++){
                    Object cellObject = model.getValueAt(row, col);
                    ExportableDataCell cell = new ExportableDataCell(cellObject, managerDefault);
                    // Any failure while reading the renderer's colors is swallowed, so the cell is
                    // still added without color.
                    try{
                    	// With no JTable there is no renderer to ask, and cells keep the default
                    	// look.
                    	if(table != null){
                            cell.setCellColor(table, cellObject, false, false, row, col);
                    	}
                    }catch(Exception e){
                    	// No puede definir colores
                    }
                    er.addExportableCell(cell);
            }
            exportableTable.addExportableRow(er);
		}
		return exportableTable;
	}
	/**
	 * Crea un objeto {@link ExportableTable} con los valores existentes en el jTable indicado.
	 * Este método a pesar de usar el modelo de une table utiliza los renderes para determinar el fondo y la fuente
	 * de las celdas del modelo de la tabla, si no existe un {@link JTable} asociado el set de herramientas no está disponible 
	 * para usar junto con el objeto exportable creado (exportar a EXCEL).
	 * Al ser generada la tabla se preguntan a los rendereres asociados los valores que tienen y se reocupan en el exportable.
	 * Si no se propocionan columnas todas se incluyen, si es exclutixo se termina por no incluir el resto de las columnas
	 * y de ser el caso contrario se excluyen las columnas no indicadas.
	 *  
	 * @param name Nombre del exportable
	 * @param table JTable asociado al modelo 
	 * @return EXportable con toda la informacion de la tabla.
	 */
	public static ExportableTable create(String name, JTable table){
		// An empty array with exclusive true keeps every column.
		return create(name, table, new int[0], true);
	}
	/**
	 * Crea un objeto {@link ExportableTable} con los valores existentes en el jTable indicado.
	 * Este método a pesar de usar el modelo de une table utiliza los renderes para determinar el fondo y la fuente
	 * de las celdas del modelo de la tabla, si no existe un {@link JTable} asociado el set de herramientas no está disponible 
	 * para usar junto con el objeto exportable creado (exportar a EXCEL).
	 * Al ser generada la tabla se preguntan a los rendereres asociados los valores que tienen y se reocupan en el exportable.
	 * Si no se propocionan columnas todas se incluyen, si es exclutixo se termina por no incluir el resto de las columnas
	 * y de ser el caso contrario se excluyen las columnas no indicadas.
	 *  
	 * @param tableName Nombre del exportable
	 * @param table JTable asociado al modelo 
	 * @param colsToExcludeInclude Columnas a tratar segun sea exclusivo o no
	 * @param exclusive Tratamiento de las columnas
	 * @return EXportable con toda la informacion de la tabla.
	 */
	public static ExportableTable create(String tableName, JTable table, int[] colsToExcludeInclude, boolean exclusive){
		ExportableTable et = new ExportableTable(tableName);
		int m = table.getColumnCount();
		// In exclusive mode the set starts with all columns and the given indexes are removed;
		// otherwise only the given indexes are kept. For 4 columns and {1}, exclusive exports
		// {0,2,3} and inclusive exports {1}.
		Set<Integer> colsToExport = new HashSet<Integer>();
		if(exclusive){
			for(int i=0; i<m; i++){
				colsToExport.add(i);
			}
			for(int j=0; j<colsToExcludeInclude.length; j++){
				// Indexes outside the column range are ignored by remove, so they change nothing.
				colsToExport.remove(colsToExcludeInclude[j]);
			}
		}else{
			for(int j=0; j<colsToExcludeInclude.length; j++){
				colsToExport.add(colsToExcludeInclude[j]);
			}
		}
		// The model type is checked only after the column set is built; a model of another type
		// fails before any row is added.
		if(!(table.getModel()instanceof AbstractTableModel))throw new RmesRuntimeException("El modelo de la table debe ser de tipo 'AbstractTableModel'");
		AbstractTableModel model = (AbstractTableModel) table.getModel();
		StringCellManager strManagerHeader = new StringCellManager();
		strManagerHeader.getFormatter().setHeader(true);
		ExportableRow rowHeader = new ExportableRow("Header");
		for(int i=0; i<table.getColumnCount(); i++){
			if(colsToExport.contains(i)){
				// Header text comes from the JTable, not the model, so a column renamed in the
				// view is exported with its view name.
				String colName = table.getColumnName(i);
				rowHeader.addExportableCell(new ExportableDataCell(colName, strManagerHeader));
			}
		}
		et.addExportableRow(rowHeader);
		
		StringCellManager strManagerData = new StringCellManager();
		for(int i=0; i<table.getRowCount(); i++){
            ExportableRow er = new ExportableRow("");
            for (int j=0; j<table.getColumnCount(); j++){
            	if(colsToExport.contains(j)){
                    // Row i and column j are used as view indexes on the JTable, both for the
                    // value and for the column class.
                    Object cellObject = table.getValueAt(i, j);
                    // A Color value keeps the Color object itself as the cell value instead of
                    // rendered text.
                    if(cellObject instanceof Color){
                    	ExportableDataCell edc = new ExportableDataCell("", strManagerData);
                    	edc.setValue(cellObject);
                    	er.addExportableCell(edc);
                    }else{
                        // Only the default renderer for the column class is asked; a renderer set
                        // directly on a column is not used.
                        TableCellRenderer tcr = table.getDefaultRenderer(table.getColumnClass(j));
                        Component c = tcr.getTableCellRendererComponent(table, cellObject, false, false, i, j);
                        if(c instanceof JLabel){
                            JLabel label = (JLabel) c;
                            ExportableDataCell edc = new ExportableDataCell(label.getText(), strManagerData);
                            er.addExportableCell(edc);
                        }else if(c instanceof JCheckBox){
                        	JCheckBox check = (JCheckBox) c;
                            // A checkbox renderer is exported as the localized Yes/No text.
                            ExportableDataCell edc = new ExportableDataCell(check.isSelected()?Keys.Si:Keys.No, strManagerData);
                            er.addExportableCell(edc);
                        }else{
                            JLabel label = (JLabel) c;
                            ExportableDataCell edc = new ExportableDataCell(label.getText(), strManagerData);
                            er.addExportableCell(edc);
                        }
                    }
            	}
            }
            et.addExportableRow(er);
		}
		return et;
	}
	/**
	 * Crea un objeto {@link ExportableTable} con la fila de encabezado del modelo de tablas indicado.
	 * Los formatos de celda recibidos no se utilizan.
	 * 
	 * @param reportName nombre identificador del reporte que incluirá la tabla exportable 
	 * @param tableModel modelo de tabla a partir del cual se creará el objeto {@link ExportableTable}
	 * @param cellFormatters formatos de las celdas
	 * @return  nuevo objeto {@link ExportableTable} con los nombres de columna del modelo de tablas indicado
	 */
	public static ExportableTable create(String reportName, AbstractTableModel tableModel, ADataCellFormatter ... cellFormatters){
		ExportableTable exportableTable = new ExportableTable(reportName);
		StringCellManager headerManager = new StringCellManager();
		ExportableRow exportableHeader = new ExportableRow("Header");
		for(int i = 0; i < tableModel.getColumnCount(); i++){
			Object cellObject = tableModel.getColumnName(i);
			exportableHeader.addExportableCell(new ExportableDataCell(cellObject, headerManager));
		}
		exportableTable.addExportableRow(exportableHeader);
		
		return exportableTable;
	}
}
