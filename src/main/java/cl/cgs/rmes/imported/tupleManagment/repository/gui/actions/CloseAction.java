/*
 * Swing action that closes the repository manager dialog by disposing it, with its label and
 * accelerator supplied through getValue in the same way as the repository actions.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CloseAction extends AbstractAction
{
  private RepositoryManagerDialog parent;
  private Chain chain;


  public CloseAction(RepositoryManagerDialog  parent, cl.cgs.rmes.common.Chain chain)
  {
    this.parent = parent;
    this.chain = chain;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    parent.dispose();
  }

  @Override
  public Object getValue(String key)
  {
      Object result;

      if( key.compareTo("Name") == 0 )
          result = Keys.Cerrar;
      else if( key.compareTo("AcceleratorKey") == 0)
          result = RepositoryKeyStrokes.CLOSE;
      else
          result = super.getValue(key);

      return result;
  }
}
