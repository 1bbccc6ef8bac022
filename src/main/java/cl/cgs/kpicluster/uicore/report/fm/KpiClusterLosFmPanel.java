/*
 * Swing panel that computes failure-mode results for each LOS node it is given and shows them in
 * three sub-panels (mode, symptom, cause), switched through a combo box. Notifier events drive it
 * through listen: INIT, CALCULATE and CONFIGURE store the calculator data, UPDATE stores the node
 * list and recomputes, CONFIGURE also opens the tuple-type dialog, and EXPORT writes the report to
 * a file. Results per node are cached in losToFmData, so changing the combo or opening the details
 * dialog only reads the cache and never recalculates. The tuple-type selection map and the resume
 * flag are shared by the configure dialog, the calculation and the sub-panels. Data must arrive
 * before UPDATE, or the recomputation does nothing.
 */
package cl.cgs.kpicluster.uicore.report.fm;

import cl.cgs.kpicluster.model.KpiClusterCalculatorData;
import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.kpicluster.util.KpiClusterUtils;
import cl.cgs.rmes.calculators.TypeSelectionDialog;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.ExcelFileFilter;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesFileFilter;
import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.ExportableTableCreatorDefault;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExporterException;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.images.BorderImageDecorator;
import cl.cgs.rmes.exported.reportsexporter.images.ExportableImageUtils;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableImage;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.exported.table.ATableLayer;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.ide.cell.manager.DoubleCellManager;
import cl.cgs.rmes.ide.cell.manager.ICellManager;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.notifier.NotifierListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.AbstractTableModel;

/**
 * Panel que muestra los modos de falla de los sistemas de los LOS que se esta analizando 
 */
public class KpiClusterLosFmPanel extends JPanel implements NotifierListener {

    // Atributos
    // ventana padre
    private Window window;

    // nodos de los LOS
    private List<KpiClusterLosNode> losNodes;

    // datos del calculador
    private KpiClusterCalculatorData data;

    // tipos de tupla seleccionados
    private Map<TupleType, Boolean> ttToSelected;
    
    // Indica si se resumen los MC
    private boolean resumeMc = true;

    /**
     * Sub-panel for the failure-mode pareto lists; it is created in initValues and placed in the
     * first tab.
     */
    private KpiClusterLosFmSubPanel panelFm;

    /**
     * Sub-panel for the symptom pareto lists, placed in the second tab.
     */
    private KpiClusterLosFmSubPanel panelSymptom;

    /**
     * Sub-panel for the cause pareto lists, placed in the third tab.
     */
    private KpiClusterLosFmSubPanel panelCause;

    // resultados de modos de falla por LOS
    private Map<KpiClusterLosNode, KpiClusterLosFmData> losToFmData;

    // LOS seleccionado
    private KpiClusterLosNode selectedLosNode = null;

    // cadena
    Chain chain;

    // Componentes de la UI
    private JButton buttonDetails;

    /**
     * After updateForm the combo holds KpiClusterLosNode items; the placeholder strings set in
     * initComponents are removed in initValues.
     */
    @SuppressWarnings("unchecked")
    private JComboBox comboCluster;

    private JPanel panelContent;

    private JPanel panelNorth;

    private JPanel tabCause;

    private JPanel tabFm;

    private JPanel tabSymtom;

    /**
     * Tab order (mode, symptom, cause) is fixed by the addTab calls, and initI18NResources sets
     * titles by index 0 to 2 relying on that order.
     */
    private JTabbedPane tabbed;

    // Constructor
    public KpiClusterLosFmPanel(Window window, Chain chain) {
        this.window = window;
        this.chain = chain;
        // initComponents must run first, because the i18n step and initValues use the button, tabs
        // and tab panels it creates.
        initComponents();
        initI18NResources();
        initValues();
    }

    // Inicia los recursos idiomaticos
    private void initI18NResources() {
        buttonDetails.setText(Keys.get("Detalles"));
        // The tabs at indexes 0, 1 and 2 must already exist, so this cannot run before
        // initComponents.
        tabbed.setTitleAt(0, Keys.get("Modo"));
        tabbed.setTitleAt(1, Keys.get("Sintoma"));
        tabbed.setTitleAt(2, Keys.get("Causa"));
    }

    // Inicia los valores
    private void initValues() {
        // tipos de tupla
        TupleType[] tts = TupleType.values();
        // Default selection: each tuple type is marked selected exactly when isMc() is true for
        // it.
        ttToSelected = new HashMap<TupleType, Boolean>();
        for (TupleType tt : tts) {
            ttToSelected.put(tt, tt.isMc());
        }

        // combo
        comboCluster.removeAllItems();
        // The renderer shows the node name, and an empty text for a null value such as an empty
        // combo.
        comboCluster.setRenderer(new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(JList<?> list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                // Every non-null item is cast to KpiClusterLosNode, so only nodes may be put in
                // the combo.
                String strValue = value != null ? ((KpiClusterLosNode) value)
                        .getName() : "";
                label.setText(strValue);
                return label;
            }
        });

        // resultados por LOS
        losToFmData = new HashMap<KpiClusterLosNode, KpiClusterLosFmData>();
        // los subpaneles
        panelFm = new KpiClusterLosFmSubPanel(window);
        // Each sub-panel goes into its own tab panel, which uses a line-axis BoxLayout.
        tabFm.add(panelFm);
        panelSymptom = new KpiClusterLosFmSubPanel(window);
        tabSymtom.add(panelSymptom);
        panelCause = new KpiClusterLosFmSubPanel(window);
        tabCause.add(panelCause);
    }

    // Escucha las acciones
    @SuppressWarnings("unchecked")
    public void listen(Object source, String eventName,
            Map<String, Object> params) {
        // INIT and CALCULATE only keep the data; nothing is recomputed until an UPDATE arrives.
        if ("INIT".equals(eventName)) {
            data = (KpiClusterCalculatorData) params.get("data");
        } else if ("CALCULATE".equals(eventName)) {
            data = (KpiClusterCalculatorData) params.get("data");
        } else if ("UPDATE".equals(eventName)) {
            // UPDATE recomputes with the last stored data and the current tuple-type selection.
            losNodes = (List<KpiClusterLosNode>) params.get("losNodes");
            updateActionPerformed();
        } else if ("CONFIGURE".equals(eventName)) {
            // CONFIGURE replaces the data before showing the dialog; a new selection takes effect
            // on the next UPDATE.
            data = (KpiClusterCalculatorData) params.get("data");
            configureActionPerformed();
        } else if ("EXPORT".equals(eventName)) {
            export();
        }
    }

    /**
     * Exporta la informacion del panel en formato excel
     */
    private void export() {
        // 1. defino el path donde exportare el archivo
        ExcelFileFilter exFilter = new ExcelFileFilter();
        // The chooser opens in the last folder remembered by Configuration.
        JFileChooser fc = new JFileChooser(Configuration.getInstance()
                .getLastFolder());
        // Only the Excel filter is offered, so the chosen filter is normally exFilter.
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(exFilter);
        int option = fc.showSaveDialog(this);
        if (option == JFileChooser.APPROVE_OPTION) {
            // 2.Genero el archivo
            Object chosenFilter = fc.getFileFilter();
            // Falls back to the Excel filter if the chosen filter is not a MesFileFilter.
            MesFileFilter fileFilter = (MesFileFilter) (chosenFilter instanceof MesFileFilter
                    ? chosenFilter : exFilter);
            // The target file is built from the selected file and the filter's extension.
            File file = Utilities.getExportableFile(fc.getSelectedFile(),
                    fileFilter.getExtension());
            // Building the report and exporting both sit inside the try, so any ExporterException
            // from either ends up as a warning.
            try {
                // 1.obtengo el reporte
                ExportableReport eReport = getReport();
                // 2.obtengo el exportador
                IExporter exporter = ExporterFactory.create(fileFilter, eReport,
                        file);
                // 3.exporto el reporte
                exporter.export(file);
                // The success message is shown only after export returns without an exception.
                ModalSuite.showInfo(this, Keys.Archivo_exportado_correctamente);
            } catch (ExporterException ex) {
                // The wrapped cause picks the message: FileNotFoundException gives the invalid
                // file name hint, anything else gives the exporter's user message.
                Throwable exception = ex.getException();
                if (exception instanceof FileNotFoundException) {
                    ModalSuite
                            .showWarn(
                                    this,
                                    Keys
                                            .get("El_nombre_del_archivo_no_es_valido_Por_favor_cambie_el_nombre_del_archivo_e_intentelo_nuevamente"));
                } else {
                    ModalSuite.showWarn(this, ex.getUserMsg());
                }
            }
        }
    }

    /**
     * Arma el informe exportable con los graficos y tablas de modo, sintoma y causa
     */
    private ExportableReport getReport() {
        // 1. creo el informe exportable
        ExportableReport eReport = new ExportableReport();
        // 2. creo su titulo y subtitulo
        String titleReport = Keys.Modos_de_falla;
        // Both subtitles are left empty; only header and title carry the text.
        String subtitle1 = "";
        String subtitle2 = "";
        eReport.setHeader(titleReport);
        eReport.setTitle(titleReport);
        eReport.setSubtitle(subtitle1);
        eReport.setSubtitle2(subtitle2);
        // 3. DECORADOR DE LOS GRAFICOS
        BorderImageDecorator decorator = new BorderImageDecorator();

        // 4. GRAFICOS Y TABLAS
        // agrego fm
        boolean isTime = true;
        // For each sub-panel the hours view (isTime true) is exported first, then the count view.
        // Each chart page from 1 to totalPages becomes a bordered full-width image, followed by
        // the matching table. With totalPages 3, pages 1, 2 and 3 are rendered; with 0 no image is
        // added but the table still is.
        int totalPages = panelFm.getTotalPages(isTime);
        for (int i = 1; i <= totalPages; i++) {
            BufferedImage ImgFMHour = panelFm.createBufferedImage(isTime, i);
            ExportableImageUtils.decorate(decorator, ImgFMHour);
            ExportableImage expImgFMHour = ExportableImageCreator
                    .create(ImgFMHour);
            expImgFMHour.setWidth("100%");
            eReport.addExportableObject(expImgFMHour);
        }
        // The sub-table model is cast to AbstractTableModel, which the table creator takes.
        AbstractTableModel modelFMHour = (AbstractTableModel) panelFm
                .getSubTable(isTime).getModel();
        // One creator serves all six tables, while each table gets its own TableLayer.
        ExportableTableCreatorDefault creator = new ExportableTableCreatorDefault();
        // Hours tables are titled with Keys.Horas and count tables with Keys.Cantidad.
        IExportableObject expTableFMHour = creator.create(Keys.Horas,
                modelFMHour, new TableLayer());
        eReport.addExportableObject(expTableFMHour);

        // Second pass over the mode sub-panel, now for counts.
        isTime = false;
        totalPages = panelFm.getTotalPages(isTime);
        for (int i = 1; i <= totalPages; i++) {
            BufferedImage imgFMCount = panelFm.createBufferedImage(isTime, i);
            ExportableImageUtils.decorate(decorator, imgFMCount);
            ExportableImage expImgFMCount = ExportableImageCreator
                    .create(imgFMCount);
            expImgFMCount.setWidth("100%");
            eReport.addExportableObject(expImgFMCount);
        }
        AbstractTableModel modelFMCount = (AbstractTableModel) panelFm
                .getSubTable(isTime).getModel();
        IExportableObject expTableFMCount = creator.create(Keys.Cantidad,
                modelFMCount, new TableLayer());
        eReport.addExportableObject(expTableFMCount);

        // agrego synptom
        isTime = true;
        // Symptom section, built in the same hours-then-count order as the mode section.
        totalPages = panelSymptom.getTotalPages(isTime);
        for (int i = 1; i <= totalPages; i++) {
            BufferedImage imgSinHour = panelSymptom.createBufferedImage(isTime,
                    i);
            ExportableImageUtils.decorate(decorator, imgSinHour);
            ExportableImage expImgsinHour = ExportableImageCreator
                    .create(imgSinHour);
            expImgsinHour.setWidth("100%");
            eReport.addExportableObject(expImgsinHour);
        }
        AbstractTableModel modelSynHour = (AbstractTableModel) panelSymptom
                .getSubTable(isTime).getModel();
        IExportableObject expTableSynHour = creator.create(Keys.Horas,
                modelSynHour, new TableLayer());
        eReport.addExportableObject(expTableSynHour);

        isTime = false;
        totalPages = panelSymptom.getTotalPages(isTime);
        for (int i = 1; i <= totalPages; i++) {
            BufferedImage imgSinCount = panelSymptom.createBufferedImage(isTime,
                    i);
            ExportableImageUtils.decorate(decorator, imgSinCount);
            ExportableImage expImgsinCount = ExportableImageCreator
                    .create(imgSinCount);
            expImgsinCount.setWidth("100%");
            eReport.addExportableObject(expImgsinCount);
        }
        AbstractTableModel modelSynCount = (AbstractTableModel) panelSymptom
                .getSubTable(isTime).getModel();
        IExportableObject expTableSynCount = creator.create(Keys.Cantidad,
                modelSynCount, new TableLayer());
        eReport.addExportableObject(expTableSynCount);

        // agrego cause
        isTime = true;
        // Cause section, the last in the report, same hours-then-count order.
        totalPages = panelCause.getTotalPages(isTime);
        for (int i = 1; i <= totalPages; i++) {
            BufferedImage imgCauseHour = panelCause
                    .createBufferedImage(isTime, i);
            ExportableImageUtils.decorate(decorator, imgCauseHour);
            ExportableImage expImgCauseHour = ExportableImageCreator
                    .create(imgCauseHour);
            expImgCauseHour.setWidth("100%");
            eReport.addExportableObject(expImgCauseHour);
        }
        AbstractTableModel modelCauseHour = (AbstractTableModel) panelCause
                .getSubTable(isTime).getModel();
        IExportableObject expTableCauseHour = creator.create(Keys.Horas,
                modelCauseHour, new TableLayer());
        eReport.addExportableObject(expTableCauseHour);

        isTime = false;
        totalPages = panelCause.getTotalPages(isTime);
        for (int i = 1; i <= totalPages; i++) {
            BufferedImage imgCauseCount = panelCause.createBufferedImage(
                    isTime, i);
            ExportableImageUtils.decorate(decorator, imgCauseCount);
            ExportableImage expImgCauseCount = ExportableImageCreator
                    .create(imgCauseCount);
            expImgCauseCount.setWidth("100%");
            eReport.addExportableObject(expImgCauseCount);
        }
        AbstractTableModel modelCauseCount = (AbstractTableModel) panelCause
                .getSubTable(isTime).getModel();
        IExportableObject expTableCauseCount = creator.create(Keys.Cantidad,
                modelCauseCount, new TableLayer());
        eReport.addExportableObject(expTableCauseCount);

        // Report order: mode hours, mode count, symptom hours, symptom count, cause hours, cause
        // count, each as images followed by its table.
        return eReport;
    }

    /**
     * Administrador de celdas para la tabla
     */
    private class TableLayer extends ATableLayer {
        /**
         * Shared manager for the numeric columns 2 and 3 of the exported tables.
         */
        protected DoubleCellManager ddlManager = new DoubleCellManager(3, false);

        /**
         * Columns 2 and 3 use ddlManager; columns 0 and 1 and any column past 3 use the inherited
         * cellManager. For example column 4 falls to the default case and gets cellManager.
         */
        public ICellManager getCellManagerAt(int rowIndex, int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return cellManager;
                case 1:
                    return cellManager;
                case 2:
                    return ddlManager;
                case 3:
                    return ddlManager;
                default:
                    return cellManager;
            }
        }
    }

    private void updateActionPerformed() {
        // Without calculator data there is no interval, so the update is skipped silently.
        if (data == null) {
            return;
        }
        // An UPDATE without a node list leaves the cache and the form untouched.
        if (losNodes == null) {
            return;
        }
        // The cache is cleared first so that nodes missing from the new list keep no stale
        // results.
        losToFmData.clear();
        // calculo los modos de falla para cada LOS
        for (KpiClusterLosNode losNode : losNodes) {
            // For each node, every subsystem of its LOS is expanded into its equipment list.
            ListOfSubsystems los = losNode.getLos();
            // armo la lista de equipos del task
            List<Subsystem> ssList = los.getData();
            Map<Subsystem, List<Subsystem>> ssToEqList = new HashMap<Subsystem, List<Subsystem>>();
            List<Subsystem> taskEqList = new ArrayList<Subsystem>();
            for (Subsystem ss : ssList) {
                List<Subsystem> eqList = new ArrayList<Subsystem>();
                // eqList is filled from ss by KpiClusterUtils.addRecursiveAllList and is kept both
                // in the combined task list and per subsystem. Lists are joined with addAll, so
                // equipment reached from two subsystems appears twice.
                KpiClusterUtils.addRecursiveAllList(eqList, ss);
                taskEqList.addAll(eqList);
                ssToEqList.put(ss, eqList);
            }
            // tipos de tupla
            Set<TupleType> ttSet = new HashSet<TupleType>();
            TupleType[] tts = TupleType.values();
            for (TupleType tt : tts) {
                if (ttToSelected.get(tt)) {
                    ttSet.add(tt);
                }
            }
            // intervalo
            IInterval intv = data.getAcumInterval();
            // preparo el task, lo ejecuto y obtengo los resultados
            FailureModesCalculateTask task = new FailureModesCalculateTask(
                    taskEqList, intv.getFromAsDate(), intv.getToAsDate(), chain,
                    ttSet);
            // run() is called directly, so each calculation finishes on the calling thread before
            // the three pareto lists are read.
            task.run();
            List<FmParetoData> symptomList = task.getSymptomParetoDataList();
            List<FmParetoData> fmList = task.getFmParetoDataList();
            List<FmParetoData> causeList = task.getCauseParetoDataList();
            // almacena resultados
            KpiClusterLosFmData fmLosData = new KpiClusterLosFmData();
            fmLosData.setTaskEqList(taskEqList);
            fmLosData.setSsToEqList(ssToEqList);
            fmLosData.setSymptomList(symptomList);
            fmLosData.setfmList(fmList);
            fmLosData.setCauseList(causeList);
            // agrego datos
            losToFmData.put(losNode, fmLosData);
        }
        // The form is refreshed only after every node has results.
        updateForm();
    }

    @SuppressWarnings("unchecked")
    private void updateForm() {
        // losToFmData is already complete here, so selection events fired while items are added
        // can find cached results.
        comboCluster.removeAllItems();
        for (KpiClusterLosNode losNode : losNodes) {
            comboCluster.addItem(losNode);
        }
        // With nodes, the first is selected and shown; with none, all three sub-panels are cleared
        // by passing null lists.
        if (losNodes.size() > 0) {
            comboCluster.setSelectedIndex(0);
            comboCluster.updateUI();
            updateReport(losNodes.get(0));
        } else {
            // A null list and null selection map are passed when there is nothing to show.
            panelFm.updateForm(null, null, resumeMc);
            panelSymptom.updateForm(null, null, resumeMc);
            panelCause.updateForm(null, null, resumeMc);
        }
    }

    /**
     * Records the chosen node and feeds its cached mode, symptom and cause lists to the
     * sub-panels, with the current tuple selection and resume flag.
     */
    private void updateReport(KpiClusterLosNode losNode) {
        selectedLosNode = losNode;
        KpiClusterLosFmData fmData = losToFmData.get(selectedLosNode);
        panelFm.updateForm(fmData.getFmList(), ttToSelected, resumeMc);
        panelSymptom.updateForm(fmData.getSymptomList(), ttToSelected, resumeMc);
        panelCause.updateForm(fmData.getCauseList(), ttToSelected, resumeMc);
    }

    /**
     * Shows the tuple-type dialog and on OK copies its choices back into ttToSelected and
     * resumeMc; Cancel leaves both unchanged. Nothing is recalculated here.
     */
    private void configureActionPerformed() {
        if (data == null) {
            return;
        }
        TupleType[] tts = TupleType.values();
        // mtts runs parallel to tts: index i holds the MesTupleType of tts[i], which the dialog
        // uses as keys.
        MesTupleType[] mtts = new MesTupleType[tts.length];

        Map<MesTupleType, Boolean> mttToSelected = new HashMap<MesTupleType, Boolean>();
        for (int i = 0; i < tts.length; i++) {
            mtts[i] = tts[i].getMesTupleType();
            mttToSelected.put(mtts[i], ttToSelected.get(tts[i]));
        }
        TypeSelectionDialog dialog = new TypeSelectionDialog(window, mtts,
                mttToSelected, resumeMc);
        // The resume-MC checkbox is made visible so the dialog can also return resumeMc.
        dialog.setCheckResumeMcsVisible(true);
        dialog.showMe();
        // The selection is read only after showMe returns and only when the user accepted.
        if (dialog.isOk()) {
            Map<MesTupleType, Boolean> selection = dialog.getSelection();
            ttToSelected.clear();
            for (TupleType tt : tts) {
                // The dialog answer is keyed by MesTupleType, so each TupleType is looked up
                // through its own MesTupleType.
                ttToSelected.put(tt, selection.get(tt.getMesTupleType()));
            }
            // agrego el indicador de mcs resumibles
            resumeMc = dialog.isResumeMc();
        }
    }

    // Inicia los componentes
    private void initComponents() {// GEN-BEGIN:initComponents
        // Builds the component tree; the texts set here are placeholders that initI18NResources
        // replaces.
        panelNorth = new JPanel();
        comboCluster = new JComboBox();
        buttonDetails = new JButton();
        panelContent = new JPanel();
        tabbed = new JTabbedPane();
        tabFm = new JPanel();
        tabSymtom = new JPanel();
        tabCause = new JPanel();

        setLayout(new BorderLayout());

        // Placeholder items, removed in initValues before any node is added.
        comboCluster.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
                "Item 2", "Item 3", "Item 4" }));
        // Combo changes go to comboClusterItemStateChanged, which shows the cached results of the
        // new node.
        comboCluster.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                comboClusterItemStateChanged(evt);
            }
        });

        panelNorth.add(comboCluster);

        buttonDetails.setText("<Detalles>");
        // The details button opens a dialog for the node selected in the combo.
        buttonDetails.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDetailsActionPerformed(evt);
            }
        });

        panelNorth.add(buttonDetails);

        add(panelNorth, BorderLayout.NORTH);

        // The tabbed pane sits alone in a line-axis box in the center area.
        panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.LINE_AXIS));

        tabFm.setLayout(new BoxLayout(tabFm, BoxLayout.LINE_AXIS));

        tabbed.addTab("<Modo>", tabFm);

        tabSymtom.setLayout(new BoxLayout(tabSymtom, BoxLayout.LINE_AXIS));

        tabbed.addTab("<Sintoma>", tabSymtom);

        tabCause.setLayout(new BoxLayout(tabCause, BoxLayout.LINE_AXIS));

        tabbed.addTab("<Causa>", tabCause);

        panelContent.add(tabbed);

        add(panelContent, BorderLayout.CENTER);

    }// GEN-END:initComponents

    private void comboClusterItemStateChanged(ItemEvent evt)// GEN-FIRST:event_comboClusterItemStateChanged
    {// GEN-HEADEREND:event_comboClusterItemStateChanged
        // A selection change fires a DESELECTED event for the old item and a SELECTED one for the
        // new item; only the SELECTED one updates the report, so it is drawn once.
        Object item = evt.getItem();
        if (item == null) {
            return;
        }
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            KpiClusterLosNode losNode = (KpiClusterLosNode) item;
            updateReport(losNode);
        }
    }// GEN-LAST:event_comboClusterItemStateChanged

    private void buttonDetailsActionPerformed(ActionEvent evt)// GEN-FIRST:event_buttonDetailsActionPerformed
    {// GEN-HEADEREND:event_buttonDetailsActionPerformed
        // LOS seleccionado en el combo
        Object item = comboCluster.getSelectedItem();
        // Nothing happens when the combo is empty.
        if (item == null) {
            return;
        }
        // resultados del LOS
        KpiClusterLosNode losNode = (KpiClusterLosNode) item;
        // No dialog is shown for a node without cached results, for example before any UPDATE has
        // run.
        KpiClusterLosFmData fmData = losToFmData.get(losNode);
        if (fmData == null) {
            return;
        }
        // The dialog receives the node and its cached data, including the per-subsystem equipment
        // lists.
        KpiClusterLosFmDetailsDialog dialog = new KpiClusterLosFmDetailsDialog(
                window, losNode, fmData);
        dialog.showMe();
    }// GEN-LAST:event_buttonDetailsActionPerformed

}
