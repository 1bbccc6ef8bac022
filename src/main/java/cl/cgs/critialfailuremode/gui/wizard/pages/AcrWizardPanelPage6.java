/*
 * Shows a wizard page that lists standards to create or update, each with a deadline, in an
 * editable table with Add and Remove buttons. As on the other table pages, the model is reused
 * from the wizard context when one exists there, and `saveData` commits any open edit before
 * storing the model back. Add appends a blank row, and Remove deletes the selected row.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRowModel6;
import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage6;
import cl.cgs.critialfailuremode.gui.wizard.models.editors.AcrWizModelEditor6;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageAbstract;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Pagina 6 del asistente ACR: estandarizar y compartir, los estandares a crear o actualizar con
 * su plazo.
 */
public class AcrWizardPanelPage6 extends AcrWizardPanelPageAbstract {

    public static final int PANEL_NUMBER = 6;
    private final AcrWizardContext contextWizard;
    private final AcrWizModelPage6 model;
    private final JTable table;

    public AcrWizardPanelPage6(AcrWizardContext contextWizard) {
        this.contextWizard = contextWizard;
        this.model = contextWizard.getPage6_tableModel() != null
                ? contextWizard.getPage6_tableModel()
                : new AcrWizModelPage6(new ArrayList<AcrWizRowModel6>(), true);
        this.table = new JTable(model);
        initComponents();
    }

    private void initComponents() {
        addTitle();
        table.setRowHeight(25);
        // One editor instance is shared by every column.
        AcrWizModelEditor6 editor = new AcrWizModelEditor6();
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellEditor(editor);
        }
        add(new JScrollPane(table), BorderLayout.CENTER);
        JButton buttonAdd = new JButton(Keys.get("Agregar"));
        buttonAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new row starts with empty text and the current date and time as its deadline.
                model.addRow(new AcrWizRowModel6("", new Date()));
            }
        });
        JButton buttonRemove = new JButton(Keys.get("Eliminar"));
        buttonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This is a view index, and it is -1 when no row is selected, so nothing is
                // removed in that case.
                int row = table.getSelectedRow();
                if (row >= 0) {
                    // The open edit is cancelled rather than committed, so the editor is not left
                    // pointing at a row that is about to disappear.
                    if (table.isEditing()) {
                        table.getCellEditor().cancelCellEditing();
                    }
                    // The view index is converted to a model index; the two differ only if the
                    // table is sorted or filtered.
                    model.removeRow(table.convertRowIndexToModel(row));
                }
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonRemove);
        add(panelButtons, BorderLayout.SOUTH);
    }

    public List<AcrWizRowModel6> getListStandards() {
        return model.getListRows();
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void saveData() {
        // Committing the open edit first makes sure the last typed value is included in the stored
        // model.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        contextWizard.setPage6_tableModel(model);
    }

    @Override
    public String getTitulo() {
        return Keys.get("Estandarizar_y_Compartir");
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }
}
