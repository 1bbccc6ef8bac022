/*
 * Services a display panel receives from its editor: data creation, a paste check, property and
 * plugin popup actions, i18n lookups, expansion listeners and the workspace connector. Display
 * calls createData once, in its constructor.
 */
package cl.cgs.rmes.display;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public interface DisplayInterfaceModel {

    boolean canPaste();
    DisplayInterfaceData createData();
    Action getPropertiesAction();
    void configurePluginActions(JPopupMenu popupMenu, Subsystem subsystem);
    String i18n(String key);
    void addExpandedMachineDisplayListener(ExpandedMachineDisplayListener listener);
    WorkspaceFormConnector getConnector();
}
