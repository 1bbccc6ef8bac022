package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Editor de la columna avance de la tabla de la pagina 5: las etapas de una accion
 * (planificada, iniciada, concluida, verificada), con los textos que usa el calculo del estado de
 * la fila.
 */
public class AcrWizEditorCombobox5CellAvance extends DefaultCellEditor {

    /**
     * The list shows these texts in this order. The row state calculation compares against these
     * exact texts, so a changed label must be changed there too.
     */
    public static final String[] AVANCES = {
        "Acción Planificada (AP)",
        "Acción Iniciada (AI)",
        "Acción Concluida (AC)",
        "Acción Verificada (AV)"
    };

    private final AcrWizardContext contextWizard;

    public AcrWizEditorCombobox5CellAvance(AcrWizardContext contextWizard) {
        // The combo box holds these strings directly, so the edited cell value is the chosen
        // String.
        super(new JComboBox<String>(AVANCES));
        this.contextWizard = contextWizard;
    }

    public AcrWizardContext getContextWizard() {
        return contextWizard;
    }
}
