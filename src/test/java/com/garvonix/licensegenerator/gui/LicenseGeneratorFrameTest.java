/*
 * Drives the generator window on the event thread. It sets private fields reached by reflection
 * (serial, date option, date and the two key paths), clicks generate and then test, and copies the
 * result and the decoded labels into an array. That array is read on the test thread after
 * invokeAndWait returns. The frame is disposed on the event thread in finally, even when an
 * assertion fails.
 */
package com.garvonix.licensegenerator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The window generates a license for a serial and an expiry date with a key pair (created in the
 * test's folder on first use) and decodes it back with the public key. Needs a display (Xvfb).
 */
public class LicenseGeneratorFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads a private field of the frame by name. A renamed field makes getDeclaredField throw,
     * which fails the test.
     */
    private static Object field(LicenseGeneratorFrame frame, String name) throws Exception {
        Field f = LicenseGeneratorFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    /**
     * The timeout bounds a run that blocks on the event thread.
     */
    @Test(timeout = 60000)
    public void generatesAndDecodesALicense() throws Exception {
        // Both key paths point into the temporary folder. The first assertion checks that both
        // files exist after the clicks.
        final String puk = new File(tmp.getRoot(), "public.key").getPath();
        final String prk = new File(tmp.getRoot(), "private.key").getPath();
        // Arrays let the anonymous Runnable hand values back, since it can only capture final
        // locals.
        final LicenseGeneratorFrame[] frame = new LicenseGeneratorFrame[1];
        final String[] shown = new String[3];
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    LicenseGeneratorFrame f = new LicenseGeneratorFrame();
                    frame[0] = f;
                    f.showMe();
                    ((JTextComponent) field(f, "serialField")).setText("4711");
                    ((AbstractButton) field(f, "dateOption")).setSelected(true);
                    ((JTextComponent) field(f, "dateField")).setText("31/12/2030");
                    ((JTextComponent) field(f, "pukField")).setText(puk);
                    ((JTextComponent) field(f, "prkField")).setText(prk);
                    ((AbstractButton) field(f, "generateButton")).doClick();
                    ((AbstractButton) field(f, "testButton")).doClick();
                    // doClick calls the listeners before returning, so these fields are read after
                    // both generating and testing have run.
                    shown[0] = ((JTextComponent) field(f, "resultField")).getText();
                    shown[1] = ((JLabel) field(f, "testSerialField")).getText();
                    shown[2] = ((JLabel) field(f, "testDateField")).getText();
                } catch (Exception ex) {
                    // Wrapped so that invokeAndWait rethrows it to the test thread as the cause of
                    // an InvocationTargetException.
                    throw new RuntimeException(ex);
                }
            }
        });
        try {
            assertTrue(new File(puk).isFile() && new File(prk).isFile());
            // Expects groups of six lowercase hex digits, each followed by a dash, then a final
            // hex run, e.g. a1b2c3-0d4e5f-9.
            assertTrue(shown[0], shown[0].matches("([0-9a-f]{6}-)+[0-9a-f]*"));
            // The decoded serial and date must equal what was typed into the form.
            assertEquals("4711", shown[1]);
            assertEquals("31/12/2030", shown[2]);
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    // Disposal is posted to the event thread, as creation was.
                    frame[0].dispose();
                }
            });
        }
    }
}
