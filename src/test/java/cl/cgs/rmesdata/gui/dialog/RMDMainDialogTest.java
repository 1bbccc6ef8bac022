package cl.cgs.rmesdata.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.RmdIde;
import cl.cgs.rmesdata.transform.core.manager.RMDProperties;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** RMESdata's main window when no data source can be read. */
public class RMDMainDialogTest {

    /**
     * RMESdata is closed after each test.
     */
    @After
    public void close() throws Exception {
        RmdIde.close();
    }

    /**
     * With no source ticked the import stops at the warning; with a source that cannot be opened (a
     * CSV file that does not exist) it lists none and imports nothing.
     */
    @Test
    public void importWithNoSourceOpenImportsNothing() throws Exception {
        RmdIde.project(1);
        RmdIde.menu(Keys.get("fuentes_de_datos"));
        Ide.answer(Keys.get("Debe_activar_al_menos_una_fuente_de_datos"), 0);
        // After the warning is answered, only one window is left, so nothing else opened.
        assertEquals(1, Ide.dialogs().size());

        RmdIde.preferences(RmdIde::csvCodes, RmdIde.nicks());
        RmdIde.sources("2020-01-01 00:00", "2020-01-02 00:00", d -> {
            d.getCheckBoxCSV().doClick(0);
            d.getTextFieldFileName().setText("/nonexistent/stops.csv");
        });
        RmdIde.menu(Keys.get("fuentes_de_datos"));
        // The CSV file does not exist, so the list of sources read is empty ("[]").
        assertTrue(Ide.answer(Keys.get("Desea_continuar"), 0).contains("[]"));
        Ide.answer(Keys.get("No_se_importo_ninguna_detención"), 0);
    }

    /**
     * Three shifts (changes at 6, 14 and 22 h) and the sources dialog opened at 03:00, before the
     * day's first change: its period is the shift then running, yesterday 22:00 to today 06:00.
     */
    @Test
    public void beforeTheFirstShiftChangeThePeriodIsTheRunningShift() throws Exception {
        // The shift settings are saved here and put back in the finally block, so the other tests
        // keep theirs.
        Properties settings = RMDProperties.getProperties();
        String changes = settings.getProperty("rmes.SHIFT_CHANGES");
        String names = settings.getProperty("rmes.SHIFT_NAMES");
        Ide.start();
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now 03:mm
            int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
            // The offset is ((3 - GMT hour + 36) % 24 - 12) hours, in -12..+11; the +36 keeps the
            // remainder non-negative. At 15 GMT that is (24 % 24 - 12) = -12 h, so it is 03
            // locally. At 02 GMT it is +1 h.
            TimeZone.setDefault(new SimpleTimeZone(((3 - hour + 36) % 24 - 12) * 3600000, "Turno"));
            settings.setProperty("rmes.SHIFT_CHANGES", "6|14|22");
            settings.setProperty("rmes.SHIFT_NAMES", "A|B|C");
            RmdIde.project(1);
            RmdIde.menu(Keys.get("Configurar_origen_de_datos") + "...");
            RMDSourcesDialog d = (RMDSourcesDialog) Ide.dialog(RMDSourcesDialog.class, null);
            Calendar end = Calendar.getInstance();
            // End is today 06:00, the first change, and start is 8 h earlier: yesterday 22:00.
            // Seconds are left as they are, since the format drops them.
            end.set(Calendar.HOUR_OF_DAY, 6);
            end.set(Calendar.MINUTE, 0);
            Calendar start = (Calendar) end.clone();
            start.add(Calendar.HOUR_OF_DAY, -8);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String period = Ide.edt(() -> f.format(d.getStartDate()) + " " + f.format(d.getEndDate()));
            Ide.click(d, Keys.get("Cancelar"));
            // The check comes after Cancelar, so the dialog is closed even when it fails.
            assertEquals(f.format(start.getTime()) + " " + f.format(end.getTime()), period);
        } finally {
            // The default zone and the shift settings are restored even if the test fails.
            TimeZone.setDefault(zone);
            settings.setProperty("rmes.SHIFT_CHANGES", changes);
            settings.setProperty("rmes.SHIFT_NAMES", names);
        }
    }
}
