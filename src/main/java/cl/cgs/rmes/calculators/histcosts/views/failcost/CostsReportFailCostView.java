/*
 * Assembles the fail-cost report view: an interval selector with previous and next buttons above
 * two tabs. One tab holds a subsystem report table built from CostsReportFailCostColumnCreator,
 * the other the plant summary panel. The selected interval lives in the shared report context. The
 * combo writes it and fires an interval-changed event, which refreshes the report table here and
 * the plant panel's model. A calculate-done event rebuilds the combo and the table columns, or
 * clears both when no calculation result exists, and getFullReport walks the selection over every
 * interval to export one table each before restoring it.
 */
package cl.cgs.rmes.calculators.histcosts.views.failcost;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsExportFailCostAction;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.components.report.SubsystemReportPanel;
import cl.cgs.rmes.utilities.components.view.ViewUtils;
import cl.cgs.rmes.utilities.listeners.model.RmesListener;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class CostsReportFailCostView extends JPanel {

    private final CostsContext context;
    private SubsystemReportPanel panelReport;
    private CostsReportFailCostPlantPanel panelPlant;
    private CostsReportFailCostColumnCreator creator;
    private JButton buttonExport;
    private boolean isOk = false;

    public CostsReportFailCostView(CostsContext context) {
        this.context = context;
        initComponents();
        // Tab titles can only be set once initComponents has created the tabs, so this call must
        // stay between the two init steps.
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        tabbed.setTitleAt(0, Keys.get("Reporte"));
        tabbed.setTitleAt(1, Keys.get("Planta"));
    }

    private void initValues() {

        setBorder(ViewUtils.createViewBorder(Keys.get("Reporte_Costo_de_Oportunidad")));

        creator = new CostsReportFailCostColumnCreator(context);

        panelReport = new SubsystemReportPanel(context.getSrcFailCost());
        tabReport.add(panelReport);

        buttonExport = new JButton(new CostsExportFailCostAction(this, context, panelReport.getPanelTable().getTable()));
        panelReport.getPanelTable().getPanelOptionsAreaSouthEast().add(buttonExport);

        // setAction next replaces the empty text given here with the action's own properties. The
        // button starts selected.
        JToggleButton toggleTree = new JToggleButton("");
        toggleTree.setSelected(true);
        toggleTree.setMargin(new Insets(1, 1, 1, 1));
        toggleTree.setAction(new RmesToggleTreeVisibleAction(panelReport.getSplitPane()));
        panelReport.getPanelTable().getPanelOptionsAreaSouthWest().add(toggleTree);

        panelPlant = new CostsReportFailCostPlantPanel(context);
        tabPlant.add(panelPlant);

        // isOk becomes true on the first calculate-done event even when the result is null, so it
        // tells whether a calculation finished, not whether it produced data. With data, the combo
        // is refilled before the columns are rebuilt, so the table's first load already has a
        // selected interval.
        context.addCalculateDoneListener(new RmesListener() {

            @Override
            public void action(Object source, String eventName, Object data) {
                isOk = true;
                if (context.getCalculateContext() != null) {
                    updateComboIntervals();
                    panelReport.reload(creator.createColumns(), new int[]{180, 150});
                } else {
                    clearComboIntervals();
                    panelReport.clear();
                }
            }
        });

        // Only the report table is refreshed here; the plant panel registers its own listener for
        // the same event.
        context.addReportFailIntervalChangedListener(new RmesListener() {

            @Override
            public void action(Object source, String eventName, Object data) {
                panelReport.updateTable();
            }
        });

        comboIntervals.removeAllItems();
        // Combo items are IInterval objects, shown by name. A null value keeps the default
        // renderer's output.
        comboIntervals.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    IInterval interval = (IInterval) value;
                    label.setText(interval.getName());
                }
                return label;
            }
        });
        // Every selection change runs this, including those made by the back and next buttons and
        // by refilling or emptying the combo. Each one stores the item in the report context and
        // fires the interval-changed event; when the combo empties, a null item is stored as is.
        comboIntervals.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                IInterval interval = (IInterval) comboIntervals.getSelectedItem();
                context.getReportContext().setSelectedFailCostInterval(interval);
                context.fireReportFailIntervalChanged();
            }
        });

        buttonExport.setEnabled(false);
    }

    /**
     * Item 0 is the full interval and items 1 to n are the calculated intervals, yet the initial
     * selection is the first calculated interval (combo index 1). It needs a non-empty intervals
     * list, since with none intervals.get(0) throws. Adding the first item to the emptied combo
     * already selects it and fires the action listener, so the full interval is briefly the
     * selected one.
     */
    public void updateComboIntervals() {
        comboIntervals.removeAllItems();
        //Agrego el interval global
        IInterval fullInterval = context.getCalculateContext().getFullInterval();
        comboIntervals.addItem(fullInterval);
        //Agrego los intervals
        List<IInterval> intervals = context.getCalculateContext().getIntervals();
        for (IInterval interval : intervals) {
            comboIntervals.addItem(interval);
        }
        comboIntervals.setSelectedItem(intervals.get(0));
        // The context is also set directly here, although setSelectedItem above has already routed
        // the same interval through the action listener.
        context.getReportContext().setSelectedFailCostInterval(intervals.get(0));
        comboIntervals.updateUI();
    }

    public void clearComboIntervals() {
        comboIntervals.removeAllItems();
        comboIntervals.updateUI();
    }

    public CostsReportFailCostPlantPanel getPanelPlant() {
        return panelPlant;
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

    /**
     * True when no tree node is checked.
     */
    public boolean isTreeEmpty() {
        return panelReport.getPanelTree().getTreeTable().getSelectedNodesChecked().isEmpty();
    }

    public boolean isOk() {
        return isOk;
    }

    /**
     * Produces one exported table per interval: the full interval first, then each calculated
     * interval in list order. It points the report context at each one and reloads the table. The
     * interval-changed event is never fired, so the combo and the plant panel are left alone.
     * Restoring the saved selection and reloading at the end makes the table match the combo
     * again. It needs a calculate context, since getFullInterval is called on it directly.
     */
    public ExportableReport getFullReport() {

        IInterval selectedInterval = context.getReportContext().getSelectedFailCostInterval();
        ExportableReport report = new ExportableReport();
        report.setTitle(Keys.get("Costos_de_oportunidad"));
        report.setSubtitle(Keys.get("Costos_de_oportunidad"));
        report.setHeader(Keys.get("Costos_de_oportunidad"));

        IInterval interval = context.getCalculateContext().getFullInterval();
        context.getReportContext().setSelectedFailCostInterval(interval);
        panelReport.updateTable();
        report.addExportableObject(ExportableTableCreator.create(interval.getName(), panelReport.getPanelTable().getTable()));

        for (int i = 0; i < context.getCalculateContext().getIntervals().size(); i++) {
            interval = context.getCalculateContext().getIntervals().get(i);

            context.getReportContext().setSelectedFailCostInterval(interval);
            panelReport.updateTable();
            report.addExportableObject(ExportableTableCreator.create(interval.getName(), panelReport.getPanelTable().getTable()));
        }

        context.getReportContext().setSelectedFailCostInterval(selectedInterval);
        panelReport.updateTable();

        return report;
    }

    /**
     * These fields are created in initComponents. comboIntervals holds IInterval items once
     * updateComboIntervals has run, despite the String items it starts with.
     */
    private javax.swing.JButton buttonBack;
    private javax.swing.JButton buttonNext;
    private javax.swing.JComboBox comboIntervals;
    private javax.swing.JPanel panelNorth;
    private javax.swing.JPanel tabPlant;
    private javax.swing.JPanel tabReport;
    private javax.swing.JTabbedPane tabbed;

    private void initComponents() {

        panelNorth = new javax.swing.JPanel();
        buttonBack = new javax.swing.JButton();
        comboIntervals = new javax.swing.JComboBox<>();
        buttonNext = new javax.swing.JButton();
        tabbed = new javax.swing.JTabbedPane();
        tabReport = new javax.swing.JPanel();
        tabPlant = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        buttonBack.setText("<");
        buttonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonBackActionPerformed(evt);
            }
        });
        panelNorth.add(buttonBack);

        // These String items are removed in initValues before any interval is added.
        comboIntervals.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        panelNorth.add(comboIntervals);

        buttonNext.setText(">");
        buttonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonNextActionPerformed(evt);
            }
        });
        panelNorth.add(buttonNext);

        add(panelNorth, java.awt.BorderLayout.NORTH);

        tabReport.setLayout(new javax.swing.BoxLayout(tabReport, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Reporte>", tabReport);

        tabPlant.setLayout(new javax.swing.BoxLayout(tabPlant, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("<Planta>", tabPlant);

        add(tabbed, java.awt.BorderLayout.CENTER);
    }

    /**
     * Steps to the previous item and stops at index 0, the full interval. On an empty combo the
     * index is -1 and the check -1 > 0 blocks the move.
     */
    private void buttonBackActionPerformed(java.awt.event.ActionEvent evt) {
        int index = comboIntervals.getSelectedIndex();
        if (index > 0) {
            comboIntervals.setSelectedIndex(index - 1);
        }
    }

    /**
     * Steps forward and stops at the last item. On an empty combo the index is -1 and the check -1
     * < 0 - 1 fails, so nothing is selected.
     */
    private void buttonNextActionPerformed(java.awt.event.ActionEvent evt) {
        int index = comboIntervals.getSelectedIndex();
        if (index < (comboIntervals.getItemCount() - 1)) {
            comboIntervals.setSelectedIndex(index + 1);
        }
    }
}
