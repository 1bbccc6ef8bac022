/*
 * A modal dialog that lists the stored past versions of one novelty record and lets the user roll
 * that record back to a chosen version. The constructor builds the widgets, sets their labels,
 * loads the versions for the novelty's id from the data source, and shows them newest first in a
 * table. It disables reverting when the novelty isValidada. historicList and the table rows share
 * one order, so the selected row index picks the version that the revert handler merges into the
 * novelty before it refreshes the novelty's modification data and closes the dialog. showMe sizes
 * the dialog and shows it.
 */
package cl.cgs.rmesdata.gui.dialog.historicDialog;

import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.novelty.historic.WarehouseHistoricNoveltyBasicExtractor;
import cl.cgs.rmesdata.transform.core.data.novelty.IRMDNovelty;
import cl.cgs.rmesdata.transform.core.data.novelty.historic.IRMDHistoricNovelty;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.table.novelty.base.RMDHistoricNoveltyTableModel;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDHistoricCellRenderer;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDHistoricCheckBoxRenderer;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class RMDHistoricNoveltyView extends javax.swing.JDialog {

    private static final PluginLogger log = PluginServices.getLogger(RMDHistoricNoveltyView.class);
    /**
     * The record whose history is listed: its id selects the versions, its equipment code goes
     * into the title, and it is the target of the revert.
     */
    private IRMDNovelty novelty;
    /**
     * Assigned by extractData and non-null after it. Row i of the table is element i of this list,
     * and the revert handler relies on that.
     */
    private List<IRMDHistoricNovelty> historicList;
    private ISource dataSource;
    private RMDHistoricNoveltyTableModel tableModel;

    private RMDHistoricCellRenderer cellRenderer;

    private RMDHistoricCheckBoxRenderer checkRenderer;


    public RMDHistoricNoveltyView(java.awt.Frame parent, ISource dataSource, IRMDNovelty novelty) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents must run first because i18n and initTable use the widgets it creates.
        // novelty must be set before i18n reads its equipment code for the title.
        initComponents();
        this.novelty = novelty;
        this.dataSource = dataSource;
        i18n();
        // This runs while the constructor is still executing, so a load error dialog appears
        // before this dialog is shown.
        extractData();
        initTable();
        // A validated novelty can still be viewed but not reverted.
        if (novelty.isValidada()) {
            buttonRevertir.setEnabled(false);
        }
        // Fills the usable screen area, which excludes task bars. showMe later replaces this size.
        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        this.setBounds(bounds);
    }

    private void i18n() {
        // The icon must be on the classpath at this path.
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        setTitle(Keys.Historico + " - " + this.novelty.getCodigoEquipo());
        buttonRevertir.setText(Keys.Revertir);
        // Adds DialogDimensionAction for this dialog as the only entry of the menu built in
        // initComponents.
        menu.add(new DialogDimensionAction(this));
    }

    /**
     * Loads every stored version for the novelty's id into historicList. If loading fails, the
     * user is shown the error, the message is logged at debug level, and historicList is left
     * empty.
     */
    private void extractData() {
        WarehouseHistoricNoveltyBasicExtractor extractor = null;
        try {
            extractor = new WarehouseHistoricNoveltyBasicExtractor(this.dataSource, null);
            extractor.extractData(novelty.getId());
            historicList = extractor.getData();
        } catch (SQLException | NoMappingException | FieldSourceException ex) {
            JOptionPane.showMessageDialog(null, Keys.get("Error_al_importar_los_datos_desde_la_fuente") + " " + "BD" + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
            log.debug(ex.getMessage());
            historicList = new ArrayList<>();
        }
    }

    private void initTable() {
        // Newest versions first
        Collections.sort(this.historicList, Collections.reverseOrder());
        tableModel = new RMDHistoricNoveltyTableModel(historicList);
        displayTable.setModel(tableModel);

        // Built from the new model's column model, so it must be created after setModel.
        cellRenderer = new RMDHistoricCellRenderer(displayTable.getColumnModel());
        checkRenderer = new RMDHistoricCheckBoxRenderer();

        // Widths and renderers go onto the columns that setModel created; setting another model
        // later would rebuild the columns and lose them.
        setDimensions();
        setCellRenderer();

        displayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // A data-changed event redraws the rows and keeps the configured columns, whereas a
        // structure change would recreate the columns from the model.
        tableModel.fireTableDataChanged();
    }

    private void setDimensions() {
        int h = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
        int w = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
        panelDisplay.setSize(w, h);
        // With auto-resize off, each column keeps its preferred width, and the scroll pane scrolls
        // sideways once the widths add up to more than its width.
        displayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        displayTable.setRowHeight(22);

        // These indexes need the model to supply at least 14 columns, 0 through 13; with fewer,
        // getColumn throws.
        displayTable.getColumnModel().getColumn(2).setPreferredWidth(50);
        displayTable.getColumnModel().getColumn(3).setPreferredWidth(140);
        displayTable.getColumnModel().getColumn(4).setPreferredWidth(150);
        displayTable.getColumnModel().getColumn(5).setPreferredWidth(240);

        displayTable.getColumnModel().getColumn(6).setPreferredWidth(280);
        displayTable.getColumnModel().getColumn(7).setPreferredWidth(280);
        displayTable.getColumnModel().getColumn(8).setPreferredWidth(280);

        displayTable.getColumnModel().getColumn(9).setPreferredWidth(100);

        displayTable.getColumnModel().getColumn(10).setPreferredWidth(150);
        displayTable.getColumnModel().getColumn(11).setPreferredWidth(150);


        displayTable.getColumnModel().getColumn(12).setPreferredWidth(60);
        displayTable.getColumnModel().getColumn(13).setPreferredWidth(300);

        displayTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        displayTable.getColumnModel().getColumn(0).setPreferredWidth(150);
    }

    private void setCellRenderer() {
        // Columns 2 and 9 show check boxes. Every other column below TABLE_COLUMNS shares the
        // single cell renderer instance.
        for (int columnIndex = 0; columnIndex < RMDHistoricNoveltyTableModel.TABLE_COLUMNS; columnIndex++) {
            if (columnIndex == 2 || columnIndex == 9) {
                displayTable.getColumnModel().getColumn(columnIndex).setCellRenderer(checkRenderer);
            } else {
                displayTable.getColumnModel().getColumn(columnIndex).setCellRenderer(cellRenderer);

            }
        }
    }

    /**
     * Passes the usable screen width and height, with factors 0.8 and 0.9, to Utilities.adjustSize
     * and applies the returned size. Because the dialog is application-modal, setVisible blocks
     * until the dialog is disposed, for example after a revert.
     */
    public void showMe() {
        int h = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
        int w = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
        setSize(Utilities.adjustSize(w, h, 0.8, 0.9));
        setLocationRelativeTo(this);
        setVisible(true);
    }
    
    private void initComponents() {

        panelDisplay = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        displayTable = new javax.swing.JTable();
        panelControl = new javax.swing.JPanel();
        buttonRevertir = new javax.swing.JButton();
        jMenuBar = new javax.swing.JMenuBar();
        menu = new javax.swing.JMenu();

        // Closing the window disposes it without touching the novelty.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelDisplay.setLayout(new javax.swing.BoxLayout(panelDisplay, javax.swing.BoxLayout.LINE_AXIS));

        // A four-column placeholder model; initTable replaces it with the real one.
        displayTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(displayTable);

        panelDisplay.add(jScrollPane1);

        getContentPane().add(panelDisplay, java.awt.BorderLayout.CENTER);

        panelControl.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder text; i18n replaces it.
        buttonRevertir.setText("jButton1");
        buttonRevertir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRevertirActionPerformed(evt);
            }
        });
        panelControl.add(buttonRevertir);

        getContentPane().add(panelControl, java.awt.BorderLayout.SOUTH);

        menu.setText(Keys.Archivo);
        jMenuBar.add(menu);

        setJMenuBar(jMenuBar);

        // pack gives only a first size, and the constructor then sets the bounds to the usable
        // screen.
        pack();
    }

    private void buttonRevertirActionPerformed(java.awt.event.ActionEvent evt) {
        // getSelectedRow returns -1 when nothing is selected. No row sorter is installed, so the
        // view row is used directly as the list index.
        if (displayTable.getSelectedRow() >= 0) {
            IRMDHistoricNovelty hNovel = historicList.get(displayTable.getSelectedRow());
            // Merges the chosen version into the novelty, then refreshes the novelty's
            // last-modification data, passing its own isRegistrada flag. The dialog then closes,
            // so one opening allows one revert.
            hNovel.mergeIntoNovelty(novelty);
            novelty.updateUltimaModificacion(novelty.isRegistrada());
            this.dispose();
        } else {
            // With no row selected, an error is shown and the dialog stays open for another try.
            JOptionPane.showMessageDialog(null, Keys.get("Debe_seleccionar_una_version"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    private javax.swing.JButton buttonRevertir;
    private javax.swing.JTable displayTable;
    private javax.swing.JMenuBar jMenuBar;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JMenu menu;
    private javax.swing.JPanel panelControl;
    private javax.swing.JPanel panelDisplay;
}
