/*
 * Builds the report screen of the AUUE historic calculator. It is a split pane with a checkable
 * subsystem tree table on the left and a tabbed container of report, goals and deviation tables on
 * the right. Below them sits a bar with a time checkbox, Calculate, Plot and Export buttons, and
 * status labels. The constructor must run its four init steps in this order: widgets are created,
 * then labelled, then filled with the tree and the container, and finally wired so that tree
 * checks reach the container. Callers drive the screen through the exposed buttons, labels and
 * checkbox, call updateForm to rebuild table columns, and collect one exportable report per
 * indicator through getReports.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.components.RmesLabelNotPlotYet;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

public class AUUEPanelReport extends JPanel {

    /**
     * Property name fired by fireCalculateDone. Listeners registered for this name on the panel
     * receive an event whose old and new values are both null, so only the name carries meaning.
     */
    public static final String FIRE_CALCULATE_DONE = "FIRE_CALCULATE_DONE";
    private Window window;
    private AUUEContext context;
    private SimpleSubsystemTTModel ttModel;
    private MesNodeTTPanel ttPanel;
    private RmesLabelNotCalculatedYet labelNcy;
    private RmesLabelNotPlotYet labelNpy;
    private AUUEPanelReportContainer container;

    /**
     * The window and shared context are kept so that initValues can hand the same two objects to
     * the right-hand container.
     */
    public AUUEPanelReport(Window window, AUUEContext context) {
        this.window = window;
        this.context = context;
        initComponents();
        initI18NResources();
        initValues();
        initListeners();
    }

    /**
     * Replaces the placeholder texts set in initComponents with localized ones, so it must run
     * after initComponents has created the widgets.
     */
    private void initI18NResources() {
        buttonPlot.setText(Keys.Graficar);
        buttonCalculate.setText(Keys.Calcular);
        buttonExport.setText(Keys.Exportar);
        checkTime.setText(Keys.get("Por_tiempo"));
    }

    /**
     * Needs panelLeft, panelRight, panelBottomRight, split and the buttons from initComponents. It
     * creates ttPanel and container, which initListeners then uses.
     */
    private void initValues() {
        // tree table model
        ttModel = new SimpleSubsystemTTModel(context.getChain().getRootSubsystem());
        // table panel
        ttPanel = new MesNodeTTPanel(this, ttModel, true);
        // Fills the tree table from the context's chain, whose root subsystem also seeded the
        // model built above.
        ttPanel.showList(context.getChain());
        TTObject ttObject = ttPanel.getTreeTable();
        ttObject.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        panelLeft.add(ttPanel);

        // right container
        container = new AUUEPanelReportContainer(window, context);
        panelRight.add(container);

        // toggle button to show full tree
        toggleTree.setSelected(true);
        // The toggle starts selected. The action bound next receives the split pane it works on
        // and takes over the button's behaviour.
        toggleTree.setMargin(new Insets(1, 1, 1, 1));
        toggleTree.setAction(new RmesToggleTreeVisibleAction(split));

        // icono not calculated yet
        labelNcy = new RmesLabelNotCalculatedYet();
        // Index 0 puts the label ahead of the checkbox and buttons. labelNpy is inserted at 0
        // afterwards, so the final order in the bar is labelNpy, labelNcy, checkbox, Calculate,
        // Plot, Export.
        panelBottomRight.add(labelNcy, 0);

        // icono not plotted yet
        labelNpy = new RmesLabelNotPlotYet();
        panelBottomRight.add(labelNpy, 0);

        // Export and Plot start disabled. In this class, setPlotIconOK is the only place that
        // enables Export later.
        buttonExport.setEnabled(false);
        buttonPlot.setEnabled(false);
    }

    private void initListeners() {
        // Hands the tree table to the container so that checking or unchecking subsystems updates
        // the context and all three tabs.
        container.initListeners(ttPanel.getTreeTable());
    }

    public AUUEContext getContext() {
        return context;
    }

    public JPanel getPanelBottomLeft() {
        return panelBottomLeft;
    }

    public JPanel getPanelBottomRight() {
        return panelBottomRight;
    }

    /**
     * Marks the plot as done: hides the not-plotted label and unlocks Export.
     */
    public void setPlotIconOK() {
        labelNpy.setVisible(false);
        buttonExport.setEnabled(true);
    }

    public JCheckBox getCheckTime() {
        return checkTime;
    }

    public RmesLabelNotCalculatedYet getLabelNcy() {
        return labelNcy;
    }

    public JButton getButtonCalculate() {
        return buttonCalculate;
    }

    /**
     * Delegates to the container, which rebuilds the table structure of the report, goals and
     * deviation tabs.
     */
    public void updateForm() {
        container.updateTableStructure();
    }

    public void fireCalculateDone() {
        firePropertyChange(AUUEPanelReport.FIRE_CALCULATE_DONE, null, null);
    }

    /**
     * Builds one report per indicator in the context, each titled with the indicator name and
     * spanning the context's full interval. The report tab's table is always added, while the
     * goals and deviation tables are added only when the goals tab has goals. For example, three
     * indicators with goals give three reports of three tables each; without goals they give three
     * reports of one table each. An empty indicator array yields an empty list.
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

            // The three panels are the same on every pass. Only the indicator passed to
            // getExportableTable changes.
            AUUEPanelReportCore panelCore = container.getPanelCore();
            AUUEPanelReportGoals panelGoals = container.getPanelGoals();
            AUUEPanelReportDeviation panelDeviation = container.getPanelDeviation();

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
     * Applies the shared button style to the bottom bar, the three action buttons and this panel's
     * margin. The toggle button and checkbox are left as built.
     */
    public void setSuite() {
        ButtonSuite style = new ButtonSuite();
        style.setPanelButtonsDimension(panelBottom);
        style.paintCalculateButton(buttonCalculate);
        style.paintExportButton(buttonExport);
        style.paintPlotButton(buttonPlot);
        style.setMargin(this);
    }

    public JButton getButtonExport() {
        return buttonExport;
    }

    public JButton getButtonPlot() {
        return buttonPlot;
    }

    public boolean hasGoals() {
        return container.hasGoals();
    }

    // Variables declaration
    private JButton buttonCalculate;
    private JButton buttonExport;
    private JButton buttonPlot;
    private JCheckBox checkTime;
    private JPanel panelBottom;
    private JPanel panelBottomLeft;
    private JPanel panelBottomRight;
    private JPanel panelLeft;
    private JPanel panelRight;
    private JSplitPane split;
    private JToggleButton toggleTree;
    // End of variables declaration

    private void initComponents() {
        // Creates and lays out every widget. The texts set here are placeholders that
        // initI18NResources replaces.
        split = new JSplitPane();
        panelLeft = new JPanel();
        panelRight = new JPanel();
        panelBottom = new JPanel();
        panelBottomLeft = new JPanel();
        toggleTree = new JToggleButton();
        panelBottomRight = new JPanel();
        checkTime = new JCheckBox();
        buttonCalculate = new JButton();
        buttonPlot = new JButton();
        buttonExport = new JButton();

        setLayout(new BorderLayout());

        // The left tree pane starts 350 pixels wide, and the one-touch arrows let the user
        // collapse either side.
        split.setDividerLocation(350);
        split.setOneTouchExpandable(true);

        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.LINE_AXIS));
        split.setLeftComponent(panelLeft);

        panelRight.setLayout(new BoxLayout(panelRight, BoxLayout.LINE_AXIS));
        split.setRightComponent(panelRight);

        add(split, BorderLayout.CENTER);

        panelBottom.setLayout(new BorderLayout());

        toggleTree.setText("<>");
        panelBottomLeft.add(toggleTree);

        // The toggle sits at the west end of the bar, and the labels, checkbox and buttons sit at
        // the east end.
        panelBottom.add(panelBottomLeft, BorderLayout.WEST);

        checkTime.setText("<Por_tiempo>");
        panelBottomRight.add(checkTime);

        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }
        });
        panelBottomRight.add(buttonCalculate);

        buttonPlot.setText("<Graficar>");
        buttonPlot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPlotActionPerformed(evt);
            }
        });
        panelBottomRight.add(buttonPlot);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelBottomRight.add(buttonExport);

        panelBottom.add(panelBottomRight, BorderLayout.EAST);

        add(panelBottom, BorderLayout.SOUTH);
    }

    private void buttonCalculateActionPerformed(ActionEvent evt) {
    }

    private void buttonExportActionPerformed(ActionEvent evt) {
    }

    private void buttonPlotActionPerformed(ActionEvent evt) {
    }
}
