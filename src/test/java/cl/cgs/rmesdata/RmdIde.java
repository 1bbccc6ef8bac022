package cl.cgs.rmesdata;

import static org.junit.Assert.assertTrue;

import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.gui.dialog.RMDMainDialog;
import cl.cgs.rmesdata.gui.dialog.RMDPreferencesDialog;
import cl.cgs.rmesdata.gui.dialog.RMDSourcesDialog;
import cl.cgs.rmesdata.plugin.RMDAction;
import cl.cgs.rmesdata.transform.core.data.stops.IRMDStop;
import cl.cgs.rmesdata.transform.core.manager.StopModeManager;
import cl.cgs.rmesdata.transform.table.stops.base.RMDStopTable;
import cl.cgs.rmesdata.transform.tree.RMDTree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.Assume;

/**
 * Drives RMESdata (the IDE's plug-in "RMESdata") as a user does: a project with blocks, the plug-in
 * opened from its menu entry, its preferences and data sources set in their dialogs, stops imported
 * and read from its table. MariaDB (for the MySQL sources and the warehouse) is the one named by
 * -Drmes.mariadb (a JDBC URL base such as jdbc:mysql://127.0.0.1:3306/); without it those tests
 * are skipped.
 */
public final class RmdIde {

    /**
     * These credentials are used both for the dialogs' MySQL, warehouse and Dispatch fields and
     * for the direct connections of sql and query.
     */
    public static final String USER = System.getProperty("rmes.mariadb.user", "rmesdata");
    public static final String PASSWORD = System.getProperty("rmes.mariadb.password", "rmesdata");

    /**
     * Set by open. close and preferences wait on it after the plug-in is closed, before going on.
     */
    public static Ide.Fired fired;
    /** The first error thrown by a menu item or button run through this class, if any. */
    private static Throwable error;
    /**
     * These fields are shared by every helper and replaced by project and open, so helpers always
     * act on the latest session.
     */
    public static RMDMainDialog main;
    public static List<Subsystem> blocks;

    private RmdIde() {
    }

    /** A new project with n blocks (and no other), RMESdata opened on it. */
    public static RMDMainDialog project(int n) throws Exception {
        Ide.start();
        Ide.closeAll();
        Ide.newProject("Rmd");
        // a new project may already hold blocks: those count among the n
        int existing = Ide.workspace().getChain().getRootSubsystem().getChilds().size();
        // Blocks are only added: a new project that already holds n or more keeps them all.
        if (existing < n) {
            Ide.blocks(n - existing);
        }
        // This is a copy, so the indices used by nick and show stay fixed.
        blocks = new ArrayList<>(Ide.align());
        return open();
    }

    /** Opens RMESdata from its menu entry. */
    public static RMDMainDialog open() throws Exception {
        fired = Ide.menu(RMDAction.class);
        main = (RMDMainDialog) Ide.dialog(RMDMainDialog.class, null);
        return main;
    }

    /** Runs later, on the event thread, the click, keeping what it throws. */
    private static void later(Runnable click) {
        // The click is not waited for. A click that opens a modal dialog returns only when that
        // dialog closes, and the test thread must stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            try {
                click.run();
            } catch (Throwable t) {
                // Only the first throwable is kept, so the reported cause is the earliest failure.
                error = error == null ? t : error;
            }
        });
    }

    /** Closes RMESdata (Archivo > Cerrar), not saving; fails if an action run through this class threw. */
    public static void close() throws Exception {
        // The error is read and cleared first, so it fails one test only and does not carry over
        // into the next.
        Throwable thrown = error;
        error = null;
        if (thrown != null) {
            // Windows are closed before failing, so the next test starts without RMESdata open.
            Ide.closeAll();
            throw new AssertionError("an action threw", thrown);
        }
        if (main != null && Ide.edt(main::isShowing)) {
            menu(Keys.get("Cerrar"));
            // The confirmation appears only when there are unsaved changes; option 1 declines
            // saving.
            if (Ide.edt(main::isShowing)) {
                Ide.answer(Keys.get("Desea_guardar_los_cambios_realizados"), 1);
            }
            fired.await();
        }
        Ide.closeAll();
    }

    public static String nick(int block) {
        return blocks.get(block).getNickname();
    }

    /** Clicks later the item of the main window's menus with the text. */
    public static void menu(String text) throws Exception {
        // The item is looked up on the event thread, where Swing components are read; only the
        // click runs later.
        JMenuItem item = Ide.edt(() -> item(main.getJMenuBar(), text));
        assertTrue("no menu item " + text, item != null);
        later(() -> item.doClick(0));
        Ide.idle();
    }

    /** Clicks later the item with the text of the submenu with the title (e.g. Exportar > Reemplazos). */
    public static void menu(String submenu, String text) throws Exception {
        JMenuItem item = Ide.edt(() -> {
            MenuElement menu = submenu(main.getJMenuBar(), submenu);
            return menu == null ? null : item(menu, text);
        });
        assertTrue("no menu item " + submenu + " > " + text, item != null);
        later(() -> item.doClick(0));
        Ide.idle();
    }

    /**
     * This is a depth-first search over the whole menu tree. The first JMenu with the title wins.
     */
    private static MenuElement submenu(MenuElement m, String title) {
        for (MenuElement e : m.getSubElements()) {
            if (e instanceof JMenu && title.equals(((JMenu) e).getText())) {
                return e;
            }
            MenuElement found = submenu(e, title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JMenuItem item(MenuElement m, String text) {
        for (MenuElement e : m.getSubElements()) {
            // A JMenu is itself a JMenuItem. It is excluded so that a submenu with the same text
            // is never clicked in place of a leaf item.
            if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = item(e, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Nicknames of the blocks, as the lines of an equipment codes file with no other code. */
    public static String[] nicks() {
        String[] nicks = new String[blocks.size()];
        for (int i = 0; i < nicks.length; i++) {
            nicks[i] = nick(i);
        }
        return nicks;
    }

    /** Sends the release of a mouse click to the component, as its listeners expect. */
    public static void release(Component c) {
        // doClick sends no mouse events, so listeners that act on MOUSE_RELEASED need this one.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1,
                false, MouseEvent.BUTTON1));
    }

    /**
     * Import preferences: every block in the configuration, the equipment codes read from a file of
     * lines "RMES;PI;MySQL;SQLServer;Dispatch;Ellipse;SAP", then what more does; saved, which closes
     * RMESdata (the project file is saved too), and RMESdata opened again.
     */
    public static void preferences(Consumer<RMDPreferencesDialog> more, String... codes) throws Exception {
        // The menu entry's text ends with an ellipsis.
        menu(Keys.get("Importacion_y_filtrado") + "...");
        RMDPreferencesDialog d = (RMDPreferencesDialog) Ide.dialog(RMDPreferencesDialog.class, null);
        // Only the visible "Bloques" checkbox is taken; a hidden one with the same text is passed
        // over.
        JCheckBox all = Ide.edt(() -> {
            for (JCheckBox c : Ide.all(d, JCheckBox.class)) {
                if (c.getText().equals(Keys.get("Bloques")) && c.isShowing()) {
                    return c;
                }
            }
            return null;
        });
        // Click and release run together on the event thread; the release is what the dialog's
        // listeners react to.
        SwingUtilities.invokeLater(() -> {
            all.doClick(0);
            release(all);
        });
        Ide.idle();
        tab(d, Keys.get("Codigos_de_Equipos"));
        // This is not waited for: the button opens a file chooser, which the next line answers.
        SwingUtilities.invokeLater(() -> d.getButtonPeriodImport().doClick(0));
        Ide.choose(file(".csv", codes));
        Ide.answer(Keys.get("Archivo_importado_correctamente"), 0);
        tab(d, Keys.get("Origen_de_Datos"));
        if (more != null) {
            Ide.edt(() -> {
                more.accept(d);
                return null;
            });
        }
        Ide.click(d, Keys.get("Guardar"));
        // Accepting the restart prompt closes RMESdata; a chooser for saving the project follows.
        Ide.answer(Keys.get("Para_que_las_modificaciones_tengan_efecto_en_los_datos_importados_el_modulo_debe_reiniciarse_Desea_cerrar_el_modulo"), 0);
        // Deleted at once, the temp name is a path that does not yet exist for the save.
        // deleteOnExit still removes the file the save writes there.
        File saved = File.createTempFile("rmd", ".rmes");
        saved.delete();
        saved.deleteOnExit();
        Ide.choose(saved);
        // This waits for RMESdata, closed by the save, before opening it again.
        fired.await();
        open();
    }

    /**
     * CSV source preferences: block i has the CSV code Ci, the source gives the type and the cause of
     * its stops (joined on the equipment code).
     */
    public static void csvCodes(RMDPreferencesDialog d) {
        // Column 7 is the CSV code. Rows follow the blocks in order, so row 0 gets C1 and row 1
        // gets C2.
        for (int i = 0; i < d.getTable().getRowCount(); i++) {
            d.getTable().setValueAt("C" + (i + 1), i, 7);
        }
        JTable fields = fieldSources(d);
        // Row 0 is the join field, so each field's row is its StopModeManager index plus one.
        fields.setValueAt(Keys.Codigo_Equipo_RMES, 0, 7);
        fields.setValueAt(Boolean.TRUE, StopModeManager.getIndexFromKey(Keys.Tipo) + 1, 7);
        fields.setValueAt(Boolean.TRUE, StopModeManager.getIndexFromKey(Keys.Causa) + 1, 7);
    }

    /** Ticks the CSV source, reading the file with the lines. */
    public static Consumer<RMDSourcesDialog> csv(String... lines) throws Exception {
        // The file is written here, off the event thread; the consumer keeps only its path.
        String name = file(".csv", lines).getPath();
        return d -> {
            d.getCheckBoxCSV().doClick(0);
            d.getTextFieldFileName().setText(name);
        };
    }

    /** Field sources: the source of the column gives the fields, joined on the field join. */
    public static Consumer<RMDPreferencesDialog> fields(int source, String join, String... fields) {
        return d -> {
            JTable table = fieldSources(d);
            table.setValueAt(join, 0, source);
            for (String field : fields) {
                table.setValueAt(Boolean.TRUE, StopModeManager.getIndexFromKey(field) + 1, source);
            }
        };
    }

    /** The table of the field sources (a column a source, row 0 the join field) of the dialog. */
    public static JTable fieldSources(RMDPreferencesDialog d) {
        return (JTable) d.getScrollPanelDerecho().getViewport().getView();
    }

    /** Selects the tab with the title (and tells the dialog's listeners, as a click does). */
    public static void tab(JDialog d, String title) throws Exception {
        SwingUtilities.invokeLater(() -> {
            // Every tabbed pane that has the title is switched, not just the first.
            for (JTabbedPane t : Ide.all(d, JTabbedPane.class)) {
                if (t.indexOfTab(title) >= 0) {
                    t.setSelectedIndex(t.indexOfTab(title));
                    release(t);
                }
            }
        });
        Ide.idle();
    }

    /**
     * Data sources: setup ticks and fills the sources, the period is set in manual mode (and the
     * warehouse engine is MySQL); accepted, the connections are opened.
     */
    public static RMDSourcesDialog sources(String from, String to, Consumer<RMDSourcesDialog> setup) throws Exception {
        menu(Keys.get("Configurar_origen_de_datos") + "...");
        return sourcesSet(from, to, setup);
    }

    /** The data sources dialog, once shown, set as {@link #sources} does. */
    public static RMDSourcesDialog sourcesSet(String from, String to, Consumer<RMDSourcesDialog> setup) throws Exception {
        RMDSourcesDialog d = (RMDSourcesDialog) Ide.dialog(RMDSourcesDialog.class, null);
        Ide.edt(() -> {
            setup.accept(d);
            JComboBox<?> engine = d.getComboboxWarehouseEngine();
            // The engine is set after setup runs, so MySQL overrides whatever setup chose.
            engine.setSelectedItem(Keys.MySQL);
            for (JRadioButton r : Ide.all(d, JRadioButton.class)) {
                // Manual mode is chosen before the dates below are set.
                if (r.getText().equals(Keys.get("Manual"))) {
                    r.doClick(0);
                }
            }
            IntervalPanel interval = Ide.find(d, IntervalPanel.class);
            interval.getFromPanel().setDate(at(from));
            interval.getToPanel().setDate(at(to));
            return null;
        });
        Ide.click(d, Keys.get("Aceptar"));
        // The supplier gives null while the dialog still shows.
        Ide.until("the sources dialog to close", () -> d.isShowing() ? null : Boolean.TRUE);
        return d;
    }

    /**
     * Points (or points back) the SQL Server sources of the label (sqlserver, dispatch, sap, simsap) at
     * the SQL Server stand-in of stubs/, through their settings; the sources made afterwards use it.
     */
    public static void standIn(String label, boolean on) {
        // This edits the shared properties in place. The change lasts until called again with on
        // false, as the Dispatch test does after each run.
        java.util.Properties p = cl.cgs.rmesdata.transform.core.manager.RMDProperties.getProperties();
        p.setProperty(label + ".DRIVER", on ? standin.sqlserver.SQLServerStandIn.class.getName()
                : "com.microsoft.sqlserver.jdbc.SQLServerDriver");
        p.setProperty(label + ".URL_PREFIX", on ? standin.sqlserver.SQLServerStandIn.PREFIX : "jdbc:sqlserver://");
    }

    /** Ticks the MySQL source pointing it at the test MariaDB. */
    public static void mysql(RMDSourcesDialog d) {
        d.getCheckBoxMySQL().doClick(0);
        d.getTextFieldMySQLHost().setText(host());
        d.getTextFieldMySQLPort().setText(port());
        d.getTextFieldMySQLUser().setText(USER);
        d.getTextFieldMySQLPassword().setText(PASSWORD);
    }

    /** Ticks the warehouse (MySQL engine) pointing it at the test MariaDB. */
    public static void warehouse(RMDSourcesDialog d) {
        d.getCheckBoxWarehouse().doClick(0);
        d.getComboboxWarehouseEngine().setSelectedItem(Keys.MySQL);
        d.getTextFieldWarehouseHost().setText(host());
        d.getTextFieldWarehousePort().setText(port());
        d.getTextFieldWarehouseUser().setText(USER);
        d.getTextFieldWarehousePassword().setText(PASSWORD);
    }

    /** Imports the stops from the data sources (Importar > Detenciones desde > fuentes de datos). */
    /**
     * A project of the blocks, CSV codes and the blocks' nicks, and the stops of the CSV lines
     * between 01/01/2020 and 02/01/2020 imported; gives back what the import said.
     */
    public static String csvStops(int blocks, String... lines) throws Exception {
        project(blocks);
        preferences(RmdIde::csvCodes, nicks());
        sources("2020-01-01 00:00", "2020-01-02 00:00", csv(lines));
        return importStops();
    }

    public static String importStops() throws Exception {
        // The first confirmation is accepted; the dialog after it carries the import's message,
        // which is given back.
        menu(Keys.get("fuentes_de_datos"));
        Ide.answer(Keys.get("Desea_continuar"), 0);
        return Ide.answer("", 0);
    }

    /** Shows the block's stops (a click on its row of the tree) and gives back the table. */
    public static RMDStopTable show(int block) throws Exception {
        RMDTree tree = Ide.edt(() -> main.getTreeTable());
        Ide.edt(() -> {
            // Each match replaces the selection, so with duplicate nicknames the last row wins.
            for (int row = 0; row < tree.getTreeTableModel().getRowCount(); row++) {
                IMesNode node = tree.getTreeTableModel().getNodeAt(row);
                if (node.getNickname().equals(nick(block))) {
                    tree.setRowSelectionInterval(row, row);
                }
            }
            release(tree);
            return null;
        });
        Ide.idle();
        return Ide.edt(() -> Ide.find(main, RMDStopTable.class));
    }

    /**
     * Selects the rows of the stops table and runs the item with the text of the context menu of its
     * panel (the table's own menu categorizes the stops).
     */
    public static void popup(JTable table, String text, int... rows) throws Exception {
        popup(table, main.getScrollPaneTable().getComponentPopupMenu(), text, rows);
    }

    /** Selects the rows of the table and runs the item with the text of the menu. */
    public static void popup(JTable table, javax.swing.JPopupMenu menu, String text, int... rows) throws Exception {
        JMenuItem item = Ide.edt(() -> {
            // The selection is cleared first, so exactly the given rows end selected; with no rows
            // given, none is selected.
            table.clearSelection();
            for (int row : rows) {
                table.addRowSelectionInterval(row, row);
            }
            return item(menu, text);
        });
        assertTrue("no item " + text + " in the table's menu", item != null);
        later(() -> item.doClick(0));
        Ide.idle();
    }

    /** The stops the table shows, as "start end type" (dd-MM HH:mm, end "-" when open). */
    public static List<String> rows(RMDStopTable table) throws Exception {
        return Ide.edt(() -> {
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < table.getRowCount(); i++) {
                IRMDStop s = table.getRDataTableModel().getRow(i);
                rows.add(text(s));
            }
            return rows;
        });
    }

    public static String text(IRMDStop s) {
        // A new formatter is made on each call: SimpleDateFormat is not thread-safe, and it takes
        // the default time zone when created.
        SimpleDateFormat f = new SimpleDateFormat("dd-MM HH:mm");
        return (s.getFechaInicioDetencion() == null ? "-" : f.format(s.getFechaInicioDetencion())) + " "
                + (s.getFechaTerminoDetencion() == null ? "-" : f.format(s.getFechaTerminoDetencion())) + " "
                + s.getTipoDetencion();
    }

    // ------------------------------------------------------------------ data

    public static Date at(String text) {
        try {
            // made on each call: the IDE sets the default time zone when it starts
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(text);
        }
    }

    public static File file(String suffix, String... lines) throws Exception {
        File file = File.createTempFile("rmd", suffix);
        file.deleteOnExit();
        // The charset is given, so the content does not depend on the platform encoding.
        try (PrintWriter w = new PrintWriter(file, "UTF-8")) {
            for (String line : lines) {
                w.println(line);
            }
        }
        return file;
    }

    /** The JDBC URL base of the test MariaDB; the test is skipped when none is given. */
    public static String mariadb() {
        String url = System.getProperty("rmes.mariadb");
        Assume.assumeTrue("no -Drmes.mariadb", url != null && !url.isEmpty());
        return url.endsWith("/") ? url : url + "/";
    }

    public static String host() {
        String rest = mariadb().replaceFirst("^jdbc:[a-z]+://", "");
        return rest.substring(0, rest.indexOf(':') > 0 ? rest.indexOf(':') : rest.indexOf('/'));
    }

    public static String port() {
        String rest = mariadb().replaceFirst("^jdbc:[a-z]+://", "");
        // The port lies between the colon and the slash, so db:3307/ gives 3307. 3306 is used when
        // there is no colon.
        return rest.indexOf(':') > 0 ? rest.substring(rest.indexOf(':') + 1, rest.indexOf('/')) : "3306";
    }

    /** Runs the statements on the database rmesdata of the test MariaDB. */
    public static void sql(String... statements) throws Exception {
        // The connection always uses jdbc:mysql and the database rmesdata, whatever scheme or path
        // the base URL has.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://" + host() + ":" + port() + "/rmesdata", USER,
                PASSWORD); Statement s = c.createStatement()) {
            for (String statement : statements) {
                // Statements run in order; the first that fails stops the rest and is thrown once
                // the connection is closed.
                s.execute(statement);
            }
        }
    }

    /** One value of a query on the database rmesdata. */
    public static String query(String select) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://" + host() + ":" + port() + "/rmesdata", USER,
                PASSWORD); Statement s = c.createStatement(); java.sql.ResultSet r = s.executeQuery(select)) {
            // Columns are joined by spaces and rows by newlines, and a SQL NULL shows as "null".
            // trim drops the final newline.
            StringBuilder sb = new StringBuilder();
            while (r.next()) {
                for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) {
                    sb.append(i > 1 ? " " : "").append(r.getString(i));
                }
                sb.append('\n');
            }
            return sb.toString().trim();
        }
    }
}
