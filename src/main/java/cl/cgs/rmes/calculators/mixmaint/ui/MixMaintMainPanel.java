/*
 * Main panel of the maintenance mix: a split with a checkable subsystem tree on the left and
 * MixMaintReportPanel on the right, and tree toggle, calculate and export buttons below. Checking
 * nodes in the tree rewrites the context's selected subsystems. The calculate button runs
 * MixMaintCalculateAction, which receives this panel. updateGuiAfterCalculate pushes the context's
 * current selection into the report, refreshes it, hides the not-calculated label and enables
 * export. Export then writes a PDF after three dialogs in sequence. initComponents must run before
 * initValues, because initValues fills the split and sets up the buttons that initComponents
 * creates.
 */
package cl.cgs.rmes.calculators.mixmaint.ui;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.ide.treeTableRefactor.model.ATTModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.MesNodeTTPanel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.SimpleSubsystemTTModel;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesLabelNotCalculatedYet;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * Mix de mantencion: arbol de subsistemas a la izquierda (los marcados son los del reporte) y el
 * reporte de horas y cantidades a la derecha, con los botones de calculo y exportacion a PDF.
 */
public class MixMaintMainPanel extends JPanel {

    private final Window window;
    private final MixMaintContext context;
    private MesNodeTTPanel treePanel;
    private MixMaintReportPanel panelReport;
    private JSplitPane split;
    private JToggleButton toggleTree;
    private JButton buttonCalculate;
    private JButton buttonExport;
    private RmesLabelNotCalculatedYet labelNcy;

    public MixMaintMainPanel(Window window, MixMaintContext context) {
        this.window = window;
        this.context = context;
        initComponents();
        initValues();
    }

    private void initValues() {
        treePanel = new MesNodeTTPanel(this, new SimpleSubsystemTTModel(context.getChain().getRootSubsystem()), true);
        treePanel.showList(context.getChain());
        split.setLeftComponent(treePanel);
        // Los subsistemas marcados en el arbol son los que muestran el grafico y la tabla.
        treePanel.getTreeTable().getTreeTableModel().addCheckListener(new ATTModel.CheckListener() {
            @Override
            public void actionCheck(int action, IMesNode[] nodes, boolean[] checked) {
                // On any check action the context selection is cleared and rebuilt from all nodes
                // checked now, so it mirrors the tree whatever the action or the nodes passed. The
                // copy lets subsystems be removed without altering the collection being iterated.
                // The cast assumes every checked node is a Subsystem.
                List<Subsystem> ssList = new ArrayList<>(context.getSelectedSubsystems());
                for (Subsystem ss : ssList) {
                    context.removeSubsystem(ss);
                }
                for (Object node : treePanel.getTreeTable().getSelectedNodesChecked()) {
                    context.addSubsystem((Subsystem) node);
                }
            }
        });
        // The report receives the selection as it is at construction. Later tree changes reach it
        // only through setSsList in updateGuiAfterCalculate.
        panelReport = new MixMaintReportPanel(context, context.getSelectedSubsystems());
        split.setRightComponent(panelReport);

        // The toggle starts selected because the tree starts visible, and its action shows or
        // hides the split's tree side.
        toggleTree.setSelected(true);
        toggleTree.setMargin(new Insets(1, 1, 1, 1));
        toggleTree.setAction(new RmesToggleTreeVisibleAction(split));
        buttonCalculate.setAction(new MixMaintCalculateAction(window, context, this));
        // Export stays disabled until the first call to updateGuiAfterCalculate, so there are
        // always report results to export.
        buttonExport.setEnabled(false);
    }

    public MesNodeTTPanel getTree() {
        return treePanel;
    }

    public MixMaintReportPanel getParetoCorePanel() {
        return panelReport;
    }

    /**
     * Imagenes de los graficos de horas (true) o de cantidad (false).
     */
    public List<BufferedImage> getCharts(boolean isHour) {
        // true returns the hour charts and false the quantity charts.
        return panelReport.getcharts(isHour);
    }

    /**
     * Muestra los resultados del calculo en el reporte.
     */
    public void updateGuiAfterCalculate() {
        // The report takes the selection as it stands at this moment, not as it was when the panel
        // was built.
        panelReport.setSsList(context.getSelectedSubsystems());
        panelReport.updateForm();
        labelNcy.setVisible(false);
        buttonExport.setEnabled(true);
    }

    private void export() {
        // The chooser opens in the last folder stored in the configuration. Cancelling it, the
        // export config dialog or the footer dialog ends the export before anything is written.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new PdfFileFilter());
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = Utilities.getExportableFile(fc.getSelectedFile(), "pdf");
        ExportConfigDialog expDialog = new ExportConfigDialog(window, true, true,
                MainConfig.getInstance().getActualFlavor().isAndina());
        expDialog.showMe();
        if (!expDialog.isOk()) {
            return;
        }
        PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(null);
        footerConfig.showMe();
        if (!footerConfig.isOk()) {
            return;
        }
        try {
            // The exporter reads the charts through this panel and the data through the context.
            // Any ExporterException is shown with its user-facing message rather than propagated.
            MixMaintPdfExporter exporter = new MixMaintPdfExporter(this, context, expDialog.isVertical(),
                    expDialog.hasLogo(), expDialog.hasVertImg());
            exporter.export(file, PdfExporterInfoFooter.nameFooter, PdfExporterInfoFooter.dateFooter);
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        split = new JSplitPane();
        // The tree side starts 250 pixels wide.
        split.setDividerLocation(250);
        add(split, BorderLayout.CENTER);
        JPanel panelButtons = new JPanel(new BorderLayout());
        JPanel panelWest = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelEast = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        toggleTree = new JToggleButton();
        panelWest.add(toggleTree);
        labelNcy = new RmesLabelNotCalculatedYet();
        buttonCalculate = new JButton(Keys.Calcular);
        buttonExport = new JButton(Keys.Exportar);
        // Export is wired here with a listener, while calculate only receives its action later in
        // initValues.
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });
        panelEast.add(labelNcy);
        panelEast.add(buttonCalculate);
        panelEast.add(buttonExport);
        panelButtons.add(panelWest, BorderLayout.WEST);
        panelButtons.add(panelEast, BorderLayout.EAST);
        add(panelButtons, BorderLayout.SOUTH);
    }
}
