/*
 * Pastes the clipboard's subsystems as children of the selected node in the current workspace, as
 * one undoable step. actionPerformed gets the form and workspace through the connector and asks
 * the form's RmesClipboard for copies made against this workspace. It checks them with
 * ActionUtilities.checkPaste and inserts them with Workspace.pasteFromClipBoard. It then registers
 * a PASTE ActionRecord holding the parent's children from before and after.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.RmesClipboard;
import cl.cgs.rmes.main.RmesClipboardException;
import cl.cgs.rmes.main.WorkspaceException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PasteAction extends ControlledAction {

    private final static Icon iconSmall = new ImageIcon(CopyAction.class.getResource("/icons/16x16/dia_pegar.png"));
    private final static Icon iconLarge = new ImageIcon(CopyAction.class.getResource("/icons/26x26/dia_pegar.png"));
    private final WorkspaceFormConnector connector;

    public PasteAction(WorkspaceFormConnector connector) {
        // The label comes from Keys.get, while the tooltip in getValue uses Utilities.getString
        // with the same key.
        super(Keys.get("Pegar"), null);

        putValue(Action.SMALL_ICON, iconSmall);
        putValue("SwingLargeIconKey", iconLarge);

        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "paste";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
        if(wsf==null){
           Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
           return;
        }

        Workspace ws = wsf.getWorkspace();
        if(ws==null){
           Utilities.showWarn(null, Keys.Sin_espacio_de_trabajo);
           return;
        }

        try { 
            // The target parent is the node selected in the view named by the action command,
            // which is "workspace" when a bound button fires.
            Subsystem parent = wsf.getSelectedNode(e.getActionCommand());                  
            RmesClipboard clipBoard = wsf.getClipBoard();
            // The copies are made for this workspace; a null result means nothing is pasted and no
            // message is shown.
            List<Subsystem> clons = clipBoard.paste(wsf.getWorkspace());
            if(clons!=null){
                // Checked before the snapshot and the insert, so a rejected paste leaves the
                // workspace and undo history as they were.
                ActionUtilities.checkPaste(parent, clons);
                // Must be taken before pasteFromClipBoard so that the record can restore the
                // earlier set of children.
                Map<Subsystem, Double> before = UndoAction.childs(parent);
                ws.pasteFromClipBoard(parent,clons);
                wsf.clearSelectedDisplays();
                ActionUtilities.updateParent(parent);
                // Unlike the ADD_MULTIPLE records, a PASTE record carries only the parent and its
                // two child snapshots.
                ws.registerAction(new ActionRecord(ActionManager.PASTE, parent, before, UndoAction.childs(parent)));
                wsf.setSelectedSubsystemOnTree(parent);
                wsf.updateAll();
            }
                        
        }

        catch(WorkspaceException ex){
            // Workspace rule violations are shown as a warning, not an error.
            Utilities.showWarn(null,ex.getI18NMsg());
        }
        catch(RmesClipboardException ex){
            // Only these two exception types are handled here; any other exception leaves
            // actionPerformed.
            Utilities.showException(null,ex);
        }
    }

    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            return Utilities.getString("Pegar");
        } else {
            return super.getValue(key);
        }
    }

}
