/*
 * Hosts the historic report screen: a subsystem plot on top, an information panel and a tabbed
 * detail area below, and a bottom bar with date choosers, a propagation version choice and a
 * Calcular button. Calcular builds a propagator for the chosen dates, runs it over the chain's
 * root subsystem and hands it to the plot and propagation panels. Picking a subsystem in the plot,
 * or a manual interval in the calculate panel, sets selectedSubsystem and selectedInterval.
 * updateForIntervalPlot then pushes these to every detail panel and computes one metric for the
 * metric tabs. The sub-panels talk to this class through property change events that initValues
 * wires up.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.propagation.RmesPropagator;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.IntervalUtilities;
import cl.cgs.rmes.utilities.components.RmesPanelDateTimeChooser;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainHiddenHistoricReportPanel extends JPanel {
    
    //--------------------------------------------------------------------------

    private Window window;
    // added components
    private Chain chain;
    /**
     * Date pickers that initValues inserts into the bottom bar; buttonCalculateActionPerformed
     * reads both to build fullInterval.
     */
    private RmesPanelDateTimeChooser chooserFrom;
    private RmesPanelDateTimeChooser chooserTo;

    /**
     * Sub-panels created in initValues and placed into the empty containers that initComponents
     * builds, such as tabPlot and tabPropagation.
     */
    private MainHiddenHistoricPlotPanel panelPlot;
    private MainHiddenHistoricInfoPanel panelInfo;
    private MainHiddenHistoricCalculatePanel panelCalculate;
    private MainHiddenHistoricPropagationPanel panelPropagation;
    private MainHiddenHistoricDetentionsPanel panelDetentions;
    private MainHiddenHistoricMetricProductionPanel panelMetricProduction;
    private MainHiddenHistoricMetricBasePanel panelMetricBase;
    private MainHiddenHistoricMetricMeanTimesPanel panelMetricMeanTimes;
    
    /**
     * Starts as the interval passed to the constructor, which seeds both choosers, and is replaced
     * by each Calcular with a valid range.
     */
    private IInterval fullInterval;
    /**
     * Null until the first Calcular succeeds; each run replaces it with a new instance whose kind
     * follows the selected version button.
     */
    private IPropagator propagator;
    
    /**
     * Current selection, written by the subsystem-selected and calculate listeners and read by
     * updateForIntervalPlot.
     */
    private Subsystem selectedSubsystem;
    private IInterval selectedInterval;
    
    //--------------------------------------------------------------------------

    public MainHiddenHistoricReportPanel(Window window, Chain chain, IInterval interval) {
        // window is the parent of warning dialogs; interval must not be null, since initValues
        // reads its dates for the choosers.
        this.window = window;
        // save link to chain
        this.chain = chain;
        this.fullInterval = interval;
        // init gui
        initComponents();
        // initValues fills containers created by initComponents, so these two calls cannot swap
        // order.
        initValues();
    }
    
    //--------------------------------------------------------------------------

    private void initValues() {
        panelInfo = new MainHiddenHistoricInfoPanel();
        tabInfo.add(panelInfo);
        //
        panelCalculate = new MainHiddenHistoricCalculatePanel();
        panelTop.add(panelCalculate);
        //
        panelPropagation = new MainHiddenHistoricPropagationPanel();
        tabPropagation.add(panelPropagation);        
        //
        panelDetentions = new MainHiddenHistoricDetentionsPanel();        
        tabDetentions.add(panelDetentions);
        //
        panelMetricProduction = new MainHiddenHistoricMetricProductionPanel();
        tabProduction.add(panelMetricProduction);
        //
        panelMetricBase = new MainHiddenHistoricMetricBasePanel();
        tabBase.add(panelMetricBase);
        //
        panelMetricMeanTimes = new MainHiddenHistoricMetricMeanTimesPanel();
        tabMeanTimes.add(panelMetricMeanTimes);
        // plot panel
        panelPlot = new MainHiddenHistoricPlotPanel(chain);
        // The plot panel is built with the chain so it can show its subsystems.
        tabPlot.add(panelPlot);
        // add subsystem selected listener
        panelPlot.addPropertyChangeListener("subsystem.selected", new PropertyChangeListener() {
            // The plot sends an Object[] with the subsystem at index 0 and its interval at index
            // 1. Both are always stored, but the detail panels refresh only when manual mode is
            // off; in manual mode the next calculate event refreshes them with the stored
            // subsystem.
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // get data
                Object[] data = (Object[]) evt.getNewValue();
                selectedSubsystem = (Subsystem) data[0];
                selectedInterval = (IInterval) data[1];
                // update if manual is not active
                if (!panelCalculate.isManualActive())
                    updateForIntervalPlot();
            }
        });
        // add calculate listener
        panelCalculate.addPropertyChangeListener("calculate", new PropertyChangeListener() {
            // The calculate panel sends its interval, or null when it is invalid; a valid one
            // replaces selectedInterval and refreshes all panels with the subsystem last picked in
            // the plot.
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                IInterval interval = (IInterval) evt.getNewValue();
                if (interval != null) {
                    selectedInterval = interval;
                    updateForIntervalPlot();
                }
                else {
                    Utilities.showWarn(window, "Intervalo incorrecto");
                }
            }
        });
        // add manual activated listener
        panelCalculate.addPropertyChangeListener("manual.active", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Turning manual mode on empties the propagation table, whose rows were cut to the
                // previous interval; turning it off changes nothing here.
                boolean active = (Boolean) evt.getNewValue();
                if (active) {
                    panelPropagation.clear();
                }
            }
        });
        // add go to subsystem listener
        panelPropagation.addPropertyChangeListener(MainHiddenHistoricPropagationPanel.GOTO, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Receives the origin node of a double-clicked failure and casts it to Subsystem
                // before asking the plot to show it.
                Subsystem ss = (Subsystem) evt.getNewValue();
                // do the change
                panelPlot.gotoSubsystem(ss);
            }
        });
        // put chooser panels with initial values
        chooserFrom = new RmesPanelDateTimeChooser(fullInterval.getFromAsDate(), "dd-MM-yyyy");
        // Inserting at indices 0 to 4 places these ahead of the controls initComponents already
        // added, giving Desde, chooser, Hasta, chooser, Version, V1.0, V2.2, spacer, Calcular,
        // spacer.
        panelButtonsRight.add(new JLabel("Desde"), 0);
        panelButtonsRight.add(chooserFrom, 1);
        //
        chooserTo = new RmesPanelDateTimeChooser(fullInterval.getToAsDate(), "dd-MM-yyyy");
        panelButtonsRight.add(new JLabel("   Hasta"), 2);
        panelButtonsRight.add(chooserTo, 3);
        // add selectable version
        panelButtonsRight.add(new JLabel("   Version"), 4);
        // there are two versions
        ButtonGroup group = new ButtonGroup();
        // The group makes the two buttons mutually exclusive; V1.0 is preselected, so Calcular
        // uses PropagatorFactory unless V2.2 is chosen.
        group.add(radioVersion01);
        group.add(radioVersion02);
        // select default
        radioVersion01.setSelected(true);
        radioVersion01.setToolTipText("Propagacion Version 1.0");
        //
        radioVersion02.setToolTipText("Propagacion Version 2.2");
    }

    //--------------------------------------------------------------------------
    
    public JPanel getPanelButtonsLeft() {
        // Returns the left part of the bottom bar, to which this class adds nothing.
        return panelButtonsLeft;
    }
    
    //--------------------------------------------------------------------------
    
    private void updateForIntervalPlot() {
        // update info panel
        panelInfo.setSelectedSubsystem(selectedSubsystem);
        // Each panel gets its inputs through setters before its updateForm, so that order must
        // hold. Before the first Calcular the propagator is null, and the propagation panel then
        // leaves its table unchanged.
        panelInfo.updateForm();
        // update calculate panel
        panelCalculate.setSelectedInterval(selectedInterval);
        panelCalculate.updateForm();
        // update propagation panel
        panelPropagation.setSelectedSubsystem(selectedSubsystem);
        panelPropagation.setSelectedInterval(selectedInterval);
        panelPropagation.updateForm();
        // update detentions panel
        panelDetentions.setSelectedSubsystem(selectedSubsystem);
        panelDetentions.setSelectedInterval(selectedInterval);
        panelDetentions.updateForm();
        // calculate metrics for selected interval
        if (selectedInterval != null) {
            // calculate metric
            ISsMetric metric = MetricFactory.getMetric();
            // Skipped when selectedInterval is null, leaving the metric tabs as they were;
            // otherwise a fresh metric is computed on each refresh, and the three metric panels
            // share the same instance.
            metric.calculate(propagator, selectedSubsystem, selectedInterval);
            // update metric production panel
            panelMetricProduction.setMetric(metric);
            panelMetricProduction.updateForm();
            // update metric base panel
            panelMetricBase.setMetric(metric);
            panelMetricBase.updateForm();
            // update metric mean times panel
            panelMetricMeanTimes.setMetric(metric);
            panelMetricMeanTimes.updateForm();
        }
    }
    
    //--------------------------------------------------------------------------
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds a vertical split with the plot container on top and, below it, a horizontal split
        // with the info container on the left and the details area on the right, whose top holds
        // the calculate panel and whose center holds left-placed tabs.
        panelCenter = new javax.swing.JPanel();
        split = new javax.swing.JSplitPane();
        tabPlot = new javax.swing.JPanel();
        tabReport = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        tabInfo = new javax.swing.JPanel();
        tabDetails = new javax.swing.JPanel();
        panelTop = new javax.swing.JPanel();
        tabbed = new javax.swing.JTabbedPane();
        tabPropagation = new javax.swing.JPanel();
        tabDetentions = new javax.swing.JPanel();
        tabProduction = new javax.swing.JPanel();
        tabBase = new javax.swing.JPanel();
        tabMeanTimes = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        panelButtonsLeft = new javax.swing.JPanel();
        panelButtonsRight = new javax.swing.JPanel();
        radioVersion01 = new javax.swing.JRadioButton();
        radioVersion02 = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        buttonCalculate = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new java.awt.BorderLayout());

        // Divider locations are in pixels: 340 for the plot height here and 250 for the info width
        // below.
        split.setDividerLocation(340);
        split.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        split.setOneTouchExpandable(true);

        tabPlot.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Subsistemas"));
        tabPlot.setLayout(new javax.swing.BoxLayout(tabPlot, javax.swing.BoxLayout.LINE_AXIS));
        split.setTopComponent(tabPlot);

        tabReport.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setOneTouchExpandable(true);

        tabInfo.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Informacion"));
        tabInfo.setLayout(new javax.swing.BoxLayout(tabInfo, javax.swing.BoxLayout.LINE_AXIS));
        jSplitPane1.setLeftComponent(tabInfo);

        tabDetails.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Detalles"));
        tabDetails.setLayout(new java.awt.BorderLayout());

        panelTop.setLayout(new javax.swing.BoxLayout(panelTop, javax.swing.BoxLayout.LINE_AXIS));
        tabDetails.add(panelTop, java.awt.BorderLayout.NORTH);

        tabbed.setTabPlacement(javax.swing.JTabbedPane.LEFT);

        tabPropagation.setLayout(new java.awt.BorderLayout());
        tabbed.addTab("Propagacion", tabPropagation);

        tabDetentions.setLayout(new java.awt.BorderLayout());
        tabbed.addTab("Evento", tabDetentions);

        tabProduction.setLayout(new javax.swing.BoxLayout(tabProduction, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("Operatividad", tabProduction);

        tabBase.setLayout(new javax.swing.BoxLayout(tabBase, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("Duraciones y Cantidades", tabBase);

        tabMeanTimes.setLayout(new javax.swing.BoxLayout(tabMeanTimes, javax.swing.BoxLayout.LINE_AXIS));
        tabbed.addTab("Tiempos Medios", tabMeanTimes);

        tabDetails.add(tabbed, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(tabDetails);

        tabReport.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        split.setBottomComponent(tabReport);

        panelCenter.add(split, java.awt.BorderLayout.CENTER);

        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.BorderLayout());

        panelButtonsLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        panelButtons.add(panelButtonsLeft, java.awt.BorderLayout.WEST);

        // Radio buttons, spacer labels and Calcular are added here; initValues later inserts the
        // date controls in front of them.
        panelButtonsRight.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        panelButtonsRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        radioVersion01.setText("V1.0");
        panelButtonsRight.add(radioVersion01);

        radioVersion02.setText("V2.2");
        panelButtonsRight.add(radioVersion02);

        jLabel1.setText("       ");
        panelButtonsRight.add(jLabel1);

        buttonCalculate.setText("Calcular");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonCalculate);

        jLabel2.setText("    ");
        panelButtonsRight.add(jLabel2);

        panelButtons.add(panelButtonsRight, java.awt.BorderLayout.EAST);

        add(panelButtons, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>                        

    private void buttonCalculateActionPerformed(java.awt.event.ActionEvent evt) {                                            
        // The cursor is reset in finally, so the wait cursor ends after success, after a warning
        // and after an exception.
        setCursor(MainSystem.cursorWait);
        try {
            Date from = chooserFrom.getDate();
            Date to = chooserTo.getDate();
            // check interval is ok
            if (IntervalUtilities.isValid(from, to)) {
                fullInterval = IntervalFactory.create(from, to);
                // process propagation
                propagator = radioVersion01.isSelected() ? 
                    PropagatorFactory.createPropagator() :
                    new RmesPropagator();
                // Propagation covers the whole chain from its root subsystem over the full
                // interval and runs on the calling thread, which for a button action is the Swing
                // event thread, so the UI waits until it ends.
                propagator.propagate(chain.getRootSubsystem(), fullInterval);
                // update main panels
                panelPlot.enableChooser();
                // The plot receives the new propagator and the start of the new range before
                // updateForm redraws it.
                panelPlot.setPropagator(propagator);
                panelPlot.setSelectedDate(fullInterval.getFromAsDate());
                panelPlot.updateForm();
                // update propagation panel
                panelPropagation.setPropagator(propagator);
                // The table's rows came from the previous propagator, so it is emptied; it fills
                // again at the next subsystem selection or calculate event.
                panelPropagation.clear();
            }
            else {
                Utilities.showWarn(window, "Intervalo incorrecto");
            }
        } catch (Exception e) {
            // Any exception from reading the dates, creating the propagator or propagating is
            // shown in a dialog instead of leaving the event handler.
            Utilities.showException(this, e);
        } finally {
            setCursor(MainSystem.cursorDefault);
        }
    }                                           


    // Variables declaration - do not modify                     
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsLeft;
    private javax.swing.JPanel panelButtonsRight;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelTop;
    private javax.swing.JRadioButton radioVersion01;
    private javax.swing.JRadioButton radioVersion02;
    private javax.swing.JSplitPane split;
    private javax.swing.JPanel tabBase;
    private javax.swing.JPanel tabDetails;
    private javax.swing.JPanel tabDetentions;
    private javax.swing.JPanel tabInfo;
    private javax.swing.JPanel tabMeanTimes;
    private javax.swing.JPanel tabPlot;
    private javax.swing.JPanel tabProduction;
    private javax.swing.JPanel tabPropagation;
    private javax.swing.JPanel tabReport;
    private javax.swing.JTabbedPane tabbed;
    // End of variables declaration                   
}
