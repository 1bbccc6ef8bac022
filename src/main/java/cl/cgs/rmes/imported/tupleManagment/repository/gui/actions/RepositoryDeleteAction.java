/*
 * Action that removes the selected repository from the chain's repository manager, running the
 * removal as an indeterminate task under the manager dialog. Confirmation is asked only when the
 * repository reports that it is in use. The workspace form is refreshed afterwards whether or not
 * anything was removed.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class RepositoryDeleteAction extends ARepositoryAction
{
    public RepositoryDeleteAction(RepositoryManagerDialog parent, 
                                            Chain chain)
    {
        super(parent, chain);
    }
    
    @Override
    public String getName()
    {
        return Keys.Eliminar;
    }
    
    @Override
    public String getToolTipMsg()
    {
        return Keys.Remover_repositorio_del_sistema;
    }
    
    @Override
    public KeyStroke getKeyStroke()
    {
        return RepositoryKeyStrokes.DELETE_REPOSITORY;
    }
    
    @Override
    public void action()
    {
        Repository aedb = dialog.getSelectedAbstractEventDataBase();
        
        if( aedb != null )
        {
            // Starts equal to JOptionPane.YES_OPTION, which is 0, so a repository that is not in
            // use is deleted without asking.
            int delete = 0;
            
            if( aedb.isUsed() )
            {
                String msg = Keys.Los_datos_seran_completamente_borrados_del_sistema_Desea_Continuar;
                String ttl = Keys.Mensaje;
                int option = JOptionPane.YES_NO_OPTION;
                delete = JOptionPane.showConfirmDialog(dialog, msg, ttl, option);
            }
            
            // Choosing No or closing the confirmation gives a value other than YES_OPTION, which
            // skips the removal.
            if( delete == JOptionPane.YES_OPTION )
            {
                DeleteRepositoryTask task = new DeleteRepositoryTask(aedb);
                Utilities.runIndeterminateTask(dialog, task);
                dialog.update();
            }
            
            
            dialog.getWorkspace().getForm().updateInfo();
        }
        else
        {
            Utilities.showInfo(dialog, Keys.Seleccione_un_repositorio);
        }
    }
    
    
    /**
     * Holds the repository to remove and, in run, passes it together with the enclosing action's
     * chain to the chain's repository manager.
     */
    private class DeleteRepositoryTask extends IndeterminateMesTask
    {
        Repository aedb;
        
        DeleteRepositoryTask(Repository aedb)
        {
            this.aedb = aedb;
        }

        @Override
        public void run()
        {
            IRepositoryManager repository = chain.getRepositoryManager();
            repository.remove(aedb, chain);
        }
    }
}
