/*
 * Central application context: the first construction configures log4j, redirects System.out and
 * System.err through wrappers given a MainOutput buffer, adds a log4j appender writing into the
 * same buffer, prints a startup banner and starts a daemon memory monitor, then publishes itself
 * as the static instance. Afterwards it routes workspace activation, comparison, auto-refresh
 * timer control and exit handling through its WorkspaceFormManager, asking per workspace whether
 * unsaved changes should be saved. setMainForm must be called before the methods that dereference
 * the main form directly, such as getActiveWorkspaceForm.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.WorkspaceFormManager;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.ide.chain.ChainComparisionDialogRf;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.imported.AutoRefreshTimer;
import cl.cgs.rmes.main.core.BasicsFeatures;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.probabilistic.ProbabilisticException;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.memory.MemoryMonitorRunnable;

import java.awt.Cursor;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.WriterAppender;

public class MainSystem implements ModuleContext {

    public static final Cursor cursorWait = new Cursor(Cursor.WAIT_CURSOR);
    public static final Cursor cursorDefault = new Cursor(Cursor.DEFAULT_CURSOR);
    public User user;
    private MainForm mainForm;
    private AutoRefreshTimer timer = null;
    private MainOutput output;
    /**
     * Set only by the first constructor call and read through getInstance.
     */
    private static MainSystem instance;
    private MemoryMonitorRunnable memoryMonitorRunnable;
    private final StorageManager storageManager = new StorageManager();
    private final WorkspaceFormManager workspaceFormManager = new WorkspaceFormManager();
    private final RmesClipboard clipboard = new RmesClipboard();

    public static MainSystem getInstance() {
        return instance;
    }

    public MainSystem() {
        // Only the first construction initializes and becomes the instance; later objects stay
        // uninitialized, with a null output, and getInstance keeps returning the first.
        if (instance == null) {
            init();
            // Assigned after init, so getInstance still returns null while init is running.
            instance = this;
        }
    }

    private void init() {
        // Reads log4j.properties relative to the working directory before the appender below is
        // attached to the root logger.
        PropertyConfigurator.configure("log4j.properties");

        output = new MainOutput();
        // Both wrappers are handed the same MainOutput, so standard output and error end up in one
        // buffer.
        MainOuputWrapper out = new MainOuputWrapper(System.out, output);
        MainOuputWrapper err = new MainOuputWrapper(System.err, output);
        System.setOut(out);
        System.setErr(err);

        // A second route into the buffer: log4j events are formatted and written through this
        // stream.
        MainOutputStream mos = new MainOutputStream(output);
        // %c{2} keeps the last two parts of the category name; e.g. an INFO event from
        // cl.cgs.rmes.main.MainSystem prints as "[main.MainSystem-INFO] message".
        WriterAppender outApender = new WriterAppender(
                new PatternLayout("[%c{2}-%p] %m%n"),
                new PrintStream(mos));

        Logger rootLogger = Logger.getRootLogger();
        rootLogger.addAppender(outApender);

        System.out.println("###########################################################################");
        System.out.println("\t\t\tInicio de Sistema");
        System.out.println("\t\t\t" + BasicsFeatures.getAppClientVersion() + " " + BasicsFeatures.getAppUpperVersion()
                + "." + BasicsFeatures.getAppLowerVersion() + "." + BasicsFeatures.getAppInnerVersion());
        System.out.println("Modo: " + MainConfig.getInstance().getRunMode());
        System.out.println("Instancia de Histórica");
        System.out.println("java.home: " + System.getProperty("java.home"));
        System.out.println("java.version: " + System.getProperty("java.version"));
        System.out.println("java.vendor: " + System.getProperty("java.vendor"));
        System.out.println("file.encoding: " + System.getProperty("file.encoding"));

        Runtime s_runtime = Runtime.getRuntime();
        // Byte counts are divided by 1024*1024 in long arithmetic, so they print as whole
        // megabytes; e.g. 536870912 prints as 512.
        System.out.println("Max Memory :" + s_runtime.maxMemory() / (1024 * 1024));
        System.out.println("Total Memory :" + s_runtime.totalMemory() / (1024 * 1024));


        double usedMem = s_runtime.totalMemory() - s_runtime.freeMemory();
        // usedMem is a double, so this figure prints with a fractional part while the others are
        // truncated.
        System.out.println("Used Memory :" + usedMem / (1024 * 1024));
        System.out.println("Free Memory :" + s_runtime.freeMemory() / (1024 * 1024));

        System.out.println("Metrica: " + MetricFactory.getMetric());

        System.out.println("##############################################################################");

        memoryMonitorRunnable = new MemoryMonitorRunnable();
        final Thread threadMem = new Thread(memoryMonitorRunnable);
        // Daemon, so the monitor thread does not keep the JVM alive on exit.
        threadMem.setDaemon(true);
        threadMem.start();
    }

    public void setMainForm(MainForm mf) {
        mainForm = mf;
    }

    public MemoryMonitorRunnable getMemoryMonitorRunnable() {
        return memoryMonitorRunnable;
    }

    @Override
    public void setActiveWorkspace(Workspace ws) {
        Set<Workspace> workspaces = getWorkspaceFormManager().getWorkspaceSet();
        for (Workspace e : workspaces) {
            // Compares by identity, so only the exact ws object is flagged active; with an empty
            // set no flag or manager call happens.
            e.setActive(e == ws);
            getWorkspaceFormManager().setActiveWorkspace(ws);
        }
    }

    public WorkspaceForm getActiveWorkspaceForm() {
        JInternalFrame frame = mainForm.getDesktopPane().getSelectedFrame();
        // Casts whatever frame is selected, so a selected frame that is not a WorkspaceForm throws
        // ClassCastException; returns null when nothing is selected.
        return frame != null ? (WorkspaceForm) mainForm.getDesktopPane().getSelectedFrame() : null;
    }

    public void connectMachines() {
    }

    public void detachMachines() {
    }

    public List<Workspace> getWorkspaces() {
        return getWorkspaceFormManager().getWorkspaceList();
    }

    public void compareSystems() {
        List<Workspace> workspaces = getWorkspaceFormManager().getWorkspaceList();
        // Comparison needs at least one workspace; otherwise the user only gets a warning.
        if (workspaces == null || workspaces.isEmpty()) {
            Utilities.showWarn(mainForm, Utilities.getString("No_existen_espacios_de_trabajo"));
        } else {
            try {
                ChainComparisionDialogRf dialog = new ChainComparisionDialogRf(mainForm, workspaces);
                dialog.showMe();
            } catch (ProbabilisticException ex) {
                // Errors from building the comparison dialog are shown with their localized
                // message rather than propagated.
                Utilities.showError(mainForm, ex.getI18NMessage());
            }
        }
    }

    public AutoRefreshTimer getAutoRefreshTimer() {
        return timer;
    }

    /**
     * Creates a timer bound to this context, passing period and unit through unchanged.
     */
    public void enableAutoRefreshTimer(long period, int unit) {
        timer = new AutoRefreshTimer(this, period, unit);
    }

    public void disableAutoRefreshTimer() {
        // Does nothing when no timer exists; otherwise cancels it and clears the reference so
        // getAutoRefreshTimer returns null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void reloadSettings() {
        Configuration.getInstance().reloadDefaults();
    }

    public boolean prepareExit() {
        List<Workspace> workspaces = getWorkspaceFormManager().getWorkspaceList();
        // Walks from the last index down, so indices still ahead stay valid if a handled workspace
        // is removed from this list; the first false stops the walk and leaves the remaining
        // workspaces open.
        for (int i = workspaces.size() - 1; i >= 0; i--) {
            Workspace ws = workspaces.get(i);
            if (!prepareExit(ws)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false on cancel, a closed dialog or a failed save; closing the dialog keeps the
     * workspace.
     */
    public boolean prepareExit(Workspace ws) {
        boolean save = ws.needStorage();
        if (save) {
            String ttl = Keys.get("Guardar_cambios");
            String msg1 = ws.getProject().getName();
            String msg2 = Keys.get("Desea_guardar_los_cambios_realizados_al_sistema?");
            int response = JOptionPane.showConfirmDialog(null,
                    msg1 + "\n" + msg2, ttl, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Yes saves through a background task and returns its result; the workspace is removed
            // only when the save succeeds.
            if (response == JOptionPane.YES_OPTION) {
                SaveTask task = new SaveTask(ws);
                Utilities.runIndeterminateTask(mainForm, task);
                return task.getResponse();
            } else if (response == JOptionPane.CANCEL_OPTION) {
                // Cancel keeps the workspace and its unsaved changes.
                return false;
            } else if (response == JOptionPane.NO_OPTION) {
                // No discards the changes and closes the workspace.
                removeWorkspace(ws);
                return true;
            }
            return false;
        } else {
            // With nothing to store the workspace is closed without asking.
            removeWorkspace(ws);
            return true;
        }
    }

    /**
     * Saves the workspace project off the event thread and removes the workspace once the save
     * succeeds; done then copies the result into response on the event thread.
     */
    private class SaveTask extends SwingWorker {

        private Workspace ws;
        /**
         * Stays false until done has run, and also after an interruption or execution failure.
         */
        private boolean response = false;

        private SaveTask(Workspace ws) {
            this.ws = ws;
        }

        @Override
        protected Object doInBackground() throws Exception {
            // Any save exception is caught and turned into false, so get in done normally sees a
            // plain Boolean.
            try {
                getStorageManager().saveProject(ws.getProject());
                // Reached only when saveProject returned without throwing.
                removeWorkspace(ws);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        @Override
        public void done() {
            try {
                response = (Boolean) get();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } catch (ExecutionException ex) {
                ex.printStackTrace();
            }
        }

        public boolean getResponse() {
            return response;
        }
    }

    private void removeWorkspace(Workspace ws) {
        // After removal the last remaining workspace becomes active; e.g. with A, B and C left, C
        // is activated, and with none left nothing is.
        getWorkspaceFormManager().removeWorkspace(ws);
        List<Workspace> list = getWorkspaceFormManager().getWorkspaceList();
        int n = list.size();
        if (n > 0) {
            Workspace lastWs = list.get(n - 1);
            getWorkspaceFormManager().setActiveWorkspace(lastWs);
        }
    }

    public MainForm getMainForm() {
        return mainForm;
    }

    /**
     * Returns the same form as getMainForm.
     */
    public MainForm getMainFormConnector() {
        return mainForm;
    }

    public void waitCursorMode() {
        // A no-op until setMainForm has been called.
        if (mainForm != null) {
            mainForm.setCursor(cursorWait);
        }
    }

    public void defaultCursorMode() {
        if (mainForm != null) {
            mainForm.setCursor(cursorDefault);
        }
    }

    /**
     * Package-private, so only classes in this package, such as the console dialog, reach the
     * buffer.
     */
    MainOutput getMainOutput() {
        return output;
    }

    public Workspace getWorkspace(WorkspaceForm wsf) {
        return wsf.getWorkspace();
    }

    @Override
    public Subsystem getSelectedMachine() {
        // Uses the manager's active form, not the desktop's selected frame used by
        // getActiveWorkspaceForm; null when no form is active.
        WorkspaceForm wsf = workspaceFormManager.getActiveWorkspaceForm();
        return wsf != null ? wsf.getSelectedSubsystemOnTree() : null;
    }

    public WorkspaceFormManager getWorkspaceFormManager() {
        return workspaceFormManager;
    }

    @Override
    public Workspace getActiveWorkspace() {
        return getWorkspaceFormManager().getActiveWorkspace();
    }

    @Override
    public StorageManager getStorageManager() {
        return storageManager;
    }

    @Override
    public RmesClipboard getClipboard() {
        return clipboard;
    }
}
