/*
 * Opens the properties of the subsystem selected in the form's tree, then refreshes the form's
 * info. The form and workspace are checked first, and a missing one of either gives the same
 * warning. With no tree selection nothing happens. The constructor installs small and large icons,
 * a tooltip, the command workspace.properties and the F2 accelerator.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MachinePropsAction extends ControlledAction {

    /**
     * Loaded from the classpath when the class initialises; the two sizes use the same file name
     * in different folders.
     */
    private static final Icon iconSmall = new ImageIcon(MachinePropsAction.class.getResource("/icons/16x16/dia_propiedades.png"));
    private static final Icon iconLarge = new ImageIcon(MachinePropsAction.class.getResource("/icons/26x26/dia_propiedades.png"));

    private WorkspaceFormConnector connector;

    public MachinePropsAction(WorkspaceFormConnector connector) {
        super(Utilities.getString("Configurar"), null);
        this.connector = connector;
        putValue(SMALL_ICON, iconSmall);
        putValue(LARGE_ICON_KEY, iconLarge);
        putValue(SHORT_DESCRIPTION, Keys.get("Propiedades_Equipo/Configuracion"));
        putValue(ACTION_COMMAND_KEY, "workspace.properties");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("F2"));
    }

    @Override
    public String getName() {
        return "machineProps";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
        Window window = connector.getWindow();
        if (wsf == null) {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            Utilities.showWarn(window, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Subsystem ss = wsf.getSelectedSubsystemOnTree();
        // The form info is refreshed only after showProperties returns, and only when a subsystem
        // was selected.
        if (ss != null) {
            wsf.showProperties(ss);
            wsf.updateInfo();
        }
    }
}
