/*
 * Modal dialog that lists chi-square intervals in a table, one row per interval. The constructor
 * first runs initComponents, which creates every field, then replaces the placeholder model with a
 * CSITableModel over the given list and attaches the shared DistFitterInfoTableRenderer and a
 * TablePopup. showMe sizes the dialog, centers it and shows it; both the close button and the
 * window close button dispose it.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.math.gof.ChiSquareInterval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

/**
 * Dialogo para la visualización de la lista de 
 * intervalos utilizados por un test chi cuadrado.
 *
 */


public class CSIContainerDialog extends javax.swing.JDialog {
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JScrollPane scrollIntervals;
    private javax.swing.JTable tableIntervals;
    
    /** Creates new form CSIContainerDialog */
    public CSIContainerDialog(JDialog parent, List<ChiSquareInterval> intervals) {
        super(parent,Utilities.getString("Intervalos"),ModalityType.APPLICATION_MODAL);
        // Must run before the lines below, since it creates tableIntervals and buttonClose; using
        // them earlier would throw a NullPointerException.
        initComponents();
        
        // Internacionalización
        this.buttonClose.setText(Keys.Cerrar);
        // Adecuación de la tabla
        this.tableIntervals.setModel(new CSITableModel(intervals));
        // CSITableModel reports Object.class for every column, so this renderer draws all cells:
        // Double values go through RmesNumberFormat, Boolean values become localized true or
        // false, and anything else is shown through toString.
        this.tableIntervals.setDefaultRenderer(Object.class, new DistFitterInfoTableRenderer());
        this.tableIntervals.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // With row and column selection both on, the table selects blocks of cells, and
        // SINGLE_INTERVAL_SELECTION keeps each selection one contiguous range.
        this.tableIntervals.setColumnSelectionAllowed(true);
        this.tableIntervals.setRowSelectionAllowed(true);
        this.tableIntervals.setComponentPopupMenu(new TablePopup(this.tableIntervals));
    };
    
    /**
     * pack sizes the dialog from its contents, a null location centers it on screen, and
     * setVisible blocks the caller until the modal dialog is closed.
     */
    public void showMe(){
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    };

    private void initComponents() {
        scrollIntervals = new javax.swing.JScrollPane();
        tableIntervals = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Passing null restores the size the component computes from its own contents.
        scrollIntervals.setMinimumSize(null);
        scrollIntervals.setPreferredSize(null);
        tableIntervals.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String [] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tableIntervals.setMinimumSize(null);
        tableIntervals.setPreferredSize(null);
        scrollIntervals.setViewportView(tableIntervals);

        getContentPane().add(scrollIntervals, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {                                            
        this.dispose();
    }                                           
}
