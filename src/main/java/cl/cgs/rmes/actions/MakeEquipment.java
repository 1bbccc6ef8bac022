/*
 * Swing action that adds a new equipment block, with a generated default name, under the subsystem
 * currently open in the active workspace's drawing panel. It records the addition with the
 * workspace as an action record, refreshes the parent and the form, marks the workspace modified
 * and notifies the propagator. Errors are shown in dialogs, and a warning appears when no
 * workspace is active.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.main.MainForm;
import cl.cgs.rmes.ide.main.WorkspaceForm;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.main.WorkspaceException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class MakeEquipment extends ControlledAction {
  private static final transient String name = Utilities.getString("Crear");
  private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("dia_" + "crear_equipo.png");

  public MakeEquipment() {
    super(name, icon);
  }

  public MakeEquipment(String name) {
    super(name, icon);
  }

  public String getName() {
    return "createSubsystem";
  }

  public void actionPerformed(ActionEvent e) {
    try {

      MainSystem ms = MainSystem.getInstance();
      MainForm mf = ms.getMainForm();
      Workspace ws = ms.getActiveWorkspace();
      // The form is null only when there is no workspace, and the branch below runs only when a
      // workspace exists.
      WorkspaceForm wsf = ws != null ? ws.getForm() : null;

      if (ws != null) {
        try {
          Subsystem parent = wsf.getDrawPanelNode();

          // Checked before anything is created, so an exception here leaves the workspace
          // unchanged.
          ActionUtilities.checkAddSerial(parent);

          String ssName = Utilities.getDefaultNicknameForSubsystem("Equipo_", ws);

          Equipment eq = new Equipment(ssName);
          ws.addEquipment(parent, eq);
          // Registered only after the equipment has been added, with both the parent and the new
          // block.
          ws.registerAction(new ActionRecord("Agregar Bloque", parent, eq));

          ActionUtilities.updateParent(parent);

          wsf.setSelectedSubsystem(parent);

          wsf.updateAll();
          ws.raiseModifiedFlag();
          PropagatorFactory.getPropagator().notifyChange(parent);

        } catch (WorkspaceException ex) {
          wsf.setStatusBarMsg(ex.getI18NMsg());
          Utilities.showError(mf, ex.getI18NMsg());
        } catch (Exception ex) {
          Utilities.showException(mf, ex);
        }
      } else {
        Utilities.showWarn(mf, Keys.Sin_espacio_de_trabajo);
      }

    } catch (Exception ex) {
      Utilities.showException(MainSystem.getInstance().getMainForm(), ex);
    }
  }

  /**
   * Supplies a localized tooltip for the "ShortDescription" key and defers every other key to the
   * base action.
   */
  public Object getValue(String key) {
    if (key.equals("ShortDescription")) {
      return Utilities.getString("Agregar_bloque");
    } else {
      return super.getValue(key);
    }
  }

}
