/*
 * Runs the CSV reader on the event thread, because it shows a modal message there, while the test
 * thread answers that message and then waits for the run to end.
 */
package cl.cgs.production.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.resources.Utilities;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The production import (date;value per line, as the production screen reads it): a file it
 * cannot read is reported and nothing of it is imported.
 */
public class RealProductionReaderTest {

    @Test
    public void aDayWithoutValueIsReportedAndNothingImported() throws Exception {
        File file = TinyPlant.csv("01-01-2008;5", "02-01-2008");
        AtomicReference<Map<Date, Double>> read = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                read.set(new RealProductionReader(null).getRealProductionFromCSV(file.getPath()));
            } finally {
                done.set(true);
            }
        });
        // The invalid-format message blocks the event thread until it is answered here with option
        // 0.
        Ide.answer(Utilities.getString("Archivo_con_formato_invalido"), 0);
        Ide.until("the import to end", () -> done.get() ? Boolean.TRUE : null);
        assertTrue(done.get());
        assertNull(read.get());
    }
}
