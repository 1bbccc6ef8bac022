/*
 * Builds the RBD editing panel: a split pane with a navigation tree on the left and, on the right,
 * tabs for a diagram scene and for a properties panel. The diagram tab carries a zoom and preview
 * toolbar. The tree selection drives the view: updateScene draws the children of the selected
 * subsystem, or of its parent when an equipment is selected, and fills the properties tab for the
 * selection. A workspace must be set through setWorkspace or reload before tree and scene updates
 * do anything. Node positions edited in the scene are written back to the subsystems by
 * saveDisplayData, which reloadDisplay runs before redrawing.
 */
package cl.cgs.mrbd.ui.display;

import cl.cgs.mrbd.core.RBDContext;
import cl.cgs.rmes.ide.main.WorkspaceFormConnectorDefault;
import cl.cgs.rmes.actions.AlignAction;
import cl.cgs.rmes.actions.DeleteAction;
import cl.cgs.rmes.actions.MachinePropsAction;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.DisplayData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.display.DisplayInterfaceData;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.common.propertiesPanels.PropertiesPanelFactory;
import cl.cgs.rmes.ide.main.NavigationTree;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.netbeans.api.visual.widget.Widget;

/**
 * Panel de RBD
 *
 */
public class RBDDisplayPanel extends JPanel implements WorkspaceFormInterface {
    
    /**
     * Property name fired by showProperties when the root subsystem is edited, carrying the root's
     * new name as the new value.
     */
    public static final String ROOT_NAME_CHANGED = "ROOT_NAME_CHANGED";
    
    private static final EmptyBorder BORDER_DEFAULT = new EmptyBorder (1, 1, 1, 1);

    /** Referencia a la ventana**/
    private final Window window;
    private final RBDContext context;
    /*
	 * Workspace cargado.
	 */
    private Workspace workspace;
    /*
	 * Navegador a utilizar (tree).
	 */
    private NavigationTree navigationTree;
    /*
	 * Escena de trabajo activa.
	 */
    private RBDScene scene;
    /*
	 * Subsystem (display) actualmente en la escena de trabajo.
	 */
    private Subsystem ssDisplay;

    private JButton buttonPreview;
    private JComboBox<String> comboZoom;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private JPanel panelDrawArea;
    private JPanel panelLeft;
    private JPanel panelProperties;
    private JPanel panelRight;
    private JPanel panelSceneArea;
    private JPanel panelToolArea;
    private JPanel panelTreeArea;
    private JSplitPane split;
    

    /**
     * The order matters: initComponents creates the child panels that initI18NResources and
     * initValues then adjust and fill.
     */
    public RBDDisplayPanel (Window window, RBDContext context) {
        this.window = window;
        this.context = context;

        initComponents ();
        initI18NResources ();
        initValues ();
    }
    
    /**
     * Removes the one-pixel empty borders that initComponents gave the tree and scene areas.
     */
    private void initI18NResources() {
    	panelTreeArea.setBorder(null);
    	panelSceneArea.setBorder(null);
    }
    
    /**
     * Flat light-grey look; it must run before justHover, which captures these colors as the ones
     * restored on mouse exit.
     */
    private void paintButton(JButton button){
    	button.setBackground(new Color(244, 244, 244));
    	button.setForeground(new Color(130, 130, 130));
    	button.setContentAreaFilled(false);
    	button.setOpaque(true);
    	button.setFocusPainted(false);
    	button.setFont(new Font("Tahoma", Font.BOLD, 11));
    }
    
    /**
     * Entering the button paints it blue with white text and shows a hand cursor over the given
     * panel. Leaving restores the default cursor and the colors the button had when this method
     * was called. Returns the same button.
     */
    private JButton justHover(final JButton button, final JPanel panel){
    	
    	final Color defaultColor = button.getBackground();
    	final Color defaultFontColor = button.getForeground();
    	
        	
    	button.addMouseListener(new MouseAdapter(){
    		
    		public void mouseEntered(MouseEvent evt) {
    			button.getIcon();
    			
    			Color hoverColor = new Color(53, 179, 238);
            	
            	button.setForeground(Color.white);
                button.setBackground(hoverColor);
                panel.setCursor(Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
    		}
    		
    		public void mouseExited(MouseEvent evt) {
    			button.setBackground(defaultColor);
    			button.setForeground(defaultFontColor);
    			panel.setCursor(Cursor.getDefaultCursor());
            }
    	});
    	
    	return button;
    	
    }

    private void initValues () {
    	
    	
    	navigationTree = new NavigationTree(window, this);
    	panelTreeArea.add(navigationTree);
    	
        scene = new RBDScene (window, this);
        panelSceneArea.add (new JScrollPane (scene.createView ()));
        
        // Replaces the placeholder items from initComponents with eight zoom levels, selecting
        // index 3 (100%); the listener is added afterwards, so this initial selection does not
        // change the scene's zoom.
        comboZoom.removeAllItems ();
        comboZoom.addItem ("25%");
        comboZoom.addItem ("50%");
        comboZoom.addItem ("75%");
        comboZoom.addItem ("100%");
        comboZoom.addItem ("125%");
        comboZoom.addItem ("150%");
        comboZoom.addItem ("175%");
        comboZoom.addItem ("200%");
        comboZoom.setSelectedIndex (3);
        comboZoom.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                // Each entry adds 25% of zoom
                int index = comboZoom.getSelectedIndex ();
                // Index 0 gives 0.25, index 3 gives 1.0 and index 7 gives (7+1)*0.25 = 2.0, so the
                // factor matches the entry's percentage.
                double zf = (index + 1) * 0.25;
                scene.setZoomFactor (zf);
                scene.validate ();
            }
        });
        
        buttonPreview.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                // A fresh popup and satellite view are built on each click.
                JPopupMenu popup = new JPopupMenu();
                popup.setLayout (new BorderLayout());
                JComponent satelliteView = scene.createSatelliteView();
                popup.add (satelliteView, BorderLayout.CENTER);

                // Centers the satellite view horizontally over the button and shows it above the
                // button with a 10 pixel gap; for an 80-wide button and a 200-wide view, x =
                // (80-200)/2 = -60.
                int x = (buttonPreview.getSize().width - satelliteView.getPreferredSize().width) / 2;
                int y = - satelliteView.getPreferredSize().height - 10;
                popup.show (buttonPreview, x, y);
            }
        });
        
        paintButton(buttonPreview);
        justHover(buttonPreview, this);
        
        // All four shortcuts are bound on the scene view and act through a connector wrapping this
        // panel: delete, machine properties, and two align actions that differ only in their third
        // argument.
        WorkspaceFormConnectorDefault connector = new WorkspaceFormConnectorDefault(window, this);
        
        UtilitiesGUI.addShortcut(scene.getView(), new DeleteAction(connector));
        UtilitiesGUI.addShortcut(scene.getView(), new MachinePropsAction(connector));
        UtilitiesGUI.addShortcut(scene.getView(), new AlignAction(connector, false, true, false));
        UtilitiesGUI.addShortcut(scene.getView(), new AlignAction(connector, false, false, false));
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Replaces the tree model with one rooted at the chain's root subsystem, which clears the tree
     * selection; reload captures the selection before calling this.
     */
    public void reloadTree() {
        if (workspace == null) {
            return;
        }

        DefaultTreeModel treeModel = new DefaultTreeModel(workspace.getChain().getRootSubsystem());
        navigationTree.getTree().setModel(treeModel);
        navigationTree.getTree().updateUI();
    }

    /**
     * Needs both a workspace and a tree selection; without either, the scene and properties tab
     * keep their previous contents.
     */
    public void updateScene() {

        if (workspace == null) {
            return;
        }

        Subsystem ss = getSelectedSubsystemOnTree();
        if (ss == null) {
            return;
        }

        // An equipment is shown among its siblings: the scene draws its parent's children and
        // selects it. Any other subsystem has its own children drawn. For example, selecting a
        // subsystem with three children draws those three; selecting one of them that is an
        // equipment draws the same three with it selected.
        ssDisplay = ss.isEquipment() ? ss.getParent() : ss;

        // The properties tab shows the selected subsystem itself, even when the scene draws its
        // parent.
        ComunicablePanel panel = PropertiesPanelFactory.create(window, this, ss);
        panelProperties.removeAll();
        panelProperties.add(panel);
        panelProperties.updateUI();
        
        // The scene is cleared and its selection emptied before the nodes are re-added, so no
        // widget or selection from the previous view remains.
        scene.clear();
        scene.setSelectedObjects(Collections.EMPTY_SET);

        List<Subsystem> childs = ssDisplay.getChilds();

        for (Subsystem child : childs) {
            scene.addNode(child);
        }

        if (ss.isEquipment()) {
            scene.select(ss);
        }

        scene.validate();
    }

    @Override
    public Subsystem getDrawPanelNode() {
        return ssDisplay;
    }

    public Subsystem getSelectedSubsystemOnTree() {
    	return navigationTree.getSelectedSubsystem();
    }

    public void setSelectedSubsystemOnTree(Subsystem ss) {
    	navigationTree.setSelectedSubsystem(ss);
    }

    public void updateAll() {
    	navigationTree.getTree().updateUI();
        updateScene();
    }

    /**
     * Casts each selected scene object to Subsystem. A null or empty selection returns the shared
     * immutable empty list, so callers must not add to the result.
     */
    public List<Subsystem> getSelectedDisplays() {
        Set<?> selectedObjects = scene.getSelectedObjects();
        if (selectedObjects == null || selectedObjects.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        List<Subsystem> ssList = new ArrayList<Subsystem>(selectedObjects.size());
        for (Object o : selectedObjects) {
            ssList.add((Subsystem) o);
        }

        return ssList;
    }

    public RmesClipboard getClipBoard() {
        return context.getClipboard();
    }

    public void clearSelectedDisplays() {
        scene.setSelectedObjects(Collections.EMPTY_SET);
    }

    /**
     * Matches by substring, checking "workspace" first. A command containing "workspace" yields
     * the drawn node and the list of selected scene nodes, one containing "tree" yields the tree's
     * selected data, and anything else yields null.
     */
    public Object[] getSelectionData(String actionCommand) {
        if (actionCommand.contains("workspace")) {
            return new Object[]{getDrawPanelNode(), getSelectedDisplays()};
        } else if (actionCommand.contains("tree")) {
            return getSelectedDataOnTree();
        }
        return null;
    }

    public Object[] getSelectedDataOnTree() {
        return navigationTree.getSelectedData();
    }

    /**
     * Unlike getSelectionData, only an exact "workspace" returns the drawn node; anything else
     * falls to the tree selection, which may be null here.
     */
    public Subsystem getSelectedNode(String actionCommand) {
        if (actionCommand.equals("workspace")) {
            return getDrawPanelNode();
        }
        Subsystem ss = getSelectedSubsystemOnTree();
        if (ss != null) {
            System.out.println("es el :"+ss.getName());
        }
        return ss;
    }

    public void updateDisplay(TreePath selectedPath) {
        updateScene();
    }

    /**
     * Stores each drawn widget's location and size in its subsystem's display data, and nodes
     * without a widget keep their old data; for example, a widget at (40, 60) sized 120 by 50
     * becomes DisplayData(40, 60, 120, 50).
     */
    public void saveDisplayData() {

        Collection<Subsystem> subsystems = scene.getNodes();

        for (Subsystem ss : subsystems) {
            Widget w = scene.findWidget(ss);

            if (w != null) {
                Point l = w.getLocation();
                Rectangle r = w.getBounds();

                DisplayInterfaceData dd = new DisplayData(l.x, l.y, r.width, r.height);

                ss.setDisplayData(dd);
            }
        }
    }

    public void updateInfo() {
    }

    public void setTitle(String title) {
    }

    public void updateGUI() {
        updateAll();
    }

    /**
     * Saving first keeps positions edited in the scene, since updateScene clears the scene and
     * rebuilds it.
     */
    public void reloadDisplay() {
        saveDisplayData();
        updateScene();
    }

    public void loadDisplayFromModel() {
        updateScene();
    }

    public void selectAllDisplays() {
        scene.setSelectedObjects(scene.getObjects());
        scene.validate();
    }

    /**
     * Null when no workspace is loaded.
     */
    public Chain getChain() {
        return (getWorkspace() != null) ? getWorkspace().getChain() : null;
    }

    /**
     * Scrolls the view to the widget for ss and selects it; does nothing if ss is not drawn in the
     * current scene.
     */
    public void lookup (Subsystem ss) {
        Widget w = scene.findWidget (ss);

        if (w != null) {
            // The outer getBounds returns a copy, so moving it to the widget's location leaves the
            // widget's own bounds unchanged.
            Rectangle r = w.getBounds().getBounds ();
            r.setLocation (w.getLocation ());

            scene.getView ().scrollRectToVisible (r);
            scene.select (ss);
        }
    }

    public void updateNavigationTree () {
        navigationTree.getTree ().updateUI ();
    }

    /**
     * Opens a properties dialog for ss. The drawn widget, if any, and the tree are refreshed only
     * when the user confirms.
     */
    public void showProperties (Subsystem ss) {
        RBDPropertiesDialog dialog = new RBDPropertiesDialog (this, window, ss);
        dialog.showMe ();

        if (dialog.isOk ()) {
            Widget w = scene.findWidget(ss);
            if (w != null) {
                // Assumes the widget found for a subsystem in this scene is an RBDWidget.
                RBDWidget ww = (RBDWidget) w;

                ww.updateWidget (ss);
            }

            updateNavigationTree ();

            // A subsystem without a parent is the root, and its name change is announced through
            // ROOT_NAME_CHANGED.
            if (ss.getParent() == null) {
                firePropertyChange (ROOT_NAME_CHANGED, null, ss.getName());
            }
        }
    }

    /**
     * The tree selection is read before reloadTree replaces the model and is restored afterwards.
     * With no selection, the new chain's root is selected instead, so updateScene has a subsystem
     * to draw.
     */
    public void reload (Workspace ws) {
        Subsystem ss = ( (getSelectedSubsystemOnTree ()) == null ? ws.getChain ().getRootSubsystem () :
                        getSelectedSubsystemOnTree ());

        setWorkspace (ws);
        reloadTree ();
        setSelectedSubsystemOnTree (ss);
        updateScene ();


    }

    /**
     * Empties the tree and the scene; the workspace field and the properties tab are left as they
     * are.
     */
    public void clear () {
        navigationTree.getTree ().setModel (null);
        navigationTree.getTree ().updateUI ();
        scene.clear ();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The split pane holds the tree on the left with the divider at 320 pixels. On the right
        // is a tabbed pane: its first tab holds the scene in the center with a toolbar below
        // (Preview on the left, zoom on the right), and its second tab holds the properties panel.
        split = new JSplitPane();
        panelLeft = new JPanel();
        panelTreeArea = new JPanel();
        panelRight = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        panelDrawArea = new JPanel();
        panelSceneArea = new JPanel();
        panelToolArea = new JPanel();
        jPanel1 = new JPanel();
        buttonPreview = new JButton();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        comboZoom = new JComboBox<>();
        panelProperties = new JPanel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        split.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        split.setDividerLocation(320);
        split.setOneTouchExpandable(true);

        panelLeft.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.LINE_AXIS));

        panelTreeArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelTreeArea.setLayout(new BoxLayout(panelTreeArea, BoxLayout.LINE_AXIS));
        panelLeft.add(panelTreeArea);

        split.setLeftComponent(panelLeft);

        panelRight.setLayout(new BoxLayout(panelRight, BoxLayout.LINE_AXIS));

        panelDrawArea.setLayout(new BorderLayout());

        panelSceneArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panelSceneArea.setLayout(new BoxLayout(panelSceneArea, BoxLayout.LINE_AXIS));
        panelDrawArea.add(panelSceneArea, BorderLayout.CENTER);

        panelToolArea.setLayout(new BorderLayout());

        buttonPreview.setText("Preview");
        jPanel1.add(buttonPreview);

        panelToolArea.add(jPanel1, BorderLayout.WEST);

        jLabel1.setText("Zoom");
        jPanel2.add(jLabel1);

        // Placeholder items; initValues replaces them with the zoom levels.
        comboZoom.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(comboZoom);

        panelToolArea.add(jPanel2, BorderLayout.EAST);

        panelDrawArea.add(panelToolArea, BorderLayout.SOUTH);

        jTabbedPane1.addTab("Diagramaci\u00f3n", panelDrawArea);

        panelProperties.setLayout(new BoxLayout(panelProperties, BoxLayout.LINE_AXIS));
        jTabbedPane1.addTab("Propiedades", panelProperties);

        panelRight.add(jTabbedPane1);

        split.setRightComponent(panelRight);

        add(split);
    }// </editor-fold>//GEN-END:initComponents
}
