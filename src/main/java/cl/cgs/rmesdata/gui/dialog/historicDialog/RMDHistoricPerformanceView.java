/*
 * A modal dialog that lists the stored past versions of one performance record and lets the user
 * roll that record back to a chosen version. The constructor builds the widgets, loads the
 * versions for the performance's id, sorts them newest first into a table, and disables reverting
 * when the performance isValidada. The selected row indexes historicList directly, and that
 * version is merged into the performance through mergeIntoPerformance before the dialog closes.
 * Unlike the novelty view, historicList starts as an empty list and keeps it when loading fails,
 * only column 2 uses the check box renderer, and several columns get minimum rather than preferred
 * widths.
 */
package cl.cgs.rmesdata.gui.dialog.historicDialog;

import cl.cgs.rmes.actions.dialog.DialogDimensionAction;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmesdata.datasource.base.source.ISource;
import cl.cgs.rmesdata.datasource.warehouse.performance.historic.WarehouseHistoricPerformanceBasicExtractor;
import cl.cgs.rmesdata.transform.core.data.performance.IRMDPerformance;
import cl.cgs.rmesdata.transform.core.data.performance.historic.IRMDHistoricPerformance;
import cl.cgs.rmesdata.transform.exception.FieldSourceException;
import cl.cgs.rmesdata.transform.exception.NoMappingException;
import cl.cgs.rmesdata.transform.table.performance.base.RMDHistoricPerformanceTableModel;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDHistoricCellRenderer;
import cl.cgs.rmesdata.transform.table.stops.renderer.RMDHistoricCheckBoxRenderer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class RMDHistoricPerformanceView extends javax.swing.JDialog {

    private static final PluginLogger log = PluginServices.getLogger(RMDHistoricPerformanceView.class);
    /**
     * The record whose history is listed and the target of the revert; its id and equipment code
     * are read during construction.
     */
    private IRMDPerformance performance;
    /**
     * Starts empty, so that if extractData fails before assigning, initTable still sorts and shows
     * an empty table.
     */
    private List<IRMDHistoricPerformance> historicList = new ArrayList<>();
    private ISource dataSource;
    private RMDHistoricPerformanceTableModel tableModel;

    private RMDHistoricCellRenderer cellRenderer;

    private RMDHistoricCheckBoxRenderer checkRenderer;


    public RMDHistoricPerformanceView(java.awt.Frame parent, ISource dataSource, IRMDPerformance performance) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents must precede i18n and initTable, which use its widgets. performance must
        // be set before i18n builds the title from it.
        initComponents();
        this.performance = performance;
        this.dataSource = dataSource;
        i18n();
        extractData();
        initTable();
        // A validated performance can be viewed but not reverted.
        if (performance.isValidada()) {
            buttonRevertir.setEnabled(false);
        }
        // Fills the usable screen area; showMe later replaces this size.
        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        this.setBounds(bounds);
    }

    private void i18n() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());
        setTitle(Keys.Historico + " - " + this.performance.getCodigoEquipo());
        buttonRevertir.setText(Keys.Revertir);
        menu.add(new DialogDimensionAction(this));
    }

    /**
     * Replaces historicList with the versions stored for the performance's id. On a failure, the
     * error is shown to the user, the message is logged at debug level, and historicList stays the
     * empty list it started as.
     */
    private void extractData() {
        WarehouseHistoricPerformanceBasicExtractor extractor = null;
        try {
            extractor = new WarehouseHistoricPerformanceBasicExtractor(this.dataSource, null);
            extractor.extractData(performance.getId());
            historicList = extractor.getData();
        } catch (SQLException | NoMappingException | FieldSourceException ex) {
            JOptionPane.showMessageDialog(null, Keys.get("Error_al_importar_los_datos_desde_la_fuente") + " " + "BD" + ": " + ex.getMessage(), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
            log.debug(ex.getMessage());
        }
    }

    private void initTable() {
        // Newest versions first
        Collections.sort(this.historicList, Collections.reverseOrder());
        tableModel = new RMDHistoricPerformanceTableModel(historicList);
        displayTable.setModel(tableModel);

        // Built from the new model's column model, so it must come after setModel.
        cellRenderer = new RMDHistoricCellRenderer(displayTable.getColumnModel());
        checkRenderer = new RMDHistoricCheckBoxRenderer();

        setDimensions();
        setCellRenderer();

        displayTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // A data-changed event redraws the rows and keeps the configured widths and renderers,
        // which a structure change would discard.
        tableModel.fireTableDataChanged();
    }

    private void setDimensions() {
        int h = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
        int w = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
        panelDisplay.setSize(w, h);
        // With auto-resize off, columns keep their widths and the table scrolls sideways when they
        // exceed the view.
        displayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        displayTable.setRowHeight(22);

        // The highest index used is 11, so the model must supply at least 12 columns or getColumn
        // throws.
        displayTable.getColumnModel().getColumn(2).setPreferredWidth(50);
        displayTable.getColumnModel().getColumn(3).setPreferredWidth(140);
        displayTable.getColumnModel().getColumn(4).setPreferredWidth(140);
        // Minimum widths also stop the user from dragging these columns narrower; column 11, for
        // example, cannot go below 500 pixels.
        displayTable.getColumnModel().getColumn(6).setMinWidth(200);
        displayTable.getColumnModel().getColumn(9).setMinWidth(80);
        displayTable.getColumnModel().getColumn(7).setMinWidth(250);
        displayTable.getColumnModel().getColumn(8).setMinWidth(250);
        displayTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        displayTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        displayTable.getColumnModel().getColumn(11).setMinWidth(500);
    }

    private void setCellRenderer() {
        for (int columnIndex = 0; columnIndex < RMDHistoricPerformanceTableModel.TABLE_COLUMNS; columnIndex++) {
            // Only column 2 shows check boxes; all other columns share one cell renderer instance.
            if (columnIndex == 2) {
                displayTable.getColumnModel().getColumn(columnIndex).setCellRenderer(checkRenderer);
            } else {
                displayTable.getColumnModel().getColumn(columnIndex).setCellRenderer(cellRenderer);

            }
        }
    }

    /**
     * Sizes the dialog from the usable screen through Utilities.adjustSize with factors 0.8 and
     * 0.9, then shows it. Being application-modal, the dialog blocks here until it is disposed.
     */
    public void showMe() {
        int h = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
        int w = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
        setSize(Utilities.adjustSize(w, h, 0.8, 0.9));
        setLocationRelativeTo(this);
        setVisible(true);
    }
    

    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelDisplay = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        displayTable = new javax.swing.JTable();
        panelControl = new javax.swing.JPanel();
        buttonRevertir = new javax.swing.JButton();
        jMenuBar = new javax.swing.JMenuBar();
        menu = new javax.swing.JMenu();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelDisplay.setLayout(new javax.swing.BoxLayout(panelDisplay, BoxLayout.LINE_AXIS));

        // A placeholder model; initTable replaces it.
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

        getContentPane().add(panelDisplay, BorderLayout.CENTER);

        panelControl.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // Placeholder text; i18n sets the real label.
        buttonRevertir.setText("jButton1");
        buttonRevertir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonRevertirActionPerformed(evt);
            }
        });
        panelControl.add(buttonRevertir);

        getContentPane().add(panelControl, BorderLayout.SOUTH);

        menu.setText(Keys.Archivo);
        jMenuBar.add(menu);

        setJMenuBar(jMenuBar);

        // Gives only a first size; the constructor then sets the bounds to the usable screen.
        pack();
    }

    private void buttonRevertirActionPerformed(java.awt.event.ActionEvent evt) {
        // -1 means no selection. No row sorter is installed, so the view row indexes historicList
        // directly.
        if (displayTable.getSelectedRow() >= 0) {
            IRMDHistoricPerformance hPerf = historicList.get(displayTable.getSelectedRow());
            // Merges the chosen version into the performance, then refreshes its last-modification
            // data using its own isRegistrada flag, and closes the dialog.
            hPerf.mergeIntoPerformance(performance);
            performance.updateUltimaModificacion(performance.isRegistrada());
            this.dispose();
        } else {
            // With no row selected, an error is shown and the dialog stays open.
            JOptionPane.showMessageDialog(null, Keys.get("Debe_seleccionar_una_version"), Keys.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    private JButton buttonRevertir;
    private JTable displayTable;
    private JMenuBar jMenuBar;
    private JScrollPane jScrollPane1;
    private JMenu menu;
    private JPanel panelControl;
    private JPanel panelDisplay;

}
