/*
 * Checks the report export in PDF and Excel from RMESdata's module panel rather than the IDE menu.
 * The test builds RMDSuiteMainFrame inside its own JFrame and finds toolbar buttons by tooltip. It
 * sets a one-line CSV source and imports it, then clicks the "como archivo PDF..." item of the
 * first menu. Through the same selector dialog it writes a PDF and then an Excel file and checks
 * that each holds the stop. Teardown closes dialogs, disposes the frame and closes the IDE's
 * RMESdata.
 */
package cl.cgs.rmesdata.load.pdf.report;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.gui.RMDSuiteMainFrame;
import cl.cgs.rmesdata.module.RMDSuiteContext;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Test;

/**
 * The report of the imported data as a PDF or an Excel file (Archivo > Exportar > como archivo
 * PDF...), in RMESdata's panel: the window the Suite's module opens on the project (RMDSuiteMainFrame),
 * here on the IDE's project, whose import preferences were set in the IDE's RMESdata.
 */
public class RMDPdfReportSelectorTest {

    /**
     * Kept for the tooltip lookups and for teardown; it is still null if the test fails before the
     * frame is built.
     */
    private JFrame window;

    @After
    public void close() throws Exception {
        // Dialogs are closed before the frame they may belong to is disposed.
        Ide.closeAll();
        if (window != null) {
            Ide.edt(() -> {
                window.dispose();
                return null;
            });
        }
        RMDDataManager.getInstance(false);
        RmdIde.close();
    }

    /**
     * Scans every button of the frame on the event thread and returns the first one whose tooltip
     * equals tip, or null when none matches.
     */
    private AbstractButton button(String tip) throws Exception {
        return Ide.edt(() -> {
            for (AbstractButton b : Ide.all(window, AbstractButton.class)) {
                if (tip.equals(b.getToolTipText())) {
                    return b;
                }
            }
            return null;
        });
    }

    /** Exports the report in the format of the file filter named; the file written. */
    private static File export(JDialog selector, String format, String suffix) throws Exception {
        File file = File.createTempFile("informe", suffix);
        file.delete();
        file.deleteOnExit();
        // Exportar opens a JFileChooser, which is waited for next.
        Ide.click(selector, Keys.Exportar);
        JDialog chooser = Ide.dialog(JFileChooser.class, null);
        Ide.edt(() -> {
            JFileChooser fc = Ide.find(chooser, JFileChooser.class);
            // Every filter whose description contains the format is set in turn, so the last match
            // wins; with no match the chooser keeps its current filter.
            for (FileFilter filter : fc.getChoosableFileFilters()) {
                if (filter.getDescription().contains(format)) {
                    fc.setFileFilter(filter);
                }
            }
            fc.setSelectedFile(file);
            // Approving the selection stands for the user's approval, starting the write.
            fc.approveSelection();
            return null;
        });
        Ide.answer(Keys.Archivo_exportado_correctamente, 0);
        return file;
    }

    /** The report lists the imported stops, in PDF and in Excel. */
    @Test
    public void theReportOfTheImportedStopsIsWrittenAsPdfAndExcel() throws Exception {
        RmdIde.project(1);
        RmdIde.preferences(RmdIde::csvCodes, RmdIde.nicks());
        // The preferences are set through the IDE's RMESdata, which is closed before the module
        // frame is built on the same workspace.
        RmdIde.close();
        window = Ide.edt(() -> {
            SuiteContext suite = new SuiteContext();
            suite.setMf(Ide.start());
            suite.setActiveWorkspace(Ide.workspace());
            RMDSuiteMainFrame frame = new RMDSuiteMainFrame(new RMDSuiteContext(suite), Ide.workspace(), suite);
            JFrame w = new JFrame(Keys.get("RMESdata"));
            // The panel's menu bar is moved into this frame so that its menus can be walked
            // further down.
            w.setJMenuBar(frame.getMainPanelModel().getMenubar());
            w.add(frame.getMainPanel());
            w.setSize(1000, 700);
            w.setVisible(true);
            return w;
        });
        AbstractButton sources = button("Configuracion origen de datos");
        // The click is queued rather than run inside Ide.edt, leaving the test thread free to fill
        // the dialog it opens.
        javax.swing.SwingUtilities.invokeLater(() -> sources.doClick(0));
        RmdIde.sourcesSet("2020-01-01 00:00", "2020-01-02 00:00", RmdIde.csv(
                "01/01/2020;01:00:00;1;MC;M;0;C1;-1;-1;Rodamiento;-1;1;false"));
        AbstractButton load = button("Importar desde fuentes de datos");
        javax.swing.SwingUtilities.invokeLater(() -> load.doClick(0));
        // The import asks for confirmation and then reports success; both are answered before the
        // menus are used.
        Ide.answer(Keys.get("Desea_continuar"), 0);
        Ide.answer(Keys.get("Se_importaron_exitosamente"), 0);

        Ide.edt(() -> {
            // Menu 0 is searched through its submenus for the item whose text is
            // "como_archivo_PDF" plus "..."; its click is queued for the same reason as above.
            javax.swing.JMenu archivo = window.getJMenuBar().getMenu(0);
            for (java.awt.Component c : archivo.getMenuComponents()) {
                if (c instanceof javax.swing.JMenu) {
                    for (java.awt.Component item : ((javax.swing.JMenu) c).getMenuComponents()) {
                        if (item instanceof javax.swing.JMenuItem
                                && (Keys.get("como_archivo_PDF") + "...").equals(((javax.swing.JMenuItem) item).getText())) {
                            javax.swing.SwingUtilities.invokeLater(() -> ((javax.swing.JMenuItem) item).doClick(0));
                        }
                    }
                }
            }
            return null;
        });
        JDialog selector = Ide.dialog(RMDPdfReportSelector.class, null);

        // One CSV line was imported, so the first page is expected to read "Detenciones: 1 / 1"
        // and to show the nick and the MCM type.
        File pdf = export(selector, "PDF", ".pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains("Detenciones: 1 / 1") && text.contains(RmdIde.nick(0)) && text.contains("MCM"));
        // The same selector stays open and is reused for the Excel export.
        File xls = export(selector, "Excel", ".xls");
        StringBuilder cells = new StringBuilder();
        // All cells of every sheet are joined with '|'. An index above 0 means some cell comes
        // before the nick, and "|MCM|" matches only a cell that is exactly MCM.
        for (Sheet sheet : Workbook.getWorkbook(xls).getSheets()) {
            for (int r = 0; r < sheet.getRows(); r++) {
                for (Cell cell : sheet.getRow(r)) {
                    cells.append(cell.getContents()).append('|');
                }
            }
        }
        assertTrue(cells.toString(), cells.indexOf(RmdIde.nick(0) + "|") > 0 && cells.indexOf("|MCM|") > 0);
    }
}
