package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.critialfailuremode.gui.wizard.context.AcrWizardContext;
import cl.cgs.critialfailuremode.gui.wizard.models.AcrWizModelPage3;
import cl.cgs.critialfailuremode.gui.wizard.template.AcrWizardPanelPageInterface;
import cl.cgs.critialfailuremode.main.manager.CriticalFailureMode;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Pagina 3 del asistente ACR: el objetivo (SMART), recuperar la funcion del equipo a partir del
 * arreglo del modo de falla, con la tipologia del equipo.
 */
public class AcrWizardPanelPage3 extends JPanel implements AcrWizardPanelPageInterface {

    public static final int PANEL_NUMBER = 3;
    private final AcrWizardContext contextWizard;
    private final AcrWizModelPage3 tableModel;
    private final JTable table;
    private boolean showPanel = true;

    public AcrWizardPanelPage3(AcrWizardContext contextWizard, Subsystem ss) {
        this.contextWizard = contextWizard;
        this.tableModel = new AcrWizModelPage3(ss, contextWizard);
        this.table = new JTable(tableModel);
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        JLabel labelTitle = new JLabel(getTitulo());
        labelTitle.setFont(new Font("Lucida Grande", Font.BOLD, 24));
        JPanel panelTitle = new JPanel();
        panelTitle.add(labelTitle);
        add(panelTitle, BorderLayout.NORTH);
        table.setRowHeight(25);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public String getEquipFunction() {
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
    public boolean showPanel() {
        return showPanel;
    }

    @Override
    public void setShowPanel(boolean show) {
        this.showPanel = show;
    }

    @Override
    public int getPanelNumber() {
        return PANEL_NUMBER;
    }

    @Override
    public String getPanelNumberAsString() {
        return Integer.toString(getPanelNumber());
    }
}
