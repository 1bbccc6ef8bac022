package cl.cgs.rmes.utilities;

import cl.cgs.rmes.exported.reportsexporter.objects.ExportableDataCell;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;

/**
 * The responsibility for the objects belonging to this class is to 
 * build elements of exportable reports.
 *  
 * 
 * */

public class UtilitiesExport {
	
	/**
	 * Get title to be exported.
	 * @param title : String with the title
	 * @return
	 */
	public static ExportableTable getExportableTitle(final String title) {
		
		// The title text is only the table's name. The single bold cell is built empty, and the
		// table spans the full width without a bar.
		boolean isBold = true;
		ExportableTable exportableTitle = new ExportableTable(title);
		
		StringCellManager cellManager = new StringCellManager();
		cellManager.setBold(isBold);
		ExportableDataCell cellTitle = new ExportableDataCell("", cellManager);
		
		ExportableRow exportableRowTitle = new ExportableRow("");
		exportableRowTitle.addExportableCell(cellTitle);
		exportableTitle.addExportableRow(exportableRowTitle);
		exportableTitle.addWidth("100%");
		exportableTitle.setUseBar(false);
		return exportableTitle;
	}

}
