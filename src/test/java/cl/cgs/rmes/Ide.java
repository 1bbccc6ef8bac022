package cl.cgs.rmes;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.display.DisplayPanel;
import cl.cgs.rmes.ide.main.MainFrame;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.core.MainCore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the IDE for the tests as a user does: started once with {@code MainCore.main}, its menu
 * items and shortcuts fired on the event thread, its dialogs waited for, read and answered.
 */
public final class Ide {

    /**
     * Milliseconds until gives a probe before failing.
     */
    private static final long TIMEOUT = 30000;
    private static MainFrame frame;

    private Ide() {
    }

    /** The main window, starting the IDE (no arguments) the first time. */
    public static synchronized MainFrame start() throws Exception {
        // The frame is static, so the IDE starts once per JVM and later tests reuse its window;
        // synchronized keeps two callers from starting it twice.
        if (frame == null) {
            // initialized here, before any window: see NicksCheckerDialogTest
            Class.forName(java.awt.event.MouseEvent.class.getName());
            MainCore.main(new String[0]);
            // main may return before the window is showing, so it is polled for.
            frame = (MainFrame) until("the main window", () -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof MainFrame && w.isShowing()) {
                        return w;
                    }
                }
                return null;
            });
        }
        return frame;
    }

    public static MainSystem context() {
        // Valid only after start(); before that frame is null and this throws
        // NullPointerException.
        return (MainSystem) frame.getContext();
    }

    public static Workspace workspace() {
        return context().getActiveWorkspace();
    }

    public static WorkspaceForm form() {
        return (WorkspaceForm) workspace().getForm();
    }

    /** A running action: the tests wait for it after answering its dialogs. */
    public static final class Fired {
        /**
         * Written on the event thread and read by the test thread: the atomic reference and the
         * volatile flag make both writes visible.
         */
        private final AtomicReference<Throwable> error = new AtomicReference<>();
        private volatile boolean done;

        /** Waits for the action to end; fails with the message of any dialog left open. */
        public void await() throws Exception {
            until("the action to end", () -> done ? Boolean.TRUE : null);
            // Lets events the action posted run before looking for leftover dialogs.
            idle();
            if (error.get() != null) {
                throw new AssertionError(error.get());
            }
            // An open dialog is one the test never answered. It is closed before failing so the
            // next test starts with none.
            List<JDialog> open = dialogs();
            if (!open.isEmpty()) {
                String text = texts(open.get(0));
                closeAll();
                fail("dialog left open: " + text);
            }
        }
    }

    /** Fires later, on the event thread, the given action as its menu item does. */
    public static Fired fire(Action action) {
        Fired fired = new Fired();
        // invokeLater, not invokeAndWait: the action may block in a modal dialog, and the test
        // thread must stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            try {
                action.actionPerformed(new java.awt.event.ActionEvent(frame, 0,
                        (String) action.getValue(Action.ACTION_COMMAND_KEY)));
            } catch (Throwable t) {
                fired.error.set(t);
            } finally {
                // Set in finally, so await ends even when the action throws.
                fired.done = true;
            }
        });
        return fired;
    }

    /** Clicks the n-th item of the main menu whose action is of the given class. */
    public static Fired menu(Class<?> type, int n) throws Exception {
        return click(frame.getJMenuBar(), type, n);
    }

    /** Clicks later the n-th item of the menu bar whose action is of the given class. */
    public static Fired click(JMenuBar bar, Class<?> type, int n) throws Exception {
        // Items are collected in menu order, submenus depth first; n counts across the whole bar.
        List<JMenuItem> items = edt(() -> {
            List<JMenuItem> found = new ArrayList<>();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                collect(bar.getMenu(i), type, found);
            }
            return found;
        });
        // Fails when fewer than n + 1 items match.
        assertTrue("no menu item for " + type.getSimpleName(), items.size() > n);
        JMenuItem item = items.get(n);
        Fired fired = new Fired();
        SwingUtilities.invokeLater(() -> {
            try {
                item.doClick(0);
            } catch (Throwable t) {
                fired.error.set(t);
            } finally {
                fired.done = true;
            }
        });
        return fired;
    }

    public static Fired menu(Class<?> type) throws Exception {
        return menu(type, 0);
    }

    private static void collect(JMenu menu, Class<?> type, List<JMenuItem> found) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenu) {
                collect((JMenu) c, type, found);
            } else if (c instanceof JMenuItem && type.isInstance(((JMenuItem) c).getAction())) {
                found.add((JMenuItem) c);
            }
        }
    }

    /** Fires the action bound in the main window to the given keys (e.g. "control shift alt H"). */
    public static Fired keys(String keys) throws Exception {
        Action action = edt(() -> {
            Object key = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .get(KeyStroke.getKeyStroke(keys));
            return frame.getRootPane().getActionMap().get(key);
        });
        // Fails when the keys map to no action in the main window.
        assertTrue("nothing bound to " + keys, action != null);
        return fire(action);
    }

    // ---------------------------------------------------------------- dialogs

    /** The shown modal dialogs, last opened last. */
    public static List<JDialog> dialogs() throws Exception {
        return edt(() -> {
            List<JDialog> list = new ArrayList<>();
            for (Window w : Window.getWindows()) {
                // Only modal dialogs count, so closeAll and the check in await ignore non-modal
                // windows.
                if (w instanceof JDialog && w.isShowing() && ((Dialog) w).isModal()) {
                    list.add((JDialog) w);
                }
            }
            return list;
        });
    }

    /** Waits for a shown dialog that holds a component of the type (and, if given, the text). */
    public static JDialog dialog(Class<?> type, String text) throws Exception {
        return until("a dialog with " + type.getSimpleName() + (text != null ? " '" + text + "'" : ""), () -> {
            for (Window w : Window.getWindows()) {
                // The dialog may be the type itself or only contain a component of it; modality is
                // not required here.
                if (w instanceof JDialog && w.isShowing() && (type.isInstance(w) || find(w, type) != null)
                        && (text == null || texts(w).contains(text))) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /**
     * Waits for a message or question dialog whose texts hold the given text, and presses its n-th
     * option (0: OK or Yes); gives back its texts.
     */
    public static String answer(String text, int option) throws Exception {
        JDialog d = dialog(JOptionPane.class, text);
        // The texts are read before clicking, since the click closes the dialog.
        String all = edt(() -> texts(d));
        AbstractButton b = edt(() -> {
            JOptionPane pane = find(d, JOptionPane.class);
            List<AbstractButton> options = new ArrayList<>();
            for (AbstractButton k : all(pane, AbstractButton.class)) {
                // Option buttons are told apart from other buttons in the pane by this component
                // name; an index past the last option throws.
                if ("OptionPane.button".equals(k.getName())) {
                    options.add(k);
                }
            }
            return options.get(option);
        });
        // Posted, not waited for: closing the dialog resumes the caller, which may open another
        // modal dialog.
        SwingUtilities.invokeLater(() -> b.doClick(0));
        idle();
        return all;
    }

    /** Waits for a file chooser, and chooses the file. */
    public static void choose(java.io.File file) throws Exception {
        JDialog d = dialog(JFileChooser.class, null);
        edt(() -> {
            JFileChooser fc = find(d, JFileChooser.class);
            fc.setSelectedFile(file);
            if (fc.isMultiSelectionEnabled()) {
                // A multi-selection chooser reads the array of files, so both are set.
                fc.setSelectedFiles(new java.io.File[] {file});
            }
            fc.approveSelection();
            return null;
        });
    }

    /** Clicks later the button with the text. */
    public static void click(Container c, String text) throws Exception {
        click(c, text, 0);
    }

    /** Clicks later the n-th button with the text. */
    public static void click(Container c, String text, int n) throws Exception {
        AbstractButton b = edt(() -> {
            List<AbstractButton> found = new ArrayList<>();
            for (AbstractButton k : all(c, AbstractButton.class)) {
                // Only buttons on screen count, so a hidden card's button with the same text is
                // skipped and n counts showing buttons only.
                if (text.equals(k.getText()) && k.isShowing()) {
                    found.add(k);
                }
            }
            return found.size() > n ? found.get(n) : null;
        });
        assertTrue("no button '" + text + "' in " + texts(c), b != null);
        SwingUtilities.invokeLater(() -> b.doClick(0));
        idle();
    }

    /** Leaves the field as focus does, running its input verifier. */
    public static void commit(JComponent field) throws Exception {
        // Calls the verifier directly, without a focus change; a field without a verifier throws
        // NullPointerException.
        edt(() -> field.getInputVerifier().verify(field));
    }

    /** Types the text in the n-th text field of the container. */
    public static void type(Container c, int n, String text) throws Exception {
        type(edt(() -> all(c, JTextComponent.class).get(n)), text);
    }

    public static void type(JTextComponent field, String text) throws Exception {
        edt(() -> {
            field.setText(text);
            return null;
        });
    }

    /** Types the text in the field and presses Enter, as a user commits a value. */
    public static void enter(JTextComponent field, String text) throws Exception {
        edt(() -> {
            field.setText(text);
            return null;
        });
        // Only a KEY_RELEASED event is sent, so only handlers acting on key release see this
        // Enter.
        SwingUtilities.invokeLater(() -> field.dispatchEvent(new java.awt.event.KeyEvent(field,
                java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                java.awt.event.KeyEvent.VK_ENTER, '\n')));
        idle();
    }

    /** Closes every dialog still shown (after a failed test). */
    public static void closeAll() throws Exception {
        for (JDialog d : dialogs()) {
            // Each dispose is posted and idle waits for them all.
            SwingUtilities.invokeLater(d::dispose);
        }
        idle();
    }

    // ---------------------------------------------------------------- projects and diagram

    /** Creates a project with a fresh name through the File menu; its workspace becomes active. */
    public static Workspace newProject(String prefix) throws Exception {
        Fired create = menu(cl.cgs.rmes.storage.StorageCreateAction.class);
        JDialog d = dialog(cl.cgs.rmes.storage.StorageCreateDialog.class, null);
        // Name kept fresh within the same IDE, e.g. "Rac_123456".
        type(d, 0, prefix + "_" + Long.toString(System.nanoTime() % 1000000));
        click(d, cl.cgs.rmes.utilities.Keys.Aceptar);
        create.await();
        return workspace();
    }

    /** Adds n blocks at once (Diagram menu), aligns the root's diagram and gives back the new blocks. */
    public static List<Subsystem> blocks(int n) throws Exception {
        Fired add = menu(cl.cgs.rmes.actions.MakeEquipmentMultipleAction.class);
        JDialog d = dialog(javax.swing.JSpinner.class, null);
        edt(() -> {
            find(d, javax.swing.JSpinner.class).setValue(n);
            return null;
        });
        // The count dialog is an option pane holding the spinner; its OK adds the blocks.
        answer(cl.cgs.rmes.utilities.Keys.get("Cantidad"), 0);
        add.await();
        List<Subsystem> all = align();
        // The new blocks are taken as the last n children of the root; with 5 children and n = 2
        // they are indices 3 and 4. The copy leaves later changes to the children out of it.
        return new ArrayList<>(all.subList(all.size() - n, all.size()));
    }

    /** Aligns the blocks of the root in a row (Diagram menu) and gives them back. */
    public static List<Subsystem> align() throws Exception {
        Subsystem root = workspace().getChain().getRootSubsystem();
        show(root);
        menu(cl.cgs.rmes.actions.AlignAction.class, 0).await();
        return root.getChilds();
    }

    /** Shows a block's diagram, selecting it on the navigation tree. */
    public static void show(Subsystem ss) throws Exception {
        edt(() -> {
            form().setSelectedSubsystemOnTree(ss);
            return null;
        });
        idle();
    }

    /** Selects on the diagram the blocks drawn in the rectangle that holds them, dragging the mouse. */
    public static void select(Subsystem... blocks) throws Exception {
        edt(() -> {
            DisplayPanel panel = form().getDisplayPanel();
            Rectangle r = null;
            for (Subsystem ss : blocks) {
                Rectangle b = panel.getExpandedMachineDisplay(ss).getBounds();
                r = r == null ? b : r.union(b);
            }
            // Starts and ends 2 px inside the union, so the press lands in the drawing and the
            // drag spans every block.
            mouse(panel, MouseEvent.MOUSE_PRESSED, r.x + 2, r.y + 2);
            mouse(panel, MouseEvent.MOUSE_DRAGGED, r.x + r.width - 2, r.y + r.height - 2);
            mouse(panel, MouseEvent.MOUSE_RELEASED, r.x + r.width - 2, r.y + r.height - 2);
            return null;
        });
        List<Subsystem> selected = edt(() -> new ArrayList<>(form().getSelectedDisplays()));
        // Exactly the given blocks, no others, must end up selected.
        assertTrue("selected " + selected, selected.containsAll(Arrays.asList(blocks))
                && selected.size() == blocks.length);
    }

    private static void mouse(Component c, int id, int x, int y) {
        // Press and drag carry button 1 down; the release carries no modifiers.
        int mods = id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false,
                MouseEvent.BUTTON1));
    }

    // ---------------------------------------------------------------- plumbing

    public static <T> T edt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        // Must not be called on the event thread, where invokeAndWait throws. A checked exception
        // from the task is rethrown to the caller.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Waits until the event thread has handled what is queued. */
    public static void idle() throws Exception {
        // Three rounds: events posted while handling the first round get two more passes. Takes at
        // least 150 ms.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> {
            });
            Thread.sleep(50);
        }
    }

    /** Polls until the probe gives a value; fails after a while naming the dialogs shown. */
    public static <T> T until(String what, Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            // Probed on the event thread every 100 ms for up to TIMEOUT.
            T value = edt(probe);
            if (value != null) {
                return value;
            }
            // An error the program shows ends the wait at once.
            JDialog error = edt(() -> {
                for (Window w : Window.getWindows()) {
                    // Matched by simple class name, so an ExceptionDialog of any package ends the
                    // wait.
                    if (w.isShowing() && w.getClass().getSimpleName().equals("ExceptionDialog")) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            if (error != null) {
                String text = texts(error);
                closeAll();
                throw new AssertionError("waiting for " + what + ": " + text);
            }
            Thread.sleep(100);
        }
        // Names each modal dialog shown, then closes them so later tests start clean.
        StringBuilder shown = new StringBuilder();
        for (JDialog d : dialogs()) {
            shown.append("\n[").append(d.getTitle()).append("] ").append(texts(d));
        }
        closeAll();
        throw new AssertionError("waited in vain for " + what + "; dialogs shown:" + shown);
    }

    public static <T> T find(Container c, Class<T> type) {
        List<T> list = all(c, type);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> list = new ArrayList<>();
        // Depth first, parents before their children; the container itself is not included, and
        // find gives the first in this order.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                list.add(type.cast(k));
            }
            if (k instanceof Container) {
                list.addAll(all((Container) k, type));
            }
        }
        return list;
    }

    /** The texts shown in a container: labels, buttons, text fields and message panes. */
    public static String texts(Container c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof Dialog) {
            sb.append(((Dialog) c).getTitle()).append(" | ");
        }
        // A message that is not a string shows through its toString.
        for (JOptionPane p : all(c, JOptionPane.class)) {
            sb.append(p.getMessage()).append(" | ");
        }
        for (Component k : all(c, Component.class)) {
            String t = k instanceof JLabel ? ((JLabel) k).getText()
                    : k instanceof AbstractButton ? ((AbstractButton) k).getText()
                    : k instanceof JTextComponent ? ((JTextComponent) k).getText() : null;
            if (t != null && !t.isEmpty()) {
                sb.append(t).append(" | ");
            }
        }
        return sb.toString();
    }
}
