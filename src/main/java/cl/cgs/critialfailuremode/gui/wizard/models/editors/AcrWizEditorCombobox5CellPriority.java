package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPriorityEnum;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Editor de la columna prioridad de la tabla de la pagina 5: una lista con las prioridades
 * (se guarda el texto mostrado).
 */
public class AcrWizEditorCombobox5CellPriority extends DefaultCellEditor {

    public AcrWizEditorCombobox5CellPriority() {
        super(new JComboBox<String>(getPriorities()));
    }

    /**
     * Builds one entry per AcrWizardPriorityEnum constant, in declaration order, from toString.
     * The cell therefore stores that text and not the enum constant.
     */
    private static String[] getPriorities() {
        AcrWizardPriorityEnum[] values = AcrWizardPriorityEnum.values();
        String[] priorities = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            priorities[i] = values[i].toString();
        }
        return priorities;
    }
}
