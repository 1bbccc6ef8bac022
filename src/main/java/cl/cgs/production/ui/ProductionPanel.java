/*
 * Lets the user enter per-day real and goal production quantities and then build a production
 * report from them. Each map can be filled by importing a CSV file, by editing it in a dialog, or,
 * for goal values only, by picking calendar days and typing a quantity. Both maps are shown in
 * tree tables. The two maps are shared state: import, edit, assign, export and save all read or
 * replace them. They are loaded from and stored to the root subsystem's plugin data under the key
 * "mes.production". Building a report first runs a propagator over the root subsystem for the
 * chosen interval, then normalizes both maps, copies them into the shared ProductionContext and
 * switches the panel's CardLayout from the input card to the report card.
 */
package cl.cgs.production.ui;

import cl.cgs.production.model.treeTableModel.ProductionAbstractTreeModel;
import cl.cgs.production.model.treeTableModel.ProductionNode;
import cl.cgs.production.model.treeTableModel.ProductionNodeTreeTableModel;
import cl.cgs.production.model.treeTableModel.ProductionTreeTable;
import cl.cgs.production.plugin.ProductionData;
import cl.cgs.production.ui.report.ProductionReportPanel;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.dialog.OeeConfigDialog;
import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.WorkingDayUtilities;
import cl.cgs.rmes.utilities.exception.RmesException;
import cl.cgs.rmes.utilities.listeners.textfield.ListenerTextFieldDoubleOnly;
import cl.cgs.rmes.utilities.style.ButtonSuite;

import com.imagine.component.calendar.CalendarComponent;
import com.imagine.component.calendar.DateListener;
import com.imagine.component.calendar.selection.CalendarSelectionModelMultipleIntervalSelection;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

/**
 * Two cards live in this panel's CardLayout: "card1" holds all the input widgets and "card2" holds
 * the report panel that generateReport creates.
 */
public class ProductionPanel extends javax.swing.JPanel {

    /**
     * Plugin-side logger. readData also logs a cast failure through java.util.logging, so messages
     * from this panel can end up in two places.
     */
    private final transient PluginLogger logger = PluginServices.getLogger(ProductionPanel.class.getName());
    private HistoricCalendarPanel calendarPanel;
    private ISsPropagator propagator;
    /**
     * Static, so the report interval is shared by every instance in the JVM. initPropagator writes
     * it, and initCalendarPanel restores it the next time a panel is built.
     */
    private static Date from;
    private static Date to;
    /**
     * Static cache of the configured last folder, loaded lazily by getLastFolder. setLastFolder
     * stores the full path of the chosen file here, not its directory.
     */
    private transient static String lastFolder;
    private static final transient String csvExtension = "csv";
    private static final transient String csvDescription = Utilities.getString("Archivos_separados_por_comas");
    private CalendarComponent calendarComponent;
    /**
     * Per-day real production. It stays null until readData or an import fills it, and import or
     * edit replaces the whole map rather than merging into it.
     */
    private Map<Date, Double> realProduction;
    private ProductionNode rootRealProduction;
    private ProductionNodeTreeTableModel tableModelRealProduction;
    private ProductionTreeTable treetableRealProduction;
    private JScrollPane scrollTableRealProduction;
    /**
     * Starts as an empty map, but readData and the goal import may set it to null, so every reader
     * checks for null first.
     */
    private Map<Date, Double> metaProduction = new HashMap<Date, Double>();
    private JScrollPane scrollTableMetaProduction;
    private ProductionNode rootMetaProduction;
    private ProductionNodeTreeTableModel tableModelMetaProduction;
    private ProductionTreeTable treetableMetaProduction;
    /**
     * Locale built from localized resource strings. It is used only to configure the calendar
     * component.
     */
    private Locale userLocale = new Locale(Utilities.getString("es"), Utilities.getString("ES"));
    private final Chain chain;
    private boolean metricError = true;
    private final ProductionContext context;
    private Window parent;
    /**
     * Index of the OEE report chosen in the configuration dialog. It changes only when that dialog
     * is accepted.
     */
    private int selectedReportIndexOee = 1;

    /**
     * The context must be stored before anything else, because the chain taken from it is used by
     * readData and initCalendarPanel during init(). initComponents must run before init, since
     * init adds components to panels created there.
     */
    public ProductionPanel(Window window, ProductionContext model) {
        context = model;
        chain = context.getChain();
        parent = window;
        initComponents();
        init();
    }

    /**
     * Order matters here. The scroll panes must exist before readData, because filling a table
     * sets its viewport on them. The calendar panel and calendar component are added to panels
     * that initComponents has already built.
     */
    private void init() {
        i18n();
        initTreeTableRealProduction();
        initTreeTableMetaProduction();
        initCalendarPanel();
        initCalendar();
        readData();
        addInputListeners();
        splitReal.setBorder(new EmptyBorder(2, 2, 2, 2));
        splitExpected.setBorder(new EmptyBorder(2, 2, 2, 2));
    }

    /**
     * Replaces the form editor's placeholder texts, such as "<Editar>", with localized strings. In
     * suite mode it also restyles the buttons, hides Close and shows Save.
     */
    private void i18n() {
        buttonExport.setText(Utilities.getString("Exportar"));
        buttonReport.setText(Utilities.getString("Generar_Reporte"));
        buttonClose.setText(Utilities.getString("Cerrar"));
        tabs.setTitleAt(0, Utilities.getString("Produccion_Real"));
        tabs.setTitleAt(1, Utilities.getString("Produccion_Meta"));
        panelImportHeader.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Base_de_datos_de_produccion")));
        buttonImport.setText(Utilities.getString("Importar"));
        panelUp.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Intervalo_del_reporte")));
        panelCalendar.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Seleccione_la_fecha")));
        panelAssign.setBorder(BorderFactory.createTitledBorder(Utilities.getString("Asignar_Produccion_Meta")));
        labelQuantity.setText(Utilities.getString("Cantidad"));
        buttonAssign.setText(Utilities.getString("Asignar"));
        buttonSave.setText(Utilities.getString("Guardar"));
        buttonOeeSelect.setText(Keys.get("Produccion_y_Perdidas_(OEE)"));
        if (context.isSuite()) {
            ButtonSuite style = new ButtonSuite();
            style.paintCalculateButton(buttonReport);
            buttonReport.setText(Utilities.getString("Generar_Reporte"));
            // Setting the minimum, maximum and preferred size to the same 170x33 keeps the layout
            // from stretching or shrinking the report button.
            Dimension dm = new Dimension(170, 33);
            buttonReport.setMinimumSize(dm);
            buttonReport.setMaximumSize(dm);
            buttonReport.setPreferredSize(dm);
            style.paintExportButton(buttonExport);
            style.setMargin(panelCalculate);
            style.setPanelButtonsDimension(panelButtons);
            buttonClose.setVisible(false);
            style.paintSaveButton(buttonSave);
            buttonSave.setVisible(true);
        }
        buttonEditReal.setText(Keys.get("Editar"));
        buttonEditExpected.setText(Keys.get("Editar"));
    }

    private void addInputListeners() {
        // Restricts typing in the quantity field to what ListenerTextFieldDoubleOnly accepts.
        // asignMetaProduction still parses the text and handles the empty case.
        textFieldValue.addKeyListener(new ListenerTextFieldDoubleOnly());
    }

    /**
     * Loads previously saved maps from the root subsystem's plugin data. A ClassCastException
     * (stored data of another type) is logged as severe. A NullPointerException, for example when
     * nothing has been stored yet, is only logged, and the fields keep whatever they held.
     */
    private void readData() {
        try {
            ProductionData prodInfo = (ProductionData) chain.getRootSubsystem().getPluginData("mes.production");
            realProduction = prodInfo.getRealProduction();
            // A table is built only when its map has entries, so an empty or null map leaves the
            // scroll pane blank.
            if ((realProduction != null) && (!realProduction.isEmpty())) {
                fillTableRealProduction();
            }
            // This can replace the initial empty goal map with null when the stored data has none.
            metaProduction = prodInfo.getMetaProduction();
            if ((metaProduction != null) && (!metaProduction.isEmpty())) {
                fillTableMetaProduction(true);
            }
        } catch (ClassCastException ex) {
            Logger.getLogger(ProductionPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (java.lang.NullPointerException ex) {
            logger.error("Puntero nulo");
        }
    }

    private void saveData() {
        // Wraps the current maps, which may be null, in a new ProductionData under the same key
        // readData reads. Both Save and Close call this.
        chain.getRootSubsystem().putPluginData("mes.production", new ProductionData(realProduction, metaProduction));
    }

    /**
     * The first panel in the JVM takes the calendar panel's default dates. Later panels reuse the
     * interval stored by the last initPropagator call.
     */
    private void initCalendarPanel() {
        calendarPanel = new HistoricCalendarPanel(chain);
        if (from == null) {
            from = calendarPanel.getFromDate();
        }
        if (to == null) {
            to = calendarPanel.getToDate();
        }
        calendarPanel.setFromDate(from);
        calendarPanel.setToDate(to);
        panelDates.add(calendarPanel);
    }

    /**
     * Creates an empty scroll pane. fillTableRealProduction later sets the tree table as its
     * viewport view.
     */
    private void initTreeTableRealProduction() {
        scrollTableRealProduction = new JScrollPane();
        scrollTableRealProduction.setPreferredSize(new Dimension(400, 330));
        panelTable.add(scrollTableRealProduction);
    }

    private void initTreeTableMetaProduction() {
        scrollTableMetaProduction = new JScrollPane();
        scrollTableMetaProduction.setPreferredSize(new Dimension(400, 330));
        panelTableMeta.add(scrollTableMetaProduction);
    }

    /**
     * Weeks start on Monday. The multiple-interval selection model lets one quantity be assigned
     * to many days at once in asignMetaProduction.
     */
    private void initCalendar() {
        calendarComponent = new CalendarComponent();
        calendarComponent.setCalendarProperty(CalendarComponent.FIRST_DAY_OF_WEEK, Calendar.MONDAY);
        calendarComponent.setCalendarSelectionModel(new CalendarSelectionModelMultipleIntervalSelection());
        calendarComponent.setCalendarProperty(CalendarComponent.LOCALE, userLocale);
        calendarComponent.addDateListener(new DateListener() {
            public void dateChanged(Date date) {
                // The clicked date goes through the same adjustStartDate call that
                // asignMetaProduction uses for its keys, so the lookup finds values stored for
                // that day.
                date = WorkingDayUtilities.adjustStartDate(date);
                // An existing goal value is shown for editing. Otherwise the field is cleared, and
                // pressing Assign with an empty field removes entries.
                if (metaProduction != null && metaProduction.get(date) != null) {
                    textFieldValue.setText(metaProduction.get(date).toString());
                } else {
                    textFieldValue.setText("");
                }
            }
        });
        panelCalendar.add(calendarComponent);
    }

    /**
     * Applies each column's preferred width as reported by the table model. The table's model must
     * be a ProductionAbstractTreeModel or the cast fails.
     */
    private void resizeColumns(ProductionTreeTable table) {
        int size = table.getColumnModel().getColumnCount();
        for (int i = 0; i < size; i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(((ProductionAbstractTreeModel) table.getModel()).getColumnWidth(i));
        }
    }

    /**
     * Builds a new propagator and runs it over the root subsystem for the calendar's interval. Any
     * PropagationException is rethrown as an RmesException with the same message.
     */
    public void initPropagator() throws RmesException {
        try {
            // The calendar's dates as the user left them (kept for later panels).
            from = calendarPanel.getFromDate();
            to = calendarPanel.getToDate();
            // A new propagator is made on every call, so getPropagator returns the one from the
            // latest report run.
            propagator = PropagatorFactory.createPropagator();
            propagator.propagate(chain.getRootSubsystem(), from, to);
        } catch (PropagationException ex) {
            throw new RmesException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns null until initPropagator has run at least once.
     */
    public ISsPropagator getPropagator() {
        return propagator;
    }

    /**
     * Reads the configured folder only while the cache is null. After the first read, only
     * setLastFolder changes the cached value.
     */
    private String getLastFolder() {
        if (lastFolder == null) {
            lastFolder = Configuration.getInstance().getLastFolder();
        }
        return lastFolder;
    }

    /**
     * Persists the value right away by storing the configuration properties, so the folder
     * survives a restart.
     */
    private void setLastFolder(String absPath) {
        lastFolder = absPath;
        Configuration.getInstance().setLastFolder(lastFolder);
        Configuration.getInstance().storeProperties();
    }

    /**
     * Offers only CSV files. When the stored last path is a file, JFileChooser opens in that
     * file's parent directory. On approval it shows the path in the read-only textFile and enables
     * Import; nothing is read until Import is pressed.
     */
    private void openFileProductionReal() {
        JFileChooser fc = new JFileChooser();
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new ExtensionFilter(csvExtension, csvDescription));
        if (getLastFolder() != null) {
            fc.setCurrentDirectory(new File(lastFolder));
        }
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            textFile.setText(filename);
            setLastFolder(filename);
            buttonImport.setEnabled(true);
        }
    }

    /**
     * Same flow as openFileProductionReal, but for the goal tab: it fills txtPath and enables
     * buttonImportGoal.
     */
    private void openFileProductionGoal() {
        JFileChooser fc = new JFileChooser();
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new ExtensionFilter(csvExtension, csvDescription));
        if (getLastFolder() != null) {
            fc.setCurrentDirectory(new File(lastFolder));
        }
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            txtPath.setText(filename);
            setLastFolder(filename);
            buttonImportGoal.setEnabled(true);
        }
    }

    /**
     * Assigns one parsed quantity to every day selected in the calendar and returns whether the
     * goal map is non-empty. The caller uses that result to show or clear the goal table. Text
     * that fails to parse and is not empty leaves the map unchanged.
     */
    private boolean asignMetaProduction() {
        if (metaProduction == null) {
            metaProduction = new HashMap<Date, Double>();
        }
        try {
            // Parsed through RmesNumberFormat with 3 as its first argument, so the text follows
            // that formatter's rules rather than Double.parseDouble.
            double metaProductionValue = RmesNumberFormat.parse(3, textFieldValue.getText());
            Date[] dates = calendarComponent.getCalendarSelectionModel().getSelectedDates(); // las fechas asignadas
            for (Date date : dates) {
                // This removes the key as the selection returned it. The put below stores the
                // adjusted day, and Map.put replaces any value already kept under that adjusted
                // key.
                if (metaProduction.containsKey(date)) {
                    metaProduction.remove(date);
                }
                date = WorkingDayUtilities.adjustStartDate(date);
                metaProduction.put(date, metaProductionValue);
            }
        } catch (ParseException ex) {
            // An empty field means "clear": each selected day, adjusted the same way, is removed.
            // For example, clearing two selected days that held the only two entries leaves the
            // map empty, so the method returns false and the table is removed.
            if (textFieldValue.getText().isEmpty()) {   // permite borrar los campos del mapa
                Date dates[] = calendarComponent.getCalendarSelectionModel().getSelectedDates();
                for (Date date : dates) {
                    date = WorkingDayUtilities.adjustStartDate(date);
                    metaProduction.remove(date);
                }
            }
        }
        return !metaProduction.isEmpty();
    }

    public HistoricCalendarPanel getCalendarPanel() {
        return calendarPanel;
    }

    /**
     * Generate report
     */
    public void generateReport() throws RmesException {
        if (realProduction == null || realProduction.isEmpty() || metaProduction == null || metaProduction.isEmpty()) {
            if (realProduction == null || realProduction.isEmpty()) {
                throw new RmesException(Utilities.getString("No_se_ha_definido_una_produccion_real"));
            } else if (metaProduction == null || metaProduction.isEmpty()) {
                throw new RmesException(Utilities.getString("No_se_ha_definido_una_produccion_meta"));
            }
            return;
        }

        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            //normalize dates
            realProduction = ProductionUtils.normalizeProductionDates(realProduction);
            metaProduction = ProductionUtils.normalizeProductionDates(metaProduction);
            //fill context
            context.setMapProducionMeta(getMetaProduction());
            context.setMapProducionReal(getRealProduction());
            context.setCalendarPanel(getCalendarPanel());
            context.setPropagator(getPropagator());

            // The report panel receives this panel as well as the context. panelReport is emptied
            // first so that repeated runs show only the newest report.
            ProductionReportPanel reportPanel = new ProductionReportPanel(parent, context, this);
            panelReport.removeAll();
            panelReport.add(reportPanel);
            CardLayout layout = (CardLayout) getLayout();
            // Switches to the report card by the name it was registered with in initComponents.
            layout.show(this, "card2");

        } catch (Exception ex) {
            throw new RmesException(Utilities.getString("El_calculo_se_debe_realizar_sobre_al_menos_1_periodo_Por_favor_asegurese_de_que_se_cuenta_con_al_menos_un_periodo_de_calculo"));
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * The tab index is passed through as the map selector: 0 is real, 1 is goal. The method
     * returns false both when no file is chosen and when writing throws an IOException.
     */
    private boolean export(int selectedProduction) {
        MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this); // toma por parametro la ventana padre de este panel
        MesDataFileChooser fcData = fc.getData();
        if (fcData != null) {
            String filename = fcData.getExportableFileName();
            // The chosen export path becomes the last folder, so the next open dialog starts
            // beside it.
            setLastFolder(filename);
            try {
                writeCSV(filename, selectedProduction);
            } catch (IOException ex) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes CSV file of selected Map (Real or Meta)
     * @param selectedProduction
     */
    private void writeCSV(String filename, int selectedProduction) throws IOException {
        // Each line is the day formatted as dd-MM-yyyy, a semicolon, and the quantity formatted by
        // RmesNumberFormat with 2 as its first argument, followed by the system line separator.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        BufferedWriter out = new BufferedWriter(new FileWriter(filename));
        Map<Date, Double> production = new HashMap<Date, Double>();
        // When index 1 is chosen but the goal map is null, the empty map created above is written,
        // giving an empty file.
        if (selectedProduction == 0) {
            production = realProduction;
        } else if (selectedProduction == 1 && metaProduction != null) {
            production = metaProduction;
        }
        List<Date> orderedDates = new ArrayList<Date>(production.keySet());
        // Keys are sorted ascending, so the file lists days in chronological order whatever the
        // map's iteration order is.
        Collections.sort(orderedDates);
        for (int i = 0; i < orderedDates.size(); i++) {
            Date date = orderedDates.get(i);
            out.write(formatter.format(date) + ";" + RmesNumberFormat.format(2, production.get(date).doubleValue()) + System.getProperty("line.separator"));
        }
        out.close();
    }

    /**
     * Rebuilds the goal tree from scratch and always shows it. It is used after an import or edit
     * has produced a non-null map.
     */
    private void fillTableMetaProduction() {
        rootMetaProduction = new ProductionNode(metaProduction);
        rootMetaProduction.fillTreeNodes(false);
        tableModelMetaProduction = new ProductionNodeTreeTableModel(rootMetaProduction);
        treetableMetaProduction = new ProductionTreeTable(tableModelMetaProduction, false);

        scrollTableMetaProduction.setViewportView(treetableMetaProduction);
        resizeColumns(treetableMetaProduction);
    }

    /**
     * Builds a fresh node tree, model and tree table from the current real map and puts it in the
     * scroll pane. The previous table is discarded instead of updated.
     */
    private void fillTableRealProduction() {
        rootRealProduction = new ProductionNode(realProduction);
        rootRealProduction.fillTreeNodes(false);
        tableModelRealProduction = new ProductionNodeTreeTableModel(rootRealProduction);
        treetableRealProduction = new ProductionTreeTable(tableModelRealProduction, false);

        scrollTableRealProduction.setViewportView(treetableRealProduction);
        resizeColumns(treetableRealProduction);
    }

    /**
     * With dataExists false the viewport is removed, so the table disappears even though a new
     * tree was still built. The assign flow relies on this to show an emptied map.
     */
    private void fillTableMetaProduction(boolean dataExists) {
        rootMetaProduction = new ProductionNode(metaProduction);
        rootMetaProduction.fillTreeNodes(false);
        tableModelMetaProduction = new ProductionNodeTreeTableModel(rootMetaProduction);
        treetableMetaProduction = new ProductionTreeTable(tableModelMetaProduction, false);
        if (dataExists) {    // limpia la tabla al dejar vacio el mapa de datos
            scrollTableMetaProduction.setViewportView(treetableMetaProduction);
            resizeColumns(treetableMetaProduction);
        } else {
            scrollTableMetaProduction.setViewport(null);
        }
    }

    /**
     * Returns the field itself, so callers share and can change the same map this panel uses.
     */
    public Map<Date, Double> getMetaProduction() {
        return metaProduction;
    }

    /**
     * Returns the live field, which may be null before data is loaded or after a failed import.
     */
    public Map<Date, Double> getRealProduction() {
        return realProduction;
    }

    public JButton getButtonCalculate() {
        return buttonReport;
    }

    public JButton getButtonClose() {
        return buttonClose;
    }

    /**
     * Same steps as openFileProductionGoal: it picks a CSV file, stores its path in txtPath and
     * the last-folder setting, then enables goal import.
     */
    private void openGoalProduction() {
        JFileChooser fc = new JFileChooser();
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new ExtensionFilter(csvExtension, csvDescription));
        if (getLastFolder() != null) {
            fc.setCurrentDirectory(new File(lastFolder));
        }
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            txtPath.setText(filename);
            setLastFolder(filename);
            buttonImportGoal.setEnabled(true);
        }
    }

    /**
     * Only an accepted dialog changes the stored index and the context's selected OEE report.
     * Cancelling keeps the earlier choice.
     */
    private void actionOeeConfig() {
        // dialogo de configuracion de reporte OEE
        OeeConfigDialog dialogOee = new OeeConfigDialog(parent, chain);
        dialogOee.showMe();
        if (dialogOee.isOk()) {
            // configuracion aceptada
            selectedReportIndexOee = dialogOee.getSelectedReportIndex();
            context.setSelectedReportOEE(dialogOee.getSelectedReport());
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCalculate = new JPanel();
        mainPanel = new JPanel();
        tabs = new JTabbedPane();
        panelRealProduction = new JPanel();
        splitReal = new JSplitPane();
        jPanel1 = new JPanel();
        panelTable = new JPanel();
        jPanel3 = new JPanel();
        buttonEditReal = new JButton();
        jPanel2 = new JPanel();
        jTabbedPane2 = new JTabbedPane();
        txtPathMeta1 = new JPanel();
        panelImportHeader = new JPanel();
        textFile = new JTextField();
        jLabel12 = new JLabel();
        buttonOpen = new JButton();
        jLabel4 = new JLabel();
        buttonImport = new JButton();
        jLabel5 = new JLabel();
        panelOeeSelect = new JPanel();
        buttonOeeSelect = new JButton();
        panelMetaProduction = new JPanel();
        splitExpected = new JSplitPane();
        jPanel4 = new JPanel();
        panelTableMeta = new JPanel();
        jPanel5 = new JPanel();
        buttonEditExpected = new JButton();
        jTabbedPane1 = new JTabbedPane();
        panelPeriod = new JPanel();
        panelCalendar = new JPanel();
        panelAssign = new JPanel();
        panelValues = new JPanel();
        labelQuantity = new JLabel();
        textFieldValue = new JTextField();
        buttonAssign = new JButton();
        txtPathMeta = new JPanel();
        panelImportHeader1 = new JPanel();
        txtPath = new JTextField();
        jLabel13 = new JLabel();
        buttonOpenGoal = new JButton();
        jLabel6 = new JLabel();
        buttonImportGoal = new JButton();
        jLabel11 = new JLabel();
        panelUp = new JPanel();
        panelDates = new JPanel();
        panelButtons = new JPanel();
        buttonSave = new JButton();
        buttonReport = new JButton();
        buttonExport = new JButton();
        buttonClose = new JButton();
        panelReport = new JPanel();

        // The panel's own layout is a CardLayout. The names "card1" and "card2" added at the end
        // of this method are the ones generateReport switches between.
        setLayout(new CardLayout());

        panelCalculate.setLayout(new BoxLayout(panelCalculate, BoxLayout.LINE_AXIS));

        mainPanel.setLayout(new BorderLayout());

        tabs.setMinimumSize(new Dimension(530, 160));
        tabs.setPreferredSize(new Dimension(700, 370));

        panelRealProduction.setPreferredSize(new Dimension(530, 370));
        panelRealProduction.setLayout(new BoxLayout(panelRealProduction, BoxLayout.LINE_AXIS));

        // Both split panes start with the divider at 500 pixels, giving the left side to the
        // table.
        splitReal.setDividerLocation(500);

        jPanel1.setLayout(new BorderLayout());

        panelTable.setPreferredSize(new Dimension(300, 370));
        panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.LINE_AXIS));
        jPanel1.add(panelTable, BorderLayout.CENTER);

        buttonEditReal.setText("<Editar>");
        buttonEditReal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonEditRealActionPerformed(evt);
            }
        });
        jPanel3.add(buttonEditReal);

        jPanel1.add(jPanel3, BorderLayout.SOUTH);

        splitReal.setLeftComponent(jPanel1);

        jPanel2.setPreferredSize(new Dimension(235, 398));
        jPanel2.setLayout(new GridLayout(1, 0));

        // A five-row grid where only the first two rows are used, so each row keeps a fifth of the
        // height.
        txtPathMeta1.setLayout(new GridLayout(5, 0));

        panelImportHeader.setBorder(BorderFactory.createTitledBorder("Base de datos de producci\u00f3n"));
        panelImportHeader.setMinimumSize(new Dimension(128, 245));
        panelImportHeader.setPreferredSize(new Dimension(50, 245));
        panelImportHeader.setRequestFocusEnabled(false);
        panelImportHeader.setLayout(new BoxLayout(panelImportHeader, BoxLayout.LINE_AXIS));

        textFile.setEditable(false);
        textFile.setPreferredSize(new Dimension(250, 19));
        panelImportHeader.add(textFile);

        jLabel12.setText(" ");
        panelImportHeader.add(jLabel12);

        buttonOpen.setIcon(new ImageIcon(getClass().getResource("/icons/26x26/open.gif"))); // NOI18N
        buttonOpen.setMaximumSize(new Dimension(26, 26));
        buttonOpen.setMinimumSize(new Dimension(26, 26));
        buttonOpen.setPreferredSize(new Dimension(26, 26));
        buttonOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOpenActionPerformed(evt);
            }
        });
        panelImportHeader.add(buttonOpen);

        jLabel4.setText(" ");
        panelImportHeader.add(jLabel4);

        buttonImport.setText("Importar");
        // Disabled until openFileProductionReal approves a file, so Import cannot run with an
        // empty path.
        buttonImport.setEnabled(false);
        buttonImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonImportActionPerformed(evt);
            }
        });
        panelImportHeader.add(buttonImport);

        jLabel5.setText(" ");
        panelImportHeader.add(jLabel5);

        txtPathMeta1.add(panelImportHeader);

        buttonOeeSelect.setText("<Produccion y perdidas (OEE)>");
        buttonOeeSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOeeSelectActionPerformed(evt);
            }
        });
        panelOeeSelect.add(buttonOeeSelect);

        txtPathMeta1.add(panelOeeSelect);

        jTabbedPane2.addTab("Importar", txtPathMeta1);

        jPanel2.add(jTabbedPane2);

        splitReal.setRightComponent(jPanel2);

        panelRealProduction.add(splitReal);

        tabs.addTab("Producci\u00f3n Real", panelRealProduction);

        panelMetaProduction.setPreferredSize(new Dimension(700, 370));
        panelMetaProduction.setLayout(new BoxLayout(panelMetaProduction, BoxLayout.LINE_AXIS));

        splitExpected.setDividerLocation(500);

        jPanel4.setLayout(new BorderLayout());

        panelTableMeta.setPreferredSize(new Dimension(300, 370));
        panelTableMeta.setLayout(new BoxLayout(panelTableMeta, BoxLayout.LINE_AXIS));
        jPanel4.add(panelTableMeta, BorderLayout.CENTER);

        buttonEditExpected.setText("<Editar>");
        buttonEditExpected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonEditExpectedActionPerformed(evt);
            }
        });
        jPanel5.add(buttonEditExpected);

        jPanel4.add(jPanel5, BorderLayout.SOUTH);

        splitExpected.setLeftComponent(jPanel4);

        panelPeriod.setPreferredSize(new Dimension(230, 370));
        panelPeriod.setLayout(new BoxLayout(panelPeriod, BoxLayout.Y_AXIS));

        panelCalendar.setBorder(BorderFactory.createTitledBorder("Seleccione la fecha"));
        panelPeriod.add(panelCalendar);

        panelAssign.setBorder(BorderFactory.createTitledBorder("Asignar producci\u00f3n meta"));
        panelAssign.setPreferredSize(new Dimension(290, 30));

        panelValues.setPreferredSize(new Dimension(250, 59));
        panelValues.setLayout(new FlowLayout(FlowLayout.LEFT));

        labelQuantity.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        labelQuantity.setText("Cantidad");
        panelValues.add(labelQuantity);

        textFieldValue.setColumns(5);
        // The initial "0" stays in the field until the user clicks a calendar day.
        textFieldValue.setText("0");
        panelValues.add(textFieldValue);

        buttonAssign.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        buttonAssign.setText("Asignar");
        buttonAssign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAssignActionPerformed(evt);
            }
        });
        panelValues.add(buttonAssign);

        panelAssign.add(panelValues);

        panelPeriod.add(panelAssign);

        jTabbedPane1.addTab("Manual", panelPeriod);

        txtPathMeta.setLayout(new GridLayout(5, 0));

        panelImportHeader1.setBorder(BorderFactory.createTitledBorder("Base de datos de producci\u00f3n"));
        panelImportHeader1.setMaximumSize(new Dimension(200, 200));
        panelImportHeader1.setName("");
        panelImportHeader1.setPreferredSize(new Dimension(50, 49));
        panelImportHeader1.setLayout(new BoxLayout(panelImportHeader1, BoxLayout.LINE_AXIS));

        txtPath.setEditable(false);
        txtPath.setPreferredSize(new Dimension(250, 19));
        panelImportHeader1.add(txtPath);

        jLabel13.setText(" ");
        panelImportHeader1.add(jLabel13);

        buttonOpenGoal.setIcon(new ImageIcon(getClass().getResource("/icons/26x26/open.gif"))); // NOI18N
        buttonOpenGoal.setMaximumSize(new Dimension(26, 26));
        buttonOpenGoal.setMinimumSize(new Dimension(26, 26));
        buttonOpenGoal.setPreferredSize(new Dimension(26, 26));
        buttonOpenGoal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOpenGoalActionPerformed(evt);
            }
        });
        panelImportHeader1.add(buttonOpenGoal);

        jLabel6.setText(" ");
        panelImportHeader1.add(jLabel6);

        buttonImportGoal.setText("Importar");
        // Disabled until a goal file has been chosen, just like the real-production Import button.
        buttonImportGoal.setEnabled(false);
        buttonImportGoal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonImportGoalActionPerformed(evt);
            }
        });
        panelImportHeader1.add(buttonImportGoal);

        jLabel11.setText(" ");
        panelImportHeader1.add(jLabel11);

        txtPathMeta.add(panelImportHeader1);

        jTabbedPane1.addTab("Importar", txtPathMeta);

        splitExpected.setRightComponent(jTabbedPane1);

        panelMetaProduction.add(splitExpected);

        tabs.addTab("Producci\u00f3n Meta", panelMetaProduction);

        mainPanel.add(tabs, BorderLayout.NORTH);

        panelUp.setBorder(BorderFactory.createTitledBorder("Intervalo del reporte"));
        panelUp.setPreferredSize(new Dimension(530, 80));
        panelUp.setLayout(new BoxLayout(panelUp, BoxLayout.Y_AXIS));

        panelDates.setPreferredSize(new Dimension(628, 90));
        panelDates.setLayout(new BoxLayout(panelDates, BoxLayout.LINE_AXIS));
        panelUp.add(panelDates);

        mainPanel.add(panelUp, BorderLayout.CENTER);

        panelButtons.setPreferredSize(new Dimension(530, 35));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        buttonSave.setText("<Guardar>");
        buttonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSaveActionPerformed(evt);
            }
        });
        panelButtons.add(buttonSave);

        buttonReport.setText("Generar Reporte");
        buttonReport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonReportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonReport);

        buttonExport.setText("Exportar");
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("Cerrar");
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        mainPanel.add(panelButtons, BorderLayout.SOUTH);

        panelCalculate.add(mainPanel);

        // Registered as "card1", the first card, so the input form is shown first.
        add(panelCalculate, "card1");

        panelReport.setLayout(new BoxLayout(panelReport, BoxLayout.Y_AXIS));
        // Registered as "card2", the name generateReport passes to CardLayout.show.
        add(panelReport, "card2");
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Nothing runs unless the calendar panel accepts its dates and metrics. Propagation must
     * happen before generateReport, and either step's RmesException is shown as a warning.
     */
    private void buttonReportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonReportActionPerformed
        if (calendarPanel.checkCalendarData()) {
            try {
                initPropagator();
                generateReport();
            } catch (RmesException ex) {
                Utilities.showWarn(this, ex.getMessage());
            }
        } else {
            Utilities.showWarn(this, Utilities.getString("Las_fechas_y_metricas_ingresadas_no_cuadran._Por_favor_revise_los_datos_y_vuelva_a_intentarlo"));
        }
    }//GEN-LAST:event_buttonReportActionPerformed

    /**
     * Saves both maps before disposing the parent window, so closing keeps edits even without
     * pressing Save.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        saveData();
        parent.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        // On the real tab an empty or null map stops the export with a message. On the goal tab no
        // such check is made, so an empty goal map writes a file with no lines.
        if (tabs.getSelectedIndex() == 0) {
            if (realProduction == null || realProduction.isEmpty()) {
                JOptionPane.showMessageDialog(null, Utilities.getString("No_se_ha_definido_una_produccion_real"));
            } else if (export(tabs.getSelectedIndex())) {
                JOptionPane.showMessageDialog(null, Utilities.getString("Archivo_exportado_exitosamente"));
            } else {
                JOptionPane.showMessageDialog(null, Utilities.getString("Error_de_exportacion_Verifique_que_la_carpeta_no_sea_de_solo_lectura"));
            }
        } else {
            if (export(tabs.getSelectedIndex())) {
                JOptionPane.showMessageDialog(null, Utilities.getString("Archivo_exportado_exitosamente"));
            } else {
                JOptionPane.showMessageDialog(null, Utilities.getString("Error_de_exportacion_Verifique_que_la_carpeta_no_sea_de_solo_lectura"));
            }
        }
    }//GEN-LAST:event_buttonExportActionPerformed

    /**
     * Parse errors of type ParseException are handled inside asignMetaProduction. Only a
     * NumberFormatException reaches here, where it is logged and the table is left untouched.
     */
    private void buttonAssignActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAssignActionPerformed
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            fillTableMetaProduction(asignMetaProduction());
        } catch (NumberFormatException ex) {
            logger.warn(ex.toString());
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_buttonAssignActionPerformed

    private void buttonImportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonImportActionPerformed
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The reader returns null for a file it cannot parse. In that case realProduction
            // becomes null while the old table stays visible, because no table is rebuilt.
            RealProductionReader realProductionReader = new RealProductionReader(null);
            realProduction = realProductionReader.getRealProductionFromCSV(textFile.getText());
            if (realProduction != null) {
                fillTableRealProduction();

            } else {
                Utilities.showWarn(this, Utilities.getString("Formato_de_archivo_seleccionado_incorrecto"));
            }
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_buttonImportActionPerformed

    private void buttonImportGoalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonImportGoalActionPerformed
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The goal file is read with the same reader as real production, so both CSV kinds
            // share one format.
            RealProductionReader realProductionReader = new RealProductionReader(null);
            metaProduction = realProductionReader.getRealProductionFromCSV(txtPath.getText());
            if (metaProduction != null) {
                fillTableMetaProduction();
            } else {
                Utilities.showWarn(this, Utilities.getString("Formato_de_archivo_seleccionado_incorrecto"));
            }
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_buttonImportGoalActionPerformed

    private void buttonOpenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOpenActionPerformed
        openFileProductionReal();
    }//GEN-LAST:event_buttonOpenActionPerformed

    private void buttonOpenGoalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOpenGoalActionPerformed
        openFileProductionGoal();
    }//GEN-LAST:event_buttonOpenGoalActionPerformed

    private void buttonEditExpectedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonEditExpectedActionPerformed
        // The dialog edits a copy of the goal map's contents, or receives null. Its result, read
        // through getRealProduction for both tabs, replaces the field only when the dialog is
        // accepted.
        ProductionEditDialog dialog = new ProductionEditDialog(parent, metaProduction);
        dialog.showMe();
        if (dialog.isOk()) {
            metaProduction = dialog.getRealProduction();
            if (metaProduction != null) {
                fillTableMetaProduction();
            } else {
                Utilities.showWarn(this, Keys.get("Formato_de_datos_incorrecto"));
            }
        }
    }//GEN-LAST:event_buttonEditExpectedActionPerformed

    private void buttonEditRealActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonEditRealActionPerformed
        // Same flow as the goal edit. An accepted dialog that returns null sets realProduction to
        // null and shows a data-format warning.
        ProductionEditDialog dialog = new ProductionEditDialog(parent, realProduction);
        dialog.showMe();
        if (dialog.isOk()) {
            realProduction = dialog.getRealProduction();
            if (realProduction != null) {
                fillTableRealProduction();
            } else {
                Utilities.showWarn(this, Keys.get("Formato_de_datos_incorrecto"));
            }
        }
    }//GEN-LAST:event_buttonEditRealActionPerformed

    /**
     * Any exception from storing the plugin data is reported with a generic error message instead
     * of being propagated.
     */
    private void buttonSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonSaveActionPerformed
        try {
            saveData();
            JOptionPane.showMessageDialog(this, Utilities.getString("Datos_guardados"));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, Utilities.getString("Error_al_guardar_los_datos"));
        }
    }//GEN-LAST:event_buttonSaveActionPerformed

    private void buttonOeeSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOeeSelectActionPerformed
        actionOeeConfig();
    }//GEN-LAST:event_buttonOeeSelectActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonAssign;
    private JButton buttonClose;
    private JButton buttonEditExpected;
    private JButton buttonEditReal;
    private JButton buttonExport;
    private JButton buttonImport;
    private JButton buttonImportGoal;
    private JButton buttonOeeSelect;
    private JButton buttonOpen;
    private JButton buttonOpenGoal;
    private JButton buttonReport;
    private JButton buttonSave;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JLabel labelQuantity;
    private JPanel mainPanel;
    private JPanel panelAssign;
    private JPanel panelButtons;
    private JPanel panelCalculate;
    private JPanel panelCalendar;
    private JPanel panelDates;
    private JPanel panelImportHeader;
    private JPanel panelImportHeader1;
    private JPanel panelMetaProduction;
    private JPanel panelOeeSelect;
    private JPanel panelPeriod;
    private JPanel panelRealProduction;
    private JPanel panelReport;
    private JPanel panelTable;
    private JPanel panelTableMeta;
    private JPanel panelUp;
    private JPanel panelValues;
    private JSplitPane splitExpected;
    private JSplitPane splitReal;
    private JTabbedPane tabs;
    private JTextField textFieldValue;
    private JTextField textFile;
    private JTextField txtPath;
    private JPanel txtPathMeta;
    private JPanel txtPathMeta1;
    // End of variables declaration//GEN-END:variables
}
