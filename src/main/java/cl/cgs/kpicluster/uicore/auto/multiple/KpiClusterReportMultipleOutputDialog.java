/*
 * Modal dialog for the comparative cluster report. The first tab holds the configuration controls.
 * Generate copies them into the model's input and include flags, asks the model to build its
 * modules, and shows each built module in its own tab after the configuration. Export, enabled
 * after the first generation, reads the controls again, asks for page and footer settings and a
 * target file, and writes the PDF from the same model, whose input object and include array the
 * dialog changes in place.
 */
package cl.cgs.kpicluster.uicore.auto.multiple;

import cl.cgs.rmes.exported.config.ExportConfigDialog;
import cl.cgs.rmes.exported.exportFileChooser.PdfFileFilter;
import cl.cgs.rmes.exported.pdf.PdfExporterFooterConfig;
import cl.cgs.rmes.exported.pdf.PdfExporterInfoFooter;
import cl.cgs.rmes.exported.pdf.PdfExporterUtils;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.listeners.dialog.ListenerDialogCloseActionListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Reporte comparativo de clusters: la configuración (títulos, tiempos medios y análisis incluidos),
 * los análisis generados, cada uno con sus observaciones, y su exportación a PDF.
 */
public class KpiClusterReportMultipleOutputDialog extends JDialog {

    private final KpiClusterReportMultipleOutputModel model;
    private final JTabbedPane tabbed = new JTabbedPane();
    private final JTextField textTitle = new JTextField(30);
    private final JTextField textSubt1 = new JTextField(30);
    private final JTextField textSubt2 = new JTextField(30);
    private final JTextField textSubt3 = new JTextField(30);
    private final JTextArea textArea = new JTextArea(4, 30);
    private final JCheckBox checkMtbf = new JCheckBox(Keys.MTBF, true);
    private final JCheckBox checkMttr = new JCheckBox(Keys.MTTR, true);
    private final JCheckBox checkMtbs = new JCheckBox(Keys.MTBS, false);
    private final JCheckBox checkMtts = new JCheckBox(Keys.MTTS, false);
    /**
     * Indexed by the ordinal of the module type, so positions match model.getIncludes().
     */
    private final JCheckBox[] checkIncludes = new JCheckBox[KpiClusterReportMultipleModuleType.values().length];
    private final JButton buttonExport = new JButton(Keys.get("Exportar_PDF"));

    public KpiClusterReportMultipleOutputDialog(Window window, KpiClusterReportMultipleOutputModel model) {
        // Application-modal: other windows of the application are blocked while it is open, and
        // setVisible in showMe does not return until it closes.
        super(window, Keys.get("Conjunto_de_Flotas"),
                Dialog.ModalityType.APPLICATION_MODAL);
        this.model = model;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        initComponents();
        // The close key runs the same listener as the Close button.
        UtilitiesGUI.registerCloseKey(this, new ListenerDialogCloseActionListener(this));
    }

    private void initComponents() {
        KpiClusterReportMultipleInput input = model.getInput();
        // Only the title and first subtitle come from the input. The second subtitle and the area
        // start empty, and the mean-time boxes use their own fixed defaults.
        textTitle.setText(input.getReportTitle());
        textSubt1.setText(input.getSubt1());
        // The third subtitle starts with the accumulated interval of the context data, as
        // formatted by the PDF utilities, whatever the input holds.
        textSubt3.setText(PdfExporterUtils.setDefaultInterval(model.getContext().getData().getAcumInterval()));
        textArea.setLineWrap(true);

        JPanel panelFields = new JPanel(new GridLayout(0, 2, 5, 5));
        panelFields.add(new JLabel(Keys.get("Titulo")));
        panelFields.add(textTitle);
        panelFields.add(new JLabel(Keys.get("Subtitulo") + " 1"));
        panelFields.add(textSubt1);
        panelFields.add(new JLabel(Keys.get("Subtitulo") + " 2"));
        panelFields.add(textSubt2);
        panelFields.add(new JLabel(Keys.get("Subtitulo") + " 3"));
        panelFields.add(textSubt3);

        JPanel panelChecks = new JPanel(new GridLayout(0, 2, 5, 5));
        panelChecks.setBorder(BorderFactory.createTitledBorder(Keys.get("Incluir")));
        for (KpiClusterReportMultipleModuleType type : KpiClusterReportMultipleModuleType.values()) {
            // Boxes are created in enum order and start from the model's include flags; the
            // include array must have at least one entry per module type.
            checkIncludes[type.ordinal()] = new JCheckBox(type.getName(), model.getIncludes()[type.ordinal()]);
            panelChecks.add(checkIncludes[type.ordinal()]);
        }
        for (JCheckBox check : new JCheckBox[]{checkMtbf, checkMttr, checkMtbs, checkMtts}) {
            panelChecks.add(check);
        }

        JPanel panelConfig = new JPanel(new BorderLayout(5, 5));
        panelConfig.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelConfig.add(panelFields, BorderLayout.NORTH);
        JScrollPane scrollArea = new JScrollPane(textArea);
        scrollArea.setBorder(BorderFactory.createTitledBorder(Keys.get("Area")));
        panelConfig.add(scrollArea, BorderLayout.CENTER);
        panelConfig.add(panelChecks, BorderLayout.SOUTH);
        tabbed.addTab(Keys.get("Configuracion"), panelConfig);
        getContentPane().add(tabbed, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonGenerate = new JButton(Keys.get("Generar"));
        buttonGenerate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                generate();
            }
        });
        // Stays disabled until a generation has run.
        buttonExport.setEnabled(false);
        buttonExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ListenerDialogCloseActionListener(this));
        panelButtons.add(buttonGenerate);
        panelButtons.add(buttonExport);
        panelButtons.add(buttonClose);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Copies every control into the input object and writes the include flags straight into the
     * model's array, so later calls see them without a setter.
     */
    private void readInput() {
        KpiClusterReportMultipleInput input = model.getInput();
        input.setReportTitle(textTitle.getText());
        input.setSubt1(textSubt1.getText());
        input.setSubt2(textSubt2.getText());
        input.setSubt3(textSubt3.getText());
        input.setArea(textArea.getText());
        input.setMTBF(checkMtbf.isSelected());
        input.setMTTR(checkMttr.isSelected());
        input.setMTBS(checkMtbs.isSelected());
        input.setMTTS(checkMtts.isSelected());
        for (int i = 0; i < checkIncludes.length; i++) {
            model.getIncludes()[i] = checkIncludes[i].isSelected();
        }
    }

    /**
     * Calcula los análisis incluidos y muestra uno por pestaña.
     */
    private void generate() {
        // Read first, so the modules are built from what is on screen now.
        readInput();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            model.createModules(this);
        } finally {
            // Restored in finally, so a failure in createModules does not leave the wait cursor.
            setCursor(Cursor.getDefaultCursor());
        }
        // Removes every tab after the configuration tab, so a new generation replaces the earlier
        // modules instead of adding to them.
        while (tabbed.getTabCount() > 1) {
            tabbed.removeTabAt(1);
        }
        for (KpiClusterReportMultipleModuleType type : KpiClusterReportMultipleModuleType.values()) {
            KpiClusterReportMultipleModule module = model.getModule(type);
            // Types for which the model returns no module get no tab; tab order follows the enum.
            if (module != null) {
                tabbed.addTab(type.getName(), module.getView());
            }
        }
        buttonExport.setEnabled(true);
        // Shows the first module tab when there is one; otherwise the configuration tab stays
        // selected.
        if (tabbed.getTabCount() > 1) {
            tabbed.setSelectedIndex(1);
        }
    }

    private void export() {
        // Reads the controls again, so edits made after generating are stored in the input before
        // exporting.
        readInput();
        boolean andina = MainConfig.getInstance().getActualFlavor().isAndina();
        ExportConfigDialog exportConfigDialog = new ExportConfigDialog(this, true, true, andina);
        exportConfigDialog.showMe();
        // Either settings dialog can cancel the export; nothing in the model changes until both
        // have been accepted.
        if (!exportConfigDialog.isOk()) {
            return;
        }
        PdfExporterFooterConfig footerConfig = new PdfExporterFooterConfig(this);
        footerConfig.showMe();
        if (!footerConfig.isOk()) {
            return;
        }
        model.setVertical(exportConfigDialog.isVertical());
        model.setLogos(exportConfigDialog.hasLogo());
        model.setTemplate(exportConfigDialog.hasVertImg());
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new PdfFileFilter());
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // The chosen file is passed through getExportableFile with the pdf type before writing.
        File file = Utilities.getExportableFile(fc.getSelectedFile(), "pdf");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // The footer name and date are read from the static fields of PdfExporterInfoFooter at
            // this point.
            new KpiClusterReportMultiplePDFExporter(this, model, model.getKpis()).export(file, PdfExporterInfoFooter.nameFooter,
                    PdfExporterInfoFooter.dateFooter);
            Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
        } catch (ExporterException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    public void showMe() {
        setSize(Utilities.getLargeSizeForPluginDialog());
        // A null argument centers the dialog on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
