/*
 * Builds a Swing report screen: a checkable equipment tree on the left of a split pane, a tabbed
 * report container on the right, and a bottom bar with a tree toggle, two status labels and four
 * buttons. The constructor first creates the bare widgets, then swaps in localized texts, then
 * builds the tree and container from the shared context, and finally hooks the container to the
 * tree table so that checking nodes drives the report tabs. The options button edits the KPI
 * selection held in the context and then resets each tab's indicator combo. getReports turns the
 * context's KPI list into one export report per KPI, taking tables from the container's tabs.
 */
package cl.cgs.rmes.calculators.statisticshist;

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
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

public class MTHPanelReport extends JPanel {

    /**
     * Property name used by fireCalculateDone; because both old and new values are passed as null,
     * the change is never dropped as an unchanged value.
     */
    public static final String FIRE_CALCULATE_DONE = "FIRE_CALCULATE_DONE";
    
    /**
     * Parent window, passed to the report container and to the options dialog.
     */
    private Window window;
    /**
     * Shared state read and written here: the chain shown in the tree, the full interval and KPI
     * list used by getReports, and the options edited by the options dialog.
     */
    private MTHContext context;
    private SimpleSubsystemTTModel ttModel;
    private MesNodeTTPanel ttPanel;
    private RmesLabelNotCalculatedYet labelNcy;
    private RmesLabelNotPlotYet labelNpy;

    /**
     * Creates new form MTHPanelReport
     */
    public MTHPanelReport(Window window, MTHContext context) {
        this.window = window;
        this.context = context;
        // The order matters: initComponents creates the buttons and panels the later steps write
        // into, and initListeners needs both ttPanel and container, which initValues creates.
        initComponents();
        initI18NResources();
        initValues();
        initListeners();
    }

    /**
     * Overwrites the angle-bracketed placeholder texts set in initComponents with labels from
     * Keys.
     */
    private void initI18NResources() {
        buttonPlot.setText(Keys.Graficar);
        buttonCalculate.setText(Keys.Calcular);
        buttonExport.setText(Keys.Exportar);
        buttonOptions.setText(Keys.Opciones);
    }

    private void initValues() {
        //equipamiento 
        ttModel = new SimpleSubsystemTTModel(context.getChain().getRootSubsystem());

        // The tree panel gets this panel as its owner and is filled from the context's chain
        // before it is placed in the left half of the split.
        ttPanel = new MesNodeTTPanel(this,ttModel, true);
        ttPanel.showList(context.getChain());
        TTObject ttObject = ttPanel.getTreeTable();
        ttObject.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.panelLeft.add(ttPanel);

        // container is declared among the generated fields but only created here, so any use of it
        // before this line would hit null.
        container = new MTHPanelReportContainer(window,context);
        this.panelRight.add(container);

        toggleTree.setSelected(true);
        toggleTree.setMargin(new Insets(1, 1, 1, 1)); //recordar usar un icono!!!!

        toggleTree.setAction(new RmesToggleTreeVisibleAction(split));

        // Both labels are inserted at index 0, so labelNpy, added second, ends up to the left of
        // labelNcy, and both sit ahead of the four buttons.
        labelNcy = new RmesLabelNotCalculatedYet();
        panelBottomRight.add(labelNcy, 0);
        labelNpy = new RmesLabelNotPlotYet();
        panelBottomRight.add(labelNpy, 0);
        // Export and plot start disabled; setPlotIconOK re-enables export, while plot stays
        // disabled unless enabled through getButtonPlot.
        buttonExport.setEnabled(false);
        buttonPlot.setEnabled(false);

    }

    /**
     * Registers the container's check listener on the tree table's model and wires the tabs'
     * events to the tree; it needs ttPanel and container from initValues.
     */
    private void initListeners() {
        container.initListeners(ttPanel.getTreeTable());
    }

    public MTHContext getContext() {
        return context;
    }

    public JPanel getPanelBottomLeft() {
        return panelBottomLeft;
    }

    public JPanel getPanelBottomRight() {
        return panelBottomRight;
    }

    /**
     * Hides the not-plotted label and enables export; labelNcy is left as it is.
     */
    public void setPlotIconOK() {
        labelNpy.setVisible(false);
        buttonExport.setEnabled(true);
    }

    public RmesLabelNotCalculatedYet getLabelNcy() {
        return labelNcy;
    }

    public JButton getButtonCalculate() {
        return buttonCalculate;
    }

    /**
     * Rebuilds the table structure of all three tabs through the container.
     */
    public void updateForm() {
        container.updateTableStructure();
    }

    public void fireCalculateDone() {
        firePropertyChange(MTHPanelReport.FIRE_CALCULATE_DONE, null, null);
    }

    /**
     * Builds one report per KPI, in the context's list order, each spanning the context's full
     * interval and carrying empty subtitles. The core table is always added; the goals and
     * deviation tables are added together, and only when the goals panel reports goals. With two
     * KPIs and goals present the result is two reports of three tables each; without goals each
     * holds one table; an empty KPI list yields an empty list.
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
            // The same three panel objects are returned on every iteration; only the KPI passed to
            // getExportableTable changes.
            MTHPanelReportCore panelCore = container.getPanelCore();
            MTHPanelReportGoals panelGoals = container.getPanelGoals();
            MTHPanelReportDeviation panelDeviation = container.getPanelDeviation();
            eReport.addExportableObject(panelCore.getExportableTable(kpi));
            //TODO falatan las fichas técnicas
            if (panelGoals.hasGoals()) {
                eReport.addExportableObject(panelGoals.getExportableTable(kpi));
                eReport.addExportableObject(panelDeviation.getExportableTable(kpi));
            }

            eReports.add(eReport);
        }
        return eReports;
    }

    /**
     * Applies ButtonSuite styling to the bottom bar, the four buttons and this panel's margin; the
     * constructor does not call it.
     */
    public void setSuite() {
        ButtonSuite style = new ButtonSuite();
        style.setPanelButtonsDimension(panelBottom);
        style.paintCalculateButton(buttonCalculate);
        style.paintExportButton(buttonExport);
        style.paintPlotButton(buttonPlot);
        style.paintOptionButton(buttonOptions);
        style.setMargin(this);
    }

    public JButton getButtonExport() {
        return buttonExport;
    }

    public JButton getButtonPlot() {
        return buttonPlot;
    }

    /**
     * Reports whether the goals tab holds goals, through the container.
     */
    public boolean hasGoals() {
        return container.hasGoals();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        split = new JSplitPane();
        panelLeft = new JPanel();
        panelRight = new JPanel();
        panelBottom = new JPanel();
        panelBottomLeft = new JPanel();
        toggleTree = new JToggleButton();
        panelBottomRight = new JPanel();
        buttonOptions = new JButton();
        buttonCalculate = new JButton();
        buttonPlot = new JButton();
        buttonExport = new JButton();

        setLayout(new BorderLayout());

        // The divider starts 350 pixels from the left, giving the tree that width, and the
        // one-touch arrows let the user collapse either side.
        split.setDividerLocation(350);
        split.setOneTouchExpandable(true);

        // Each side is an empty line-axis box that initValues later fills with a single child.
        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.LINE_AXIS));
        split.setLeftComponent(panelLeft);

        panelRight.setLayout(new BoxLayout(panelRight, BoxLayout.LINE_AXIS));
        split.setRightComponent(panelRight);

        add(split, BorderLayout.CENTER);

        panelBottom.setLayout(new BorderLayout());

        // Placeholder text for the toggle; its action is set later in initValues.
        toggleTree.setText("<>");
        panelBottomLeft.add(toggleTree);

        panelBottom.add(panelBottomLeft, BorderLayout.WEST);

        // These angle-bracketed texts are placeholders replaced by initI18NResources.
        buttonOptions.setText("<Opciones>");
        buttonOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOptionsActionPerformed(evt);
            }
        });
        panelBottomRight.add(buttonOptions);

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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The calculate, export and plot handlers are empty, so clicking those buttons runs no code of
     * this class.
     */
    private void buttonCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCalculateActionPerformed
    }//GEN-LAST:event_buttonCalculateActionPerformed

    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
    }//GEN-LAST:event_buttonExportActionPerformed

    private void buttonPlotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonPlotActionPerformed
    }//GEN-LAST:event_buttonPlotActionPerformed

    /**
     * Opens the options dialog and, once showMe returns and only if isOk is true, stores the
     * dialog's mtbs and mtts lists in the context options and calls updateSelectedKpis.
     */
    private void buttonOptionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOptionsActionPerformed
        MTHOptionsDialog dialog = new MTHOptionsDialog(window, context);
        dialog.showMe();
        if (dialog.isOk()) {
            List<PluginIndicator> mtbs = dialog.getMtbs();
            List<PluginIndicator> mtts = dialog.getMtts();
            context.getOptions().setSelectedMtbKpis(mtbs);
            context.getOptions().setSelectedMttKpis(mtts);
            // Called after both setters, so it works from both new lists; the combos are reset
            // afterwards so they read the updated selection.
            context.getOptions().updateSelectedKpis();
            
            this.container.getPanelCore().resetCombo();
            // updateUI reinstalls the combo's look-and-feel delegate, making it redraw with its
            // reset contents.
            this.container.getPanelCore().getComboIndicators().updateUI();

            this.container.getPanelGoals().resetCombo();
            this.container.getPanelGoals().getComboIndicators().updateUI();
            
            this.container.getPanelDeviation().resetCombo();
            this.container.getPanelDeviation().getComboIndicators().updateUI();
        }
    }//GEN-LAST:event_buttonOptionsActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonCalculate;
    private JButton buttonExport;
    private JButton buttonOptions;
    private JButton buttonPlot;
    private JPanel panelBottom;
    private JPanel panelBottomLeft;
    private JPanel panelBottomRight;
    private JPanel panelLeft;
    private JPanel panelRight;
    private JSplitPane split;
    private JToggleButton toggleTree;
    /**
     * Declared with the generated fields but assigned in initValues, not in initComponents.
     */
    private MTHPanelReportContainer container;
    // End of variables declaration//GEN-END:variables
}
