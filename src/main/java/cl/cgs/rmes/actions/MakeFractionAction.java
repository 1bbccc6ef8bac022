/*
 * Groups the subsystems selected in the form under a new FractionMachine and sets each one's
 * impact, as one undoable ADD_MULTIPLE step. The form supplies the parent and the selected list
 * through getSelectionData, and nothing happens unless that list is non-empty.
 * FractionConfiguratorDialogRf edits a FractionInput built from the list. Only when it reports OK
 * is the machine created, checked, given impacts, added and recorded with the parent's and the
 * machine's child maps.
 */
package cl.cgs.rmes.actions;

import cl.cgs.rmes.actions.undo.ActionManager;
import cl.cgs.rmes.actions.undo.ActionRecord;
import cl.cgs.rmes.actions.undo.UndoAction;
import cl.cgs.rmes.common.FractionMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.ide.common.dialog.FractionConfiguratorDialogRf;
import cl.cgs.rmes.ide.common.dialog.FractionInput;
import cl.cgs.rmes.ide.main.WorkspaceFormConnector;
import cl.cgs.rmes.ide.main.WorkspaceFormInterface;
import cl.cgs.rmes.main.WorkspaceException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MakeFractionAction extends ControlledAction {

    private static final Icon iconSmall = new ImageIcon(MakeLinearAction.class.getResource("/icons/16x16/dia_fraccionamiento.png"));
    private static final Icon iconLarge = new ImageIcon(MakeLinearAction.class.getResource("/icons/26x26/dia_fraccionamiento.png"));

    private final WorkspaceFormConnector connector;

    public MakeFractionAction(WorkspaceFormConnector connector) {
        super(Utilities.getString("Fraccionamiento"), null);
        putValue(Action.SMALL_ICON, iconSmall);
        putValue(Action.LARGE_ICON_KEY, iconLarge);
        putValue(Action.ACTION_COMMAND_KEY, "workspace");
        this.connector = connector;
    }

    @Override
    public String getName() {
        return "fraction";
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

        // data[0] is read as the parent subsystem and data[1] as the list of selected subsystems;
        // a null array leaves both null.
        Object[] data = wsf.getSelectionData(e.getActionCommand());

        Subsystem parent = (data != null) ? (Subsystem) data[0] : null;
        List<Subsystem> ssList = (data != null) ? (List<Subsystem>) data[1] : null;
        if ((ssList != null) && !ssList.isEmpty()) {
            try {
                // If this throws, the error is reported and the configurator never opens.
                ActionUtilities.checkParentsToAllowFraction(parent);
                // The snapshot is taken before the dialog and before any impact or child change,
                // so the record's before map reflects the untouched parent.
                Map<Subsystem, Double> before = UndoAction.childs(parent);

                FractionInput input = new FractionInput(ssList);
                FractionConfiguratorDialogRf dialog = new FractionConfiguratorDialogRf(window, input);
                dialog.showMe();

                if (dialog.isOk()) {

                    // In fraction model mode the machine's minimum to work is 0 and the impacts
                    // come from the dialog's map. Otherwise the entered minimum is stored and
                    // drives equal impacts.
                    int minToWork = input.isFractionModel() ? 0 : input.getMinToWork();
                    String ssName = Utilities.getDefaultNicknameForSubsystem("Fraccionamiento_", ws);
                    FractionMachine mm = new FractionMachine(ssName);
                    mm.setMinToWork(minToWork, false);

                    // The group is checked before any impact is written to the subsystems.
                    ActionUtilities.checkAddMultiple(parent, mm, ssList);

                    if (input.isFractionModel()) {
                        Map<Subsystem, Double> ssToImpact = input.getSsToImp();
                        Set<Map.Entry<Subsystem, Double>> entrySet = ssToImpact.entrySet();
                        // Each subsystem in the map gets its mapped impact; subsystems of ssList
                        // that are absent from the map keep their current impact.
                        for (Map.Entry<Subsystem, Double> entry : entrySet) {
                            Subsystem ss = entry.getKey();
                            double impact = entry.getValue();
                            ss.setImpact(impact);
                        }

                    } else {
                        for (Subsystem ss : ssList) {
                            // Every selected subsystem gets the same share 1/minToWork; with a
                            // minimum of 4, each impact is 0.25.
                            ss.setImpact(1d / minToWork);
                        }

                    }

                    ws.addMultipleMachine(parent, mm, ssList);

                    ActionUtilities.updateParent(parent);
                    // The record stores the parent's children before and after, plus the new
                    // machine with its children, all taken after addMultipleMachine and
                    // updateParent.
                    ws.registerAction(new ActionRecord(ActionManager.ADD_MULTIPLE, parent, before, UndoAction.childs(parent), mm, UndoAction.childs(mm)));
                    wsf.clearSelectedDisplays();
                    // Unlike the linear action, selection moves to the parent rather than to the
                    // new machine.
                    wsf.setSelectedSubsystemOnTree(parent);
                    wsf.updateAll();
                }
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
            return Utilities.getString("Generar_Configuracion_en_Fraccionamiento");
        }
        return super.getValue(key);
    }
}
