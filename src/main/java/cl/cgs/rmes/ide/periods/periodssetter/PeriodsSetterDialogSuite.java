package cl.cgs.rmes.ide.periods.periodssetter;

import cl.cgs.rmes.common.manager.PeriodsManager;
import cl.cgs.rmes.resources.Utilities;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JDialog;

import org.apache.log4j.Logger;

public class PeriodsSetterDialogSuite extends javax.swing.JDialog {

    private static transient Logger logger = Logger.getLogger(PeriodsSetterDialog.class);
    private static transient String lastFolder;
    private static final transient String csvExtension = "csv";
    private static final transient String csvDescription = Utilities.getString("Archivos_separados_por_comas");
    /**
     * <h1>manager</h1>
     * <p>
     * The manager in charge of this utility.</br>
     * It is sent to panel.
     * </p>
     */
    private PeriodsManager manager;
    /**
     * <h1>model</h1>
     * <p>
     * The model of the table.
     * </p>
     */
    private PeriodsSetterDialogTableModel model;
    /**
     * <h1>ok</h1>
     * <p>
     * Flag for the "Ok" button.
     * </p>
     */
    private boolean ok = false;
    /**
     * <h1>selectedGroupIndex</h1>
     * <p>
     * The current selected group, due to GUI</br>
     * or to pre-groups.
     * </p>
     */
    private int selectedGroupIndex = -1; // default - none
    /**
     * <h1>panel</h1>
     * <p>
     * The main panel (contained inside the dialog).
     * </p>
     */
    private final PeriodsSetterPanel panel;

    /**
     * <h1>Constructor</h1>
     * <p>
     * Creates a PeriodsSetterDialog with the manager and parent given.
     * </p>
     *
     * @param parent the dialog's parent
     * @param manager the manager in charge of this utility
     */
    public PeriodsSetterDialogSuite(Window parent, PeriodsManager manager) {
        // Passing -1 means no group is preselected, which matches the field's default.
        this(parent, manager, -1);
    }

    /**
     * <h1>Constructor</h1>
     * <p>
     * Creates a PeriodsSetterDialog with the manager, parent and group given.
     * </p>
     *
     * @param parent the dialog's parent
     * @param manager the manager in charge of this utility
     * @param selectedGroupIndex the selected group of periods
     */
    public PeriodsSetterDialogSuite(Window parent, PeriodsManager manager, int selectedGroupIndex) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.manager = manager;
        this.selectedGroupIndex = selectedGroupIndex;
        // The content pane needs its BoxLayout before the panel is added, so the setup here must
        // run first.
        initComponents();
        initI18NResources();
        // The panel gets the constructor argument, not a copy of the field, so it starts from the
        // same group index.
        panel = new PeriodsSetterPanel(manager, selectedGroupIndex);
        add(panel);
    }

    /**
     * <h1>initI18NResources</h1>
     * <p>
     * Hook for localized strings; currently empty.
     * </p>
     */
    private void initI18NResources() {
    }

    /**
     * <h1>setDateLimits</h1>
     * <p>
     * Sets the date limits of the panel.</br>
     * Ignored if either date is null.
     * </p>
     *
     * @param from the first date
     * @param to the last date
     */
    public void setDateLimits(Date from, Date to) {
        // If one limit is missing, neither is applied, so the panel never ends up with only one
        // bound changed.
        if (from == null || to == null) {
            return; // ignore
        }
        panel.setLimitFrom(from);
        panel.setLimitTo(to);
    }

    /**
     * <h1>showMe</h1>
     * <p>
     * Shows the window.
     * </p>
     */
    public void showMe() {
        // This fixed size overrides the packed size and stays above the 450x600 minimum. Passing
        // null centres the dialog on the screen.
        setSize(800, 600);
        setLocationRelativeTo(null);
        // The dialog is application-modal, so this call blocks until it closes. Results can be
        // read once it returns.
        setVisible(true);
    }

    /**
     * <h1>showAcceptButton</h1>
     * <p>
     * Turns on the accept button.
     * </p>
     */
    public void showAcceptButton() {
        panel.getButtonOk().setVisible(true);
    }

    /**
     * <h1>isOk</h1>
     *
     * @see PeriodsSetterPanel#isOk()
     */
    public boolean isOk() {
        // The panel owns the OK state. The local ok field is never updated, so read the result
        // through this method.
        return panel.isOk();
    }

    /**
     * <h1>getSelectedGroupIndex</h1>
     *
     * @see PeriodsSetterPanel#getSelectedGroupIndex()
     */
    public int getSelectedGroupIndex() {
        // This reports the panel's current choice, which may differ from the index passed in.
        return panel.getSelectedGroupIndex();
    }

    /**
     * <h1>initComponents</h1>
     * <p>
     * Initializes all the graphic components.
     * </p>
     */
    private void initComponents() {
        // DISPOSE_ON_CLOSE releases the dialog, but the panel's state can still be read after it
        // closes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Administrador_de_periodos"));
        setMinimumSize(new java.awt.Dimension(450, 600));
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));
        // This packs an empty content pane, because the panel is only added later.
        pack();
    }
}
