/*
 * Adds one new Equipment block to the subsystem currently drawn in the form and records the change
 * for undo. makeOne checks the form and workspace, then asks ActionUtilities whether a serial
 * addition is allowed on the drawn node. It snapshots the node's children, adds the equipment, and
 * registers an ADD_SERIAL record holding the before and after child maps. Finally the form is
 * refreshed and the workspace is marked modified.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.WorkspaceException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MakeEquipmentAction extends ControlledAction {

    private static final Icon iconSmall = new ImageIcon(MakeEquipmentAction.class.getResource("/icons/16x16/dia_crear_equipo.png"));
    private static final Icon iconLarge = new ImageIcon(MakeEquipmentAction.class.getResource("/icons/26x26/dia_crear_equipo.png"));

    private final WorkspaceFormConnector connector;

    public MakeEquipmentAction(WorkspaceFormConnector connector) {
        super(Utilities.getString("Crear"), null);
        putValue(Action.SMALL_ICON, iconSmall);
        putValue(Action.LARGE_ICON_KEY, iconLarge);
        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "createSubsystem";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        makeOne();
    }

    private void makeOne() {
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

        // A WorkspaceException from any step is shown by its localized message; any other
        // exception goes to the generic exception display.
        try {
            Subsystem parent = wsf.getDrawPanelNode();
            // Runs before anything is changed, so if it throws, no equipment is added and no
            // record is registered.
            ActionUtilities.checkAddSerial(parent);

            // The name comes from a helper given the Equipo_ prefix and the workspace.
            String ssName = Utilities.getDefaultNicknameForSubsystem("Equipo_", ws);
            Equipment eq = new Equipment(ssName);
            // The before snapshot must be taken ahead of addEquipment, and the after snapshot
            // after updateParent, so the record brackets exactly this one addition.
            Map<Subsystem, Double> before = UndoAction.childs(parent);
            ws.addEquipment(parent, eq);

            ActionUtilities.updateParent(parent);
            ws.registerAction(new ActionRecord(ActionManager.ADD_SERIAL, parent, before, UndoAction.childs(parent)));
            wsf.setSelectedSubsystemOnTree(parent);
            wsf.updateAll();
            ws.raiseModifiedFlag();
        } catch (WorkspaceException ex) {
            Utilities.showError(window, ex.getI18NMsg());
        } catch (Exception ex) {
            Utilities.showException(window, ex);
        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Agregar_bloque");
        }
        return super.getValue(key);
    }
}
