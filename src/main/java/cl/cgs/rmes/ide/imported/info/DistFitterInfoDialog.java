/*
 * Modal dialog that stacks three titled tables for one fitting result held in DistFitterMesData:
 * statistics of the data and its ranking, the selected distribution, and goodness-of-fit results
 * over the list of distributions. The constructor's order matters: initComponents creates the
 * widgets and their titled borders, initI18NResources then reads those borders and the selected
 * distribution to set localized titles, and initValues builds one renderer and one editor shared
 * by all three tables and installs a model in each. showMe packs, centers and shows the dialog;
 * closing it disposes it.
 */
package cl.cgs.rmes.ide.imported.info;

import cl.cgs.math.distributions.IDistribution;
import cl.cgs.rmes.imported.fitter.DistFitterMesData;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * Dialogo para mostrar las estadísticas de los datos,
 * distribución seleccionada y gofs.
 *
 */

/**
 * Esta clase permite visualizar: 
 * *Estadística de los datos.
 * *Estadística de la distribución seleccionada.
 * *Estadística de las gof's realizadas.
 * 
 */



public class DistFitterInfoDialog extends javax.swing.JDialog {

    // Datos asociados con el cálculo de las distribuciones.
    private DistFitterMesData dfData;
    // Tabla renderer común para el despliegue de los datos
    private DistFitterInfoTableRenderer tableRenderer;
    // Tabla editor común para la edición de los datos
    private DistFitterInfoTableEditor tableEditor;
    // Componentes de la pantalla
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel panelButtons;
    /**
     * panelCenter stacks the three scroll panes vertically through a Y_AXIS BoxLayout, in the
     * order data, distribution, goodness of fit.
     */
    private javax.swing.JPanel panelCenter;
    private javax.swing.JScrollPane scrollDataStatistics;
    private javax.swing.JScrollPane scrollDistStatistics;
    private javax.swing.JScrollPane scrollGofStatistics;
    private javax.swing.JTable tableData;
    private javax.swing.JTable tableDist;
    private javax.swing.JTable tableGof;

    /** 
     * Creates a new form DistFitterInfoDialog
     */
    public DistFitterInfoDialog(Window parent, DistFitterMesData dfData) {
        // APPLICATION_MODAL blocks input to every other window of the application while this
        // dialog is shown.
        super(parent,Utilities.getString("Informacion_Estimacion_de_Parametros"),ModalityType.APPLICATION_MODAL );
        // Assigned before the init calls because both initI18NResources and initValues read
        // dfData.
        this.dfData = dfData;
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources(){
        buttonClose.setText(Keys.Cerrar);
        TitledBorder border = null;
        // The cast holds only because initComponents gave each scroll pane a border from
        // BorderFactory.createTitledBorder; a border of another type would make these casts throw
        // a ClassCastException.
        border = (TitledBorder)scrollDataStatistics.getBorder();
        border.setTitle(Utilities.getString("Datos"));
        IDistribution dist = this.dfData.getSelectedDist(); 
        // With no selected distribution, the middle table's title ends in the localized text for
        // "Ninguna" instead of a distribution name.
        String title = (dist != null? dist.getName() : Utilities.getString("Ninguna"));
        border = (TitledBorder)scrollDistStatistics.getBorder();
        border.setTitle(Utilities.getString("Distribucion_Seleccionada")+": "+title);
        border = (TitledBorder)scrollGofStatistics.getBorder();
        border.setTitle(Utilities.getString("Bondad"));
    }
    
    private void initValues(){
    	/*
    	 * Se crean los renderes y editors comunes para las tablas.
    	 */
        this.tableRenderer = new DistFitterInfoTableRenderer();
        // The editor receives this dialog as its parent, so the info messages and the data or
        // interval dialogs it opens are owned by this window.
        this.tableEditor = new DistFitterInfoTableEditor(this);
        // Se configuran cada una de las tablas.
        this.configure(this.tableData,new DataStatisticsModel(this.dfData.getRanking(),this.dfData.getData()));
        this.configure(this.tableDist,new DistStatisticsModel(this.dfData.getSelectedDist()));
        this.configure(this.tableGof,new GofStatisticsModel(this.dfData.getDistList()));
    }
    
    /**
     * Applies identical settings to each table; the renderer and editor are registered for
     * Object.class, so they take effect on columns whose model reports Object, as
     * DataStatisticsModel does for both of its columns.
     */
    private void configure(JTable table, AbstractTableModel model){
        table.setModel(model);
        table.setDefaultRenderer(Object.class,this.tableRenderer);
        // JTable only calls the editor on cells the model marks as editable, so in the data table
        // it serves just the ranking and data cells.
        table.setDefaultEditor(Object.class, this.tableEditor);
        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        table.setComponentPopupMenu(new TablePopup(table));
    };
    
    /**
     * setVisible blocks the caller until the modal dialog is closed.
     */
    public void showMe(){
    	pack();
    	setLocationRelativeTo(null);
    	setVisible(true);
    };

    /** 
     * Initialization GUI components.
     */
    private void initComponents() {
        panelCenter = new javax.swing.JPanel();
        scrollDataStatistics = new javax.swing.JScrollPane();
        tableData = new javax.swing.JTable();
        scrollDistStatistics = new javax.swing.JScrollPane();
        tableDist = new javax.swing.JTable();
        scrollGofStatistics = new javax.swing.JScrollPane();
        tableGof = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        scrollDataStatistics.setBorder(BorderFactory.createTitledBorder("<Datos>"));
        scrollDataStatistics.setMinimumSize(null);
        // Preferred heights of 180, 150 and 220 at a width of 400 give the stacked tables 550
        // pixels of height before pack adds the button row and window frame.
        scrollDataStatistics.setPreferredSize(new Dimension(400,180));
        tableData.setModel(new javax.swing.table.DefaultTableModel(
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
        // Null restores the sizes the table computes from its own content.
        tableData.setMinimumSize(null);
        tableData.setPreferredSize(null);
        scrollDataStatistics.setViewportView(tableData);

        panelCenter.add(scrollDataStatistics);

        scrollDistStatistics.setBorder(BorderFactory.createTitledBorder("<Distribucion>"));
        scrollDistStatistics.setMinimumSize(null);
        scrollDistStatistics.setPreferredSize(new Dimension(400,150));
        tableDist.setModel(new javax.swing.table.DefaultTableModel(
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
        scrollDistStatistics.setViewportView(tableDist);

        panelCenter.add(scrollDistStatistics);

        scrollGofStatistics.setBorder(BorderFactory.createTitledBorder("<Test_de_Hipotesis>"));
        scrollGofStatistics.setMinimumSize(null);
        scrollGofStatistics.setPreferredSize(new Dimension(400,220));
        tableGof.setModel(new javax.swing.table.DefaultTableModel(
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
        tableGof.setMinimumSize(null);
        tableGof.setPreferredSize(null);
        scrollGofStatistics.setViewportView(tableGof);

        panelCenter.add(scrollGofStatistics);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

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

    /**
     * Disposing releases the window's resources; the dialog is not reused after this.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {                                            
        this.dispose();
    }                                           
}
