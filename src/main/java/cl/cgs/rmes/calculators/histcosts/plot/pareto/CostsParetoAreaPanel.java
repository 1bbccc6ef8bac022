/*
 * A tabbed container holding three pareto panels, for subsystems, modes and types, which all share
 * one context. Each setter passes its value on to all three panels, and updateForm asks each of
 * them to redraw. update sets the kpi, the interval and the nodes before requesting a single
 * redraw, so the panels redraw once instead of once per change.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

public class CostsParetoAreaPanel extends javax.swing.JPanel {

    private final CostsContext context;
    private CostsParetoSubsystemPanel panelSubsystem;
    private CostsParetoModePanel panelMode;
    private CostsParetoTypePanel panelType;

    public CostsParetoAreaPanel(CostsContext context) {
        this.context = context;
        initComponents();
        initi18NResources();
        initValues();
    }

    private void initi18NResources() {
        // Tab titles are set by index. Indexes 0, 1 and 2 follow the addTab order in
        // initComponents, so this must run after initComponents and must change if the tabs are
        // reordered. These titles replace the bracketed placeholder titles.
        tabbed.setTitleAt(0, Keys.get("Subsistemas"));
        tabbed.setTitleAt(1, Keys.get("Modos"));
        tabbed.setTitleAt(2, Keys.get("Tipos"));

    }

    private void initValues() {
        // The subsystem panel goes into the tab field named tabEquipment, which is the first tab.
        panelSubsystem = new CostsParetoSubsystemPanel(context);
        tabEquipment.add(panelSubsystem);
        panelMode = new CostsParetoModePanel(context);
        tabMode.add(panelMode);
        panelType = new CostsParetoTypePanel(context);
        tabType.add(panelType);

    }

    /**
     * The order matters: all three values are in place on every panel before any panel is asked to
     * redraw.
     */
    public void update(CostsKpi kpi, IInterval interval, List<Subsystem> nodes) {
        setKpi(kpi);
        setInterval(interval);
        setNodes(nodes);
        updateForm();
    }

    public void setKpi(CostsKpi kpi) {
        panelSubsystem.setKpi(kpi);
        panelMode.setKpi(kpi);
        panelType.setKpi(kpi);
    }

    public void setInterval(IInterval interval) {
        panelSubsystem.setInterval(interval);
        panelMode.setInterval(interval);
        panelType.setInterval(interval);
    }

    public void setNodes(List<Subsystem> nodes) {
        panelSubsystem.setNodes(nodes);
        panelMode.setNodes(nodes);
        panelType.setNodes(nodes);
    }

    /**
     * Clearing and redrawing reach the three panels in tab order: subsystems, then modes, then
     * types.
     */
    public void clear() {
        panelSubsystem.clear();
        panelMode.clear();
        panelType.clear();
    }

    public void updateForm() {
        panelSubsystem.updateForm();
        panelMode.updateForm();
        panelType.updateForm();
    }

    public CostsParetoSubsystemPanel getPanelSubsystem() {
        return panelSubsystem;
    }

    public CostsParetoModePanel getPanelMode() {
        return panelMode;
    }

    public CostsParetoTypePanel getPanelType() {
        return panelType;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbed = new javax.swing.JTabbedPane();
        tabEquipment = new javax.swing.JPanel();
        tabMode = new javax.swing.JPanel();
        tabType = new javax.swing.JPanel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabEquipment.setLayout(new javax.swing.BoxLayout(tabEquipment, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Subsistemas>", tabEquipment);

        tabMode.setLayout(new javax.swing.BoxLayout(tabMode, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Modos>", tabMode);

        tabType.setLayout(new javax.swing.BoxLayout(tabType, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Tipos>", tabType);

        add(tabbed);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel tabEquipment;
    private javax.swing.JPanel tabMode;
    private javax.swing.JPanel tabType;
    private javax.swing.JTabbedPane tabbed;
    // End of variables declaration//GEN-END:variables
}
