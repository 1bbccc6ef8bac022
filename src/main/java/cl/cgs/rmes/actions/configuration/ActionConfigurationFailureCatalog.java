/*
 * Swing action that opens the failure-catalog dialog for the active workspace. It builds the
 * dialog from the workspace's chain and the manager that chain holds. When no workspace is active
 * it does nothing.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.ide.main.simoca.SimocaMainDialog;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ActionConfigurationFailureCatalog extends ControlledAction {

  /**
   * The label is taken straight from the key constant rather than being resolved through
   * Utilities.getString as in the other actions.
   */
  private static final transient String name = Keys.Catalogo_de_Fallas;
  private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("listReportSelector.png");

  public ActionConfigurationFailureCatalog() {
    super(name, icon);
  }

  public String getName() {
    return "actionConfigurationFailureCatalog";
  }

  public void actionPerformed(ActionEvent e) {
    MainSystem ms = MainSystem.getInstance();
    Workspace ws = ms.getActiveWorkspace();
    // With no active workspace the action returns silently, without the warning shown by
    // MakeEquipment.
    if (ws != null) {
      SimocaManagerNew sm = ws.getChain().getSimocaManager();
      SimocaMainDialog dialog = new SimocaMainDialog(ms.getMainForm(), ws.getChain(), sm);
      dialog.showMe();
    }
  }

}
