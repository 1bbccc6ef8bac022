/*
 * Turns the current selection of workspace subsystems into the children of a new StockpileMachine
 * placed under their parent. actionPerformed reads the selection through the connector's form. It
 * validates with ActionUtilities.checkAddMultiple, records the parent's children, applies
 * Workspace.addMultipleMachine and updates the parent. It then registers an ADD_MULTIPLE
 * ActionRecord for undo and refreshes the tree and views. Missing workspaces and failed checks end
 * in dialogs.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.StockpileMachine;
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

public class MakeStockpileAction extends ControlledAction {

    private final static Icon iconSmall = new ImageIcon(MakeLinearAction.class.getResource("/icons/16x16/dia_stockpile.png"));
    private final static Icon iconLarge = new ImageIcon(MakeLinearAction.class.getResource("/icons/26x26/dia_stockpile.png"));

    private final WorkspaceFormConnector connector;

    public MakeStockpileAction(WorkspaceFormConnector connector) {
        // Keys.Stockpile is used directly as the label, with no Utilities.getString lookup.
        super(Keys.Stockpile, null);
        putValue(Action.SMALL_ICON, iconSmall);
        putValue("SwingLargeIconKey", iconLarge);

        // This command reaches getSelectionData through e.getActionCommand() when a button bound
        // to this action is used.
        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "make_stockpile";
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

        // Slot 0 is taken as the parent and slot 1 as the list. If the array is null, both stay
        // null and the empty-list check below ends the action.
        Object[] data = wsf.getSelectionData(e.getActionCommand());
        Subsystem parent = (data!=null)?(Subsystem)data[0]:null;
        List<Subsystem> ssList = (data!=null)?(List<Subsystem>)data[1]:null;
        if(ssList == null || ssList.isEmpty()){
            return;
        }

        try {
            String ssName=Utilities.getDefaultNicknameForSubsystem("Stockpile_", ws);
            StockpileMachine mm = new StockpileMachine(ssName);
            // Throws WorkspaceException before any change if this grouping is not allowed, so the
            // catch below reports it with nothing applied.
            ActionUtilities.checkAddMultiple(parent, mm, ssList);
            Map<Subsystem, Double> before = UndoAction.childs(parent);
            // The machine is inserted first, and the parent is updated only after that.
            ws.addMultipleMachine(parent,mm,ssList);
            ActionUtilities.updateParent(parent);
            // This record pairs the before snapshot with the after state of the parent, and also
            // keeps the new machine and its children.
            ws.registerAction(new ActionRecord(ActionManager.ADD_MULTIPLE, parent, before, UndoAction.childs(parent), mm, UndoAction.childs(mm)));
            wsf.clearSelectedDisplays();
            wsf.setSelectedSubsystemOnTree(parent);
            wsf.updateAll();
        }
        catch (WorkspaceException ex) {
           // Localized workspace messages appear as an error; everything else appears as an
           // exception dialog.
           Utilities.showError(window,ex.getI18NMsg());
        }
        catch (Exception ex){
             Utilities.showException(window,ex);
        }

    }


    @Override
    public Object getValue(String key) {
        if (key.equals(Action.SHORT_DESCRIPTION)) {
            // The tooltip comes from the Keys.Crear_Stockpile constant instead of a resource
            // lookup.
            return Keys.Crear_Stockpile;
        } else {
            return super.getValue(key);
        }
    }


}
