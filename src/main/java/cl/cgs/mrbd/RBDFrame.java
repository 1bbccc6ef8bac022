/*
 * Builds the Swing main window of the RBD editor: a gradient header strip, a toolbar of editing,
 * structure and save buttons, and a workspace area holding an RBDDisplayPanel that shows the
 * active workspace. The constructor fixes the setup order. initComponents creates the widgets,
 * then the header is inserted. initValues creates the display panel and the connector that every
 * editing action shares. initActions binds those actions to the buttons, and initPlugins appends
 * plugin buttons. Finally the active workspace is bound to the display panel and loaded. The frame
 * also registers itself on the RBDContext as plugin context factory, so plugin actions receive a
 * ModulePluginContext tied to this frame.
 */
package cl.cgs.mrbd;

import cl.cgs.lib.suitermes.core.SuiteContext;
import cl.cgs.lib.suitermes.reports.core.ReportsContext;
import cl.cgs.lib.suitermes.reports.gui.PanelSuiteHeader;
import cl.cgs.engine.log.ILogger;
import cl.cgs.lib.suitermes.util.log.UtilServiceLog;
import cl.cgs.mrbd.core.RBDContext;
import cl.cgs.mrbd.sheetloader.ide.dialog.SheetLoaderDialog;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorDefault;
import cl.cgs.mrbd.ui.display.RBDDisplayPanel;
import cl.cgs.rmes.actions.CopyAction;
import cl.cgs.rmes.actions.DeleteAction;
import cl.cgs.rmes.actions.MakeEquipmentAction;
import cl.cgs.rmes.actions.MakeFractionAction;
import cl.cgs.rmes.actions.MakeLinearAction;
import cl.cgs.rmes.actions.MakeParallelAction;
import cl.cgs.rmes.actions.MakeRedundantAction;
import cl.cgs.rmes.actions.MakeStandByAction;
import cl.cgs.rmes.actions.MakeStockpileAction;
import cl.cgs.rmes.actions.PasteAction;
import cl.cgs.rmes.actions.SelectAllAction;
import cl.cgs.rmes.actions.UngroupAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.context.ModuleContext;
import cl.cgs.rmes.context.ModulePluginContext;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.reports.toolbarManager.ActionFactoryPlugin;
import cl.cgs.rmes.plugins.Plugin;
import cl.cgs.rmes.plugins.PluginCentral;
import cl.cgs.rmes.plugins.PluginContext;
import cl.cgs.rmes.plugins.PluginContextFactory;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageSaveAction;
import cl.cgs.rmes.storage.StorageSaveAsAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Interfaz de usuario de RMES.
 */
public class RBDFrame extends MainForm implements PluginContextFactory {

    /**
     * Used only by initPlugins, to record a PluginException raised while loading plugin actions.
     */
    private final static transient ILogger LOG = UtilServiceLog.getLogger(RBDFrame.class.getName());
    /**
     * Module context shared with the display panel, the save actions and every plugin context; its
     * active workspace is what the frame shows, imports into and reloads.
     */
    private final RBDContext context;
    /**
     * Created in initValues from this frame and the display panel; every editing action in
     * initActions is built on it, so it must exist before initActions runs.
     */
    private WorkspaceFormConnectorDefault connector;
    private RBDDisplayPanel displayPanel;
    /**
     * Keyed by workspace; addPlantToMenu stores one item per workspace, and a repeated call for
     * the same workspace replaces the earlier item.
     */
    private Map<Workspace, JMenuItem> wsToMenuitem = new HashMap<>();
    /**
     * Suite context handed to the header panel when it is created.
     */
    private final SuiteContext ctx;
    private final PanelSuiteHeader panelHeaderContent;
    ReportsContext reportContext;
    private JButton buttonCopy;
    private JButton buttonCreateEquipment;
    private JButton buttonCreateFracction;
    private JButton buttonCreateParallel;
    private JButton buttonCreateRedundant;
    private JButton buttonCreateSerie;
    private JButton buttonCreateStandby;
    private JButton buttonCreateStockpile;
    private JButton buttonDelete;
    private JButton buttonImport;
    private JButton buttonPaste;
    private JButton buttonSave;
    private JButton buttonSaveAs;
    private JButton buttonSelect;
    private JButton buttonUngroup;
    /**
     * Header strip; created as MyNewPanel so it paints a gray gradient, and later receives the
     * PanelSuiteHeader.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JPanel panelContent;
    private JPanel panelDivider;
    private JPanel panelDivider1;
    private JPanel panelMain;
    private JPanel panelWorkspaceArea;
    private JToolBar toolbar;

    /**
     * Call order matters here. The factory is registered before initPlugins, which reads it back
     * from the context. initComponents runs before the header is added to jPanel1. initValues runs
     * before initActions because the actions need the connector. The context must already have an
     * active workspace whose chain has a root subsystem, since these are dereferenced without
     * checks.
     */
    public RBDFrame(RBDContext context, SuiteContext ctx, ReportsContext report) {
        this.context = context;
        this.context.setPluginContextFactory(this);
        this.ctx = ctx;
        this.reportContext = report;
        initComponents();
        // Created only after initComponents, because it is added to jPanel1, which does not exist
        // before that.
        this.panelHeaderContent = new PanelSuiteHeader("   RBD", ctx);
        this.jPanel1.add(panelHeaderContent);
        initValues();
        initActions();
        initPlugins();
        setIconImage();
        // Overwrites the placeholder title set in initValues with the root subsystem name,
        // prefixed by ":   ".
        Workspace ws = context.getActiveWorkspace();
        ws.setForm(displayPanel);
        this.panelHeaderContent.setPluginTitle(":   " + ws.getChain().getRootSubsystem().getName());
        addPlantToMenu(ws);
        showPlant(ws);
    }

    /**
     * Returns the panel holding both the header strip and the toolbar-plus-workspace area, so an
     * embedding container can host the whole UI.
     */
    public JPanel getMainPanel() {
        return panelContent;

    }

    /**
     * Runs after initComponents and the header insertion, because it writes the header title and
     * adds the display panel into panelWorkspaceArea. The save-as button is hidden here, but
     * initActions still wires its action.
     */
    private void initValues() {
        this.buttonSaveAs.setVisible(false);
        this.panelHeaderContent.setPluginTitle(":  Sin Espacio de Trabajo");
        this.displayPanel = new RBDDisplayPanel(this, context);
        this.panelWorkspaceArea.add(displayPanel);
        this.connector = new WorkspaceFormConnectorDefault(this, displayPanel);
        // Keeps the header in step with renames of the root: the title becomes the new name
        // exactly as sent, without the ":   " prefix the constructor uses.
        displayPanel.addPropertyChangeListener("ROOT_NAME_CHANGED",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // The event value is cast directly, so any listener source must send a
                        // String here.
                        String name = (String) evt.getNewValue();
                        RBDFrame.this.panelHeaderContent.setPluginTitle(name);
                    }
                });
    }

    /**
     * The resource must exist on the classpath; getResource returns null for a missing file and
     * new ImageIcon(URL) then fails with a NullPointerException. The same holds for every icon
     * path in this class.
     */
    private void setIconImage() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/mes.png")).getImage());
    }

    /**
     * Same pattern per button: build the action, put a large icon under the "SwingLargeIconKey"
     * key, bind it with setAction, style it, then add the hover effect. Hover must come last,
     * because justHover captures the icon and colors present at that moment as the state restored
     * on mouse exit.
     */
    private void initActions() {
        MakeEquipmentAction makeEquipmentAction = new MakeEquipmentAction(connector);
        makeEquipmentAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/createwhite45.png")));
        buttonCreateEquipment.setAction(makeEquipmentAction);
        paintBigButtonCreate(this.buttonCreateEquipment);
        // An empty type keeps the button's current icon on hover, so only the colors and cursor
        // change.
        addHoverEffect(buttonCreateEquipment, this, "");

        DeleteAction deleteAction = new DeleteAction(connector);
        deleteAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/testie.png")));
        // Clearing the name after it is copied from the action makes this an icon-only button; the
        // same is done for copy, paste and select.
        deleteAction.putValue("Name", "");
        buttonDelete.setAction(deleteAction);
        paintButton(this.buttonDelete);
        addHoverEffect(buttonDelete, this, "deletewhite20.png");

        CopyAction copyAction = new CopyAction(connector);
        copyAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/copysuite_small20.png")));
        copyAction.putValue("Name", "");
        buttonCopy.setAction(copyAction);
        paintButton(this.buttonCopy);
        addHoverEffect(buttonCopy, this, "copysuitewhite.png");

        PasteAction pasteAction = new PasteAction(connector);
        pasteAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/pastesuite20.png")));
        pasteAction.putValue("Name", "");
        buttonPaste.setAction(pasteAction);
        paintButton(this.buttonPaste);
        addHoverEffect(buttonPaste, this, "pastesuite_smallwhite20.png");

        SelectAllAction selectAllAction = new SelectAllAction(connector);
        selectAllAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/select20.png")));
        selectAllAction.putValue("Name", "");
        buttonSelect.setAction(selectAllAction);
        paintButton(this.buttonSelect);
        addHoverEffect(buttonSelect, this, "selectwhite20.png");

        MakeLinearAction makeLinearAction = new MakeLinearAction(connector);
        makeLinearAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/serie_small45.png")));
        buttonCreateSerie.setAction(makeLinearAction);
        paintButton(this.buttonCreateSerie);
        addHoverEffect(buttonCreateSerie, this, "serie_smallwhite45.png");

        MakeParallelAction makeParallelAction = new MakeParallelAction(connector);
        makeParallelAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/parallel_small45.png")));
        buttonCreateParallel.setAction(makeParallelAction);
        paintButton(this.buttonCreateParallel);
        addHoverEffect(buttonCreateParallel, this, "parallel_smallwhite45.png");

        MakeStandByAction makeStandByAction = new MakeStandByAction(connector);
        makeStandByAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/standby_small45.png")));
        buttonCreateStandby.setAction(makeStandByAction);
        paintButton(this.buttonCreateStandby);
        addHoverEffect(buttonCreateStandby, this, "standby_smallwhite45.png");

        MakeFractionAction makeFractionAction = new MakeFractionAction(connector);
        makeFractionAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/fraction_small45.png")));
        buttonCreateFracction.setAction(makeFractionAction);
        paintButton(this.buttonCreateFracction);
        addHoverEffect(buttonCreateFracction, this, "fraction_smallwhite45.png");

        MakeRedundantAction makeRedundantAction = new MakeRedundantAction(connector);
        makeRedundantAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/redundancy_small45.png")));
        buttonCreateRedundant.setAction(makeRedundantAction);
        paintButton(this.buttonCreateRedundant);
        addHoverEffect(buttonCreateRedundant, this, "redundancy_smallwhite45.png");

        MakeStockpileAction makeStockpileAction = new MakeStockpileAction(connector);
        makeStockpileAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/stockpile_small45.png")));
        buttonCreateStockpile.setAction(makeStockpileAction);
        paintButton(this.buttonCreateStockpile);
        addHoverEffect(buttonCreateStockpile, this, "stockpile_smallwhite45.png");

        UngroupAction ungroupAction = new UngroupAction(connector);
        ungroupAction.putValue("SwingLargeIconKey", new ImageIcon(getClass().getResource("/icons/ungroup_small45.png")));
        buttonUngroup.setAction(ungroupAction);
        paintButton(this.buttonUngroup);
        addHoverEffect(buttonUngroup, this, "ungroup_smallwhite45.png");

        // setIcon is called after setAction because setAction reconfigures the button from the
        // action's properties, which would replace an icon set earlier.
        StorageSaveAsAction saveAsAction = new StorageSaveAsAction(this, this.context);
        this.buttonSaveAs.setAction(saveAsAction);
        this.buttonSaveAs.setIcon(new ImageIcon(getClass().getResource("/icons/save-as45.png")));
        paintBigButtonCreate(this.buttonSaveAs);
        addHoverEffect(buttonSaveAs, this, "");

        // Import has no Action bound; its click goes through the listener added in initComponents
        // to buttonImportActionPerformed.
        this.buttonImport.setIcon(new ImageIcon(getClass().getResource("/icons/sheetloader45.png")));
        paintButton(this.buttonImport);
        addHoverEffect(buttonImport, this, "");

        StorageSaveAction saveAction = new StorageSaveAction(this, this.context);
        this.buttonSave.setAction(saveAction);
        this.buttonSave.setIcon(new ImageIcon(getClass().getResource("/icons/save45.png")));
        paintBigButtonCreate(this.buttonSave);
        addHoverEffect(buttonSave, this, "");
    }

    public ModuleContext getContext() {
        return context;
    }

    public RBDDisplayPanel getDisplayPanel() {
        return displayPanel;
    }

    /**
     * Light style for most tool buttons: gray 244 background and gray 130 text. Turning off
     * content-area filling while staying opaque paints a flat background color in place of the
     * look-and-feel fill.
     */
    private void paintButton(JButton button) {
        button.setBackground(new java.awt.Color(244, 244, 244));
        button.setForeground(new java.awt.Color(130, 130, 130));
        button.setContentAreaFilled(false);
        button.setOpaque(true);
        button.setFocusPainted(false);
        button.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    }

    /**
     * Blue variant (0,168,230) with white text, used for the create, save and save-as buttons.
     */
    private void paintBigButtonCreate(JButton button) {
        java.awt.Color ss = new java.awt.Color(0, 168, 230);
        button.setBackground(ss);
        button.setForeground(java.awt.Color.white);
        button.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        button.setContentAreaFilled(false);
        button.setOpaque(true);
        button.setFocusPainted(false);
    }

    /**
     * The type is a file name under /icons, for example "deletewhite20.png" gives
     * "/icons/deletewhite20.png"; an empty string reuses the current icon. It returns the same
     * button it receives.
     */
    public JButton addHoverEffect(JButton button, JFrame frame, String type) {
        String path = "/icons/" + type;
        Icon icon = button.getIcon();
        if (!("".equals(type))) {
            icon = new ImageIcon(getClass().getResource(path));
        }
        justHover(button, icon, frame);
        return button;
    }

    /**
     * Each registered plugin gets an ActionFactoryPlugin built with this frame as context factory.
     * Only plugins whose action is non-null and whose category equals "system" get a toolbar
     * button. The category and the action name are compared with equals, so both must be non-null
     * at that point. A PluginException at any plugin ends the loop, so later plugins get no
     * button; the exception is logged.
     */
    private void initPlugins() {
        try {
            List<Plugin> plugins = PluginCentral.getInstance().getRegisteredPlugins();
            for (Plugin plugin : plugins) {
                ActionFactoryPlugin actionFactoryPlugin = new ActionFactoryPlugin(plugin, this.context.getPluginContextFactory());
                Action action = actionFactoryPlugin.getAction(plugin.getActionClassName());
                String category = plugin.getCategory();
                if (action != null && category.equals("system")) {

                    String name = (String) action.getValue(Action.NAME);
                    // An action named exactly "Import." gets an icon and an empty name, so its
                    // button shows only the icon.
                    if (name.equals("Import.")) {
                        action.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/icons/importpng.png")));
                        action.putValue(Action.NAME, "");
                    }
                    JButton button = new JButton(action);
                    // Plugin buttons go after all fixed groups, at the toolbar's end, and receive
                    // none of the paintButton or hover styling.
                    this.toolbar.add(button);
                }
            }
        } catch (PluginException ex) {
            LOG.error(ex);
        }
    }

    /**
     * Size comes from Utilities and replaces the size computed by pack; a null argument centers
     * the frame on the screen.
     */
    public void showMe() {
        Utilities.setFrameDefaultSize(this);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Called through the factory registered in the constructor; each call builds a new
     * ModulePluginContext bound to this frame and its module context.
     */
    @Override
    public PluginContext createContext() {
        return new ModulePluginContext(this, this.context);
    }

    /**
     * This frame uses no desktop pane, so it returns null.
     */
    @Override
    public JDesktopPane getDesktopPane() {
        return null;
    }

    /**
     * The default icon and colors are read once, when the listener is attached, and mouseExited
     * always restores those. Any later change to the button's icon or colors is undone the next
     * time the mouse leaves it.
     */
    private JButton justHover(JButton button, Icon icon, final JFrame frame) {
        final Icon defaultIcon = button.getIcon();
        final Color defaultColor = button.getBackground();
        final Color defaultFontColor = button.getForeground();
        button.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent evt) {
                button.getIcon();
                java.awt.Color ss = new java.awt.Color(53, 179, 238);
                button.setForeground(java.awt.Color.white);
                button.setBackground(ss);
                button.setIcon(icon);
                // The cursor is set on the whole frame rather than on the button, so it stays a
                // hand until mouseExited resets it.
                frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                button.setBackground(defaultColor);
                button.setIcon(defaultIcon);
                button.setForeground(defaultFontColor);
                frame.setCursor(Cursor.getDefaultCursor());
            }
        });
        return button;
    }

    @Override
    public void triggerSuite() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Paints a horizontal gradient over the full panel, which covers the background color set on
     * jPanel1 in initComponents.
     */
    public class MyNewPanel extends JPanel {

        @Override
        protected void paintComponent(Graphics g) {

            // The superclass paints first, and the fillRect below then covers that output
            // completely.
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            int w = getWidth();
            int h = getHeight();
            /**
             * Monochromatic
             */
            Color color1 = new Color(77, 77, 77);
            Color color2 = new Color(108, 108, 108);
            // The gradient runs from color1 (77,77,77) at x=0 to color2 (108,108,108) at x=w. For
            // w=200, x=100 gives about 92 on each channel. The cycle flag is false, so points past
            // either end keep the end color.
            GradientPaint gp = new GradientPaint(w, 0, color2, 0, 0, color1);
            g2d.setPaint(gp);
            g2d.fillRect(0, 0, w, h);
        }
    }

    /**
     * The menu item is labeled with the root subsystem name read at call time; later renames do
     * not update it. Clicking it reloads this workspace into the display panel.
     */
    private void addPlantToMenu(final Workspace ws) {

        JMenuItem menuitem = new JMenuItem(ws.getChain().getRootSubsystem().getName());
        menuitem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showPlant(ws);
            }
        });
        wsToMenuitem.put(ws, menuitem);
    }

    /**
     * Reloads the display panel with the given workspace; it is used both at construction and from
     * the menu items.
     */
    private void showPlant(Workspace ws) {
        displayPanel.reload(ws);
    }

    /**
     * Builds the widget tree. The content pane stacks panelContent vertically, and panelContent
     * holds the 30-pixel header over panelMain. panelMain puts the toolbar north and the workspace
     * area in the center. The toolbar groups run in this order: spacer, create/import, spacer,
     * delete/copy/paste/select, separator, structure buttons, separator, ungroup, separator,
     * save/save-as. Actions, icons and hover effects are attached later by initActions.
     */
    private void initComponents() {
        panelContent = new JPanel();
        jPanel1 = new MyNewPanel();
        panelMain = new JPanel();
        toolbar = new JToolBar();
        panelDivider1 = new JPanel();
        jPanel2 = new JPanel();
        buttonCreateEquipment = new JButton();
        buttonImport = new JButton();
        panelDivider = new JPanel();
        jPanel3 = new JPanel();
        buttonDelete = new JButton();
        buttonCopy = new JButton();
        buttonPaste = new JButton();
        buttonSelect = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jPanel4 = new JPanel();
        buttonCreateSerie = new JButton();
        buttonCreateParallel = new JButton();
        buttonCreateStandby = new JButton();
        buttonCreateFracction = new JButton();
        buttonCreateRedundant = new JButton();
        buttonCreateStockpile = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jPanel5 = new JPanel();
        buttonUngroup = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jPanel6 = new JPanel();
        buttonSave = new JButton();
        buttonSaveAs = new JButton();
        panelWorkspaceArea = new JPanel();

        // Closing disposes only this frame; the application is not exited.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RBD");
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.Y_AXIS));

        jPanel1.setBackground(new Color(130, 130, 130));
        // A maximum width of 32767 lets the header stretch across the window while its height
        // stays fixed at 30.
        jPanel1.setMaximumSize(new Dimension(32767, 30));
        jPanel1.setMinimumSize(new Dimension(10, 30));
        jPanel1.setPreferredSize(new Dimension(100, 30));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        panelContent.add(jPanel1);

        panelMain.setLayout(new BorderLayout());

        toolbar.setBorder(null);
        toolbar.setRollover(true);
        // Equal minimum, preferred and maximum sizes pin the toolbar at 935 by 100 in every
        // layout.
        toolbar.setMaximumSize(new Dimension(935, 100));
        toolbar.setMinimumSize(new Dimension(935, 100));
        toolbar.setPreferredSize(new Dimension(935, 100));

        // Fixed 20-pixel-wide spacer; the same sizes are used for panelDivider below.
        panelDivider1.setMaximumSize(new Dimension(20, 32767));
        panelDivider1.setMinimumSize(new Dimension(20, 10));
        panelDivider1.setPreferredSize(new Dimension(20, 10));

        toolbar.add(panelDivider1);

        jPanel2.setMaximumSize(new Dimension(180, 32767));
        jPanel2.setMinimumSize(new Dimension(180, 33));
        jPanel2.setPreferredSize(new Dimension(180, 33));
        // FlowLayout with a horizontal gap of 3 and a vertical gap of 8; the structure, ungroup
        // and save groups use the same layout.
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 8));

        buttonCreateEquipment.setText("crear");
        buttonCreateEquipment.setFocusable(false);
        buttonCreateEquipment.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCreateEquipment.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel2.add(buttonCreateEquipment);

        buttonImport.setText("Imp. /Exp.");
        buttonImport.setToolTipText("Importación y Exportación de Datos");
        buttonImport.setFocusable(false);
        buttonImport.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonImport.setVerticalTextPosition(SwingConstants.BOTTOM);
        buttonImport.addActionListener(new ActionListener() {
            // Routed through a method so the import logic can use the context and display panel
            // fields.
            public void actionPerformed(ActionEvent evt) {
                buttonImportActionPerformed(evt);
            }
        });
        jPanel2.add(buttonImport);

        toolbar.add(jPanel2);

        panelDivider.setMaximumSize(new Dimension(20, 32767));
        panelDivider.setMinimumSize(new Dimension(20, 10));
        panelDivider.setPreferredSize(new Dimension(20, 10));

        toolbar.add(panelDivider);

        jPanel3.setMaximumSize(new Dimension(130, 60));
        jPanel3.setMinimumSize(new Dimension(130, 60));
        jPanel3.setPreferredSize(new Dimension(130, 60));
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEADING, 2, 2));

        buttonDelete.setFocusable(false);
        buttonDelete.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonDelete.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel3.add(buttonDelete);

        buttonCopy.setFocusable(false);
        buttonCopy.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCopy.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel3.add(buttonCopy);

        buttonPaste.setFocusable(false);
        buttonPaste.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonPaste.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel3.add(buttonPaste);

        buttonSelect.setFocusable(false);
        buttonSelect.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSelect.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel3.add(buttonSelect);

        toolbar.add(jPanel3);

        jSeparator1.setForeground(new Color(204, 204, 204));
        toolbar.add(jSeparator1);

        jPanel4.setMaximumSize(new Dimension(600, 32767));
        jPanel4.setMinimumSize(new Dimension(600, 33));
        jPanel4.setPreferredSize(new Dimension(600, 33));
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 8));

        buttonCreateSerie.setText("Serie");
        buttonCreateSerie.setFocusable(false);
        buttonCreateSerie.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCreateSerie.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel4.add(buttonCreateSerie);

        buttonCreateParallel.setText("Paralelo");
        buttonCreateParallel.setFocusable(false);
        buttonCreateParallel.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCreateParallel.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel4.add(buttonCreateParallel);

        buttonCreateStandby.setText("Stand-by");
        buttonCreateStandby.setFocusable(false);
        buttonCreateStandby.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCreateStandby.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel4.add(buttonCreateStandby);

        buttonCreateFracction.setText("Fraccionamiento");
        buttonCreateFracction.setFocusable(false);
        buttonCreateFracction.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCreateFracction.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel4.add(buttonCreateFracction);

        buttonCreateRedundant.setText("Redundancia");
        buttonCreateRedundant.setFocusable(false);
        buttonCreateRedundant.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCreateRedundant.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel4.add(buttonCreateRedundant);

        buttonCreateStockpile.setText("Stockpile");
        buttonCreateStockpile.setFocusable(false);
        buttonCreateStockpile.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonCreateStockpile.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel4.add(buttonCreateStockpile);

        toolbar.add(jPanel4);
        toolbar.add(jSeparator2);

        jPanel5.setMaximumSize(new Dimension(100, 32767));
        jPanel5.setMinimumSize(new Dimension(90, 33));
        jPanel5.setPreferredSize(new Dimension(90, 33));
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 8));

        buttonUngroup.setText("Desagrupar");
        buttonUngroup.setFocusable(false);
        buttonUngroup.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonUngroup.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel5.add(buttonUngroup);

        toolbar.add(jPanel5);
        toolbar.add(jSeparator3);

        jPanel6.setMaximumSize(new Dimension(250, 32767));
        jPanel6.setMinimumSize(new Dimension(250, 33));
        jPanel6.setPreferredSize(new Dimension(250, 33));
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 8));

        buttonSave.setText("guardar");
        buttonSave.setFocusable(false);
        buttonSave.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSave.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel6.add(buttonSave);

        buttonSaveAs.setText("guardar como");
        buttonSaveAs.setFocusable(false);
        buttonSaveAs.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSaveAs.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel6.add(buttonSaveAs);

        toolbar.add(jPanel6);

        panelMain.add(toolbar, BorderLayout.NORTH);

        // Horizontal box layout for the area that receives the RBDDisplayPanel in initValues.
        panelWorkspaceArea.setLayout(new BoxLayout(panelWorkspaceArea, BoxLayout.LINE_AXIS));
        panelMain.add(panelWorkspaceArea, BorderLayout.CENTER);

        panelContent.add(panelMain);

        getContentPane().add(panelContent);

        // Sizes the frame to the preferred sizes above; showMe later sets the size again.
        pack();
    }

    /**
     * Opens the sheet loader dialog on the active workspace and, once showMe returns, reloads the
     * display panel from the active workspace.
     */
    private void buttonImportActionPerformed(ActionEvent evt) {
        SheetLoaderDialog dialog = new SheetLoaderDialog(this, context.getActiveWorkspace());
        dialog.showMe();
        this.displayPanel.reload(context.getActiveWorkspace());
    }
}
