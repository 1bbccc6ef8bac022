package cl.cgs.lib.suitermes;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.common.calendar.HistoricMetricType;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The plug-in reports' tests' plant and screens: a project made in the IDE with two blocks in
 * series, A and B, with stops of January 2008 (see {@link TinyPlant}); a report opened from the
 * IDE's Reports menu, its period set, and its PDF export read back.
 */
public final class Reports {

    public final Workspace ws;
    public final Subsystem a;
    public final Subsystem b;
    private Ide.Fired fired;

    /**
     * A new project with A and B in series and the stops ("A MC-M 02:00 2 [day]", A and B standing
     * for the blocks' nicks; the day of January 2008, or "dd/MM", the 1st if not given).
     */
    public Reports(String name, String... stops) throws Exception {
        // Each stop is "nick kind hh:mm hours [day]", split on single spaces below, so a field
        // can't contain a space.
        Ide.start();
        ws = Ide.newProject(name);
        // a new plant starts with its first block: A
        Ide.blocks(1);
        List<Subsystem> blocks = Ide.align();
        // A is the first block of the list and B the second, so the list must hold at least two
        // blocks.
        a = blocks.get(0);
        b = blocks.get(1);
        String[] lines = new String[stops.length];
        for (int i = 0; i < stops.length; i++) {
            String[] s = stops[i].split(" ");
            // Any nick other than "A" stands for B.
            String nick = s[0].equals("A") ? a.getNickname() : b.getNickname();
            // Only the first four fields build the line; the day is applied afterwards.
            lines[i] = TinyPlant.lines(nick + " " + s[1] + " " + s[2] + " " + s[3])[0];
            if (s.length > 4) {
                // A bare number is a day of January: "2" becomes "02/01". A day with "/" is used
                // as given.
                String day = s[4].contains("/") ? s[4] : String.format("%02d/01", Integer.parseInt(s[4]));
                // The line is taken to start with its five-character "dd/MM" day, which this
                // replaces.
                lines[i] = day + lines[i].substring(5);
            }
        }
        // All stops are read in one file, in the order given.
        TinyPlant.read(ws, TinyPlant.csv(lines));
    }

    /** Adds to the plant a list of equipments (a fleet) of A and B, as the list manager does. */
    public ListOfSubsystems fleet(String name) {
        ListOfSubsystems los = new ListOfSubsystems(name);
        los.getData().add(a);
        los.getData().add(b);
        List<ListOfSubsystems> lists = ws.getChain().getListOfSubsystems();
        // The chain may have no lists yet; a new one is set on it before the fleet is added.
        if (lists == null) {
            ws.getChain().setListOfSubsystems(lists = new java.util.ArrayList<>());
        }
        // Each call adds another fleet, even if one with the same name is already there.
        lists.add(los);
        return los;
    }

    /** Opens from the Reports menu the item with the text; gives back the dialog it shows. */
    public JDialog open(String item) throws Exception {
        // The dialog's title is expected to start with the item's own text.
        return open(item, item);
    }

    /** Opens from the Reports menu the item; gives back the dialog whose title starts with the title. */
    public JDialog open(String item, String title) throws Exception {
        // Every menu of the bar is searched, submenus included; the first item with the exact text
        // wins.
        JMenuItem found = Ide.edt(() -> {
            JMenuBar bar = Ide.start().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenuItem f = find(bar.getMenu(i), item);
                if (f != null) {
                    return f;
                }
            }
            return null;
        });
        assertTrue("no menu item " + item, found != null);
        // Kept so that close can wait on this action and fail on what it threw.
        fired = Ide.fire(found.getAction());
        // Only a showing dialog counts, so a disposed one with the same title is never returned.
        return Ide.until(item, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith(title)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /**
     * A JMenu is always searched into, never matched itself, so only leaf items are found by their
     * text.
     */
    private static JMenuItem find(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            JMenuItem found = c instanceof JMenu ? find((JMenu) c, text)
                    : c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()) ? (JMenuItem) c : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Closes the report's dialog; fails on what its action threw or left open. */
    public void close(JDialog d) throws Exception {
        // The dialog is disposed before the wait, so the action that showed it can end.
        Ide.edt(() -> {
            d.dispose();
            return null;
        });
        // This is the action of the latest open, whatever dialog is passed.
        fired.await();
    }

    /** Sets the period of the screen's calendar to the given days of January 2008 (by days, if it has periods). */
    public static void days(Container c, int from, int to) throws Exception {
        Date day = TinyPlant.day().getFromAsDate();
        Ide.edt(() -> {
            HistoricCalendarPanel calendar = Ide.find(c, HistoricCalendarPanel.class);
            if (calendar == null) {
                HistoricIntervalCalendarPanel interval = Ide.find(c, HistoricIntervalCalendarPanel.class);
                // Day 1 is offset 0, and "to" ends at the midnight after it. So days(c, 1, 1)
                // covers 01/01 00:00 to 02/01 00:00, 24 h.
                interval.setFrom(new Date(day.getTime() + (from - 1) * 86400000L));
                interval.setTo(new Date(day.getTime() + to * 86400000L));
                return null;
            }
            calendar.setFromDate(new Date(day.getTime() + (from - 1) * 86400000L));
            calendar.setToDate(new Date(day.getTime() + to * 86400000L));
            // Every combo showing a metric type is switched to days.
            for (javax.swing.JComboBox<?> metric : Ide.all(calendar, javax.swing.JComboBox.class)) {
                if (metric.getSelectedItem() instanceof HistoricMetricType) {
                    metric.setSelectedItem(HistoricMetricType.DAY);
                }
            }
            return null;
        });
    }

    /**
     * Presses the export button of the screen, chooses a new PDF file, accepts the export and footer
     * settings asked for, and gives back the text of the PDF written.
     */
    public static String exportPdf(Container c, String button) throws Exception {
        // The temp file is deleted so the chooser writes a new file. A length above 0 later shows
        // the export wrote it.
        File file = File.createTempFile("report", ".pdf");
        file.delete();
        file.deleteOnExit();
        Ide.click(c, button);
        // The export's dialogs are answered in whatever order they come, until the closing message
        // box appears.
        while (true) {
            JDialog d = Ide.until("the export's dialogs", () -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && (w instanceof ExportConfigDialog
                            || w instanceof PdfExporterFooterConfig || Ide.find((Container) w, JFileChooser.class) != null
                            || Ide.find((Container) w, JOptionPane.class) != null)) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            if (d instanceof ExportConfigDialog) {
                Ide.click(d, cl.cgs.rmes.utilities.Keys.Aceptar);
            } else if (d instanceof PdfExporterFooterConfig) {
                Ide.click(d, cl.cgs.rmes.utilities.Keys.Aceptar);
            } else if (Ide.find(d, JFileChooser.class) != null) {
                Ide.choose(file);
            } else {
                // The message box ends the export. Its text becomes the failure message if the
                // file is empty.
                String message = Ide.answer("", 0);
                assertTrue(message, file.length() > 0);
                return pdf(file);
            }
            // Waits before searching again, so the dialog just answered is not taken a second
            // time.
            Ide.idle();
        }
    }

    public static String pdf(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder sb = new StringBuilder();
        // iText numbers pages from 1. Each page ends with a newline, so text is never joined
        // across pages.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            sb.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        }
        reader.close();
        return sb.toString();
    }
}
