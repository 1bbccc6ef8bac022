/*
 * Asks for a count from 1 to 50 and adds that many new Equipment blocks to the subsystem currently
 * drawn in the form, as one undoable step. After the form and workspace checks, a spinner dialog
 * collects the count. On OK the parent is checked once for serial addition and its children are
 * snapshotted. The loop then adds the blocks, and a single ADD_SERIAL record holds the before and
 * after child maps. Cancelling or closing the dialog changes nothing.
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

import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class MakeEquipmentMultipleAction extends ControlledAction {

    private static final Icon iconSmall = new ImageIcon(MakeEquipmentMultipleAction.class.getResource("/icons/16x16/dia_crear_equipo.png"));
    private static final Icon iconLarge = new ImageIcon(MakeEquipmentMultipleAction.class.getResource("/icons/26x26/dia_crear_equipo.png"));

    private final WorkspaceFormConnector connector;

    public MakeEquipmentMultipleAction(WorkspaceFormConnector connector) {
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
        makeMultiple();
    }

    private void makeMultiple() {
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

        try {
            // Starts at 1 with bounds 1 and 50 and step 1; the label added below repeats the range
            // for the user.
            JSpinner spinner = new JSpinner(new SpinnerNumberModel(1, 1, 50, 1));

            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            panel.add(new JLabel(Keys.get("Cantidad") + ": "));
            panel.add(spinner);
            panel.add(new JLabel(" [1, 50]"));
            spinner.requestFocus();

            // The dialog has no parent window, so it is centred on the screen rather than over the
            // form.
            int option = JOptionPane.showConfirmDialog(null, panel, Keys.get2("Agregar equipos"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            // For an OK_CANCEL dialog, YES_OPTION and OK_OPTION share the value 0, so this branch
            // runs on OK; the closed value -1 and Cancel skip it.
            if (option == JOptionPane.YES_OPTION) {
                // The model only accepts values between 1 and 50, so n falls in that range.
                int n = (Integer) spinner.getValue();
                Subsystem parent = wsf.getDrawPanelNode();
                ActionUtilities.checkAddSerial(parent);
                // One snapshot taken before the loop lets a single ActionRecord cover all n
                // additions; for n = 3, the three blocks form one undo step.
                Map<Subsystem, Double> before = UndoAction.childs(parent);

                for (int i = 0; i < n; i++) {
                    // The nickname is generated inside the loop, after the previous block was
                    // added, so each call is given a workspace that already contains the earlier
                    // blocks.
                    String ssName = Utilities.getDefaultNicknameForSubsystem("Equipo_", ws);
                    Equipment eq = new Equipment(ssName);
                    ws.addEquipment(parent, eq);
                }

                ActionUtilities.updateParent(parent);
                ws.registerAction(new ActionRecord(ActionManager.ADD_SERIAL, parent, before, UndoAction.childs(parent)));
                wsf.setSelectedSubsystemOnTree(parent);
                wsf.updateAll();
                ws.raiseModifiedFlag();
            }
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
