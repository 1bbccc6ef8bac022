/*
 * Swing action that asks the active workspace's form for a snapshot when fired. Its label and icon
 * are looked up once, in static fields, and passed to the ControlledAction constructor.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.resources.iconLoader.IconManagerFactory;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

@SuppressWarnings("serial")
public class CameraAction extends ControlledAction {

    /**
     * Static, so the label and icon are resolved once when the class loads and shared by every
     * instance.
     */
    private final static transient String name = Utilities.getString("Generar_imagen");
    private final static transient Icon icon = IconManagerFactory.getIconManager(0).getIcon("menu_generar_imagen.png");
    private MainSystem ms;

    public CameraAction(MainSystem ms) {
        super(name, icon);
        this.ms = ms;
    }

    @Override
    public String getName() {
        return "camera";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no active workspace the action does nothing.
        if (ms.getActiveWorkspace() != null) {
            ms.getActiveWorkspaceForm().snapshot();
        }
    }

    @Override
    public Object getValue(String key) {
        // The tooltip text comes from a different key than the name; every other key falls back to
        // the superclass. A null key would throw here.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Exportar_Imagen");
        } else {
            return super.getValue(key);
        }
    }
}
