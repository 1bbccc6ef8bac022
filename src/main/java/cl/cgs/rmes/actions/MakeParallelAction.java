/*
 * Wraps the subsystems selected in the open workspace in a new ParallelMachine under their common
 * parent, as one undoable step. actionPerformed gets the form and workspace through the connector
 * and reads the selection. It checks the grouping with ActionUtilities.checkAddMultiple and
 * applies it with Workspace.addMultipleMachine. It then registers child snapshots from before and
 * after the change for undo, and refreshes the form's selection and views.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.ParallelMachine;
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

public class MakeParallelAction extends ControlledAction {

    /**
     * Resolved once when the class loads, not each time the action is built.
     */
    private final static transient String name=Utilities.getString("Paralelo");
    private final static Icon iconSmall = new ImageIcon(MakeLinearAction.class.getResource("/icons/16x16/dia_paralelo.png"));
    private final static Icon iconLarge = new ImageIcon(MakeLinearAction.class.getResource("/icons/26x26/dia_paralelo.png"));

    private final WorkspaceFormConnector connector;

    public MakeParallelAction(WorkspaceFormConnector connector) {
        super(name, null);
        putValue(Action.SMALL_ICON, iconSmall);
        // "SwingLargeIconKey" is the value of Action.LARGE_ICON_KEY, so components that honor that
        // key show the 26x26 icon.
        putValue("SwingLargeIconKey", iconLarge);

        // A button bound to this action fires with this string as e.getActionCommand(), and that
        // string is handed to getSelectionData below.
        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "parallel";
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Window window =connector.getWindow();
        WorkspaceFormInterface  wsf = connector.getWorkspaceFormInterface();
        
        if(wsf==null){
           Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
           return;
        }
        
        Workspace ws = wsf.getWorkspace();
        if(ws==null){
           Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
           return;
        }
        
        // Slot 0 holds the parent and slot 1 the subsystems to group. A null array or an empty
        // list ends the action with no message.
        Object[] data = wsf.getSelectionData(e.getActionCommand());
        Subsystem parent = (data!=null)?(Subsystem)data[0]:null;
        List<Subsystem> ssList = (data!=null)?(List<Subsystem>)data[1]:null;
        if(ssList == null || ssList.isEmpty()){
            return;
        }

        try {            
            String ssName=Utilities.getDefaultNicknameForSubsystem("Paralelo_", ws);
            ParallelMachine mm = new ParallelMachine(ssName);
            // Validation comes first, so a WorkspaceException thrown here skips the snapshot, the
            // change and the undo record.
            ActionUtilities.checkAddMultiple(parent, mm, ssList);
            // Parent's children before the change; together with the after snapshot and mm's own
            // children, it makes up the ADD_MULTIPLE record.
            Map<Subsystem, Double> before = UndoAction.childs(parent);
            ws.addMultipleMachine(parent,mm,ssList);
            ActionUtilities.updateParent(parent);
            ws.registerAction(new ActionRecord(ActionManager.ADD_MULTIPLE, parent, before, UndoAction.childs(parent), mm, UndoAction.childs(mm)));
            wsf.clearSelectedDisplays();
            wsf.setSelectedSubsystemOnTree(parent);
            wsf.updateAll();
        } 
        catch (WorkspaceException ex) {
           // WorkspaceException supplies a localized message shown as an error; any other
           // exception goes to the generic exception dialog.
           Utilities.showError(window,ex.getI18NMsg());
        }
        catch (Exception ex){
             Utilities.showException(window,ex);
        }
    }
    
    @Override
    public Object getValue(String key) {
        // The tooltip text is looked up on every request instead of being stored; all other keys
        // use the stored values.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Generar_Configuracion_en_Paralelo");
        } else {
            return super.getValue(key);
        }
    }

}
