/*
 * Assembles the by-KPI report: a subsystem report panel holding the table, with the KPI selector
 * above it, a tree toggle at the bottom left and an export button at the bottom right. Columns are
 * rebuilt when the context signals a finished calculation, while a KPI change only refreshes cell
 * values, since the columns depend on the intervals and not on the KPI. The export button starts
 * disabled and is enabled only through enableButtons.
 */
package cl.cgs.rmes.calculators.histcosts.views.bykpis;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsExportByKpiAction;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.components.report.SubsystemReportPanel;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;

import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class CostsReportByKpiPanel extends JPanel {

    private final CostsContext context;
    private SubsystemReportPanel panelReport;
    private CostsReportByKpiIndicatorsPanel panelIndicators;
    private CostsReportByKpiColumns creator;
    private JButton buttonExport;
    private boolean isOk = false;

    public CostsReportByKpiPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {
        creator = new CostsReportByKpiColumns(context);
        panelReport = new SubsystemReportPanel(context.getSrcMain());
        add(panelReport);
        panelIndicators = new CostsReportByKpiIndicatorsPanel(context);
        panelReport.getPanelTable().getPanelOptionsAreaNorth().add(panelIndicators);
        buttonExport = new JButton(new CostsExportByKpiAction(this, context, panelReport.getPanelTable().getTable()));
        JToggleButton toggleTree = new JToggleButton("");
        toggleTree.setSelected(true);
        toggleTree.setMargin(new java.awt.Insets(1, 1, 1, 1));
        toggleTree.setAction(new RmesToggleTreeVisibleAction(panelReport.getSplitPane()));
        panelReport.getPanelTable().getPanelOptionsAreaSouthWest().add(toggleTree);
        panelReport.getPanelTable().getPanelOptionsAreaSouthEast().add(buttonExport);
        context.addCalculateDoneListener(new RmesListener() {
            @Override
            public void action(Object source, String eventName, Object data) {
                // isOk becomes true on every calculation-done event, even when the calculate
                // context is null and the table is cleared.
                isOk = true;
                if (context.getCalculateContext() != null) {
                    // Columns are rebuilt before reload so the table receives the interval set of
                    // the new calculation.
                    creator.createColumns();
                    panelReport.reload(creator.getColumns(), new int[]{180, 160});
                } else {
                    panelReport.clear();
                }
            }
        });
        context.addReportKpiChangedListener(new RmesListener() {
            @Override
            public void action(Object source, String eventName, Object data) {
                // The interval columns stay as they are; updateTable re-reads cell values, which
                // CostsColumnInterval takes from the newly selected KPI.
                panelReport.updateTable();
            }
        });
        buttonExport.setEnabled(false);
    }

    public SubsystemReportPanel getPanelReport() {
        return panelReport;
    }

    public JPanel getButtonPanel() {
        return panelReport.getPanelTable().getPanelOptionsArea();
    }

    public JButton getButtonExport() {
        return buttonExport;
    }

    public void enableButtons() {
        buttonExport.setEnabled(true);
    }

    public boolean isOk() {
        return isOk;
    }

    private void initComponents() {
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));
    }

}
