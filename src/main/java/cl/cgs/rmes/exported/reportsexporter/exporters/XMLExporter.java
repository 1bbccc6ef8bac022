/*
 * Builds a DOM report document from an ExportableReport at construction time and, on export,
 * serializes it as indented ISO-8859-1 XML. The constructor reads the report's dates and images,
 * then createDocument adds a raiz root carrying dates, titles and paths into a sibling "_Files"
 * folder. createTables then appends one decision element holding an imagen or tabla element per
 * report object. Table cells get their content from each cell manager's XmlCellExporter. For html,
 * images are also written as JPEG files into that folder, and XSLExporter reads the finished tree
 * through getDocument.
 */
package cl.cgs.rmes.exported.reportsexporter.exporters;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.extras.CommonReportImages;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableRow;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableCell;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.cell.xml.IXmlCellExporter;
import cl.cgs.rmes.ide.cell.xml.XmlCellExporterException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.UtilitiesColors;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;

import org.apache.log4j.Logger;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLExporter implements IExporter {

    private static final Logger logger = Logger.getLogger(XMLExporter.class.getName());
    private ExportableReport report;
    /**
     * Filled once by the constructor through createDocument and read by export and getDocument;
     * every element in the tree is created from this same document.
     */
    protected Document doc = null;
    private Date from;
    private Date to;
    private CommonReportImages images;
    private String extension;
    private final String footerText = Utilities.getString("Report_footer_text");
    /**
     * Used both when naming the JPEG files in copyImage and when building the imagen_body path, so
     * the two always agree.
     */
    private final String imageExtension = ".jpg";

    public XMLExporter(ExportableReport report, File file, String extension) throws ExporterException {
        try {
            this.report = report;
            this.extension = extension;
            to = report.getDateTo();
            from = report.getDateFrom();
            images = report.getImages();
            // The whole tree is built here, before export, so any cell exporter failure surfaces
            // as an ExporterException from the constructor; the target file itself is not written
            // yet, although html images already go into the folder.
            doc = createDocument(file);
        } catch (Exception ex) {
            throw new ExporterException(ex);
        }
    }

    public CommonReportImages getImages() {
        return images;
    }

    @Override
    public void export(File file) throws ExporterException {
        Writer fileOut = null;
        try {
            fileOut = new OutputStreamWriter(new FileOutputStream(file), "ISO-8859-1");
            // The encoding given here must match what the writer actually writes, so the writer
            // is opened with the same ISO-8859-1 charset.
            OutputFormat format = new OutputFormat(doc, "ISO-8859-1", true);
            // The true passed to OutputFormat asks for indented output; only the root element and
            // its subtree are serialized.
            XMLSerializer serial = new XMLSerializer(fileOut, format);
            serial.asDOMSerializer();
            serial.serialize(doc.getDocumentElement());
        } catch (Exception ex) {
            throw new ExporterException(ex);
        } finally {
            // fileOut stays null if opening the stream failed; a close failure is only logged, so
            // an export that wrote everything still returns normally.
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException ex) {
                    logger.error("El archivo no pudo ser cerrado", ex);
                }
            }
        }
    }

    public Document getDocument() {
        return doc;
    }

    private Document createDocument(File file) throws XmlCellExporterException {
        doc = new DocumentImpl();
        Element root = doc.createElement("raiz");
        // Sibling folder named after the whole output path plus "_Files", e.g. out/report.html
        // gives out/report.html_Files; XSLExporter derives the same name in getFolderName.
        File folder = new File(file.getPath() + "_Files");
        initRootElement(root, file, folder);
        createTables(root, file, folder);
        doc.appendChild(root);
        return doc;
    }

    private void initRootElement(Element root, File file, File folder) {

        // Two-digit day, month and year; each label is prefixed by the string looked up under the
        // key Desde or Hasta.
        SimpleDateFormat dformat = new SimpleDateFormat("dd/MM/yy");

        // Each of from and to is written only when its date is non-null; with both null the root
        // has neither attribute.
        if (from != null && to != null) {
            root.setAttribute("from", Utilities.getString("Desde") + ": " + dformat.format(from));
            root.setAttribute("to", Utilities.getString("Hasta") + ": " + dformat.format(to));
        } else if (from != null) {
            root.setAttribute("from", Utilities.getString("Desde") + ": " + dformat.format(from));
        } else if (to != null) {
            root.setAttribute("to", Utilities.getString("Hasta") + ": " + dformat.format(to));
        }
        // Relative paths such as report.html_Files/logo.jpg, resolved from the output file's own
        // directory; XSLExporter.createFolder copies logo.jpg, barra_down.jpg and style.css into
        // that folder under these names.
        root.setAttribute("logo", folder.getName() + "/logo.jpg");
        root.setAttribute("barra_down", folder.getName() + "/barra_down.jpg");
        root.setAttribute("css", folder.getName() + "/style.css");
        root.setAttribute("header", report.getHeader());
        root.setAttribute("subtitulo", report.getSubtitle());
        root.setAttribute("subtitulo2", report.getSubtitle2());
        root.setAttribute("titulo", report.getTitle());
        root.setAttribute("foot_text", footerText);
    }

    private void createTables(Element root, File file, File folder) throws XmlCellExporterException {

        // One decision element collects every image and table in list order. Its tipo_central
        // attribute is overwritten by each object, so it ends up naming the kind of the last one,
        // e.g. an image followed by a table leaves tabla.
        Element decision = doc.createElement("decision");

        for (int i = 0; i < report.getObjectsList().size(); i++) {
            IExportableObject object = report.getObjectsList().get(i);

            if (object instanceof ExportableImage) {

                decision.setAttribute("tipo_central", "imagen");
                Element imageElement = doc.createElement("imagen");

                if (this.extension.equalsIgnoreCase("html")) {
                    // mkdir returns false when the folder already exists, so isDirectory accepts
                    // one made by an earlier image or by XSLExporter. On a real failure the method
                    // returns at once: later objects are skipped and decision is never appended to
                    // the root.
                    if (!folder.mkdir() && !folder.isDirectory()) {
                        logger.error("No se pudo crear el directorio :" + folder.getPath());
                        return;
                    }
                    ExportableImage image = (ExportableImage) object;
                    BufferedImage imageGraph = image.getImage();
                    // The list index names the file, so the object at index 3 becomes image3.jpg,
                    // matching imagen_body below.
                    copyImage(folder, imageGraph, "image", i);
                    imageElement.setAttribute("width", image.getWidth());
                    imageElement.setAttribute("align", image.getAlighnmentHorizontalHtml());
                    imageElement.setAttribute("image_title", image.getName());
                    // Each page-jump flag becomes the marker saltopagina or an empty string, so
                    // the attribute is always present.
                    if (image.getPageJumpBefore()) {
                        imageElement.setAttribute("saltopaginaBefore", "saltopagina");
                    } else {
                        imageElement.setAttribute("saltopaginaBefore", "");
                    }
                    if (image.getPageJumpAfter()) {
                        imageElement.setAttribute("saltopaginaAfter", "saltopagina");
                    } else {
                        imageElement.setAttribute("saltopaginaAfter", "");
                    }
                }
                // Set for every extension, but outside html no image file is written and the
                // imagen element carries only this path.
                imageElement.setAttribute("imagen_body", file.getName() + "_Files/image" + i + this.imageExtension);
                decision.appendChild(imageElement);
            }
            if (object instanceof ExportableTable) {
                decision.setAttribute("tipo_central", "tabla");
                ExportableTable table = (ExportableTable) object;
                Element tableElement = doc.createElement("tabla");
                tableElement.setAttribute("width", table.getWidth());
                tableElement.setAttribute("align", table.getAlign().getAlign());
                tableElement.setAttribute("table_title", table.getName());
                if (table.useBar()) {
                    tableElement.setAttribute("use_bar", "use_bar");
                } else {
                    tableElement.setAttribute("use_bar", "");
                }
                if (table.getPageJumpBefore()) {
                    tableElement.setAttribute("saltopaginaBefore", "saltopagina");
                } else {
                    tableElement.setAttribute("saltopaginaBefore", "");
                }
                if (table.getPageJumpAfter()) {
                    tableElement.setAttribute("saltopaginaAfter", "saltopagina");
                } else {
                    tableElement.setAttribute("saltopaginaAfter", "");
                }
                createData(tableElement, table, file, folder);
                decision.appendChild(tableElement);
            }
        }
        root.appendChild(decision);
    }

    protected void copyImage(File directory, BufferedImage image, String name, int i) {
        try {
            // Takes the first registered JPEG writer; with none, next throws
            // NoSuchElementException, which escapes this method because only IOException is
            // caught.
            Iterator iter = ImageIO.getImageWritersByFormatName("jpeg");
            ImageWriter writer = (ImageWriter) iter.next();
            ImageWriteParam iwp = writer.getDefaultWriteParam();
            iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);

            // a float between 0 and 1
            // 1 specifies minimum compression and maximum quality
            iwp.setCompressionQuality(0.9f);

            // Named name + i + .jpg inside the given directory, e.g. name image with i 0 gives
            // image0.jpg.
            FileImageOutputStream output =
                    new FileImageOutputStream(new File(directory, name + i + this.imageExtension));
            writer.setOutput(output);
            IIOImage iioimage = new IIOImage(image, null, null);
            writer.write(null, iioimage, iwp);
            // A write that throws IOException skips this line and is only logged, so the report
            // still builds with its imagen_body pointing at that file.
            writer.dispose();
        } catch (IOException e) {
            logger.error("Error de escritura", e);
        }
    }

    /**
     * Each cell's own manager fills in its content through its XmlCellExporter. The attributes set
     * here are shared layout data: width, a nowrap CSS fragment, and a hex color (empty for a
     * cell without one).
     */
    private void createData(Element tableElement, ExportableTable table,
            File file, File folder) throws XmlCellExporterException {
        List<ExportableRow> rows = table.getRowList();
        for (ExportableRow row : rows) {
            Element rowData = doc.createElement("row");
            List<IExportableCell> columns = row.getColumns();
            // Cells keep their column order inside each row element; the manager's XmlCellExporter
            // receives the same extension, output file and folder as the image code.
            for (IExportableCell cell : columns) {
                Object value = cell.getValue();
                ICellManager manager = cell.getManager();

                IXmlCellExporter exporter =
                        manager.getXmlCellExporter();

                Element cellData = doc.createElement("cell");
                cellData.setAttribute("cellWidth", cell.getCellWidth());
                String noWrap = cell.noWrap() ? "white-space:nowrap;" : "";
                cellData.setAttribute("noWrap", noWrap);
                // A null color gives an empty attribute rather than no attribute.
                cellData.setAttribute("cellColor", cell.getCellColor() != null ? UtilitiesColors.getColorHex(cell.getCellColor()) : "");
                // Any XmlCellExporterException propagates through createTables to the constructor,
                // which wraps it in ExporterException.
                exporter.export(cellData, value, this.extension, file, folder);
                rowData.appendChild(cellData);

            }
            tableElement.appendChild(rowData);
        }
    }
}
