/*
 * Builds a modal Swing dialog for browsing failure catalogs: a sorted list of catalog codes on the
 * left and, on the right, detail rows, three CSV file pickers and three tables for symptoms,
 * failure modes and causes. The constructor runs a fixed sequence: build the widgets with
 * placeholder content, replace the texts with localized keys, install charset options in the three
 * encoding combos, then load the catalog codes from the chain's simoca manager. Each step after
 * the first relies on the widgets the first one created. Catalog codes are kept in ascending order
 * in nameList and shown in the list in that same order, so a list index picks out the matching
 * code. Choosing a CSV file stores it in a per-kind field and passes it to that kind's loader, and
 * changing that kind's encoding combo passes the stored file to the loader again.
 */
package cl.cgs.rmes.ide.main.simoca;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.simoca.DefaultCsvSimocaReader;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.ISO;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilFileChooser;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Application modal, so showMe blocks its caller until the dialog is hidden or disposed.
 */
public class SimocaMainDialog extends JDialog {

    private static transient Logger logger = Logger.getLogger(SimocaMainDialog.class.getName());

    /**
     * Extension and description given to every UtilFileChooser the three add-file buttons create;
     * the description is looked up once, when the class loads.
     */
    private static final String extensionCSV = "csv";
    private static final String descriptionCSV = Utilities.getString("Archivos_separados_por_comas");


    /**
     * Source of the catalog list; initValues reads its simoca manager's catalogs at construction.
     */
    private Chain chain;
    /**
     * Catalog codes in ascending natural String order with no repeats. Position i holds the code
     * shown at row i of listSimoca, which updateSimocaSelection relies on.
     */
    private List<String> nameList;
    /**
     * Last file chosen for each table kind, kept so that changing an encoding combo can hand the
     * same file to its loader again; each stays null until its add-file button is used.
     */
    private File fileCause;
    private File fileFm;
    private File fileSymptom;



    private JButton buttonAddFileCause;
    private JButton buttonAddFileFailureMode;
    private JButton buttonAddFileSymptom;
    private JButton buttonAddNewCatalog;
    private JButton buttonClose;
    private JButton buttonConfig;
    private JButton buttonEditSelectedCatalogInPanel;
    private JButton buttonEditSelectedCatalogInTool;
    private JButton buttonRemoveSelectedCatalog;
    private JComboBox comboCausa;
    private JComboBox comboFm;
    private JComboBox comboSintoma;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JLabel labelCause;
    private JLabel labelFailureMode;
    private JLabel labelSimocaKey;
    private JLabel labelSimocaValue;
    private JLabel labelSubsystemsKey;
    private JLabel labelSubsystemsValue;
    private JLabel labelSymptom;
    private JList listSimoca;
    private JPanel panelAsociations;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelInfo;
    private JPanel panelLeft;
    private JPanel panelRight;
    private JPanel panelSimoca;
    private JPanel panelSimocaButtons;
    private JPanel panelSimocaTables;
    private JPanel panelTableCause;
    private JPanel panelTableFailureMode;
    private JPanel panelTableSymptom;
    private JScrollPane scrollSimocaList;
    private JSplitPane split;
    private JTable tableCause;
    private JTable tableFailureMode;
    private JTable tableSymptom;
    private JTextField textFieldCauseFile;
    private JTextField textFieldFailureModeFile;
    private JTextField textFieldSymptomFile;

    /**
     * The init calls must stay in this order: initComponents creates every widget the later three
     * touch, and each later step overwrites placeholder content it set up (label texts, combo
     * items and list items).
     */
    public SimocaMainDialog(Window parent, Chain chain, SimocaManagerNew sm) {
        super(parent, Keys.Catalogo_de_Fallas, Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        initComponents();
        initI18NResources();
        initCombosCharset();
        initValues();
    }

    /**
     * Replaces the angle-bracket placeholder texts set in initComponents with localized strings.
     * The border casts hold only because initComponents gives the three table panels and panelInfo
     * titled borders; giving any of them another kind of border makes the cast throw
     * ClassCastException.
     */
    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
        buttonEditSelectedCatalogInPanel.setText(Keys.Editar);
        buttonConfig.setText(Utilities.getString("Configuracion_Mantenciones"));
        labelSimocaKey.setText(Keys.Catalogo + ":");
        labelSubsystemsKey.setText(Keys.Subsistemas);
        labelSymptom.setText(Keys.Sintomas);
        labelFailureMode.setText(Keys.Modos_de_falla_detencion);
        labelCause.setText(Keys.Causas);

        textFieldSymptomFile.setText(Keys.Seleccione_Catalogo_de_Sintomas);
        textFieldFailureModeFile.setText(Keys.Seleccione_Catalogo_de_Modos_de_Falla);
        textFieldCauseFile.setText(Keys.Seleccione_Catalogo_de_Causas);

        ((TitledBorder)panelTableSymptom.getBorder()).setTitle(Keys.Sintomas);
        ((TitledBorder)panelTableFailureMode.getBorder()).setTitle(Keys.Modos_de_falla_detencion);
        ((TitledBorder)panelTableCause.getBorder()).setTitle(Keys.Causas);

        ((TitledBorder)panelInfo.getBorder()).setTitle(Keys.Detalles);
    }

    /**
     * Fills nameList with the codes of the manager's catalogs, sorted, and lists them in that order.
     * Codes are used because only they are kept unique; a name may repeat.
     */
    private void initValues() {
        // A fresh list on each call, so running this again rebuilds the codes instead of
        // re-inserting them, which ordererInsert would reject as repeats.
        nameList = new ArrayList<String>();
        for (ISO catalog : chain.getSimocaManager().getListCatalogs()) {
            ordererInsert(catalog.getCode());
        }
        // setListData replaces the placeholder model from initComponents with the sorted codes,
        // which keeps list rows aligned with nameList indexes.
        listSimoca.setListData(nameList.toArray());
    }

    /**
     * Inserts name at its sorted position and returns that position, so nameList stays ordered
     * without a later sort. Collections.binarySearch returns -(insertion point) - 1 for a missing
     * key: for nameList [A, C] and name B it returns -2, idx becomes 1 and the list becomes [A, B,
     * C]. The search is correct only while nameList is sorted, which holds as long as every
     * insertion goes through here.
     */
    private int ordererInsert(String name) {
        int idx = Collections.binarySearch(nameList, name);
        if (idx < 0) {
            idx = -idx - 1;
            this.nameList.add(idx, name);
            return idx;
        }
        // A code already present throws, and when called from initValues this aborts the
        // constructor, so the manager's catalogs must have distinct codes.
        throw new RuntimeException("Los nombres del simoca no pueden repetirse");
    }


    /**
     * Switches the three file path fields, their add-file buttons and both edit buttons on or off
     * together; the catalog list and the add and remove buttons are not touched.
     */
    private void enableComponents(boolean enable){
        textFieldSymptomFile.setEnabled(enable);
        textFieldFailureModeFile.setEnabled(enable);
        textFieldCauseFile.setEnabled(enable);
        buttonAddFileSymptom.setEnabled(enable);
        buttonAddFileFailureMode.setEnabled(enable);
        buttonAddFileCause.setEnabled(enable);
        buttonEditSelectedCatalogInPanel.setEnabled(enable);
        buttonEditSelectedCatalogInTool.setEnabled(enable);
    }

    /**
     * Blanks only the catalog and subsystem value labels; the key labels keep their text.
     */
    private void disableLabels(){
        labelSimocaValue.setText("");
        labelSubsystemsValue.setText("");
    }

    /**
     * pack sizes the dialog to its components' preferred sizes, and a null reference component
     * centers it on the screen. Because the dialog is application modal, setVisible returns only
     * after the dialog is hidden or disposed, for instance by the close button.
     */
    public void showMe() {
        this.pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Refreshes the detail area for whichever row is currently selected in the catalog list.
     */
    public void updateSimocaSelection() {
        int index = listSimoca.getSelectedIndex();
        updateSimocaSelection(index);
    }

    /**
     * An index of -1 means nothing is selected and leaves the details as they are. Any other index
     * is looked up in nameList, which is valid only while the list rows come from nameList. The
     * chosen code then goes to the value label and to each detail update in turn.
     */
    private void updateSimocaSelection(int indexSelected) {
        if (indexSelected != -1) {
            String simocaName = nameList.get(indexSelected);
            labelSimocaValue.setText(simocaName);
            setTextToTextFile(simocaName);
            updateSubsystemsLabel(simocaName);
            updateSymptomTable(simocaName);
            updateFailureModeTable(simocaName);
            updateCauseTable(simocaName);
        }
    }

    private void setTextToTextFile(String simocaName){}
    private void updateSubsystemsLabel(String simocaName){}

    private void updateSymptomTable(String simocaName){}

    private void updateFailureModeTable(String simocaName){}

    private void updateCauseTable(String simocaName){}



    /**
     * Puts the three file fields back to their prompt text and empties the three tables.
     */
    private void clearData() {
        textFieldSymptomFile.setText(Keys.Seleccione_Catalogo_de_Sintomas);
        textFieldFailureModeFile.setText(Keys.Seleccione_Catalogo_de_Modos_de_Falla);
        textFieldCauseFile.setText(Keys.Seleccione_Catalogo_de_Causas);

        // The cast requires a SimocaTableModel on this table by the time this runs; any other
        // model makes it throw ClassCastException. fireTableDataChanged after clearData makes the
        // table redraw with no rows.
        SimocaTableModel modelSymptom = (SimocaTableModel)tableSymptom.getModel();
        modelSymptom.clearData();
        modelSymptom.fireTableDataChanged();

        SimocaTableModel modelFailureMode = (SimocaTableModel)tableFailureMode.getModel();
        modelFailureMode.clearData();
        modelFailureMode.fireTableDataChanged();

        SimocaTableModel modelCause = (SimocaTableModel)tableCause.getModel();
        modelCause.clearData();
        modelCause.fireTableDataChanged();
    }

    private void addCatalog(){
    }

    private void renameCatalog(){
    }

    private void deleteCatalog(){
    }

    private void editCatalog(){
    }

    /**
     * Action for adding a catalog. A button built from it shows the localized Keys.Agregar label,
     * because Swing reads the Action.NAME value through getValue.
     */
    private class AddCatalogAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            addCatalog();
        }

        /**
         * Answers Action.NAME with the localized label each time it is asked and leaves every
         * other key to the values AbstractAction stores.
         */
        @Override
        public Object getValue(String key) {
            if (key.compareTo(Action.NAME) == 0) {
                return Keys.Agregar;
            } else {
                return super.getValue(key);
            }
        }
    }

    /**
     * Action for renaming a catalog, labelled through getValue in the same way as
     * AddCatalogAction.
     */
    private class RenameCatalogAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            renameCatalog();
        }

        @Override
        public Object getValue(String key) {
            if (key.compareTo(Action.NAME) == 0) {
                return Keys.Renombrar;
            } else {
                return super.getValue(key);
            }
        }
    }

    /**
     * Action for deleting a catalog, labelled with Keys.Eliminar through getValue.
     */
    private class DeleteCatalogAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            deleteCatalog();
        }

        @Override
        public Object getValue(String key) {
            if (key.compareTo(Action.NAME) == 0) {
                return Keys.Eliminar;
            } else {
                return super.getValue(key);
            }
        }
    }

    /**
     * Action that runs editCatalog, the same method both edit buttons call, labelled with
     * Keys.Editar.
     */
    private class EditCatalogAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            editCatalog();
        }

        @Override
        public Object getValue(String key) {
            if (key.compareTo(Action.NAME) == 0) {
                return Keys.Editar;
            } else {
                return super.getValue(key);
            }
        }
    }

    private void loadSymtom(final File file) {

    }

    private void checkFmList(final List<String[]> fModeList) {
    }

    private void loadFailureMode(final File file) {

    }

    private void loadCause(final File file) {

    }


    /**
     * Gives each encoding combo its own model over the DefaultCsvSimocaReader charset options and
     * selects the first option as the default. setSelectedIndex fires the combo's action listener,
     * so each loader is called once here with its file field still null. If charsetOptions is
     * empty, setSelectedIndex(0) throws IllegalArgumentException and the constructor fails.
     */
    private void initCombosCharset() {
        comboCausa.setModel(new DefaultComboBoxModel(DefaultCsvSimocaReader.charsetOptions));
        comboCausa.setSelectedIndex(0);

        comboFm.setModel(new DefaultComboBoxModel(DefaultCsvSimocaReader.charsetOptions));
        comboFm.setSelectedIndex(0);

        comboSintoma.setModel(new DefaultComboBoxModel(DefaultCsvSimocaReader.charsetOptions));
        comboSintoma.setSelectedIndex(0);
    }

    /**
     * Builds the widget tree: the content pane stacks the split pane over a right-aligned button
     * row. The left side of the split holds the catalog list above the +, - and e buttons. The
     * right side holds the details panel (catalog row, subsystems row with an edit button, and one
     * label, path field and add-file button per CSV kind) above three tables side by side, each
     * with an encoding combo beneath it. Angle-bracket texts and Item entries are placeholders
     * that the constructor's later steps replace.
     */
    private void initComponents() {

        panelCenter = new JPanel();
        split = new JSplitPane();
        panelLeft = new JPanel();
        scrollSimocaList = new JScrollPane();
        listSimoca = new JList<>();
        panelSimocaButtons = new JPanel();
        buttonAddNewCatalog = new JButton();
        buttonRemoveSelectedCatalog = new JButton();
        buttonEditSelectedCatalogInTool = new JButton();
        panelRight = new JPanel();
        panelInfo = new JPanel();
        panelSimoca = new JPanel();
        labelSimocaKey = new JLabel();
        labelSimocaValue = new JLabel();
        panelAsociations = new JPanel();
        labelSubsystemsKey = new JLabel();
        labelSubsystemsValue = new JLabel();
        buttonEditSelectedCatalogInPanel = new JButton();
        jPanel9 = new JPanel();
        labelSymptom = new JLabel();
        textFieldSymptomFile = new JTextField();
        buttonAddFileSymptom = new JButton();
        jPanel10 = new JPanel();
        labelFailureMode = new JLabel();
        textFieldFailureModeFile = new JTextField();
        buttonAddFileFailureMode = new JButton();
        jPanel11 = new JPanel();
        labelCause = new JLabel();
        textFieldCauseFile = new JTextField();
        buttonAddFileCause = new JButton();
        panelSimocaTables = new JPanel();
        panelTableSymptom = new JPanel();
        jScrollPane2 = new JScrollPane();
        tableSymptom = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        comboSintoma = new JComboBox();
        panelTableFailureMode = new JPanel();
        jScrollPane3 = new JScrollPane();
        tableFailureMode = new JTable();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        comboFm = new JComboBox();
        panelTableCause = new JPanel();
        jScrollPane4 = new JScrollPane();
        tableCause = new JTable();
        jPanel3 = new JPanel();
        jLabel3 = new JLabel();
        comboCausa = new JComboBox();
        panelButtons = new JPanel();
        buttonConfig = new JButton();
        buttonClose = new JButton();

        // Closing the window disposes the dialog, as the close button does, which also ends the
        // modal wait in showMe.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Keys.Catalogo_de_Fallas);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.LINE_AXIS));

        // Puts the divider 250 pixels from the left, which gives the catalog list its starting
        // width; panelLeft's 100x100 minimum limits how far the divider can be dragged toward it.
        split.setDividerLocation(250);
        split.setDividerSize(3);

        panelLeft.setMinimumSize(new Dimension(100, 100));
        panelLeft.setLayout(new BorderLayout());

        listSimoca.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            @Override
            public int getSize() { return strings.length; }
            @Override
            public Object getElementAt(int i) { return strings[i]; }
        });
        // With single selection, getSelectedIndex names the only selected row, which is what
        // updateSimocaSelection looks up.
        listSimoca.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        scrollSimocaList.setViewportView(listSimoca);

        panelLeft.add(scrollSimocaList, BorderLayout.CENTER);

        panelSimocaButtons.setMaximumSize(new Dimension(2000, 30));
        // FlowLayout.RIGHT with zero gaps packs the +, - and e buttons against the right edge with
        // no spacing between them.
        panelSimocaButtons.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

        buttonAddNewCatalog.setText("+");
        buttonAddNewCatalog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAddNewCatalogActionPerformed(evt);
            }
        });
        panelSimocaButtons.add(buttonAddNewCatalog);

        buttonRemoveSelectedCatalog.setText("-");
        buttonRemoveSelectedCatalog.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonRemoveSelectedCatalogActionPerformed(evt);
            }
        });
        panelSimocaButtons.add(buttonRemoveSelectedCatalog);

        buttonEditSelectedCatalogInTool.setText("e");
        buttonEditSelectedCatalogInTool.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonEditSelectedCatalogInToolActionPerformed(evt);
            }
        });
        panelSimocaButtons.add(buttonEditSelectedCatalogInTool);

        panelLeft.add(panelSimocaButtons, BorderLayout.SOUTH);

        split.setLeftComponent(panelLeft);

        panelRight.setLayout(new BoxLayout(panelRight, BoxLayout.Y_AXIS));

        panelInfo.setBorder(BorderFactory.createTitledBorder("<Detalles>"));
        panelInfo.setMaximumSize(new Dimension(2000, 100));
        panelInfo.setPreferredSize(new Dimension(800, 150));
        panelInfo.setLayout(new BoxLayout(panelInfo, BoxLayout.Y_AXIS));

        // BoxLayout grows children only up to their maximum size, so the 28-pixel height cap keeps
        // each detail row one line high while the 20000 width lets it widen with the dialog. The
        // same cap is used for the other detail rows below.
        panelSimoca.setMaximumSize(new Dimension(20000, 28));
        panelSimoca.setLayout(new BoxLayout(panelSimoca, BoxLayout.LINE_AXIS));

        labelSimocaKey.setText("<Catalogo>");
        // Equal minimum, preferred and maximum sizes fix both key labels at 100 pixels wide, so
        // the catalog and subsystem values start at the same x position.
        labelSimocaKey.setMaximumSize(new Dimension(100, 14));
        labelSimocaKey.setMinimumSize(new Dimension(100, 14));
        labelSimocaKey.setPreferredSize(new Dimension(100, 14));
        panelSimoca.add(labelSimocaKey);

        labelSimocaValue.setText("<simoca>");
        labelSimocaValue.setMaximumSize(new Dimension(115, 14));
        panelSimoca.add(labelSimocaValue);

        panelInfo.add(panelSimoca);

        panelAsociations.setMaximumSize(new Dimension(20000, 28));
        panelAsociations.setLayout(new BoxLayout(panelAsociations, BoxLayout.LINE_AXIS));

        labelSubsystemsKey.setText("<Subsistemas>");
        labelSubsystemsKey.setMaximumSize(new Dimension(100, 14));
        labelSubsystemsKey.setMinimumSize(new Dimension(100, 14));
        labelSubsystemsKey.setPreferredSize(new Dimension(100, 14));
        panelAsociations.add(labelSubsystemsKey);

        labelSubsystemsValue.setText("<subsystems>");
        labelSubsystemsValue.setMaximumSize(new Dimension(115, 14));
        panelAsociations.add(labelSubsystemsValue);

        buttonEditSelectedCatalogInPanel.setText("<Edtar>");
        buttonEditSelectedCatalogInPanel.setMaximumSize(new Dimension(80, 21));
        buttonEditSelectedCatalogInPanel.setMinimumSize(new Dimension(80, 21));
        buttonEditSelectedCatalogInPanel.setPreferredSize(new Dimension(80, 21));
        buttonEditSelectedCatalogInPanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonEditSelectedCatalogInPanelActionPerformed(evt);
            }
        });
        panelAsociations.add(buttonEditSelectedCatalogInPanel);

        panelInfo.add(panelAsociations);

        jPanel9.setMaximumSize(new Dimension(20000, 28));
        jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.LINE_AXIS));

        // The three kind labels are fixed at 200 pixels wide so the three file path fields line up
        // beneath each other.
        labelSymptom.setText("<Sintomas>");
        labelSymptom.setMaximumSize(new Dimension(200, 14));
        labelSymptom.setMinimumSize(new Dimension(200, 14));
        labelSymptom.setPreferredSize(new Dimension(200, 14));
        jPanel9.add(labelSymptom);

        textFieldSymptomFile.setText("<Seleccione Catalogo de Sintomas>");
        textFieldSymptomFile.setMaximumSize(new Dimension(450, 20));
        jPanel9.add(textFieldSymptomFile);

        buttonAddFileSymptom.setMaximumSize(new Dimension(49, 21));
        buttonAddFileSymptom.setMinimumSize(new Dimension(49, 21));
        buttonAddFileSymptom.setPreferredSize(new Dimension(49, 21));
        // Each add-file button opens a CSV chooser for its kind and hands the chosen file to that
        // kind's loader.
        buttonAddFileSymptom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAddFileSymptomActionPerformed(evt);
            }
        });
        jPanel9.add(buttonAddFileSymptom);

        panelInfo.add(jPanel9);

        jPanel10.setMaximumSize(new Dimension(20000, 28));
        jPanel10.setLayout(new BoxLayout(jPanel10, BoxLayout.LINE_AXIS));

        labelFailureMode.setText("<Modos de falla>");
        labelFailureMode.setMaximumSize(new Dimension(200, 14));
        labelFailureMode.setMinimumSize(new Dimension(200, 14));
        labelFailureMode.setPreferredSize(new Dimension(200, 14));
        jPanel10.add(labelFailureMode);

        textFieldFailureModeFile.setText("<Seleccione Catalogo de Modos de Falla>");
        textFieldFailureModeFile.setMaximumSize(new Dimension(450, 20));
        jPanel10.add(textFieldFailureModeFile);

        buttonAddFileFailureMode.setMaximumSize(new Dimension(49, 21));
        buttonAddFileFailureMode.setMinimumSize(new Dimension(49, 21));
        buttonAddFileFailureMode.setPreferredSize(new Dimension(49, 21));
        buttonAddFileFailureMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAddFileFailureModeActionPerformed(evt);
            }
        });
        jPanel10.add(buttonAddFileFailureMode);

        panelInfo.add(jPanel10);

        jPanel11.setMaximumSize(new Dimension(20000, 28));
        jPanel11.setLayout(new BoxLayout(jPanel11, BoxLayout.LINE_AXIS));

        labelCause.setText("<Causas>");
        labelCause.setMaximumSize(new Dimension(200, 14));
        labelCause.setMinimumSize(new Dimension(200, 14));
        labelCause.setPreferredSize(new Dimension(200, 14));
        jPanel11.add(labelCause);

        textFieldCauseFile.setText("<Seleccione catalogo de causas>");
        textFieldCauseFile.setMaximumSize(new Dimension(450, 20));
        jPanel11.add(textFieldCauseFile);

        buttonAddFileCause.setMaximumSize(new Dimension(49, 21));
        buttonAddFileCause.setMinimumSize(new Dimension(49, 21));
        buttonAddFileCause.setPreferredSize(new Dimension(49, 21));
        buttonAddFileCause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAddFileCauseActionPerformed(evt);
            }
        });
        jPanel11.add(buttonAddFileCause);

        panelInfo.add(jPanel11);

        panelRight.add(panelInfo);

        panelSimocaTables.setMaximumSize(new Dimension(2000, 2000));
        panelSimocaTables.setPreferredSize(new Dimension(900, 350));
        // BoxLayout along X places the symptom, failure-mode and cause table panels left to right,
        // in the order they are added below.
        panelSimocaTables.setLayout(new BoxLayout(panelSimocaTables, BoxLayout.X_AXIS));

        panelTableSymptom.setBorder(BorderFactory.createTitledBorder("<Sintoma>"));
        panelTableSymptom.setMaximumSize(new Dimension(2000, 2000));
        panelTableSymptom.setLayout(new BorderLayout());

        jScrollPane2.setMaximumSize(new Dimension(2000, 2000));

        // Starts with no rows and no columns.
        tableSymptom.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tableSymptom.setMaximumSize(new Dimension(300, 300));
        jScrollPane2.setViewportView(tableSymptom);

        panelTableSymptom.add(jScrollPane2, BorderLayout.CENTER);

        jLabel1.setText("Codificacion: ");
        jPanel1.add(jLabel1);

        comboSintoma.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Because the listener is attached here, the model swap and selection in initCombosCharset
        // already reach comboSintomaActionPerformed; the same holds for comboFm and comboCausa.
        comboSintoma.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboSintomaActionPerformed(evt);
            }
        });
        jPanel1.add(comboSintoma);

        panelTableSymptom.add(jPanel1, BorderLayout.SOUTH);

        panelSimocaTables.add(panelTableSymptom);

        panelTableFailureMode.setBorder(BorderFactory.createTitledBorder("<Modo de Falla>"));
        panelTableFailureMode.setMaximumSize(new Dimension(2000, 2000));
        panelTableFailureMode.setLayout(new BorderLayout());

        jScrollPane3.setMaximumSize(new Dimension(2000, 2000));

        tableFailureMode.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tableFailureMode.setMaximumSize(new Dimension(300, 300));
        jScrollPane3.setViewportView(tableFailureMode);

        panelTableFailureMode.add(jScrollPane3, BorderLayout.CENTER);

        jLabel2.setText("Codificacion: ");
        jPanel2.add(jLabel2);

        comboFm.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboFm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboFmActionPerformed(evt);
            }
        });
        jPanel2.add(comboFm);

        panelTableFailureMode.add(jPanel2, BorderLayout.SOUTH);

        panelSimocaTables.add(panelTableFailureMode);

        panelTableCause.setBorder(BorderFactory.createTitledBorder("<Causa>"));
        panelTableCause.setMaximumSize(new Dimension(2000, 2000));
        panelTableCause.setLayout(new BorderLayout());

        jScrollPane4.setMaximumSize(new Dimension(2000, 2000));

        tableCause.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tableCause.setMaximumSize(new Dimension(300, 300));
        jScrollPane4.setViewportView(tableCause);

        panelTableCause.add(jScrollPane4, BorderLayout.CENTER);

        jLabel3.setText("Codificacion: ");
        jPanel3.add(jLabel3);

        comboCausa.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboCausa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboCausaActionPerformed(evt);
            }
        });
        jPanel3.add(comboCausa);

        panelTableCause.add(jPanel3, BorderLayout.SOUTH);

        panelSimocaTables.add(panelTableCause);

        panelRight.add(panelSimocaTables);

        split.setRightComponent(panelRight);

        panelCenter.add(split);

        getContentPane().add(panelCenter);

        // The height cap keeps the bottom button row at 40 pixels when the dialog grows, and
        // FlowLayout.RIGHT keeps the configuration and close buttons at the right.
        panelButtons.setMaximumSize(new Dimension(8000, 40));
        panelButtons.setPreferredSize(new Dimension(800, 40));
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Replaced by the localized Configuracion_Mantenciones string in initI18NResources.
        buttonConfig.setText("Configuraci\u00f3n Mantenciones");
        buttonConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonConfigActionPerformed(evt);
            }
        });
        panelButtons.add(buttonConfig);

        buttonClose.setText("<Cerrar>");
        buttonClose.setHorizontalAlignment(SwingConstants.RIGHT);
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons);

        // Sizes the dialog once during construction; showMe packs again, after the localized texts
        // have been set and may have changed the preferred widths.
        pack();
    }

    /**
     * The file is stored before loading so that a later change in comboSintoma can load the same
     * file again.
     */
    private void buttonAddFileSymptomActionPerformed(ActionEvent evt) {
        UtilFileChooser fileChooser = new UtilFileChooser(extensionCSV, descriptionCSV);
        this.fileSymptom = fileChooser.getFile();
        loadSymtom(fileSymptom);
    }

    /**
     * Disposing ends the modal wait, so the caller of showMe resumes.
     */
    private void buttonCloseActionPerformed(ActionEvent evt) {
       this.dispose();
    }

    /**
     * The + button leads to the same addCatalog that AddCatalogAction runs.
     */
    private void buttonAddNewCatalogActionPerformed(ActionEvent evt) {
       addCatalog();
    }

    /**
     * The - button leads to the same deleteCatalog that DeleteCatalogAction runs.
     */
    private void buttonRemoveSelectedCatalogActionPerformed(ActionEvent evt) {
        deleteCatalog();
    }

    /**
     * Stores the chosen failure-mode file so that comboFm can load it again later.
     */
    private void buttonAddFileFailureModeActionPerformed(ActionEvent evt) {
        UtilFileChooser fileChooser = new UtilFileChooser(extensionCSV, descriptionCSV);
        this.fileFm = fileChooser.getFile();
        loadFailureMode(fileFm);
    }

    /**
     * Stores the chosen cause file so that comboCausa can load it again later.
     */
    private void buttonAddFileCauseActionPerformed(ActionEvent evt) {
        UtilFileChooser fileChooser = new UtilFileChooser(extensionCSV, descriptionCSV);
        this.fileCause = fileChooser.getFile();
        loadCause(fileCause);
    }

    /**
     * The e button under the list and the edit button in the details panel both run editCatalog.
     */
    private void buttonEditSelectedCatalogInToolActionPerformed(ActionEvent evt) {
        editCatalog();
    }

    private void buttonEditSelectedCatalogInPanelActionPerformed(ActionEvent evt) {
        editCatalog();
    }

    /**
     * Opens the maintenance configuration dialog with this dialog as its owner.
     */
    private void buttonConfigActionPerformed(ActionEvent evt) {
        SimocaDetentionsDialog dialog = new SimocaDetentionsDialog(this);
        dialog.showMe();
    }

    /**
     * Hands the last chosen failure-mode file to loadFailureMode again whenever the encoding
     * selection fires; before any file has been chosen, fileFm is null.
     */
    private void comboFmActionPerformed(ActionEvent evt) {
        loadFailureMode(fileFm);
    }

    /**
     * Same as for failure modes, using the last chosen symptom file, which is null until one is
     * chosen.
     */
    private void comboSintomaActionPerformed(ActionEvent evt) {
        loadSymtom(fileSymptom);
    }

    /**
     * Same as for failure modes, using the last chosen cause file, which is null until one is
     * chosen.
     */
    private void comboCausaActionPerformed(ActionEvent evt) {
        loadCause(fileCause);
    }
}
