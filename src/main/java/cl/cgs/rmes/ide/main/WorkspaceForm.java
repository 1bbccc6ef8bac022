/*
 * An internal frame that shows one workspace: a navigation tree on the left of a split pane and,
 * on the right, tabs for the diagram, properties and detentions. Selection runs both ways. Picking
 * a subsystem on the diagram selects it on the tree through a property change. Switching tabs
 * calls updateDisplay with the tree's current path, which saves the diagram view to the model and,
 * on tabs 1 and 2, rebuilds the properties and imported-data panels. The workspace must be set
 * before initValues runs, since initValues reads the chain's root and the activation handler
 * publishes ws as the module's active workspace. Right-click actions reach the form through a
 * WorkspaceFormConnectorDefault created at the end of initValues.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.actions.MachinePropsAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModulePluginContext;
import cl.cgs.rmes.display.DisplayInterfaceData;
import cl.cgs.rmes.display.DisplayInterfaceModel;
import cl.cgs.rmes.display.DisplayPanel;
import cl.cgs.rmes.display.ExpandedMachineDisplayListener;
import cl.cgs.rmes.ide.common.dialog.SubsystemPropertiesDialog;
import cl.cgs.rmes.ide.common.importedDataPanel.ImportedDataPanelFactory;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.common.propertiesPanels.PropertiesPanelFactory;
import cl.cgs.rmes.ide.common.propertiesPanels.SubsystemPropertiesPanel;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.main.Snapshooter;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginInterface;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.tree.TreePath;

/**
 * WorkspaceForm.
 * 
 */
public class WorkspaceForm extends javax.swing.JInternalFrame implements DisplayInterfaceModel,
        WorkspaceFormInterface {

    /**
     * Owner window handed to the tree, the display panel, the connector, dialogs, plugin contexts
     * and the snapshot file chooser.
     */
    private final Window window;

    /**
     * Module context that supplies the clipboard and is told which workspace is active whenever
     * this frame is activated.
     */
    private final ModuleContext context;

    /**
     * Workspace shown by this form; setWorkspace also points the workspace back at this form.
     */
    private Workspace ws;

    private NavigationTree navigationTree;

    private WorkspaceDisplayPanel wsDisplayPanel;

    /**
     * Connector given to MachinePropsAction; its getWorkspaceForm returns null, so actions reach
     * this form through getWorkspaceFormInterface.
     */
    private WorkspaceFormConnectorDefault connector;

    /**
     * Properties panel for the tree selection, rebuilt by updateInfo only while tab 1 or 2 is
     * selected; null until the first such rebuild.
     */
    private ComunicablePanel propPanel;

    /**
     * Imported-data panel built together with propPanel; the two observe each other.
     */
    private ComunicablePanel impPanel;

    /**
     * Creates new form
     * @param window
     */
    public WorkspaceForm(Window window, ModuleContext context, Workspace ws) {
        this.window = window;
        this.context = context;
        // Must come before initValues, which reads ws.getChain(); a null workspace throws here.
        setWorkspace(ws);
        // Initialize form for designer
        initComponents();
        // Initialize I18N (nls) resources
        initI18NResources();
        // Initialize common Values on main form
        initValues();
    }

    /**
     * Overwrites the placeholder titles from initComponents; indices 0, 1 and 2 follow the order
     * in which the tabs are added there.
     */
    private void initI18NResources() {
        tabbedPanel.setTitleAt(0, Keys.get2("Diagramacion"));
        tabbedPanel.setTitleAt(1, Keys.get2("Propiedades"));
        tabbedPanel.setTitleAt(2, Keys.get2("Detenciones"));
    }

    private void initValues() {
        // Set main window icon
        setFrameIcon(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")));
        // Initialize navigation tree panel
        navigationTree = new NavigationTree(window, this);
        navigationTree.setPreferredSize(new Dimension(250, 5000));
        // The tree starts with the chain's root subsystem selected.
        navigationTree.setSelectedSubsystem(ws.getChain().getRootSubsystem());

        panelLeft.add(navigationTree);

        // Listen to tabbedpanel state changes
        tabbedPanel.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateDisplay(navigationTree.getTree().getSelectionPath());
            }
        });

        /* Parche referente a la actualizacion de la propiedad
         * maxImpacts (la correspondiente a la cantidad minima de unidades
         * operativas para redundantes kofn)
         * */
        navigationTree.addPropertyChangeListener("CONFIGURE_IMPACTS_CHANGED",
                new PropertyChangeListener() {
                    @Override
        	public void propertyChange(PropertyChangeEvent evt) {
                        // con esto se asegura el refresco de los datos en el panel de propiedades
                        int minToWork = (Integer)evt.getNewValue();
                        SubsystemPropertiesPanel propPanel = (SubsystemPropertiesPanel) getPropPanel();
                        // propPanel stays null until updateInfo has built it on tab 1 or 2; once
                        // built, the new minimum count is pushed into it directly.
                        if (propPanel != null) {
                            propPanel.updateMinToWork(minToWork);
                        }
        	}
                });

        // The diagram panel gets the module clipboard, the same one canPaste checks.
        wsDisplayPanel = new WorkspaceDisplayPanel(window, this, context.getClipboard());
        tabDiagram.add(wsDisplayPanel);

        /*************** Listeners ***************/
        DisplayPanel display = wsDisplayPanel.getDisplayPanel();

        // Selecting a subsystem on the diagram fires dp_subsystem_selected; mirroring it on the
        // tree keeps both views on the same subsystem.
        display.addPropertyChangeListener("dp_subsystem_selected",
                new PropertyChangeListener() {
                    @Override
        	public void propertyChange(PropertyChangeEvent evt) {
                        setSelectedSubsystemOnTree((Subsystem) evt.getNewValue());
        	}
                });

        // Created last, once the tree and the display panel exist.
        connector = new WorkspaceFormConnectorDefault(window, this);

    }

    /*
     * WorkspaceFormInterface interface Methods (main communication channel with Navigation Tree)
     */

    public Object[] getSelectionData(String actionCommand) {
        // Matching uses contains and checks "workspace" first, so a command such as
        // "tree_workspace_copy" returns the diagram's node and selected displays; a command with
        // only "tree" returns the tree's data, and anything else returns null.
        if (actionCommand.contains("workspace")) {
            return new Object[] { getDrawPanelNode(), getSelectedDisplays(), };
        }
        if (actionCommand.contains("tree")) {
            return getNavigationTree().getSelectedData();
        }
        return null;
    }

    public Subsystem getSelectedNode(String actionCommand) {
        // Unlike getSelectionData this needs an exact match: "workspace_copy" falls through to the
        // tree selection.
        if (actionCommand.equals("workspace")) {
            return getDrawPanelNode();
        } else { // default for navigation tree
            return getNavigationTree().getSelectedSubsystem();
        }
    }

    @Override
    public Subsystem getSelectedSubsystemOnTree() {
        return navigationTree.getSelectedSubsystem();
    }

    @Override
    public void setSelectedSubsystemOnTree(Subsystem ss) {
        navigationTree.setSelectedSubsystem(ss);
    }

    @Override
    public void updateNavigationTree() {
        navigationTree.updateTree();
    }

    @Override
    public void reloadDisplay() {
        // Writes the diagram view state for the tree's selected subsystem into the model, then
        // repaints; loadDisplayFromModel goes the other way.
        Subsystem ss = getSelectedSubsystemOnTree();
        getDisplayPanel().saveViewToModel(ss);
        getDisplayPanel().updateUI();
    }

    @Override
    public void loadDisplayFromModel() {
        Subsystem ss = getSelectedSubsystemOnTree();
        getDisplayPanel().loadModelToView(ss);
        getDisplayPanel().updateUI();
    }

    @Override
    public void saveDisplayData() {
        getDisplayPanel().saveDisplayData();
    }

    @Override
    public void updateInfo() {
        Subsystem ss = getSelectedSubsystemOnTree();
        // Tabs 1 and 2 are properties and detentions; on the diagram tab nothing is rebuilt, so
        // propPanel and impPanel keep what the last rebuild left.
        int tab = getSelectedTab();
        if (tab == 1 || tab == 2) {
            // Create properties panel and impacts panel (but do not show)
            propPanel = PropertiesPanelFactory.create(window, this, ss);
            impPanel = ImportedDataPanelFactory.create(window, ss);
            // Register observers (bidirectionally)
            propPanel.addObserver(impPanel);
            impPanel.addObserver(propPanel);
            // Refresh Properties tab's content
            tabProperties.removeAll();
            tabProperties.add(propPanel);
            tabProperties.updateUI();
            // Refresh Detentions tab's content
            tabDetentions.removeAll();
            tabDetentions.add(impPanel);
            tabDetentions.updateUI();
        }
        // Update supply for selected node (if any)
        if (ss instanceof RedundantMachine) {
            // Only redundant machines that have an expanded display on the diagram are
            // reconfigured; a null display means there is nothing to update.
            if (getDisplayPanel().getExpandedMachineDisplay(ss) != null) {
                getDisplayPanel().getExpandedMachineDisplay(ss).configure();
            }
        }
    }

    public ComunicablePanel getPropPanel() {
        return propPanel;
    }

    public ComunicablePanel getImpPanel() {
        return impPanel;
    }

    /**
     * Order matters: the tree is refreshed first, then the view for its selection is saved to the
     * model, then the tabs are rebuilt from that selection.
     */
    public void updateAll() {
        // Update Navigation Tree
        updateNavigationTree();
        // Update data on Display Panel
        reloadDisplay();
        // Update propertiesPanel
        updateInfo();
    }

    /**
     * Saves the view for the given subsystem only; unlike the no-argument version it does not
     * repaint.
     */
    public void reloadDisplay(Subsystem ss) {
        getDisplayPanel().saveViewToModel(ss);
    }

    @Override
    public Subsystem getDrawPanelNode() {
        return getDisplayPanel().getDrawPanelNode();
    }

    public NavigationTree getNavigationTree() {
        return navigationTree;
    }

    public DisplayPanel getDisplayPanel() {
        return wsDisplayPanel.getDisplayPanel();
    }

    public JSplitPane getSplit() {
        return split;
    }

    @Override
    public List<Subsystem> getSelectedDisplays() {
        return getDisplayPanel().getSelectedDisplays();
    }

    @Override
    public void clearSelectedDisplays() {
        getDisplayPanel().clearSelectedDisplays();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        super.setTitle(this.title);
    }

    /**
     * Returns selected tab's index [Diagram = 0] [Properties = 1] [Detentions
     * = 2].
     * 
     * @return
     */
    public int getSelectedTab() {
        return tabbedPanel.getSelectedIndex();
    }

    /*
     * User action: take screen capture to a diagram.
     */
    public void snapshot() {
        // Captures the whole split pane, tree and tabs together; if the chooser returns null,
        // nothing is written.
        Snapshooter shooter = new Snapshooter();
        JSplitPane panel = asJsplitComponent();
        String filename = shooter.chooseFile(window);
        if (filename != null) {
            shooter.snapshot(panel, getPaintableBounds(panel), filename);
        }
    }

    /**
     * Keeps the split pane's own location but takes width and height from the farthest right and
     * bottom edges among its direct children, plus a 5-pixel margin. Example: children ending at x
     * 400 and 900 and at y 500 and 480 give width 905 and height 505; with no children the result
     * is 5 by 5.
     */
    public Rectangle getPaintableBounds(JSplitPane jSplitPane) {
        Rectangle bounds = jSplitPane.getBounds();
        Point location = bounds.getLocation();
        int height = 0;
        int width = 0;

        int n = jSplitPane.getComponentCount();
        for (int i = 0; i < n; i++) {
            Rectangle cbounds = jSplitPane.getComponent(i).getBounds();
            // getMaxX and getMaxY are doubles; the cast truncates any fraction.
            width = width > cbounds.getMaxX() ? width : (int) cbounds.getMaxX();
            height = height > cbounds.getMaxY() ? height : (int) cbounds.getMaxY();
        }

        bounds.setBounds((int) location.getX(), (int) location.getY(), width + 5, height + 5);

        return bounds;
    }

    public DisplayPanel asComponent() {
        return getDisplayPanel();
    }

    public JSplitPane asJsplitComponent() {
        return split;
    }

    public JScrollPane getScrollDisplayPanel() {
        return wsDisplayPanel.getScrollDisplayPanel();
    }

    /**
     * Setting the index fires the tab listeners, so updateDisplay runs as a side effect.
     */
    void changeTab(int tab) {
        tabbedPanel.setSelectedIndex(tab);
    }

    @Override
    public Workspace getWorkspace() {
        return ws;
    }

    /**
     * workspace must not be null, since it is dereferenced at once.
     */
    public void setWorkspace(Workspace workspace) {
        this.ws = workspace;
        // Create bidirectional reference between view and model
        ws.setForm(this);
    }

    @Override
    public DisplayInterfaceData createData() {
        return new DisplayData();
    }

    // Public Right Click Actions

    @Override
    public Action getPropertiesAction() {
        // A new action is made on each call, bound to this form's connector.
        return new MachinePropsAction(connector);
    }

    @Override
    public void configurePluginActions(JPopupMenu popupMenu, Subsystem ss) {
        // Each plugin gets its own ModulePluginContext, and a plugin that returns no action adds
        // no item. A PluginException ends the loop, so later plugins add nothing to the menu.
        try {
            PluginCentral pcentral = PluginCentral.getInstance();
            List<Plugin> pgs = pcentral.getRegisteredPlugins();
            for (Plugin pg : pgs) {
                PluginContext ctx = new ModulePluginContext(window, context);
                PluginInterface pluginInterface = pg.getInstance();
                Action action = pluginInterface.getPopupAction(ss, ctx);
                if (action != null) {
                    popupMenu.add(new JMenuItem(action));
                }
            }
        } catch (PluginException e) {
            e.printStackTrace();
        }
    }

    public String i18n(String key) {
        return Keys.get(key);
    }

    @Override
    public void addExpandedMachineDisplayListener(ExpandedMachineDisplayListener listener) {
        getDisplayPanel().addExpandedMachineDisplayListener(listener);
    }

    public RmesClipboard getClipBoard() {
        return context.getClipboard();
    }

    @Override
    public boolean canPaste() {
        return getClipBoard().gotData();
    }

    public WorkspaceFormConnector getConnector() {
        return connector;
    }

    /**
     * Solicita que se actualice el displayPanel asociado a la estructura
     * (no modifica el modelo)
     * 
     * @param selectionPath
     */
    public void updateDisplay(TreePath selectionPath) {
        // A null path, meaning nothing is selected on the tree, leaves everything as it is.
        if (selectionPath == null) {
            return;
        }
        // The cast requires every tree node to be a Subsystem.
        Subsystem ss = (Subsystem) selectionPath.getLastPathComponent();
        // Equipment is highlighted alone on the diagram; any other node clears the diagram
        // selection before the view is saved and the tabs are refreshed.
        if (ss.isEquipment()) {
            // select single displays (on equipments)
            getDisplayPanel().selectSingleDisplay(ss);
        } else {
            getDisplayPanel().deselectAllDisplays();
        }
        reloadDisplay();
        updateInfo();
    }

    public void updateGUI() {
        this.updateUI();
    }

    @Override
    public void selectAllDisplays() {
        getDisplayPanel().selectAllDisplays();
    }

    @Override
    public Object[] getSelectedDataOnTree() {
        return navigationTree.getSelectedData();
    }

    @Override
    public Chain getChain() {
        // Returns null when no workspace is set.
        return getWorkspace() != null ? getWorkspace().getChain() : null;
    }

    @Override
    public void lookup(Subsystem ss) {
        DisplayPanel displayPanel = getDisplayPanel();
        // ss must have an expanded display on the current diagram; otherwise the lookup returns
        // null and getLocation throws.
        Point loc = displayPanel.getExpandedMachineDisplay(ss).getLocation();
        Dimension size = displayPanel.getExpandedMachineDisplay(ss).getSize();
        // on finding form, need to select specific object on diagram
        displayPanel.selectSingleDisplay(ss);
        displayPanel.scrollRectToVisible(new Rectangle(loc, size));
        // Z order 0 brings the found display above any display that overlaps it.
        displayPanel.setComponentZOrder(displayPanel.getExpandedMachineDisplay(ss), 0);
        displayPanel.updateUI();
    }

    @Override
    public void showProperties(Subsystem ss) {
        SubsystemPropertiesDialog dialog = new SubsystemPropertiesDialog(window, this, ss);
        dialog.showMe();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Layout: the split pane holds panelLeft for the tree and the tabbed panel, whose three
        // tabs each use a horizontal BoxLayout and carry placeholder titles until
        // initI18NResources runs.
        split = new javax.swing.JSplitPane();
        panelLeft = new javax.swing.JPanel();
        tabbedPanel = new javax.swing.JTabbedPane();
        tabDiagram = new javax.swing.JPanel();
        tabProperties = new javax.swing.JPanel();
        tabDetentions = new javax.swing.JPanel();

        setBackground(new java.awt.Color(204, 204, 204));
        setClosable(true);
        // The close button does not hide or dispose the frame on its own, and internalFrameClosing
        // below is empty.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Of all the frame events, only activation has an effect.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameActivated(evt);
            }

            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        // The divider starts 400 pixels from the left.
        split.setDividerLocation(400);
        split.setMinimumSize(new java.awt.Dimension(300, 76));
        split.setOneTouchExpandable(true);
        split.setPreferredSize(new java.awt.Dimension(300, 76));

        panelLeft.setLayout(new BoxLayout(panelLeft, javax.swing.BoxLayout.LINE_AXIS));
        split.setLeftComponent(panelLeft);

        tabbedPanel.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        tabbedPanel.setMinimumSize(new java.awt.Dimension(0, 0));
        tabbedPanel.setName("Modelo");
        tabbedPanel.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabbedPanelStateChanged(evt);
            }
        });

        tabDiagram.setLayout(new BoxLayout(tabDiagram, javax.swing.BoxLayout.LINE_AXIS));
        tabbedPanel.addTab("<Diagrama>", tabDiagram);

        tabProperties.setLayout(new BoxLayout(tabProperties, javax.swing.BoxLayout.LINE_AXIS));
        tabbedPanel.addTab("<Propiedades>", tabProperties);

        tabDetentions.setLayout(new BoxLayout(tabDetentions, javax.swing.BoxLayout.LINE_AXIS));
        tabbedPanel.addTab("<Detenciones>", tabDetentions);

        split.setRightComponent(tabbedPanel);

        getContentPane().add(split, java.awt.BorderLayout.CENTER);

        // The frame starts at the origin with a size of 902 by 502.
        setBounds(0, 0, 902, 502);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Left empty; tab switches are handled by the listener added in initValues.
	 */
	private void tabbedPanelStateChanged(ChangeEvent evt) {
	}

    private void formInternalFrameActivated(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameActivated
        // Makes this workspace the module's active one, which WorkspaceFormConnectorContext uses
        // to resolve the current form.
        context.setActiveWorkspace(ws);
}//GEN-LAST:event_formInternalFrameActivated

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel panelLeft;
    private javax.swing.JSplitPane split;
    private javax.swing.JPanel tabDetentions;
    private javax.swing.JPanel tabDiagram;
    private javax.swing.JPanel tabProperties;
    private javax.swing.JTabbedPane tabbedPanel;
    // End of variables declaration//GEN-END:variables
}
