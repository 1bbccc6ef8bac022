/*
 * Base for the repository manager's Swing actions. Subclasses supply a label, tooltip text,
 * accelerator and the work to do. This class routes action events to that work and serves the
 * label and accelerator through getValue. When registered as a mouse listener, it also shows the
 * subclass's tooltip on the owning dialog while the pointer is over the component.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public abstract class ARepositoryAction extends AbstractAction implements MouseListener
{
    protected RepositoryManagerDialog dialog;
    protected Chain chain;
    
    
    public abstract String getName();
    public abstract String getToolTipMsg();
    public abstract KeyStroke getKeyStroke();
    public abstract void action();
    
    /**
     * Package-private, so only subclasses in this package can build one; the mouse handlers check
     * the dialog for null before using it.
     */
    ARepositoryAction(RepositoryManagerDialog dialog, Chain chain)
    {
        this.dialog = dialog;
        this.chain = chain;
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        action();
    }
    
    @Override
    public Object getValue(String key)
    {
        Object result;
        
        if( key.compareTo("Name") == 0 )
            result = getName();
        else if( key.compareTo("AcceleratorKey") == 0)
            result = getKeyStroke();
        else
            result = super.getValue(key);
        
        return result;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e)
    {
        if( dialog != null )
        {
            dialog.setToolTipText(getToolTipMsg());
        }
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        if( dialog != null )
        {
            dialog.setToolTipText("");
        }
    }
}
