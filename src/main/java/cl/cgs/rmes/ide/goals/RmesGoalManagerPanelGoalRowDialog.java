/*
 * A modal dialog wraps a RmesGoalManagerPanelGoalRowPanel so the user can edit one goal row. The
 * caller builds it with a percentual flag, can load a row with setGoalRow, calls showMe, which
 * waits until the dialog closes, and then reads isOk and getGoalRow. Accept asks the panel to
 * build the row and keeps the dialog open if the panel raises an RmesException. Close sets the
 * result back to not-ok and null.
 */
package cl.cgs.rmes.ide.goals;

import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.exception.RmesException;

import java.awt.Window;

import javax.swing.JDialog;

public class RmesGoalManagerPanelGoalRowDialog extends JDialog{
    
    private RmesGoalManagerPanelGoalRowPanel panelGoalRow;
    /**
     * Passed to the panel both when loading a row and when reading it back, so the same mode is
     * used in both directions.
     */
    private boolean percentual;
    private boolean ok = false;
    /**
     * Holds a value only after Accept succeeds; it is null after Close or before any button is
     * pressed.
     */
    private GoalRow row = null;
    
    public RmesGoalManagerPanelGoalRowDialog(Window window){
        this(window,false);
    }
    
    public RmesGoalManagerPanelGoalRowDialog(Window window, boolean percentual){
        // Application modality makes setVisible in showMe wait until the dialog is disposed.
        super(window,"",ModalityType.APPLICATION_MODAL);
        this.percentual = percentual;
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources(){
        buttonOk.setText(Keys.get("Aceptar"));
        buttonClose.setText(Keys.get("Cerrar"));
    }
    
    private void initValues(){
        panelGoalRow = new RmesGoalManagerPanelGoalRowPanel();
        panelCenter.add(panelGoalRow);
    }
    
    public void showMe(){
        this.setSize(350,300);
        // A null reference centers the dialog on the screen rather than on the owner window.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }
    
    /**
     * The panel is created in initValues during construction, so this works only after the
     * constructor, and it must come before showMe because that call waits.
     */
    public void setGoalRow(GoalRow row){
        panelGoalRow.setGoalRow(row,percentual);
    }
    
    public boolean isOk(){
        return ok;
    }
    
    public GoalRow getGoalRow(){
        return row;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        panelCenter = new javax.swing.JPanel();
        panelSouth = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));
        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelSouth.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelSouth.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelSouth.add(buttonClose);

        getContentPane().add(panelSouth, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        this.ok = false;
        this.row = null;
        this.dispose();
    }

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            // If getGoalRow throws, ok and the dialog stay as they are and the user sees the
            // exception's message.
            row = panelGoalRow.getGoalRow(percentual);
            ok = true;
            this.dispose();
        }catch(RmesException ex){
            Utilities.showWarn(this, ex.getMessage());
        }
    }
    
    
       /**
        * Opens the dialog alone in percentual mode under a new frame. Closing the window ends the
        * program.
        */
       public static void main(String args[]) {
        Utilities.loadLookAndFeel();
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                RmesGoalManagerPanelGoalRowDialog dialog = new RmesGoalManagerPanelGoalRowDialog(new javax.swing.JFrame(),true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.showMe();
            }
        });
    }
    // Variables declaration
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelSouth;
    // End of variables declaration

}
