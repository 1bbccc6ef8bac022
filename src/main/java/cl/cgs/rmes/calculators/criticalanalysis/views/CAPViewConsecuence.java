/*
 * Builds the consequence-analysis screen and wires it to a shared CAPContextConsecuence. The left
 * side holds a subsystem tree and the right side holds a subsystem selector above a
 * CAPViewConsecuencePanel (plot plus table), with a button bar below. The constructor runs
 * initComponents first, which creates the containers and fields, and then initValues, which fills
 * them. Until the calculate action finishes and calls back into this view, export stays disabled
 * and the "not calculated" and "not plotted" labels stay visible. The calculate and export actions
 * read and write the same context object that the tree, table and plot are connected to.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSwingWorkerCreator;
import cl.cgs.rmes.calculators.criticalanalysis.RmesPanelSubsystemSelection;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextConsecuence;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPViewConsecuenceCalculatorTaskAlg2;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.components.RmesLabelNotPlotYet;
import cl.cgs.rmes.utilities.components.RmesSubsystemTablePanel;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;

public class CAPViewConsecuence extends JPanel {

    private final Window window;

    private final CAPContextConsecuence context;

    private MesNodeTTPanel panelTree;

    private CAPViewConsecuencePanel panelConsecuence;

    private RmesLabelNotCalculatedYet labelNotCalculatedYet;

    private RmesLabelNotPlotYet labelNotPlotYet;

    /**
     * The call order matters: initValues adds children to panels created in initComponents, so
     * swapping the two calls would fail on null fields.
     */
    public CAPViewConsecuence(Window window, CAPContextConsecuence context) {
        this.window = window;
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {

        labelNotCalculatedYet = new RmesLabelNotCalculatedYet();
        // Inserting at index 0 puts each label before the buttons; because labelNotPlotYet is
        // inserted second, the east panel ends up as labelNotPlotYet, labelNotCalculatedYet,
        // buttonCalculate, buttonExport.
        panelButtonEast.add(labelNotCalculatedYet, 0);

        labelNotPlotYet = new RmesLabelNotPlotYet();
        panelButtonEast.add(labelNotPlotYet, 0);

        // El panel de Subsistema
        RmesPanelSubsystemSelection panel = new RmesPanelSubsystemSelection(window, context.getChain(),
                context.getSelectedSubsystem());
        // Keeps the context's selected subsystem in step with the selector, so later calculations
        // and views read the user's latest choice from the context rather than from this panel.
        panel.addPropertyChangeListener("FIRE_SUBSYSTEM_CHANGED", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The cast assumes the selector always publishes a Subsystem as the new value of
                // this property.
                Subsystem ss = (Subsystem) evt.getNewValue();
                context.setSelectedSubsystem(ss);
            }
        });
        panelSubsystemArea.add(panel);

        //El Arbol
        Subsystem ssRoot = context.getChain().getRootSubsystem();
        // The tree is rooted at the chain's root subsystem, and showList then loads the whole
        // chain into it; the checked nodes are what the calculate action later requires.
        panelTree = new MesNodeTTPanel(this, new SimpleSubsystemTTModel(ssRoot), true);
        panelTree.showList(context.getChain());
        panelTree.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        panelTreeArea.add(panelTree);

        //El panel de la vista
        panelConsecuence = new CAPViewConsecuencePanel(context);
        panelConsecuenceArea.add(panelConsecuence);

        //La conexion de los subsitemas nodeTT con la tabla
        CAPViewUtils.connect(context, panelTree.getTreeTable(), panelConsecuence.getPanelTable(),
                panelConsecuence.getPanelPlot());

        //Acciones de los botones
        buttonCalculate.setAction(new CAPViewConsecuenceCalculateAction(window, this, context,
                new CAPSwingWorkerCreator() {

                    @Override
                    public SwingWorker createTask() {
                        // A new task is created on every call because a SwingWorker can only be
                        // executed once, so each press of Calculate needs a fresh worker.
                        return new CAPViewConsecuenceCalculatorTaskAlg2(context);
                    }
                }));

        buttonExport.setToolTipText(Keys.get("Exportar"));
        buttonExport.setAction(new ExportAction(this));
        // This must follow setAction, because setAction copies the action's enabled state onto the
        // button and would otherwise re-enable export before any result exists.
        buttonExport.setEnabled(false);

        toggleTree.setSelected(true);
        toggleTree.setMargin(new java.awt.Insets(1, 1, 1, 1));
        // The toggle shows or hides the tree side of splitCenter through
        // RmesToggleTreeVisibleAction.
        toggleTree.setAction(new RmesToggleTreeVisibleAction(splitCenter));

    }

    /**
     * Only the table is refreshed here, by firing a full data change on its model; the plot is
     * left as it is.
     */
    public void updateForm() {
        panelConsecuence.getPanelTable().getTableModel().fireTableDataChanged();
    }

    public CAPPlotPanel getPanelPlot() {
        return panelConsecuence.getPanelPlot();
    }

    public JPanel getPanelButtons() {
        return panelButtonEast;
    }

    /**
     * Index map: 0 is the first component of panelButtons if it is a JButton; 1 is export; 2 is
     * calculate; any other value returns null. Index 0 is the west panel holding the toggle, so
     * it returns null.
     */
    public JButton getButtons(int button) {
        switch (button) {
            case 1:
                return buttonExport;
            case 2:
                return buttonCalculate;
            case 0:
                return panelButtons.getComponent(0) instanceof JButton ? (JButton) panelButtons.getComponent(0) : null;
            default:
        }
        return null;
    }

    public RmesSubsystemTablePanel getPanelTable() {
        return panelConsecuence.getPanelTable();
    }

    public MesNodeTTPanel getPanelTree() {
        return panelTree;
    }

    public CAPViewConsecuencePanel getPanelConsecuence() {
        return panelConsecuence;
    }

    public JButton getButtonExport() {
        return buttonExport;
    }

    public JLabel getLabelNotCalculatedYet() {
        return labelNotCalculatedYet;
    }

    public JLabel getLabelNotPlotYet() {
        return labelNotPlotYet;
    }


    /**
     * Export flow: choose a PDF file, confirm any overwrite, pick layout options, then hand the
     * context and this view to CAPViewConsecuencePdfExporter.
     */
    private class ExportAction extends SimpleAction {

        Component caller;

        public ExportAction(Component caller) {
            super(Keys.get("Exportar"));
            this.caller = caller;
        }

        public void actionPerformed(ActionEvent e) {
            // The chooser opens in the folder last recorded in Configuration.
            JFileChooser chooser = new JFileChooser(Configuration.getInstance().getLastFolder());
            chooser.setFileFilter(new PdfFileFilter());
            int option = chooser.showSaveDialog(caller);
            if (option == JFileChooser.APPROVE_OPTION) {
                try {
                    File file = chooser.getSelectedFile();
                    // The file actually written is derived from the chosen file and the "pdf"
                    // extension, and the overwrite check below is run on that derived file.
                    File efile = Utilities.getExportableFile(file, "pdf");
                    boolean go = Utilities.showReplaceFile(window, efile);
                    // Declining the overwrite prompt ends the action silently, with no message
                    // shown.
                    if (!go) {
                        return;
                    }
                    // The last argument passes whether the current flavor is Andina into the
                    // options dialog.
                    ExportConfigDialog exportConfigDialog = new ExportConfigDialog(window, true, true,
                            MainConfig.getInstance().getActualFlavor().isAndina());
                    exportConfigDialog.showMe();

                    // Cancelling the options dialog skips the export and shows no message.
                    if (exportConfigDialog.isOk()) {
                        CAPViewConsecuencePdfExporter exporter = new CAPViewConsecuencePdfExporter(context,
                                CAPViewConsecuence.this, exportConfigDialog.isVertical(), exportConfigDialog.hasLogo(),
                                exportConfigDialog.hasVertImg());
                        exporter.export(efile);
                        Utilities.showInfo(window, Keys.Archivo_exportado_correctamente);
                    }
                } catch (ExporterException ex) {
                    ex.printStackTrace();
                    Utilities.showWarn(window, Keys.Error_al_exportar_archivo);
                }
            }
        }

    };

    /**
     * Builds the bare layout: a horizontal split with the tree area on the left (divider at 330
     * pixels) and the right panel in the centre, plus a button bar at the bottom with the toggle
     * on the west side and the calculate and export buttons on the east side.
     */
    private void initComponents() {

        splitCenter = new JSplitPane();
        panelTreeArea = new JPanel();
        panelRight = new JPanel();
        panelSubsystemArea = new JPanel();
        panelConsecuenceArea = new JPanel();
        panelButtons = new JPanel();
        panelButtonsWest = new JPanel();
        toggleTree = new JToggleButton();
        panelButtonEast = new JPanel();
        buttonCalculate = new JButton();
        buttonExport = new JButton();

        setLayout(new BorderLayout());

        splitCenter.setDividerLocation(330);
        splitCenter.setOneTouchExpandable(true);

        panelTreeArea.setLayout(new BoxLayout(panelTreeArea, BoxLayout.LINE_AXIS));
        splitCenter.setLeftComponent(panelTreeArea);

        panelRight.setLayout(new BorderLayout());

        panelSubsystemArea.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panelRight.add(panelSubsystemArea, BorderLayout.NORTH);

        panelConsecuenceArea.setLayout(new BoxLayout(panelConsecuenceArea, BoxLayout.LINE_AXIS));
        panelRight.add(panelConsecuenceArea, BorderLayout.CENTER);

        splitCenter.setRightComponent(panelRight);
        add(splitCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new BorderLayout());

        toggleTree.setText("<>");
        panelButtonsWest.add(toggleTree);

        panelButtons.add(panelButtonsWest, BorderLayout.WEST);

        // The button text set here is replaced by the action's name when initValues calls
        // setAction.
        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCalculateActionPerformed(evt);
            }

        });
        panelButtonEast.add(buttonCalculate);

        buttonExport.setText("<Exportar>");
        panelButtonEast.add(buttonExport);

        panelButtons.add(panelButtonEast, BorderLayout.EAST);

        add(panelButtons, BorderLayout.SOUTH);

    }

    private void buttonCalculateActionPerformed(ActionEvent evt) {

    }

    // Variables declaration - do not modify
    private JButton buttonCalculate;

    private JButton buttonExport;

    /**
     * Holds the status labels and both buttons; getPanelButtons exposes it so other code can reach
     * that area.
     */
    private JPanel panelButtonEast;

    private JPanel panelButtons;

    private JPanel panelButtonsWest;

    private JPanel panelConsecuenceArea;

    private JPanel panelRight;

    private JPanel panelSubsystemArea;

    private JPanel panelTreeArea;

    /**
     * Its left side is the area the tree toggle shows and hides.
     */
    private JSplitPane splitCenter;

    private JToggleButton toggleTree;

}
