/*
 * Turns the DOM built by an XMLExporter into HTML or CSV by applying a stylesheet loaded from the
 * classpath, writing the result to a file or returning it as bytes. The constructor chooses
 * /xsl/xsl_html.xsl or /xsl/xsl_csv.xsl from the extension. For html it also fills a sibling
 * "_Files" folder with the logo, the barra_down image, the tendency icons and the style sheet that
 * the document's root attributes refer to. Both export methods encode their output as ISO-8859-1.
 */
package cl.cgs.rmes.exported.reportsexporter.exporters;

import cl.cgs.rmes.exported.reportsexporter.extras.CommonReportImages;
import cl.cgs.rmes.main.core.MainConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;

import javax.imageio.ImageIO;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class XSLExporter implements IExporter {

    private URL xslUrl;
    private static transient Logger logger = Logger.getLogger(XSLExporter.class.getName());
    private XMLExporter exporter = null;

    public XSLExporter(XMLExporter exporter, File file, String extension) {
        try {
            this.exporter = exporter;
            // Any other extension, or a stylesheet getResource cannot find, leaves xslUrl null:
            // export(File) then fails with a wrapped NullPointerException, and export() fails with
            // an ExporterException.
            if (extension.equalsIgnoreCase("html")) {
                xslUrl = XSLExporter.class.getResource("/xsl/xsl_html.xsl");
                createFolder(file);
            } else if (extension.equalsIgnoreCase("csv")) {
                xslUrl = XSLExporter.class.getResource("/xsl/xsl_csv.xsl");
            }
        } catch (URISyntaxException e) {
            // A URISyntaxException from createFolder is only logged, so the exporter is still
            // built with its stylesheet set.
            logger.error("Error", e);
        }
    }

    private void createFolder(File f) throws URISyntaxException {
        File logo = new File(CommonReportImages.logo);
        String imgPath = MainConfig.getInstance().getImgPath();
        String tendecyPath = imgPath + "report/";
        File tendency_up = new File(tendecyPath + "tendency_up.png");
        File tendency_down = new File(tendecyPath + "tendency_down.png");
        File tendency_center = new File(tendecyPath + "tendency_center.png");
        File css = new File(imgPath + "css/style.css");
        File barra_down = new File(CommonReportImages.barra_down);
        File directory = getFolderName(f);

        // mkdir returns false for an existing folder, so isDirectory lets one left by an earlier
        // run be reused; otherwise nothing is copied.
        if (!directory.mkdir() && !directory.isDirectory()) {
            logger.error("No se pudo crear el directorio :" + directory.getPath());
            return;
        }

        // The logo and bar are re-encoded to JPEG under the fixed names used in XMLExporter's logo
        // and barra_down attributes; the icons and css keep their own names.
        copyImage(directory, logo, "logo.jpg");
        copyImage(directory, barra_down, "barra_down.jpg");
        copyFile(directory, tendency_center);
        copyFile(directory, tendency_down);
        copyFile(directory, tendency_up);
        copyFile(directory, css);
    }

    protected void copyImage(File directory, File fileImage, String name) {
        BufferedImage image = null;
        try {
            image = ImageIO.read(new File(fileImage.getPath()));
            // A read or write that throws IOException is logged and this image skipped, so the
            // export still runs without it.
            ImageIO.write(image, "JPEG", new File(directory.getPath() + "/" + name));
        } catch (IOException e) {
            logger.error("IMAGEN NO COPIADA:" + fileImage.getPath(), e);
        }
    }

    protected void copyFile(File directory, File css) {
        File origen = css;
        File destino = directory;
        try {
            // copyFileToDirectory keeps the source name, so style.css lands as style.css, matching
            // XMLExporter's css attribute.
            FileUtils.copyFileToDirectory(origen, destino);
        } catch (IOException ex) {
            logger.error("Error", ex);
        }
    }

    protected File getFolderName(File file) {
        String folderName = file.getPath() + "_Files";
        File folder = new File(folderName);
        return folder;
    }

    @Override
    public void export(File file) throws ExporterException {
        OutputStreamWriter osw = null;
        try {
            Document doc = exporter.getDocument();
            String fileName = file.getAbsolutePath();

            TransformerFactory tFactory = TransformerFactory.newInstance();
            if (xslUrl == null) {
                logger.error("El archivo XSL es nulo!.");
            }
            // Reached even when xslUrl is null after the log line above; toExternalForm then
            // throws, and the catch wraps that in ExporterException.
            Transformer transformer = tFactory.newTransformer(new StreamSource(xslUrl.toExternalForm()));
            DOMSource source = new DOMSource(doc.getDocumentElement());
            osw = new OutputStreamWriter(new FileOutputStream(fileName), Charset.forName("ISO-8859-1"));
            transformer.transform(source, new StreamResult(osw));
        } catch (Exception ex) {
            throw new ExporterException(ex);
        } finally {
            try {
                if (osw != null) {
                    osw.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public ByteArrayOutputStream export() throws ExporterException {

        if (xslUrl == null) {
            throw new ExporterException("El archivo XSL es nulo!");
        }

        OutputStreamWriter osw = null;
        try {
            Document doc = exporter.getDocument();
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer(new StreamSource(xslUrl.toExternalForm()));
            DOMSource source = new DOMSource(doc.getDocumentElement());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            osw = new OutputStreamWriter(baos, Charset.forName("ISO-8859-1"));
            transformer.transform(source, new StreamResult(osw));
            // baos is returned from inside try, but the finally block runs first, so closing osw
            // flushes its buffered characters into baos before the caller sees it.
            return baos;
        } catch (Exception ex) {
            throw new ExporterException(ex);
        } finally {
            try {
                if (osw != null) {
                    osw.close();
                }
            } catch (IOException ex) {
                // Unlike export(File), a close failure here is thrown rather than printed; since
                // closing also flushes, the bytes in baos could otherwise be incomplete.
                throw new ExporterException("Error al cerrar el flujo", ex);
            }
        }
    }
}
