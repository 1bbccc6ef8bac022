package cl.cgs.rmes.calculators;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CatalogRf;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * The calculators' tests' plant and screens: a project made in the IDE with two blocks in series,
 * A and B, and stops of 01/01/2008 read into it (see {@link TinyPlant}); the calculators opened
 * from the IDE's Reports menu, their intervals set to that day, and their PDF exports read back.
 */
final class Calc {

    final Workspace ws;
    final Subsystem a;
    final Subsystem b;
    /**
     * Only open sets it and close waits on it, so close needs an earlier open.
     */
    private Ide.Fired fired;

    /** The default stops: A fails 02-04 and 12-15, B fails 06-07 and is stopped by operation 18-19. */
    static final String[] STOPS = {"A MC-M 02:00 2", "B MC-M 06:00 1", "A MC-M 12:00 3", "B DO-M 18:00 1"};

    private Calc(String name, String... stops) throws Exception {
        Ide.start();
        ws = Ide.newProject(name);
        // A new project may start with its first block.
        int have = ws.getChain().getRootSubsystem().getChilds().size();
        if (have < 2) {
            Ide.blocks(2 - have);
        }
        // A and B are the first two blocks in series order.
        List<Subsystem> blocks = Ide.align();
        a = blocks.get(0);
        b = blocks.get(1);
        // bare passes no stops, so its project has no historic data; plant always passes some.
        if (stops.length > 0) {
            TinyPlant.read(ws, TinyPlant.csv(lines(stops)));
        }
    }

    /** A new project with A and B in series and the given stops ("A MC-M 02:00 2"…); none: the default ones. */
    static Calc plant(String name, String... stops) throws Exception {
        // Passing no stops selects STOPS.
        return new Calc(name, stops.length == 0 ? STOPS : stops);
    }

    /** A new project with A and B in series and no historic data. */
    static Calc bare(String name) throws Exception {
        return new Calc(name);
    }

    /**
     * CSV lines of the stops, A and B standing for the blocks' nicks; a stop may end with the day of
     * January ("… 2 15") and with its failure mode and cost ("… 2 15 FM01 300").
     */
    String[] lines(String... stops) {
        String[] lines = new String[stops.length];
        for (int i = 0; i < stops.length; i++) {
            String[] s = stops[i].split(" ");
            // Any other first token is used as the nick as it stands.
            String nick = s[0].equals("A") ? a.getNickname() : s[0].equals("B") ? b.getNickname() : s[0];
            // The line starts with a two-digit day; a fifth token replaces it, e.g. "15" for day
            // 15.
            String line = TinyPlant.lines(nick + " " + s[1] + " " + s[2] + " " + s[3])[0];
            if (s.length > 4) {
                line = String.format("%02d", Integer.parseInt(s[4])) + line.substring(2);
            }
            if (s.length > 5) {
                // Mode and cost come together: s[5] takes the place of the default -1 mode and
                // s[6] that of the 0 cost, e.g. "FM01 300" gives ";300;nick;-1;FM01;". A line
                // without that pattern is kept as it is.
                line = line.replace(";0;" + nick + ";-1;-1;", ";" + s[6] + ";" + nick + ";-1;" + s[5] + ";");
            }
            lines[i] = line;
        }
        return lines;
    }

    /** Opens from the Reports menu the calculator with the name; gives back its dialog. */
    JDialog open(String name) throws Exception {
        return open(name, name);
    }

    /** Opens from the Reports menu the item with the name; gives back the dialog with the title. */
    JDialog open(String name, String title) throws Exception {
        JMenuItem item = Ide.edt(() -> {
            JMenuBar bar = Ide.start().getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                // The menu is found by its shown text, so the key's text must match the menu's.
                if (Keys.get("Reportes").equals(bar.getMenu(i).getText())) {
                    return find(bar.getMenu(i), name);
                }
            }
            return null;
        });
        // Fails with the item's name instead of on a null item.
        assertTrue("no item " + name + " in the Reports menu", item != null);
        // Kept so that close can wait for the action and fail on what it threw.
        fired = Ide.fire(item.getAction());
        // The first showing dialog with the title is taken.
        return Ide.until(title, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /**
     * Searches depth first through submenus; the first item with the text wins.
     */
    private static JMenuItem find(JMenu menu, String name) {
        for (Component c : menu.getMenuComponents()) {
            JMenuItem found = c instanceof JMenu ? find((JMenu) c, name)
                    : c instanceof JMenuItem && name.equals(((JMenuItem) c).getText()) ? (JMenuItem) c : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Closes the calculator's dialog; fails on what its action threw or left open. */
    void close(JDialog d) throws Exception {
        Ide.edt(() -> {
            d.dispose();
            return null;
        });
        // Waits for the action fired by the last open.
        fired.await();
    }

    static Date at(int day, int hour) throws Exception {
        // Hours from the start of TinyPlant's day, in long to keep the product from overflowing
        // int; e.g. at(2, 0) is the start plus 24 h and at(1, 12) the start plus 43,200,000 ms.
        return new Date(TinyPlant.day().getFromAsDate().getTime() + ((day - 1) * 24L + hour) * 3600000L);
    }

    /** Sets the interval of the screen (its interval or calendar panel, or its first two date choosers) to the given days of January. */
    static void days(Container c, int from, int to) throws Exception {
        Ide.edt(() -> {
            IntervalPanel intervalPanel = Ide.find(c, IntervalPanel.class);
            HistoricIntervalCalendarPanel panel = Ide.find(c, HistoricIntervalCalendarPanel.class);
            if (intervalPanel != null) {
                // The last day is inclusive: the interval ends at the midnight after it, so
                // days(c, 1, 1) covers 24 h.
                intervalPanel.setInterval(IntervalFactory.create(at(from, 0), at(to + 1, 0)));
            } else if (panel != null) {
                panel.setFrom(at(from, 0));
                panel.setTo(at(to + 1, 0));
            } else {
                // The first chooser is taken as the start and the second as the end; the screen
                // needs at least two.
                List<JDateChooser> dates = Ide.all(c, JDateChooser.class);
                dates.get(0).setDate(at(from, 0));
                dates.get(1).setDate(at(to + 1, 0));
            }
            return null;
        });
    }

    /** Imports the failure catalog (lines "CODE;Name") from the Settings menu, as a user does. */
    static void catalog(String... lines) throws Exception {
        File csv = TinyPlant.csv(lines);
        // Awaited only once the catalogs dialog is closed.
        Ide.Fired catalogs = Ide.menu(cl.cgs.rmes.actions.configuration.ActionConfigurationSimoca.class);
        JDialog d = Ide.dialog(cl.cgs.rmes.actions.configuration.SimocaCatalogsDialog.class, null);
        Ide.click(d, Keys.Importar, 0);
        Ide.choose(csv);
        Ide.answer(Keys.Archivo_importado_correctamente, 0);
        Ide.click(d, Keys.Cerrar);
        catalogs.await();
    }

    /** A catalog of the imported failure modes, given to A and B. */
    void catalogOfBlocks(String... codes) {
        SimocaManagerNew manager = ws.getChain().getSimocaManager();
        CatalogRf catalog = new CatalogRf("Equipos", "EQ");
        for (String code : codes) {
            // The codes must already be imported.
            catalog.addFailureMode(manager.getFailureMode(code));
        }
        manager.getListCatalogs().add(catalog);
        // The catalog is bound by nickname, so the blocks keep theirs afterwards.
        manager.putSsToCatalog(a.getNickname(), catalog);
        manager.putSsToCatalog(b.getNickname(), catalog);
    }

    /** The first table of the screen with a column of the name, once it has rows. */
    static JTable table(Container c, String column) throws Exception {
        return Ide.until("a table with " + column, () -> {
            for (JTable t : Ide.all(c, JTable.class)) {
                for (int i = 0; i < t.getColumnCount(); i++) {
                    // A matching table with no rows yet does not count, so the wait also covers
                    // the calculation.
                    if (column.equals(t.getColumnName(i)) && t.getRowCount() > 0) {
                        return t;
                    }
                }
            }
            return null;
        });
    }

    /**
     * Presses the screen's (n-th showing) Calcular button and, if it asks for the interval, gives
     * it the day of the stops.
     */
    static void calculate(Container c, int n) throws Exception {
        // The windows open before the click, so that only a dialog the click opens is taken as the
        // interval prompt.
        java.util.Set<Window> before = new java.util.HashSet<>(java.util.Arrays.asList(Window.getWindows()));
        Ide.click(c, Keys.Calcular, n);
        // Gives an interval prompt time to show; a calculator that asks for nothing leaves asked
        // null.
        Thread.sleep(300);
        JDialog asked = Ide.edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !before.contains(w)
                        && (Ide.find((Container) w, HistoricIntervalCalendarPanel.class) != null
                        || Ide.find((Container) w, IntervalPanel.class) != null
                        || Ide.find((Container) w, JDateChooser.class) != null)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (asked != null) {
            days(asked, 1, 1);
            // A prompt built on an option pane is answered by its title; others are accepted with
            // Aceptar.
            if (Ide.find(asked, JOptionPane.class) != null) {
                Ide.answer(asked.getTitle(), 0);
            } else {
                Ide.click(asked, Keys.Aceptar);
            }
        }
    }

    /**
     * The n-th table in component order, read as it is, with no wait.
     */
    static JTable table(Container c, int n) {
        return Ide.all(c, JTable.class).get(n);
    }

    /** The values of a table's column, as shown. */
    static List<Object> column(JTable t, int col) throws Exception {
        return Ide.edt(() -> {
            List<Object> values = new ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                values.add(t.getValueAt(r, col));
            }
            return values;
        });
    }

    /**
     * Presses the export button of the screen, answers its dialogs as a user does (the export
     * settings and footer accepted, a new PDF file chosen, the closing message read) and gives back
     * the text of the PDF written.
     */
    static String exportPdf(Container c, String button) throws Exception {
        return export(c, button, "pdf");
    }

    /** The report exported through the button as an Excel workbook: the text of its cells. */
    static String exportExcel(Container c, String button) throws Exception {
        return export(c, button, "xls");
    }

    private static String export(Container c, String button, String extension) throws Exception {
        // The temporary file gives a unique name and is then deleted, so only the export writes it
        // and pdf and xls can check its length.
        File file = File.createTempFile("report", "." + extension);
        file.delete();
        file.deleteOnExit();
        java.util.Set<Window> before = new java.util.HashSet<>(java.util.Arrays.asList(Window.getWindows()));
        // Waits until the button shows and is enabled before clicking it.
        Ide.until("'" + button + "' enabled", () -> {
            for (AbstractButton b : Ide.all(c, AbstractButton.class)) {
                if (button.equals(b.getText()) && b.isShowing() && b.isEnabled()) {
                    return b;
                }
            }
            return null;
        });
        Ide.click(c, button);
        // Each new dialog is answered in turn until an option pane appears, which is taken as the
        // closing message.
        while (true) {
            JDialog next = Ide.until("the export's dialogs", () -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && !before.contains(w)
                            && !Ide.all((Container) w, AbstractButton.class).isEmpty()) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            if (Ide.find(next, JOptionPane.class) != null) {
                String message = Ide.answer("", 0);
                try {
                    return extension.equals("pdf") ? pdf(file) : xls(file);
                } catch (Exception | AssertionError e) {
                    // The export's message goes into the failure, so an unwritten file shows what
                    // the export reported.
                    throw new AssertionError(message, e);
                }
            } else if (Ide.find(next, JFileChooser.class) != null) {
                Ide.edt(() -> {
                    JFileChooser fc = Ide.find(next, JFileChooser.class);
                    for (javax.swing.filechooser.FileFilter f : fc.getChoosableFileFilters()) {
                        // Choosing the filter of the extension sets the format the export writes.
                        if (f instanceof MesFileFilter && extension.equals(((MesFileFilter) f).getExtension())) {
                            fc.setFileFilter(f);
                        }
                    }
                    return null;
                });
                Ide.choose(file);
            } else {
                // Any other dialog, such as the export settings or the footer, is accepted.
                Ide.click(next, Keys.Aceptar);
            }
        }
    }

    static String pdf(File file) throws Exception {
        assertTrue(file + " not written", file.length() > 0);
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder sb = new StringBuilder();
        // PdfReader numbers pages from 1.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            sb.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        }
        reader.close();
        return sb.toString();
    }

    static String xls(File file) throws Exception {
        assertTrue(file + " not written", file.length() > 0);
        jxl.Workbook book = jxl.Workbook.getWorkbook(file);
        StringBuilder sb = new StringBuilder();
        for (jxl.Sheet sheet : book.getSheets()) {
            for (int r = 0; r < sheet.getRows(); r++) {
                for (jxl.Cell cell : sheet.getRow(r)) {
                    // Cells are joined with spaces and rows end with a newline, so an empty cell
                    // leaves two spaces.
                    sb.append(cell.getContents()).append(' ');
                }
                sb.append('\n');
            }
        }
        book.close();
        return sb.toString();
    }
}
