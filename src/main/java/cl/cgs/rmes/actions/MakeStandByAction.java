/*
 * Puts the subsystems selected in the workspace under a new StandbyMachine, which then becomes a
 * child of their parent. Each step of actionPerformed depends on the one before it: workspace
 * lookup, reading the selection, and validation by ActionUtilities.checkAddMultiple. After those
 * come a before snapshot, Workspace.addMultipleMachine, a parent update, an ADD_MULTIPLE undo
 * record, and a refresh of the form. Invalid groupings are reported through dialogs and change
 * nothing.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.StandbyMachine;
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

public class MakeStandByAction extends ControlledAction {

    /**
     * Icons are built once per class load and shared by every instance.
     */
    private final static Icon iconSmall = new ImageIcon(MakeLinearAction.class.getResource("/icons/16x16/dia_standby.png"));
    private final static Icon iconLarge = new ImageIcon(MakeLinearAction.class.getResource("/icons/26x26/dia_standby.png"));
    private final WorkspaceFormConnector connector;

    public MakeStandByAction(WorkspaceFormConnector connector) {
        super(Utilities.getString("Stand_By"), null);
        putValue(Action.SMALL_ICON, iconSmall);
        putValue("SwingLargeIconKey", iconLarge);
        // When a bound button fires, this is the string getSelectionData receives through
        // e.getActionCommand().
        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "standBy";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Window window =connector.getWindow();
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();

        // With no form or no workspace open, the user is warned and nothing else runs.
        if (wsf == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }

        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
            return;
        }

        // Gives an array whose slot 0 is the parent and slot 1 the subsystem list; the casts
        // assume that shape.
        Object[] data = wsf.getSelectionData(e.getActionCommand());        
        Subsystem parent = (data!=null)?(Subsystem)data[0]:null;
        List<Subsystem> ssList = (data!=null)?(List<Subsystem>)data[1]:null;
        if(ssList == null || ssList.isEmpty()){
            return;
        }
        try {
            String ssName=Utilities.getDefaultNicknameForSubsystem("Standby_", ws);
            StandbyMachine mm = new StandbyMachine(ssName);
            // Checked before the snapshot and the change, so a rejected grouping leaves nothing
            // half done.
            ActionUtilities.checkAddMultiple(parent, mm, ssList);
            // This snapshot must be taken before addMultipleMachine runs, or undo would hold the
            // new layout as the old one.
            Map<Subsystem, Double> before = UndoAction.childs(parent);
            ws.addMultipleMachine(parent, mm, ssList);
            ActionUtilities.updateParent(parent);
            // The after snapshots are taken once the machine has been inserted and the parent
            // updated.
            ws.registerAction(new ActionRecord(ActionManager.ADD_MULTIPLE, parent, before, UndoAction.childs(parent), mm, UndoAction.childs(mm)));
            // The selection is cleared and the tree selection moved to the parent before the full
            // refresh.
            wsf.clearSelectedDisplays();
            wsf.setSelectedSubsystemOnTree(parent);
            wsf.updateAll();
        } catch (WorkspaceException ex) {
            // Workspace errors show their localized message; any other exception is shown in full.
            Utilities.showError(window, ex.getI18NMsg());
        } catch (Exception ex) {
            Utilities.showException(window, ex);
        }
    }

    @Override
    public Object getValue(String key) {
        // The tooltip is looked up on each call instead of being stored with putValue.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Generar_Configuracion_en_Stand_By");
        } else {
            return super.getValue(key);
        }
    }
}
