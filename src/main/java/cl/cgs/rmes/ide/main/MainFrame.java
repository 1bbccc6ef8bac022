/*
 * Builds the IDE's main window: a desktop pane holds the internal windows of the open workspaces,
 * and a menu bar and a toolbar carry the system's actions and those supplied by registered
 * plugins. The constructor first fixes the shared context, the connector through which the
 * editing, diagram and property actions reach the active workspace form, and the exit action. It
 * then builds the window, the menus and the hidden shortcuts, in that order. Create, open and
 * import actions report the chosen project through a property change, which ProjectOpener handles
 * by opening the project, making it active and passing the event to the open helpers. Plugin
 * menus, reports and toolbar buttons are added later by addDynamicReports, and the window menu
 * follows open forms through formToMenuItem.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.actions.AboutAction;
import cl.cgs.rmes.actions.ActionConfigurationLicenseManager;
import cl.cgs.rmes.actions.AlignAction;
import cl.cgs.rmes.actions.CameraAction;
import cl.cgs.rmes.actions.CompareAction;
import cl.cgs.rmes.actions.CopyAction;
import cl.cgs.rmes.actions.CopyStructureAction;
import cl.cgs.rmes.actions.DeleteAction;
import cl.cgs.rmes.actions.DisplayDataOptionsAction;
import cl.cgs.rmes.actions.ExitAction;
import cl.cgs.rmes.actions.HelpAction;
import cl.cgs.rmes.actions.InvestmentAction;
import cl.cgs.rmes.actions.LicenseInfoAction;
import cl.cgs.rmes.actions.LookupAction;
import cl.cgs.rmes.actions.MachinePropsAction;
import cl.cgs.rmes.actions.MakeEquipmentAction;
import cl.cgs.rmes.actions.MakeEquipmentMultipleAction;
import cl.cgs.rmes.actions.MakeFractionAction;
import cl.cgs.rmes.actions.MakeLinearAction;
import cl.cgs.rmes.actions.MakeParallelAction;
import cl.cgs.rmes.actions.MakeRedundantAction;
import cl.cgs.rmes.actions.MakeStandByAction;
import cl.cgs.rmes.actions.MakeStockpileAction;
import cl.cgs.rmes.actions.OpenAction;
import cl.cgs.rmes.actions.PasteAction;
import cl.cgs.rmes.actions.PasteStructureAction;
import cl.cgs.rmes.actions.PluginsHelpAction;
import cl.cgs.rmes.actions.RepositoryAction;
import cl.cgs.rmes.actions.SaveAction;
import cl.cgs.rmes.actions.SaveAsAction;
import cl.cgs.rmes.actions.SelectAllAction;
import cl.cgs.rmes.actions.SuiteHelpAction;
import cl.cgs.rmes.actions.SystemPropsAction;
import cl.cgs.rmes.actions.UngroupAction;
import cl.cgs.rmes.actions.configuration.ActionConfigurationFailureCatalog;
import cl.cgs.rmes.actions.configuration.ActionConfigurationGeneral;
import cl.cgs.rmes.actions.configuration.ActionConfigurationGoals;
import cl.cgs.rmes.actions.configuration.ActionConfigurationListSelector;
import cl.cgs.rmes.actions.configuration.ActionConfigurationLoginSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationPeriods;
import cl.cgs.rmes.actions.configuration.ActionConfigurationServerSuite;
import cl.cgs.rmes.actions.configuration.ActionConfigurationSimoca;
import cl.cgs.rmes.actions.configuration.ActionSettingsAdminAccounts;
import cl.cgs.rmes.actions.nickschecker.NicksCheckerDialog;
import cl.cgs.rmes.actions.undo.RedoAction;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.actions.util.SettingsDialogAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.ide.reports.actions.DynamicReport;
import cl.cgs.rmes.ide.reports.actions.DynamicReportCategory;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.action.MainListsAction;
import cl.cgs.rmes.main.core.BasicsFeatures;
import cl.cgs.rmes.main.hidden.MainHiddenReportsAction;
import cl.cgs.rmes.main.hidden.MainHiddenUtilsAction;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextImpl;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageCreateAction;
import cl.cgs.rmes.storage.StorageImportAction;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageOpenAction;
import cl.cgs.rmes.storage.StorageOpenActionHelper;
import cl.cgs.rmes.storage.StorageOpenActionSwaper;
import cl.cgs.rmes.storage.StorageSaveAction;
import cl.cgs.rmes.storage.StorageSaveAsAction;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Ventana principal del IDE: los espacios de trabajo abiertos se muestran como ventanas internas
 * del escritorio, y los menús y la barra de herramientas reúnen las acciones del sistema y las de
 * los plugins.
 */
public class MainFrame extends MainForm {

    /**
     * Menu locations of the plug-ins and the label of their submenu under the reports menu.
     */
    private static final String[][] PLUGIN_MENUS = {
        {"view", Keys.get("Ver")},
        {"historic", Keys.get("Historicos")},
        {"auto", Keys.get("Automaticos")},
        {"probabilistic", Keys.get("Probabilisticos")},
        {"system", Keys.get("Sistema")},
        {"simulation", Keys.get("Simulacion")},
        {"others", Keys.get("Otros")}};

    /**
     * Shared system context; it supplies the storage manager, the active workspace and the
     * workspace form manager, and getContext returns it.
     */
    private final MainSystem context;
    /**
     * Resuelve el formulario del espacio de trabajo activo cada vez que una acción lo pide.
     */
    private final WorkspaceFormConnectorContext connector;
    /**
     * Holds the internal windows of the workspace forms; getDesktopPane exposes it to the rest of
     * the IDE.
     */
    private final JDesktopPane desktopPane = new JDesktopPane();
    private final JMenuBar menuBar = new JMenuBar();
    private final JToolBar toolBar = new JToolBar();
    /**
     * initMenus places it in the bar while it is still empty; addDynamicReports fills it and
     * enables it only when at least one item was added.
     */
    private final JMenu menuReports = new JMenu(Keys.get("Reportes"));
    /**
     * Gets one item per open workspace form through addWorkspaceFormMenuItem and loses it through
     * remoWorkspaceFormMenuItem.
     */
    private final JMenu menuWindow = new JMenu(Keys.get("Ventana"));
    /**
     * Remembers which menu item belongs to which form, so the item can be found again and removed
     * when that form closes.
     */
    private final Map<WorkspaceForm, JMenuItem> formToMenuItem = new HashMap<WorkspaceForm, JMenuItem>();
    /**
     * Kept as a field because the Archivo menu and the window-closing listener both use this same
     * instance.
     */
    private final ExitAction exitAction;

    public MainFrame(MainSystem context) {
        this.context = context;
        // The connector and exitAction must exist before initComponents and initMenus run, because
        // those methods hand them to listeners and actions.
        this.connector = new WorkspaceFormConnectorContext(this, context);
        this.exitAction = new ExitAction(context);
        initComponents();
        initMenus();
        initHiddenActions();
    }

    private void initComponents() {
        // The title is "RMES ", then the title version, then " - ", then the client version, with
        // both versions read from BasicsFeatures.
        setTitle("RMES " + BasicsFeatures.getTietleVersion() + " - " + BasicsFeatures.getAppClientVersion());
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        // Closing the window asks, workspace by workspace, whether to save before leaving.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // A closing request calls the exit action directly with a null event, so the exit path
        // must not read the event. The window stays open unless that action ends it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exitAction.actionPerformed(null);
            }
        });
        // A BorderLayout puts the fixed toolbar at the north and lets the desktop fill the centre.
        toolBar.setFloatable(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(desktopPane, BorderLayout.CENTER);
        setJMenuBar(menuBar);
        // Dropping a file on the desktop opens it.
        new DropTarget(desktopPane, new MainFormDropTargetListener(this));
    }

    /**
     * Builds the menu bar from left to right: Archivo, Edicion, Diagrama, Propiedades, Analisis,
     * Reportes, Configuracion, Ventana and Ayuda, then the toolbar. Each action that appears in
     * both a menu and the toolbar is created only once. The menu item and the button therefore
     * follow the same Action's name and enabled state.
     */
    private void initMenus() {
        StorageManager storageManager = context.getStorageManager();

        // Archivo
        JMenu menuFile = new JMenu(Keys.get("Archivo"));
        StorageCreateAction createAction = new StorageCreateAction(this, storageManager, true, false);
        // Create, open and import each get their own ProjectOpener, which acts only when the
        // event's new value is an RmesProject. The two save actions get none.
        createAction.addPropertyChangeListener(new ProjectOpener());
        StorageOpenAction openAction = new StorageOpenAction(this, context);
        openAction.addPropertyChangeListener(new ProjectOpener());
        StorageImportAction importAction = new StorageImportAction(this, storageManager);
        importAction.addPropertyChangeListener(new ProjectOpener());
        StorageSaveAction saveAction = new StorageSaveAction(this, context);
        StorageSaveAsAction saveAsAction = new StorageSaveAsAction(this, context);
        menuFile.add(createAction);
        menuFile.add(openAction);
        menuFile.add(saveAction);
        menuFile.add(saveAsAction);
        menuFile.addSeparator();
        menuFile.add(importAction);
        // A nested submenu for the RMES-format file actions, placed after the import item.
        JMenu menuFileRmes = new JMenu(Keys.get("Archivo_RMES"));
        menuFileRmes.add(new OpenAction());
        menuFileRmes.add(new SaveAction(this, context));
        menuFileRmes.add(new SaveAsAction(this, context));
        menuFile.add(menuFileRmes);
        menuFile.add(new CameraAction(context));
        menuFile.addSeparator();
        menuFile.add(exitAction);
        menuBar.add(menuFile);

        // Edicion
        JMenu menuEdit = new JMenu(Keys.get("Edicion"));
        // Copy, paste and delete are kept in locals because the toolbar adds these same instances
        // further down.
        CopyAction copyAction = new CopyAction(connector);
        PasteAction pasteAction = new PasteAction(connector);
        DeleteAction deleteAction = new DeleteAction(connector);
        menuEdit.add(new UndoAction(connector));
        menuEdit.add(new RedoAction(connector));
        menuEdit.addSeparator();
        menuEdit.add(copyAction);
        menuEdit.add(pasteAction);
        menuEdit.add(new CopyStructureAction(connector));
        menuEdit.add(new PasteStructureAction(connector));
        menuEdit.add(deleteAction);
        menuEdit.addSeparator();
        menuEdit.add(new SelectAllAction(connector));
        menuEdit.add(new LookupAction(connector));
        // Codigos de equipo repetidos en el espacio de trabajo activo
        menuEdit.add(new SimpleAction(Utilities.getString("Codigos_de_equipo_en_conflicto")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no active workspace, only a warning is shown and the checker dialog is
                // never opened.
                if (context.getActiveWorkspace() == null) {
                    Utilities.showWarn(MainFrame.this, Keys.Sin_espacio_de_trabajo);
                } else {
                    new NicksCheckerDialog().showMe();
                }
            }
        });
        menuBar.add(menuEdit);

        // Diagrama
        JMenu menuDiagram = new JMenu(Keys.get("Diagrama"));
        MakeEquipmentAction makeEquipmentAction = new MakeEquipmentAction(connector);
        menuDiagram.add(makeEquipmentAction);
        menuDiagram.add(new MakeEquipmentMultipleAction(connector));
        menuDiagram.addSeparator();
        // The grouping actions, from linear to ungroup, are kept in locals because the toolbar
        // adds the same instances in the same order.
        MakeLinearAction makeLinearAction = new MakeLinearAction(connector);
        MakeParallelAction makeParallelAction = new MakeParallelAction(connector);
        MakeRedundantAction makeRedundantAction = new MakeRedundantAction(connector);
        MakeStandByAction makeStandByAction = new MakeStandByAction(connector);
        MakeStockpileAction makeStockpileAction = new MakeStockpileAction(connector);
        MakeFractionAction makeFractionAction = new MakeFractionAction(connector);
        UngroupAction ungroupAction = new UngroupAction(connector);
        menuDiagram.add(makeLinearAction);
        menuDiagram.add(makeParallelAction);
        menuDiagram.add(makeRedundantAction);
        menuDiagram.add(makeStandByAction);
        menuDiagram.add(makeStockpileAction);
        menuDiagram.add(makeFractionAction);
        menuDiagram.add(ungroupAction);
        menuDiagram.addSeparator();
        menuDiagram.add(new RepositoryAction(connector));
        // These two align actions differ only in their last flag, and both are built on the same
        // connector.
        menuDiagram.add(new AlignAction(connector, false, true));
        menuDiagram.add(new AlignAction(connector, false, false));
        menuDiagram.add(new DisplayDataOptionsAction(connector));
        menuBar.add(menuDiagram);

        // Propiedades
        JMenu menuProperties = new JMenu(Keys.get("Propiedades"));
        menuProperties.add(new SystemPropsAction(connector));
        menuProperties.add(new MachinePropsAction(connector));
        menuProperties.add(new InvestmentAction(connector));
        menuBar.add(menuProperties);

        // Analisis y reportes de los plugins
        JMenu menuAnalysis = new JMenu(Keys.get("Analisis"));
        menuAnalysis.add(new CompareAction(context));
        menuBar.add(menuAnalysis);
        // The reports menu takes its place right after Analisis while it is still empty, so its
        // position in the bar is fixed here, before addDynamicReports gives it items.
        menuBar.add(menuReports);

        // Configuracion
        JMenu menuSettings = new JMenu(Keys.get("Configuracion"));
        menuSettings.add(new SettingsDialogAction(this));
        menuSettings.add(new ActionConfigurationGeneral());
        // A second connector over the same frame and context. Only the goals, list selector,
        // periods and Simoca configuration actions use it.
        WorkspaceFormConnectorContext connectorContext = new WorkspaceFormConnectorContext(this, context);
        menuSettings.add(new ActionConfigurationGoals(connectorContext));
        menuSettings.add(new ActionConfigurationListSelector(connectorContext));
        menuSettings.add(new ActionConfigurationPeriods(connectorContext));
        menuSettings.add(new ActionConfigurationSimoca(connectorContext));
        menuSettings.add(new ActionConfigurationFailureCatalog());
        menuSettings.addSeparator();
        ActionConfigurationLicenseManager licenseAction = new ActionConfigurationLicenseManager();
        // The license and server actions publish a panel through a property change. Each
        // PanelShower reacts only to its own property name, "LICENSE" or "SERVER", and shows the
        // panel in a modal dialog with the given title.
        licenseAction.addPropertyChangeListener(new PanelShower("LICENSE", Keys.get("Gestor_de_Licencias")));
        menuSettings.add(licenseAction);
        menuSettings.add(new ActionConfigurationLoginSuite());
        ActionConfigurationServerSuite serverAction = new ActionConfigurationServerSuite();
        serverAction.addPropertyChangeListener(new PanelShower("SERVER", Keys.get("Configurar_Servidor")));
        menuSettings.add(serverAction);
        menuSettings.add(new ActionSettingsAdminAccounts());
        menuBar.add(menuSettings);

        // Ventana: one item per open workspace
        menuBar.add(menuWindow);

        // Ayuda
        JMenu menuHelp = new JMenu(Keys.get("Ayuda"));
        menuHelp.add(new HelpAction());
        menuHelp.add(new SuiteHelpAction());
        menuHelp.add(new PluginsHelpAction(this));
        menuHelp.addSeparator();
        menuHelp.add(new LicenseInfoAction());
        menuHelp.add(new AboutAction());
        menuBar.add(menuHelp);

        // Barra de herramientas
        toolBar.add(createAction);
        // The toolbar holds a subset of the menu actions in three groups (files, clipboard and
        // delete, diagram building), each followed by a separator. Plugin toolbar actions are
        // appended after the last separator by addDynamicReports.
        toolBar.add(openAction);
        toolBar.add(saveAction);
        toolBar.add(saveAsAction);
        toolBar.addSeparator();
        toolBar.add(copyAction);
        toolBar.add(pasteAction);
        toolBar.add(deleteAction);
        toolBar.addSeparator();
        toolBar.add(makeEquipmentAction);
        toolBar.add(makeLinearAction);
        toolBar.add(makeParallelAction);
        toolBar.add(makeRedundantAction);
        toolBar.add(makeStandByAction);
        toolBar.add(makeStockpileAction);
        toolBar.add(makeFractionAction);
        toolBar.add(ungroupAction);
        toolBar.addSeparator();
    }

    /**
     * Acciones de mantención sin menú: se abren con sus atajos de teclado.
     */
    private void initHiddenActions() {
        addShortcut(new MainHiddenUtilsAction(this, context));
        addShortcut(new MainHiddenReportsAction(this, context));
        addShortcut(new MainListsAction());
    }

    /**
     * Binds the action to its accelerator in the root pane's WHEN_IN_FOCUSED_WINDOW map, so the
     * key works from any component of the frame. The binding key is the action command or, when
     * there is none, the class name. Two actions with the same key share one action-map slot, and
     * the later one replaces the earlier.
     */
    private void addShortcut(Action action) {
        JRootPane root = getRootPane();
        KeyStroke keyStroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        Object command = action.getValue(Action.ACTION_COMMAND_KEY);
        // For example, an action with no command is bound under its fully qualified class name,
        // such as cl.cgs.rmes.main.action.MainListsAction.
        Object key = command != null ? command : action.getClass().getName();
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, key);
        root.getActionMap().put(key, action);
    }

    /**
     * Agrega los reportes y las acciones de los plugins registrados: el menú de cada plugin en su
     * ubicación, sus reportes dinámicos en el menú de reportes y su acción de barra de
     * herramientas.
     */
    public void addDynamicReports() throws PluginException {
        // One plugin context, created once, is handed to every plugin's menu, report and toolbar
        // calls in this pass.
        PluginContext ctx = createContext();
        // This map is local, so submenus are shared only within one call. Two plugins whose
        // location is "historic" both land in one "Historicos" submenu, which is created on first
        // use.
        Map<String, JMenu> locationToMenu = new HashMap<String, JMenu>();
        List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();
        for (Plugin plugin : plugins) {
            PluginInterface pi = plugin.getInstance();
            // A null or empty menu location means the plugin adds no menu action, but its reports
            // and toolbar action are still read.
            String menuLocation = pi.getMenuLocation();
            if (menuLocation != null && !menuLocation.isEmpty()) {
                Action action = pi.getMenuAction(ctx);
                if (action != null) {
                    JMenu menu = locationToMenu.get(menuLocation);
                    if (menu == null) {
                        menu = new JMenu(getMenuLabel(menuLocation));
                        locationToMenu.put(menuLocation, menu);
                        // New location submenus and plugin reports are appended to the reports
                        // menu interleaved, in the order the plugins are registered.
                        menuReports.add(menu);
                    }
                    menu.add(action);
                }
            }
            // Reports go straight into the reports menu, not into the location submenu. A null
            // collection adds nothing.
            Collection<DynamicReport> reports = pi.getReports(ctx);
            if (reports != null) {
                for (DynamicReport report : reports) {
                    addReport(menuReports, report);
                }
            }
            // Only with a non-empty toolbar location is the plugin's toolbar action, when not
            // null, appended at the end of the toolbar.
            String toolbarLocation = pi.getToolbarLocation();
            if (toolbarLocation != null && !toolbarLocation.isEmpty()) {
                Action action = pi.getToolbarAction(ctx);
                if (action != null) {
                    toolBar.add(action);
                }
            }
        }
        // Counts the items of the menu's popup; if no plugin submenu or report was added, the
        // reports menu is disabled.
        menuReports.setEnabled(menuReports.getMenuComponentCount() > 0);
    }

    /**
     * Looks the location up in PLUGIN_MENUS: "simulation" gives Keys.get("Simulacion"). An
     * unlisted location such as "custom" falls back to Keys.get("custom").
     */
    private String getMenuLabel(String menuLocation) {
        for (String[] row : PLUGIN_MENUS) {
            if (row[0].equals(menuLocation)) {
                return row[1];
            }
        }
        return Keys.get(menuLocation);
    }

    /**
     * Recursive: a category becomes a submenu holding its children, nested to any depth, and is
     * added even when it ends up empty. A plain report adds its action, or nothing when that
     * action is null. Every child of a category must be a DynamicReport, or the cast fails.
     */
    private void addReport(JMenu menu, DynamicReport report) {
        if (report instanceof DynamicReportCategory) {
            DynamicReportCategory category = (DynamicReportCategory) report;
            JMenu submenu = new JMenu(category.getName());
            for (Object child : category.getReports()) {
                addReport(submenu, (DynamicReport) child);
            }
            menu.add(submenu);
        } else if (report.getAction() != null) {
            menu.add(report.getAction());
        }
    }

    /**
     * Agrega al menú de ventanas el item del formulario de un espacio de trabajo recién abierto.
     */
    public void addWorkspaceFormMenuItem(WorkspaceForm wsf, JMenuItem item) {
        // A second call for the same form replaces its map entry, and the new item is still added
        // to the menu.
        formToMenuItem.put(wsf, item);
        menuWindow.add(item);
    }

    /**
     * Quita del menú de ventanas el item del formulario que se cierra.
     */
    public void remoWorkspaceFormMenuItem(WorkspaceForm wsf) {
        // Removal goes through the map entry, so an unknown or already removed form changes
        // nothing.
        JMenuItem item = formToMenuItem.remove(wsf);
        if (item != null) {
            menuWindow.remove(item);
        }
    }

    public void showMe() {
        // Sizes the frame with the shared default before centring it; a null parent centres it on
        // the screen.
        Utilities.setFrameDefaultSize(this);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    @Override
    public ModuleContext getContext() {
        return context;
    }

    @Override
    public JDesktopPane getDesktopPane() {
        return desktopPane;
    }

    /**
     * The IDE has no suite view to return to.
     */
    @Override
    public void triggerSuite() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public PluginContext createContext() {
        // Each call returns a new plugin context bound to this frame.
        return new PluginContextImpl(this);
    }

    /**
     * Abre en el escritorio el proyecto que entrega una acción (creado, importado o elegido en el
     * gestor de proyectos). Un proyecto que ya tiene ventana sólo se trae al frente.
     */
    private class ProjectOpener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Events carrying anything other than a project, including a null new value, are
            // ignored.
            if (!(evt.getNewValue() instanceof RmesProject)) {
                return;
            }
            RmesProject project = (RmesProject) evt.getNewValue();
            StorageManager storageManager = context.getStorageManager();
            Workspace ws = project.getWorkspace();
            // A workspace that already has a form is only brought forward by selecting its
            // internal frame; nothing is reopened or read again.
            if (ws != null && context.getWorkspaceFormManager().getForm(ws) != null) {
                try {
                    context.getWorkspaceFormManager().getForm(ws).setSelected(true);
                } catch (PropertyVetoException ex) {
                }
                return;
            }
            // A created or imported project brings its workspace already read.
            new StorageOpenActionSwaper().propertyChange(evt);
            // Only a project that is not yet open goes through the storage manager. If opening
            // fails, the message is shown and the project is neither made active nor passed to the
            // helpers.
            if (!project.isOpen()) {
                try {
                    storageManager.openProject(project);
                } catch (StorageManagerException ex) {
                    Utilities.showWarn(MainFrame.this, ex.getMessage());
                    return;
                }
            }
            // The project is made active before the two helpers run, and both helpers receive the
            // same event, in this order.
            storageManager.setActiva(project);
            new StorageOpenActionHelper(MainFrame.this, context.getWorkspaceFormManager(), storageManager)
                    .propertyChange(evt);
            new MainFrameOpenActionHelper(MainFrame.this, context).propertyChange(evt);
        }
    }

    /**
     * Muestra en un diálogo el panel que una acción de configuración entrega bajo una propiedad.
     */
    private class PanelShower implements PropertyChangeListener {

        private final String property;
        private final String title;

        PanelShower(String property, String title) {
            this.property = property;
            this.title = title;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any other property name, or a value that is not a component, leaves this shower
            // doing nothing.
            if (!property.equals(evt.getPropertyName()) || !(evt.getNewValue() instanceof Component)) {
                return;
            }
            // The dialog is APPLICATION_MODAL, so setVisible blocks until it closes, and
            // DISPOSE_ON_CLOSE then releases it. Each matching event builds a new dialog.
            JDialog dialog = new JDialog(MainFrame.this, title, JDialog.ModalityType.APPLICATION_MODAL);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialog.getContentPane().add((Component) evt.getNewValue());
            dialog.pack();
            dialog.setLocationRelativeTo(MainFrame.this);
            dialog.setVisible(true);
        }
    }
}
