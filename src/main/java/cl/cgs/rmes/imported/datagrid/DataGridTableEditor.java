/*
 * Picks a cell editor for the data-grid table per edit, from the TupleField of the column being
 * edited. Text-like fields get their own editor classes, while type, detention, failure mode,
 * symptom and cause are edited through shared combo boxes wrapped in a new DefaultCellEditor each
 * time. The failure-mode, symptom and cause combos are refilled from the SimocaManagerNew before
 * each edit: failure modes depend on the row's tuple type, and symptoms and causes on its
 * failure-mode id. The combos hold codes and their renderers show names looked up by code, so the
 * code is what is written back to the Tuple. Choosing one of those three combos ends the edit at
 * once.
 */
package cl.cgs.rmes.imported.datagrid;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.CauseRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.SymptomRf;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.TupleField;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.cellEditor.CostTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.DateTupleTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.DurationTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.ImpactTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.NickTableCellEditor;
import cl.cgs.rmes.utilities.cellEditor.OrderTableCellEditor;
import cl.cgs.rmes.utilities.historic.TupleTypeUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.TableCellEditor;

/**
 * <pre>
 * DataGridTableEditor class.
 * 
 * Editor para la tabla.
 * </pre>
 */

public class DataGridTableEditor extends AbstractCellEditor implements TableCellEditor {

    private final Subsystem ss;
    private String simocaName;
    private List<TupleField> fields;
    /**
     * Editor built for the cell being edited; getCellEditorValue reads from it, so it is only
     * meaningful after getTableCellEditorComponent has run.
     */
    private TableCellEditor cellEditor;
    /**
     * Filled once with every TupleType and reused for all rows, so it does not depend on the
     * edited tuple.
     */
    private JComboBox comboTupleType;
    private final JComboBox comboDetention;
    private final JComboBox comboSymptom;
    private final JComboBox comboFailureMode;
    private final JComboBox comboCause;
    @SuppressWarnings("unused")
    private final Chain chain;
    /**
     * Taken from the chain and used for every code list and every name lookup in the combos.
     */
    private SimocaManagerNew simocaManager;

    public DataGridTableEditor(List<TupleField> fields, String simocaName, Chain chain, Subsystem ss) {
        this.chain = chain;
        this.ss = ss;
        this.simocaManager = chain.getSimocaManager();
        this.simocaName = simocaName;
        this.fields = fields;

        // DefaultComboBoxModel selects the first item added, so the first TupleType starts as the
        // selection.
        this.comboTupleType = new JComboBox();
        TupleType[] ftValues = TupleType.values();
        for (TupleType ft : ftValues) {
            comboTupleType.addItem(ft);
        }
        // Shows the display name for each type instead of the enum constant.
        comboTupleType.setRenderer(new ListCellRenderer() {
            private final JLabel label = new JLabel();
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                TupleType tt = (TupleType) value;
                label.setText(TupleTypeUtilities.getDisplayName(tt, true));
                return label;
            }
        });
        // Sized to the number of types so the whole list opens without a scrollbar.
        comboTupleType.setMaximumRowCount(TupleType.values().length);

        this.comboDetention = new JComboBox();
        YesNoOption[] ynValues = YesNoOption.values();
        for (YesNoOption yn : ynValues) {
            comboDetention.addItem(yn);
        }
        comboDetention.setMaximumRowCount(20);
        
        this.comboFailureMode = new JComboBox();
        this.comboSymptom = new JComboBox();
        this.comboCause = new JComboBox();

        // Gives the combos a first content. The failure-mode combo has no model items yet, so
        // failureModeId is null here, and the symptom list is requested for "-1" while the cause
        // list gets the null as is. The failure-mode list is built for the first tuple type.
        TupleType tupleType = (TupleType)comboTupleType.getSelectedItem();
        String failureModeId = (String)comboFailureMode.getSelectedItem();
        setComboBoxModelSymptom(simocaName, failureModeId);
        setComboBoxModelFailureMode(simocaName, tupleType);
        setComboBoxModelCause(simocaName, failureModeId);
        
        // Registered after the first models are set; the later per-edit refills replace the models
        // but keep these listeners.
        setSimocaComboActions();
    }

    /**
     * A selection in any of the three combos commits the edit through stopCellEditing, so the user
     * need not press Enter.
     */
    private void setSimocaComboActions() {
        
        comboFailureMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
        
        comboSymptom.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });

        comboCause.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    private void setComboBoxModelSymptom(String simocaName, String failureModeId) {
        
        // A missing failure-mode id is replaced by "-1" before asking the manager for symptom
        // codes; for example a row with no failure mode asks for the codes of "-1".
        if (failureModeId == null || failureModeId.isEmpty()) {
            failureModeId = "-1";
        }
        
        
        DefaultComboBoxModel comboModelSymptom = new DefaultComboBoxModel();
        // Symptoms are looked up by the subsystem nickname and the failure-mode id; a null list
        // leaves the combo empty.
        List<String> symptomsIdList = simocaManager.getSymptomsCodes(ss.getNickname(), failureModeId);
        if (symptomsIdList != null) {
            for (Iterator<String> it = symptomsIdList.iterator(); it.hasNext();) {
                comboModelSymptom.addElement(it.next());
            }
        }
        comboSymptom.setModel(comboModelSymptom);
        comboSymptom.setMaximumRowCount(20);
        // The label first shows the code from the model; it is then swapped for the symptom name,
        // or "-1" when the code has no symptom or the name is empty.
        comboSymptom.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                String symptomId = label.getText();
                SymptomRf symptom = simocaManager.getSymptom(symptomId);
                String symptomName = symptom != null ? symptom.getName() : "";
                symptomName = symptomName != null && !symptomName.isEmpty() ? symptomName : "-1";
                label.setText(symptomName);
                return label;
            }
        }                
        );
    }

    private void setComboBoxModelFailureMode(String simocaName, TupleType tupleType) {

        DefaultComboBoxModel comboModelFailureMode = new DefaultComboBoxModel();
        // Failure modes depend on the tuple type and the simoca name; only their codes go into the
        // model.
        List<FailureModeRf> failureModeList = simocaManager.getListFm(tupleType, simocaName);
        if (failureModeList != null && !failureModeList.isEmpty()) {
            for (Iterator<FailureModeRf> it = failureModeList.iterator(); it.hasNext();) {
                comboModelFailureMode.addElement(it.next().getCode());
            }
        } else {
            // With no failure modes the combo holds the single entry "-1", so it always has
            // something to select.
            comboModelFailureMode.addElement("-1");
        }
        comboFailureMode.setModel(comboModelFailureMode);
        comboFailureMode.setMaximumRowCount(20);
        // Turns each code into the failure-mode name; a code with no failure mode shows "-1".
        comboFailureMode.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                String fmCode = label.getText();
                FailureModeRf fm = simocaManager.getFailureMode(fmCode);
                String fmName = fm != null ? fm.getName() : "-1";
                label.setText(fmName);
                return label;
            }
        }                
        );
    }

    private void setComboBoxModelCause(String simocaName, String failureModeId) {
        
        DefaultComboBoxModel comboModelCause = new DefaultComboBoxModel();
        // Causes are keyed by subsystem nickname and failure-mode id; unlike symptoms, a missing
        // id is passed on without being replaced.
        List<String> causesIdList = simocaManager.getCausesCodes(ss.getNickname(), failureModeId);
        if (causesIdList != null) {
            for (Iterator<String> it = causesIdList.iterator(); it.hasNext();) {
                comboModelCause.addElement(it.next());
            }
        }
        comboCause.setModel(comboModelCause);
        comboCause.setMaximumRowCount(20);
        // Shows the cause name for each code, or "-1" when the cause or its name is missing or
        // empty.
        comboCause.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                String causeId = label.getText();
                CauseRf cause = simocaManager.getCause(causeId);
                String causeName = cause != null ? cause.getName() : "";
                causeName = causeName != null && !causeName.isEmpty() ? causeName : "-1";
                label.setText(causeName);
                return label;
            }
        }                
        );
        
    }

    /**
     * Delegates to the editor built for the current cell, so the value type depends on the column:
     * a TupleType, a YesNoOption, a code string, or whatever the text editors return.
     */
    @Override
    public Object getCellEditorValue() {
        return cellEditor.getCellEditorValue();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        Utilities.throwsRunEx(!(value instanceof Tuple), "El objeto no es 'Tuple'");

        // Cleared so no editor from an earlier cell is reused.
        this.cellEditor = null;
        TupleField field = fields.get(column);
        // The switch maps the column's field to an editor; a field with no case throws.
        switch (field) {
            case DATE:    
                cellEditor = new DateTupleTableCellEditor();
                break;
            case DURATION:    
                cellEditor = new DurationTableCellEditor();
                break;
            case COST:    
                cellEditor = new CostTableCellEditor();
                break;
            case TYPE:
                cellEditor = new DefaultCellEditor(comboTupleType);
                break;
            case DETENTION:
                cellEditor = new DefaultCellEditor(comboDetention);
                break;
            case FAILURE_MODE:
            {
                // The failure-mode list is rebuilt from this row's tuple type before the combo is
                // shown.
                Tuple tuple = (Tuple)value;
                TupleType tupleType = tuple.getTupleType();
                setComboBoxModelFailureMode(simocaName, tupleType);
                cellEditor = new DefaultCellEditor(comboFailureMode);
                break;
            }
            case SYMPTOM:
            {
                Tuple tuple = (Tuple)value;
                // Symptoms offered depend on the failure mode already set on this row.
                String failureModeId = tuple.getFailureModeId();
                setComboBoxModelSymptom(simocaName, failureModeId);
                cellEditor = new DefaultCellEditor(comboSymptom);
                break;
            }
            case CAUSE:
            {
                Tuple tuple = (Tuple)value;
                // Causes, like symptoms, follow this row's failure mode.
                String failureModeId = tuple.getFailureModeId();
                setComboBoxModelCause(simocaName, failureModeId);
                cellEditor = new DefaultCellEditor(comboCause);
                break;
            }
            case ORDER:
                cellEditor = new OrderTableCellEditor();
                break;
            case NICK:
                cellEditor = new NickTableCellEditor();
                break;
            case IMPACT:
                cellEditor = new ImpactTableCellEditor();
                break;
            default:
                throw new RuntimeException("Columna desconocida: " + column);
        }

        // The chosen editor builds the component shown in the cell.
        return cellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * A mouse click starts editing only on a double click or more; keyboard and other events start
     * it at once.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            return ((MouseEvent) anEvent).getClickCount() >= 2;
        }
        return true;
    }

}
