/*
 * Action that opens a view of the data imported into the selected repository, or shows a prompt
 * when nothing is selected. It also opens on a double click when registered as a mouse listener.
 * Unlike the other repository actions, it does not refresh the manager dialog afterwards.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryEditDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;

public class RepositoryEditAction extends ARepositoryAction
{
    
    public RepositoryEditAction(RepositoryManagerDialog parent, Chain chain)
    {
        super(parent, chain);
    }
    
    @Override
    public String getName()
    {
        return Keys.Ver_por_Subsistema;
    }
    
    @Override
    public String getToolTipMsg()
    {
        return Keys.Ver_los_datos_importados_del_repositorio;
    }
    
    @Override
    public KeyStroke getKeyStroke()
    {
        return RepositoryKeyStrokes.EDIT_REPOSITORY;
    }
    
    @Override
    public void action()
    {
        Repository aedb = dialog.getSelectedAbstractEventDataBase();
        
        if( aedb != null )
        {
            RepositoryEditDialog dialog = new RepositoryEditDialog(this.dialog, chain, aedb);
            dialog.showMe();
        }
        else
        {
            Utilities.showInfo(this.dialog, Keys.Seleccione_un_repositorio);
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Only a click count of exactly two opens the view; single clicks do nothing, and a later
        // click in the same burst, with a count of three, is ignored as well.
        if( e.getClickCount() == 2 )
        {
            this.action();
        }
    }
}
