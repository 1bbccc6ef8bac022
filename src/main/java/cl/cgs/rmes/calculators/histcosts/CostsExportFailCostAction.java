/*
 * Exports the opportunity-cost table to an Excel or HTML file picked by the user. The dialog flow
 * matches the other export actions: it stops with a warning when there is no calculation result,
 * remembers the chosen folder and builds the file from the selected filter's extension. It shows a
 * wait cursor on the enclosing window while the export runs. The report takes its dates from the
 * report context's selected interval. Its table is built from the JTable's model through
 * TableLayer, which chooses a cell manager for each column.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.calculators.histcosts.views.failcost.CostsReportFailCostView;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.manager.StringCellManager;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class CostsExportFailCostAction extends SimpleAction
{
	private final CostsReportFailCostView parentComponent;
	private final CostsContext context;
	private final JTable table;


	public CostsExportFailCostAction(CostsReportFailCostView parentComponent, CostsContext context, JTable table)
	{
		super(Keys.get("Exportar"));
		this.parentComponent = parentComponent;
		this.table = table;
		this.context = context;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only the calculate context is checked here, while createExportableReport reads the
		// report context's interval.
		if( context.getCalculateContext() == null )
		{
			Utilities.showWarn(null, Keys.get("Sin_datos"));
			return;
		}

		JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.addChoosableFileFilter(FileFilterFactory.getHtmlFilter());
		fc.setFileFilter(FileFilterFactory.getExcelFilter());
		fc.setAcceptAllFileFilterUsed(false);

		if( fc.showSaveDialog(parentComponent) == JFileChooser.APPROVE_OPTION )
		{
			File file = fc.getSelectedFile();
			MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
			// The folder is stored before the export, so it is kept even when the export fails.
			Configuration.getInstance().setLastFolder(file.getParent());
			File efile = Utilities.getExportableFile(file, filter.getExtension());
			// The cursor is reset in the finally block, so the window leaves the wait state after
			// success, after an ExporterException and also after any unchecked exception.
			Window window = UtilitiesGUI.findWindow(parentComponent);
			window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			try
			{
				ExportableReport report = createExportableReport();
				IExporter exporter = ExporterFactory.create(filter, report, efile);
				exporter.export(efile);
				Utilities.showInfo(parentComponent, Keys.Archivo_exportado_correctamente);
			}
			catch( ExporterException ex )
			{
				// The stack trace goes to standard error and the user sees only the exception's
				// own user message.
				ex.printStackTrace();
				Utilities.showWarn(parentComponent, ex.getUserMsg());
			}
			finally
			{
				window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}


	private ExportableReport createExportableReport()
	{
		// The report name, title and subtitle all use the same opportunity-cost text key.
		ExportableReport report = new ExportableReport(Keys.get("Costo_de_Oportunidad"));

		IInterval interval = context.getReportContext().getSelectedReportInterval();
		report.setDateFrom(interval.getFromAsDate());
		report.setDateTo(interval.getToAsDate());

		report.setTitle(Keys.get("Costo_de_Oportunidad"));
		report.setSubtitle(Keys.get("Costo_de_Oportunidad"));


		// The cast requires the table's model to extend AbstractTableModel; any other model throws
		// ClassCastException here.
		AbstractTableModel modelAux = (AbstractTableModel) table.getModel();
		ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
		// The model is exported together with a TableLayer, which decides how each column's cells
		// are handled.
		IExportableObject expTable = creator.create(Keys.Datos, modelAux, new TableLayer());
		report.addExportableObject(expTable);

		return report;
	}

	/**
	 * Picks a cell manager by column index alone, ignoring the row: column 0 uses the string
	 * manager, column 1 uses DoubleCellManager(2, false) and column 2 uses DoubleCellManager(2,
	 * true, true). Any other column falls back to the cellManager inherited from ATableLayer. Each
	 * instance of this class holds its own three managers and reuses them for every cell.
	 */
	private class TableLayer extends ATableLayer
	{
		protected StringCellManager strManager = new StringCellManager();
		protected DoubleCellManager ddlManager = new DoubleCellManager(2, false);
		protected DoubleCellManager ddlManagerPert = new DoubleCellManager(2, true, true);


		@Override
		public ICellManager getCellManagerAt(int rowIndex, int columnIndex)
		{
			switch( columnIndex )
			{
				case 0:
					return strManager;

				case 1:
					return ddlManager;

				case 2:
					return ddlManagerPert;

				default:
					return cellManager;
			}
		}
	}

}
