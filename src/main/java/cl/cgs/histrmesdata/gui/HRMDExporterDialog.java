/*
 * Builds a modal Swing dialog that lists tree-table containers and plain table containers as rows
 * of checkboxes, lets the user pick an output format, and writes the chosen ones into a single
 * ExportableReport saved through a file chooser. The constructor builds the widgets, sets their
 * texts and test names, then creates one row per container in initValues. Each row's checkboxes
 * and its array position are stored in maps keyed by container. Those maps are the shared state
 * read later by the checkbox listeners, selectAll, the two getSelected methods with their
 * comparators, and the export handler. On export, selected tree tables are added before tables,
 * each group in reverse array order, and an Excel exporter also gets one sub-report per exported
 * object.
 */
package cl.cgs.histrmesdata.gui;

import cl.cgs.histrmesdata.main.TableExportContainer;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.ExporterReportData;
import cl.cgs.rmes.exported.exportFileChooser.ExporterFactory;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesExporterSaveFileChooser;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.exported.reportsexporter.exporters.ExcelExporter;
import cl.cgs.rmes.exported.reportsexporter.exporters.IExporter;
import cl.cgs.rmes.exported.reportsexporter.objects.ExportableTable;
import cl.cgs.rmes.exported.reportsexporter.objects.IExportableObject;
import cl.cgs.rmes.exported.table.ITableLayer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportContainer;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExportCreator;
import cl.cgs.rmes.ide.treeTableRefactor.export.TTExporterDialog;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.main.MainSystem;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 *
 * This class displays a list of exportable elements, from which one or some are
 * selected to export, to different formats: Excel, HTML, CSV or XML.
 *
 */
public class HRMDExporterDialog extends JDialog {

    /** El logger de la clase. */
    private transient Logger logger = Logger.getLogger(TTExporterDialog.class);
    /** Los datos que permitirán hacer un encabezado general de cada reporte. */
    private ExporterReportData reportData;
    /** Un array con los TT para exportar. */
    private TTExportContainer[] ttECArray;
    /** Un array con las tabla para exportar. */
    private TableExportContainer[] tableECArray;
    /** Un map que asocia cada contenedor de exportacion de TT con un check */
    private Map<TTExportContainer, JCheckBox> ttEToCheck;
    /** Un map que asocia cada contenedor de exportacion de TT con el check que 
     * determinará si se exportarán todos los subsistemas o solo los seleccionados */
    private Map<TTExportContainer, JCheckBox> ttEToCheckOS;
    /** Un map que asocia cada contenedor de exportación de TT con su id */
    private Map<TTExportContainer, Integer> ttEtoId;
    /** Un map que asocia cada contenedor de exportación de tabla con un check */
    private Map<TableExportContainer, JCheckBox> tableEToCheck;
    /** Un map que asocia cada contenedor de exportación de tabla con el check que
     * determinará si se exportarán todos los subsistemas o solo los seleccionados */
    private Map<TableExportContainer, JCheckBox> tableEToCheckOS;
    /** Un map que asocia cada contenedor de exportación con su id */
    private Map<TableExportContainer, Integer> tableEtoId;
    /** Un botón group para los formatos de exportación. */
    private ButtonGroup group;
    private JButton buttonAll;
    private JButton buttonClose;
    private JButton buttonExport;
    private JButton buttonNone;
    /**
     * The radio handlers enable this for Excel and disable it for the other formats; its value is
     * read only when the created exporter is an ExcelExporter.
     */
    private JCheckBox checkDistinctSheets;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelCsv;
    private JPanel panelExcel;
    private JPanel panelFormat;
    private JPanel panelHtml;
    /**
     * Holds one row panel per container, tree tables first, each with its export check at index 0
     * and its only-selected check at index 1.
     */
    private JPanel panelReports;
    private JPanel panelReportsContainer;
    private JPanel panelReportsUtils;
    private JPanel panelXml;
    private JRadioButton radioCsv;
    private JRadioButton radioExcel;
    private JRadioButton radioHtml;
    private JRadioButton radioXml;

    /**
     * Crea una nueva instancia.
     * 
     * @param parent El padre del dialog.
     * @param reportData La informacion extra que se agregará a los datos de las exportables.
     * @param ttECArray El arreglo de contenedores de exportación de TT.
     * @param tableECArray El arreglo de contenedores de exportación de Tablas.
     */
    public HRMDExporterDialog(Window parent, ExporterReportData reportData,
                              TTExportContainer[] ttECArray, TableExportContainer[] tableECArray) {
        // Application modality blocks input to the application's other windows while the dialog is
        // shown. The order of the init calls matters: the next three all use widgets that exist
        // only after initComponents, and initI18NResources casts the borders that initComponents
        // created with createTitledBorder.
        super(parent, Utilities.getString("Exportar"), Dialog.ModalityType.APPLICATION_MODAL);
        this.reportData = reportData;
        this.ttECArray = ttECArray;
        this.tableECArray = tableECArray;
        initComponents();
        initI18NResources();
        initFESTNameBinding();
        initValues();
    }

    /** Inicializa los recursos I18N. */
    private void initI18NResources() {
        // Replaces the angle-bracket placeholder texts set in initComponents; the TitledBorder
        // casts hold only because initComponents gave both panels titled borders.
        buttonClose.setText(Keys.Cerrar);
        buttonExport.setText(Keys.Exportar);
        buttonAll.setText(Keys.Todos);
        buttonNone.setText(Keys.Ninguno);
        checkDistinctSheets.setText(Utilities.getString("En_hojas_separadas"));
        TitledBorder border = (TitledBorder) panelReportsContainer.getBorder();
        border.setTitle(Keys.Reportes);
        border = (TitledBorder) panelFormat.getBorder();
        border.setTitle(Keys.Formato);
    }

    /**
     * Inicia los valores de las clases wrappers.
     */
    private void initValues() {
        // This single FlowLayout instance is shared by every row panel built below.
        FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
        // Inicalizando
        ttEToCheck = new HashMap<TTExportContainer, JCheckBox>();
        ttEToCheckOS = new HashMap<TTExportContainer, JCheckBox>();
        ttEtoId = new HashMap<TTExportContainer, Integer>();
        tableEToCheck = new HashMap<TableExportContainer, JCheckBox>();
        tableEToCheckOS = new HashMap<TableExportContainer, JCheckBox>();
        tableEtoId = new HashMap<TableExportContainer, Integer>();
        // Activando distinctSheets cuando hay mas de un reporte
        if (ttECArray.length + tableECArray.length > 1) {
            checkDistinctSheets.setEnabled(true);
        }
        // Ids are each container's position in its own array, starting at 0, and are reset before
        // the table loop, so tree tables and tables have separate numberings compared only within
        // their group. If the same container key appears twice, the later puts overwrite the maps,
        // so only the last such row's checks are read on export.
        int id = 0;
        for (TTExportContainer expCont : ttECArray) {
            // Check para exportar el reporte
            JCheckBox checkForExport = new JCheckBox();
            checkForExport.setSelected(true);
            checkForExport.setText(expCont.getName());
            checkForExport.setPreferredSize(new Dimension(250, 20));
            ttEToCheck.put(expCont, checkForExport);

            // Check especial para exportar solo los seleccionados
            JCheckBox checkForOnlySelectedSubsystems = new JCheckBox();
            // Tree-table only-selected checks start unselected but enabled, so the choice is
            // usable as soon as the dialog opens.
            checkForOnlySelectedSubsystems.setSelected(false);
            checkForOnlySelectedSubsystems.setText(Utilities.getString("Solo_subsistemas_seleccionados"));
            checkForOnlySelectedSubsystems.setPreferredSize(new Dimension(300, 20));
            ttEToCheckOS.put(expCont, checkForOnlySelectedSubsystems);

            // Id
            ttEtoId.put(expCont, id++);

            // Agregando al panel
            JPanel panel = new JPanel();
            panel.setLayout(fl);
            panel.add(checkForExport);
            panel.add(checkForOnlySelectedSubsystems);
            // Rows are appended to a vertical BoxLayout, so tree-table rows appear above table
            // rows, each group in array order.
            panelReports.add(panel);
        }
        id = 0;
        for (TableExportContainer expCont : tableECArray) {
            // Check para exportar el reporte
            JCheckBox checkForExport = new JCheckBox();
            checkForExport.setSelected(true);
            checkForExport.setText(expCont.getName());
            checkForExport.setPreferredSize(new Dimension(250, 20));
            tableEToCheck.put(expCont, checkForExport);

            // Check especial para exportar solo los seleccionados
            JCheckBox checkForOnlySelectedSubsystems = new JCheckBox();
            checkForOnlySelectedSubsystems.setSelected(false);
            // Unlike the tree-table rows, this check starts disabled; it becomes enabled only when
            // its export check is clicked back on or selectAll(true) runs.
            checkForOnlySelectedSubsystems.setEnabled(false);
            checkForOnlySelectedSubsystems.setText(Utilities.getString("Solo_subsistemas_seleccionados"));
            checkForOnlySelectedSubsystems.setPreferredSize(new Dimension(300, 20));
            tableEToCheckOS.put(expCont, checkForOnlySelectedSubsystems);

            // Id
            tableEtoId.put(expCont, id++);

            // Agregando al panel
            JPanel panel = new JPanel();
            panel.setLayout(fl);
            panel.add(checkForExport);
            panel.add(checkForOnlySelectedSubsystems);
            panelReports.add(panel);
        }
        // Adicionando listeners para TT
        Iterator<TTExportContainer> itTT = ttEToCheck.keySet().iterator();
        while (itTT.hasNext()) {
            TTExportContainer exp = itTT.next();
            JCheckBox check = ttEToCheck.get(exp);
            check.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    JCheckBox checkForExp = HRMDExporterDialog.this.ttEToCheck.get(exp);
                    boolean status = checkForExp.isSelected();
                    JCheckBox checkForSel = HRMDExporterDialog.this.ttEToCheckOS.get(exp);
                    checkForSel.setEnabled(status);
                }
            });
        }
        // Adicionando listeners para las Tablas
        Iterator<TableExportContainer> itTable = tableEToCheck.keySet().iterator();
        while (itTable.hasNext()) {
            TableExportContainer exp = itTable.next();
            JCheckBox check = tableEToCheck.get(exp);
            check.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    JCheckBox checkForExp = HRMDExporterDialog.this.tableEToCheck.get(exp);
                    boolean status = checkForExp.isSelected();
                    JCheckBox checkForSel = HRMDExporterDialog.this.tableEToCheckOS.get(exp);
                    checkForSel.setEnabled(status);
                }
            });
        }
        // Haciendo Excel el formato por defecto del group
        group = new ButtonGroup();
        group.add(radioExcel);
        group.add(radioHtml);
        group.add(radioCsv);
        group.add(radioXml);
        radioExcel.setSelected(true);
        checkDistinctSheets.setSelected(true);
    }

    /** Despliega el dialog. */
    public final void showMe() {
        // pack sizes the dialog to the rows added in initValues, a null argument centres it on the
        // screen, and because the dialog is modal setVisible does not return until it is disposed.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Configura la variable de mostrar checkForOnlySelectedSubsystems.
     * @param value <code>true</code> cuando se desea ver el check de TT.
     */
    public void setVisiblecheckForOnlySelectedSubsystems(boolean value) {
        // Only the first row in panelReports is affected: the first tree-table row when ttECArray
        // is not empty, otherwise the first table row, whose index 1 is the only-selected check.
        // With no containers at all, getComponent(0) throws.
        JPanel panel = (JPanel) panelReports.getComponent(0);
        JCheckBox check = (JCheckBox) panel.getComponent(1);
        check.setVisible(value);
    }

    /**
     * Obtiene el formato seleccionado.
     * @return MesExporterSaveFileChooser.EXCEL
     *         MesExporterSaveFileChooser.HTML
     *         MesExporterSaveFileChooser.CSV
     *         MesExporterSaveFileChooser.XML
     */
    private int getSelectedFormat() {
        // Checked in the order Excel, HTML, CSV; XML is returned whenever none of the first three
        // is selected.
        if (radioExcel.isSelected()) {
            return MesExporterSaveFileChooser.EXCEL;
        }
        if (radioHtml.isSelected()) {
            return MesExporterSaveFileChooser.HTML;
        }
        if (radioCsv.isSelected()) {
            return MesExporterSaveFileChooser.CSV;
        }
        return MesExporterSaveFileChooser.XML;
    }

    /**
     * Obtiene la lista de contenedores de exportación de TT seleccionados.
     * @return Una lista de contenedores de exportación seleccionados.
     */
    private List<TTExportContainer> getSelectedTTCont() {
        // Walks the array rather than the map, so rows are visited in array order and unchecked
        // ones are dropped. Example: ids 0, 1, 2 with id 1 unchecked give [0, 2], which the sort
        // turns into [2, 0].
        List<TTExportContainer> selectedContainers = new ArrayList<TTExportContainer>();
        for (TTExportContainer expCont : ttECArray) {
            JCheckBox checkForExport = ttEToCheck.get(expCont);
            if (checkForExport.isSelected()) {
                selectedContainers.add(expCont);
            }
        }
        Collections.sort(selectedContainers, new ExportedTTComparator());
        return selectedContainers;
    }

    /**
     * Obtiene la lista de contenedores de exportación de tablas seleccionados.
     * @return Una lista de contenedores de exportación seleccionados.
     */
    private List<TableExportContainer> getSelectedTableCont() {
        // Same filtering and reverse ordering as getSelectedTTCont, using the table maps.
        List<TableExportContainer> selectedContainers = new ArrayList<TableExportContainer>();
        for (TableExportContainer expCont : tableECArray) {
            JCheckBox checkForExport = tableEToCheck.get(expCont);
            if (checkForExport.isSelected()) {
                selectedContainers.add(expCont);
            }
        }
        Collections.sort(selectedContainers, new ExportedTableComparator());
        return selectedContainers;
    }

    /**
     * Compara 2 exportadores de arboles de subsistemas (TT).
     */
    private class ExportedTTComparator implements Comparator<TTExportContainer> {

        public int compare(TTExportContainer o1, TTExportContainer o2) {
            // Returns id2 - id1, so higher ids sort first and the result reverses array order; ids
            // are small non-negative positions, so the subtraction cannot overflow. Unboxing would
            // throw for a container without an id, which containers taken from ttECArray always
            // have.
            int id1 = ttEtoId.get(o1);
            int id2 = ttEtoId.get(o2);
            return id2 - id1;
        }
    }

    /**
     * Compara 2 exportadores de tablas.
     */
    private class ExportedTableComparator implements Comparator<TableExportContainer> {

        public int compare(TableExportContainer o1, TableExportContainer o2) {
            // Same descending-id ordering as ExportedTTComparator, applied to the table ids.
            int id1 = tableEtoId.get(o1);
            int id2 = tableEtoId.get(o2);
            return id2 - id1;
        }
    }

    /**
     * Selecciona todos los checks o los desctiva.
     */
    private void selectAll(boolean status) {
        // Seleccionando los check de exportación de los TT
        Collection<JCheckBox> checkForTTExport = ttEToCheck.values();
        // setSelected does not fire ActionEvents, so the listeners added in initValues do not run
        // here; that is why the only-selected checks are enabled or disabled explicitly below.
        // Selecting all also enables the table only-selected checks, which start disabled.
        for (JCheckBox checkExport : checkForTTExport) {
            checkExport.setSelected(status);
        }
        // Seleccionando los check de exportación de las Tablas
        Collection<JCheckBox> checkForTableExport = tableEToCheck.values();
        for (JCheckBox checkExport : checkForTableExport) {
            checkExport.setSelected(status);
        }
        // Habilitando los check especiales de los TT
        Collection<JCheckBox> checkOnlyTTSelected = ttEToCheckOS.values();
        for (JCheckBox checkOnly : checkOnlyTTSelected) {
            checkOnly.setEnabled(status);
        }
        // Habilitando los check especiales de las Tablas
        Collection<JCheckBox> checkOnlyTableSelected = tableEToCheckOS.values();
        for (JCheckBox checkOnly : checkOnlyTableSelected) {
            checkOnly.setEnabled(status);
        }
    }

    /**
     * Metodo autogenerado de inicializaci\u00f3n.
     */
    private void initComponents() {
        // Texts set in angle brackets below are placeholders that initI18NResources overwrites
        // with localized strings.
        panelCenter = new JPanel();
        panelReportsContainer = new JPanel();
        panelReports = new JPanel();
        panelReportsUtils = new JPanel();
        buttonAll = new JButton();
        buttonNone = new JButton();
        panelFormat = new JPanel();
        panelExcel = new JPanel();
        radioExcel = new JRadioButton();
        checkDistinctSheets = new JCheckBox();
        panelHtml = new JPanel();
        radioHtml = new JRadioButton();
        panelCsv = new JPanel();
        radioCsv = new JRadioButton();
        panelXml = new JPanel();
        radioXml = new JRadioButton();
        panelButtons = new JPanel();
        buttonExport = new JButton();
        buttonClose = new JButton();

        // Closing from the window frame disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new BorderLayout());

        panelReportsContainer.setBorder(BorderFactory.createTitledBorder("<Reportes>"));
        panelReportsContainer.setLayout(new BorderLayout());

        panelReports.setBorder(BorderFactory.createTitledBorder(""));
        // Vertical BoxLayout so each row panel added by initValues stacks beneath the previous
        // one.
        panelReports.setLayout(new BoxLayout(panelReports, BoxLayout.Y_AXIS));
        panelReportsContainer.add(panelReports, BorderLayout.CENTER);

        panelReportsUtils.setLayout(new FlowLayout(FlowLayout.LEFT));

        buttonAll.setText("<Todos>");
        buttonAll.setMaximumSize(new Dimension(90, 23));
        buttonAll.setMinimumSize(new Dimension(90, 23));
        buttonAll.setPreferredSize(new Dimension(90, 23));
        buttonAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonAllActionPerformed(evt);
            }
        });
        panelReportsUtils.add(buttonAll);

        buttonNone.setText("<Ninguno>");
        buttonNone.setMaximumSize(new Dimension(90, 23));
        buttonNone.setMinimumSize(new Dimension(90, 23));
        buttonNone.setPreferredSize(new Dimension(90, 23));
        buttonNone.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonNoneActionPerformed(evt);
            }
        });
        panelReportsUtils.add(buttonNone);

        panelReportsContainer.add(panelReportsUtils, BorderLayout.SOUTH);

        panelCenter.add(panelReportsContainer, BorderLayout.CENTER);

        panelFormat.setBorder(BorderFactory.createTitledBorder("<Formato>"));
        panelFormat.setLayout(new BoxLayout(panelFormat, BoxLayout.Y_AXIS));

        panelExcel.setLayout(new FlowLayout(FlowLayout.LEFT));

        radioExcel.setText("Excel");
        radioExcel.setMaximumSize(new Dimension(80, 23));
        radioExcel.setMinimumSize(new Dimension(80, 23));
        radioExcel.setPreferredSize(new Dimension(80, 23));
        radioExcel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioExcelActionPerformed(evt);
            }
        });
        panelExcel.add(radioExcel);

        checkDistinctSheets.setText("<En_hojas_separadas>");
        panelExcel.add(checkDistinctSheets);

        panelFormat.add(panelExcel);

        panelHtml.setLayout(new FlowLayout(FlowLayout.LEFT));

        radioHtml.setText("HTML");
        radioHtml.setMaximumSize(new Dimension(80, 23));
        radioHtml.setMinimumSize(new Dimension(80, 23));
        radioHtml.setPreferredSize(new Dimension(80, 23));
        radioHtml.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioHtmlActionPerformed(evt);
            }
        });
        panelHtml.add(radioHtml);

        panelFormat.add(panelHtml);

        panelCsv.setLayout(new FlowLayout(FlowLayout.LEFT));

        radioCsv.setText("CSV");
        radioCsv.setMaximumSize(new Dimension(80, 23));
        radioCsv.setMinimumSize(new Dimension(80, 23));
        radioCsv.setPreferredSize(new Dimension(80, 23));
        radioCsv.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioCsvActionPerformed(evt);
            }
        });
        panelCsv.add(radioCsv);

        panelFormat.add(panelCsv);

        panelXml.setLayout(new FlowLayout(FlowLayout.LEFT));

        radioXml.setText("XML");
        radioXml.setMaximumSize(new Dimension(80, 23));
        radioXml.setMinimumSize(new Dimension(80, 23));
        radioXml.setPreferredSize(new Dimension(80, 23));
        radioXml.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                radioXmlActionPerformed(evt);
            }
        });
        panelXml.add(radioXml);

        panelFormat.add(panelXml);

        // The report list fills the centre of panelCenter with the All and None buttons under it,
        // the format panel sits at its bottom, and the Export and Close buttons occupy the bottom
        // of the content pane.
        panelCenter.add(panelFormat, BorderLayout.SOUTH);

        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonExport.setText("<Exportar>");
        buttonExport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        // This pack runs before initValues adds the rows; showMe packs again so the final size
        // includes them.
        pack();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Disposing releases the dialog and, because it is modal, lets the setVisible call in
        // showMe return.
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(ActionEvent evt) {// GEN-FIRST:event_buttonExportActionPerformed
        // Obteniendo los contenedores seleccionados
        List<TTExportContainer> selectedTTContList = getSelectedTTCont();
        List<TableExportContainer> selectedTableContList = getSelectedTableCont();
        // With nothing checked the user is asked to pick a report and no file chooser opens.
        if (selectedTTContList.isEmpty() && selectedTableContList.isEmpty()) {
            String message = Utilities.getString("Seleccione_algun_reporte");
            Utilities.showInfo(this, message);
            return;
        }
        // Creando el reporte
        ExportableReport eReport = new ExportableReport();
        // Header, title, subtitle and date range come from the reportData passed to the
        // constructor and apply to the combined report.
        eReport.setHeader(reportData.getReportHeader());
        eReport.setTitle(reportData.getReportTitle());
        eReport.setSubtitle(reportData.getReportSubtitle());
        eReport.setFrom(reportData.getReportFrom());
        eReport.setTo(reportData.getReportTo());
        logger.debug("Debug de exportación");
        logger.debug("From: " + eReport.getFrom());
        logger.debug("To: " + eReport.getTo());
        // These record the first tree table, in processing order, whose only-selected export has
        // no checked subsystems; the flag later replaces the whole export with a message naming
        // it.
        boolean emptySubsistemList = false;
        String emptyTableName = "";
        TTExportCreator ttCreator = TTExportCreator.getInstance();
        // Árboles de subsistemas
        for (TTExportContainer expCont : selectedTTContList) {
            JCheckBox checkForExport = ttEToCheck.get(expCont);
            // Always true here, because getSelectedTTCont already filtered on this check.
            if (checkForExport.isSelected()) {
                String name = expCont.getName();
                TTSsModel model = expCont.getModel();
                JCheckBox checkForOnlySelected = ttEToCheckOS.get(expCont);
                ExportableTable expTable;
                // When only-selected is ticked, just the subsystems checked in the model are
                // exported; otherwise the whole model goes through create.
                if (checkForOnlySelected.isSelected()) {
                    List<Subsystem> ssList = model.getCheckedData();
                    // A null or empty checked list stops the tree-table loop at this container;
                    // the table loop still runs, but nothing is written because the flag sends
                    // control to the message branch.
                    if (ssList == null || ssList.isEmpty()) {
                        emptySubsistemList = true;
                        emptyTableName = name;
                        break;
                    }
                    expTable = ttCreator.createForSelected(name, ssList, model);
                } else {
                    expTable = ttCreator.create(name, model);
                }
                eReport.addExportableObject(expTable);
            }
        }
        // Tablas
        for (TableExportContainer expCont : selectedTableContList) {
            JCheckBox checkForExport = tableEToCheck.get(expCont);
            if (checkForExport.isSelected()) {
                String name = expCont.getName();
                AbstractTableModel model = expCont.getModel();
                ITableLayer layer = expCont.getLayer();
                // Tables always export their whole model, built together with the container's
                // layer.
                ExportableTable expTable = ExportableTableCreator.create(name, model, layer);
                eReport.addExportableObject(expTable);
            }
        }
        // If any processed tree table in only-selected mode has no checked subsystems, no file is
        // written at all, even for the other reports that were ready.
        if (!emptySubsistemList) {
            // Obteniendo el formato y el archivo de destino
            int format = getSelectedFormat();
            // The chooser opens for the chosen format; when getData returns null no destination
            // was picked, and the method ends without exporting or showing a message.
            MesExporterSaveFileChooser fc = new MesExporterSaveFileChooser(this, format);
            MesDataFileChooser data = fc.getData();
            if (data != null) {
                // The wait cursor is set both application-wide and on this dialog; the finally
                // block restores both whether the export succeeds or throws.
                MainSystem.getInstance().waitCursorMode();
                setCursor(MainSystem.cursorWait);
                try {
                    // Creando el exportador
                    IExporter exporter = ExporterFactory.create(data.getFilter(), eReport, data.getFile());
                    // Si es excel, se configura las hojas separadas:
                    if (exporter instanceof ExcelExporter) {
                        // For Excel, the combined report is also split into one report per
                        // exported object, each titled with that object's name and carrying the
                        // shared header, subtitle and dates. This list is built whatever the
                        // separate-sheets check says; how it combines with setDistinctSheets is
                        // decided inside ExcelExporter.
                        ExcelExporter ef = (ExcelExporter) exporter;
                        // Configurando sheets separados
                        ef.setDistinctSheets(checkDistinctSheets.isSelected());
                        // Sobrescribiendo reportList
                        List<ExportableReport> reports = new ArrayList<ExportableReport>();
                        for (IExportableObject exportableObject : eReport.getObjectsList()) {
                            // Creando un reporte para cada hoja:
                            ExportableReport eReportTemp = new ExportableReport(eReport.getHeader(),
                                                                                exportableObject.getName(), eReport.getSubtitle(),
                                                                                eReport.getDateFrom(), eReport.getDateTo());
                            eReportTemp.addExportableObject(exportableObject);
                            reports.add(eReportTemp);
                        }
                        ef.setReportsList(reports);
                    }
                    // Exportando
                    exporter.export(data.getFile());
                    // Mensaje para informar la exportación exitosa
                    String message = Utilities.getString("Archivo_exportado_exitosamente");
                    // Reached only when export returns normally; any exception is shown instead,
                    // and in both cases the dialog stays open for another export.
                    Utilities.showInfo(this, message);
                }
                catch (Exception ex) {
                    Utilities.showException(this, ex);
                }
                finally {
                    // Restored in reverse order of the setup before the try block.
                    setCursor(MainSystem.cursorDefault);
                    MainSystem.getInstance().defaultCursorMode();
                }
            }
        } else {
            String message = Utilities.getString("Tabla_sin_subsistemas_seleccionados") + ": " + emptyTableName;
            Utilities.showInfo(this, message);
        }
    }// GEN-LAST:event_buttonExportActionPerformed

    private void radioExcelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioExcelActionPerformed
        // Separate sheets apply only to Excel, so this enables the option while the other three
        // radios disable it; its selected state is kept while disabled.
        checkDistinctSheets.setEnabled(true);
    }//GEN-LAST:event_radioExcelActionPerformed

    private void radioHtmlActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioHtmlActionPerformed
        // Disabling leaves the checkbox's selected state as it was, so switching back to Excel
        // restores the previous choice.
        checkDistinctSheets.setEnabled(false);
    }//GEN-LAST:event_radioHtmlActionPerformed

    private void radioCsvActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioCsvActionPerformed
        checkDistinctSheets.setEnabled(false);
    }//GEN-LAST:event_radioCsvActionPerformed

    private void radioXmlActionPerformed(ActionEvent evt) {//GEN-FIRST:event_radioXmlActionPerformed
        checkDistinctSheets.setEnabled(false);
    }//GEN-LAST:event_radioXmlActionPerformed

    private void buttonAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAllActionPerformed
        // Selects every export check and enables every only-selected check, for tree tables and
        // tables alike.
        selectAll(true);
    }//GEN-LAST:event_buttonAllActionPerformed

    private void buttonNoneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonNoneActionPerformed
        // Clears every export check and disables every only-selected check without changing
        // whether they are selected.
        selectAll(false);
    }//GEN-LAST:event_buttonNoneActionPerformed

    /** Agrega los nombres binding necesarios para las pruebas de GUI. */
    private void initFESTNameBinding() {
        // GUI tests find the dialog and its Export and Close buttons by these names, so renaming
        // them breaks those lookups.
        this.setName("dialog.export");
        buttonExport.setName("dialog.export.export");
        buttonClose.setName("dialog.export.close");
    }
}
