/*
 * Page 2 edits a numbered list of occurrences in a table. Its model comes from the wizard context
 * when the context has one. Add appends a row numbered size+1, and removal renumbers every row
 * from 1, so rows changed only through these buttons stay numbered 1..n without gaps. saveData
 * hands the model and its row list to the context.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizardRowOccurrence;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage2;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageAbstract;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Pagina 2 del asistente ACR: cronografia, la secuencia numerada de acontecimientos del problema.
 */
public class AcrWizardPanelPage2 extends AcrWizardPanelPageAbstract {

    public static final int PANEL_NUMBER = 2;
    private final AcrWizardContext contextWizard;
    private final AcrWizModelPage2 tableModel;
    private final JTable table;

    public AcrWizardPanelPage2(AcrWizardContext contextWizard) {
        this.contextWizard = contextWizard;
        // Reusing the context's model keeps rows entered before the page was rebuilt.
        this.tableModel = contextWizard.getPage2_tableModel() != null
                ? contextWizard.getPage2_tableModel()
                : new AcrWizModelPage2(new ArrayList<AcrWizardRowOccurrence>(), true);
        this.table = new JTable(tableModel);
        initComponents();
    }

    private void initComponents() {
        addTitle();
        table.setRowHeight(25);
        // The first column is capped at 200 pixels, so the remaining width goes to the other
        // columns.
        table.getColumnModel().getColumn(0).setMaxWidth(200);
        add(new JScrollPane(table), BorderLayout.CENTER);

        JButton buttonAdd = new JButton(Keys.get("Agregar"));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<AcrWizardRowOccurrence> rows = tableModel.getListRows();
                // With three rows, the new row is number 4 with empty text.
                rows.add(new AcrWizardRowOccurrence(rows.size() + 1, ""));
                // The row was added straight to the model's list, so the table must be told to
                // reread all of it.
                tableModel.fireTableDataChanged();
            }
        });
        JButton buttonRemove = new JButton(Keys.get("Eliminar"));
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelected();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonRemove);
        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Quita el acontecimiento seleccionado y renumera los demas.
     */
    private void removeSelected() {
        int row = table.getSelectedRow();
        if (row < 0) {
            return;
        }
        // Cancelling discards the typed value, so the editor cannot write it into whatever row
        // takes that index after the removal.
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        List<AcrWizardRowOccurrence> rows = tableModel.getListRows();
        // This maps the view row to the list index; the two differ only when a sorter is set.
        rows.remove(table.convertRowIndexToModel(row));
        // Removing row 2 from 1,2,3,4 leaves 1,3,4, which becomes 1,2,3.
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setNumber(i + 1);
        }
        tableModel.fireTableDataChanged();
    }

    public List<AcrWizardRowOccurrence> getListOccurrences() {
        return tableModel.getListRows();
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void saveData() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        contextWizard.setPage2_tableModel(tableModel);
        // This is the model's own list, so the context and the model share it.
        contextWizard.setPage2_listOcurrences(tableModel.getListRows());
    }

    @Override
    public String getTitulo() {
        return Keys.get("Cronografia");
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }
}
