/*
 * Hosts the report, goals and deviation panels as three tabs that share one context, and keeps
 * them in step with each other and with the subsystem tree table. initValues builds the panels.
 * initListeners must be called once the tree table exists; it subscribes to the tree's check
 * events and to each panel's FIRE_GOTO, FIRE_KPI_CHANGED and FIRE_REMOVE property events. Checking
 * subsystems copies the checked set into the context and refreshes every tab. A goto selects a
 * node in the tree, a KPI change updates the other two tabs, and a removal unchecks the subsystems
 * in the tree and refreshes all tabs. getReports collects the exportable tables per indicator.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class AUUEPanelReportContainer extends JPanel {

    /**
     * Same name as the constant in AUUEPanelReport. fireCalculateDone fires it on this container
     * with null old and new values.
     */
    public static final String FIRE_CALCULATE_DONE = "FIRE_CALCULATE_DONE";
    private Window window;
    private AUUEContext context;
    private JTabbedPane tabbed;
    private AUUEPanelReportCore panelCore;
    private AUUEPanelReportGoals panelGoals;
    private AUUEPanelReportDeviation panelDeviation;

    public AUUEPanelReportContainer(Window window, AUUEContext context) {
        this.window = window;
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    /**
     * The panels must exist before initListeners is called, because it registers listeners on all
     * three.
     */
    private void initValues() {
        // panels
        panelCore = new AUUEPanelReportCore(window, context);
        panelGoals = new AUUEPanelReportGoals(window, context);
        panelDeviation = new AUUEPanelReportDeviation(window, context);

        // jtabbedpane
        tabbed = new JTabbedPane();
        tabbed.addTab(Keys.get("Reporte"), panelCore);
        tabbed.addTab(Keys.get("Metas"), panelGoals);
        tabbed.addTab(Keys.get("Desviacion"), panelDeviation);

        add(tabbed);
    }

    /**
     * Uses DefaultCheckListener, so every check change in the tree updates the context and all
     * tabs through updateOnCheck.
     */
    public void initListeners(final TTObject ttObject) {
        initListeners(ttObject, new DefaultCheckListener(ttObject));
    }

    /**
     * Accepts a caller-supplied check listener in place of the default, and registers the panel
     * listeners below in either case. Each call adds another full set of listeners, so a second
     * call makes every event handled twice.
     */
    public void initListeners(final TTObject ttObject, ATTModel.CheckListener checkListener) {
        ATTModel ttModel = ttObject.getTreeTableModel();
        ttModel.addCheckListener(checkListener);

        // panelReport
        panelCore.addPropertyChangeListener("FIRE_GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The event's new value must be a Subsystem; it becomes the selected node in the
                // tree table.
                ttObject.setSelectedNode((Subsystem) evt.getNewValue());
            }
        });

        panelCore.addPropertyChangeListener("FIRE_KPI_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Only the other two tabs update their combo and data; the sending tab is left
                // out.
                panelGoals.updateCombo();
                panelGoals.updateTableData();
                panelDeviation.updateCombo();
                panelDeviation.updateTableData();
            }
        });

        panelCore.addPropertyChangeListener("FIRE_REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value must be a List of Subsystem. A non-list fails at the cast, and a
                // list of other elements fails inside the loop.
                List<Subsystem> ssList = (List<Subsystem>) evt.getNewValue();
                // quitar check desde ttmodel
                for (Subsystem ss : ssList) {
                    ttObject.getTreeTableModel().check(ss, false);
                }
                // The tree table is notified once, after all unchecks are done. Then every tab,
                // including the sender, reloads its data.
                ttObject.getTreeTableModel().fireTableDataChanged();
                panelCore.updateTableData();
                panelGoals.updateTableData();
                panelDeviation.updateTableData();
            }
        });

        // panelGoals
        panelGoals.addPropertyChangeListener("FIRE_GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                ttObject.setSelectedNode((Subsystem) evt.getNewValue());
            }
        });

        panelGoals.addPropertyChangeListener("FIRE_KPI_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Mirrors the report tab's handler, so the report and deviation tabs follow the
                // goals tab.
                panelCore.updateCombo();
                panelCore.updateTableData();
                panelDeviation.updateCombo();
                panelDeviation.updateTableData();
            }
        });

        panelGoals.addPropertyChangeListener("FIRE_REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                List<Subsystem> ssList = (List<Subsystem>) evt.getNewValue();
                for (Subsystem ss : ssList) {
                    ttObject.getTreeTableModel().check(ss, false);
                }
                ttObject.getTreeTableModel().fireTableDataChanged();
                panelCore.updateTableData();
                panelGoals.updateTableData();
                panelDeviation.updateTableData();
            }
        });

        // panelDeviation
        panelDeviation.addPropertyChangeListener("FIRE_GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                ttObject.setSelectedNode((Subsystem) evt.getNewValue());
            }
        });

        panelDeviation.addPropertyChangeListener("FIRE_KPI_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A change in the deviation tab updates the report and goals tabs.
                panelCore.updateCombo();
                panelCore.updateTableData();
                panelGoals.updateCombo();
                panelGoals.updateTableData();
            }
        });

        panelDeviation.addPropertyChangeListener("FIRE_REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                List<Subsystem> ssList = (List<Subsystem>) evt.getNewValue();

                // Unlike the other two removal handlers, this one also removes the subsystems
                // directly from the context's selected list before unchecking them in the tree.
                // The loop and refresh that follow match those handlers.
                context.getSelectedSubsystems().removeAll(ssList);
                for (Subsystem ss : ssList) {
                    ttObject.getTreeTableModel().check(ss, false);
                }
                ttObject.getTreeTableModel().fireTableDataChanged();
                panelCore.updateTableData();
                panelGoals.updateTableData();
                panelDeviation.updateTableData();
            }
        });

    }

    /**
     * Adapter from the tree model's check callback to updateOnCheck. It ignores the count and
     * arrays it receives and rereads the checked set from the model instead.
     */
    private class DefaultCheckListener implements ATTModel.CheckListener {

        private TTObject ttObject;

        public DefaultCheckListener(TTObject ttObject) {
            this.ttObject = ttObject;
        }

        @Override
        public void actionCheck(int n, IMesNode[] nodesArray, boolean[] checksArray) {
            updateOnCheck(ttObject);
        }
    }

    public void updateOnCheck(TTObject ttObject) {
        // Replaces the context's selection with the tree's currently checked subsystems, then
        // refreshes all three tabs.
        List<Subsystem> ssList = ttObject.getTreeTableModel().getCheckedData();
        context.setSelectedSubsystems(ssList);
        panelCore.updateTableData();
        panelGoals.updateTableData();
        panelDeviation.updateTableData();
    }

    public AUUEContext getContext() {
        return context;
    }

    public AUUEPanelReportCore getPanelCore() {
        return panelCore;
    }

    public AUUEPanelReportGoals getPanelGoals() {
        return panelGoals;
    }

    public AUUEPanelReportDeviation getPanelDeviation() {
        return panelDeviation;
    }

    /**
     * Reached through AUUEPanelReport.updateForm, and applied to each tab in turn.
     */
    public void updateTableStructure() {
        panelCore.updateTableStructure();
        panelGoals.updateTableStructure();
        panelDeviation.updateTableStructure();
    }

    public void fireCalculateDone() {
        firePropertyChange(AUUEPanelReportContainer.FIRE_CALCULATE_DONE, null, null);
    }

    /**
     * Same assembly as AUUEPanelReport.getReports: one report per indicator, titled by its name
     * and spanning the context's full interval. The report tab's table is always included, and the
     * goals and deviation tables only when the goals tab has goals. For example, two indicators
     * without goals give two reports of one table each.
     */
    public List<ExportableReport> getReports() {
        List<ExportableReport> eReports = new ArrayList<ExportableReport>();

        String subtitle1 = "";
        String subtitle2 = "";

        IInterval fullInterval = context.getFullInterval();
        PluginIndicator[] kpis = context.getKpis();
        for (int kpiIndex = 0; kpiIndex < kpis.length; kpiIndex++) {
            PluginIndicator kpi = kpis[kpiIndex];
            ExportableReport eReport = new ExportableReport(kpi.getName());
            eReport.setTitle(kpi.getName());
            eReport.setSubtitle(subtitle1);
            eReport.setSubtitle2(subtitle2);
            eReport.setFrom(fullInterval.getFromAsDate());
            eReport.setTo(fullInterval.getToAsDate());

            eReport.addExportableObject(panelCore.getExportableTable(kpi));
            if (panelGoals.hasGoals()) {
                eReport.addExportableObject(panelGoals.getExportableTable(kpi));
                eReport.addExportableObject(panelDeviation.getExportableTable(kpi));
            }

            eReports.add(eReport);
        }

        return eReports;
    }

    /**
     * Lets AUUEPanelReport ask whether goals exist without reaching into the goals tab.
     */
    public boolean hasGoals() {
        return panelGoals.hasGoals();
    }

    public void setSuite() {
        // no hace nada

    }

    private void initComponents() {
        // The tabbed pane is later added without a constraint, which BorderLayout places in the
        // center.
        setLayout(new BorderLayout());
    }
}
