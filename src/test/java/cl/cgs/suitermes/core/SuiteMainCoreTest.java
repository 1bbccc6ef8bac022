package cl.cgs.suitermes.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.reports.gui.PanelSuiteHeader;
import cl.cgs.rac.ui.RacMainPanel;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.TinyPlant;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.style.ButtonReport;
import cl.cgs.suitermes.gui.SuiteRMESWebMainFrame;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The Suite as the README starts it ({@code SuiteMainCore.main}, in the working folder), used
 * without a server session: its start page, a project opened from it, and each module it links.
 */
public class SuiteMainCoreTest {

    @After
    public void closeDialogs() throws Exception {
        // The Suite window is shared by every test, so the dialogs left open are closed after each
        // one.
        Ide.closeAll();
    }

    @Test
    public void startsOpensAProjectAndEachModule() throws Exception {
        SuiteRMESWebMainFrame frame = Suite.start();
        // containsAll rather than equality: the page has more links than the modules, and the
        // other test follows those too.
        assertTrue(Suite.links().keySet().containsAll(Arrays.asList("Abrir proyecto", "RMESData", "RBD",
                "KPI Cluster", "OEE", "KPI de desempeño de activos y producción", "Análisis probabilístico",
                "Reportes automáticos personalizados", "Configuración")));

        TinyPlant p = new TinyPlant();
        p.eq(p.root, "A");
        p.eq(p.root, "B");
        p.stops("A MC-M 02:00 2", "B MC-M 06:00 1");
        Workspace ws = Suite.open(p.ws, "Suite");
        // The plant's root keeps its equipment in the order added.
        assertEquals("[A, B]", ws.getChain().getRootSubsystem().getChilds().toString());
        String project = Suite.context().getStorageManager().getActivo().getName();
        // The title ends with the name of the project just opened.
        assertTrue(frame.getTitle(), frame.getTitle().endsWith("Proyecto: " + project));

        // without a session, RMESData (server data) and, on this installation, RBD (administrators) refuse
        Suite.follow("RMESData");
        assertTrue(Ide.answer("", 0).contains(Keys.get2("Debe iniciar sesion para interactuar con el servidor")));
        Suite.follow("RBD");
        assertTrue(Ide.answer("", 0).contains(Keys.get("Para_ingresar_a_esta_configuracion_Debe_tener_permisos_de_Administrador")));

        // KPI cluster and OEE show their panels, with their menus, in the window; back gives the page
        for (String module : new String[] {"KPI Cluster", "OEE"}) {
            JPanel panel = Suite.module(module);
            assertTrue(module, Ide.texts(panel).contains(p.root.getName()) || Ide.texts(panel).contains("CLUSTER"));
            Suite.back(panel);
            // Going back from a module removes its menu bar.
            assertNull(Ide.edt(frame::getJMenuBar));
        }
        assertNotNull(Ide.edt(() -> Ide.find(frame, javax.swing.JEditorPane.class)));

        // the report windows list the plug-in reports of their category
        String[][] reports = {{"KPI de desempeño de activos y producción", "0"}, {"Análisis probabilístico", "1"},
            {"Configuración", "11"}, {"Reportes automáticos personalizados", "5"}};
        for (String[] r : reports) {
            JPanel panel = Suite.module(r[0]);
            assertTrue(r[0] + ": " + Ide.texts(panel),
                    Ide.texts(panel).contains("Cantidad de Reportes Disponibles: " + r[1]));
            // Only the automatic reports category, the one with a count of 5, is opened to a
            // report.
            if (r[1].equals("5")) {
                // a report opens in the window, on the project's plant; back returns to the list
                ButtonReport button = Ide.edt(() -> {
                    for (ButtonReport b : Ide.all(panel, ButtonReport.class)) {
                        if (Ide.texts(b).startsWith("RAC")) {
                            return b;
                        }
                    }
                    return null;
                });
                // The click is queued so that it runs on the event thread while the test waits for
                // the panel.
                SwingUtilities.invokeLater(() -> button.doClick(0));
                RacMainPanel rac = Ide.until("the RAC panel", () -> Ide.find(panel, RacMainPanel.class));
                // The report's first choice is the root of the plant that was opened.
                assertEquals(ws.getChain().getRootSubsystem(), Ide.edt(() -> Ide.find(rac, JComboBox.class).getItemAt(0)));
                // The first back returns to the list of reports, and the back after the if returns
                // to the start page.
                Suite.back(panel);
                assertTrue(Ide.edt(() -> !Ide.find(panel, PanelSuiteHeader.class).isReportsOn()));
            }
            Suite.back(panel);
        }
    }

    /**
     * With no project open a module offers the project manager and opens on the project chosen;
     * every other link of the page opens its screen or says why not, and none fails in the
     * connector (the browser logs what a call throws).
     */
    @Test
    public void eachLinkOpensItsScreenOrSaysWhyNot() throws Exception {
        SuiteRMESWebMainFrame frame = Suite.start();
        TinyPlant p = new TinyPlant();
        p.eq(p.root, "A");
        Suite.open(p.ws, "Links");
        String project = Suite.context().getStorageManager().getActivo().getName();
        // Clearing the active workspace makes the module ask for a project.
        Suite.context().setActiveWorkspace(null);
        Suite.follow("KPI Cluster");
        Ide.answer(Keys.get("No_hay_ningun_proyecto_abierto_¿Desea_abrir_uno?"), 0);
        Suite.choose(project);
        JPanel kpi = Ide.until("the KPI cluster", () -> {
            // The panel is picked out by its "CLUSTER" text, since the manager's dialog comes
            // first.
            java.awt.Component c = ((java.awt.Container) frame.getContentPane().getComponent(0)).getComponent(0);
            return c.isShowing() && Ide.texts((java.awt.Container) c).contains("CLUSTER") ? (JPanel) c : null;
        });
        assertEquals(project, Suite.context().getActiveWorkspace().getProject().getName());
        Suite.back(kpi);

        List<String> failures = new ArrayList<>();
        Logger browser = Logger.getLogger("com.teamdev.jxbrowser");
        // At WARNING level the handler receives warnings and severe messages.
        browser.setLevel(Level.WARNING);
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r) {
                // a page that cannot be loaded (a server's) is shown as such; a call that fails is a fault
                if (!r.getMessage().startsWith("No se pudo cargar")) {
                    failures.add(r.getMessage() + ": " + r.getThrown());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        browser.addHandler(handler);
        try {
            List<String> modules = Arrays.asList("Abrir proyecto", "RMESData", "RBD", "KPI Cluster", "OEE",
                    "KPI de desempeño de activos y producción", "Análisis probabilístico",
                    "Reportes automáticos personalizados", "Configuración");
            // The module links checked above are skipped; every other link is followed.
            for (String link : Suite.links().keySet()) {
                if (modules.contains(link)) {
                    continue;
                }
                // Windows opened by the link are told apart from those already open by this
                // snapshot.
                List<Window> before = Arrays.asList(Window.getWindows());
                Suite.follow(link);
                Ide.idle();
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && !before.contains(w)) {
                        // New windows are disposed on the event thread so that they do not pile up
                        // across links.
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                Ide.idle();
            }
        } finally {
            // The handler is removed even when a link throws, so later code does not log into this
            // list.
            browser.removeHandler(handler);
        }
        // Comparing with an empty list makes a failure show every logged message.
        assertEquals(new ArrayList<String>(), failures);
    }
}
