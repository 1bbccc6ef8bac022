/*
 * Page 3 shows one table whose model is built fresh from the subsystem and the wizard context
 * every time the page is constructed. saveData ends any open edit and hands that model to the
 * context. getEquipFunction reads the cell at row 0, column 1 as text and returns an empty string
 * when the cell is null.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage3;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageAbstract;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Pagina 3 del asistente ACR: el objetivo (SMART), recuperar la funcion del equipo a partir del
 * arreglo del modo de falla, con la tipologia del equipo.
 */
public class AcrWizardPanelPage3 extends AcrWizardPanelPageAbstract {

    public static final int PANEL_NUMBER = 3;
    private final AcrWizardContext contextWizard;
    private final AcrWizModelPage3 tableModel;
    private final JTable table;

    public AcrWizardPanelPage3(AcrWizardContext contextWizard, Subsystem ss) {
        this.contextWizard = contextWizard;
        this.tableModel = new AcrWizModelPage3(ss, contextWizard);
        this.table = new JTable(tableModel);
        initComponents();
    }

    private void initComponents() {
        addTitle();
        table.setRowHeight(25);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public String getEquipFunction() {
        // Ending the edit first makes a value still being typed part of what is read.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        Object value = tableModel.getValueAt(0, 1);
        return value == null ? "" : value.toString();
    }

    public CriticalFailureMode getFailureMode() {
        return contextWizard.getFailureMode();
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void saveData() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        contextWizard.setPage3_tableModel(tableModel);
    }

    @Override
    public String getTitulo() {
        return Keys.get("Objetivo_SMART");
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }
}
