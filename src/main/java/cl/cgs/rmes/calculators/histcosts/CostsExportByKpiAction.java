/*
 * Exports the costs-by-KPI table to an Excel or HTML file picked by the user. actionPerformed
 * warns and stops when the context holds no calculation result. Otherwise it opens a save dialog
 * in the last used folder and stores the chosen folder back into Configuration. It then builds the
 * target file from the selected filter's extension, builds a report and passes both to the
 * exporter that ExporterFactory picks for that filter. createExportableReport reads its date range
 * from the calculate context, so it may only run after that null check.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.calculators.histcosts.views.bykpis.CostsReportByKpiColumns;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTable;

public class CostsExportByKpiAction extends SimpleAction
{
	private final CostsContext context;

	private final Component parentComponent;
	private final JTable table;


	public CostsExportByKpiAction(Component parent, CostsContext context, JTable table)
	{
		super(Keys.get("Exportar"));
		this.context = context;
		this.table = table;
		this.parentComponent = parent;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		// This check guards createExportableReport, which dereferences getCalculateContext() for
		// the report's date range.
		if( context.getCalculateContext() == null )
		{
			Utilities.showWarn(null, Keys.get("Sin_datos"));
			return;
		}

		JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.addChoosableFileFilter(FileFilterFactory.getHtmlFilter());
		fc.setFileFilter(FileFilterFactory.getExcelFilter());
		// With the accept-all filter off, only the HTML and Excel filters can be chosen, which the
		// cast to MesFileFilter below relies on.
		fc.setAcceptAllFileFilterUsed(false);

		if( fc.showSaveDialog(parentComponent) == JFileChooser.APPROVE_OPTION )
		{
			File file = fc.getSelectedFile();
			// The folder is remembered before the export runs, so the next dialog opens there even
			// if this export fails.
			Configuration.getInstance().setLastFolder(file.getParent());
			MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
			// The file is derived from the chosen filter's extension, so the exporter and the file
			// type match the selected format.
			File eFile = Utilities.getExportableFile(file, filter.getExtension());

			try
			{
				ExportableReport report = createExportableReport();
				IExporter exporter = ExporterFactory.create(filter, report, eFile);
				exporter.export(eFile);
				Utilities.showInfo(parentComponent, Keys.Archivo_exportado_correctamente);
			}
			catch( ExporterException ex )
			{
				Utilities.showWarn(parentComponent, ex.getUserMsg());
			}
		}
	}


	private ExportableReport createExportableReport()
	{
		CostsReportByKpiColumns creator = new CostsReportByKpiColumns(context);
		creator.createColumns();

		ExportableReport report = new ExportableReport();
		report.setDateFrom(context.getCalculateContext().getFullInterval().getFromAsDate());
		report.setDateTo(context.getCalculateContext().getFullInterval().getToAsDate());
		report.setTitle(Keys.Costos);
		report.setSubtitle(Keys.Costos);
		report.setHeader(Keys.Costos);
		// The JTable is handed over as it is, under the data key, as the report's only exportable
		// object.
		report.addExportableObject(ExportableTableCreator.create(Keys.Datos, table));

		return report;
	}
}
