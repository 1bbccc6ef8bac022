/*
 * Opens the general settings dialog in its own window from the main window menu. Unlike the suite
 * variant, it makes no profile check and needs no workspace.
 */
package cl.cgs.rmes.actions.configuration;

import cl.cgs.rmes.actions.ControlledAction;
import cl.cgs.rmes.ide.main.settings.SettingsDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 *
 * Main Window Main Menu
 * General configuration
 *
 */
public class ActionConfigurationGeneral extends ControlledAction {

    private static final String name = Utilities.getString("General");
    private static final Icon icon = IconManagerFactory.getIconManager().getIcon("configuracion_general.png");

    public ActionConfigurationGeneral() {
        super(name, icon);
    }

    @Override
    public String getName() {
        // The same name is returned by the general suite action and the account action.
        return "generalconfiguration";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on every trigger, with a null owner and 0 as second argument, then
        // shown.
        SettingsDialog dlg = new SettingsDialog(null, 0);
        dlg.showMe();
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            // The tooltip joins two translated texts on two lines with HTML markup.
            return "<html>" + Utilities.getString("Configuracion_general") + "<br/>" + Utilities.getString("de_la_suite") + "</html>";
        }
        return super.getValue(key);
    }
}
