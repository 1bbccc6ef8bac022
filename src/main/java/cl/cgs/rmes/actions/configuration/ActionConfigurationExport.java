/*
 * Swing action that opens the configuration window on the export page, passing page index 1 to the
 * main system. It has its own localized label, icon and tooltip, and its lookup name is
 * "exportconfiguration".
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ActionConfigurationExport extends ControlledAction {

  private static final transient String name = Utilities.getString("Exportacion");
  private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_exportacion.png");

  public ActionConfigurationExport() {
    super(name, icon);
  }

  public String getName() {
    return "exportconfiguration";
  }

  public void actionPerformed(ActionEvent e) {
    // 1: export configuration page
    MainSystem.getInstance().showConfiguration(1);
  }

  /**
   * Overrides only the tooltip key, and everything else comes from the parent action.
   */
  public Object getValue(String key) {
    if (key.equals("ShortDescription")) {
      return Utilities.getString("Configuracion_de_exportacion");
    } else {
      return super.getValue(key);
    }
  }

}
