/*
 * Builds the main window of the suite: it loads module plugins, asks the user to log in, and then
 * shows a local HTML start page in an embedded Chromium browser that fills the content panel. The
 * page reaches Java through a connector set on its window object, which wraps the shared
 * SuiteActions holding the open-project action and the module actions. Opening a module swaps its
 * panel and menu bar into the content panel, and triggerSuite swaps the web view back. Project
 * state lives in the SuiteContext, which the open action fills and the close handler reads to
 * offer a save before exit.
 */
package cl.cgs.suitermes.gui;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.engine.log.ILogger;
import cl.cgs.lib.suitermes.util.log.UtilServiceLog;
import cl.cgs.lib.suitermes.util.modules.ModuleException;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModulePluginContext;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.loginSuite.gui.gui.LoginRmesDialog;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextFactory;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.server.ConfigServer;
import cl.cgs.rmes.server.URLSuite;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageSaveActionHelper;
import cl.cgs.rmes.storage.StorageSuiteOpenAction;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.suitermes.core.SuiteActions;
import cl.cgs.suitermes.core.SuiteJavascriptConnector;
import cl.cgs.suitermes.gui.uimanager.RMESLookAndFeel;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class SuiteRMESWebMainFrame extends MainForm implements PluginContextFactory {

    private static final transient ILogger LOG = UtilServiceLog.getLogger(SuiteRMESWebMainFrame.class);
    private final SuiteContext suiteContext;
    private static final String version = "7.0.1";
    private URLSuite url;
    private SuiteActions actions;
    private final Browser browser;
    public final String HOST = "file://" + System.getProperty("user.dir");
    public final String URL = "/rmes_suite/rmes-start/index.html";
    JFrame frame;
    private final JPanel panelWebView;
    private StorageSuiteOpenAction storageAction;
    private JPanel panelContent;

    public SuiteRMESWebMainFrame(SuiteContext suiteContext) {
        LOG.info("Iniciando SuiteRMES");
        this.suiteContext = suiteContext;
        // Created before initComponents and setButtonsActions because both the module lookups and
        // initActions store their actions into it.
        actions = new SuiteActions();
        cl.cgs.suitermes.gui.uimanager.RMESLookAndFeel.setRMESLookAndFeel();
        initComponents();
        // When no server properties are saved, a localhost:8080 default is written first, so the
        // URL read on the next line comes from a saved configuration.
        if (ConfigServer.getServerProperties() == null) {

            ConfigServer.saveProperties("localhost", "8080", "http-remoting://localhost:8080");
        }

        url = ConfigServer.getServerURL();

        try {
            // If loading fails the error is only logged and setButtonsActions is skipped, so the
            // frame still opens with no module actions wired.
            suiteContext.getModuleMainController().loadModules("modules");
            this.setButtonsActions();
        } catch (ModuleException ex) {
            LOG.error(ex);
        }

        this.setIconImage();
        final LoginRmesDialog loginDialog = new LoginRmesDialog(url);
        loginDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {

                // Closing the login dialog without a valid entry ends the whole process.
                if (!loginDialog.isValidEnter()) {
                    System.exit(0);
                }
            }
        });
        loginDialog.showMe();

        browser = new Browser(BrowserType.LIGHTWEIGHT);
        final BrowserView view = new BrowserView(browser);
        // Turns off the browser library's own logging.
        LoggerProvider.setLevel(Level.OFF);

        panelWebView = new JPanel(new BorderLayout());
        panelWebView.add(view.getComponent(0), BorderLayout.CENTER);
        panelContent.add(panelWebView);
        initActions();
        // Expose the suite actions to the page as window.java
        browser.addLoadListener(new LoadAdapter() {
            // Only main-frame loads install the connector, so subframes finishing do not reset it;
            // the listener is added before loadURL so the first load is not missed.
            public void onFinishLoadingFrame(FinishLoadingEvent event) {
                if (event.isMainFrame()) {
                    JSValue window = browser.executeJavaScriptAndReturnValue("window");
                    window.asObject().setProperty("java", new SuiteJavascriptConnector(actions));
                }
            }
        });
        frame = this;
        // Replaces the EXIT_ON_CLOSE set in initComponents, so closing goes through the
        // windowClosing handler below and can be cancelled.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        browser.loadURL(HOST + URL);
        
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(final java.awt.event.WindowEvent windowEvent) {
                // With an active workspace the user is asked to save; Yes saves in a background
                // task and exits, No exits, and any other answer leaves the window open.
                if (suiteContext.getActiveWorkspace() != null) {
                    final int confirm = ModalSuite.showConfirmDialog(null, Keys.get("Esta_saliendo_de_Suite_RMES_desea_guardar_los_cambios__del_ultimo_proyecto_trabajado"));
                    switch (confirm) {
                        case JOptionPane.YES_OPTION:
        // Shows, the loader.
                            Utilities.runIndeterminateTask(SuiteRMESWebMainFrame.this, new SwingWorker() {
                                @Override
                                protected Object doInBackground() throws Exception {
                                    try {
                                        StorageSaveActionHelper helper = new StorageSaveActionHelper();
                                        helper.save(null, suiteContext.getStorageManager(), suiteContext.getActiveWorkspace());
                                    } catch (StorageManagerException ex) {
                                        // A failed save is logged and shown as a warning rather
                                        // than thrown out of the worker.
                                        LOG.error("Error al guardar", ex);
                                        ModalSuite.showWarn(null, ex.getMessage(), Keys.get("Guardar"));
                                    }
                                    return null;
                                }
                            });
                            System.exit(0);
                            return;
                            
                        case JOptionPane.NO_OPTION:
                            System.exit(0);
                            break;
                        default:
                            break;

                    }
                } else {
                    System.exit(0);
                }

            }
            
        });
        this.setTitle("RMES APM Solutions" + " (" + version + ")");
    }

    public final void updateTitle(String nameProuject) {
        // An empty or blank name gives the base title; a name such as Planta adds " - Proyecto:
        // Planta". The name must not be null, which is why initActions passes "" when no project
        // is open.
        if (nameProuject.trim().isEmpty()) {
            this.setTitle("RMES APM Solutions Suite" + " (" + version + ")");
        } else {
            this.setTitle("RMES APM Solutions Suite" + " (" + version + ") - Proyecto: " + nameProuject);
        }
    }

    private void setIconImage() {
        this.setIconImage(new ImageIcon(this.getClass().getResource("/icons/iconos-rmes-suite/mes.png")).getImage());
    }

    private void initActions() {
        this.storageAction = new StorageSuiteOpenAction(this, suiteContext);
        // The open action reports the project as the event's new value; a project with a workspace
        // becomes the active one in the context, and anything else clears the workspace, both
        // dates and the project name in the title.
        storageAction.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                final RmesProject project = (RmesProject) evt.getNewValue();
                if (project != null && project.getWorkspace() != null) {
                    suiteContext.setActiveWorkspace(project.getWorkspace());
                    suiteContext.setLastModificationDate(project.getLastModificationDate());
                    suiteContext.setCreateDate(project.getCreationDate());
                    updateTitle(project.getName());
                } else {
                    suiteContext.setActiveWorkspace(null);
                    suiteContext.setLastModificationDate(null);
                    suiteContext.setCreateDate(null);
                    updateTitle("");
                }
            }
        });
        // Stored in actions so the web page can trigger project opening through the connector.
        actions.setActionOpen(storageAction);
    }

    public void cleanInterface() {
        this.panelContent.removeAll();
    }

    private void setButtonsActions() {
        // The data module is always wired; the others are looked up only when the configuration is
        // not limited to it.
        AbstractAction action = suiteContext.getModuleMainController().getAction("cl.cgs.rmesdata");
        insertInFrame(action);
        actions.setActionData(action);
        if (!MainConfig.getInstance().isOnlyRmesdata()) {
            action = suiteContext.getModuleMainController().getAction("cl.cgs.mrbd");
            insertInFrame(action);
            actions.setActionRBD(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.mreportshistoric");
            insertInFrame(action);
            actions.setActionReportsHistoric(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.mreportscustom");
            insertInFrame(action);
            actions.setActionReportsCustom(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.mreportsprobabilistic");
            insertInFrame(action);
            actions.setActionReportsProbabilistic(action);
            // These lookups, like the ones for opm, lcc, budget and pos, go to actions without
            // insertInFrame, so this frame does not swap panels when they fire.
            action = suiteContext.getModuleMainController().getAction("cl.cgs.mrbm");
            actions.setActionRBM(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.opm");
            actions.setActionPSIM(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.lcc");
            actions.setActionLCC(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.budget");
            actions.setActionMPO(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.criticalfailuremode");
            insertInFrame(action);
            actions.setActionRCA(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.oee");
            insertInFrame(action);
            actions.setActionOee(action);
            action = suiteContext.getModuleMainController().getAction("cl.cgs.kpicluster");
            insertInFrame(action);
            actions.setActionCluster(action);
            
            action = suiteContext.getModuleMainController().getAction("cl.cgs.settings");
            insertInFrame(action);
            actions.setActionAdmin(action);
            
            action = suiteContext.getModuleMainController().getAction("cl.cgs.pos");
            actions.setActionPos(action);

        }
    }

    public void showMe() {
        this.setVisible(true);
    }

    private void initComponents() {

        panelContent = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("RMES APM Solutions");
        setMinimumSize(new java.awt.Dimension(1280, 720));

        // Line-axis box layouts let panelContent stretch across the frame; its huge maximum size
        // lets it grow with the window, and the 1280x720 minimums match the frame's minimum.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        panelContent.setMaximumSize(new java.awt.Dimension(999999, 999999));
        panelContent.setMinimumSize(new java.awt.Dimension(1280, 720));
        panelContent.setPreferredSize(new java.awt.Dimension(1366, 120));
        panelContent.setLayout(new javax.swing.BoxLayout(panelContent, javax.swing.BoxLayout.LINE_AXIS));
        getContentPane().add(panelContent);

        pack();
    }

    public ModuleContext getContext() {
        return this.suiteContext;
    }

    @Override
    public JDesktopPane getDesktopPane() {
        // This frame has no desktop pane, so callers always get null.
        return null;
    }

    @Override
    public PluginContext createContext() {
        // Each call makes a new plugin context over this frame and the shared suite context.
        return new ModulePluginContext(this, this.suiteContext);
    }

    public void triggerSuite() {
        // Reverses insertInFrame: drops the module panel and menu bar, puts the web view back,
        // relays out with updateUI and unlocks the frame in the context.
        this.panelContent.removeAll();
        this.setJMenuBar(null);
        this.panelContent.add(this.panelWebView);
        this.panelContent.updateUI();
        suiteContext.setFrameLockActive(false);
    }

    private void insertInFrame(final Action action) {
        // A module that is not installed gives no action (see ModuleMainController.getAction).
        if (action == null) {
            return;
        }
        // Each property change the action fires is handled as a module switch: the old value is
        // installed as the menu bar when present, and the new value is shown as the only panel in
        // panelContent.
        action.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {

                panelContent.removeAll();

                if (evt.getOldValue() != null) {
                    setJMenuBar((JMenuBar) evt.getOldValue());

                }
                final JPanel panel = (JPanel) evt.getNewValue();
                panelContent.add(panel);
                panelContent.updateUI();

            }
        });
    }
}
