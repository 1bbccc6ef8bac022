/*
 * Builds filter objects for each supported extension. Every call returns a new instance rather
 * than the shared ones from getInstance, so two calls never give the same object. The save dialogs
 * use these to register and select their filters.
 */
package cl.cgs.rmes.exported.exportFileChooser;

public final class FileFilterFactory {

    public static MesFileFilter getCsvFilter() {
        return new CsvFileFilter();
    }

    public static MesFileFilter getXmlFilter() {
        return new XmlFileFilter();
    }

    public static MesFileFilter getExcelFilter() {
        return new ExcelFileFilter();
    }

    public static MesFileFilter getHtmlFilter() {
        return new HtmlFileFilter();
    }

    public static MesFileFilter getPdfFilter() {
        return new PdfFileFilter();
    }

    public static MesFileFilter getOpmFilter(){
        return new OpmFilter();
    }
     public static MesFileFilter getBudgetFilter(){
        return new BudgetFilter();
    }
     public static MesFileFilter getForecastFilter(){
        return new ForecastFilter();
    }
}
