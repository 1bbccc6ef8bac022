package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.actions.CopyStructureAction;
import cl.cgs.rmes.actions.DeleteActionFromTree;
import cl.cgs.rmes.actions.PasteStructureAction;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.common.dialog.FractionConfiguratorDialogRf;
import cl.cgs.rmes.ide.common.dialog.FractionConfiguratorUtils;
import cl.cgs.rmes.ide.common.dialog.FractionInput;
import cl.cgs.rmes.ide.main.action.NTAliassesAction;
import cl.cgs.rmes.ide.main.action.NTPropagationAction;
import cl.cgs.rmes.ide.main.action.NTPropertiesAction;
import cl.cgs.rmes.ide.main.action.NTReprocessAction;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.tree.SubsystemTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Árbol de navegación de la estructura de un espacio de trabajo. Al seleccionar un subsistema se
 * actualiza el diagrama del formulario; el menú contextual ofrece las acciones sobre los
 * subsistemas seleccionados.
 */
public class NavigationTree extends JPanel {

    private final Window window;
    private final WorkspaceFormInterface wfi;
    private final WorkspaceFormConnector connector;
    private final JTree tree = new JTree();
    private final JPopupMenu popup = new JPopupMenu();
    private final ConfigureImpactsAction configureImpactsAction = new ConfigureImpactsAction();

    public NavigationTree(Window window, WorkspaceFormInterface wfi) {
        this.window = window;
        this.wfi = wfi;
        // The connector is built before initComponents because the copy, paste, delete, reprocess,
        // propagation and aliases actions receive it when the popup is filled.
        this.connector = new WorkspaceFormConnectorDefault(window, wfi);
        initComponents();
        updateTree();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        tree.setCellRenderer(new SubsystemTreeCellRenderer());
        // Several subsystems can be selected at once, and getSelectedData reads them all.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                // The diagram follows the lead selection of the tree, once the tree is on screen
                // (the form is still being built before that).
                if (wfi != null && tree.isShowing() && tree.getSelectionPath() != null) {
                    wfi.updateDisplay(tree.getSelectionPath());
                }
            }
        });

        TreeSearchAction searchAction = new TreeSearchAction(this, wfi, tree);
        popup.add(new NTPropertiesAction(this));
        popup.add(configureImpactsAction);
        popup.addSeparator();
        popup.add(new CopyStructureAction(connector));
        popup.add(new PasteStructureAction(connector));
        popup.add(new DeleteActionFromTree(connector));
        popup.addSeparator();
        popup.add(new NTReprocessAction(connector));
        popup.add(new NTPropagationAction(connector));
        popup.add(new NTAliassesAction(connector));
        popup.addSeparator();
        popup.add(searchAction);
        // Both press and release are handled because platforms raise the popup trigger on either
        // one. showPopup ignores the event that is not the trigger.
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
        tree.getInputMap().put(javax.swing.KeyStroke.getKeyStroke("control F"), "tree.search");
        tree.getActionMap().put("tree.search", searchAction);

        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        // A right click on a node that is not selected selects it alone.
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        // This is recomputed on every opening, after the selection fix-up above, so the item
        // follows the node the popup refers to.
        configureImpactsAction.setEnabled(getSelectedSubsystem() instanceof FractionMachine);
        popup.show(tree, e.getX(), e.getY());
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Rebuilds the tree from the chain's root, keeping the selected subsystem.
     */
    public void updateTree() {
        if (wfi == null || wfi.getWorkspace() == null) {
            tree.setModel(null);
            return;
        }
        // The selection is read before setModel, because replacing the model clears the selection.
        // The listener's null check ignores the event that clearing fires.
        Subsystem selected = getSelectedSubsystem();
        tree.setModel(new DefaultTreeModel(wfi.getWorkspace().getChain().getRootSubsystem()));
        if (selected != null) {
            // The path is rebuilt from the subsystem's own parent links, not from the old
            // TreePath. The top of that chain must therefore be the new model's root for the
            // selection to apply.
            setSelectedSubsystem(selected);
        }
        tree.updateUI();
    }

    /**
     * @return the lead selected subsystem, null when nothing is selected.
     */
    public Subsystem getSelectedSubsystem() {
        TreePath path = tree.getSelectionPath();
        return path != null ? (Subsystem) path.getLastPathComponent() : null;
    }

    /**
     * Selects the subsystem, expanding its ancestors, and scrolls to it.
     */
    public void setSelectedSubsystem(Subsystem ss) {
        if (ss == null) {
            tree.clearSelection();
            return;
        }
        List<Object> nodes = new ArrayList<Object>();
        for (Subsystem node = ss; node != null; node = node.getParent()) {
            // Inserting at index 0 puts the root first. For C under B under A, the path is [A, B,
            // C].
            nodes.add(0, node);
        }
        TreePath path = new TreePath(nodes.toArray());
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }

    /**
     * Selection data in the form the actions read: slot 0 is the parent of the lead selected
     * subsystem and slot 1 the selected subsystems that share that parent.
     */
    public Object[] getSelectedData() {
        Subsystem lead = getSelectedSubsystem();
        if (lead == null) {
            return null;
        }
        Subsystem parent = lead.getParent();
        List<Subsystem> selected = new ArrayList<Subsystem>();
        TreePath[] paths = tree.getSelectionPaths();
        // Paths under a different parent are dropped. With A1 and A2 under A, B1 under B, and A1
        // returned by getSelectionPath, the result is [A, [A1, A2]]. When the root is selected its
        // parent is null, so slot 0 is null.
        for (TreePath path : paths) {
            Subsystem ss = (Subsystem) path.getLastPathComponent();
            if (ss.getParent() == parent) {
                selected.add(ss);
            }
        }
        return new Object[] { parent, selected };
    }

    /**
     * Configures the impacts (or the minimum of units to work) of the selected fraction, and tells
     * the listeners of "CONFIGURE_IMPACTS_CHANGED" the new minimum.
     */
    private class ConfigureImpactsAction extends AbstractAction {

        ConfigureImpactsAction() {
            super(Keys.get("Configurar"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Subsystem ss = getSelectedSubsystem();
            if (!(ss instanceof FractionMachine)) {
                return;
            }
            FractionMachine fm = (FractionMachine) ss;
            FractionInput input = new FractionInput(fm);
            FractionConfiguratorDialogRf dialog = new FractionConfiguratorDialogRf(window, input);
            dialog.showMe();
            if (dialog.isOk()) {
                FractionConfiguratorUtils.configure(fm, input);
                // A fraction model always reports a minimum of 0, whatever the input holds.
                int minToWork = input.isFractionModel() ? 0 : input.getMinToWork();
                wfi.getWorkspace().raiseModifiedFlag();
                // With a null old value the event always fires, even when the minimum did not
                // change.
                NavigationTree.this.firePropertyChange("CONFIGURE_IMPACTS_CHANGED", null, minToWork);
                wfi.updateAll();
            }
        }
    }
}
