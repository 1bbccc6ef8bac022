/*
 * Shows a wizard page with a table of action-plan rows, one row per root cause found in the wizard
 * context's Ishikawa rows. The table model is taken from the context when one is already stored
 * there, otherwise a new empty one is built, so rows survive leaving and reopening the page.
 * `updateRows` brings the rows in line with the current causes, and `saveData` commits any open
 * cell edit before handing the model back to the context. Rows that still match a cause keep
 * whatever the user typed in them.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel5;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage5;
import cl.cgs.critialfailuremode.gui.wizard.models.editors.AcrWizModelEditor5;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageAbstract;
import cl.cgs.rmes.utilities.Keys;
import cl.sytenix.ishikawa.diagrama.FilaCaracteristica;
import cl.sytenix.ishikawa.to.Caracteristicas;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Pagina 5 del asistente ACR: desarrollo del plan de accion, una accion por cada causa raiz del
 * diagrama de Ishikawa, con su prioridad, costo, responsable, plazos, avance y estado.
 */
public class AcrWizardPanelPage5 extends AcrWizardPanelPageAbstract {

    public static final int PANEL_NUMBER = 5;
    private final AcrWizardContext contextWizard;
    private final AcrWizModelPage5 model;
    private final JTable table;

    public AcrWizardPanelPage5(AcrWizardContext contextWizard) {
        this.contextWizard = contextWizard;
        // Reusing the context's model keeps rows and values entered on an earlier visit to this
        // page.
        this.model = contextWizard.getPage5_tableModel() != null
                ? contextWizard.getPage5_tableModel()
                : new AcrWizModelPage5(new ArrayList<AcrWizRowModel5>(), true);
        this.table = new JTable(model);
        initComponents();
    }

    private void initComponents() {
        addTitle();
        table.setRowHeight(25);
        // One editor instance, built with the wizard context, is shared by every column.
        AcrWizModelEditor5 editor = new AcrWizModelEditor5(contextWizard);
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellEditor(editor);
        }
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Deja una fila por cada causa raiz del diagrama de Ishikawa: agrega las nuevas y quita las de
     * causas que ya no estan.
     */
    public void updateRows() {
        // A cause whose root cause is null, empty or only whitespace is skipped and never gets a
        // row.
        List<Caracteristicas> causes = new ArrayList<>();
        for (FilaCaracteristica fila : contextWizard.getIshikawaRows()) {
            Caracteristicas c = fila.getCaracteristica();
            if (c.getCausaRaiz() != null && !c.getCausaRaiz().trim().isEmpty()) {
                causes.add(c);
            }
        }
        List<AcrWizRowModel5> rows = model.getListRows();
        // Stale rows are collected first and removed afterwards in a single `removeAll`, so the
        // list is not changed while it is being iterated.
        List<AcrWizRowModel5> stale = new ArrayList<>();
        for (AcrWizRowModel5 row : rows) {
            if (find(causes, row) == null) {
                stale.add(row);
            }
        }
        rows.removeAll(stale);
        // Matching rows are kept as they are, and each cause without a row gets a new row appended
        // at the end. Example: causes A and B with rows A and C leaves C removed, A kept and B
        // added, giving rows A, B. If two causes are identical, the second one finds the row added
        // for the first, so it does not get a duplicate.
        for (Caracteristicas c : causes) {
            boolean found = false;
            for (AcrWizRowModel5 row : rows) {
                if (matches(c, row)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                rows.add(new AcrWizRowModel5(c.getCausaRaiz(), c.getAmbito(), c.getCausaDirecta()));
            }
        }
        // Tells the table that the whole row list changed, so it redraws after rows were removed
        // and added.
        model.fireTableDataChanged();
    }

    private static Caracteristicas find(List<Caracteristicas> causes, AcrWizRowModel5 row) {
        for (Caracteristicas c : causes) {
            if (matches(c, row)) {
                return c;
            }
        }
        return null;
    }

    /**
     * A row matches a cause only when ambito, causa directa and causa raiz are all equal. The
     * cause's ambito and causa directa must be non-null here, since `equals` is called on them.
     */
    private static boolean matches(Caracteristicas c, AcrWizRowModel5 row) {
        return c.getAmbito().equals(row.getAmbito()) && c.getCausaDirecta().equals(row.getCausaDirecta())
                && c.getCausaRaiz().equals(row.getCausaRaiz());
    }

    public AcrWizModelPage5 getModel() {
        return model;
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void saveData() {
        // Stopping the edit writes the value still being typed into the model before the model is
        // stored; without this step the last edit would be lost.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        contextWizard.setPage5_tableModel(model);
    }

    @Override
    public String getTitulo() {
        return Keys.get("Desarrollo_del_plan_de_Accion");
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }
}
