/*
 * Builds a tiny plant with an equipment CH1, wraps its tree-table model in an export container
 * named Tabla and opens the export dialog. On the event thread it picks the HTML radio button and
 * finds the export button by its component name. The click on that button is queued, the file
 * chooser gets a temporary folder and the base name tabla, and the closing message is answered.
 * The test expects tabla.html in that folder.
 */
package cl.cgs.rmes.ide.treeTableRefactor.export;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Exporting tree-tables from the export dialog. */
public class TTExporterDialogTest {

    @After
    public void closeDialogs() throws Exception {
        Ide.closeAll();
    }

    /** With HTML chosen, the export writes an HTML file. */
    @Test
    public void htmlChoiceWritesAnHtmlFile() throws Exception {
        TinyPlant plant = new TinyPlant();
        plant.eq(plant.root, "CH1");
        TTExportContainer container = new TTExportContainer();
        container.setName("Tabla");
        container.setModel(new TTSsModel(plant.root));
        TTExporterDialog d = Ide.edt(() -> new TTExporterDialog(null, new ExporterReportData(),
                new TTExportContainer[] {container}));
        AbstractButton export = Ide.edt(() -> {
            for (JRadioButton r : Ide.all(d.getContentPane(), JRadioButton.class)) {
                if ("HTML".equals(r.getText())) {
                    // doClick(0) presses the button with no hold time.
                    r.doClick(0);
                }
            }
            // The export button is matched by its component name, not by its shown text.
            for (JButton b : Ide.all(d.getContentPane(), JButton.class)) {
                if ("dialog.export.export".equals(b.getName())) {
                    return b;
                }
            }
            return null;
        });
        // The click is queued because the export then asks for a file, which the test thread
        // answers with Ide.choose.
        SwingUtilities.invokeLater(() -> export.doClick(0));
        File dir = Files.createTempDirectory("ttexport").toFile();
        // The name is given without an extension; the assertion expects .html to be added.
        Ide.choose(new File(dir, "tabla"));
        Ide.answer("", 0);
        // The failure message lists the folder's files, so an output with a different name shows
        // up.
        assertTrue("files written: " + String.join(", ", dir.list()), new File(dir, "tabla.html").exists());
    }
}
