/*
 * Works the same way as the regular paste, but asks the RmesClipboard for pasteStructure copies of
 * the clipboard contents. Those copies become children of the selected node. They are validated
 * with ActionUtilities.checkPaste, inserted by Workspace.pasteFromClipBoard and recorded as a
 * PASTE ActionRecord, and then the form's selection and views are refreshed. Dialogs are owned by
 * the connector's window.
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

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PasteStructureAction extends ControlledAction {

    private final static Icon iconSmall = new ImageIcon(CopyAction.class.getResource("/icons/16x16/dia_pegar.png"));
    private final static Icon iconLarge = new ImageIcon(CopyAction.class.getResource("/icons/26x26/dia_pegar.png"));
    private final WorkspaceFormConnector connector;

    public PasteStructureAction(WorkspaceFormConnector connector) {
        super(Keys.get2("Pegar Estructura"), null);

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
        Window window =connector.getWindow();
        WorkspaceFormInterface wsf = connector.getWorkspaceFormInterface();
        // With no form or no workspace this action returns silently, without the warning the other
        // workspace actions show.
        if (wsf == null) {
            return;
        }
        Workspace ws = wsf.getWorkspace();
        if (ws == null) {
            return;
        }

        try {
            Subsystem parent = wsf.getSelectedNode(e.getActionCommand());
            RmesClipboard clipBoard = wsf.getClipBoard();
            // A null result means there is nothing to paste, so the whole block is skipped.
            List<Subsystem> clons = clipBoard.pasteStructure(wsf.getWorkspace());
            if (clons != null) {
                // Validation runs before any change, so a WorkspaceException thrown here skips the
                // insert and the undo record.
                ActionUtilities.checkPaste(parent, clons);
                Map<Subsystem, Double> before = UndoAction.childs(parent);
                // The before snapshot above must be taken before this call, because the call
                // changes the parent's children.
                ws.pasteFromClipBoard(parent, clons);
                wsf.clearSelectedDisplays();
                ActionUtilities.updateParent(parent);
                // The record stores the parent with its children from before and after the paste,
                // with no machine entry.
                ws.registerAction(new ActionRecord(ActionManager.PASTE, parent, before, UndoAction.childs(parent)));
                wsf.setSelectedSubsystemOnTree(parent);
                wsf.updateAll();
            }

        } 
        
        catch (WorkspaceException ex) {
            // Rule violations become a warning owned by the window; clipboard failures become an
            // exception dialog.
            Utilities.showWarn(window, ex.getI18NMsg());
        } 
        
        catch (RmesClipboardException ex) {
            Utilities.showException(window, ex);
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
