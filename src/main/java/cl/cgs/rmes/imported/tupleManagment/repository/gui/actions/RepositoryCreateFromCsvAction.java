/*
 * Action that opens the dialog for building a new repository from a CSV file, then refreshes the
 * manager dialog once showMe returns; it needs no selected repository.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryCreateFromCsvDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.KeyStroke;

public class RepositoryCreateFromCsvAction extends ARepositoryAction
{   
    public RepositoryCreateFromCsvAction(RepositoryManagerDialog parent, Chain chain)
    {
        super(parent, chain);
    }
    
    @Override
    public String getName()
    {
        return Keys.Crear_desde_CSV;
    }
    
    @Override
    public String getToolTipMsg()
    {
        return Keys.Agrega_un_nuevo_repositorio_al_sistema;
    }
    
    @Override
    public KeyStroke getKeyStroke()
    {
        return RepositoryKeyStrokes.CREATE_CSV_REPOSITORY;
    }
    
    @Override
    public void action()
    {
        // This local variable shadows the inherited dialog field, so the refresh below goes
        // through this.dialog to reach the manager rather than the CSV dialog.
        RepositoryCreateFromCsvDialog dialog = new RepositoryCreateFromCsvDialog(this.dialog, chain);
        dialog.showMe();
        
        this.dialog.update();
    }
}
