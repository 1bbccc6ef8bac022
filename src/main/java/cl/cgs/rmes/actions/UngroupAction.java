/*
 * Dissolves one selected multi-machine configuration into its parent and records the change for
 * undo. The selection comes from the workspace form, keyed by the event's action command. It must
 * hold exactly one non-equipment subsystem, which must pass ActionUtilities.checkUngroup before
 * the workspace ungroups it. The children of both the parent and the group are captured first, so
 * the undo record holds the parent's state before and after. The clipboard, selection, tree and
 * views are then refreshed, and the workspace is marked modified.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.MultipleMachine;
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

/**
 * Esta acción permite desgrupar multi equipos
 */
public class UngroupAction extends ControlledAction {

    /**
     * Loaded once per class from classpath resources through MakeLinearAction's class; the 16x16
     * image is the small icon and the 26x26 image the large one.
     */
    private static final Icon iconSmall
            = new ImageIcon(MakeLinearAction.class.getResource(
                            "/icons/16x16/dia_desagrupar.png"));

    private static final Icon iconLarge
            = new ImageIcon(MakeLinearAction.class.getResource(
                            "/icons/26x26/dia_desagrupar.png"));

    private final WorkspaceFormConnector connector;

    public UngroupAction(WorkspaceFormConnector connector) {
        // The icon passed to the superclass is null; both icon sizes are set through putValue
        // below.
        super(Utilities.getString("Desagrupar"), null);

        this.putValue(Action.SMALL_ICON, iconSmall);
        this.putValue(Action.LARGE_ICON_KEY, iconLarge);
        // Buttons built from this action use "workspace" as the event's action command, which
        // actionPerformed passes to getSelectionData.
        this.putValue(Action.ACTION_COMMAND_KEY, "workspace");

        this.connector = connector;

    }

    @Override
    public String getName() {
        return "break";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window window = this.connector.getWindow();
        WorkspaceFormInterface wsf
                = this.connector.getWorkspaceFormInterface();
        if (wsf == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }
        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }

        // Element 1 of the returned array is read as the list of selected subsystems; no other
        // element is used here.
        Object[] data = wsf.getSelectionData(e.getActionCommand());

        List<Subsystem> ssList = data != null ? (List<Subsystem>) data[1] : null;

        // A missing or empty selection exits silently, unlike the warnings shown for several
        // selected items or for equipment.
        if (ssList == null || ssList.isEmpty()) {
            return;
        } else {
            if (ssList.size() != 1) {
                Utilities.showWarn(
                        window,
                        Keys.Seleccione_solo_una_configuracion);
                return;
            }

            Subsystem ss = ssList.get(0);
            // Equipment is rejected here; any other node type goes on to the MultipleMachine cast
            // below.
            if (ss.getMesNodeType().isEquipment()) {
                Utilities.showWarn(
                        window,
                        Keys.Opcion_valida_solo_para_configuraciones);
                return;
            }
            try {
                Subsystem parent = ss.getParent();
                MultipleMachine mm = (MultipleMachine) ss;
                ActionUtilities.checkUngroup(parent, mm);
                // Taken before ungroupMachine runs, so the record keeps the parent's original
                // children; childs(parent) is called again after the change to record the new
                // state, and the group's own children are kept as well.
                Map<Subsystem, Double> before = UndoAction.childs(parent);
                Map<Subsystem, Double> childs = UndoAction.childs(mm);
                ws.ungroupMachine(parent, mm);
                // The dissolved group is taken off the form's clipboard once it is no longer in
                // the structure.
                wsf.getClipBoard().remove(mm);
                ActionUtilities.updateParent(parent);
                // Registered only if every earlier step in the block completed without a
                // WorkspaceException.
                ws.registerAction(new ActionRecord(ActionManager.UNGROUP, parent, before, UndoAction.childs(parent), mm, childs));
                wsf.clearSelectedDisplays();
                wsf.setSelectedSubsystemOnTree(parent);
                wsf.updateAll();
                ws.raiseModifiedFlag();
            } catch (WorkspaceException ex) {
                Utilities.showError(window, ex.getI18NMsg());
            }

        }
    }

    @Override
    public Object getValue(String key) {
        // Tooltip override; other keys go to the superclass.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Desagrupa_Configuracion_Creada");
        }
        return super.getValue(key);
    }
}
