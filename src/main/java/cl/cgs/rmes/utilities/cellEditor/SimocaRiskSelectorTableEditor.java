/*
 * Cell editor for a failure-mode table in which columns 4 and 5 open dialogs instead of editing in
 * place. Each view row is converted to a model row and used as an index into the failure-mode list
 * given at construction. Column 4 gets a SimocaRisk from SimocaRiskEditorDialog, keeps it as the
 * editor value and shows its letter. Column 5 opens SimocaIsoListSetterDialog. When there is
 * exactly one subsystem, it then reports whether that failure mode already has causes, effects or
 * symptoms. Both branches read the dialog state right after showMe returns.
 */
package cl.cgs.rmes.utilities.cellEditor;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaContainer;
import cl.cgs.rmes.common.simocarf.manager.isos.SimocaIsos;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.cellEditor.ide.SimocaIsoListSetterDialog;
import cl.cgs.rmes.utilities.cellEditor.ide.SimocaRiskEditorDialog;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class SimocaRiskSelectorTableEditor extends AbstractCellEditor implements TableCellEditor {

    private static transient Logger logger = Logger.getLogger(SimocaRiskSelectorTableEditor.class);
    /**
     * Last risk picked in column 4. It stays between edits and is what getCellEditorValue returns,
     * including for column 5 edits.
     */
    private SimocaRisk risk;
    /**
     * Own copy of the caller's list, indexed by model row. Every entry must be a FailureModeRf, or
     * the casts below throw ClassCastException.
     */
    private List<ISO> listFms = new ArrayList<ISO>();
    /**
     * Stored by reference, not copied, so later changes to the caller's list affect this editor.
     */
    private List<Subsystem> listSs;

    public SimocaRiskSelectorTableEditor(List<ISO> listFms, List<Subsystem> listSs) {
        this.listFms.addAll(listFms);
        this.listSs = listSs;
    }

    @Override
    public Object getCellEditorValue() {
        return risk;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
        if (column == 4) {
            // Converting to the model row keeps the right failure mode when the table is sorted or
            // filtered. Without it a sorted view would edit the wrong entry.
            row = table.convertRowIndexToModel(row);
            FailureModeRf fm=(FailureModeRf)listFms.get(row);

            //Ahora viene la ventana para elegir el riesgo
            List list = new ArrayList();
            list.add(fm);
            SimocaRiskEditorDialog dialog = new SimocaRiskEditorDialog(null, list, listSs);
            dialog.showMe();

            if (dialog.isOk()) {
                risk = dialog.getRisk();
            }
            else {
                // If the dialog is not accepted and there are several subsystems, risk becomes
                // null. With zero or one subsystem the stored risk for the failure mode's code is
                // read back. An empty list throws IndexOutOfBoundsException at get(0).
                if (listSs.size() > 1) {
                    risk = null;
                }
                else {
                    Subsystem ss = listSs.get(0);
                    Map<String, SimocaRisk> mapRisks = Utilities.findChain(ss).getSimocaManager().getRiskMap(ss.getNickname());
                    risk = mapRisks.get(fm.getCode());
                }
            }

            // A null risk is shown as " - ", and a risk otherwise as its letter.
            String text = (risk != null) ? risk.getLetter() : " - ";
            return new JLabel(text);
        }
        else if (column == 5) {
            row = table.convertRowIndexToModel(row);
            FailureModeRf failureMode=(FailureModeRf)listFms.get(row);
            List<FailureModeRf> listSelectedFm=new ArrayList<FailureModeRf>();
            listSelectedFm.add(failureMode);

            SimocaIsoListSetterDialog dialog = new SimocaIsoListSetterDialog(null, listSelectedFm, listSs);
            dialog.showMe();

            //Con un solo subsistema se indica si el modo de falla ya tiene ISOs configuradas
            if (listSs.size() == 1) {
                Subsystem ss = listSs.get(0);
                SimocaContainer container =  Utilities.findChain(ss).getSimocaManager().getSimocaContainer(ss.getNickname());
                // Looks up the entry by failure-mode code and casts it to SimocaIsos. A missing
                // entry gives null and falls through to "...".
                SimocaIsos simocaIsos =(SimocaIsos)container.getMapIsos().get(failureMode.getCode());

                // The failure mode counts as configured if any one of causes, effects or symptoms
                // is non-empty.
                if ((simocaIsos != null) && ((!simocaIsos.getCauses().isEmpty()) || (!simocaIsos.getEffects().isEmpty()) || (!simocaIsos.getSymptoms().isEmpty()))) {
                    return new JLabel(Keys.get("Configurados"));
                }
            }
            return new JLabel("...");
        }

        // Columns other than 4 and 5 return null, so no editor component is supplied for them.
        return null;
    }
}
