/*
 * Shows one repository in a modal split window: the plant's subsystem tree on the left and, on the
 * right, a panel that starts empty. The tree's renderer and its mouse-and-key listener both
 * receive the repository, and the listener also receives this dialog. The dialog exposes the tree
 * and the right panel through getTree and getGridPanel. showMe sets the window size first and only
 * then places the split divider.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.RepositoryEditTreeAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.RepositoryEditTreeRenderer;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Di&aacute;logo modal para ver los datos de un repositorio por subsistema: a la izquierda el
 * &aacute;rbol de la planta (en negrita los subsistemas con datos en el repositorio) y a la
 * derecha las tuplas del subsistema elegido.
 */
public class RepositoryEditDialog extends JDialog {

    private final Chain chain;
    /**
     * Its alias titles the dialog, and the same object is handed to the renderer and to the tree
     * action.
     */
    private final Repository aedb;
    private JTree tree;
    private JPanel gridPanel;
    private JSplitPane split;

    public RepositoryEditDialog(Window parent, Chain chain, Repository aedb) {
        super(parent, Keys.Repositorio + ": " + aedb.getAlias(), Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        this.aedb = aedb;
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The tree model starts at the chain's root subsystem.
        tree = new JTree(new DefaultTreeModel(chain.getRootSubsystem()));
        // Single selection, so at most one subsystem is chosen at a time.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new RepositoryEditTreeRenderer(aedb));
        RepositoryEditTreeAction action = new RepositoryEditTreeAction(this, aedb);
        // One object handles both mouse and keyboard input on the tree.
        tree.addMouseListener(action);
        tree.addKeyListener(action);
        JScrollPane scrollTree = new JScrollPane(tree);
        scrollTree.setBorder(BorderFactory.createTitledBorder(Keys.Subsistemas));

        // Starts empty; LINE_AXIS lays out whatever is placed in it from left to right.
        gridPanel = new JPanel();
        gridPanel.setLayout(new BoxLayout(gridPanel, BoxLayout.LINE_AXIS));

        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollTree, gridPanel);
        getContentPane().add(split, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Usa el 80% de la pantalla y deja un cuarto del ancho al &aacute;rbol.
     */
    public void showMe() {
        // The divider is set after the final size is known: with a width of 1280, it lands at
        // (int)(1280 * 0.25) = 320 pixels.
        Dimension size = Utilities.getRelativeSizeFromScreen(0.8, 0.8);
        setSize(size);
        split.setDividerLocation((int) (size.getWidth() * 0.25));
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public JTree getTree() {
        return tree;
    }

    public JPanel getGridPanel() {
        return gridPanel;
    }
}
