/*
 * Writes a PDF report to a file by building an iText document with the stored page size and
 * margins, binding a PdfWriter to a stream on that file, opening the document, registering the
 * footer page event and then letting a subclass fill the pages in makePdf before the document is
 * closed. Defaults are A4 with margins 25, 25, 25 and 15; the second constructor checks and
 * replaces them. Document and missing-file errors leave as an ExporterException carrying a message
 * key.
 */
package cl.cgs.rmes.exported.pdf;

import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.utilities.Keys;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

public abstract class PdfExporter {

    private Rectangle pageSize = PageSize.A4;
    private float marginLeft = 25;
    private float marginRight = 25;
    private float marginTop = 25;
    private float marginBottom = 15;

    /**
     * Receives a document that export has already opened and with the footer event registered;
     * export closes it after this returns.
     */
    public abstract void makePdf(PdfWriter writer, Document document) throws ExporterException,DocumentException;

    public PdfExporter() {
    }

    /**
     * Margins are read in the order left, right, top, bottom. Zero is accepted because only values
     * below zero are rejected.
     */
    public PdfExporter(Rectangle pageSize, float[] margins) {
        PdfExporterUtils.throwEx(pageSize == null, "dimesion de la pagina nula");
        PdfExporterUtils.throwEx(margins == null, "margenes nulos");
        PdfExporterUtils.throwEx(margins.length != 4, "La cantidad de margenes deben ser 4");
        for (int i = 0; i < 4; i++) {
            // Maps the index to the side name used in the message, for example index 2 gives
            // "superior".
            String margen = i == 0 ? "izquierdo" : i == 1 ? "derecho" : i == 2 ? "superior" : "inferior";
            PdfExporterUtils.throwEx(margins[i] < 0, "El margen " + margen + " debe ser mayor que cero");
        }
        this.pageSize = pageSize;
        marginLeft = margins[0];
        marginRight = margins[1];
        marginTop = margins[2];
        marginBottom = margins[3];
    }

    public void export(File file) throws ExporterException {
        try {
            Document document = new Document(pageSize);
            document.setMargins(marginLeft, marginRight, marginTop, marginBottom);
            // Creating the output stream is what raises FileNotFoundException when the file cannot
            // be opened for writing, reported with the Archivo_no_encontrado key.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

            document.open();
            writer.setPageEvent(new PdfExporterDefaultPageEvent());
            makePdf(writer, document);
            document.close();

        } catch (DocumentException ex) {
            throw new ExporterException(Keys.Error_al_exportar_archivo, ex);
        } catch (FileNotFoundException ex) {
            throw new ExporterException(Keys.Archivo_no_encontrado, ex);
        }
    }
    /**
     * Same steps as export(File), but the footer event receives an author name and date, which
     * switch the footer text to "Reporte realizado por <name>, el <date>" when the name is not
     * empty.
     */
    public void export(File file,String nameFooter,Date dateFooter) throws ExporterException {
        try {
            Document document = new Document(pageSize);
            document.setMargins(marginLeft, marginRight, marginTop, marginBottom);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

            document.open();
            writer.setPageEvent(new PdfExporterDefaultPageEvent(nameFooter,dateFooter));
            makePdf(writer, document);
            document.close();

        } catch (DocumentException ex) {
            ex.printStackTrace();
            throw new ExporterException(Keys.Error_al_exportar_archivo, ex);
        } catch (FileNotFoundException ex) {
            throw new ExporterException(Keys.Archivo_no_encontrado, ex);
        }
    }
}
