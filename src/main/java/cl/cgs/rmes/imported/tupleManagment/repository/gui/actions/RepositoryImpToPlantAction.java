/*
 * Action that loads the selected repository's data into the plant after a yes/no confirmation. The
 * import runs as an indeterminate task under the manager dialog. Afterwards the workspace form is
 * refreshed if there is one, a completion message is shown and the manager dialog is disposed.
 * Exceptions thrown by the import are shown to the user from inside the task rather than passed
 * on.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class RepositoryImpToPlantAction extends ARepositoryAction
{
    
    public RepositoryImpToPlantAction(RepositoryManagerDialog parent, Chain chain)
    {
        super(parent, chain);
    }
    
    @Override
    public String getName()
    {
        return Keys.Importar_a_planta;
    }
    
    @Override
    public String getToolTipMsg()
    {
        return Keys.Cargar_los_datos_del_repositorio_a_la_planta;
    }
    
    @Override
    public KeyStroke getKeyStroke()
    {
        return RepositoryKeyStrokes.IMPORT_TO_PLANT;
    }
    
    @Override
    public void action()
    {
        Repository aedb = dialog.getSelectedAbstractEventDataBase();
        
        if( aedb != null )
        {
            String title = Keys.Informacion;
            // The prompt joins the action's own label and the continue question with a period and
            // a space.
            String msg = Keys.Importar_a_planta + ". " + Keys.Desea_continuar;
            int confirm = JOptionPane.showConfirmDialog(dialog, msg, title, JOptionPane.YES_NO_OPTION);
            
            if( confirm == JOptionPane.YES_OPTION )
            {
                ImportToPlantTask task = new ImportToPlantTask(aedb);
                Utilities.runIndeterminateTask(dialog, task);
                // The form is checked for null before it is refreshed, so a workspace without a
                // form skips the refresh.
                WorkspaceForm wsf = (WorkspaceForm)dialog.getWorkspace().getForm();
                
                if( wsf != null )
                {
                    wsf.updateInfo();
                }
                
                // Shown even when the import raised an exception, because the task catches it and
                // the steps here carry on normally.
                Utilities.showInfo(dialog, Utilities.getString("Importacion_Finalizada"));
                
                dialog.dispose();
                
            }
        }
        else
        {
            Utilities.showInfo(dialog, Keys.Seleccione_un_repositorio);
        }
    }
    
    private class ImportToPlantTask extends IndeterminateMesTask
    {
        Repository aedb;
        
        ImportToPlantTask(Repository aedb)
        {
            this.aedb = aedb;
        }
        
        @Override
        public void run()
        {
            try
            {
                IRepositoryManager repository = chain.getRepositoryManager();
                repository.importToPlant(aedb, chain);
            }
            catch(Exception e)
            {
                // Catches every exception, so running the task never fails; the error is shown
                // over the manager dialog instead.
                Utilities.showException(dialog, e);
            }
        }
    }
}
