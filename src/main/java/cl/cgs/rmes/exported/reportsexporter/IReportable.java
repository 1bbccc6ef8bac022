/*
 * Contract for objects that can build an ExportableReport of their own content.
 */
package cl.cgs.rmes.exported.reportsexporter;

public interface IReportable {

	public ExportableReport getExportableReport();

}
