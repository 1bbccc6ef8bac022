/*
 * Tree renderer that draws in bold each node whose subsystem has at least one tuple in the
 * repository, and in the normal font otherwise. The tuple lookup runs on every paint, so the bold
 * state follows the repository's current content.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.model;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class RepositoryEditTreeRenderer extends DefaultTreeCellRenderer{

    private Repository aedb;
    
    /**
     * Captured on the first paint and reused, so bold never builds on an already bold font left on
     * the shared component.
     */
    private Font font = null;
    
    public RepositoryEditTreeRenderer(Repository aedb){
        this.aedb = aedb;
    }
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, 
            Object value,
            boolean sel, 
            boolean expanded, 
            boolean leaf, 
            int row, 
            boolean hasFocus) {
       
        Component comp = super.getTreeCellRendererComponent(
            tree,
            value,
            sel,
            expanded,
            leaf,
            row,
            hasFocus);
        
        font = font==null ? comp.getFont() : font;
        
        Subsystem ss = RepositoryEditTreeUtilities.getSubsystem(value);
            
        String nickname = ss.getNickname();
        List<Tuple> tuples = aedb.getTuples(nickname);

        // A null or empty tuple list counts as no data and keeps the plain font.
        boolean contains = tuples!=null && !tuples.isEmpty();
 
        Font selFont = contains  ? font.deriveFont(Font.BOLD) : font;
        comp.setFont(selFont);
        
        // DefaultTreeCellRenderer returns itself, so this is the same component configured above.
        return this;
    }
}
