/*
 * Main panel of the stockpile calculator, with a tree of the chain's subsystems on the left, a
 * StockPileReportPanel on the right and a button bar below. The constructor builds the widgets,
 * applies the translated texts, then wires the tree, the report panel and the actions, all sharing
 * one StockPileContext. Calculation is handed to StockPileCalculateAction, which receives this
 * panel. Export renders the report panel's current chart into an ExportableReport and writes it
 * with the exporter built for the chosen file filter. ConfigureStockpileAction edits the selected
 * StockpileMachine's parameters through a dialog.
 */
package cl.cgs.rmes.calculators.stockpile;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.StockpileMachine;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.images.BorderImageDecorator;
import cl.cgs.rmes.exported.reportsexporter.images.ExportableImageUtils;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.ide.common.dialog.StockpileConfiguratorDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTObject;
import cl.cgs.rmes.ide.treeTableRefactor.swing.TTPanel;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.components.RmesToggleTreeVisibleAction;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

/**
 * Panel principal del calculador.
 * Este panel inicia los datos a la carga, no lo hace dinamicamente.
 */
public class StockpilePanel extends JPanel {

    /**
     * Owning window: the parent for dialogs and warnings, and what the close button disposes.
     */
    private Window window;
    /**
     * Taken from the context once at construction; its root subsystem seeds the tree model.
     */
    private Chain chain;
    private StockPileReportPanel panelReport;
    private StockPileContext context;
    private TTSsModel treeModel;
    private TTObject treeTable;
    private TTPanel ttPanel;

    public StockpilePanel(Window window, StockPileContext context) {
        this.window = window;
        this.context = context;
        chain = context.getChain();
        // Order matters: initComponents creates the fields the next two methods use, and
        // initI18NResources moves the divider from 260 to 330.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonExport.setText(Keys.Exportar);
        split.setDividerLocation(330);
    }

    private void initValues() {
        JPopupMenu popupTree = new JPopupMenu();
        popupTree.add(new ConfigureStockpileAction());
        toggleTree.setSelected(true);
        toggleTree.setMargin(new Insets(1, 1, 1, 1));
        // The toggle's action switches the tree side of the split on and off; it starts selected,
        // matching the visible tree.
        toggleTree.setAction(new RmesToggleTreeVisibleAction(split));

        treeModel = new TTSsModel(chain.getRootSubsystem());
        // The tree table wraps a model rooted at the chain's root subsystem; the configure action
        // later maps selected rows back to subsystems through treeModel.
        treeTable = new TTObject(treeModel, false);

        ttPanel = new TTPanel(this, treeTable);
        ttPanel.setListsVisible(false);
        panelTree.add(ttPanel);
        treeTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
            }
        });
        treeTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP) {
                } else {
                    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    }
                }
            }
        });
        // Prepara el tree para que se pueda elegir solo un subsistema para la visualizacion
        treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selects row 0 so a row is selected from the start.
        treeTable.setRowSelectionInterval(0, 0);

        // The report panel shares this panel's context, so it reads the same selected subsystem
        // and interval.
        panelReport = new StockPileReportPanel(context);
        panelReportStockPile.add(panelReport);

        buttonCalculate.setAction(new StockPileCalculateAction(context, this));
        // setAction replaces the button's text with the action's, so the translated label is
        // applied afterwards.
        buttonCalculate.setText(Keys.Calcular);


    }

    public JButton getButtons(boolean isCalculate) {
        // true returns the calculate button, false the export button.
        if (isCalculate) {
            return buttonCalculate;
        } else {
            return buttonExport;
        }
    }

    public JPanel getPanelCenter() {
        return panelCenter;
    }

    public void enableCloseButton() {
        // Each call adds another button to the east bar that disposes the constructor's window.
        JButton closeButton = new JButton(new SimpleAction("Close") {
            public void actionPerformed(ActionEvent e) {
                window.dispose();
            }
        });
        // Set after creation so the translated label replaces the action's name.
        closeButton.setText(Keys.Cerrar);
        panelButtonsEast.add(closeButton);
    }

    private void export() {
        // No chart has been built yet, so there is nothing to export.
        if (panelReport.getChartPanel() == null) {
            Utilities.showWarn(this, Keys.Sin_datos);
            return;
        }

        ExcelFileFilter exFilter = new ExcelFileFilter();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        // Only the Excel filter is offered, so getFileFilter below returns it, and the
        // MesFileFilter cast depends on ExcelFileFilter being one.
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(exFilter);
        int option = fc.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            MesFileFilter fileFilter = (MesFileFilter) fc.getFileFilter();
            // The chosen file is combined with the filter's extension before the exporter is
            // built.
            File file = Utilities.getExportableFile(fc.getSelectedFile(), fileFilter.getExtension());
            try {
                ExportableReport eReport = getReport();
                IExporter exporter = ExporterFactory.create(fileFilter, eReport, file);
                exporter.export(file);
                Utilities.showInfo(this, Keys.Archivo_exportado_correctamente);
            } catch (ExporterException ex) {
                // A FileNotFoundException cause is reported as an invalid file name; any other
                // exporter failure shows the exporter's own user message.
                Throwable exception = ex.getException();
                if (exception instanceof FileNotFoundException) {
                    Utilities.showWarn(this, Keys.get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                } else {
                    Utilities.showWarn(this, ex.getUserMsg());
                }
            }
        }
    }

    /**
     * Builds a report whose title and header are the stockpile label, with empty subtitles and one
     * image of the current chart. Callers must first check that getChartPanel is not null, as
     * export does.
     */
    private ExportableReport getReport() {
        ExportableReport eReport = new ExportableReport(Keys.Stockpile);
        String subtitle1 = "";
        String subtitle2 = "";
        eReport.setHeader(Keys.Stockpile);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);

        BorderImageDecorator decorator = new BorderImageDecorator();
        // The chart is rendered at 800 by 600 pixels, given a border, and stretched to the full
        // report width.
        BufferedImage imgJK = panelReport.getChartPanel().getChart().createBufferedImage(800, 600);
        ExportableImageUtils.decorate(decorator, imgJK);
        ExportableImage expImgJK = ExportableImageCreator.create(imgJK);
        expImgJK.setWidth("100%");
        eReport.addExportableObject(expImgJK);

        return eReport;
    }

    public TTObject getTree() {
        return treeTable;
    }

    public StockPileReportPanel getPanelReport() {
        return panelReport;
    }

    public void setSuite() {
        // Applies the shared button styles to export and calculate and sets the margin of the
        // center panel.
        ButtonSuite style = new ButtonSuite();
        style.paintExportButton(buttonExport);
        style.paintCalculateButton(buttonCalculate);
        style.setMargin(panelCenter);
    }

    private class ConfigureStockpileAction extends AbstractAction {

        public ConfigureStockpileAction() {
            putValue(NAME, Keys.get("Configurar_Stockpile"));
        }

        public void actionPerformed(ActionEvent e) {
            // Looks up the subsystem at the selected row; single selection mode makes this the
            // only selected row.
            Subsystem ss = treeModel.getNodeAt(treeTable.getSelectedRow());

            // Anything that is not a StockpileMachine, including no node, gets a warning instead.
            if (ss != null && ss instanceof StockpileMachine) {
                StockpileMachine sp = (StockpileMachine) ss;
                StockpileConfiguratorDialog dialog = new StockpileConfiguratorDialog(window, sp);
                dialog.showMe();
                // The five parameters are written back only when the dialog reports OK after
                // showMe returns; otherwise the machine is left unchanged.
                if (dialog.isOk()) {
                    sp.setUp(dialog.getUp());
                    sp.setInStream(dialog.getInStream());
                    sp.setOutStream(dialog.getOutStream());
                    sp.setQ0(dialog.getQ0());
                    sp.setQMax(dialog.getQMax());
                }
            } else {
                Utilities.showWarn(window, Keys.get("Seleccione_un_stockpile"));
            }
        }
    }

    /**
     * Lays out a center panel holding the tree/report split, plus a bottom bar with the tree
     * toggle on the west and calculate and export on the east; the placeholder texts are replaced
     * later.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        panelCenter = new javax.swing.JPanel();
        split = new javax.swing.JSplitPane();
        panelTree = new javax.swing.JPanel();
        panelReportStockPile = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        panelButtonsWest = new javax.swing.JPanel();
        toggleTree = new javax.swing.JToggleButton();
        panelButtonsEast = new javax.swing.JPanel();
        buttonCalculate = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        // Starting divider position; initI18NResources moves it to 330.
        split.setDividerLocation(260);
        split.setOneTouchExpandable(true);

        panelTree.setLayout(new javax.swing.BoxLayout(panelTree, javax.swing.BoxLayout.LINE_AXIS));
        split.setLeftComponent(panelTree);

        panelReportStockPile.setLayout(new javax.swing.BoxLayout(panelReportStockPile, javax.swing.BoxLayout.LINE_AXIS));
        split.setRightComponent(panelReportStockPile);

        panelCenter.add(split);

        add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.BorderLayout());

        toggleTree.setText("<>");
        toggleTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleTreeActionPerformed(evt);
            }
        });
        panelButtonsWest.add(toggleTree);

        panelButtons.add(panelButtonsWest, java.awt.BorderLayout.WEST);

        buttonCalculate.setText("<Calcular>");
        panelButtonsEast.add(buttonCalculate);

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtonsEast.add(buttonExport);

        panelButtons.add(panelButtonsEast, java.awt.BorderLayout.EAST);

        add(panelButtons, java.awt.BorderLayout.SOUTH);

    }//GEN-END:initComponents

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        // The export button's only handler; all checks happen inside export.
        export();
    }//GEN-LAST:event_buttonExportActionPerformed

    private void toggleTreeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_toggleTreeActionPerformed
    }//GEN-LAST:event_toggleTreeActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCalculate;
    private javax.swing.JButton buttonExport;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsEast;
    private javax.swing.JPanel panelButtonsWest;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelReportStockPile;
    private javax.swing.JPanel panelTree;
    private javax.swing.JSplitPane split;
    private javax.swing.JToggleButton toggleTree;
    // End of variables declaration//GEN-END:variables
}
