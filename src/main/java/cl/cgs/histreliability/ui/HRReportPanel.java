/*
 * Shows reliability and failure-rate views for one subsystem in two tabs, driven by notifier
 * events. listen keeps the latest calculated data on CALCULATE without redrawing. SELECT and
 * REMOVE change the subsystem and push both data and subsystem to both panels. New results
 * therefore appear only at the next SELECT or REMOVE.
 */
package cl.cgs.histreliability.ui;

import cl.cgs.histreliability.context.HRContext;
import cl.cgs.rmes.calculators.reliability.HRData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.notifier.NotifierListener;

import java.util.Map;

import javax.swing.JTabbedPane;

public class HRReportPanel extends javax.swing.JPanel implements NotifierListener {

    private final HRContext context;
    private HRReliabilityPanel panelRel;
    private HRFailRatePanel panelFailRate;
    private HRData data;
    private Subsystem ss;
    
    /**
     * initComponents must run first: it creates tabbed, tabRel and tabFailRate, which the other
     * two init methods use.
     */
    public HRReportPanel(HRContext context) {
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Replaces the placeholder tab titles. Indices 0 and 1 follow the addTab order in
        // initComponents.
        tabbed.setTitleAt(0, Keys.get("Confiabilidad"));
        tabbed.setTitleAt(1, Keys.get("Tasa_de_Falla"));
    }

    private void initValues() {
        panelRel = new HRReliabilityPanel(context);
        tabRel.add(panelRel);
        panelFailRate = new HRFailRatePanel(context);
        tabFailRate.add(panelFailRate);
    }

    @Override
    public void listen(Object source, String eventName, Map<String, Object> params) {
        if ("CALCULATE".equals(eventName)) {
            data = (HRData) params.get("data");
        } else if ("SELECT".equals(eventName)) {
            ss = (Subsystem) params.get("ss");
            updateForm();
        } else if ("REMOVE".equals(eventName)) {
            ss = null;
            updateForm();
        }
    }

    /**
     * Passes the same data and subsystem to both panels. The subsystem is null after REMOVE, and
     * data is null until the first CALCULATE.
     */
    private void updateForm() {
        panelRel.setData(data);
        panelRel.setSubsystem(ss);
        panelRel.updateForm();
        panelFailRate.setData(data);
        panelFailRate.setSubsystem(ss);
        panelFailRate.updateForm();
    }

    public JTabbedPane getTabbed() {
        return tabbed;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbed = new javax.swing.JTabbedPane();
        tabRel = new javax.swing.JPanel();
        tabFailRate = new javax.swing.JPanel();

        // Horizontal box layouts let the tab pane, and each panel inside a tab, fill the available
        // space.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        tabRel.setLayout(new javax.swing.BoxLayout(tabRel, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Confiabilidad>", tabRel);

        tabFailRate.setLayout(new javax.swing.BoxLayout(tabFailRate, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Tasa_de_Falla>", tabFailRate);

        add(tabbed);
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel tabFailRate;
    private javax.swing.JPanel tabRel;
    private javax.swing.JTabbedPane tabbed;
    // End of variables declaration//GEN-END:variables
}
