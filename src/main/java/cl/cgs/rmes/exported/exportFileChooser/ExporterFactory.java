/*
 * Picks an IExporter for a file filter chosen in a save dialog, testing the filter's class with
 * instanceof so any instance of a filter type matches. One overload handles a single report and,
 * for csv and html, chains an XML exporter into an XSL exporter. The other overload handles a list
 * of reports, where only Excel is supported. Filters of any other type, such as budget or opm,
 * fall through to a null result, so callers must check for it.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.PDFExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.XMLExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.XSLExporter;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.io.File;
import java.util.List;

/**
 * Depende de la implementacion a utilizar para el archivo resultado de la
 * exportacion
 * 
 */
public class ExporterFactory {

    private static final transient PluginLogger logger = PluginServices.getLogger(ExporterFactory.class);

    /**
     * The filter's extension goes to the exporters that take one; the Excel exporter gets no
     * target file, and the PDF exporter receives only the report.
     */
    public static IExporter create(MesFileFilter fileFilter, ExportableReport report, File file) throws ExporterException {
        if (fileFilter instanceof CsvFileFilter) {
            XMLExporter xmlExporter = new XMLExporter(report, file, fileFilter.getExtension());
            return new XSLExporter(xmlExporter, file, fileFilter.getExtension());
        } else if (fileFilter instanceof ExcelFileFilter) {
            return new ExcelExporter(report, fileFilter.getExtension());
        } else if (fileFilter instanceof HtmlFileFilter) {
            XMLExporter xmlExporter = new XMLExporter(report, file, fileFilter.getExtension());
            return new XSLExporter(xmlExporter, file, fileFilter.getExtension());
        } else if (fileFilter instanceof XmlFileFilter) {
            return new XMLExporter(report, file, fileFilter.getExtension());
        }
        else if(fileFilter instanceof PdfFileFilter)
        {
            return new PDFExporter(report);
        }
        return null;
    }

    /**
     * Delegates to the next overload with useLogo set to false.
     */
    public static IExporter create(MesFileFilter fileFilter, List<ExportableReport> exportableObjects, File file) throws ExporterException {
        return create(fileFilter, exportableObjects, false, file);
    }

    /**
     * CSV, HTML, XML and PDF filters raise an ExporterException whose message is a resource key;
     * only an Excel filter builds an exporter, and useLogo is passed through to it.
     */
    public static IExporter create(MesFileFilter fileFilter, List<ExportableReport> exportableObjects, boolean useLogo, File file) throws ExporterException {
        if (fileFilter instanceof CsvFileFilter) {
            throw new ExporterException("Exportacion_no_soportada_para_este_tipo_de_archivo");
        } else if (fileFilter instanceof ExcelFileFilter) {
            return new ExcelExporter(exportableObjects, useLogo, fileFilter.getExtension());
        } else if (fileFilter instanceof HtmlFileFilter) {
            throw new ExporterException("Exportacion_no_soportada_para_este_tipo_de_archivo");
        } else if (fileFilter instanceof XmlFileFilter) {
            throw new ExporterException("Exportacion_no_soportada_para_este_tipo_de_archivo");
        } else if(fileFilter instanceof PdfFileFilter){
            throw new ExporterException("Exportacion_no_soportada_para_este_tipo_de_archivo");
        }
        return null;
    }
}
