/*
 * Builds the critical analysis screen: a split pane with the subsystem tree on the left and, on
 * the right, a subsystem selector above the critical panel holding the table and plot, with a
 * button bar at the bottom. The constructor first creates and lays out empty containers in
 * initComponents, then initValues fills them and wires behavior, so the two calls must stay in
 * that order. The selector writes the chosen subsystem into the shared context, and
 * CAPViewUtils.connect links context, tree, table and plot. ExportAction writes the PDF through
 * CAPViewCriticalPdfExporter using options from ExportConfigDialog.
 */
package cl.cgs.rmes.calculators.criticalanalysis.views;

import cl.cgs.rmes.calculators.criticalanalysis.CAPPlotPanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSubsystemTablePanel;
import cl.cgs.rmes.calculators.criticalanalysis.CAPSwingWorkerCreator;
import cl.cgs.rmes.calculators.criticalanalysis.RmesPanelSubsystemSelection;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPContextCritical;
import cl.cgs.rmes.calculators.criticalanalysis.context.CAPViewCriticalCalculatorTask;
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
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;

import java.awt.BorderLayout;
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
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;

public class CAPViewCritical extends JPanel {

    /**
     * Owner for the dialogs, the file chooser and the subsystem selector.
     */
    private final Window window;
    /**
     * Shared state read by the selector, the calculate task and the exporter.
     */
    private final CAPContextCritical context;
    
    private MesNodeTTPanel panelTree;
    private CAPViewCriticalPanel panelCritical;
    private JButton buttonCalculate;
    private JButton buttonExport;
    private JPanel panelButtonEast;
    private JPanel panelButtons;
    private JPanel panelButtonsWest;
    private JPanel panelCriticalArea;
    private JPanel panelRight;
    private JPanel panelSubsystemArea;
    private JPanel panelTreeArea;
    private JSplitPane splitCenter;
    private JToggleButton toggleTree;
    
    /**
     * initComponents must run first, because initValues adds to panels and sets actions on buttons
     * that it creates.
     */
    public CAPViewCritical(Window window, CAPContextCritical context) {
        this.window = window;
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {
        
        //el panel de selection de subsystemas 
        RmesPanelSubsystemSelection panel = new RmesPanelSubsystemSelection(window, context.getChain(), context.getSelectedSubsystem());
        // Each FIRE_SUBSYSTEM_CHANGED event carries the new Subsystem as its value, and that value
        // is stored in the context.
        panel.addPropertyChangeListener("FIRE_SUBSYSTEM_CHANGED", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Subsystem ss = (Subsystem)evt.getNewValue();
                context.setSelectedSubsystem(ss);
            }
        });
        panelSubsystemArea.add(panel);
        
        Subsystem ssRoot = context.getChain().getRootSubsystem();
        // The tree is rooted at the chain's root subsystem and then given the chain's list;
        // AUTO_RESIZE_ALL_COLUMNS spreads width changes over all columns.
        panelTree = new MesNodeTTPanel(this, new SimpleSubsystemTTModel(ssRoot), true);
        panelTree.showList(context.getChain());
        panelTree.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        panelTreeArea.add(panelTree);
        
        panelCritical = new CAPViewCriticalPanel(context);
        panelCriticalArea.add(panelCritical);
        
        // Must follow the creation of both the tree and the critical panel, since it receives
        // their table and plot.
        CAPViewUtils.connect(context, panelTree.getTreeTable(), panelCritical.getPanelTable(), panelCritical.getPanelPlot());
        
        buttonCalculate.setToolTipText(Keys.get("Calcular"));
        // The creator returns a new task on each call because a SwingWorker can run only once; the
        // action gets the creator rather than a single task.
        buttonCalculate.setAction(new CAPViewCriticalCalculateAction(window, this, context, 
                new CAPSwingWorkerCreator() {
                    @Override
                    public SwingWorker createTask() {
                        return new CAPViewCriticalCalculatorTask(CAPViewCritical.this, context);
                    }
                }));
        
        buttonExport.setToolTipText(Keys.get("Exportar"));
        buttonExport.setAction(new ExportAction());
        // Export starts disabled; it stays reachable through getButtonExport and getButtons(1).
        buttonExport.setEnabled(false);
        
        //el toggle del tree
        toggleTree.setSelected(true);
        // Selected because the tree starts visible; the action receives splitCenter, the pane
        // holding the tree.
        toggleTree.setMargin(new Insets(1, 1, 1, 1));
        toggleTree.setAction(new RmesToggleTreeVisibleAction(splitCenter));
    }

    /**
     * Signals that all table data changed, so the table rereads every row from its model and
     * repaints.
     */
    public void updateForm() {
        panelCritical.getPanelTable().getTableModel().fireTableDataChanged();
    }
    
    public CAPSubsystemTablePanel getPanelTable() {
        return panelCritical.getPanelTable();
    }
    
    public CAPPlotPanel getPanelPlot() {
        return panelCritical.getPanelPlot();
    }

    public CAPContextCritical getContext() {
        return context;
    }

    public JPanel getPanelButtons() {
        return panelButtons;
    }

    public JPanel getPanelButtonsEast() {
        return panelButtonEast;
    }
    
    /**
     * Index 0 refers to the first component of panelButtons, which is panelButtonsWest after
     * initComponents and not a JButton, so it returns null. Indexes outside 0..2 return null.
     */
    public JButton getButtons(int button) {
        switch(button) {
            case 0: return panelButtons.getComponent(0) instanceof JButton ? (JButton) panelButtons.getComponent(0) : null;
            case 1: return buttonExport;
            case 2: return buttonCalculate;
            default: return null;
        }
    }

    public MesNodeTTPanel getPanelTree() {
        return panelTree;
    }

    public CAPViewCriticalPanel getPanelCritical() {
        return panelCritical;
    }

    public JButton getButtonExport() {
        return buttonExport;
    }

    /**
     * Exports in three steps: pick a file, pick layout options, write. Cancelling the chooser or
     * the dialog ends the action with nothing written.
     */
    private class ExportAction extends SimpleAction {
        public ExportAction() {
            super(Keys.get("Exportar"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            //mostrar file chooser
            JFileChooser chooser = new JFileChooser(Configuration.getInstance().getLastFolder());
            chooser.setFileFilter(new PdfFileFilter());
            // Anything other than approval, including closing the chooser, skips the export.
            int option = chooser.showSaveDialog(window);
            if (option == JFileChooser.APPROVE_OPTION) {
                try {
                    File file = chooser.getSelectedFile();
                    // The chosen file goes through getExportableFile with the pdf extension, and
                    // the exporter writes to the returned file.
                    File efile = Utilities.getExportableFile(file, "pdf");
                    
                    // The last flag is true only for the Andina flavor.
                    ExportConfigDialog exportConfigDialog = new ExportConfigDialog(window, true, true, MainConfig.getInstance().getActualFlavor().isAndina());
                    exportConfigDialog.showMe();
                    
                    if (exportConfigDialog.isOk()) {
                        // Orientation, logo and the vertical-image choice from the dialog go
                        // straight to the exporter.
                        CAPViewCriticalPdfExporter exporter = new CAPViewCriticalPdfExporter(context, CAPViewCritical.this, exportConfigDialog.isVertical(), exportConfigDialog.hasLogo(), exportConfigDialog.hasVertImg());
                        exporter.export(efile);
                        Utilities.showInfo(window, Keys.Archivo_exportado_correctamente);
                    }
                } catch (ExporterException ex) {
                    ex.printStackTrace();
                    Utilities.showWarn(window, Keys.Error_al_exportar_archivo);
                }
            }
        }
    }
    
    /**
     * Creates and nests the containers: the tree area and the right panel in the split pane at the
     * center, the selector above the critical area on the right, and the button bar at the bottom
     * with the tree toggle on the west and calculate and export on the east.
     */
    private void initComponents() {

        splitCenter = new JSplitPane();
        panelTreeArea = new JPanel();
        panelRight = new JPanel();
        panelSubsystemArea = new JPanel();
        panelCriticalArea = new JPanel();
        panelButtons = new JPanel();
        panelButtonsWest = new JPanel();
        toggleTree = new JToggleButton();
        panelButtonEast = new JPanel();
        buttonCalculate = new JButton();
        buttonExport = new JButton();

        setLayout(new BorderLayout());

        // The divider starts 330 pixels from the left, giving the tree that width; one-touch
        // arrows let the user collapse either side.
        splitCenter.setDividerLocation(330);
        splitCenter.setOneTouchExpandable(true);

        panelTreeArea.setLayout(new BoxLayout(panelTreeArea, BoxLayout.LINE_AXIS));
        splitCenter.setLeftComponent(panelTreeArea);

        panelRight.setLayout(new BorderLayout());

        panelSubsystemArea.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panelRight.add(panelSubsystemArea, BorderLayout.PAGE_START);

        panelCriticalArea.setLayout(new BoxLayout(panelCriticalArea, BoxLayout.LINE_AXIS));
        panelRight.add(panelCriticalArea, BorderLayout.CENTER);

        splitCenter.setRightComponent(panelRight);

        add(splitCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new BorderLayout());

        toggleTree.setText("<>");
        panelButtonsWest.add(toggleTree);

        // Added first, so the west panel is component 0 of panelButtons, the one getButtons(0)
        // inspects.
        panelButtons.add(panelButtonsWest, BorderLayout.WEST);

        // Text and listener are set before initValues; setAction later reconfigures the button
        // from its action, while this listener stays attached.
        buttonCalculate.setText("<Calcular>");
        buttonCalculate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
 
}
