/*
 * Builds the Swing panel that binds one subsystem's imported historic data to a repository held by
 * the chain's repository manager, and draws its TBF chart. The user can pick an existing
 * repository from the combo, build one from a CSV file, make an empty one, or clear the binding.
 * Each action that changes the binding runs the same sequence: set the repository on the
 * subsystem's IHistoricData, call processTuples and setDistribution, mark an Equipment as a DATA
 * source, refresh the repository combo and label, redraw the chart, then call notifyChanges. The
 * constructor's order matters: widgets are built first, then their placeholder texts are replaced,
 * and only then are values loaded into them.
 */
package cl.cgs.rmes.ide.common.importedDataPanel;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.EquipmentDataSourceType;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.exported.exportFileChooser.CsvFileFilter;
import cl.cgs.rmes.ide.common.pattern.ComunicablePanel;
import cl.cgs.rmes.ide.imported.DataGridDialog;
import cl.cgs.rmes.imported.IHistoricData;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryPreUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUpdateCsvProcessor;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.util.RepositoryUtilities;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ImportedDataPanel extends ComunicablePanel {

    // VARIABLES DEFINITION
    private static final transient PluginLogger LOG;
    /**
     * Parent for every dialog and warning this panel opens; it is also handed to the TBF chart
     * panel.
     */
    private final Window window;
    /**
     * Subsystem whose imported data this panel reads and rebinds; its nickname keys the tuples
     * looked up in repositories.
     */
    private final Subsystem ss;
    /**
     * Chain that owns the subsystem, resolved once in the constructor; every repository lookup,
     * addition and removal goes through its repository manager.
     */
    private final Chain chain;
    /**
     * Stays null until initValues runs, so the chart can't be redrawn before the constructor
     * finishes.
     */
    private TbfDistPanel tbfPanel;
    /**
     * Model shared by the repository combo and updateComboRepository, which rebuilds its contents
     * on each refresh.
     */
    private DefaultComboBoxModel comboModel;

    /** Creates new form ImportedDataPanel */
    public ImportedDataPanel(Window window, Subsystem ss) {
        this.window = window;
        this.ss = ss;
        // Must be resolved before initValues, because updateComboRepository reads the chain's
        // repository manager.
        chain = Utilities.findChain(ss);

        // Widgets must exist before the next two calls set their texts and values; reordering
        // would dereference null fields.
        initComponents();
        initI18NResources();
        initValues();
    }

    // <editor-fold defaultstate="collapsed" desc="Initialization">
    private void initI18NResources() {
        labelNodeKey.setText(Keys.Nodo + ":");
        labelRepositoryLabel.setText(Keys.Repositorio_Actual);
        labelRepositories.setText(Keys.Repositorios);
        labelCreateFromCsv.setText(Keys.Crear_desde_CSV);
        buttonEstimation.setText(Keys.Estimacion);
        buttonShowGrid.setText(Keys.Ver_Editar);
        buttonClean.setText(Keys.Limpiar);
        buttonCreate.setText(Keys.Crear);
        buttonUse.setText(Keys.Usar);

        // The cast holds because initComponents gives panelNorth a TitledBorder; its placeholder
        // title is replaced here.
        TitledBorder border = (TitledBorder) panelNorth.getBorder();
        border.setTitle(Keys.Fuente_de_Datos);
    }

    private void initValues() {
        labelNodeValue.setText(ss.getName());
        // The model is set on the combo before the first refresh so that the refresh fills the
        // combo the user sees.
        comboModel = new DefaultComboBoxModel<>();
        comboBoxRepository.setModel(comboModel);
        updateComboRepository();

        // The chart panel gets a 300 by 300 preferred size and fills panelChart, which lays out
        // along a single line axis.
        tbfPanel = new TbfDistPanel(window, ss);
        tbfPanel.setPreferredSize(new Dimension(300, 300));
        panelChart.add(tbfPanel);

        // The icon is loaded from the classpath resource path, not from the file system.
        buttonOpenFile.setIcon(new ImageIcon(getClass().getResource("/icons/open.gif")));

        // The estimation button is built with the form but kept hidden.
        buttonEstimation.setVisible(false);
    }
    // </editor-fold>

    public JCheckBox getSapCheck() {
        return checkButtonSap;
    }

    /**
     * Exposes the CSV path field, so outside code can read or set the file name used by the Create
     * button.
     */
    public JTextField getFileEdit() {
        return textFilename;
    }

    public void updateChart() {
        tbfPanel.updateChart();
    }

    /**
     * Rebuilds the combo from the manager's current list and sets the label to the alias of the
     * subsystem's assigned repository. The label shows the "none" key when repositories exist but
     * none is assigned, and an empty string when the list is null or empty. removeAllElements runs
     * first, so repeated refreshes don't duplicate entries. DefaultComboBoxModel selects the first
     * element it is given when nothing is selected, so with repositories [A, B] and none assigned
     * the combo shows A while the label shows "none".
     */
    private void updateComboRepository() {
        comboModel.removeAllElements();
        IRepositoryManager rep = chain.getRepositoryManager();
        List<IRepository> edbList = rep.getRepositories();

        if (edbList != null && !edbList.isEmpty()) {
            for (IRepository event : edbList) {
                comboModel.addElement(event);
            }

            IHistoricData hd = ss.getImportedData();
            IRepository selEdb = hd.getRepository();
            if (selEdb != null) {
                // Selecting by the assigned object relies on that object also being in the
                // manager's list; otherwise the combo still shows the item chosen when the list
                // was added.
                comboModel.setSelectedItem(selEdb);
                labelRepositoryValue.setText(selEdb.getAlias());
            } else {
                labelRepositoryValue.setText(Keys.Ninguno);
            }
        } else {
            labelRepositoryValue.setText("");
        }
    }

    /**
     * Refreshes only the node name label; the repository label and chart are refreshed by the
     * action handlers.
     */
    @Override
    public void updateChanges() {
        String name = ss.getName();
        labelNodeValue.setText(name);
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollMain = new JScrollPane();
        panelMain = new JPanel();
        panelNorth = new JPanel();
        panelSapOption = new JPanel();
        labelNodeKey = new JLabel();
        labelNodeValue = new JLabel();
        panelRepository = new JPanel();
        labelRepositoryLabel = new JLabel();
        labelRepositoryValue = new JLabel();
        labelSpacer00 = new JLabel();
        buttonClean = new JButton();
        panelCsvOption = new JPanel();
        labelCreateFromCsv = new JLabel();
        textFilename = new JTextField();
        buttonOpenFile = new JButton();
        labelSpacer01 = new JLabel();
        buttonCreate = new JButton();
        panelRepositories = new JPanel();
        labelRepositories = new JLabel();
        comboBoxRepository = new JComboBox<Repository>();
        labelSpacer02 = new JLabel();
        buttonUse = new JButton();
        panelButtonsContainer = new JPanel();
        panelSap = new JPanel();
        checkButtonSap = new JCheckBox();
        panelButtons = new JPanel();
        buttonEstimation = new JButton();
        buttonShowGrid = new JButton();
        panelCenter = new JPanel();
        panelChart = new JPanel();

        // The panel holds only the scroll pane, so the whole form scrolls when the window is
        // smaller than it.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        panelMain.setLayout(new BorderLayout());

        // This placeholder title is replaced by initI18NResources after the form is built.
        panelNorth.setBorder(BorderFactory.createTitledBorder("<Fuente_de_Datos>"));
        panelNorth.setLayout(new BoxLayout(panelNorth, BoxLayout.Y_AXIS));

        // Each option row has a fixed 25-pixel height but can stretch in width inside the vertical
        // BoxLayout of panelNorth.
        panelSapOption.setMaximumSize(new Dimension(32856, 25));
        panelSapOption.setMinimumSize(new Dimension(170, 25));
        panelSapOption.setPreferredSize(new Dimension(170, 25));
        panelSapOption.setLayout(new BoxLayout(panelSapOption, BoxLayout.LINE_AXIS));

        labelNodeKey.setText("<Nodo>");
        labelNodeKey.setMaximumSize(new Dimension(110, 17));
        labelNodeKey.setMinimumSize(new Dimension(110, 17));
        labelNodeKey.setPreferredSize(new Dimension(110, 17));
        panelSapOption.add(labelNodeKey);

        labelNodeValue.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelNodeValue.setText("<node>");
        labelNodeValue.setPreferredSize(new Dimension(400, 14));
        panelSapOption.add(labelNodeValue);

        panelNorth.add(panelSapOption);

        panelRepository.setMaximumSize(new Dimension(32767, 25));
        panelRepository.setMinimumSize(new Dimension(170, 25));
        panelRepository.setPreferredSize(new Dimension(170, 25));
        panelRepository.setLayout(new BoxLayout(panelRepository, BoxLayout.LINE_AXIS));

        labelRepositoryLabel.setText("<Repositorio Actual>");
        labelRepositoryLabel.setMaximumSize(new Dimension(200, 17));
        labelRepositoryLabel.setMinimumSize(new Dimension(200, 17));
        labelRepositoryLabel.setPreferredSize(new Dimension(200, 17));
        panelRepository.add(labelRepositoryLabel);

        labelRepositoryValue.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        labelRepositoryValue.setText("<repository>");
        // The repository value label may take all spare width in its row, which pushes the Clean
        // button to the right edge.
        labelRepositoryValue.setMaximumSize(new Dimension(Integer.MAX_VALUE, 14));
        labelRepositoryValue.setPreferredSize(new Dimension(400, 14));
        panelRepository.add(labelRepositoryValue);

        labelSpacer00.setText("    ");
        panelRepository.add(labelSpacer00);

        buttonClean.setText("<Limpiar>");
        buttonClean.setMaximumSize(new Dimension(90, 23));
        buttonClean.setMinimumSize(new Dimension(90, 23));
        buttonClean.setPreferredSize(new Dimension(90, 23));
        buttonClean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCleanActionPerformed(evt);
            }
        });
        panelRepository.add(buttonClean);

        panelNorth.add(panelRepository);

        panelCsvOption.setMaximumSize(new Dimension(32767, 25));
        panelCsvOption.setMinimumSize(new Dimension(170, 25));
        panelCsvOption.setPreferredSize(new Dimension(170, 25));
        panelCsvOption.setLayout(new BoxLayout(panelCsvOption, BoxLayout.LINE_AXIS));

        labelCreateFromCsv.setText("<Crear_desde_CSV>");
        labelCreateFromCsv.setMaximumSize(new Dimension(200, 17));
        labelCreateFromCsv.setMinimumSize(new Dimension(200, 17));
        labelCreateFromCsv.setPreferredSize(new Dimension(200, 17));
        panelCsvOption.add(labelCreateFromCsv);

        textFilename.setColumns(20);
        // The path field can grow wide but stays 20 pixels tall, so the row doesn't grow taller.
        textFilename.setMaximumSize(new Dimension(Integer.MAX_VALUE, 20));
        panelCsvOption.add(textFilename);

        buttonOpenFile.setToolTipText("");
        buttonOpenFile.setMaximumSize(new Dimension(100, 26));
        buttonOpenFile.setMinimumSize(new Dimension(26, 26));
        buttonOpenFile.setPreferredSize(new Dimension(26, 26));
        buttonOpenFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOpenFileActionPerformed(evt);
            }
        });
        panelCsvOption.add(buttonOpenFile);

        labelSpacer01.setText("    ");
        panelCsvOption.add(labelSpacer01);

        buttonCreate.setText("<Crear>");
        buttonCreate.setMaximumSize(new Dimension(90, 23));
        buttonCreate.setMinimumSize(new Dimension(90, 23));
        buttonCreate.setPreferredSize(new Dimension(90, 23));
        buttonCreate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCreateActionPerformed(evt);
            }
        });
        panelCsvOption.add(buttonCreate);

        panelNorth.add(panelCsvOption);

        panelRepositories.setMinimumSize(new Dimension(170, 25));
        panelRepositories.setPreferredSize(new Dimension(170, 25));
        panelRepositories.setLayout(new BoxLayout(panelRepositories, BoxLayout.LINE_AXIS));

        labelRepositories.setText("<Repositorios>");
        labelRepositories.setMaximumSize(new Dimension(200, 17));
        labelRepositories.setMinimumSize(new Dimension(200, 17));
        labelRepositories.setPreferredSize(new Dimension(200, 17));
        panelRepositories.add(labelRepositories);

        comboBoxRepository.setMaximumSize(new Dimension(2680, 20));
        comboBoxRepository.setPreferredSize(new Dimension(400, 20));
        comboBoxRepository.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboBoxRepositoryActionPerformed(evt);
            }
        });
        panelRepositories.add(comboBoxRepository);

        labelSpacer02.setText("    ");
        panelRepositories.add(labelSpacer02);

        buttonUse.setText("<Usar>");
        buttonUse.setMaximumSize(new Dimension(90, 23));
        buttonUse.setMinimumSize(new Dimension(90, 23));
        buttonUse.setPreferredSize(new Dimension(90, 23));
        buttonUse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonUseActionPerformed(evt);
            }
        });
        panelRepositories.add(buttonUse);

        panelNorth.add(panelRepositories);

        panelButtonsContainer.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
        panelButtonsContainer.setMinimumSize(new Dimension(270, 30));
        panelButtonsContainer.setPreferredSize(new Dimension(270, 30));
        panelButtonsContainer.setLayout(new BorderLayout());

        panelSap.setMaximumSize(new Dimension(32767, 24));
        panelSap.setMinimumSize(new Dimension(55, 24));
        panelSap.setPreferredSize(new Dimension(55, 24));
        panelSap.setLayout(new FlowLayout(FlowLayout.LEFT));

        checkButtonSap.setText("SAP");
        // The SAP box is built disabled and nothing in this class enables it.
        checkButtonSap.setEnabled(false);
        panelSap.add(checkButtonSap);

        // The SAP box sits on the west side of the button bar, and Estimation and View/Edit sit on
        // the east side.
        panelButtonsContainer.add(panelSap, BorderLayout.WEST);

        panelButtons.setMaximumSize(new Dimension(32767, 24));
        panelButtons.setMinimumSize(new Dimension(215, 24));
        panelButtons.setPreferredSize(new Dimension(240, 24));

        buttonEstimation.setText("<Estimacion>");
        buttonEstimation.setMaximumSize(new Dimension(100, 23));
        buttonEstimation.setMinimumSize(new Dimension(100, 23));
        buttonEstimation.setPreferredSize(new Dimension(100, 23));
        buttonEstimation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonEstimationActionPerformed(evt);
            }
        });
        panelButtons.add(buttonEstimation);

        buttonShowGrid.setText("<Ver/Editar>");
        buttonShowGrid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonShowGridActionPerformed(evt);
            }
        });
        panelButtons.add(buttonShowGrid);

        panelButtonsContainer.add(panelButtons, BorderLayout.EAST);

        panelNorth.add(panelButtonsContainer);

        panelMain.add(panelNorth, BorderLayout.NORTH);

        // The chart area takes the centre of panelMain, so it receives all the height the north
        // form leaves over.
        panelCenter.setBorder(BorderFactory.createTitledBorder("TBF"));
        panelCenter.setLayout(new BorderLayout());

        panelChart.setLayout(new BoxLayout(panelChart, BoxLayout.LINE_AXIS));
        panelCenter.add(panelChart, BorderLayout.CENTER);

        panelMain.add(panelCenter, BorderLayout.CENTER);

        scrollMain.setViewportView(panelMain);

        add(scrollMain);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the data grid only when the subsystem already has a repository; otherwise it shows a
     * warning and changes nothing. The chart redraw and notifyChanges run after showMe returns, so
     * any edits made in the grid are reflected.
     */
    private void buttonShowGridActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonShowGridActionPerformed
        IHistoricData hd = ss.getImportedData();
        IRepository aedb = hd.getRepository();
        if (aedb != null) {

            DataGridDialog gridDialog = new DataGridDialog(window, ss);
            gridDialog.showMe();
            tbfPanel.updateChart();
            notifyChanges();
        } else {
            Utilities.showWarn(window, Keys.Debe_asignar_un_repositorio_al_subsistema);
        }
    }//GEN-LAST:event_buttonShowGridActionPerformed

    private void buttonEstimationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonEstimationActionPerformed
    }//GEN-LAST:event_buttonEstimationActionPerformed

    /**
     * Assigns the combo's selected repository to the subsystem. Nothing happens when no item is
     * selected, for example when the manager had no repositories.
     */
    private void buttonUseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonUseActionPerformed
        Object selectedItem = comboModel.getSelectedItem();
        if (selectedItem != null) {
            String nick = ss.getNickname();
            IHistoricData hd = ss.getImportedData();
            Repository aedb = (Repository) selectedItem;
            // The subsystem's nickname is registered on the repository before the assignment and
            // the tuple reprocessing.
            aedb.addNickInUse(nick);
            hd.setRepository(aedb);
            // processTuples runs before setDistribution because the distribution is derived from
            // the tuples just loaded from the new repository.
            hd.processTuples();
            hd.setDistribution();

            // only for equipment
            if (ss.isEquipment()) {
                Equipment eq = (Equipment) ss;
                eq.setDataSourceType(EquipmentDataSourceType.DATA);
            }
            // The refresh updates the current-repository label to the alias of the new selection.
            this.updateComboRepository();
            tbfPanel.updateChart();
            notifyChanges();
        }
    }//GEN-LAST:event_buttonUseActionPerformed

    private void buttonOpenFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOpenFileActionPerformed
        // The chooser starts in the last folder stored in the configuration, and only CSV files
        // are offered.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getLastFolder());
        fc.setFileFilter(new CsvFileFilter());
        int returnValue = fc.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            String filename = file.getAbsolutePath();
            textFilename.setText(filename);
            // On approval, the file's parent folder is saved and written to disk right away, so
            // the next chooser opens there.
            Configuration.getInstance().setLastFolder(file.getParentFile().getAbsolutePath());
            Configuration.getInstance().storeProperties();
        }
    }//GEN-LAST:event_buttonOpenFileActionPerformed

    /**
     * Takes the CSV branch only when the typed path names an existing file; any other text,
     * including a blank field, falls through to the empty-repository branch. In both branches the
     * user is asked for a name prefilled with a name derived from the chain and the nickname, and
     * cancelling (null) or an empty name stops the action with nothing changed.
     */
    private void buttonCreateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCreateActionPerformed
        String filename = textFilename.getText();

        File file = new File(filename);
        if (file.exists()) {

            String defName = RepositoryUtilities.getDerivateFromSsRepName(chain, ss.getNickname());
            String userName = (String) JOptionPane.showInputDialog(window, Keys.Nombre_del_repositorio,
                    Keys.get("Crear_repositorio_desde_CSV"), JOptionPane.PLAIN_MESSAGE, null, null, defName);

            if (userName != null && !userName.isEmpty()) {

                // The processor reads the CSV into a repository carrying the user's name within
                // this chain.
                RepositoryUpdateCsvProcessor processor = new RepositoryUpdateCsvProcessor(file, chain, userName);

                // The nickname filter limits the CSV import to rows for this subsystem only.
                List<String> filterNicks = Utilities.createArrayList(ss.getNickname());
                processor.setFilterNicks(filterNicks);

                RepositoryPreUpdateTask task = new RepositoryPreUpdateTask(processor);
                // The task runs under an indeterminate progress display; handle then yields the
                // processed data, or null, in which case nothing further happens.
                Utilities.runIndeterminateTask(window, task);
                BasicRepositoryData brData = RepositoryUtilities.handle(window, task, chain);

                if (brData != null) {
                    IRepository aedb = brData.getProcessedRepository();
                    List<Tuple> tuples = aedb.getTuples(ss.getNickname());
                    // The new repository is assigned only if it holds at least one tuple for this
                    // subsystem's nickname.
                    if (tuples != null && !tuples.isEmpty()) {

                        IHistoricData hd = ss.getImportedData();
                        hd.setRepository(aedb);
                        hd.processTuples();
                        hd.setDistribution();

                        // only for equipment
                        if (ss.isEquipment()) {
                            Equipment eq = (Equipment) ss;
                            eq.setDataSourceType(EquipmentDataSourceType.DATA);
                        }
                        this.updateComboRepository();
                        tbfPanel.updateChart();
                        notifyChanges();
                    } else {
                        IRepositoryManager repositoryManager = chain.getRepositoryManager();
                        // An import with no rows for this subsystem is removed from the chain's
                        // manager again, so no empty repository is left behind before the warning
                        // appears.
                        repositoryManager.remove(aedb, chain);
                        Utilities.showWarn(window, Keys.No_se_encontraron_datos_para_el_sistema);
                    }
                }
            }
        } else {

            String defName = RepositoryUtilities.getDerivateFromSsRepName(chain, ss.getNickname());
            String userName = (String) JOptionPane.showInputDialog(window, Keys.Nombre_del_repositorio,
                    Keys.get("Crear_repositorio_vacio"), JOptionPane.PLAIN_MESSAGE, null, null, defName);

            if (userName != null && !userName.isEmpty()) {

                // create empty repository
                IRepositoryManager repositoryManager = chain.getRepositoryManager();
                // The empty repository is added to the manager before the refresh so that it
                // appears in the combo and is selected there.
                Repository aedb = new Repository(userName);
                repositoryManager.addRepository(aedb);

                IHistoricData hd = ss.getImportedData();
                hd.setRepository(aedb);
                hd.processTuples();
                hd.setDistribution();

                // only for equipment
                if (ss.isEquipment()) {
                    Equipment eq = (Equipment) ss;
                    eq.setDataSourceType(EquipmentDataSourceType.DATA);
                }
                this.updateComboRepository();
                tbfPanel.updateChart();
                notifyChanges();
            }
        }
    }//GEN-LAST:event_buttonCreateActionPerformed

    /**
     * Unbinds the subsystem: a null repository is set and the tuples and distribution are
     * reprocessed, so the chart then shows no imported data. The combo is not rebuilt, so every
     * repository stays listed for a later Use.
     */
    private void buttonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCleanActionPerformed

        // disassing repository to subsytem
        IHistoricData hd = ss.getImportedData();
        hd.setRepository(null);
        hd.processTuples();
        hd.setDistribution();

        // Whether or not the manager lists repositories, the current-repository label ends up
        // blank, not showing the "none" key.
        IRepositoryManager rep = chain.getRepositoryManager();
        List<IRepository> repositories = rep.getRepositories();
        if (repositories != null && !repositories.isEmpty()) {
            labelRepositoryValue.setText("");
        } else {
            labelRepositoryValue.setText("");
        }

        tbfPanel.updateChart();
        notifyChanges();
    }//GEN-LAST:event_buttonCleanActionPerformed

    private void comboBoxRepositoryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_comboBoxRepositoryActionPerformed
    }//GEN-LAST:event_comboBoxRepositoryActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">
    // Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private JButton buttonClean;
    private JButton buttonCreate;
    private JButton buttonEstimation;
    private JButton buttonOpenFile;
    private JButton buttonShowGrid;
    private JButton buttonUse;
    private JCheckBox checkButtonSap;
    private JComboBox<Repository> comboBoxRepository;
    private JLabel labelCreateFromCsv;
    private JLabel labelNodeKey;
    private JLabel labelNodeValue;
    private JLabel labelRepositories;
    private JLabel labelRepositoryLabel;
    private JLabel labelRepositoryValue;
    private JLabel labelSpacer00;
    private JLabel labelSpacer01;
    private JLabel labelSpacer02;
    private JPanel panelButtons;
    private JPanel panelButtonsContainer;
    private JPanel panelCenter;
    private JPanel panelChart;
    private JPanel panelCsvOption;
    private JPanel panelMain;
    private JPanel panelNorth;
    private JPanel panelRepositories;
    private JPanel panelRepository;
    private JPanel panelSap;
    private JPanel panelSapOption;
    private JScrollPane scrollMain;
    private JTextField textFilename;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    static {
        // The logger is obtained from the plugin services and named after this class.
        LOG = PluginServices.getLogger(ImportedDataPanel.class);
    }
}
