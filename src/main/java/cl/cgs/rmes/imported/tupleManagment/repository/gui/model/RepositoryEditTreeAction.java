/*
 * Refreshes the repository edit dialog when the user moves through its tree. On a mouse click, or
 * on release of an arrow key or Enter, it reads the current tree selection. It then replaces the
 * dialog's grid panel content with a TuplesEditorPanel for that node's subsystem and the
 * subsystem's tuples from the Repository given at construction.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryEditDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.editor.TuplesEditorPanel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class RepositoryEditTreeAction implements MouseListener, KeyListener{

    private RepositoryEditDialog parent;
    private Repository aedb;
    
    public RepositoryEditTreeAction(RepositoryEditDialog parent, 
            Repository aedb){
        
        this.parent = parent;
        this.aedb = aedb;
    }
    
    /**
     * Does nothing without a selection. A Chain node resolves to its root subsystem, and any node
     * that is neither a Chain nor a Subsystem throws RuntimeException; tuples are then fetched by
     * the subsystem's nickname.
     */
    public void action(){
        
        JTree tree = parent.getTree();
        JPanel gridPanel = parent.getGridPanel();
        TreePath selectionPath = tree.getSelectionPath();
        
        if(selectionPath!=null){
            Object value = selectionPath.getLastPathComponent();
            Subsystem ss = RepositoryEditTreeUtilities.getSubsystem(value);
            
            List<Tuple> tuples = aedb.getTuples(ss.getNickname());
            // Clearing first ensures the grid holds only the editor for the current selection.
            gridPanel.removeAll();
            
            gridPanel.add(new TuplesEditorPanel(parent, ss, tuples));
            // Makes the panel re-lay out and repaint after its child was swapped.
            gridPanel.updateUI();
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        action();
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Acting on release means the tree has already handled the key press and moved the selection
     * that action() reads.
     */
    @Override
    public void keyReleased(KeyEvent e) {
        int key = e.getKeyCode();
        boolean updateKey = key == KeyEvent.VK_UP;
        updateKey = updateKey || key == KeyEvent.VK_DOWN;
        updateKey = updateKey || key == KeyEvent.VK_ENTER;
        updateKey = updateKey || key == KeyEvent.VK_LEFT;
        updateKey = updateKey || key == KeyEvent.VK_RIGHT;
        
        if(updateKey){
            action();
        }
    }
}
