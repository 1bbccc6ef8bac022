/*
 * Swing action that opens the configuration window on the default-values page, passing page index
 * 4 to the main system. It carries a localized label, icon and tooltip, and its lookup name is
 * "defaultconfiguration".
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ActionConfigurationDefaults extends ControlledAction {

  private static final transient String name = Utilities.getString("Propiedades_por_Defecto");
  private static final transient Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_por_defecto.png");

  public ActionConfigurationDefaults() {
    super(name, icon);
  }

  public String getName() {
    return "defaultconfiguration";
  }

  public void actionPerformed(ActionEvent e) {
    // 4: default values page
    MainSystem.getInstance().showConfiguration(4);
  }

  /**
   * Returns the system-defaults tooltip text for "ShortDescription" and defers all other keys.
   */
  public Object getValue(String key) {
    if (key.equals("ShortDescription")) {
      return Utilities.getString("Configuracion_por_Defecto_del_Sistema");
    } else {
      return super.getValue(key);
    }
  }

}
