/*
 * Action that asks for a name, prefilled with a default from RepositoryUtilities, and adds a new
 * empty repository with that name to the chain's repository manager, then refreshes the dialog.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class RepositoryCreateEmptyAction extends ARepositoryAction
{
    public RepositoryCreateEmptyAction(RepositoryManagerDialog parent, 
                                     Chain chain)
    {
        super(parent, chain);
    }
    
    @Override
    public String getName()
    {
        return Keys.Crear_vacio;
    }
    
    @Override
    public String getToolTipMsg()
    {
        return Keys.Agrega_un_nuevo_repositorio_al_sistema;
    }
    
    @Override
    public KeyStroke getKeyStroke()
    {
        return RepositoryKeyStrokes.CREATE_EMPTY_REPOSITORY;
    }
    
    @Override
    public void action()
    {
        String msg = Keys.Ingrese_nombre_del_repositorio;
        String ttl = Keys.Mensaje;
        int type = JOptionPane.INFORMATION_MESSAGE;
        String defName = RepositoryUtilities.getDefaultRepName(chain);
        // showInputDialog returns null when the user cancels or closes the prompt, which leaves
        // everything unchanged and shows no message.
        String name = (String)JOptionPane.showInputDialog(dialog, msg, ttl, type, null, null, defName);
        
        if( name != null )
        {
            // An empty string is rejected with an error. A name made only of spaces is not empty
            // and is accepted as typed, and duplicate names are passed to addRepository without
            // any check here.
            if( ! name.isEmpty() )
            {
                Repository aedb = new Repository(name);
                chain.getRepositoryManager().addRepository(aedb);
                dialog.update();
            }
            else
            {
                Utilities.showError(dialog, Keys.Nombre_no_valido);
            }
        }
    }
}
