/*
 * Dialog where the user picks which data sources to use, edits their connection fields and chooses
 * the time window to extract. The constructor builds the widgets, restores the saved check-box
 * states and per-source values from RMDDataManager, then reads shift hours from
 * RMDPropertiesManager and applies the default extract mode, which rebuilds an IntervalPanel and
 * with it startDate and endDate. Pressing Accept runs checkConnections inside an indeterminate
 * task. That method hands this dialog to every ISource in mapDataSource through
 * setParametersFromDialog, opens or closes each connection, and on success copies the panel's
 * interval into startDate and endDate. The results stay readable through getStartDate, getEndDate,
 * getMode, getSelectedShift and isEnabledImport after the dialog hides.
 */
package cl.cgs.rmesdata.gui.dialog;

import cl.cgs.engine.constantes.SAPCredentials;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.main.ExtensionFilter;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.task.IndeterminateMesTask;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.WarehouseSource;
import cl.cgs.rmesdata.extract.stops.TestConnectionTask;
import cl.cgs.rmesdata.gui.dialog.form.InformationMessageDialog;
import cl.cgs.rmesdata.transform.core.login.RMDCredentialManager;
import cl.cgs.rmesdata.transform.core.manager.RMDPropertiesManager;
import cl.cgs.rmesdata.transform.exception.ExtractDataException;
import cl.cgs.rmesdata.transform.persistence.RMDDataManager;
import cl.cgs.rmesdata.transform.persistence.RMDPersistent;
import cl.cgs.rmesdata.utilities.ShiftUtilities;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * All widgets are private fields, reached from outside only through the public accessors near the
 * end. The state that links the steps is mapDataSource, dbmsWarehouse, mode, startDate, endDate,
 * intervalPanel, connectionsReady and enabledImport. The Swing handlers below and checkConnections
 * all read and write these fields.
 */
public final class RMDSourcesDialog extends javax.swing.JDialog {
    
    /**
     * The calendar panel currently inserted in jPanel6 at index 1. It is null only until the first
     * updateCalendarPanel call, which is why that method checks before removing it.
     * checkConnections reads the interval from whichever panel is current, so the window used is
     * the one from the most recent rebuild, as edited by the user in manual mode.
     */
    private IntervalPanel intervalPanel = null;
    
    /**
     * Start of the extraction window. It is written in this order: by the constructor from saved
     * preferences, by initShiftDates on each loop step, by getIntervalPanel for each mode, and by
     * checkConnections from the panel's interval. The last writer wins.
     */
    private Date startDate;
    
    /**
     * End of the extraction window. It has the same writers and order as startDate, and
     * getIntervalPanel always assigns the two together.
     */
    private Date endDate;
    
    /**
     * Sources keyed by label, such as "CSV", "SAP_SIM" or the warehouse key built by
     * refreshSelectedDBMSWarehouse. i18N first points this at the persisted map to fill the
     * fields, and the constructor then swaps in the caller's map. checkConnections and
     * testConnection work on the caller's map.
     */
    private Map<String, ISource> mapDataSource;
    
    /**
     * Outcome flag for callers. It is true only after checkConnections finished without an
     * exception and false after any handled failure. It starts false, so a dialog cancelled before
     * any check reports no import.
     */
    private boolean enabledImport = false;
    
    /**
     * Read by buttonSaveConnectionsActionPerformed to decide whether the dialog may hide. It
     * starts true, is set true on a successful check, and is set false at the end of every failure
     * path in checkConnections.
     */
    private boolean connectionsReady = true;
    
    /**
     * Map key of the warehouse source that matches the engine chosen in comboboxWarehouseEngine.
     * It is loaded from persisted data in i18N, then rebuilt as "ServidorRMESdata" plus the combo
     * text by refreshSelectedDBMSWarehouse. checkConnections opens only the WarehouseSource whose
     * descriptor name equals this value.
     */
    private String dbmsWarehouse;
    
    /**
     * selectExtractMode uses the bold font for the active mode's radio button and the plain one
     * for the other two. The check-box handlers build equal fonts inline rather than reusing these
     * two.
     */
    private final Font FONT_BOLD = new Font("Tahoma", Font.BOLD, 11);
    private final Font FONT_PLAIN = new Font("Tahoma", Font.PLAIN, 11);
    
    /**
     * Shift start hours, parsed from the pipe-separated SHIFT_CHANGES property in initExtractMode
     * and used as Calendar.HOUR_OF_DAY. Index i is shift i, and the shift after the last wraps to
     * index 0 on the next day. Example: "8|20" gives {8, 20}, so shift 0 runs from hour 8 to 20
     * and shift 1 from hour 20 to hour 8 the next day.
     */
    private int[] SHIFTS_CHANGES;
    /**
     * Shift names in the same order as SHIFTS_CHANGES. They are added to shiftComboBox in that
     * order, so a combo index is the shift index that getIntervalPanel and initShiftDates use.
     */
    private String[] SHIFTS_NAMES;
    
    /**
     * Time-of-day parts for shift boundaries. initShiftDates applies DEFAULT_DATE_MINS and
     * DEFAULT_DATE_SECS so each shift start falls exactly on its hour.
     */
    private Integer DEFAULT_DATE_HOUR = 0;
    private Integer DEFAULT_DATE_MINS = 0;
    private Integer DEFAULT_DATE_SECS = 0;
    
    /**
     * Mode identifiers. selectExtractMode and getIntervalPanel compare them with equals, and
     * getMode returns them. The DEFAULT_EXTRACT_MODE property must hold one of these exact strings
     * for a radio button to be selected.
     */
    public static final String MODO_MANUAL = "MANUAL";
    public static final String MODO_TURNO = "TURNO";
    public static final String MODO_AUTO = "AUTO";
    /**
     * Used only if reading the DEFAULT_EXTRACT_MODE property throws NumberFormatException.
     * Otherwise initExtractMode overwrites it with the property value before applying it.
     */
    private String DEFAULT_EXTRACT_MODE = MODO_TURNO;
    /**
     * Mode behind the calendar panel now shown. updateCalendarPanel sets it, so any rebuild
     * overwrites it, including one fired by shiftComboBox, which always passes MODO_TURNO.
     */
    private String mode = DEFAULT_EXTRACT_MODE;
    
    /**
     * The extension and description build the only file filter offered by openFile. The
     * description is resolved through Utilities.getString once, when the class is initialized.
     */
    private static final transient String csvExtension = "csv";
    private static final transient String csvDescription = Utilities.getString("Archivos_separados_por_comas");
    
    /**
     * Static, so every instance of this dialog shares it. getLastFolder loads it lazily from
     * Configuration and setLastFolder writes it back. It holds the full path of the last chosen
     * file, not only its folder.
     */
    private static transient String lastFolder;
    
    /**
     * The source currently handled by the checkConnections loop. It is a field so the generic
     * exception handler can name the source whose step failed. testConnection declares its own
     * local of the same name and leaves this field untouched.
     */
    private ISource dataSource;
    
    /**
     * The order of steps matters. Widgets must exist before i18N fills them, and i18N reads the
     * persisted map before setDataSources replaces it. The radio buttons must join
     * buttonGroupModes before initExtractMode selects one. Tabs are removed only after i18N has
     * titled them by their original positions.
     */
    public RMDSourcesDialog(java.awt.Frame parent, boolean modal, final Map<String, ISource> dataSources) {
        super(parent, modal);
        
        initComponents();
        
        i18N();
        
        // Casts the caller's map to HashMap. At runtime it must be a HashMap, or this step throws
        // ClassCastException.
        setDataSources(dataSources);
        
        RMDDataManager manager    = RMDDataManager.getInstance();
        RMDPersistent preferences = manager.getData();
        
        // Saved end of the previous window. The check below keeps endDate after it.
        // initExtractMode replaces both values again, first through initShiftDates and then
        // through getIntervalPanel.
        startDate = preferences.getToDateSave();
        
        Calendar calendar = Calendar.getInstance();
        ShiftUtilities.setCalendarToDefault(calendar);
        endDate = calendar.getTime();
        
        // If the saved date lies after the normalised current time, the end moves to one day after
        // the saved date. Example: a saved value of 10:00 tomorrow gives an end of 10:00 the day
        // after tomorrow.
        if (startDate.after(endDate)) {
            calendar.setTime(startDate);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            endDate = calendar.getTime();
        }
        
        // Grouping makes setSelected(true) on one radio button clear the other two, which
        // selectExtractMode relies on. It must happen before initExtractMode makes the first
        // selection.
        buttonGroupModes.add(radioButtonManualMode);
        buttonGroupModes.add(radioButtonShiftMode);
        buttonGroupModes.add(radioButtonAutomaticMode);
        
        // Loads the shift table, selects the current shift in shiftComboBox and builds the first
        // calendar panel for the configured default mode.
        initExtractMode();
        
        // Four tabs are taken out of view. Their check boxes keep the state restored by i18N, so a
        // saved selection of one of them still passes the at-least-one test in checkConnections.
        tabbedPanelSources.remove(panelEllipse);
        tabbedPanelSources.remove(panelMaximo);
        tabbedPanelSources.remove(panelSimPIsystem);
        tabbedPanelSources.remove(panelSimSAP);
        
        // Runs last, so the SAPCredentials values overwrite whatever setParametersToDialog wrote
        // into the four SAP fields during i18N.
        initSAPConf();
        
    }
    
    /**
     * Fills the SAP host, port, user and password fields from the SAPCredentials static getters.
     * initComponents creates these fields disabled, so the user can see the values but not edit
     * them.
     */
    private void initSAPConf() {
        TextFieldSAPHost.setText(SAPCredentials.getHost());
        TextFieldSAPPort.setText(SAPCredentials.getPort());
        TextFieldSAPUsuario.setText(SAPCredentials.getUser());
        TextFieldSAPPassword.setText(SAPCredentials.getPassword());
    }
    
    /**
     * Validates the selection, lets each source read this dialog and connect or disconnect, then
     * copies the interval into startDate and endDate. It returns true, with enabledImport and
     * connectionsReady set, only when every step succeeds. Any failure shows a message, clears
     * both flags and returns false. A failure also ends the loop, so sources later in iteration
     * order are neither opened nor closed in that run.
     */
    public boolean checkConnections() {
        try {
            // Tests all eleven source check boxes, including those of the tabs removed in the
            // constructor. If none is selected, an ExtractDataException carries the localized
            // message to the warning handler below.
            if (checkBoxPI.isSelected() == false && checkBoxMySQL.isSelected() == false && 
                checkBoxSQLServer.isSelected() == false && checkBoxDispatch.isSelected() == false && 
                checkBoxEllipse.isSelected() == false && checkBoxSAP.isSelected() == false && 
                checkBoxMaximo.isSelected() == false && checkBoxWarehouse.isSelected() == false && 
                checkBoxCSV.isSelected() == false && checkBoxSimPISystem.isSelected() == false && checkBoxSimSAP.isSelected() == false) 
            {
                throw new ExtractDataException(Keys.get("Debe_activar_al_menos_una_fuente_de_datos"));
            }
            
            // The iteration order of the HashMap decides which sources are handled before a
            // failure. That order need not match the order in which keys were added.
            for (Object key : mapDataSource.keySet()) {
                boolean checkear = true;
                String dataSourceKey = key.toString();
                dataSource = mapDataSource.get(dataSourceKey);
                // Only the warehouse source whose descriptor name equals dbmsWarehouse is
                // considered. Every other WarehouseSource goes to the close branch. Example: with
                // the combo showing item X, only the source described as "ServidorRMESdataX" can
                // be opened.
                if (dataSource instanceof WarehouseSource && ! dbmsWarehouse.equals(dataSource.getDescriptorName())) checkear  = false;
                // setParametersFromDialog copies this dialog's values into the source and, through
                // its boolean result, decides whether the source is opened. A false result, or a
                // warehouse skipped above, closes the source's connection instead.
                if (checkear && dataSource.setParametersFromDialog(this)) {
                    try {
                        // Any exception from opening leaves the loop and reaches the generic
                        // handler, which names the source through the dataSource field.
                        dataSource.initConnection();
                    } catch (Exception ex) {
                        throw ex;
                    }
                    // Puts the same object back under its own key. The key set does not change, so
                    // the loop over keySet continues normally.
                    mapDataSource.put(dataSourceKey, dataSource);
                } else {
                    dataSource.closeConnection();
                }
            }
            
            /**
             * date value form informing changes
             */
            setStartDate(intervalPanel.getInterval().getFromAsDate());
            // The window is taken from the panel only after every source succeeded. If the panel's
            // dates are inconsistent, getInterval throws a CalendarException, which is handled
            // below.
            setEndDate(intervalPanel.getInterval().getToAsDate());
            
            // Success path: both flags become true before returning, so connectionsReady reads
            // true when the Accept handler checks it.
            setEnabledImport(true);
            connectionsReady = true;
            return true;
        }
        catch (CalendarException ex) {
            // Inconsistent calendar dates: shows a warning, disables import, then falls through to
            // the shared failure lines after the try.
            JOptionPane.showMessageDialog(this, Keys.get("Las_fechas_seleccionadas_son_inconsistentes"), 
                Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
            setEnabledImport(false);
        }
        catch (ExtractDataException ex) {
            // Covers the empty selection thrown above and any ExtractDataException raised by a
            // source. The exception's own message is shown as the warning.
            JOptionPane.showMessageDialog(this, ex.getMessage(), 
                Keys.get("Precaucion"), JOptionPane.WARNING_MESSAGE);
            setEnabledImport(false);
        } catch (Exception ex) {
            // Any other exception, such as one from setParametersFromDialog, initConnection or
            // closeConnection, ends up here. Its message becomes the detail text of a 600-wide
            // error dialog.
            String errMsg = ex.getMessage();
            InformationMessageDialog dialog = new InformationMessageDialog((Frame) super.getParent(), true, 
                Keys.get("Error"), 1);
            dialog.setWeight(600);
            // Names the failing source through the dataSource field, which still holds the source
            // being handled when the exception left the loop. The descriptor name is appended
            // straight after the localized prefix.
            dialog.setLabel(Keys.get("No_se_pudo_establecer_la_conexion_con_la_fuente_de_datos") + dataSource.getDescriptorName());
            dialog.setMessageDetails(errMsg);
            dialog.showMe();
            setEnabledImport(false);
        }
        // Reached only after one of the handlers above has run; the success path has already
        // returned.
        connectionsReady = false;
        return false;
    }
    
    /**
     * Tests one source on demand. It copies the dialog values into the source, runs
     * TestConnectionTask through Utilities.runIndeterminateTask with no owner window, then asks
     * the source whether it connected. The key must exist in mapDataSource, or the next line
     * dereferences null. The result of setParametersFromDialog is ignored, so the test runs even
     * for a source that checkConnections would skip.
     */
    private void testConnection(String dataSourceKey) {
        ISource dataSource = mapDataSource.get(dataSourceKey);
        dataSource.setParametersFromDialog(this);
        TestConnectionTask task = new TestConnectionTask(dataSourceKey, dataSource);
        Utilities.runIndeterminateTask(null, task);
        // On success it shows a confirmation and then calls resetDataSource on the source. On
        // failure it shows the error text gathered by the task as details in a 450-wide dialog.
        if (dataSource.isSuccessfullyConnected()) {
            JOptionPane.showMessageDialog(this, Keys.get("Conexion_satisfactoria"));
            dataSource.resetDataSource();
        } else {
            String errMsg = task.getErrorMessage();
            InformationMessageDialog dialog = new InformationMessageDialog((Frame) super.getParent(), true, 
                Keys.get("Conexion"), 1);
            dialog.setWeight(450);
            dialog.setLabel(Keys.get("Conexion_no_establecida"));
            dialog.setMessageDetails(errMsg);
            dialog.showMe();
        }
    }
    
    /**
     * Closes the connection of the keyed source. The "Dispatch" and "CSV" check-box handlers call
     * it each time their box toggles, in either direction. A key missing from mapDataSource causes
     * a NullPointerException.
     */
    private void closeConnection(String dataSourceKey) {
        ISource dataSource = mapDataSource.get(dataSourceKey);
        dataSource.closeConnection();
    }
    
    /**
     * Applies a mode to the radio row: the chosen button becomes selected and bold, the other two
     * plain. shiftComboBox is enabled only for MODO_TURNO. The calendar panel is rebuilt on every
     * call. For a string matching no mode, the buttons keep their state and the rebuilt panel
     * shows the current startDate and endDate, disabled.
     */
    private void selectExtractMode(String mode) {
        if (mode.equals(MODO_MANUAL)) {
            radioButtonShiftMode.setFont(FONT_PLAIN);
            radioButtonAutomaticMode.setFont(FONT_PLAIN);
            radioButtonManualMode.setFont(FONT_BOLD);
            
            radioButtonManualMode.setSelected(true);
            shiftComboBox.setEnabled(false);
        }
        else if (mode.equals(MODO_TURNO)) {
            radioButtonManualMode.setFont(FONT_PLAIN);
            radioButtonAutomaticMode.setFont(FONT_PLAIN);
            radioButtonShiftMode.setFont(FONT_BOLD);
            
            radioButtonShiftMode.setSelected(true);
            shiftComboBox.setEnabled(true);
        }
        else if (mode.equals(MODO_AUTO)) {
            radioButtonShiftMode.setFont(FONT_PLAIN);
            radioButtonManualMode.setFont(FONT_PLAIN);
            radioButtonAutomaticMode.setFont(FONT_BOLD);
            
            radioButtonAutomaticMode.setSelected(true);
            shiftComboBox.setEnabled(false);
        }
        
        /**
         * Redibuja el panel de calendario dependiendo del modo de carga de datos.
         */
        updateCalendarPanel(mode);
    }
    
    /**
     * Actualiza el nombre del motor de administración del servidor RMESdata seleccionado.
     */
    private void refreshSelectedDBMSWarehouse() {
        // The key is the fixed prefix plus the combo text; an item "X" gives "ServidorRMESdataX".
        // The result must match a key in mapDataSource for comboboxWarehouseEngineItemStateChanged
        // and testConnection to find a source.
        String dbms = (String) comboboxWarehouseEngine.getSelectedItem();
        String labelWarehouse = "ServidorRMESdata" + dbms;
        setDbmsWarehouse(labelWarehouse);
    }
    
    /**
     * Builds the widget tree. The content pane stacks three parts: jPanel3, with the heading and
     * the left-side source tabs; jPanel18, with the mode heading and jPanel6, which holds the
     * radio row and later the calendar panel; and jPanel4, with Accept and Cancel at the bottom.
     * Texts in angle brackets are placeholders that i18N replaces. Each source tab follows one
     * pattern: a check-box row, a configuration panel, and a right-aligned test button.
     */
    private void initComponents() {

        // The group is created here, but its three radio buttons are added in the constructor
        // after i18N.
        buttonGroupModes = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        labelSelectConnections = new javax.swing.JLabel();
        tabbedPanelSources = new javax.swing.JTabbedPane();
        panelServidor = new javax.swing.JPanel();
        jPanel54 = new javax.swing.JPanel();
        checkBoxWarehouse = new javax.swing.JCheckBox();
        warehouseConfPanel = new javax.swing.JPanel();
        warehouseInstructionsPanel = new javax.swing.JPanel();
        labelSelectWarehouse = new javax.swing.JLabel();
        warehouseParametersPanel = new javax.swing.JPanel();
        jPanel53 = new javax.swing.JPanel();
        labelWarehouseEngine = new javax.swing.JLabel();
        comboboxWarehouseEngine = new javax.swing.JComboBox<>();
        jPanel48 = new javax.swing.JPanel();
        labelWarehouseHost = new javax.swing.JLabel();
        TextFieldWarehouseHost = new javax.swing.JFormattedTextField();
        jPanel49 = new javax.swing.JPanel();
        labelWarehousePort = new javax.swing.JLabel();
        TextFieldWarehousePort = new javax.swing.JFormattedTextField();
        jPanel50 = new javax.swing.JPanel();
        labelWarehouseUser = new javax.swing.JLabel();
        TextFieldWarehouseUser = new javax.swing.JFormattedTextField();
        jPanel51 = new javax.swing.JPanel();
        labelWarehousePassword = new javax.swing.JLabel();
        TextFieldWarehousePassword = new javax.swing.JPasswordField();
        jPanel52 = new javax.swing.JPanel();
        buttonTestConnWarehouse = new javax.swing.JButton();
        panelPISystem = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        checkBoxPI = new javax.swing.JCheckBox();
        piSystemConfPanel = new javax.swing.JPanel();
        piSystemInstructionsPanel = new javax.swing.JPanel();
        labelPISelectPI = new javax.swing.JLabel();
        oledbPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        labelPISqlDAS = new javax.swing.JLabel();
        TextFieldPISqlDAS = new javax.swing.JFormattedTextField();
        jPanel5 = new javax.swing.JPanel();
        labelPIServer = new javax.swing.JLabel();
        TextFieldPIServer = new javax.swing.JFormattedTextField();
        jPanel14 = new javax.swing.JPanel();
        buttonTestConnPI = new javax.swing.JButton();
        panelMySQL = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        checkBoxMySQL = new javax.swing.JCheckBox();
        mySQLConfPanel = new javax.swing.JPanel();
        mySQLInstructionsPanel = new javax.swing.JPanel();
        labelSelectMySQL = new javax.swing.JLabel();
        mysqlParametersPanel = new javax.swing.JPanel();
        mySQLParametersPanel = new javax.swing.JPanel();
        jPanel62 = new javax.swing.JPanel();
        labelMySQLHost = new javax.swing.JLabel();
        TextFieldMySQLHost = new javax.swing.JFormattedTextField();
        jPanel63 = new javax.swing.JPanel();
        labelMySQLPort = new javax.swing.JLabel();
        TextFieldMySQLPort = new javax.swing.JFormattedTextField();
        jPanel64 = new javax.swing.JPanel();
        labelMySQLUser = new javax.swing.JLabel();
        TextFieldMySQLUser = new javax.swing.JFormattedTextField();
        jPanel65 = new javax.swing.JPanel();
        labelMySQLPassword = new javax.swing.JLabel();
        TextFieldMySQLPassword = new javax.swing.JPasswordField();
        jPanel15 = new javax.swing.JPanel();
        buttonTestConnMySQL = new javax.swing.JButton();
        panelSQLServer = new javax.swing.JPanel();
        jPanel55 = new javax.swing.JPanel();
        checkBoxSQLServer = new javax.swing.JCheckBox();
        sqlserverConfPanel = new javax.swing.JPanel();
        sqlserverInstructionsPanel = new javax.swing.JPanel();
        labelSelectSQLServer = new javax.swing.JLabel();
        sqlserverParametersPanel = new javax.swing.JPanel();
        jPanel57 = new javax.swing.JPanel();
        labelSQLServerHost = new javax.swing.JLabel();
        TextFieldSQLServerHost = new javax.swing.JFormattedTextField();
        jPanel58 = new javax.swing.JPanel();
        labelSQLServerPort = new javax.swing.JLabel();
        TextFieldSQLServerPort = new javax.swing.JFormattedTextField();
        jPanel59 = new javax.swing.JPanel();
        labelSQLServerUser = new javax.swing.JLabel();
        TextFieldSQLServerUser = new javax.swing.JFormattedTextField();
        jPanel60 = new javax.swing.JPanel();
        labelSQLServerPassword = new javax.swing.JLabel();
        TextFieldSQLServerPassword = new javax.swing.JPasswordField();
        jPanel61 = new javax.swing.JPanel();
        buttonTestConnSQLServer = new javax.swing.JButton();
        panelDispatch = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        checkBoxDispatch = new javax.swing.JCheckBox();
        dispatchConfPanel = new javax.swing.JPanel();
        dispatchInstructionsPanel = new javax.swing.JPanel();
        labelSelectDispatch = new javax.swing.JLabel();
        dispatchParametersPanel = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        labelDispatchHost = new javax.swing.JLabel();
        TextFieldDispatchHost = new javax.swing.JFormattedTextField();
        jPanel21 = new javax.swing.JPanel();
        labelDispatchPort = new javax.swing.JLabel();
        TextFieldDispatchPort = new javax.swing.JFormattedTextField();
        jPanel22 = new javax.swing.JPanel();
        labelDispatchUser = new javax.swing.JLabel();
        TextFieldDispatchUser = new javax.swing.JFormattedTextField();
        jPanel23 = new javax.swing.JPanel();
        labelDispatchPassword = new javax.swing.JLabel();
        TextFieldDispatchPassword = new javax.swing.JPasswordField();
        jPanel24 = new javax.swing.JPanel();
        buttonTestConnDispatch = new javax.swing.JButton();
        panelEllipse = new javax.swing.JPanel();
        jPanel25 = new javax.swing.JPanel();
        checkBoxEllipse = new javax.swing.JCheckBox();
        ellipseConfPanel = new javax.swing.JPanel();
        ellipseInstructionsPanel = new javax.swing.JPanel();
        labelSelectEllipse = new javax.swing.JLabel();
        ellipseParametersPanel = new javax.swing.JPanel();
        jPanel26 = new javax.swing.JPanel();
        labelEllipseHost = new javax.swing.JLabel();
        TextFieldEllipseHost = new javax.swing.JFormattedTextField();
        jPanel27 = new javax.swing.JPanel();
        labelEllipsePort = new javax.swing.JLabel();
        TextFieldEllipsePort = new javax.swing.JFormattedTextField();
        jPanel28 = new javax.swing.JPanel();
        labelEllipseUser = new javax.swing.JLabel();
        TextFieldEllipseUser = new javax.swing.JFormattedTextField();
        jPanel29 = new javax.swing.JPanel();
        labelEllipsePassword = new javax.swing.JLabel();
        TextFieldEllipsePassword = new javax.swing.JPasswordField();
        jPanel30 = new javax.swing.JPanel();
        buttonTestConnEllipse = new javax.swing.JButton();
        panelSAP = new javax.swing.JPanel();
        jPanel31 = new javax.swing.JPanel();
        checkBoxSAP = new javax.swing.JCheckBox();
        sapConfPanel = new javax.swing.JPanel();
        sapInstructionsPanel = new javax.swing.JPanel();
        labelSelectSAP = new javax.swing.JLabel();
        sapParametersPanel = new javax.swing.JPanel();
        jPanel36 = new javax.swing.JPanel();
        labelSAPHost = new javax.swing.JLabel();
        TextFieldSAPHost = new javax.swing.JFormattedTextField();
        jPanel38 = new javax.swing.JPanel();
        labelSAPPort = new javax.swing.JLabel();
        TextFieldSAPPort = new javax.swing.JFormattedTextField();
        jPanel34 = new javax.swing.JPanel();
        labelSAPUsuario = new javax.swing.JLabel();
        TextFieldSAPUsuario = new javax.swing.JFormattedTextField();
        jPanel35 = new javax.swing.JPanel();
        labelSAPPassword = new javax.swing.JLabel();
        TextFieldSAPPassword = new javax.swing.JPasswordField();
        jPanel37 = new javax.swing.JPanel();
        buttonTestConnSAP = new javax.swing.JButton();
        panelCSV = new javax.swing.JPanel();
        jPanel56 = new javax.swing.JPanel();
        checkBoxCSV = new javax.swing.JCheckBox();
        csvConfPanel = new javax.swing.JPanel();
        csvInstructionsPanel = new javax.swing.JPanel();
        labelSelectCSV = new javax.swing.JLabel();
        jPanel67 = new javax.swing.JPanel();
        TextFieldFileName = new javax.swing.JTextField();
        buttonOpenFile = new javax.swing.JButton();
        jPanel66 = new javax.swing.JPanel();
        buttonTestConnCSV = new javax.swing.JButton();
        panelMaximo = new javax.swing.JPanel();
        jPanel42 = new javax.swing.JPanel();
        checkBoxMaximo = new javax.swing.JCheckBox();
        maximoScrollPane = new javax.swing.JScrollPane();
        maximoConfPanel = new javax.swing.JPanel();
        maximoInstructionsPanel = new javax.swing.JPanel();
        labelSelectMaximo = new javax.swing.JLabel();
        maximoParametersPanel = new javax.swing.JPanel();
        jPanel43 = new javax.swing.JPanel();
        labelMaximoHost = new javax.swing.JLabel();
        TextFieldMaximoHost = new javax.swing.JFormattedTextField();
        jPanel44 = new javax.swing.JPanel();
        labelMaximoPort = new javax.swing.JLabel();
        TextFieldMaximoPort = new javax.swing.JFormattedTextField();
        jPanel45 = new javax.swing.JPanel();
        labelMaximoUser = new javax.swing.JLabel();
        TextFieldMaximoUser = new javax.swing.JFormattedTextField();
        jPanel46 = new javax.swing.JPanel();
        labelMaximoPassword = new javax.swing.JLabel();
        TextFieldMaximoPassword = new javax.swing.JPasswordField();
        jPanel47 = new javax.swing.JPanel();
        buttonTestConnMaximo = new javax.swing.JButton();
        panelSimPIsystem = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        checkBoxSimPISystem = new javax.swing.JCheckBox();
        SimPIsystemConfPanel = new javax.swing.JPanel();
        SimPisystemInstructionsPanel = new javax.swing.JPanel();
        labelSelectSimPISystem = new javax.swing.JLabel();
        simpisystemParametersPanel = new javax.swing.JPanel();
        simPISystemParametersPanel = new javax.swing.JPanel();
        jPanel80 = new javax.swing.JPanel();
        labelSimPISystemHost = new javax.swing.JLabel();
        TextFieldSimPISystemHost = new javax.swing.JFormattedTextField();
        jPanel81 = new javax.swing.JPanel();
        labelSimPISystemPort = new javax.swing.JLabel();
        TextFieldSimPISystemPort = new javax.swing.JFormattedTextField();
        jPanel82 = new javax.swing.JPanel();
        labelSimPISystemUser = new javax.swing.JLabel();
        TextFieldSimPISystemUser = new javax.swing.JFormattedTextField();
        jPanel83 = new javax.swing.JPanel();
        labelSimPISystemPassword = new javax.swing.JLabel();
        TextFieldSimPISystemPassword = new javax.swing.JPasswordField();
        jPanel16 = new javax.swing.JPanel();
        buttonTestConnSimPISystem = new javax.swing.JButton();
        panelSimSAP = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        checkBoxSimSAP = new javax.swing.JCheckBox();
        SimSAPConfPanel = new javax.swing.JPanel();
        SimSAPInstructionsPanel = new javax.swing.JPanel();
        labelSelectSimSAP = new javax.swing.JLabel();
        simsapParametersPanel = new javax.swing.JPanel();
        simSAPParametersPanel = new javax.swing.JPanel();
        jPanel84 = new javax.swing.JPanel();
        labelSimSAPHost = new javax.swing.JLabel();
        TextFieldSimSAPHost = new javax.swing.JFormattedTextField();
        jPanel85 = new javax.swing.JPanel();
        labelSimSAPPort = new javax.swing.JLabel();
        TextFieldSimSAPPort = new javax.swing.JFormattedTextField();
        jPanel86 = new javax.swing.JPanel();
        labelSimSAPUser = new javax.swing.JLabel();
        TextFieldSimSAPUser = new javax.swing.JFormattedTextField();
        jPanel87 = new javax.swing.JPanel();
        labelSimSAPPassword = new javax.swing.JLabel();
        TextFieldSimSAPPassword = new javax.swing.JPasswordField();
        jPanel68 = new javax.swing.JPanel();
        buttonTestConnSimSAP = new javax.swing.JButton();
        jPanel18 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        labelSelectMode = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        radioButtonAutomaticMode = new javax.swing.JRadioButton();
        radioButtonManualMode = new javax.swing.JRadioButton();
        radioButtonShiftMode = new javax.swing.JRadioButton();
        shiftComboBox = new javax.swing.JComboBox<>();
        jPanel4 = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonSaveConnections = new javax.swing.JButton();
        buttonCancelConnections = new javax.swing.JButton();

        // Fixed-size dialog. This minimum bounds the pack at the end of this method, and showMe
        // later sets the final size explicitly.
        setMinimumSize(new java.awt.Dimension(600, 453));
        setResizable(false);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        jPanel3.setMinimumSize(new java.awt.Dimension(247, 280));
        jPanel3.setPreferredSize(new java.awt.Dimension(600, 280));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setMaximumSize(new java.awt.Dimension(32767, 30));
        jPanel1.setMinimumSize(new java.awt.Dimension(10, 30));
        jPanel1.setPreferredSize(new java.awt.Dimension(10, 30));
        jPanel1.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
        jPanel1.add(labelSelectConnections);

        jPanel3.add(jPanel1);

        // Tabs sit on the left edge. The addTab calls below append in this order: servidor 0,
        // pisystem 1, mysql 2, sqlserver 3, dispatch 4, ellipse 5, sap 6, csv 7, maximo 8, Sim PI
        // 9, Sim SAP 10. These are the indices i18N passes to setTitleAt.
        tabbedPanelSources.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        tabbedPanelSources.setMinimumSize(new java.awt.Dimension(237, 300));
        tabbedPanelSources.setPreferredSize(new java.awt.Dimension(237, 300));

        panelServidor.setLayout(new javax.swing.BoxLayout(panelServidor, javax.swing.BoxLayout.Y_AXIS));

        jPanel54.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel54.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        // Each source check box routes to its own handler. The handler shows or hides the
        // configuration area and test button and switches the label between bold and plain.
        checkBoxWarehouse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxWarehouseActionPerformed(evt);
            }
        });
        jPanel54.add(checkBoxWarehouse);

        panelServidor.add(jPanel54);

        // Disabling a JPanel does not disable its child components, so these fields remain
        // editable. The handlers show and hide the panel, and that is what the user sees change.
        warehouseConfPanel.setEnabled(false);
        warehouseConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        warehouseConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        warehouseConfPanel.setPreferredSize(new java.awt.Dimension(233, 150));
        warehouseConfPanel.setLayout(new javax.swing.BoxLayout(warehouseConfPanel, javax.swing.BoxLayout.Y_AXIS));

        warehouseInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        warehouseInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        warehouseInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        warehouseInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectWarehouse.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectWarehouse.setMinimumSize(new java.awt.Dimension(300, 50));
        warehouseInstructionsPanel.add(labelSelectWarehouse);

        warehouseConfPanel.add(warehouseInstructionsPanel);

        warehouseParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        warehouseParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        warehouseParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        warehouseParametersPanel.setLayout(new javax.swing.BoxLayout(warehouseParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel53.setMaximumSize(new java.awt.Dimension(32767, 20));
        // One row with as many columns as components added and a 10-pixel horizontal gap, so each
        // label and its input share the row in equal widths.
        jPanel53.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelWarehouseEngine.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelWarehouseEngine.setMinimumSize(new java.awt.Dimension(50, 0));
        labelWarehouseEngine.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel53.add(labelWarehouseEngine);

        // Placeholder items. i18N replaces the whole model with the two engine labels before any
        // selection is read.
        comboboxWarehouseEngine.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Item listeners receive both the deselect event of the old item and the select event of
        // the new one, so the handler runs twice for each change made through the combo.
        comboboxWarehouseEngine.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboboxWarehouseEngineItemStateChanged(evt);
            }
        });
        jPanel53.add(comboboxWarehouseEngine);

        warehouseParametersPanel.add(jPanel53);

        jPanel48.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel48.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelWarehouseHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelWarehouseHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelWarehouseHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel48.add(labelWarehouseHost);

        TextFieldWarehouseHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldWarehouseHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel48.add(TextFieldWarehouseHost);

        warehouseParametersPanel.add(jPanel48);

        jPanel49.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel49.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelWarehousePort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelWarehousePort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelWarehousePort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel49.add(labelWarehousePort);

        TextFieldWarehousePort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldWarehousePort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel49.add(TextFieldWarehousePort);

        warehouseParametersPanel.add(jPanel49);

        jPanel50.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel50.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelWarehouseUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelWarehouseUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelWarehouseUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel50.add(labelWarehouseUser);

        TextFieldWarehouseUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel50.add(TextFieldWarehouseUser);

        warehouseParametersPanel.add(jPanel50);

        jPanel51.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel51.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelWarehousePassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelWarehousePassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelWarehousePassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel51.add(labelWarehousePassword);
        jPanel51.add(TextFieldWarehousePassword);

        warehouseParametersPanel.add(jPanel51);

        warehouseConfPanel.add(warehouseParametersPanel);

        panelServidor.add(warehouseConfPanel);

        // The argument 2 is FlowLayout.RIGHT, which pushes the test button to the right edge of
        // its row.
        jPanel52.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnWarehouse.setText("<Probar Conexion>");
        buttonTestConnWarehouse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnWarehouseActionPerformed(evt);
            }
        });
        jPanel52.add(buttonTestConnWarehouse);

        panelServidor.add(jPanel52);

        // First tab, index 0. It holds the warehouse engine combo and the connection fields shared
        // by whichever warehouse source is selected.
        tabbedPanelSources.addTab("<servidor>", panelServidor);

        panelPISystem.setMinimumSize(new java.awt.Dimension(237, 120));
        panelPISystem.setPreferredSize(new java.awt.Dimension(237, 120));
        panelPISystem.setLayout(new javax.swing.BoxLayout(panelPISystem, javax.swing.BoxLayout.Y_AXIS));

        jPanel8.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel8.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxPI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxPIActionPerformed(evt);
            }
        });
        jPanel8.add(checkBoxPI);

        panelPISystem.add(jPanel8);

        piSystemConfPanel.setEnabled(false);
        piSystemConfPanel.setMaximumSize(new java.awt.Dimension(400, 100));
        piSystemConfPanel.setMinimumSize(new java.awt.Dimension(233, 50));
        piSystemConfPanel.setPreferredSize(new java.awt.Dimension(233, 70));
        piSystemConfPanel.setLayout(new javax.swing.BoxLayout(piSystemConfPanel, javax.swing.BoxLayout.Y_AXIS));

        piSystemInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        piSystemInstructionsPanel.setMinimumSize(new java.awt.Dimension(229, 30));
        piSystemInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        piSystemInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelPISelectPI.setMaximumSize(new java.awt.Dimension(300, 50));
        labelPISelectPI.setMinimumSize(new java.awt.Dimension(300, 50));
        piSystemInstructionsPanel.add(labelPISelectPI);

        piSystemConfPanel.add(piSystemInstructionsPanel);

        // This tab has only two inputs, both in oledbPanel, instead of the host, port, user and
        // password rows used by the other tabs.
        oledbPanel.setMaximumSize(new java.awt.Dimension(32767, 50));
        oledbPanel.setLayout(new javax.swing.BoxLayout(oledbPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel2.setLayout(new java.awt.GridLayout(1, 0, 10, 10));

        labelPISqlDAS.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelPISqlDAS.setMinimumSize(new java.awt.Dimension(50, 0));
        labelPISqlDAS.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel2.add(labelPISqlDAS);

        TextFieldPISqlDAS.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldPISqlDAS.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel2.add(TextFieldPISqlDAS);

        oledbPanel.add(jPanel2);

        jPanel5.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel5.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelPIServer.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelPIServer.setMinimumSize(new java.awt.Dimension(50, 0));
        labelPIServer.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel5.add(labelPIServer);

        TextFieldPIServer.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel5.add(TextFieldPIServer);

        oledbPanel.add(jPanel5);

        piSystemConfPanel.add(oledbPanel);

        panelPISystem.add(piSystemConfPanel);

        jPanel14.setMinimumSize(new java.awt.Dimension(125, 20));
        jPanel14.setPreferredSize(new java.awt.Dimension(125, 20));
        jPanel14.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnPI.setText("<Probar Conexion>");
        buttonTestConnPI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnPIActionPerformed(evt);
            }
        });
        jPanel14.add(buttonTestConnPI);

        panelPISystem.add(jPanel14);

        tabbedPanelSources.addTab("<pisystem>", panelPISystem);

        panelMySQL.setMinimumSize(new java.awt.Dimension(237, 250));
        panelMySQL.setPreferredSize(new java.awt.Dimension(237, 142));
        panelMySQL.setLayout(new javax.swing.BoxLayout(panelMySQL, javax.swing.BoxLayout.Y_AXIS));

        jPanel10.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel10.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxMySQL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxMySQLActionPerformed(evt);
            }
        });
        jPanel10.add(checkBoxMySQL);

        panelMySQL.add(jPanel10);

        mySQLConfPanel.setEnabled(false);
        mySQLConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        mySQLConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        mySQLConfPanel.setPreferredSize(new java.awt.Dimension(233, 120));
        mySQLConfPanel.setLayout(new javax.swing.BoxLayout(mySQLConfPanel, javax.swing.BoxLayout.Y_AXIS));

        mySQLInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        mySQLInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        mySQLInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        mySQLInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectMySQL.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectMySQL.setMinimumSize(new java.awt.Dimension(300, 50));
        mySQLInstructionsPanel.add(labelSelectMySQL);

        mySQLConfPanel.add(mySQLInstructionsPanel);

        // An extra wrapper, mysqlParametersPanel, sits between mySQLConfPanel and the field rows
        // in mySQLParametersPanel. The two names differ only in letter case, so check which one a
        // change is meant for.
        mysqlParametersPanel.setEnabled(false);
        mysqlParametersPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        mysqlParametersPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        mysqlParametersPanel.setPreferredSize(new java.awt.Dimension(233, 150));
        mysqlParametersPanel.setLayout(new javax.swing.BoxLayout(mysqlParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        mySQLParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        mySQLParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        mySQLParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        mySQLParametersPanel.setLayout(new javax.swing.BoxLayout(mySQLParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel62.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel62.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMySQLHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMySQLHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel62.add(labelMySQLHost);

        TextFieldMySQLHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldMySQLHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel62.add(TextFieldMySQLHost);

        mySQLParametersPanel.add(jPanel62);

        jPanel63.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel63.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMySQLPort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMySQLPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel63.add(labelMySQLPort);

        TextFieldMySQLPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldMySQLPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel63.add(TextFieldMySQLPort);

        mySQLParametersPanel.add(jPanel63);

        jPanel64.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel64.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMySQLUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMySQLUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel64.add(labelMySQLUser);

        TextFieldMySQLUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel64.add(TextFieldMySQLUser);

        mySQLParametersPanel.add(jPanel64);

        jPanel65.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel65.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMySQLPassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMySQLPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMySQLPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel65.add(labelMySQLPassword);
        jPanel65.add(TextFieldMySQLPassword);

        mySQLParametersPanel.add(jPanel65);

        mysqlParametersPanel.add(mySQLParametersPanel);

        mySQLConfPanel.add(mysqlParametersPanel);

        panelMySQL.add(mySQLConfPanel);

        jPanel15.setLayout(new java.awt.FlowLayout(2));

        // Placeholder text only. i18N gives this button the same localized key as the other
        // connection tests.
        buttonTestConnMySQL.setText("<Comprobar Archivo>");
        buttonTestConnMySQL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnMySQLActionPerformed(evt);
            }
        });
        jPanel15.add(buttonTestConnMySQL);

        panelMySQL.add(jPanel15);

        tabbedPanelSources.addTab("<mysql>", panelMySQL);

        panelSQLServer.setLayout(new javax.swing.BoxLayout(panelSQLServer, javax.swing.BoxLayout.Y_AXIS));

        jPanel55.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel55.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxSQLServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxSQLServerActionPerformed(evt);
            }
        });
        jPanel55.add(checkBoxSQLServer);

        panelSQLServer.add(jPanel55);

        sqlserverConfPanel.setEnabled(false);
        sqlserverConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        sqlserverConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        sqlserverConfPanel.setPreferredSize(new java.awt.Dimension(233, 150));
        sqlserverConfPanel.setLayout(new javax.swing.BoxLayout(sqlserverConfPanel, javax.swing.BoxLayout.Y_AXIS));

        sqlserverInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        sqlserverInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        sqlserverInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        sqlserverInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectSQLServer.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectSQLServer.setMinimumSize(new java.awt.Dimension(300, 50));
        sqlserverInstructionsPanel.add(labelSelectSQLServer);

        sqlserverConfPanel.add(sqlserverInstructionsPanel);

        sqlserverParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        sqlserverParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        sqlserverParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        sqlserverParametersPanel.setLayout(new javax.swing.BoxLayout(sqlserverParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel57.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel57.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSQLServerHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSQLServerHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSQLServerHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel57.add(labelSQLServerHost);

        TextFieldSQLServerHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSQLServerHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel57.add(TextFieldSQLServerHost);

        sqlserverParametersPanel.add(jPanel57);

        jPanel58.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel58.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSQLServerPort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSQLServerPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSQLServerPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel58.add(labelSQLServerPort);

        TextFieldSQLServerPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSQLServerPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel58.add(TextFieldSQLServerPort);

        sqlserverParametersPanel.add(jPanel58);

        jPanel59.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel59.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSQLServerUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSQLServerUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSQLServerUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel59.add(labelSQLServerUser);

        TextFieldSQLServerUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel59.add(TextFieldSQLServerUser);

        sqlserverParametersPanel.add(jPanel59);

        jPanel60.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel60.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSQLServerPassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSQLServerPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSQLServerPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel60.add(labelSQLServerPassword);
        jPanel60.add(TextFieldSQLServerPassword);

        sqlserverParametersPanel.add(jPanel60);

        sqlserverConfPanel.add(sqlserverParametersPanel);

        panelSQLServer.add(sqlserverConfPanel);

        jPanel61.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnSQLServer.setText("<Probar Conexion>");
        buttonTestConnSQLServer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnSQLServerActionPerformed(evt);
            }
        });
        jPanel61.add(buttonTestConnSQLServer);

        panelSQLServer.add(jPanel61);

        // Index 3. Its test handler uses the ISource.LABEL_SQLSERVER constant as the map key
        // rather than a string literal.
        tabbedPanelSources.addTab("<sqlserver>", panelSQLServer);

        panelDispatch.setMinimumSize(new java.awt.Dimension(237, 250));
        panelDispatch.setPreferredSize(new java.awt.Dimension(237, 142));
        panelDispatch.setLayout(new javax.swing.BoxLayout(panelDispatch, javax.swing.BoxLayout.Y_AXIS));

        jPanel17.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel17.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxDispatch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxDispatchActionPerformed(evt);
            }
        });
        jPanel17.add(checkBoxDispatch);

        panelDispatch.add(jPanel17);

        dispatchConfPanel.setEnabled(false);
        dispatchConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        dispatchConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        dispatchConfPanel.setPreferredSize(new java.awt.Dimension(233, 120));
        dispatchConfPanel.setLayout(new javax.swing.BoxLayout(dispatchConfPanel, javax.swing.BoxLayout.Y_AXIS));

        dispatchInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        dispatchInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        dispatchInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        dispatchInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectDispatch.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectDispatch.setMinimumSize(new java.awt.Dimension(300, 50));
        dispatchInstructionsPanel.add(labelSelectDispatch);

        dispatchConfPanel.add(dispatchInstructionsPanel);

        dispatchParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        dispatchParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        dispatchParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        dispatchParametersPanel.setLayout(new javax.swing.BoxLayout(dispatchParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel20.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel20.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelDispatchHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelDispatchHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelDispatchHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel20.add(labelDispatchHost);

        TextFieldDispatchHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldDispatchHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel20.add(TextFieldDispatchHost);

        dispatchParametersPanel.add(jPanel20);

        jPanel21.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel21.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelDispatchPort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelDispatchPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelDispatchPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel21.add(labelDispatchPort);

        TextFieldDispatchPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldDispatchPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel21.add(TextFieldDispatchPort);

        dispatchParametersPanel.add(jPanel21);

        jPanel22.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel22.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelDispatchUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelDispatchUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelDispatchUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel22.add(labelDispatchUser);

        TextFieldDispatchUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel22.add(TextFieldDispatchUser);

        dispatchParametersPanel.add(jPanel22);

        jPanel23.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel23.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelDispatchPassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelDispatchPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelDispatchPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel23.add(labelDispatchPassword);
        jPanel23.add(TextFieldDispatchPassword);

        dispatchParametersPanel.add(jPanel23);

        dispatchConfPanel.add(dispatchParametersPanel);

        panelDispatch.add(dispatchConfPanel);

        jPanel24.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnDispatch.setText("<Probar Conexion>");
        buttonTestConnDispatch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnDispatchActionPerformed(evt);
            }
        });
        jPanel24.add(buttonTestConnDispatch);

        panelDispatch.add(jPanel24);

        // Index 4. Its check-box handler also closes the "Dispatch" source whenever the box
        // toggles.
        tabbedPanelSources.addTab("<dispatch>", panelDispatch);

        panelEllipse.setMinimumSize(new java.awt.Dimension(237, 250));
        panelEllipse.setPreferredSize(new java.awt.Dimension(237, 142));
        panelEllipse.setLayout(new javax.swing.BoxLayout(panelEllipse, javax.swing.BoxLayout.Y_AXIS));

        jPanel25.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel25.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxEllipse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxEllipseActionPerformed(evt);
            }
        });
        jPanel25.add(checkBoxEllipse);

        panelEllipse.add(jPanel25);

        ellipseConfPanel.setEnabled(false);
        ellipseConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        ellipseConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        ellipseConfPanel.setPreferredSize(new java.awt.Dimension(233, 120));
        ellipseConfPanel.setRequestFocusEnabled(false);
        ellipseConfPanel.setLayout(new javax.swing.BoxLayout(ellipseConfPanel, javax.swing.BoxLayout.Y_AXIS));

        ellipseInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        ellipseInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        ellipseInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        ellipseInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectEllipse.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectEllipse.setMinimumSize(new java.awt.Dimension(300, 50));
        ellipseInstructionsPanel.add(labelSelectEllipse);

        ellipseConfPanel.add(ellipseInstructionsPanel);

        ellipseParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        ellipseParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        ellipseParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        ellipseParametersPanel.setLayout(new javax.swing.BoxLayout(ellipseParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel26.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel26.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelEllipseHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelEllipseHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelEllipseHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel26.add(labelEllipseHost);

        TextFieldEllipseHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldEllipseHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel26.add(TextFieldEllipseHost);

        ellipseParametersPanel.add(jPanel26);

        jPanel27.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel27.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelEllipsePort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelEllipsePort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelEllipsePort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel27.add(labelEllipsePort);

        TextFieldEllipsePort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldEllipsePort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel27.add(TextFieldEllipsePort);

        ellipseParametersPanel.add(jPanel27);

        jPanel28.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel28.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelEllipseUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelEllipseUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelEllipseUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel28.add(labelEllipseUser);

        TextFieldEllipseUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel28.add(TextFieldEllipseUser);

        ellipseParametersPanel.add(jPanel28);

        jPanel29.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel29.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelEllipsePassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelEllipsePassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelEllipsePassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel29.add(labelEllipsePassword);
        jPanel29.add(TextFieldEllipsePassword);

        ellipseParametersPanel.add(jPanel29);

        ellipseConfPanel.add(ellipseParametersPanel);

        panelEllipse.add(ellipseConfPanel);

        jPanel30.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnEllipse.setText("<Probar Conexion>");
        buttonTestConnEllipse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnEllipseActionPerformed(evt);
            }
        });
        jPanel30.add(buttonTestConnEllipse);

        panelEllipse.add(jPanel30);

        // Index 5. The constructor removes this tab after i18N, but its fields and check box still
        // exist and are still read.
        tabbedPanelSources.addTab("<ellipse>", panelEllipse);

        panelSAP.setMinimumSize(new java.awt.Dimension(237, 250));
        panelSAP.setPreferredSize(new java.awt.Dimension(237, 142));
        panelSAP.setLayout(new javax.swing.BoxLayout(panelSAP, javax.swing.BoxLayout.Y_AXIS));

        jPanel31.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel31.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxSAP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxSAPActionPerformed(evt);
            }
        });
        jPanel31.add(checkBoxSAP);

        panelSAP.add(jPanel31);

        sapConfPanel.setEnabled(false);
        sapConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        sapConfPanel.setPreferredSize(new java.awt.Dimension(233, 120));
        sapConfPanel.setLayout(new javax.swing.BoxLayout(sapConfPanel, javax.swing.BoxLayout.Y_AXIS));

        sapInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        sapInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        sapInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        sapInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectSAP.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectSAP.setMinimumSize(new java.awt.Dimension(300, 50));
        sapInstructionsPanel.add(labelSelectSAP);

        sapConfPanel.add(sapInstructionsPanel);

        sapParametersPanel.setMaximumSize(new java.awt.Dimension(400, 32767));
        sapParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        sapParametersPanel.setPreferredSize(new java.awt.Dimension(240, 150));
        sapParametersPanel.setLayout(new javax.swing.BoxLayout(sapParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel36.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel36.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSAPHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSAPHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSAPHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel36.add(labelSAPHost);

        // The four SAP inputs start disabled. initSAPConf fills them, and i18N disables user and
        // password once more for non-administrators.
        TextFieldSAPHost.setEnabled(false);
        TextFieldSAPHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSAPHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel36.add(TextFieldSAPHost);

        sapParametersPanel.add(jPanel36);

        jPanel38.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel38.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSAPPort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSAPPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSAPPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel38.add(labelSAPPort);

        TextFieldSAPPort.setEnabled(false);
        TextFieldSAPPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSAPPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel38.add(TextFieldSAPPort);

        sapParametersPanel.add(jPanel38);

        jPanel34.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel34.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSAPUsuario.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSAPUsuario.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSAPUsuario.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel34.add(labelSAPUsuario);

        TextFieldSAPUsuario.setEnabled(false);
        TextFieldSAPUsuario.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel34.add(TextFieldSAPUsuario);

        sapParametersPanel.add(jPanel34);

        jPanel35.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel35.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSAPPassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSAPPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSAPPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel35.add(labelSAPPassword);

        TextFieldSAPPassword.setEnabled(false);
        jPanel35.add(TextFieldSAPPassword);

        sapParametersPanel.add(jPanel35);

        sapConfPanel.add(sapParametersPanel);

        panelSAP.add(sapConfPanel);

        jPanel37.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnSAP.setText("<Probar Conexion>");
        buttonTestConnSAP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnSAPActionPerformed(evt);
            }
        });
        jPanel37.add(buttonTestConnSAP);

        panelSAP.add(jPanel37);

        tabbedPanelSources.addTab("<sap>", panelSAP);

        panelCSV.setLayout(new javax.swing.BoxLayout(panelCSV, javax.swing.BoxLayout.Y_AXIS));

        jPanel56.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel56.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxCSVActionPerformed(evt);
            }
        });
        jPanel56.add(checkBoxCSV);

        panelCSV.add(jPanel56);

        csvConfPanel.setEnabled(false);
        csvConfPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        csvConfPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        csvConfPanel.setPreferredSize(new java.awt.Dimension(240, 170));
        csvConfPanel.setLayout(new javax.swing.BoxLayout(csvConfPanel, javax.swing.BoxLayout.Y_AXIS));

        csvInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        csvInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        csvInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        csvInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectCSV.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectCSV.setMinimumSize(new java.awt.Dimension(300, 50));
        csvInstructionsPanel.add(labelSelectCSV);

        csvConfPanel.add(csvInstructionsPanel);

        // jPanel67 keeps the default FlowLayout of JPanel, which centers the read-only path field
        // and the open button on one row.
        jPanel67.setMaximumSize(new java.awt.Dimension(32767, 40));

        // Read-only, so the path can only come from the chooser in openFile or from a programmatic
        // setText on the field.
        TextFieldFileName.setEditable(false);
        TextFieldFileName.setPreferredSize(new java.awt.Dimension(250, 19));
        jPanel67.add(TextFieldFileName);

        // The icon must be on the classpath at this path. Otherwise getResource returns null, the
        // ImageIcon constructor throws, and the dialog cannot be built.
        buttonOpenFile.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/26x26/open.gif"))); // NOI18N
        buttonOpenFile.setMaximumSize(new java.awt.Dimension(26, 26));
        buttonOpenFile.setMinimumSize(new java.awt.Dimension(26, 26));
        buttonOpenFile.setPreferredSize(new java.awt.Dimension(26, 26));
        buttonOpenFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOpenFileActionPerformed(evt);
            }
        });
        jPanel67.add(buttonOpenFile);

        csvConfPanel.add(jPanel67);

        panelCSV.add(csvConfPanel);

        jPanel66.setLayout(new java.awt.FlowLayout(2));

        // The CSV test checks the chosen file under the "CSV" key; its text is localized as
        // Comprobar_Archivo in i18N.
        buttonTestConnCSV.setText("<Comprobar Archivo>");
        buttonTestConnCSV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnCSVActionPerformed(evt);
            }
        });
        jPanel66.add(buttonTestConnCSV);

        panelCSV.add(jPanel66);

        tabbedPanelSources.addTab("<csv>", panelCSV);

        panelMaximo.setMinimumSize(new java.awt.Dimension(237, 250));
        panelMaximo.setPreferredSize(new java.awt.Dimension(237, 142));
        panelMaximo.setLayout(new javax.swing.BoxLayout(panelMaximo, javax.swing.BoxLayout.Y_AXIS));

        jPanel42.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel42.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxMaximo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxMaximoActionPerformed(evt);
            }
        });
        jPanel42.add(checkBoxMaximo);

        panelMaximo.add(jPanel42);

        // Only this tab wraps its configuration panel in a scroll pane with a permanent vertical
        // bar. That is why checkBoxMaximoActionPerformed toggles maximoScrollPane rather than
        // maximoConfPanel.
        maximoScrollPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        maximoScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        maximoScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        maximoScrollPane.setPreferredSize(new java.awt.Dimension(254, 115));

        maximoConfPanel.setEnabled(false);
        maximoConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        maximoConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        maximoConfPanel.setPreferredSize(new java.awt.Dimension(233, 120));
        maximoConfPanel.setRequestFocusEnabled(false);
        maximoConfPanel.setLayout(new javax.swing.BoxLayout(maximoConfPanel, javax.swing.BoxLayout.Y_AXIS));

        maximoInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        maximoInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        maximoInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        maximoInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectMaximo.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectMaximo.setMinimumSize(new java.awt.Dimension(300, 50));
        maximoInstructionsPanel.add(labelSelectMaximo);

        maximoConfPanel.add(maximoInstructionsPanel);

        maximoParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        maximoParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        maximoParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        maximoParametersPanel.setLayout(new javax.swing.BoxLayout(maximoParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel43.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel43.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMaximoHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMaximoHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMaximoHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel43.add(labelMaximoHost);

        TextFieldMaximoHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldMaximoHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel43.add(TextFieldMaximoHost);

        maximoParametersPanel.add(jPanel43);

        jPanel44.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel44.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMaximoPort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMaximoPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMaximoPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel44.add(labelMaximoPort);

        TextFieldMaximoPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldMaximoPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel44.add(TextFieldMaximoPort);

        maximoParametersPanel.add(jPanel44);

        jPanel45.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel45.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMaximoUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMaximoUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMaximoUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel45.add(labelMaximoUser);

        TextFieldMaximoUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel45.add(TextFieldMaximoUser);

        maximoParametersPanel.add(jPanel45);

        jPanel46.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel46.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelMaximoPassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelMaximoPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelMaximoPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel46.add(labelMaximoPassword);
        jPanel46.add(TextFieldMaximoPassword);

        maximoParametersPanel.add(jPanel46);

        maximoConfPanel.add(maximoParametersPanel);

        maximoScrollPane.setViewportView(maximoConfPanel);

        panelMaximo.add(maximoScrollPane);

        jPanel47.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnMaximo.setText("<Probar Conexion>");
        buttonTestConnMaximo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnMaximoActionPerformed(evt);
            }
        });
        jPanel47.add(buttonTestConnMaximo);

        panelMaximo.add(jPanel47);

        tabbedPanelSources.addTab("<maximo>", panelMaximo);

        panelSimPIsystem.setMinimumSize(new java.awt.Dimension(237, 250));
        panelSimPIsystem.setPreferredSize(new java.awt.Dimension(237, 142));
        panelSimPIsystem.setLayout(new javax.swing.BoxLayout(panelSimPIsystem, javax.swing.BoxLayout.Y_AXIS));

        jPanel11.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel11.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxSimPISystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxSimPISystemActionPerformed(evt);
            }
        });
        jPanel11.add(checkBoxSimPISystem);

        panelSimPIsystem.add(jPanel11);

        SimPIsystemConfPanel.setEnabled(false);
        SimPIsystemConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        SimPIsystemConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        SimPIsystemConfPanel.setPreferredSize(new java.awt.Dimension(233, 170));
        SimPIsystemConfPanel.setLayout(new javax.swing.BoxLayout(SimPIsystemConfPanel, javax.swing.BoxLayout.Y_AXIS));

        SimPisystemInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        SimPisystemInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        SimPisystemInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        SimPisystemInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectSimPISystem.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectSimPISystem.setMinimumSize(new java.awt.Dimension(300, 50));
        SimPisystemInstructionsPanel.add(labelSelectSimPISystem);

        SimPIsystemConfPanel.add(SimPisystemInstructionsPanel);

        // Like the mysql tab, this tab nests an extra wrapper, simpisystemParametersPanel, around
        // the field rows built in simPISystemParametersPanel.
        simpisystemParametersPanel.setEnabled(false);
        simpisystemParametersPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        simpisystemParametersPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        simpisystemParametersPanel.setPreferredSize(new java.awt.Dimension(233, 150));
        simpisystemParametersPanel.setLayout(new javax.swing.BoxLayout(simpisystemParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        simPISystemParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        simPISystemParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        simPISystemParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        simPISystemParametersPanel.setLayout(new javax.swing.BoxLayout(simPISystemParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel80.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel80.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimPISystemHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimPISystemHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimPISystemHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel80.add(labelSimPISystemHost);

        TextFieldSimPISystemHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSimPISystemHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel80.add(TextFieldSimPISystemHost);

        simPISystemParametersPanel.add(jPanel80);

        jPanel81.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel81.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimPISystemPort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimPISystemPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimPISystemPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel81.add(labelSimPISystemPort);

        TextFieldSimPISystemPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSimPISystemPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel81.add(TextFieldSimPISystemPort);

        simPISystemParametersPanel.add(jPanel81);

        jPanel82.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel82.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimPISystemUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimPISystemUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimPISystemUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel82.add(labelSimPISystemUser);

        TextFieldSimPISystemUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel82.add(TextFieldSimPISystemUser);

        simPISystemParametersPanel.add(jPanel82);

        jPanel83.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel83.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimPISystemPassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimPISystemPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimPISystemPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel83.add(labelSimPISystemPassword);
        jPanel83.add(TextFieldSimPISystemPassword);

        simPISystemParametersPanel.add(jPanel83);

        simpisystemParametersPanel.add(simPISystemParametersPanel);

        SimPIsystemConfPanel.add(simpisystemParametersPanel);

        panelSimPIsystem.add(SimPIsystemConfPanel);

        jPanel16.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnSimPISystem.setText("<Probar Conexion>");
        buttonTestConnSimPISystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnSimPISystemActionPerformed(evt);
            }
        });
        jPanel16.add(buttonTestConnSimPISystem);

        panelSimPIsystem.add(jPanel16);

        // Index 9. Its test button uses the "PISystem_SIM" key, separate from the "PISystem" key
        // of tab 1.
        tabbedPanelSources.addTab("<Sim PI>", panelSimPIsystem);

        panelSimSAP.setMinimumSize(new java.awt.Dimension(237, 250));
        panelSimSAP.setPreferredSize(new java.awt.Dimension(237, 142));
        panelSimSAP.setLayout(new javax.swing.BoxLayout(panelSimSAP, javax.swing.BoxLayout.Y_AXIS));

        jPanel12.setMaximumSize(new java.awt.Dimension(32767, 40));
        jPanel12.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        checkBoxSimSAP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxSimSAPActionPerformed(evt);
            }
        });
        jPanel12.add(checkBoxSimSAP);

        panelSimSAP.add(jPanel12);

        SimSAPConfPanel.setEnabled(false);
        SimSAPConfPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        SimSAPConfPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        SimSAPConfPanel.setPreferredSize(new java.awt.Dimension(233, 170));
        SimSAPConfPanel.setLayout(new javax.swing.BoxLayout(SimSAPConfPanel, javax.swing.BoxLayout.Y_AXIS));

        SimSAPInstructionsPanel.setMaximumSize(new java.awt.Dimension(32767, 30));
        SimSAPInstructionsPanel.setMinimumSize(new java.awt.Dimension(310, 30));
        SimSAPInstructionsPanel.setPreferredSize(new java.awt.Dimension(229, 30));
        SimSAPInstructionsPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        labelSelectSimSAP.setMaximumSize(new java.awt.Dimension(300, 50));
        labelSelectSimSAP.setMinimumSize(new java.awt.Dimension(300, 50));
        SimSAPInstructionsPanel.add(labelSelectSimSAP);

        SimSAPConfPanel.add(SimSAPInstructionsPanel);

        // Same double wrapper as the other simulated tab: simsapParametersPanel around the rows in
        // simSAPParametersPanel.
        simsapParametersPanel.setEnabled(false);
        simsapParametersPanel.setMaximumSize(new java.awt.Dimension(400, 140));
        simsapParametersPanel.setMinimumSize(new java.awt.Dimension(233, 140));
        simsapParametersPanel.setPreferredSize(new java.awt.Dimension(233, 150));
        simsapParametersPanel.setLayout(new javax.swing.BoxLayout(simsapParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        simSAPParametersPanel.setMaximumSize(new java.awt.Dimension(32767, 110));
        simSAPParametersPanel.setMinimumSize(new java.awt.Dimension(110, 110));
        simSAPParametersPanel.setPreferredSize(new java.awt.Dimension(240, 110));
        simSAPParametersPanel.setLayout(new javax.swing.BoxLayout(simSAPParametersPanel, javax.swing.BoxLayout.Y_AXIS));

        jPanel84.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel84.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimSAPHost.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimSAPHost.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimSAPHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel84.add(labelSimSAPHost);

        TextFieldSimSAPHost.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSimSAPHost.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel84.add(TextFieldSimSAPHost);

        simSAPParametersPanel.add(jPanel84);

        jPanel85.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel85.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimSAPPort.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimSAPPort.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimSAPPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel85.add(labelSimSAPPort);

        TextFieldSimSAPPort.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        TextFieldSimSAPPort.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel85.add(TextFieldSimSAPPort);

        simSAPParametersPanel.add(jPanel85);

        jPanel86.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel86.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimSAPUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimSAPUser.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimSAPUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel86.add(labelSimSAPUser);

        TextFieldSimSAPUser.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel86.add(TextFieldSimSAPUser);

        simSAPParametersPanel.add(jPanel86);

        jPanel87.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel87.setLayout(new java.awt.GridLayout(1, 0, 10, 0));

        labelSimSAPPassword.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        labelSimSAPPassword.setMinimumSize(new java.awt.Dimension(50, 0));
        labelSimSAPPassword.setPreferredSize(new java.awt.Dimension(100, 25));
        jPanel87.add(labelSimSAPPassword);
        jPanel87.add(TextFieldSimSAPPassword);

        simSAPParametersPanel.add(jPanel87);

        simsapParametersPanel.add(simSAPParametersPanel);

        SimSAPConfPanel.add(simsapParametersPanel);

        panelSimSAP.add(SimSAPConfPanel);

        jPanel68.setLayout(new java.awt.FlowLayout(2));

        buttonTestConnSimSAP.setText("<Probar Conexion>");
        buttonTestConnSimSAP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonTestConnSimSAPActionPerformed(evt);
            }
        });
        jPanel68.add(buttonTestConnSimSAP);

        panelSimSAP.add(jPanel68);

        // Index 10, the last tab. Its test button uses the "SAP_SIM" key.
        tabbedPanelSources.addTab("<Sim SAP>", panelSimSAP);

        jPanel3.add(tabbedPanelSources);

        tabbedPanelSources.getAccessibleContext().setAccessibleName("tab2");

        getContentPane().add(jPanel3);

        // Mode section. jPanel6 inside it receives the radio row at index 0, and
        // updateCalendarPanel later inserts the IntervalPanel at index 1.
        jPanel18.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel18.setMaximumSize(new java.awt.Dimension(32771, 500));
        jPanel18.setMinimumSize(new java.awt.Dimension(159, 120));
        jPanel18.setPreferredSize(new java.awt.Dimension(600, 250));
        jPanel18.setLayout(new javax.swing.BoxLayout(jPanel18, javax.swing.BoxLayout.Y_AXIS));

        jPanel19.setMaximumSize(new java.awt.Dimension(32767, 30));
        jPanel19.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));
        jPanel19.add(labelSelectMode);

        jPanel18.add(jPanel19);

        jPanel6.setMaximumSize(new java.awt.Dimension(32767, 200));
        jPanel6.setMinimumSize(new java.awt.Dimension(149, 35));
        jPanel6.setPreferredSize(new java.awt.Dimension(149, 100));
        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.Y_AXIS));

        jPanel7.setMaximumSize(new java.awt.Dimension(32767, 30));
        jPanel7.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        radioButtonAutomaticMode.setText("<Automatico>");
        radioButtonAutomaticMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioButtonAutomaticModeActionPerformed(evt);
            }
        });
        jPanel7.add(radioButtonAutomaticMode);

        radioButtonManualMode.setText("<Manual>");
        radioButtonManualMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioButtonManualModeActionPerformed(evt);
            }
        });
        jPanel7.add(radioButtonManualMode);

        radioButtonShiftMode.setText("<Turno>");
        radioButtonShiftMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioButtonShiftModeActionPerformed(evt);
            }
        });
        jPanel7.add(radioButtonShiftMode);

        // Starts disabled. selectExtractMode enables it only for shift mode, and its action
        // listener is added later in initExtractMode.
        shiftComboBox.setEnabled(false);
        jPanel7.add(shiftComboBox);

        jPanel6.add(jPanel7);

        jPanel18.add(jPanel6);

        getContentPane().add(jPanel18);

        // The Accept and Cancel row is placed at SOUTH of a BorderLayout and right-aligned by
        // FlowLayout value 2.
        jPanel4.setLayout(new java.awt.BorderLayout());

        panelButtons.setMaximumSize(new java.awt.Dimension(32767, 35));
        panelButtons.setPreferredSize(new java.awt.Dimension(600, 33));
        panelButtons.setLayout(new java.awt.FlowLayout(2));

        buttonSaveConnections.setText("<Aceptar>");
        buttonSaveConnections.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        buttonSaveConnections.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSaveConnectionsActionPerformed(evt);
            }
        });
        panelButtons.add(buttonSaveConnections);

        buttonCancelConnections.setText("<Cancelar>");
        buttonCancelConnections.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        buttonCancelConnections.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        buttonCancelConnections.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelConnectionsActionPerformed(evt);
            }
        });
        panelButtons.add(buttonCancelConnections);

        jPanel4.add(panelButtons, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel4);

        // Sizes the dialog from the preferred sizes once every part has been added. showMe
        // overrides the size again before display.
        pack();
    }
    
    /**
     * Refreshes dbmsWarehouse from the combo first, so checkConnections selects the warehouse
     * source matching the engine now on screen. It then runs the check inside an indeterminate
     * task and hides the dialog only if connectionsReady is true when runIndeterminateTask
     * returns. On failure the dialog stays open with its message already shown.
     */
    private void buttonSaveConnectionsActionPerformed(java.awt.event.ActionEvent evt) {
        refreshSelectedDBMSWarehouse();
        IndeterminateMesTask task = new IndeterminateMesTask() {
            @Override
            public void run() {
                checkConnections();
            }
        };
        Utilities.runIndeterminateTask(this, task);
        if (connectionsReady) {
            setVisible(false);
        }
    }
    
    /**
     * Hides without touching enabledImport, startDate or endDate, so callers see whatever the last
     * check or panel rebuild left.
     */
    private void buttonCancelConnectionsActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }
    
    /**
     * Shows the configuration panel and test button only while the box is checked, and bolds its
     * label. Unlike the Dispatch and CSV handlers, it does not close the source's connection.
     */
    private void checkBoxPIActionPerformed(java.awt.event.ActionEvent evt) {
        piSystemConfPanel.setVisible(checkBoxPI.isSelected());
        buttonTestConnPI.setVisible(checkBoxPI.isSelected());
        checkBoxPI.setFont(new java.awt.Font("Tahoma", (checkBoxPI.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }
    
    /**
     * Same pattern for the checkBoxMySQL tab: the panel and button follow the selection and the
     * label weight follows it too. No connection is closed here.
     */
    private void checkBoxMySQLActionPerformed(java.awt.event.ActionEvent evt) {
        mySQLConfPanel.setVisible(checkBoxMySQL.isSelected());
        buttonTestConnMySQL.setVisible(checkBoxMySQL.isSelected());
        checkBoxMySQL.setFont(new java.awt.Font("Tahoma", (checkBoxMySQL.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }
    
    /**
     * Tests the source stored under the "MySQL" key with the values now in that tab's fields.
     */
    private void buttonTestConnMySQLActionPerformed(java.awt.event.ActionEvent evt) {
        testConnection("MySQL");
    }
    
    /**
     * Tests the source stored under the "PISystem" key with the two values from oledbPanel.
     */
    private void buttonTestConnPIActionPerformed(java.awt.event.ActionEvent evt) {
        testConnection("PISystem");
    }
    
    /**
     * Manual mode rebuilds an editable calendar panel covering the last 24 hours. The other two
     * modes build disabled panels.
     */
    private void radioButtonManualModeActionPerformed(java.awt.event.ActionEvent evt) {
        selectExtractMode(MODO_MANUAL);
    }
    
    /**
     * Besides the usual visibility and font changes, this closes the "Dispatch" source on every
     * toggle, whether the box was just checked or unchecked.
     */
    private void checkBoxDispatchActionPerformed(java.awt.event.ActionEvent evt) {
        dispatchConfPanel.setVisible(checkBoxDispatch.isSelected());
        buttonTestConnDispatch.setVisible(checkBoxDispatch.isSelected());
        checkBoxDispatch.setFont(new java.awt.Font("Tahoma", (checkBoxDispatch.isSelected() ? Font.BOLD : Font.PLAIN), 11));
        closeConnection("Dispatch");
    }
    
    private void buttonTestConnDispatchActionPerformed(java.awt.event.ActionEvent evt) {
        testConnection("Dispatch");
    }
    
    /**
     * Handler for a tab removed from view. It still works if the box is changed programmatically.
     */
    private void checkBoxEllipseActionPerformed(java.awt.event.ActionEvent evt) {
        ellipseConfPanel.setVisible(checkBoxEllipse.isSelected());
        buttonTestConnEllipse.setVisible(checkBoxEllipse.isSelected());
        checkBoxEllipse.setFont(new java.awt.Font("Tahoma", (checkBoxEllipse.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }
    
    private void buttonTestConnEllipseActionPerformed(java.awt.event.ActionEvent evt) {
        testConnection("Ellipse");
    }
    
    private void buttonTestConnMaximoActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * Toggles the scroll pane that wraps maximoConfPanel, because that scroll pane is what was
     * added to panelMaximo.
     */
    private void checkBoxMaximoActionPerformed(java.awt.event.ActionEvent evt) {
        maximoScrollPane.setVisible(checkBoxMaximo.isSelected());
        buttonTestConnMaximo.setVisible(checkBoxMaximo.isSelected());
        checkBoxMaximo.setFont(new java.awt.Font("Tahoma", (checkBoxMaximo.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }

    /**
     * Tests the "SAP" source. Its fields are disabled, so it uses whatever initSAPConf placed in
     * them.
     */
    private void buttonTestConnSAPActionPerformed(java.awt.event.ActionEvent evt) {
        testConnection("SAP");
    }                                         

    private void checkBoxSAPActionPerformed(java.awt.event.ActionEvent evt) {                                            
        sapConfPanel.setVisible(checkBoxSAP.isSelected());
        buttonTestConnSAP.setVisible(checkBoxSAP.isSelected());
        checkBoxSAP.setFont(new java.awt.Font("Tahoma", (checkBoxSAP.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }

    /**
     * Rebuilds the key from the combo before testing, so the test targets the warehouse source for
     * the engine on screen.
     */
    private void buttonTestConnWarehouseActionPerformed(java.awt.event.ActionEvent evt) {
        refreshSelectedDBMSWarehouse();
        testConnection(dbmsWarehouse);
    }

    private void checkBoxWarehouseActionPerformed(java.awt.event.ActionEvent evt) {
        warehouseConfPanel.setVisible(checkBoxWarehouse.isSelected());
        buttonTestConnWarehouse.setVisible(checkBoxWarehouse.isSelected());
        checkBoxWarehouse.setFont(new java.awt.Font("Tahoma", (checkBoxWarehouse.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }                                         

    /**
     * Loads the newly chosen engine's stored values into the shared warehouse fields. The key must
     * map to a WarehouseSource, or the cast fails. getSelectedItem already returns the new item
     * during both the deselect and select events of one change, so both runs load the same source.
     */
    private void comboboxWarehouseEngineItemStateChanged(java.awt.event.ItemEvent evt) {
        refreshSelectedDBMSWarehouse();
        WarehouseSource warehouse = (WarehouseSource) mapDataSource.get(getDbmsWarehouse());
        warehouse.setParametersToDialog(this);
    }

    /**
     * Same show, hide and bold pattern for the checkBoxSQLServer tab. It does not close the
     * connection.
     */
    private void checkBoxSQLServerActionPerformed(java.awt.event.ActionEvent evt) {                                              
        sqlserverConfPanel.setVisible(checkBoxSQLServer.isSelected());
        buttonTestConnSQLServer.setVisible(checkBoxSQLServer.isSelected());
        checkBoxSQLServer.setFont(new java.awt.Font("Tahoma", (checkBoxSQLServer.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }

    private void buttonTestConnSQLServerActionPerformed(java.awt.event.ActionEvent evt) {                                                
        testConnection(ISource.LABEL_SQLSERVER);
    }                                               

    /**
     * Shift mode enables shiftComboBox and rebuilds a disabled panel for the shift selected there.
     */
    private void radioButtonShiftModeActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        selectExtractMode(MODO_TURNO);
    }                                                    

    /**
     * Also closes the "CSV" source on every toggle, so an open file handle is not kept across a
     * change of selection.
     */
    private void checkBoxCSVActionPerformed(java.awt.event.ActionEvent evt) {                                            
        csvConfPanel.setVisible(checkBoxCSV.isSelected());
        buttonTestConnCSV.setVisible(checkBoxCSV.isSelected());
        checkBoxCSV.setFont(new java.awt.Font("Tahoma", (checkBoxCSV.isSelected() ? Font.BOLD : Font.PLAIN), 11));
        closeConnection("CSV");
    }                                           

    /**
     * Checks the selected file through the source under the "CSV" key.
     */
    private void buttonTestConnCSVActionPerformed(java.awt.event.ActionEvent evt) {                                                
        testConnection("CSV");
    }

    private void buttonOpenFileActionPerformed(java.awt.event.ActionEvent evt) {
        openFile();
    }

    /**
     * Same pattern for the simulated tab, toggling SimPIsystemConfPanel and its test button.
     */
    private void checkBoxSimPISystemActionPerformed(java.awt.event.ActionEvent evt) {
        SimPIsystemConfPanel.setVisible(checkBoxSimPISystem.isSelected());
        buttonTestConnSimPISystem.setVisible(checkBoxSimPISystem.isSelected());
        checkBoxSimPISystem.setFont(new java.awt.Font("Tahoma", (checkBoxSimPISystem.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }

    private void buttonTestConnSimPISystemActionPerformed(java.awt.event.ActionEvent evt) {
        testConnection("PISystem_SIM");
    }

    /**
     * Same pattern for the last simulated tab, toggling SimSAPConfPanel and its test button.
     */
    private void checkBoxSimSAPActionPerformed(java.awt.event.ActionEvent evt) {
        SimSAPConfPanel.setVisible(checkBoxSimSAP.isSelected());
        buttonTestConnSimSAP.setVisible(checkBoxSimSAP.isSelected());
        checkBoxSimSAP.setFont(new java.awt.Font("Tahoma", (checkBoxSimSAP.isSelected() ? Font.BOLD : Font.PLAIN), 11));
    }

    private void buttonTestConnSimSAPActionPerformed(java.awt.event.ActionEvent evt) {
        testConnection("SAP_SIM");
    }

    /**
     * Automatic mode bases the window on the end of the last export stored by RMDDataManager.
     */
    private void radioButtonAutomaticModeActionPerformed(java.awt.event.ActionEvent evt) {
        selectExtractMode(MODO_AUTO);
    }

    /**
     * Asks Configuration only while the static cache is null. If Configuration also returns null,
     * it is asked again on the next call.
     */
    private String getLastFolder() {
        if (lastFolder == null) {
            lastFolder = Configuration.getInstance().getLastFolder();
        }
        return lastFolder;
    }
    
    /**
     * Updates the shared cache and writes it through to Configuration, storing the properties
     * immediately on every approved pick.
     */
    private void setLastFolder(String absPath) {
        lastFolder = absPath;
        Configuration.getInstance().setLastFolder(lastFolder);
        Configuration.getInstance().storeProperties();
    }
    
    /**
     * Lets the user pick one file, restricted to the csv filter, starting where the last pick was.
     * On approval, the absolute path goes into the read-only field, is saved as lastFolder, and
     * the CSV test button is enabled. Cancelling changes nothing.
     */
    private void openFile() {
        JFileChooser fc = new JFileChooser();
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new ExtensionFilter(csvExtension, csvDescription));
        // getLastFolder is called for its loading side effect, and the next line reads the static
        // field directly. That field holds a file path, and JFileChooser.setCurrentDirectory uses
        // the parent of a path that is not a directory, so the chooser opens in that file's
        // folder.
        if (getLastFolder() != null) {
            fc.setCurrentDirectory(new File(lastFolder));
        }
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String filename = fc.getSelectedFile().getAbsolutePath();
            TextFieldFileName.setText(filename);
            getTextFieldFileName().getText();
            setLastFolder(filename);
            buttonTestConnCSV.setEnabled(true);
        } //  else cancelled by user
    }

    /**
     * Updates calendar panel depending to extract mode to use.
     */
    private void updateCalendarPanel(String mode) {
        // Recording the mode first makes getMode report the mode of the panel being built. The old
        // panel is removed before the new one is added so jPanel6 never holds two. Index 1 keeps
        // the panel below the radio row at index 0, and updateUI on jPanel6 follows the swap.
        this.mode = mode;
        
        if (intervalPanel != null) {
            jPanel6.remove(intervalPanel);
        }
        
        intervalPanel = getIntervalPanel(mode);
        jPanel6.add(intervalPanel, 1);
        jPanel6.updateUI();
    }
    
    /**
     * Returns the mode of the last panel rebuild, which can be MODO_TURNO from a shiftComboBox
     * event even if another radio button was chosen earlier.
     */
    public String getMode() {
        return mode;
    }
    
    /**
     * Computes startDate and endDate for the mode, stores them in the fields as a side effect, and
     * wraps them in a new IntervalPanel. Only manual mode leaves the panel enabled for editing,
     * and checkConnections reads back whatever the panel then holds.
     */
    private IntervalPanel getIntervalPanel(String mode) {
        if (mode.equals(MODO_MANUAL)) {
            // The manual window ends at the current time as normalised by
            // ShiftUtilities.setCalendarToDefault and starts exactly one day earlier.
            Calendar manualCalendar = Calendar.getInstance();
            ShiftUtilities.setCalendarToDefault(manualCalendar);
            
            endDate = manualCalendar.getTime();
            manualCalendar.add(Calendar.DAY_OF_YEAR, -1);
            startDate = manualCalendar.getTime();
        }
        else if (mode.equals(MODO_TURNO)) {
            // shiftComboBox must have a selection, since index -1 would fail on the array. The
            // start is today at the selected shift's hour, and the end is at the next shift's
            // hour, moved to tomorrow when the selected shift is the last. With {8, 20}, index 0
            // gives hour 8 to hour 20 today, and index 1 gives hour 20 today to hour 8 tomorrow.
            int shiftIndex = shiftComboBox.getSelectedIndex();
            Calendar shiftCalendar = Calendar.getInstance();
            ShiftUtilities.setCalendarToDefault(shiftCalendar);
            
            shiftCalendar.set(Calendar.HOUR_OF_DAY, SHIFTS_CHANGES[shiftIndex]);
            startDate = shiftCalendar.getTime();
            
            int endShift = shiftIndex+1;
            if (shiftIndex == SHIFTS_CHANGES.length-1) {
                endShift = 0;
                shiftCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            shiftCalendar.set(Calendar.HOUR_OF_DAY, SHIFTS_CHANGES[endShift]);
            endDate = shiftCalendar.getTime();
            
            Date nowDate = Calendar.getInstance().getTime();
            // A shift whose start is still ahead of now moves back one day, so the window is the
            // latest occurrence already begun. With {8, 20} at 10:00 and index 1 selected, 20:00
            // today to 08:00 tomorrow becomes 20:00 yesterday to 08:00 today.
            if (nowDate.before(startDate)) {
                Calendar calendar = Calendar.getInstance();
                
                calendar.setTime(startDate);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                startDate = calendar.getTime();
                
                calendar.setTime(endDate);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                endDate = calendar.getTime();
            }
        }
        else if (mode.equals(MODO_AUTO)) {
            // Starts where the last export ended. The end is the normalised current time when that
            // is later than the start; otherwise the actual current time if later; otherwise
            // ShiftUtilities.getShiftEnd for now. getEndLastExport must return a date, since
            // compareTo dereferences its argument.
            RMDDataManager manager    = RMDDataManager.getInstance();
            RMDPersistent persistent  = manager.getData();
            startDate = persistent.getEndLastExport();
            
            Date nowDate = Calendar.getInstance().getTime();
            Calendar autoCalendar = Calendar.getInstance();
            ShiftUtilities.setCalendarToDefault(autoCalendar);
            if (autoCalendar.getTime().compareTo(startDate) > 0) {
                endDate = autoCalendar.getTime();
            } else {
                if (nowDate.compareTo(startDate) > 0) {
                    endDate = Calendar.getInstance().getTime();
                } else {
                    endDate = ShiftUtilities.getShiftEnd(Calendar.getInstance().getTime());
                }
            }
        }
        // IntervalFactory turns the pair into the interval the panel edits. checkConnections later
        // reads it back through getInterval and may get a CalendarException if the edited dates
        // are inconsistent.
        IInterval  interval      = IntervalFactory.create(startDate, endDate);
        IntervalPanel intvPanel  = new IntervalPanel(interval);
        
        // Shift and automatic windows are derived, so their panels are read-only. An unknown mode
        // string also yields a disabled panel.
        if (! mode.equals(MODO_MANUAL)) {
            intvPanel.setEnabled(false);
        }
        
        return intvPanel;
    }
    
    /**
     * Finds the shift that contains the current time and selects it in shiftComboBox. Each start
     * is today at SHIFTS_CHANGES[index] with minutes and seconds zeroed, and each end is the next
     * start, wrapping to tomorrow after the last. The first shift whose span holds now wins. If a
     * start lies ahead of now, the shift before it is taken instead, and if no step breaks, index
     * 0 stays selected.
     */
    private void initShiftDates() {
        boolean turnoAnterior = false;
        Calendar nowCalendar = Calendar.getInstance();
        Date nowDate = nowCalendar.getTime();
        
        int shiftIndex = 0;
        for (int index=0; index<SHIFTS_CHANGES.length; index++) {
            Calendar shiftCalendar = Calendar.getInstance();
            shiftCalendar.set(Calendar.HOUR_OF_DAY, SHIFTS_CHANGES[index]);
            shiftCalendar.set(Calendar.MINUTE, DEFAULT_DATE_MINS);
            shiftCalendar.set(Calendar.SECOND, DEFAULT_DATE_SECS);
            startDate = shiftCalendar.getTime();
            
            int endShift = index+1;
            if (index == SHIFTS_CHANGES.length-1) {
                endShift = 0;
                shiftCalendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            shiftCalendar.set(Calendar.HOUR_OF_DAY, SHIFTS_CHANGES[endShift]);
            endDate = shiftCalendar.getTime();
            
            // Both comparisons are strict, so a now equal to a start matches neither. The loop
            // then moves on, and the next future start selects the boundary shift through the step
            // back below.
            if (nowDate.after(startDate) && nowDate.before(endDate)) {
                shiftIndex = index;
                break;
            }
            else if (nowDate.before(startDate)) {
                turnoAnterior = true;
                shiftIndex = index;
                break;
            }
        }
        
        /**
         * Si la fecha actual es anterior al inicio del turno, se requiere el turno anterior.
         */
        if (turnoAnterior) {
            // Steps back one index with wrap-around: with three shifts, index 0 becomes (0 - 1 +
            // 3) % 3 = 2. With {8, 20} at 05:00, the 08:00 start lies ahead, so index 1 is chosen.
            // The shifted dates are replaced when getIntervalPanel runs for that index.
            Calendar calendar = Calendar.getInstance();
            shiftIndex = (shiftIndex - 1 + SHIFTS_CHANGES.length) % SHIFTS_CHANGES.length;
            calendar.setTime(startDate);
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            startDate = calendar.getTime();
            
            calendar.setTime(endDate);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            endDate = calendar.getTime();
        }
        
        // setSelectedIndex also fires the combo's action listener added in initExtractMode. A
        // shift-mode panel is therefore built, and mode is set to MODO_TURNO, before
        // selectExtractMode applies the configured default.
        shiftComboBox.setSelectedIndex(shiftIndex);
    }
    
    /**
     * Obtiene los turnos y valores por defecto para cargar datos.
     */
    private void initExtractMode() {
        // Both properties are split on '|', for example "8|20" with two names. SHIFT_NAMES needs
        // at least as many entries as SHIFT_CHANGES, and every change must parse as an integer, or
        // the loop throws. The loop runs over SHIFT_CHANGES, so extra names are ignored.
        String shiftChangesStr = RMDPropertiesManager.getValue(0, "SHIFT_CHANGES");
        String shiftNamesStr = RMDPropertiesManager.getValue(0, "SHIFT_NAMES");
        String[] shiftChanges = shiftChangesStr.split("\\|");
        String[] shiftNames = shiftNamesStr.split("\\|");
        
        SHIFTS_CHANGES = new int[shiftChanges.length];
        SHIFTS_NAMES = new String[shiftNames.length];
        for (int i=0; i<shiftChanges.length; i++) {
            SHIFTS_CHANGES[i] = Integer.parseInt(shiftChanges[i]);
            SHIFTS_NAMES[i] = shiftNames[i];
            shiftComboBox.addItem(SHIFTS_NAMES[i]);
        }
        
        // Added only after the items, so filling the combo does not rebuild the panel. From here
        // on, every selection, including the programmatic one in initShiftDates, rebuilds a
        // shift-mode panel.
        ActionListener rmanagerFrameAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateCalendarPanel(MODO_TURNO);
            }
        };
        shiftComboBox.addActionListener(rmanagerFrameAction);
        
        initShiftDates();
        
        // If reading the property throws NumberFormatException, the field keeps MODO_TURNO.
        // Otherwise the value is applied as read, and selectExtractMode handles strings outside
        // the three modes as described at its declaration.
        try {
            DEFAULT_EXTRACT_MODE = RMDPropertiesManager.getValue(0, "DEFAULT_EXTRACT_MODE");
        } catch (NumberFormatException ex) {
            // Nothing
        }
        selectExtractMode(DEFAULT_EXTRACT_MODE);
    }
    
    /**
     * Besides localizing every text, this restores saved state: selected source check boxes with
     * their panels, test buttons and bold labels; the warehouse engine; and each source's stored
     * values written into the fields. Tab titles are set by position, so it must run while all
     * eleven tabs are present.
     */
    private void i18N() {
        buttonCancelConnections.setText(Keys.get("Cancelar"));
        buttonSaveConnections.setText(Keys.get("Aceptar"));
        buttonTestConnWarehouse.setText(Keys.get("Probar_conexion"));
        buttonTestConnMySQL.setText(Keys.get("Probar_conexion"));
        buttonTestConnSQLServer.setText(Keys.get("Probar_conexion"));
        buttonTestConnPI.setText(Keys.get("Probar_conexion"));
        buttonTestConnDispatch.setText(Keys.get("Probar_conexion"));
        buttonTestConnEllipse.setText(Keys.get("Probar_conexion"));
        buttonTestConnSAP.setText(Keys.get("Probar_conexion"));
        buttonTestConnCSV.setText(Keys.get("Comprobar_Archivo"));
        buttonTestConnMaximo.setText(Keys.get("Probar_conexion"));
        buttonTestConnSimPISystem.setText(Keys.get("Probar_conexion"));
        buttonTestConnSimSAP.setText(Keys.get("Probar_conexion"));
        labelSelectConnections.setText(Keys.get("Seleccione_una_o_mas_fuentes_de_datos"));
        labelPISelectPI.setText(Keys.get("Configure_los_datos_para_PI_OLEDB"));
        checkBoxPI.setText(Keys.get("Configurar") + " " + Keys.get("PI_System"));
        labelPISqlDAS.setText(Keys.get("PI_SQL_DAS_Name"));
        labelPIServer.setText(Keys.get("PI_Server_Name"));
        labelSelectWarehouse.setText(Keys.get("Configure_los_datos_para_el_servidor_base_de_datos"));
        labelWarehouseEngine.setText(Keys.get("Sistema_de_Administracion_DBMS"));
        // Replacing the model discards the placeholders and selects the first engine label. That
        // selection fires no item event, because it comes with the model rather than from
        // setSelectedItem.
        comboboxWarehouseEngine.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { Keys.MySQL, Keys.SQLServer }));
        checkBoxWarehouse.setText(Keys.get("Configurar") + " " + Keys.get("Servidor_RMESdata"));
        labelWarehouseHost.setText(Keys.get("Host"));
        labelWarehouseUser.setText(Keys.get("Usuario"));
        labelWarehousePort.setText(Keys.get("Puerto"));
        labelWarehousePassword.setText(Keys.get("Password"));
        labelSelectMySQL.setText(Keys.get("Configure_los_datos_para_el_servidor_MySQL"));
        checkBoxMySQL.setText(Keys.get("Configurar") + " " + Keys.get("MySQL"));
        labelSelectSQLServer.setText(Keys.get("Configure_los_datos_para_el_servidor_SQLServer"));
        checkBoxSQLServer.setText(Keys.get("Configurar") + " " + Keys.get("SQLServer"));
        labelSQLServerHost.setText(Keys.get("Host"));
        labelSQLServerUser.setText(Keys.get("Usuario"));
        labelSQLServerPort.setText(Keys.get("Puerto"));
        labelSQLServerPassword.setText(Keys.get("Password"));
        labelSelectDispatch.setText(Keys.get("Configure_los_datos_para_el_servidor_Dispatch"));
        checkBoxDispatch.setText(Keys.get("Configurar") + " " + Keys.get("Dispatch"));
        labelDispatchHost.setText(Keys.get("Host"));
        labelDispatchUser.setText(Keys.get("Usuario"));
        labelDispatchPort.setText(Keys.get("Puerto"));
        labelDispatchPassword.setText(Keys.get("Password"));
        labelSelectEllipse.setText(Keys.get("Configure_los_datos_para_el_servidor_Ellipse"));
        checkBoxEllipse.setText(Keys.get("Configurar") + " " + Keys.get("Ellipse"));
        labelEllipseHost.setText(Keys.get("Host"));
        labelEllipseUser.setText(Keys.get("Usuario"));
        labelEllipsePort.setText(Keys.get("Puerto"));
        labelEllipsePassword.setText(Keys.get("Password"));
        labelSelectSAP.setText(Keys.get("Configure_los_datos_para_el_servidor_SAP"));
        checkBoxSAP.setText(Keys.get("Configurar") + " " + Keys.get("SAP"));
        labelSAPPort.setText(Keys.get("Puerto"));
        labelSAPUsuario.setText(Keys.get("Usuario"));
        labelSAPPassword.setText(Keys.get("Password"));
        labelSAPHost.setText(Keys.get("Host"));
        labelSelectCSV.setText(Keys.get("Configure_los_datos_para_el_archivo_CSV"));
        checkBoxCSV.setText(Keys.get("Configurar") + " " + Keys.get("Archivo_CSV"));
        labelMySQLHost.setText(Keys.get("Host"));
        labelMySQLUser.setText(Keys.get("Usuario"));
        labelMySQLPort.setText(Keys.get("Puerto"));
        labelMySQLPassword.setText(Keys.get("Password"));
        labelSelectMaximo.setText(Keys.get("Configure_los_datos_para_el_servidor_Maximo"));
        checkBoxMaximo.setText(Keys.get("Configurar") + " " + Keys.get("Maximo"));
        labelMaximoHost.setText(Keys.get("Host"));
        labelMaximoUser.setText(Keys.get("Usuario"));
        labelMaximoPort.setText(Keys.get("Puerto"));
        labelMaximoPassword.setText(Keys.get("Password"));
        labelSelectSimPISystem.setText(Keys.get("Configure_los_datos_para_PI_System"));
        checkBoxSimPISystem.setText(Keys.get("Configurar") + " " + Keys.get("PI_System"));
        labelSimPISystemHost.setText(Keys.get("Host"));
        labelSimPISystemUser.setText(Keys.get("Usuario"));
        labelSimPISystemPort.setText(Keys.get("Puerto"));
        labelSimPISystemPassword.setText(Keys.get("Password"));
        labelSelectSimSAP.setText(Keys.get("Configure_los_datos_para_el_servidor_SAP"));
        checkBoxSimSAP.setText(Keys.get("Configurar") + " " + Keys.get("SAP"));
        labelSimSAPHost.setText(Keys.get("Host"));
        labelSimSAPUser.setText(Keys.get("Usuario"));
        labelSimSAPPort.setText(Keys.get("Puerto"));
        labelSimSAPPassword.setText(Keys.get("Password"));
        labelSelectMode.setText(Keys.get("Seleccione_un_modo_de_carga_de_datos"));
        radioButtonManualMode.setText(Keys.get("Modo_Manual"));
        radioButtonShiftMode.setText(Keys.get("Modo_Turno"));
        radioButtonAutomaticMode.setText(Keys.get("Automatico"));
        // Titles follow the tab order from initComponents. Indices 9 and 10 are the Sim PI and Sim
        // SAP tabs, and both reuse the titles of their counterparts at indices 1 and 6.
        tabbedPanelSources.setTitleAt(0, Keys.get("Servidor_RMESdata"));
        tabbedPanelSources.setTitleAt(1, Keys.get("PI_System"));
        tabbedPanelSources.setTitleAt(2, Keys.get("MySQL"));
        tabbedPanelSources.setTitleAt(3, Keys.get("SQLServer"));
        tabbedPanelSources.setTitleAt(4, Keys.get("Dispatch"));
        tabbedPanelSources.setTitleAt(5, Keys.get("Ellipse"));
        tabbedPanelSources.setTitleAt(6, Keys.get("SAP"));
        tabbedPanelSources.setTitleAt(7, Keys.get("Archivo_CSV"));
        tabbedPanelSources.setTitleAt(9, Keys.get("PI_System"));
        tabbedPanelSources.setTitleAt(10, Keys.get("SAP"));
        setTitle(Keys.get("Configuracion_origen_de_datos"));

        // Every configuration area starts hidden. The restore block below shows again those whose
        // source was saved as selected.
        warehouseConfPanel.setVisible(false);
        piSystemConfPanel.setVisible(false);
        mySQLConfPanel.setVisible(false);
        sqlserverConfPanel.setVisible(false);
        dispatchConfPanel.setVisible(false);
        ellipseConfPanel.setVisible(false);
        csvConfPanel.setVisible(false);
        sapConfPanel.setVisible(false);
        maximoScrollPane.setVisible(false);
        SimPIsystemConfPanel.setVisible(false);
        SimSAPConfPanel.setVisible(false);

        RMDDataManager rDataManager   = RMDDataManager.getInstance();
        RMDPersistent dataSourcePersistence = rDataManager.getData();
        // Points the field at the persisted map so the engine combo handler and the parameter loop
        // below can find their sources. The constructor replaces it with the caller's map right
        // after i18N returns.
        mapDataSource = dataSourcePersistence.getMapDataSource();
        boolean isCheckWarehouseDataSource = dataSourcePersistence.isCheckWarehouseDataSource();
        boolean isCheckPIDataSource = dataSourcePersistence.isCheckPIDataSource();
        boolean isCheckMySQLDataSource = dataSourcePersistence.isCheckMySQLDataSource();
        boolean isCheckSQLServerDataSource = dataSourcePersistence.isCheckSQLServerDataSource();
        boolean isCheckDispatchDataSource = dataSourcePersistence.isCheckDispatchDataSource();
        boolean isCheckEllipseDataSource = dataSourcePersistence.isCheckEllipseDataSource();
        boolean isCheckSAPDataSource = dataSourcePersistence.isCheckSAPDataSource();
        boolean isCheckMaximoDataSource = dataSourcePersistence.isCheckMaximoDataSource();
        boolean isCheckCSVDataSource = dataSourcePersistence.isCheckCSVDataSource();
        boolean isCheckSimPIDataSource = dataSourcePersistence.isCheckSimPIDataSource();
        boolean isCheckSimSAPDataSource = dataSourcePersistence.isCheckSimSAPDataSource();
        dbmsWarehouse = dataSourcePersistence.getDbmsWarehouse();
        // Index 0 when the saved key equals ISource.LABEL_WAREHOUSE_MYSQL, otherwise 1. Choosing 1
        // fires the item listener, which rebuilds dbmsWarehouse from the combo text and loads that
        // warehouse's values. Choosing 0 when the new model already shows item 0 fires nothing, so
        // dbmsWarehouse stays as loaded.
        int selIndex = (dbmsWarehouse.equals(ISource.LABEL_WAREHOUSE_MYSQL)) ? 0 : 1;
        comboboxWarehouseEngine.setSelectedIndex(selIndex);
        
        // Every source in the persisted map is handed this dialog to write its stored values into
        // the fields. This happens before the check boxes are restored and regardless of whether
        // each source is selected.
        for (Object key : mapDataSource.keySet()) {
            String dataSourceKey = key.toString();
            ISource dataSource = mapDataSource.get(dataSourceKey);
            dataSource.setParametersToDialog(this);
        }
        
        // Each block mirrors the matching check-box handler: the saved flag sets the selection,
        // the label weight, and the visibility of the configuration area and test button.
        checkBoxWarehouse.setSelected(isCheckWarehouseDataSource);
        checkBoxWarehouse.setFont(new java.awt.Font("Tahoma", (isCheckWarehouseDataSource ? Font.BOLD : Font.PLAIN), 11));
        warehouseConfPanel.setVisible(isCheckWarehouseDataSource);
        buttonTestConnWarehouse.setVisible(isCheckWarehouseDataSource);
        
        checkBoxPI.setSelected(isCheckPIDataSource);
        checkBoxPI.setFont(new java.awt.Font("Tahoma", (isCheckPIDataSource ? Font.BOLD : Font.PLAIN), 11));
        piSystemConfPanel.setVisible(isCheckPIDataSource);
        buttonTestConnPI.setVisible(isCheckPIDataSource);
        
        checkBoxMySQL.setSelected(isCheckMySQLDataSource);
        checkBoxMySQL.setFont(new java.awt.Font("Tahoma", (isCheckMySQLDataSource ? Font.BOLD : Font.PLAIN), 11));
        mySQLConfPanel.setVisible(isCheckMySQLDataSource);
        buttonTestConnMySQL.setVisible(isCheckMySQLDataSource);
        
        checkBoxSQLServer.setSelected(isCheckSQLServerDataSource);
        checkBoxSQLServer.setFont(new java.awt.Font("Tahoma", (isCheckSQLServerDataSource ? Font.BOLD : Font.PLAIN), 11));
        sqlserverConfPanel.setVisible(isCheckSQLServerDataSource);
        buttonTestConnSQLServer.setVisible(isCheckSQLServerDataSource);
        
        checkBoxDispatch.setSelected(isCheckDispatchDataSource);
        checkBoxDispatch.setFont(new java.awt.Font("Tahoma", (isCheckDispatchDataSource ? Font.BOLD : Font.PLAIN), 11));
        dispatchConfPanel.setVisible(isCheckDispatchDataSource);
        buttonTestConnDispatch.setVisible(isCheckDispatchDataSource);
        
        checkBoxEllipse.setSelected(isCheckEllipseDataSource);
        checkBoxEllipse.setFont(new java.awt.Font("Tahoma", (isCheckEllipseDataSource ? Font.BOLD : Font.PLAIN), 11));
        ellipseConfPanel.setVisible(isCheckEllipseDataSource);
        buttonTestConnEllipse.setVisible(isCheckEllipseDataSource);
        
        checkBoxSAP.setSelected(isCheckSAPDataSource);
        checkBoxSAP.setFont(new java.awt.Font("Tahoma", (isCheckSAPDataSource ? Font.BOLD : Font.PLAIN), 11));
        sapConfPanel.setVisible(isCheckSAPDataSource);
        buttonTestConnSAP.setVisible(isCheckSAPDataSource);
        
        checkBoxCSV.setSelected(isCheckCSVDataSource);
        checkBoxCSV.setFont(new java.awt.Font("Tahoma", (isCheckCSVDataSource ? Font.BOLD : Font.PLAIN), 11));
        csvConfPanel.setVisible(isCheckCSVDataSource);
        buttonTestConnCSV.setVisible(isCheckCSVDataSource);
        
        checkBoxSimPISystem.setSelected(isCheckSimPIDataSource);
        checkBoxSimPISystem.setFont(new java.awt.Font("Tahoma", (isCheckSimPIDataSource ? Font.BOLD : Font.PLAIN), 11));
        SimPIsystemConfPanel.setVisible(isCheckSimPIDataSource);
        buttonTestConnSimPISystem.setVisible(isCheckSimPIDataSource);

        checkBoxSimSAP.setSelected(isCheckSimSAPDataSource);
        checkBoxSimSAP.setFont(new java.awt.Font("Tahoma", (isCheckSimSAPDataSource ? Font.BOLD : Font.PLAIN), 11));
        SimSAPConfPanel.setVisible(isCheckSimSAPDataSource);
        buttonTestConnSimSAP.setVisible(isCheckSimSAPDataSource);
        
        // Maximo's area is its scroll pane, matching checkBoxMaximoActionPerformed.
        checkBoxMaximo.setSelected(isCheckMaximoDataSource);
        checkBoxMaximo.setFont(new java.awt.Font("Tahoma", (isCheckMaximoDataSource ? Font.BOLD : Font.PLAIN), 11));
        maximoScrollPane.setVisible(isCheckMaximoDataSource);
        buttonTestConnMaximo.setVisible(isCheckMaximoDataSource);

        // RMDCredentialManager.runningAdministrador decides whether the SAP user and password
        // fields stay disabled for this session.
        if (! RMDCredentialManager.runningAdministrador()) {
            TextFieldSAPUsuario.setEnabled(false);
            TextFieldSAPPassword.setEnabled(false);
        }
    }
    
    /**
     * Returns the map itself, so callers see the sources that checkConnections opened or closed.
     * After construction this is the caller's own map.
     */
    public Map<String, ISource> getMapDataSource() {
        return mapDataSource;
    }
    
    /**
     * Public accessors like this one are the only route to these private widgets for code outside
     * this class, including ISource objects that are handed this dialog.
     */
    public JCheckBox getCheckBoxMySQL() {
        return checkBoxMySQL;
    }
    
    public JCheckBox getCheckBoxSQLServer() {
        return checkBoxSQLServer;
    }
    
    public JCheckBox getCheckBoxPI() {
        return checkBoxPI;
    }
    
    /**
     * The SQL server fields are read and written through these getters by whoever receives this
     * dialog. Port and host are text, not numbers.
     */
    public JFormattedTextField getTextFieldSQLServerHost() {
        return TextFieldSQLServerHost;
    }
    
    public JPasswordField getTextFieldSQLServerPassword() {
        return TextFieldSQLServerPassword;
    }
    
    public JFormattedTextField getTextFieldSQLServerPort() {
        return TextFieldSQLServerPort;
    }
    
    public JFormattedTextField getTextFieldSQLServerUser() {
        return TextFieldSQLServerUser;
    }
    
    public JCheckBox getCheckBoxDispatch() {
        return checkBoxDispatch;
    }
    
    public JFormattedTextField getTextFieldDispatchHost() {
        return TextFieldDispatchHost;
    }
    
    public JPasswordField getTextFieldDispatchPassword() {
        return TextFieldDispatchPassword;
    }
    
    public JFormattedTextField getTextFieldDispatchPort() {
        return TextFieldDispatchPort;
    }
    
    public JFormattedTextField getTextFieldDispatchUser() {
        return TextFieldDispatchUser;
    }
    
    public JFormattedTextField getTextFieldEllipseHost() {
        return TextFieldEllipseHost;
    }
    
    public JPasswordField getTextFieldEllipsePassword() {
        return TextFieldEllipsePassword;
    }
    
    public JFormattedTextField getTextFieldEllipsePort() {
        return TextFieldEllipsePort;
    }
    
    public JFormattedTextField getTextFieldEllipseUser() {
        return TextFieldEllipseUser;
    }
    
    public JCheckBox getCheckBoxEllipse() {
        return checkBoxEllipse;
    }
    
    public JFormattedTextField getTextFieldMySQLHost() {
        return TextFieldMySQLHost;
    }
    
    public JPasswordField getTextFieldMySQLPassword() {
        return TextFieldMySQLPassword;
    }
    
    public JFormattedTextField getTextFieldMySQLPort() {
        return TextFieldMySQLPort;
    }
    
    public JFormattedTextField getTextFieldMySQLUser() {
        return TextFieldMySQLUser;
    }
    
    public JFormattedTextField getTextFieldPIServer() {
        return TextFieldPIServer;
    }
    
    public JFormattedTextField getTextFieldPISqlDAS() {
        return TextFieldPISqlDAS;
    }
    
    public JCheckBox getCheckBoxCSV() {
        return checkBoxCSV;
    }
    
    public JCheckBox getCheckBoxSAP() {
        return checkBoxSAP;
    }

    public JFormattedTextField getTextFieldSAPHost() {
        return TextFieldSAPHost;
    }

    public JFormattedTextField getTextFieldSAPPort() {
        return TextFieldSAPPort;
    }

    /**
     * Only the field reference changes. The new component is not added to the layout, so the
     * widget on screen stays the one built in initComponents while the getter returns the
     * replacement. The same holds for every setter of this kind below.
     */
    public void setTextFieldSAPPort(JFormattedTextField TextFieldSAPPort) {
        this.TextFieldSAPPort = TextFieldSAPPort;
    }

    public void setTextFieldSAPHost(JFormattedTextField TextFieldSAPHost) {
        this.TextFieldSAPHost = TextFieldSAPHost;
    }

    public JPasswordField getTextFieldSAPPassword() {
        return TextFieldSAPPassword;
    }

    public void setTextFieldSAPPassword(JPasswordField TextFieldSAPPassword) {
        this.TextFieldSAPPassword = TextFieldSAPPassword;
    }

    public JFormattedTextField getTextFieldSAPUsuario() {
        return TextFieldSAPUsuario;
    }

    public void setTextFieldSAPUsuario(JFormattedTextField TextFieldSAPUsuario) {
        this.TextFieldSAPUsuario = TextFieldSAPUsuario;
    }
    
    public JFormattedTextField getTextFieldMaximoHost() {
        return TextFieldMaximoHost;
    }
    
    public JPasswordField getTextFieldMaximoPassword() {
        return TextFieldMaximoPassword;
    }
    
    public JFormattedTextField getTextFieldMaximoPort() {
        return TextFieldMaximoPort;
    }
    
    public JFormattedTextField getTextFieldMaximoUser() {
        return TextFieldMaximoUser;
    }
    
    public JCheckBox getCheckBoxMaximo() {
        return checkBoxMaximo;
    }
    
    public JFormattedTextField getTextFieldWarehouseHost() {
        return TextFieldWarehouseHost;
    }

    public void setTextFieldWarehouseHost(JFormattedTextField TextFieldWarehouseHost) {
        this.TextFieldWarehouseHost = TextFieldWarehouseHost;
    }

    public JPasswordField getTextFieldWarehousePassword() {
        return TextFieldWarehousePassword;
    }

    public void setTextFieldWarehousePassword(JPasswordField TextFieldWarehousePassword) {
        this.TextFieldWarehousePassword = TextFieldWarehousePassword;
    }
    
    public JFormattedTextField getTextFieldWarehousePort() {
        return TextFieldWarehousePort;
    }

    public void setTextFieldWarehousePort(JFormattedTextField TextFieldWarehousePort) {
        this.TextFieldWarehousePort = TextFieldWarehousePort;
    }

    public JFormattedTextField getTextFieldWarehouseUser() {
        return TextFieldWarehouseUser;
    }

    public void setTextFieldWarehouseUser(JFormattedTextField TextFieldWarehouseUser) {
        this.TextFieldWarehouseUser = TextFieldWarehouseUser;
    }

    /**
     * Exposes the warehouse test button, so outside code can change its state without going
     * through the check-box handler.
     */
    public JButton getButtonTestConnWarehouse() {
        return buttonTestConnWarehouse;
    }

    public void setButtonTestConnWarehouse(JButton buttonTestConnWarehouse) {
        this.buttonTestConnWarehouse = buttonTestConnWarehouse;
    }

    public JCheckBox getCheckBoxWarehouse() {
        return checkBoxWarehouse;
    }

    public void setCheckBoxWarehouse(JCheckBox checkBoxWarehouse) {
        this.checkBoxWarehouse = checkBoxWarehouse;
    }
    
    /**
     * Sizes the dialog through Utilities.adjustSize, then centers it on screen, since the dialog
     * is not yet showing when setLocationRelativeTo runs. For a modal dialog, setVisible(true)
     * returns only after Accept or Cancel hides it.
     */
    public void showMe() {
        setSize(Utilities.adjustSize(600, 500, 0.80, 0.90));
        setLocationRelativeTo(this);
        setVisible(true);
    }
    
    /**
     * Returns the start from the last writer: checkConnections on success, otherwise the latest
     * calendar panel rebuild.
     */
    public Date getStartDate() {
        return startDate;
    }
    
    private void setStartDate(Date startTimeStamp) {
        this.startDate = startTimeStamp;
    }

    /**
     * Returns the end from the same writers as getStartDate: the last successful check or the
     * latest panel rebuild.
     */
    public Date getEndDate() {
        boolean isAutomaticMode = false;
        if (isAutomaticMode) {
            updateEndDate();
        }
        return endDate;
    }
    
    /**
     * Sets endDate to the current time exactly, without the normalisation that ShiftUtilities
     * applies elsewhere.
     */
    private void updateEndDate() {
        Calendar calendar = Calendar.getInstance();
        Date newDate = calendar.getTime();
        setEndDate(newDate);
    }
    
    private void setEndDate(Date endTimeStamp) {
        this.endDate = endTimeStamp;
    }
    
    /**
     * Stores the caller's map itself, not a copy. Puts made in checkConnections therefore land in
     * the caller's map.
     */
    private void setDataSources(final Map<String, ISource> dataSources) {
        this.mapDataSource = (HashMap) dataSources;
    }
    
    /**
     * True only after the last checkConnections call succeeded. Cancel and failed checks leave or
     * set it false.
     */
    public boolean isEnabledImport() {
        return enabledImport;
    }
    
    /**
     * Public, so outside code can override the outcome that checkConnections recorded.
     */
    public void setEnabledImport(boolean enabledImport) {
        this.enabledImport = enabledImport;
    }

    /**
     * Returns the combo as a raw JComboBox. Its items are the two engine labels set in i18N, and
     * their text forms the warehouse map key.
     */
    public JComboBox getComboboxWarehouseEngine() {
        return comboboxWarehouseEngine;
    }

    /**
     * Current warehouse key, as last loaded from persisted data or rebuilt from the combo.
     */
    public String getDbmsWarehouse() {
        return dbmsWarehouse;
    }

    private void setDbmsWarehouse(String dbmsWarehouse) {
        this.dbmsWarehouse = dbmsWarehouse;
    }

    /**
     * The field holds the absolute path chosen in openFile, or whatever setParametersToDialog
     * wrote into it.
     */
    public JTextField getTextFieldFileName() {
        return TextFieldFileName;
    }

    public void setTextFieldFileName(JTextField TextFieldFileName) {
        this.TextFieldFileName = TextFieldFileName;
    }

    /**
     * Establece el Host de conexión MySQL desde ventana RMESdata.
     */
    public void setTextFieldMySQLHost(JFormattedTextField TextFieldMySQLHost) {
        this.TextFieldMySQLHost = TextFieldMySQLHost;
    }

    /**
     * Establece el Password de conexión MySQL desde ventana RMESdata.
     */
    public void setTextFieldMySQLPassword(JPasswordField TextFieldMySQLPassword) {
        this.TextFieldMySQLPassword = TextFieldMySQLPassword;
    }

    /**
     * Establece el Port de conexión MySQL desde ventana RMESdata.
     */
    public void setTextFieldMySQLPort(JFormattedTextField TextFieldMySQLPort) {
        this.TextFieldMySQLPort = TextFieldMySQLPort;
    }

    /**
     * Establece el User de conexión MySQL desde ventana RMESdata.
     */
    public void setTextFieldMySQLUser(JFormattedTextField TextFieldMySQLUser) {
        this.TextFieldMySQLUser = TextFieldMySQLUser;
    }

    public JFormattedTextField getTextFieldSimPISystemHost() {
        return TextFieldSimPISystemHost;
    }

    public void setTextFieldSimPISystemHost(JFormattedTextField TextFieldSimPISystemHost) {
        this.TextFieldSimPISystemHost = TextFieldSimPISystemHost;
    }

    public JPasswordField getTextFieldSimPISystemPassword() {
        return TextFieldSimPISystemPassword;
    }

    public void setTextFieldSimPISystemPassword(JPasswordField TextFieldSimPISystemPassword) {
        this.TextFieldSimPISystemPassword = TextFieldSimPISystemPassword;
    }

    public JFormattedTextField getTextFieldSimPISystemUser() {
        return TextFieldSimPISystemUser;
    }

    public void setTextFieldSimPISystemUser(JFormattedTextField TextFieldSimPISystemUser) {
        this.TextFieldSimPISystemUser = TextFieldSimPISystemUser;
    }

    public JFormattedTextField getTextFieldSimSAPHost() {
        return TextFieldSimSAPHost;
    }

    public void setTextFieldSimSAPHost(JFormattedTextField TextFieldSimSAPHost) {
        this.TextFieldSimSAPHost = TextFieldSimSAPHost;
    }

    public JPasswordField getTextFieldSimSAPPassword() {
        return TextFieldSimSAPPassword;
    }

    public void setTextFieldSimSAPPassword(JPasswordField TextFieldSimSAPPassword) {
        this.TextFieldSimSAPPassword = TextFieldSimSAPPassword;
    }

    public JFormattedTextField getTextFieldSimSAPPort() {
        return TextFieldSimSAPPort;
    }

    public void setTextFieldSimSAPPort(JFormattedTextField TextFieldSimSAPPort) {
        this.TextFieldSimSAPPort = TextFieldSimSAPPort;
    }

    public JFormattedTextField getTextFieldSimSAPUser() {
        return TextFieldSimSAPUser;
    }

    public void setTextFieldSimSAPUser(JFormattedTextField TextFieldSimSAPUser) {
        this.TextFieldSimSAPUser = TextFieldSimSAPUser;
    }

    public JCheckBox getCheckBoxSimPISystem() {
        return checkBoxSimPISystem;
    }

    public void setCheckBoxSimPISystem(JCheckBox checkBoxSimPISystem) {
        this.checkBoxSimPISystem = checkBoxSimPISystem;
    }

    public JCheckBox getCheckBoxSimSAP() {
        return checkBoxSimSAP;
    }

    public void setCheckBoxSimSAP(JCheckBox checkBoxSimSAP) {
        this.checkBoxSimSAP = checkBoxSimSAP;
    }

    public JFormattedTextField getTextFieldSimPISystemPort() {
        return TextFieldSimPISystemPort;
    }

    public void setTextFieldSimPISystemPort(JFormattedTextField TextFieldSimPISystemPort) {
        this.TextFieldSimPISystemPort = TextFieldSimPISystemPort;
    }

    /**
     * Returns the selected shift name regardless of the current mode. initShiftDates leaves a
     * selection whenever SHIFT_NAMES supplied at least one name.
     */
    public String getSelectedShift() {
        return shiftComboBox.getSelectedItem().toString();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel SimPIsystemConfPanel;
    private javax.swing.JPanel SimPisystemInstructionsPanel;
    private javax.swing.JPanel SimSAPConfPanel;
    private javax.swing.JPanel SimSAPInstructionsPanel;
    private javax.swing.JFormattedTextField TextFieldDispatchHost;
    private javax.swing.JPasswordField TextFieldDispatchPassword;
    private javax.swing.JFormattedTextField TextFieldDispatchPort;
    private javax.swing.JFormattedTextField TextFieldDispatchUser;
    private javax.swing.JFormattedTextField TextFieldEllipseHost;
    private javax.swing.JPasswordField TextFieldEllipsePassword;
    private javax.swing.JFormattedTextField TextFieldEllipsePort;
    private javax.swing.JFormattedTextField TextFieldEllipseUser;
    private javax.swing.JTextField TextFieldFileName;
    private javax.swing.JFormattedTextField TextFieldMaximoHost;
    private javax.swing.JPasswordField TextFieldMaximoPassword;
    private javax.swing.JFormattedTextField TextFieldMaximoPort;
    private javax.swing.JFormattedTextField TextFieldMaximoUser;
    private javax.swing.JFormattedTextField TextFieldMySQLHost;
    private javax.swing.JPasswordField TextFieldMySQLPassword;
    private javax.swing.JFormattedTextField TextFieldMySQLPort;
    private javax.swing.JFormattedTextField TextFieldMySQLUser;
    private javax.swing.JFormattedTextField TextFieldPIServer;
    private javax.swing.JFormattedTextField TextFieldPISqlDAS;
    private javax.swing.JFormattedTextField TextFieldSAPHost;
    private javax.swing.JPasswordField TextFieldSAPPassword;
    private javax.swing.JFormattedTextField TextFieldSAPPort;
    private javax.swing.JFormattedTextField TextFieldSAPUsuario;
    private javax.swing.JFormattedTextField TextFieldSQLServerHost;
    private javax.swing.JPasswordField TextFieldSQLServerPassword;
    private javax.swing.JFormattedTextField TextFieldSQLServerPort;
    private javax.swing.JFormattedTextField TextFieldSQLServerUser;
    private javax.swing.JFormattedTextField TextFieldSimPISystemHost;
    private javax.swing.JPasswordField TextFieldSimPISystemPassword;
    private javax.swing.JFormattedTextField TextFieldSimPISystemPort;
    private javax.swing.JFormattedTextField TextFieldSimPISystemUser;
    private javax.swing.JFormattedTextField TextFieldSimSAPHost;
    private javax.swing.JPasswordField TextFieldSimSAPPassword;
    private javax.swing.JFormattedTextField TextFieldSimSAPPort;
    private javax.swing.JFormattedTextField TextFieldSimSAPUser;
    private javax.swing.JFormattedTextField TextFieldWarehouseHost;
    private javax.swing.JPasswordField TextFieldWarehousePassword;
    private javax.swing.JFormattedTextField TextFieldWarehousePort;
    private javax.swing.JFormattedTextField TextFieldWarehouseUser;
    private javax.swing.JButton buttonCancelConnections;
    private javax.swing.ButtonGroup buttonGroupModes;
    private javax.swing.JButton buttonOpenFile;
    private javax.swing.JButton buttonSaveConnections;
    private javax.swing.JButton buttonTestConnCSV;
    private javax.swing.JButton buttonTestConnDispatch;
    private javax.swing.JButton buttonTestConnEllipse;
    private javax.swing.JButton buttonTestConnMaximo;
    private javax.swing.JButton buttonTestConnMySQL;
    private javax.swing.JButton buttonTestConnPI;
    private javax.swing.JButton buttonTestConnSAP;
    private javax.swing.JButton buttonTestConnSQLServer;
    private javax.swing.JButton buttonTestConnSimPISystem;
    private javax.swing.JButton buttonTestConnSimSAP;
    private javax.swing.JButton buttonTestConnWarehouse;
    private javax.swing.JCheckBox checkBoxCSV;
    private javax.swing.JCheckBox checkBoxDispatch;
    private javax.swing.JCheckBox checkBoxEllipse;
    private javax.swing.JCheckBox checkBoxMaximo;
    private javax.swing.JCheckBox checkBoxMySQL;
    private javax.swing.JCheckBox checkBoxPI;
    private javax.swing.JCheckBox checkBoxSAP;
    private javax.swing.JCheckBox checkBoxSQLServer;
    private javax.swing.JCheckBox checkBoxSimPISystem;
    private javax.swing.JCheckBox checkBoxSimSAP;
    private javax.swing.JCheckBox checkBoxWarehouse;
    /**
     * Its items are replaced in i18N, and its text is appended to "ServidorRMESdata" to form the
     * warehouse key.
     */
    private javax.swing.JComboBox<String> comboboxWarehouseEngine;
    private javax.swing.JPanel csvConfPanel;
    private javax.swing.JPanel csvInstructionsPanel;
    private javax.swing.JPanel dispatchConfPanel;
    private javax.swing.JPanel dispatchInstructionsPanel;
    private javax.swing.JPanel dispatchParametersPanel;
    private javax.swing.JPanel ellipseConfPanel;
    private javax.swing.JPanel ellipseInstructionsPanel;
    private javax.swing.JPanel ellipseParametersPanel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel29;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel30;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel34;
    private javax.swing.JPanel jPanel35;
    private javax.swing.JPanel jPanel36;
    private javax.swing.JPanel jPanel37;
    private javax.swing.JPanel jPanel38;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel42;
    private javax.swing.JPanel jPanel43;
    private javax.swing.JPanel jPanel44;
    private javax.swing.JPanel jPanel45;
    private javax.swing.JPanel jPanel46;
    private javax.swing.JPanel jPanel47;
    private javax.swing.JPanel jPanel48;
    private javax.swing.JPanel jPanel49;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel50;
    private javax.swing.JPanel jPanel51;
    private javax.swing.JPanel jPanel52;
    private javax.swing.JPanel jPanel53;
    private javax.swing.JPanel jPanel54;
    private javax.swing.JPanel jPanel55;
    private javax.swing.JPanel jPanel56;
    private javax.swing.JPanel jPanel57;
    private javax.swing.JPanel jPanel58;
    private javax.swing.JPanel jPanel59;
    /**
     * Holds the radio row at index 0 and the current IntervalPanel at index 1.
     */
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel60;
    private javax.swing.JPanel jPanel61;
    private javax.swing.JPanel jPanel62;
    private javax.swing.JPanel jPanel63;
    private javax.swing.JPanel jPanel64;
    private javax.swing.JPanel jPanel65;
    private javax.swing.JPanel jPanel66;
    private javax.swing.JPanel jPanel67;
    private javax.swing.JPanel jPanel68;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel80;
    private javax.swing.JPanel jPanel81;
    private javax.swing.JPanel jPanel82;
    private javax.swing.JPanel jPanel83;
    private javax.swing.JPanel jPanel84;
    private javax.swing.JPanel jPanel85;
    private javax.swing.JPanel jPanel86;
    private javax.swing.JPanel jPanel87;
    private javax.swing.JLabel labelDispatchHost;
    private javax.swing.JLabel labelDispatchPassword;
    private javax.swing.JLabel labelDispatchPort;
    private javax.swing.JLabel labelDispatchUser;
    private javax.swing.JLabel labelEllipseHost;
    private javax.swing.JLabel labelEllipsePassword;
    private javax.swing.JLabel labelEllipsePort;
    private javax.swing.JLabel labelEllipseUser;
    private javax.swing.JLabel labelMaximoHost;
    private javax.swing.JLabel labelMaximoPassword;
    private javax.swing.JLabel labelMaximoPort;
    private javax.swing.JLabel labelMaximoUser;
    private javax.swing.JLabel labelMySQLHost;
    private javax.swing.JLabel labelMySQLPassword;
    private javax.swing.JLabel labelMySQLPort;
    private javax.swing.JLabel labelMySQLUser;
    private javax.swing.JLabel labelPISelectPI;
    private javax.swing.JLabel labelPIServer;
    private javax.swing.JLabel labelPISqlDAS;
    private javax.swing.JLabel labelSAPHost;
    private javax.swing.JLabel labelSAPPassword;
    private javax.swing.JLabel labelSAPPort;
    private javax.swing.JLabel labelSAPUsuario;
    private javax.swing.JLabel labelSQLServerHost;
    private javax.swing.JLabel labelSQLServerPassword;
    private javax.swing.JLabel labelSQLServerPort;
    private javax.swing.JLabel labelSQLServerUser;
    private javax.swing.JLabel labelSelectCSV;
    private javax.swing.JLabel labelSelectConnections;
    private javax.swing.JLabel labelSelectDispatch;
    private javax.swing.JLabel labelSelectEllipse;
    private javax.swing.JLabel labelSelectMaximo;
    private javax.swing.JLabel labelSelectMode;
    private javax.swing.JLabel labelSelectMySQL;
    private javax.swing.JLabel labelSelectSAP;
    private javax.swing.JLabel labelSelectSQLServer;
    private javax.swing.JLabel labelSelectSimPISystem;
    private javax.swing.JLabel labelSelectSimSAP;
    private javax.swing.JLabel labelSelectWarehouse;
    private javax.swing.JLabel labelSimPISystemHost;
    private javax.swing.JLabel labelSimPISystemPassword;
    private javax.swing.JLabel labelSimPISystemPort;
    private javax.swing.JLabel labelSimPISystemUser;
    private javax.swing.JLabel labelSimSAPHost;
    private javax.swing.JLabel labelSimSAPPassword;
    private javax.swing.JLabel labelSimSAPPort;
    private javax.swing.JLabel labelSimSAPUser;
    private javax.swing.JLabel labelWarehouseEngine;
    private javax.swing.JLabel labelWarehouseHost;
    private javax.swing.JLabel labelWarehousePassword;
    private javax.swing.JLabel labelWarehousePort;
    private javax.swing.JLabel labelWarehouseUser;
    private javax.swing.JPanel maximoConfPanel;
    private javax.swing.JPanel maximoInstructionsPanel;
    private javax.swing.JPanel maximoParametersPanel;
    private javax.swing.JScrollPane maximoScrollPane;
    private javax.swing.JPanel mySQLConfPanel;
    private javax.swing.JPanel mySQLInstructionsPanel;
    private javax.swing.JPanel mySQLParametersPanel;
    private javax.swing.JPanel mysqlParametersPanel;
    private javax.swing.JPanel oledbPanel;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCSV;
    private javax.swing.JPanel panelDispatch;
    private javax.swing.JPanel panelEllipse;
    private javax.swing.JPanel panelMaximo;
    private javax.swing.JPanel panelMySQL;
    private javax.swing.JPanel panelPISystem;
    private javax.swing.JPanel panelSAP;
    private javax.swing.JPanel panelSQLServer;
    private javax.swing.JPanel panelServidor;
    private javax.swing.JPanel panelSimPIsystem;
    private javax.swing.JPanel panelSimSAP;
    private javax.swing.JPanel piSystemConfPanel;
    private javax.swing.JPanel piSystemInstructionsPanel;
    private javax.swing.JRadioButton radioButtonAutomaticMode;
    private javax.swing.JRadioButton radioButtonManualMode;
    private javax.swing.JRadioButton radioButtonShiftMode;
    private javax.swing.JPanel sapConfPanel;
    private javax.swing.JPanel sapInstructionsPanel;
    private javax.swing.JPanel sapParametersPanel;
    /**
     * Raw type because it receives the String names from SHIFTS_NAMES; its index doubles as the
     * shift index.
     */
    private javax.swing.JComboBox shiftComboBox;
    private javax.swing.JPanel simPISystemParametersPanel;
    private javax.swing.JPanel simSAPParametersPanel;
    private javax.swing.JPanel simpisystemParametersPanel;
    private javax.swing.JPanel simsapParametersPanel;
    private javax.swing.JPanel sqlserverConfPanel;
    private javax.swing.JPanel sqlserverInstructionsPanel;
    private javax.swing.JPanel sqlserverParametersPanel;
    /**
     * Built with eleven tabs. Four are removed in the constructor after i18N has titled them by
     * position.
     */
    private javax.swing.JTabbedPane tabbedPanelSources;
    private javax.swing.JPanel warehouseConfPanel;
    private javax.swing.JPanel warehouseInstructionsPanel;
    private javax.swing.JPanel warehouseParametersPanel;
    // End of variables declaration//GEN-END:variables
}
