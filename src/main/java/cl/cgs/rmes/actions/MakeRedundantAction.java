/*
 * Groups the selected subsystems of the current workspace under a new RedundantMachine attached to
 * their parent. The method first checks the grouping, then changes the workspace, then records it
 * for undo. The form and workspace come from the connector. getSelectionData supplies the parent
 * and the list. ActionUtilities.checkAddMultiple checks the grouping, and
 * Workspace.addMultipleMachine performs it. An ActionRecord with child snapshots from before and
 * after is registered, and the form's selection and views are refreshed last.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.RedundantMachine;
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

public class MakeRedundantAction extends ControlledAction {

    /**
     * The leading slash makes getResource look up the path from the classpath root, so the class
     * it is called on does not change which file is found.
     */
    private final static Icon iconSmall = new ImageIcon(MakeLinearAction.class.getResource("/icons/16x16/dia_redundancia.png"));
    private final static Icon iconLarge = new ImageIcon(MakeLinearAction.class.getResource("/icons/26x26/dia_redundancia.png"));

    private final WorkspaceFormConnector connector;

    public MakeRedundantAction(WorkspaceFormConnector connector) {
        // The label is translated with Utilities.getString each time an instance is built, unlike
        // the static name field in MakeParallelAction.
        super(Utilities.getString("Redundancia"), null);
        putValue(Action.SMALL_ICON, iconSmall);
        putValue("SwingLargeIconKey", iconLarge);
        // Returned by e.getActionCommand() when a bound button fires, and passed on to
        // getSelectionData.
        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }


    @Override
    public String getName() {
        return "redundant";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Window window =connector.getWindow();
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();

        // These warnings pass null as the dialog owner, while the errors in the catch blocks use
        // the connector's window.
        if(wsf==null){
           Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
           return;
        }
        
        Workspace ws = wsf.getWorkspace();
        if(ws==null){
           Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
           return;
        }
        
        Object[] data = wsf.getSelectionData(e.getActionCommand());
        Subsystem parent = (data!=null)?(Subsystem)data[0]:null;
        List<Subsystem> ssList = (data!=null)?(List<Subsystem>)data[1]:null;
        // A missing selection or an empty list is not treated as an error; the action just does
        // nothing.
        if(ssList == null || ssList.isEmpty()){
            return;
        }

        try {
            // The "Redundancia_" prefix is passed along with ws, so the name is generated against
            // this workspace.
            String ssName=Utilities.getDefaultNicknameForSubsystem("Redundancia_", ws);
            RedundantMachine mm = new RedundantMachine(ssName);
            // Runs before anything is changed; if it throws, neither the workspace nor the undo
            // history is touched.
            ActionUtilities.checkAddMultiple(parent, mm, ssList);
            Map<Subsystem, Double> before = UndoAction.childs(parent);
            ws.addMultipleMachine(parent,mm,ssList);
            ActionUtilities.updateParent(parent);
            // The record keeps the parent's children from before and after, plus the new machine
            // and its children as they are once the change is done.
            ws.registerAction(new ActionRecord(ActionManager.ADD_MULTIPLE, parent, before, UndoAction.childs(parent), mm, UndoAction.childs(mm)));
            wsf.clearSelectedDisplays();            
            wsf.setSelectedSubsystemOnTree(parent);
            wsf.updateAll();            
        }
        catch (WorkspaceException ex) {
           // Localized workspace errors are shown as an error dialog; all other exceptions show
           // the exception itself.
           Utilities.showError(window,ex.getI18NMsg());
        }
        catch (Exception ex){
             Utilities.showException(window,ex);
        }

    }

    @Override
    public Object getValue(String key) {
        // The tooltip is resolved on each call; all other keys fall through to the stored values.
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Generar_Configuracion_en_Redundacia_Parcial");
        } else {
            return super.getValue(key);
        }
    }

}
