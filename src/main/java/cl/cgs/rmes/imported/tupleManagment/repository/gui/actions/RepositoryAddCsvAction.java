/*
 * Action that opens the CSV import dialog for the repository currently selected in the manager
 * dialog, then refreshes the manager. With nothing selected, it only shows a prompt to pick a
 * repository.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryAddCsvDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.KeyStroke;

public class RepositoryAddCsvAction extends ARepositoryAction
{   
    public RepositoryAddCsvAction(RepositoryManagerDialog parent, 
                                             Chain chain)
    {
        super(parent, chain);
    }
    
    @Override
    public String getName()
    {
        return Keys.Agregar_Csv;
    }
    
    @Override
    public String getToolTipMsg()
    {
        return Keys.Agregar_CSV_al_repositorio_seleccionado;
    }
    
    @Override
    public KeyStroke getKeyStroke()
    {
        return RepositoryKeyStrokes.ADD_CSV_TO_REPOSITORY;
    }
    
    @Override
    public void action()
    {
        Repository aedb = dialog.getSelectedAbstractEventDataBase();
        
        if( aedb != null )
        {
            // This local variable shadows the inherited field, so the manager is reached through
            // this.dialog here and below; update is called after showMe returns so the manager
            // shows the result of the import.
            RepositoryAddCsvDialog dialog = new RepositoryAddCsvDialog(this.dialog, chain, aedb);
            dialog.showMe();
            
            this.dialog.update();
        }
        else
        {
            Utilities.showInfo(this.dialog, Keys.Seleccione_un_repositorio);
        }
    }
}
