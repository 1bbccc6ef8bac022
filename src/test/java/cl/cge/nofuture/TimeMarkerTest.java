package cl.cge.nofuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Usage marks: each run raises the counter; marks edited by hand or a clock set back are refused
 * with MarkFileException.
 */
public class TimeMarkerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes new marks under dir/marks and gives back that location, the base of file
     * names such as loc + "_run.properties".
     */
    private static String marks(File dir) throws Exception {
        String loc = new File(dir, "marks").getPath();
        TimeMarker created = new TimeMarker(loc, "user");
        created.createFiles();
        created.createMarks();
        return loc;
    }

    /**
     * One program run. A new TimeMarker on every call means the counter comes only from what the
     * files hold.
     */
    private static int run(String loc) throws MarkFileException {
        TimeMarker marker = new TimeMarker(loc, "user");
        marker.loadFiles();
        marker.updateMarks(true);
        return marker.getCounter();
    }

    @Test
    public void eachRunRaisesTheCounter() throws Exception {
        String loc = marks(tmp.getRoot());
        assertEquals(1, run(loc));
        assertEquals(2, run(loc));
    }

    @Test
    public void tamperedOrMissingMarksAndClockSetBackAreRefused() throws Exception {
        // the counter edited by hand breaks the stamp
        String loc = marks(tmp.getRoot());
        run(loc);
        File runFile = new File(loc + "_run.properties");
        String text = new String(Files.readAllBytes(runFile.toPath()), StandardCharsets.ISO_8859_1);
        // After one run the counter is 1. Setting it back to 0 leaves the stored stamp unmatched,
        // so the next run must be refused. ISO-8859-1 maps each byte to one char and back, so the
        // other bytes are written unchanged.
        Files.write(runFile.toPath(), text.replace("RMES_COUNTER=1", "RMES_COUNTER=0").getBytes(StandardCharsets.ISO_8859_1));
        expectRefused(loc, "corrupto");

        // a last run in the future (with a valid stamp) means the clock was set back
        loc = marks(tmp.newFolder("future"));
        // The stamp is made again after the date is edited, so only the check against the last run
        // time can refuse these marks.
        PropertyMarkFile future = new PropertyMarkFile(loc + "_run.properties");
        future.loadFile();
        future.updateMark("RMES_RUN_TIME", "01/01/2999-00:00:00");
        future.createStamp();
        future.store();
        expectRefused(loc, "antes que la ultima marca");

        // no marks at all
        expectRefused(new File(tmp.getRoot(), "none").getPath(), "no encontrado");
    }

    private static void expectRefused(String loc, String message) {
        try {
            run(loc);
            // Reached only if the marks were accepted.
            fail("Marks accepted: " + loc);
        } catch (MarkFileException ex) {
            // The real message is the assertion's text, so a failure shows what was thrown.
            assertTrue(ex.getMessage(), ex.getMessage().contains(message));
        }
    }
}
