/*
 * Shows a modal list of the names held by a ProductionManager and lets the user pick one, handing
 * the matching ProductionManagerContainer back to the caller. The constructor builds the Swing
 * form, sets the translated button labels, then installs a one-column table model that reads names
 * straight from the manager on every call. Accept, by button or double-click, maps the selected
 * view row to a model row, looks that name up in the manager, stores the container and sets the ok
 * flag before disposing; Close clears the flag. Callers call showMe, which blocks until the dialog
 * is disposed, then read isOk and getSelectedProductionContainer. The two left buttons open the
 * manager's configuration dialog and, for an administrator profile, the Rmes Data configuration
 * service.
 */
package cl.cgs.production.model.manager;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Workspace;
import cl.cgs.rmes.loginSuite.LoginSuite;
import cl.cgs.rmes.loginSuite.LoginSuiteManager;
import cl.cgs.rmes.plugins.PluginException;
import cl.cgs.rmes.resources.ModalSuite;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.StorageManagerException;
import cl.cgs.rmes.storage.StorageManagerUtils;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.components.RmesMouseAdapterDoubleClick;
import cl.cgs.rmes.utilities.table.TableUtilities;
import cl.cgs.rmes.utilities.templates.OkCancelDialog;
import cl.cgs.rmes.utilities.templates.OkCancelException;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class ProductionManagerSelectorDialog extends JDialog {

    private static final Logger LOGGER = Logger.getLogger(ProductionManagerSelectorDialog.class.getName());
    /**
     * Resolved once, when the class loads, so a later change of language does not retitle dialogs
     * built afterwards.
     */
    private static final String TITLE      = Keys.get("Produccion");

    private Window window;
    private Chain chain;
    private ProductionManager manager;
    private MetasTableModel tableModel;
    
    /**
     * Stays false until okAction finishes, and cancelAction sets it back to false; callers read it
     * through isOk after showMe returns.
     */
    private boolean ok = false;

    /**
     * Null until a selection is accepted; it is not cleared by cancelAction, so check isOk before
     * using it.
     */
    private ProductionManagerContainer productionContainer = null;

    /**
     * Crea el dialogo de seleccion de produccion.
     *
     * @param window
     * @param chain
     * @param manager
     */
    public ProductionManagerSelectorDialog(Window window, Chain chain, ProductionManager manager) {
        // Application modality blocks input to the application's other windows, and makes
        // setVisible(true) in showMe wait until the dialog is disposed.
        super(window, TITLE, Dialog.ModalityType.APPLICATION_MODAL);

        this.chain = chain;
        this.manager = manager;

        // Must run first: initI18NResources and initValues use the buttons and table created here
        // and would hit null fields otherwise.
        initComponents();
        initI18NResources();

        initValues();
    }

    private void initI18NResources() {
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
        buttonConfigure.setText(Keys.Configurar);
        buttonRmesDataConf.setText(Keys.get("Rmes_Data"));
    }

    private void initValues() {
        tableModel = new MetasTableModel();
        // Replaces the four-column placeholder model that initComponents put on the table.
        table.setModel(tableModel);
        
        // Sets only the width of the single Name column.
        int[]widths = new int[]{250};
        TableUtilities.widths(table, widths);
        TableUtilities.setDefaultActions(table);
        
        // A double-click runs the same path as the Accept button; the row passed in is ignored
        // because okAction reads the table's current selection.
        table.addMouseListener(new RmesMouseAdapterDoubleClick(new RmesMouseAdapterDoubleClick.Listener() {
            @Override
            public void fire(int mrow) {
                buttonOkActionPerformed(null);
            }
        }));        
    }

    public void showMe() {
        // The fixed size overrides the size chosen by pack, and a null relative component centres
        // the dialog on the screen.
        this.setSize(600, 400);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public ProductionManagerContainer getSelectedProductionContainer(){
        return this.productionContainer;
    }
    
    /**
     * Metodo que contiene la acción de ACEPTAR de este diálogo.
     *
     * @throws OkCancelException Si no hay un elemento seleccionado en la tabla.
     */
    public void okAction() throws OkCancelException, ProductionManagerException {
        // Returns -1 when no row is selected, which is always the case when the manager has no
        // names.
        int vrow = table.getSelectedRow();
        if(vrow==-1){
            throw new OkCancelException(Keys.Seleccione_un_elemento_de_la_tabla);
        }
        // View and model order can differ when the table is sorted or filtered; the model row
        // indexes manager.getNames() directly, so the conversion is needed to pick the right name.
        int mrow = table.convertRowIndexToModel(vrow);
        String name = manager.getNames().get(mrow);
                
        // The flag is set only after manager.get returns, so if get throws
        // ProductionManagerException, ok keeps its value and the handler below leaves the dialog
        // open.
        this.productionContainer = manager.get(name);
        
        ok = true;
    }

    /**
     * Metodo que contiene la acción de CANCELAR de este diálogo.
     */
    public void cancelAction() {
        // Only the flag is reset; the dialog itself is disposed by the Close handler.
        ok = false;
    }
    
    /**
     * Holds no rows of its own. Every call asks the manager for its names, so after the manager
     * changes, fireTableDataChanged is enough to make the table read the new list.
     */
    private class MetasTableModel extends AbstractTableModel {
        
        public MetasTableModel() {}
        
        @Override
        public int getRowCount() {
            // One row per name, for example three names give rows 0 to 2.
            return manager.getNames().size();
        }
        
        @Override
        public int getColumnCount() {
            return 1;
        }
        
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }
        
        @Override
        public String getColumnName(int column) {
            return Keys.Nombre;
        }
        
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // columnIndex is not checked because the model has only one column.
            return manager.getNames().get(rowIndex);
        }        
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelButtons = new javax.swing.JPanel();
        panelButtonsLeft = new javax.swing.JPanel();
        buttonConfigure = new javax.swing.JButton();
        buttonRmesDataConf = new javax.swing.JButton();
        panelButtonsRight = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog without calling cancelAction, so ok keeps
        // its current value, which is false unless a selection was already accepted.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.LINE_AXIS));

        table.setModel(new javax.swing.table.DefaultTableModel(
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
        scroll.setViewportView(table);

        panelCenter.add(scroll);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.BorderLayout());

        panelButtonsLeft.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        buttonConfigure.setText("<Configurar>");
        buttonConfigure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonConfigureActionPerformed(evt);
            }
        });
        panelButtonsLeft.add(buttonConfigure);

        buttonRmesDataConf.setText("<Rmes Data>");
        buttonRmesDataConf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonRmesDataConfActionPerformed(evt);
            }
        });
        panelButtonsLeft.add(buttonRmesDataConf);

        panelButtons.add(panelButtonsLeft, java.awt.BorderLayout.WEST);

        panelButtonsRight.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtonsRight.add(buttonClose);

        panelButtons.add(panelButtonsRight, java.awt.BorderLayout.EAST);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        // Computes a preferred size, which showMe later replaces with its fixed size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt){//GEN-FIRST:event_buttonOkActionPerformed
        try {
            okAction();
            // Reached only when okAction returns normally. On either exception the warning is
            // shown and the dialog stays open so the user can choose again.
            this.dispose();
        } catch (OkCancelException ex) {
            Utilities.showWarn(this, ex.getMessage());
        } catch (ProductionManagerException ex) {
            Utilities.showWarn(this, ex.getMessage());
        }
    }//GEN-LAST:event_buttonOkActionPerformed

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt){//GEN-FIRST:event_buttonCloseActionPerformed
        cancelAction();
        this.dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

private void buttonConfigureActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonConfigureActionPerformed
    // The configuration dialog gets this dialog as its owner and works on the same manager
    // instance.
    ProductionManagerDialog dialog = new ProductionManagerDialog(this, chain, manager);
    dialog.showMe();
    // Runs once showMe returns, so names added or removed in the configuration dialog show up
    // here.
    tableModel.fireTableDataChanged();

}//GEN-LAST:event_buttonConfigureActionPerformed

private void buttonRmesDataConfActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonRmesDataConfActionPerformed
    //CHEQUEAR QUE TENGA PERMISOS DE ADMINISTRADOR PARA ENTRAR A CONFIGURAR RMESDATA
    LoginSuite loginRmes = LoginSuiteManager.getInstance().getLoginRmes();
    // A null login means there is no Rmes session: the user is warned and the service is not
    // called.
    if (loginRmes == null) {
        ModalSuite.showWarn(null, Keys.get("Error_de_conexion"));
        return;
    } 
    LOGGER.info("Chequeando permisos del perfil...");
    // 5: perfil de administrador
    if (loginRmes.getUserPerfil() != 5) {
        ModalSuite.showWarn(null, Keys.get("Para_ingresar_a_esta_configuracion_Debe_tener_permisos_de_Administrador"));
        return;
    }
    LOGGER.info("OK");

    try {
        // StartRmesDataConf sends the chain to the "mes.rmesdata" plugin's configuration service.
        ProductionServiceProvider serviceProvider = new ProductionServiceProvider();
        serviceProvider.StartRmesDataConf(chain);
    } catch (PluginException ex) {
    //TODO:  Mostrar mensaje de error.
    }

}//GEN-LAST:event_buttonRmesDataConfActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus if it is installed. Otherwise the loop finds no match and the default
            // look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(OkCancelDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(OkCancelDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(OkCancelDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(OkCancelDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    // Opens a stored project by name and takes its workspace. On
                    // StorageManagerException the stack trace is printed and no dialog is shown.
                    Workspace ws = StorageManagerUtils.openProject("planta_chica_world_v7").getWorkspace();
                    
                    ProductionManager manager = new ProductionManager();
                    
                    // A new frame acts as the owner window, so the dialog can run on its own.
                    ProductionManagerSelectorDialog dialog = new ProductionManagerSelectorDialog(new javax.swing.JFrame(), ws.getChain(), manager);
                    dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                        @Override
                        public void windowClosing(java.awt.event.WindowEvent e) {
                            // Only the title-bar close reaches windowClosing and ends the JVM.
                            // Accept and Close call dispose, which does not fire this event.
                            System.exit(0);
                        }
                    });
                    dialog.showMe();
                    
                } catch (StorageManagerException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonConfigure;
    private javax.swing.JButton buttonOk;
    private javax.swing.JButton buttonRmesDataConf;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelButtonsLeft;
    private javax.swing.JPanel panelButtonsRight;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
