/*
 * Holds three report tabs (core, goals and deviation) built over one shared context, and keeps
 * them in step with each other and with a checkable tree table. After construction, initListeners
 * must be called with the tree; it registers a check listener that copies the checked subsystems
 * into the context and reloads every tab. It also wires each tab's property events: FIRE_GOTO
 * selects a subsystem in the tree, FIRE_KPI_CHANGED refreshes the combo and data of the other two
 * tabs, and FIRE_REMOVE unchecks the given subsystems and reloads all three tabs. getReports
 * builds one export report per KPI from the tabs' tables.
 */
package cl.cgs.rmes.calculators.statisticshist;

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

public class MTHPanelReportContainer extends JPanel {

    /**
     * Same string as MTHPanelReport's constant; fireCalculateDone below fires under
     * MTHPanelReport's copy.
     */
    public static final String FIRE_CALCULATE_DONE = "FIRE_CALCULATE_DONE";

    private Window window;
    private MTHContext context;
    private JTabbedPane tabbed;
    private MTHPanelReportCore panelCore;
    private MTHPanelReportGoals panelGoals;
    private MTHPanelReportDeviation panelDeviation;

    /**
     * Creates new form MTHPanelReportContainer
     */
    public MTHPanelReportContainer(Window window, MTHContext context) {
        this.window = window;
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
    }

    /**
     * The three tabs share the window and context and are added in the order core, goals,
     * deviation, so their indices are 0, 1 and 2.
     */
    private void initValues() {
       
        panelCore = new MTHPanelReportCore(window, context);
        panelGoals = new MTHPanelReportGoals(window, context);
        panelDeviation = new MTHPanelReportDeviation(window, context);

        tabbed = new JTabbedPane();
        tabbed.addTab(Keys.get("Reporte"), panelCore);
        tabbed.addTab(Keys.get("Metas"), panelGoals);
        tabbed.addTab(Keys.get("Desviacion"), panelDeviation);
        
        // Added with no constraint to a BorderLayout, so the tabbed pane takes the center and
        // fills this panel.
        add(tabbed);
    }
    
    /**
     * Uses DefaultCheckListener, so every check change in the tree runs updateOnCheck.
     */
    public void initListeners(TTObject ttObject) {
        initListeners(ttObject, new DefaultCheckListener(ttObject));
    }

    /**
     * Each call adds another check listener and another set of tab listeners, so the handlers
     * would run once for every call made.
     */
    public void initListeners(TTObject ttObject, ATTModel.CheckListener checkListener) {
        ATTModel ttModel = ttObject.getTreeTableModel();
        ttModel.addCheckListener(checkListener);

        // TABLA CENTRAL 
        panelCore.addPropertyChangeListener("FIRE_GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The event's new value is cast to Subsystem, so the core tab must send a
                // Subsystem here or the cast throws ClassCastException.
                ttObject.setSelectedNode((Subsystem) evt.getNewValue());
            }
        });

        // A KPI change in the core tab refreshes only the goals and deviation tabs, each combo
        // before its table data so the data uses the refreshed combo.
        panelCore.addPropertyChangeListener("FIRE_KPI_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                panelGoals.updateCombo();
                panelGoals.updateTableData();

                panelDeviation.updateCombo();
                panelDeviation.updateTableData();
            }
        });

        panelCore.addPropertyChangeListener("FIRE_REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The new value must be a List of Subsystem; each one is unchecked in the tree
                // model, then a single fireTableDataChanged redraws the tree before all three tabs
                // reload.
                List<Subsystem> ssList = (List<Subsystem>) evt.getNewValue();
                for (Subsystem ss : ssList) {
                    ttObject.getTreeTableModel().check(ss,false);
                }
                ttObject.getTreeTableModel().fireTableDataChanged();
                panelCore.updateTableData();
                panelGoals.updateTableData();
                panelDeviation.updateTableData();
                
            }
        });

        // TABLA DE METAS
        panelGoals.addPropertyChangeListener("FIRE_GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                ttObject.setSelectedNode((Subsystem) evt.getNewValue());
            }
        });

        // Mirrors the core handler: a KPI change in the goals tab refreshes the core and deviation
        // tabs, combo first.
        panelGoals.addPropertyChangeListener("FIRE_KPI_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                panelCore.updateCombo();
                panelCore.updateTableData();

                panelDeviation.updateCombo();
                panelDeviation.updateTableData();
            }
        });

        panelGoals.addPropertyChangeListener("FIRE_REMOVE", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Same removal flow as for the core tab: uncheck each subsystem, redraw the tree
                // once, then reload all three tabs.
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

        // TABLA DE DESVIAIONES
        panelDeviation.addPropertyChangeListener("FIRE_GOTO", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                ttObject.setSelectedNode((Subsystem) evt.getNewValue());
            }
        });

        // A KPI change in the deviation tab refreshes the core and goals tabs, combo first.
        panelDeviation.addPropertyChangeListener("FIRE_KPI_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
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
                // Unlike the other two removal handlers, this one also drops the subsystems from
                // the context's selected list before unchecking them in the tree.
                context.getSelectedSubsystems().removeAll(ssList);
                for (Subsystem ss : ssList) {
                    ttObject.getTreeTableModel().check(ss,false);
                }
                ttObject.getTreeTableModel().fireTableDataChanged();
                panelCore.updateTableData();
                panelGoals.updateTableData();
                panelDeviation.updateTableData();
            }
        });
    }

    public MTHContext getContext() {
        return context;
    }

    public MTHPanelReportCore getPanelCore() {
        return panelCore;
    }

    public MTHPanelReportGoals getPanelGoals() {
        return panelGoals;
    }

    public MTHPanelReportDeviation getPanelDeviation() {
        return panelDeviation;
    }
    
    /**
     * Rebuilds the table structure of the three tabs, core first, then goals, then deviation.
     */
    public void updateTableStructure() {
        panelCore.updateTableStructure();
        panelGoals.updateTableStructure();
        panelDeviation.updateTableStructure();
    }

    /**
     * Both old and new values are null, so the event is always sent to listeners of this name.
     */
    public void fireCalculateDone() {
        firePropertyChange(MTHPanelReport.FIRE_CALCULATE_DONE, null, null);
    }

    /**
     * Same report assembly as MTHPanelReport.getReports, but using the tab fields directly: one
     * report per KPI, the core table always, goals and deviation tables only when goals exist.
     */
    public List<ExportableReport> getReports() {
        List<ExportableReport> eReports = new ArrayList<>();

        String subtitle1 = "";
        String subtitle2 = "";
        IInterval fullInterval = context.getFullInterval();
        List<PluginIndicator> kpis = context.getKpis();
        for (int kpiIndex = 0; kpiIndex < kpis.size(); kpiIndex++) {
            PluginIndicator kpi = kpis.get(kpiIndex);
            ExportableReport eReport = new ExportableReport(kpi.getName());
            eReport.setTitle(kpi.getName());
            eReport.setSubtitle(subtitle1);
            eReport.setSubtitle2(subtitle2);
            eReport.setFrom(fullInterval.getFromAsDate());
            eReport.setTo(fullInterval.getToAsDate());
            eReport.addExportableObject(panelCore.getExportableTable(kpi));
            //TODO FALTAN LAS FICHAS TECNICAS
            if (panelGoals.hasGoals()) {
                eReport.addExportableObject(panelGoals.getExportableTable(kpi));
                eReport.addExportableObject(panelDeviation.getExportableTable(kpi));
            }
            eReports.add(eReport);
        }
        return eReports;
    }

    public boolean hasGoals() {
        return panelGoals.hasGoals();
    }

    /**
     * No styling is applied to this container.
     */
    public void setSuite() {
        //nothing to do
    }

    /**
     * Ignores the count, node and checked arguments and rereads the whole checked set from the
     * tree model on each event.
     */
    private class DefaultCheckListener implements ATTModel.CheckListener {

        private TTObject ttObject;

        public DefaultCheckListener(TTObject ttObject) {
            this.ttObject = ttObject;
        }

        @Override
        public void actionCheck(int count, IMesNode[] node, boolean[] checked) {
            updateOnCheck(ttObject);
        }
    }
    
    /**
     * Replaces the context's selected subsystems with the tree's checked ones and only then
     * reloads the tabs, core, goals and deviation in that order, so each reads the new selection.
     */
    public  void updateOnCheck(TTObject ttObject){
        List<Subsystem> ssList = ttObject.getTreeTableModel().getCheckedData();

        context.setSelectedSubsystems(ssList);
        panelCore.updateTableData();
        panelGoals.updateTableData();
        panelDeviation.updateTableData();
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Only the layout is set here; the tabbed pane is added later in initValues.
        setLayout(new BorderLayout());
    }// </editor-fold>//GEN-END:initComponents
}
