/*
 * Action that opens the dialog for creating a repository from an XML file, then refreshes the
 * manager dialog after it returns. Unlike the other actions, its label is a fixed string rather
 * than a Keys entry.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.actions;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryCreateFromXmlDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog.RepositoryManagerDialog;
import cl.cgs.rmes.utilities.Keys;

import javax.swing.KeyStroke;

public class RepositoryCreateXmlAction extends ARepositoryAction
{
  public RepositoryCreateXmlAction(RepositoryManagerDialog parent, 
                                   Chain chain)
  {
    super(parent, chain);
  }

  @Override
  public String getName()
  {
    return "Crear desde XML";
  }

  @Override
  public String getToolTipMsg()
  {
    return Keys.Agrega_un_nuevo_repositorio_al_sistema;
  }

  @Override
  public KeyStroke getKeyStroke()
  {
    return RepositoryKeyStrokes.CREATE_XML_REPOSITORY;
  }

  @Override
  public void action()
  {
    // This local variable shadows the inherited field, which is why the refresh uses this.dialog.
    RepositoryCreateFromXmlDialog dialog = new RepositoryCreateFromXmlDialog(this.dialog, chain);
    dialog.showMe();

    this.dialog.update();
  }
}
