/*
 * Wraps the by-KPI report panel in a titled border and forwards button, tree and panel queries to
 * it. getFullTableReport builds an export holding one table per KPI by switching the selected KPI
 * in the context and refreshing the table before capturing each one.
 */
package cl.cgs.rmes.calculators.histcosts.views.bykpis;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.view.ViewUtils;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CostsReportByKpiView extends JPanel {

    private final CostsContext context;
    private CostsReportByKpiPanel panelReport;

    public CostsReportByKpiView(CostsContext context) {
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    private void initValues() {

        setBorder(ViewUtils.createViewBorder(Keys.get("Reporte_por_Indicador")));
        panelReport = new CostsReportByKpiPanel(context);
        add(panelReport);
    }

    public CostsReportByKpiPanel getPanelReport() {
        return panelReport;
    }

    public JPanel getButtonPanel() {
        return panelReport.getButtonPanel();
    }

    public JButton getButtonExport() {
        return panelReport.getButtonExport();
    }

    public void enableButtons() {
        panelReport.enableButtons();
    }

    public boolean isTreeEmpty() {
        // True when the tree has no checked selected nodes.
        return panelReport.getPanelReport().getPanelTree().getTreeTable().getSelectedNodesChecked().isEmpty();
    }

    public ExportableReport getFullTableReport() {
        ExportableReport report = new ExportableReport(Keys.get("Costos_por_indicador"));
        report.setTitle(Keys.get("Costos_por_indicador"));
        report.setSubtitle(Keys.get("Costos_por_indicador"));
        CostsKpi[] values = CostsKpi.values();
        for (CostsKpi kpi : values) {
            // The KPI is set directly, without firing the KPI-changed event, so updateTable is
            // called here to load that KPI's values before the table is captured.
            context.getReportContext().setSelectedMainKpi(kpi);
            panelReport.getPanelReport().getPanelTable().updateTable();
            report.addExportableObject(ExportableTableCreator.create(kpi.getName(), panelReport.getPanelReport().getPanelTable().getTable()));
        }
        // The context now keeps the last KPI of CostsKpi.values() as selected, while the combo box
        // selection is left as it was.
        return report;
    }

    private void initComponents() {

        setLayout(new java.awt.BorderLayout());
    }

}
