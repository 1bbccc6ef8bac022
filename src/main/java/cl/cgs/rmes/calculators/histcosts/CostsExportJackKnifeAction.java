/*
 * Exports the jack knife plots to an Excel or HTML file picked by the user. The dialog flow
 * matches the other export actions: it warns when there is no calculation result, remembers the
 * chosen folder, builds the file from the selected filter's extension and exports through
 * ExporterFactory. createExportableReport sets the header fields from the plot Pareto context's
 * interval. It then walks from panelJk to its container panel and lets the subsystem, mode and
 * type plot panels each fill the same report in that order. Only the calculate context is checked
 * before this, so the plot Pareto context must already hold an interval.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.calculators.histcosts.plot.jk.CostsJkContainerPanel;
import cl.cgs.rmes.calculators.histcosts.plot.jk.CostsJkPanel;
import cl.cgs.rmes.calculators.histcosts.plot.jk.CostsJkPlotPanel;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.FileFilterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class CostsExportJackKnifeAction extends SimpleAction
{

	private CostsJkPanel panelJk;
	private CostsContext context;


	public CostsExportJackKnifeAction(CostsJkPanel panelJk, CostsContext context)
	{
		super(Keys.Exportar);
		this.panelJk = panelJk;
		this.context = context;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		if( context.getCalculateContext() == null )
		{
			Utilities.showWarn(null, Keys.get("Sin_datos"));
			return;
		}

		JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
		fc.addChoosableFileFilter(FileFilterFactory.getHtmlFilter());
		fc.setFileFilter(FileFilterFactory.getExcelFilter());
		// Excel is preselected, and turning off the accept-all filter leaves only the two
		// MesFileFilter choices for the cast below.
		fc.setAcceptAllFileFilterUsed(false);

		if( fc.showSaveDialog(panelJk) == JFileChooser.APPROVE_OPTION )
		{
			File file = fc.getSelectedFile();
			Configuration.getInstance().setLastFolder(file.getParent());
			MesFileFilter filter = (MesFileFilter) fc.getFileFilter();
			File eFile = Utilities.getExportableFile(file, filter.getExtension());

			try
			{
				ExportableReport report = createExportableReport();
				IExporter exporter = ExporterFactory.create(filter, report, eFile);
				exporter.export(eFile);
				Utilities.showInfo(panelJk, Keys.Archivo_exportado_correctamente);
			}
			catch( ExporterException ex )
			{
				Utilities.showWarn(panelJk, ex.getUserMsg());
			}
		}
	}


	private ExportableReport createExportableReport()
	{
		ExportableReport report = new ExportableReport();
		// The dates come from the plot Pareto context, not from the calculate context that
		// actionPerformed checked.
		IInterval interval = context.getPlotParetoContext().getInterval();
		report.setDateFrom(interval.getFromAsDate());
		report.setDateTo(interval.getToAsDate());
		report.setTitle(Keys.Jack_Knife);
		// The subtitle is set to an empty string rather than to a key.
		report.setSubtitle("");
		report.setHeader(Keys.Jack_Knife);

		CostsJkContainerPanel panelJkArea = panelJk.getPanelJkArea();
		CostsJkPlotPanel panelJkPlotSubsystem = panelJkArea.getPanelSubsystem().getJkPlotPanel();
		CostsJkPlotPanel panelJkPlotMode = panelJkArea.getPanelMode().getJkPlotPanel();
		CostsJkPlotPanel panelJkPlotType = panelJkArea.getPanelType().getJkPlotPanel();

		// All three panels write into the one report in turn (subsystem, then mode, then type), so
		// the export holds the contents of all three jack knife plots.
		panelJkPlotSubsystem.fillReport(report);
		panelJkPlotMode.fillReport(report);
		panelJkPlotType.fillReport(report);

		return report;
	}
}
