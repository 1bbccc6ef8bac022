/*
 * Save dialog for report export whose offered filters are chosen by a bitmask of the flag
 * constants below. A caller first calls the inherited getData() to show the dialog. It then calls
 * getExporter(), which turns the accepted file and the selected filter into an exporter through
 * ExporterFactory.
 */
package cl.cgs.rmes.exported.exportFileChooser;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;

import java.awt.Component;
import java.io.File;

import org.apache.log4j.Logger;

public class MesExporterSaveFileChooser extends MesSaveFileChooser {

    private Logger logger = Logger.getLogger(MesExporterSaveFileChooser.class.getSimpleName());
    /**
     * The flags are distinct powers of two so they can be combined with bitwise OR; ALL is
     * 1|2|4|8|16 = 31.
     */
    public static int XML = 1;
    @Deprecated
    public static int CSV = 2;
    public static int HTML = 4;
    public static int EXCEL = 8;
    public static int PDF = 16;
    public static int ALL = XML | CSV | HTML | EXCEL | PDF;
    private File file;
    private MesFileFilter filter;
    private MesFileFilter filterXml;
    private MesFileFilter filterHtml;
    private MesFileFilter filterExcel;
    private MesFileFilter filterPdf;


    public MesExporterSaveFileChooser(Component parent) {
        this(parent, ALL);
    }

    public MesExporterSaveFileChooser(Component parent, int option) {
        super(parent);
        filterXml = FileFilterFactory.getXmlFilter();
        filterHtml = FileFilterFactory.getHtmlFilter();
        filterExcel = FileFilterFactory.getExcelFilter();
        filterPdf = FileFilterFactory.getPdfFilter();
        // Any option in 0..31 is accepted, and only the XML, HTML, Excel and PDF bits are tested,
        // in that order. Example: option 9 (XML|EXCEL) adds the XML and Excel filters.
        if (option >= 0 && option <= 31) {
            if (checkFilter(XML, option)) {
                addFileFilter(filterXml);
            }
            if (checkFilter(HTML, option)) {
                addFileFilter(filterHtml);
            }
            if (checkFilter(EXCEL, option)) {
                addFileFilter(filterExcel);
            }
            if (checkFilter(PDF, option)) {
                addFileFilter(filterPdf);
            }
        } else {
            throw new IllegalArgumentException("option fuera de rango: " + option + ". Debe estar entre [1,15]");
        }
    }

    /**
     * True when every bit of toCheck is set in option; for example, toCheck 8 with option 12 gives
     * 8 & 12 = 8, so the result is true.
     */
    private boolean checkFilter(int toCheck, int option) {
        return (toCheck & option) == toCheck;
    }

    /**
     *
     * @return Una instancia de {@code IExporter} capaz de realizar la
     * exportacion segun el filtro de archivos especificado por el
     * usuario en el cuadro de dialogo
     * @param exportableObject el objeto a exportar
     *
     */
    public IExporter getExporter(ExportableReport exportableObject) throws ExporterException {
        // Returns null unless accept was set by an earlier getData() dialog. The file and filter
        // are read from the chooser at this moment, so the extension fixed by the dialog is
        // already applied.
        IExporter exporter = null;
        if (accept) {
            file = fc.getSelectedFile();
            filter = (MesFileFilter) fc.getFileFilter();

            exporter = ExporterFactory.create(filter, exportableObject, file);
        }
        return exporter;
    }

    public boolean exportAccepted() {
        return accept;
    }

   
  

    /**
     * Establece el filtro por defecto que se mostrara en el cuadro de dialogo
     * 
     * @param filter un entero que representa el filtro por defecto
     */
    public void setDefaultFilter(int filter) {

        // The checks run in sequence and each match replaces the selection, so when several bits
        // are set the last match wins: 17 (XML|PDF) leaves PDF selected.
        if (checkFilter(XML, filter)) {
            setSelectedFilter(filterXml);
        }

        if (checkFilter(HTML, filter)) {
            setSelectedFilter(filterHtml);
        }

        if (checkFilter(EXCEL, filter)) {
            setSelectedFilter(filterExcel);
        }

        if(checkFilter(PDF,filter)){
            setSelectedFilter(filterPdf);
        }
    }
}
