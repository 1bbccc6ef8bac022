/*
 * Presents the repositories of a workspace's chain in a single-selection table inside an
 * application-modal dialog and routes the user's commands through shared Swing actions. The
 * constructor builds the generated layout, swaps placeholder texts for localized keys, then
 * creates one action instance per command and binds that same instance to its button, popup entry
 * and menu item, so an action's enabled state and name drive all of them together. Each action
 * receives this dialog and the chain; the dialog exposes getSelectedAbstractEventDataBase, update,
 * setToolTipText and getWorkspace to them. Export is the one command handled inside this class: it
 * writes the selected repository's tuples to a CSV file.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.exported.exportFileChooser.MesDataFileChooser;
import cl.cgs.rmes.exported.exportFileChooser.MesSaveCSVFileChooser;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleIO.CsvExporterException;
import cl.cgs.rmes.imported.tupleIO.MultipleCsvExporter;
import cl.cgs.rmes.imported.tupleIO.RmesCsvExporterDurationFormat;
import cl.cgs.rmes.imported.tupleIO.RmesCsvExporterDurationFormatDialog;
import cl.cgs.rmes.imported.tupleManagment.repository.Repository;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.CloseAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryAddCsvAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryCreateEmptyAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryCreateFromCsvAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryCreateWizAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryCreateXmlAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryDeleteAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryEditAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryImpToPlantAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryRenameAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.RepositoryViewAllAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.actions.SeeSubsystemsAction;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.model.RepositoryTableModel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Window;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class RepositoryManagerDialog extends javax.swing.JDialog {

    private static final Logger log = Logger.getLogger(RepositoryManagerDialog.class.getName());

    /**
     * Workspace passed to the constructor; in this class it is only returned by getWorkspace.
     */
    private Workspace workspace;
    /**
     * Chain taken from the workspace once at construction; the table model and every action are
     * given this same reference.
     */
    private Chain chain;

    /**
     * Serves both as the table's data model and as its renderer for Repository cells; it is
     * created in initValues, so it is null until then.
     */
    private RepositoryTableModel tableModel;

    /**
     * One instance per command, created in initValues; the same instance is bound to every control
     * that offers that command.
     */
    private RepositoryCreateEmptyAction createEmpRepAction;
    private RepositoryCreateFromCsvAction createCsvRepAction;
    private RepositoryCreateWizAction createWizRepAction;
    private RepositoryCreateXmlAction createXmlRepAction;

    private RepositoryViewAllAction viewRepAction;
    private RepositoryEditAction editRepAction;
    private RepositoryRenameAction renRepAction;
    private RepositoryDeleteAction delRepAction;
    private RepositoryAddCsvAction addCsvAction;
    private RepositoryImpToPlantAction impToPlantAction;
    private SeeSubsystemsAction seeSubsystemsAction;

    private CloseAction closeAction;

    /** Creates new form RepositoryManagerDialog */
    public RepositoryManagerDialog(Window parent, Workspace ws) {
        // Application-modal, so showMe blocks its caller until the dialog closes. The order
        // matters: initComponents creates the Swing fields that the next two calls dereference,
        // and initValues runs last because binding actions replaces text already set on the bound
        // controls.
        super(parent, "", ModalityType.APPLICATION_MODAL);
        workspace = ws;
        // A null workspace fails here with a NullPointerException before any component exists.
        chain = ws.getChain();
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        // Replaces the angle-bracketed placeholder texts written by initComponents with localized
        // values from Keys.
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        buttonImportData.setText(Keys.Importar_a_planta);
        buttonClose.setText(Keys.Cerrar);
        menuFile.setText(Keys.Archivo);
        menuEdit.setText(Keys.Editar);
        menuRepository.setText(Keys.Repositorio);
    }

    private void initValues() {
        // The model is built from the chain. Because it is registered as the default renderer for
        // Repository.class, it draws any column whose reported class is Repository.
        tableModel = new RepositoryTableModel(chain);
        tableAlias.setModel(tableModel);
        tableAlias.getTableHeader().setReorderingAllowed(false);
        tableAlias.setDefaultRenderer(Repository.class, tableModel);
        // Single selection makes getSelectedRow identify exactly one repository, which is the one
        // the actions and the export work on.
        tableAlias.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // Creation actions; each gets this dialog and the shared chain.
        createEmpRepAction = new RepositoryCreateEmptyAction(this, chain);
        createCsvRepAction = new RepositoryCreateFromCsvAction(this, chain);
        createWizRepAction = new RepositoryCreateWizAction(this, chain);
        createXmlRepAction = new RepositoryCreateXmlAction(this, chain);

        viewRepAction = new RepositoryViewAllAction(this, chain);
        editRepAction = new RepositoryEditAction(this, chain);
        renRepAction = new RepositoryRenameAction(this, chain);
        delRepAction = new RepositoryDeleteAction(this, chain);
        addCsvAction = new RepositoryAddCsvAction(this, chain);
        impToPlantAction = new RepositoryImpToPlantAction(this, chain);
        seeSubsystemsAction = new SeeSubsystemsAction(this, chain);
        closeAction = new CloseAction(this, chain);

        // The view, edit, rename and delete actions back both the table's context menu and the
        // Edit menu items, so the two menus stay in step.
        JPopupMenu popup = new JPopupMenu();
        popup.add(viewRepAction);
        popup.add(editRepAction);
        popup.add(renRepAction);
        popup.add(delRepAction);
        tableAlias.setComponentPopupMenu(popup);

        // setAction copies the action's name onto the button, so the short "+" and "-" labels have
        // to be set after it. The actions are also added as mouse listeners on their buttons.
        buttonAdd.setAction(createWizRepAction);
        buttonAdd.addMouseListener(createWizRepAction);
        buttonAdd.setText("+");
        buttonDelete.setAction(delRepAction);
        buttonDelete.addMouseListener(delRepAction);
        buttonDelete.setText("-");

        // Import and close keep the action's own text. buttonImportData starts disabled in
        // initComponents, but once setAction runs, its enabled state follows the action.
        buttonImportData.setAction(impToPlantAction);
        buttonImportData.addMouseListener(impToPlantAction);
        buttonClose.setAction(closeAction);

        // The view action also receives every mouse event on the table.
        tableAlias.addMouseListener(viewRepAction);

        //menu
        menuItemClose.setAction(closeAction);
        // The menu items reuse the action instances bound to the buttons, so disabling an action
        // greys out both its button and its menu item.
        menuItemSeeRep.setAction(viewRepAction);
        menuItemEditRep.setAction(editRepAction);
        menuItemRenRep.setAction(renRepAction);
        menuItemDelRep.setAction(delRepAction);

        menuItemCreateEmpRep.setAction(createEmpRepAction);
        menuItemCreateCsvRep.setAction(createCsvRepAction);
        menuItemCreateWizRep.setAction(createWizRepAction);
        menuItemCreateXmlRep.setAction(createXmlRepAction);

        menuItemAddCsv.setAction(addCsvAction);
        menuItemImpToPlant.setAction(impToPlantAction);
        menuItemSeeSubs.setAction(seeSubsystemsAction);

        // Applies the minimum column widths once the model is installed; update is public, so it
        // can be called again after the chain changes.
        update();

    }

    public void showMe() {
        // pack sizes the dialog to its preferred layout, a null reference centres it on the
        // screen, and because the dialog is application-modal, setVisible does not return until it
        // is closed.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void update() {
        // fireTableStructureChanged makes the JTable rebuild its columns from the model, which
        // discards earlier widths, so the minimum widths are reapplied after it on every call.
        // AUTO_RESIZE_LAST_COLUMN lets only the last column absorb changes in width.
        tableModel.fireTableStructureChanged();
        tableAlias.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        TableColumnModel columnModel = tableAlias.getTableHeader().getColumnModel();
        // The array is indexed by column position and must not be longer than the column count, or
        // getColumn throws. For example, sizes {120, 80} sets minimums of 120 and 80 pixels on the
        // first two columns and leaves any further columns unchanged.
        int[] sizes = tableModel.getPreferedSizes();
        for (int i = 0; i < sizes.length; i++) {
            columnModel.getColumn(i).setMinWidth(sizes[i]);
        }
    }

    public Repository getSelectedAbstractEventDataBase() {
        // Returns the object in column 0 of the selected row, or null when getSelectedRow reports
        // -1 because nothing is selected. Column 0 must hold the Repository itself, since the
        // value is cast.
        int row = tableAlias.getSelectedRow();
        if (row != -1) {
            return (Repository) tableAlias.getValueAt(row, 0);
        } else {
            return null;
        }
    }

    public void setToolTipText(String msg) {
        // JDialog is not a JComponent and has no tool tip of its own, so this method writes the
        // message into the read-only text area at the bottom of the dialog.
        textAreaToolTip.setText(msg);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher. On the event dispatch thread it loads the look and feel, opens a
        // project by name through StorageManagerUtils and shows the dialog on its workspace; any
        // exception is only printed.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    Utilities.loadLookAndFeel();
                    Workspace ws = StorageManagerUtils.openProject("planta_chica_world_v7").getWorkspace();
                    RepositoryManagerDialog dialog = new RepositoryManagerDialog(null, ws);
                    dialog.showMe();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private List<Tuple> getData() {
        // Precondition: a row must be selected, because a row of -1 makes getValueAt fail. The
        // only caller is exportar, which checks the selection first.
        int row = tableAlias.getSelectedRow();
        Repository aedb = (Repository) tableAlias.getValueAt(row, 0);
        return aedb.getAllTuples();
    }

    private void exportar() {
        // Steps in order: check the selection, take the target file, read the tuples, ask for the
        // duration format, then export. No row selected, a null file result or a format dialog not
        // confirmed with OK each end the method without writing anything.
        MesSaveCSVFileChooser fc = new MesSaveCSVFileChooser(this);
        if (tableAlias.getSelectedRow() >= 0) {
            MesDataFileChooser fcData = fc.getData();
            if (fcData != null) {
                // The file name comes from the chooser's result; the tuples come from the
                // repository selected at this moment.
                String filename = fcData.getExportableFileName();
                List<Tuple> tuples = getData();
                RmesCsvExporterDurationFormatDialog dialog = new RmesCsvExporterDurationFormatDialog(this);
                dialog.showMe();
                if (dialog.isOk()) {
                    RmesCsvExporterDurationFormat df = dialog.getSelectedDurationFormat();
                    // Only CsvExporterException is shown to the user through
                    // Utilities.showException; any other runtime exception propagates up to the
                    // button's event handler.
                    try {
                        MultipleCsvExporter mcsv = new MultipleCsvExporter(filename, tuples);
                        mcsv.setDurationFormat(df);
                        mcsv.export();
                    } catch (CsvExporterException ex) {
                        Utilities.showException(this, ex);
                    }
                }
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: the table sits in a scroll pane with the +/- button column to its
        // east, and the message area and bottom buttons sit below it, all stacked in a vertical
        // BoxLayout.
        panelMain = new javax.swing.JPanel();
        panelCenter = new javax.swing.JPanel();
        scrollPanelAlias = new javax.swing.JScrollPane();
        tableAlias = new javax.swing.JTable();
        panelButtonsPanel = new javax.swing.JPanel();
        buttonAdd = new javax.swing.JButton();
        buttonDelete = new javax.swing.JButton();
        panelSouth = new javax.swing.JPanel();
        scrollMessage = new javax.swing.JScrollPane();
        textAreaToolTip = new javax.swing.JTextArea();
        panelButtons = new javax.swing.JPanel();
        buttonImportData = new javax.swing.JButton();
        buttonExport = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();
        menuBar = new javax.swing.JMenuBar();
        menuFile = new javax.swing.JMenu();
        menuItemClose = new javax.swing.JMenuItem();
        menuEdit = new javax.swing.JMenu();
        menuItemSeeRep = new javax.swing.JMenuItem();
        menuItemEditRep = new javax.swing.JMenuItem();
        menuItemRenRep = new javax.swing.JMenuItem();
        menuItemDelRep = new javax.swing.JMenuItem();
        menuRepository = new javax.swing.JMenu();
        menuItemCreateEmpRep = new javax.swing.JMenuItem();
        menuItemCreateCsvRep = new javax.swing.JMenuItem();
        menuItemCreateWizRep = new javax.swing.JMenuItem();
        menuItemCreateXmlRep = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menuItemAddCsv = new javax.swing.JMenuItem();
        menuItemImpToPlant = new javax.swing.JMenuItem();
        menuItemSeeSubs = new javax.swing.JMenuItem();

        // Closing the window disposes the dialog, which also ends the modal wait in showMe.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Utilities.getString("Configuracion_de_Repositorios"));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        panelMain.setMinimumSize(new java.awt.Dimension(600, 300));
        panelMain.setPreferredSize(new java.awt.Dimension(600, 300));
        panelMain.setLayout(new java.awt.BorderLayout());

        panelCenter.setMinimumSize(new java.awt.Dimension(600, 100));
        panelCenter.setPreferredSize(new java.awt.Dimension(600, 300));
        panelCenter.setLayout(new java.awt.BorderLayout());

        scrollPanelAlias.setMaximumSize(new java.awt.Dimension(33333, 33333));
        scrollPanelAlias.setMinimumSize(new java.awt.Dimension(200, 100));
        scrollPanelAlias.setPreferredSize(new java.awt.Dimension(400, 300));

        // Placeholder four-by-four model; initValues replaces it with the RepositoryTableModel.
        tableAlias.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Título 1", "Título 2", "Título 3", "Título 4"
            }
        ));
        tableAlias.setMinimumSize(new java.awt.Dimension(60, 200));
        tableAlias.setName("tableAlias"); // NOI18N
        scrollPanelAlias.setViewportView(tableAlias);

        panelCenter.add(scrollPanelAlias, java.awt.BorderLayout.CENTER);

        panelButtonsPanel.setMaximumSize(new java.awt.Dimension(25, 50));
        panelButtonsPanel.setMinimumSize(new java.awt.Dimension(25, 50));
        panelButtonsPanel.setName("panelButtonsPanel"); // NOI18N
        panelButtonsPanel.setPreferredSize(new java.awt.Dimension(25, 50));
        panelButtonsPanel.setLayout(new javax.swing.BoxLayout(panelButtonsPanel, javax.swing.BoxLayout.Y_AXIS));

        buttonAdd.setText("+");
        buttonAdd.setMargin(new java.awt.Insets(2, 2, 2, 2));
        buttonAdd.setMaximumSize(new java.awt.Dimension(25, 25));
        buttonAdd.setMinimumSize(new java.awt.Dimension(25, 25));
        buttonAdd.setName("buttonAdd"); // NOI18N
        buttonAdd.setPreferredSize(new java.awt.Dimension(25, 25));
        // This listener calls an empty handler. Adding a repository is done by createWizRepAction,
        // which setAction in initValues registers as a further listener.
        buttonAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddActionPerformed(evt);
            }
        });
        panelButtonsPanel.add(buttonAdd);

        buttonDelete.setText("-");
        // Disabled until initValues binds delRepAction; after that, the action's enabled state
        // controls the button.
        buttonDelete.setEnabled(false);
        buttonDelete.setMargin(new java.awt.Insets(2, 2, 2, 2));
        buttonDelete.setMaximumSize(new java.awt.Dimension(25, 25));
        buttonDelete.setMinimumSize(new java.awt.Dimension(25, 25));
        buttonDelete.setName("buttonDelete"); // NOI18N
        buttonDelete.setPreferredSize(new java.awt.Dimension(25, 25));
        panelButtonsPanel.add(buttonDelete);

        panelCenter.add(panelButtonsPanel, java.awt.BorderLayout.EAST);

        panelMain.add(panelCenter, java.awt.BorderLayout.CENTER);

        panelSouth.setMinimumSize(new java.awt.Dimension(600, 25));
        panelSouth.setPreferredSize(new java.awt.Dimension(600, 60));
        panelSouth.setLayout(new java.awt.BorderLayout());

        scrollMessage.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Read-only, wrapping, four-row message area that setToolTipText writes to.
        textAreaToolTip.setBackground(new java.awt.Color(238, 238, 238));
        textAreaToolTip.setColumns(20);
        textAreaToolTip.setEditable(false);
        textAreaToolTip.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
        textAreaToolTip.setLineWrap(true);
        textAreaToolTip.setRows(4);
        textAreaToolTip.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        textAreaToolTip.setMinimumSize(new java.awt.Dimension(250, 15));
        textAreaToolTip.setName("textAreaToolTip"); // NOI18N
        scrollMessage.setViewportView(textAreaToolTip);

        panelSouth.add(scrollMessage, java.awt.BorderLayout.CENTER);

        panelButtons.setMaximumSize(new java.awt.Dimension(250, 25));
        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonImportData.setText("<Importar a planta>");
        buttonImportData.setEnabled(false);
        buttonImportData.setMargin(new java.awt.Insets(2, 2, 2, 2));
        buttonImportData.setMaximumSize(new java.awt.Dimension(130, 23));
        buttonImportData.setMinimumSize(new java.awt.Dimension(130, 23));
        buttonImportData.setName("buttonImportData"); // NOI18N
        buttonImportData.setPreferredSize(new java.awt.Dimension(130, 23));
        buttonImportData.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonImportDataActionPerformed(evt);
            }
        });
        panelButtons.add(buttonImportData);

        // Export is the only button with no action bound: its text is fixed here, and it stays
        // enabled whatever the selection, relying on exportar's own selection check.
        buttonExport.setText("Exportar");
        buttonExport.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonExportActionPerformed(evt);
            }
        });
        panelButtons.add(buttonExport);

        buttonClose.setText("<Cerrar>");
        buttonClose.setMaximumSize(new java.awt.Dimension(80, 23));
        buttonClose.setMinimumSize(new java.awt.Dimension(80, 23));
        buttonClose.setName("buttonClose"); // NOI18N
        buttonClose.setPreferredSize(new java.awt.Dimension(80, 23));
        // buttonClose gets no listener here; its behaviour comes entirely from closeAction, bound
        // in initValues.
        panelButtons.add(buttonClose);

        panelSouth.add(panelButtons, java.awt.BorderLayout.EAST);

        panelMain.add(panelSouth, java.awt.BorderLayout.SOUTH);

        getContentPane().add(panelMain);

        // Texts in angle brackets are placeholders. The three menus get localized names in
        // initI18NResources, and the items take their names from the actions bound in initValues.
        menuFile.setText("<Archivo>");

        menuItemClose.setText("<Cerrar>");
        menuFile.add(menuItemClose);

        menuBar.add(menuFile);

        menuEdit.setText("<Editar>");

        menuItemSeeRep.setText("<Ver>");
        menuEdit.add(menuItemSeeRep);

        menuItemEditRep.setText("<Editar>");
        menuEdit.add(menuItemEditRep);

        menuItemRenRep.setText("<Editar>");
        menuEdit.add(menuItemRenRep);

        menuItemDelRep.setText("<Elminar>");
        menuEdit.add(menuItemDelRep);

        menuBar.add(menuEdit);

        menuRepository.setText("<Herramientas>");

        menuItemCreateEmpRep.setText("<Crear Vacio>");
        menuRepository.add(menuItemCreateEmpRep);

        menuItemCreateCsvRep.setText("<Crear desde CSV>");
        menuRepository.add(menuItemCreateCsvRep);

        menuItemCreateWizRep.setText("<Crear desde Wizard>");
        menuRepository.add(menuItemCreateWizRep);

        menuItemCreateXmlRep.setText("<Crear desde XML>");
        menuRepository.add(menuItemCreateXmlRep);
        menuRepository.add(jSeparator1);

        menuItemAddCsv.setText("<Agregar CSV a Repositorio>");
        menuRepository.add(menuItemAddCsv);

        menuItemImpToPlant.setText("<Importar a Planta>");
        menuRepository.add(menuItemImpToPlant);

        menuItemSeeSubs.setText("<Ver Subsistemas>");
        menuRepository.add(menuItemSeeSubs);

        menuBar.add(menuRepository);

        setJMenuBar(menuBar);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty; clicks on buttonAdd are handled by createWizRepAction.
     */
    private void buttonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddActionPerformed
    }//GEN-LAST:event_buttonAddActionPerformed

    private void buttonExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonExportActionPerformed
        // The export runs entirely inside this dialog rather than through an action.
        exportar();
    }//GEN-LAST:event_buttonExportActionPerformed

    /**
     * Empty; the import is done by impToPlantAction, which is bound to the button.
     */
    private void buttonImportDataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonImportDataActionPerformed
    }//GEN-LAST:event_buttonImportDataActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonAdd;
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonDelete;
    private javax.swing.JButton buttonExport;
    private javax.swing.JButton buttonImportData;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenu menuEdit;
    private javax.swing.JMenu menuFile;
    private javax.swing.JMenuItem menuItemAddCsv;
    private javax.swing.JMenuItem menuItemClose;
    private javax.swing.JMenuItem menuItemCreateCsvRep;
    private javax.swing.JMenuItem menuItemCreateEmpRep;
    private javax.swing.JMenuItem menuItemCreateWizRep;
    private javax.swing.JMenuItem menuItemCreateXmlRep;
    private javax.swing.JMenuItem menuItemDelRep;
    private javax.swing.JMenuItem menuItemEditRep;
    private javax.swing.JMenuItem menuItemImpToPlant;
    private javax.swing.JMenuItem menuItemRenRep;
    private javax.swing.JMenuItem menuItemSeeRep;
    private javax.swing.JMenuItem menuItemSeeSubs;
    private javax.swing.JMenu menuRepository;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsPanel;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelMain;
    private javax.swing.JPanel panelSouth;
    private javax.swing.JScrollPane scrollMessage;
    private javax.swing.JScrollPane scrollPanelAlias;
    /**
     * The repository table; column 0 of each row holds the Repository instance that
     * getSelectedAbstractEventDataBase and getData cast to.
     */
    private javax.swing.JTable tableAlias;
    private javax.swing.JTextArea textAreaToolTip;
    // End of variables declaration//GEN-END:variables
}
