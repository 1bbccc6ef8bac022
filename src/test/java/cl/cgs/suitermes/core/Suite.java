package cl.cgs.suitermes.core;

import static org.junit.Assert.assertTrue;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.reports.gui.PanelSuiteHeader;
import cl.cgs.rmes.Ide;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.loginSuite.gui.gui.LoginRmesDialog;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerSuiteDialog;
import cl.cgs.suitermes.gui.SuiteRMESWebMainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.html.HTML;

/**
 * Drives the Suite for the tests as a user does: started once with {@code SuiteMainCore.main} (the
 * login taken in its no-connection mode), the links of its start page followed, its project manager
 * answered; the modules' panels read where the window shows them.
 */
public final class Suite {

    /**
     * The window is kept for the whole run; the Suite is started only once.
     */
    private static SuiteRMESWebMainFrame frame;

    private Suite() {
    }

    /** The Suite's window, starting the Suite the first time. */
    public static synchronized SuiteRMESWebMainFrame start() throws Exception {
        if (frame == null) {
            SuiteMainCore.main(new String[0]);
            JDialog login = Ide.dialog(LoginRmesDialog.class, null);
            // The no-connection button is found by its tooltip, on the event thread.
            AbstractButton offline = Ide.edt(() -> {
                for (AbstractButton b : Ide.all(login, AbstractButton.class)) {
                    if ("Modo sin conexión".equals(b.getToolTipText())) {
                        return b;
                    }
                }
                return null;
            });
            // The click is queued because it goes on to build the main window; the test thread
            // polls for that window instead of waiting on the click.
            SwingUtilities.invokeLater(() -> offline.doClick(0));
            // The window counts only once it is showing.
            frame = (SuiteRMESWebMainFrame) Ide.until("the Suite's window", () -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof SuiteRMESWebMainFrame && w.isShowing()) {
                        return w;
                    }
                }
                return null;
            });
        }
        return frame;
    }

    /**
     * Only after start(); before it the frame is null.
     */
    public static SuiteContext context() {
        return (SuiteContext) frame.getContext();
    }

    /** The start page, as shown. */
    public static JEditorPane page() throws Exception {
        return Ide.until("the start page", () -> Ide.find(frame, JEditorPane.class));
    }

    /** The links of the start page (once loaded): their texts and targets, in order. */
    public static Map<String, String> links() throws Exception {
        JEditorPane pane = page();
        return Ide.until("the page's links", () -> {
            Map<String, String> links = new LinkedHashMap<>();
            ElementIterator it = new ElementIterator(pane.getDocument());
            for (Element e = it.next(); e != null; e = it.next()) {
                Object a = e.getAttributes().getAttribute(HTML.Tag.A);
                // The anchor attribute sits on the leaf elements that hold the link's text.
                if (a instanceof AttributeSet && e.isLeaf()) {
                    // A repeated link text keeps its first position but takes the last target.
                    links.put(pane.getDocument().getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset()),
                            (String) ((AttributeSet) a).getAttribute(HTML.Attribute.HREF));
                }
            }
            // An empty map gives null, so the wait goes on until the page has loaded.
            return links.isEmpty() ? null : links;
        });
    }

    /** Follows later the link of the start page with the text, as a click on it does. */
    public static void follow(String text) throws Exception {
        String href = links().get(text);
        assertTrue("no link " + text + " in " + links().keySet(), href != null);
        JEditorPane pane = page();
        // The target travels as the event's description; the event has no URL.
        SwingUtilities.invokeLater(() -> pane.fireHyperlinkUpdate(
                new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, null, href)));
        Ide.idle();
    }

    /**
     * Saves the workspace as a new project of the Suite's storage (removed when the run ends), and
     * opens it with the page's "Abrir proyecto" link and the project manager; gives back the
     * workspace opened.
     */
    public static Workspace open(Workspace ws, String prefix) throws Exception {
        start();
        StorageManager storage = new StorageManager();
        String name = storage.createDefaultProjectName(prefix);
        File dir = new File(storage.getStorageDir(), name);
        storage.saveProject(new RmesProject(dir, ws));
        // the working folder is shared by the tests: the project goes when the run ends
        Runtime.getRuntime().addShutdownHook(new Thread(() -> org.apache.commons.io.FileUtils.deleteQuietly(dir)));
        follow("Abrir proyecto");
        // The project manager opened by the link is answered here.
        choose(name);
        return Ide.until("the active workspace", () -> context().getActiveWorkspace());
    }

    /** In the project manager shown, opens the project with the name and accepts. */
    public static void choose(String name) throws Exception {
        JDialog d = Ide.dialog(StorageManagerSuiteDialog.class, null);
        Ide.edt(() -> {
            JTable table = Ide.find(d, JTable.class);
            for (int r = 0; r < table.getRowCount(); r++) {
                // With no matching row nothing is selected and the wait below times out. With
                // duplicate names the last match is selected.
                if (name.equals(table.getValueAt(r, 0))) {
                    table.setRowSelectionInterval(r, r);
                }
            }
            return null;
        });
        Ide.click(d, "Abrir");
        // Aceptar is pressed only once the storage manager's active project is the one named.
        Ide.until("the project open", () -> context().getStorageManager().getActivo() != null
                && name.equals(context().getStorageManager().getActivo().getName()) ? Boolean.TRUE : null);
        Ide.click(d, cl.cgs.rmes.utilities.Keys.Aceptar);
    }

    /** The window's content: the start page's view or the module's panel. */
    public static Component content() throws Exception {
        // This is the first child of the content pane's first child; it holds the page's view or a
        // module's panel.
        return Ide.edt(() -> ((Container) frame.getContentPane().getComponent(0)).getComponent(0));
    }

    /** Follows the module's link and waits for its panel in the window. */
    public static JPanel module(String link) throws Exception {
        // The current content is captured before the link is followed, so the wait can tell when a
        // different panel has replaced it.
        Component page = content();
        follow(link);
        return (JPanel) Ide.until("the panel of " + link, () -> {
            Container c = (Container) frame.getContentPane().getComponent(0);
            return c.getComponentCount() > 0 && c.getComponent(0) != page && c.getComponent(0).isShowing()
                    ? c.getComponent(0) : null;
        });
    }

    /**
     * Presses the module's back button ("<< …"), answering yes: from a report, back to the module's
     * list of reports; else back to the start page.
     */
    public static void back(Container module) throws Exception {
        AbstractButton b = Ide.edt(() -> {
            for (AbstractButton k : Ide.all(module, AbstractButton.class)) {
                // The text is trimmed because the button's label may start with spaces.
                if (k.getText() != null && k.getText().trim().startsWith("<<")) {
                    return k;
                }
            }
            return null;
        });
        assertTrue("no back button in " + Ide.texts(module), b != null);
        // The header's report state is read before the click, since the click changes what the
        // header shows.
        boolean report = Ide.edt(() -> ((PanelSuiteHeader) SwingUtilities.getAncestorOfClass(PanelSuiteHeader.class, b))
                .isReportsOn());
        SwingUtilities.invokeLater(() -> b.doClick(0));
        // The confirmation is answered with its first option, which is yes.
        Ide.answer("", 0);
        // Going back from a report leads to the list, not to the start page, so there is nothing
        // to wait for.
        if (!report) {
            Ide.until("the start page back", () -> Ide.find(frame, JEditorPane.class) != null
                    && Ide.find(frame, JEditorPane.class).isShowing() ? Boolean.TRUE : null);
        }
    }
}
