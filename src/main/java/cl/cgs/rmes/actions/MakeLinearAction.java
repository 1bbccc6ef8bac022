/*
 * Groups the subsystems selected in the form under a new LinearMachine in series and records the
 * change as one undoable ADD_MULTIPLE step. The parent and the selected list come from
 * getSelectionData with the event's action command, and nothing happens unless the list is
 * non-empty. The new machine is named, checked against the parent and list, and added. It is then
 * selected in the tree after the display selection is cleared.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.LinearMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.WorkspaceException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MakeLinearAction extends ControlledAction {

    private static final Icon iconSmall = new ImageIcon(MakeLinearAction.class.getResource("/icons/16x16/dia_serie.png"));
    private static final Icon iconLarge = new ImageIcon(MakeLinearAction.class.getResource("/icons/26x26/dia_serie.png"));

    private final WorkspaceFormConnector connector;

    public MakeLinearAction(WorkspaceFormConnector connector) {
        super(Utilities.getString("Serie"), null);
        putValue(Action.SMALL_ICON, iconSmall);
        putValue(Action.LARGE_ICON_KEY, iconLarge);
        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "linear";
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Window window = connector.getWindow();
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
        if (wsf == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }

        // The event's action command is passed through unchanged, and the form's answer depends on
        // it.
        Object[] data = wsf.getSelectionData(e.getActionCommand());

        // data[0] is taken as the parent and data[1] as the selected subsystems; a null array
        // yields nulls, and the guard below then skips all work.
        Subsystem parent = (data != null) ? (Subsystem) data[0] : null;
        List<Subsystem> ssList = (data != null) ? (List<Subsystem>) data[1] : null;

        if ((ssList != null) && !ssList.isEmpty()) {
            // Localized workspace errors are shown as errors; anything else goes to the generic
            // exception display.
            try {
                String ssName = Utilities.getDefaultNicknameForSubsystem("Linea_", ws);
                LinearMachine mm = new LinearMachine(ssName);
                // If this throws, nothing has been added and no record is registered.
                ActionUtilities.checkAddMultiple(parent, mm, ssList);
                Map<Subsystem, Double> before = UndoAction.childs(parent);
                ws.addMultipleMachine(parent, mm, ssList);
                ActionUtilities.updateParent(parent);
                // The record holds the parent's children before and after, plus the new machine
                // and its children, all taken after updateParent.
                ws.registerAction(new ActionRecord(ActionManager.ADD_MULTIPLE, parent, before, UndoAction.childs(parent), mm, UndoAction.childs(mm)));
                wsf.clearSelectedDisplays();
                // The new machine becomes the tree selection, so the user lands on the group just
                // made.
                wsf.setSelectedSubsystemOnTree(mm);
                wsf.updateAll();
            } catch (WorkspaceException ex) {
                Utilities.showError(window, ex.getI18NMsg());
            } catch (Exception ex) {
                Utilities.showException(window, ex);
            }
        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Generar_Configuracion_en_Serie");
        }
        return super.getValue(key);
    }
}
