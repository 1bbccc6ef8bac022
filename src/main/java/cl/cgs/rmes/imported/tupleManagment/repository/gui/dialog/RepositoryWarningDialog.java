/*
 * Asks the user, in an application-modal dialog, whether to go on creating or updating a
 * repository after one or more files produced warnings. Accept builds a RepositoryUpdateTask from
 * the chain and BasicRepositoryData and hands it to Utilities.runIndeterminateTask. View Details
 * opens a WarningDialog and does the same only if that dialog reports the user chose to create the
 * repository, taking its character-filter choice along. Close disposes without running anything.
 * Callers use showMe, which blocks while the modal dialog is up, then read isRepositoryChanged to
 * learn which path was taken.
 */
package cl.cgs.rmes.imported.tupleManagment.repository.gui.dialog;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.basic.BasicRepositoryData;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.task.RepositoryUpdateTask;
import cl.cgs.rmes.imported.tupleManagment.repository.gui.warning.WarningDialog;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class RepositoryWarningDialog extends JDialog {

    private Chain chain;
    private BasicRepositoryData brData;
    /**
     * Result read by callers after showMe returns. It is true only once one of the two update
     * paths has run the task. It is false after Close, and also when the window is closed from its
     * title bar, since the field then keeps its default.
     */
    private boolean repositoryChanged;
    /**
     * Passed to every RepositoryUpdateTask. It stays false on the plain Accept path and is only
     * replaced by the WarningDialog's choice on the details path.
     */
    private boolean filterCharacter = false;
    private JButton buttonClose;
    private JButton buttonDetails;
    private JButton buttonOk;
    private JLabel labelIcon;
    private JLabel labelMessage01;
    private JLabel labelMessage02;
    private JPanel panelButtons;
    private JPanel panelCenter;
    private JPanel panelIcon;
    private JPanel panelMessage01;
    private JPanel panelMessage02;
    private JPanel panelMessage3;

    public RepositoryWarningDialog(Window parent, Chain chain, BasicRepositoryData brData) {
        // APPLICATION_MODAL blocks input to the application's other windows while this dialog is
        // visible, and makes setVisible(true) in showMe wait until the dialog is disposed.
        super(parent, Keys.Advertencia, Dialog.ModalityType.APPLICATION_MODAL);

        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());

        this.chain = chain;
        this.brData = brData;
        // initComponents must run first: the two init methods after it write into labels and
        // buttons it creates, and would hit null fields otherwise.
        initComponents();
        initI18NResources();
        initValues();

    }

    private void initI18NResources() {
        labelMessage01.setText(Keys.Uno_o_mas_ficheros_poseen_advertencias_pero_el_repositorio_puede_ser_creado);

        // Picks the second line of text: a new repository asks to create, an existing one asks to
        // update.
        boolean newRep = brData.isNewRepository();
        String msg02 = newRep ? Keys.Desea_crear_el_repositorio : Keys.Desea_actualizar_el_repositorio;

        labelMessage02.setText(msg02);

        buttonOk.setText(Keys.Aceptar);
        buttonDetails.setText(Keys.Ver_Detalles);
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {
        
        // Clears the placeholder text from the generated code so only the stock Swing question
        // icon shows in the west panel.
        labelIcon.setText("");
        Icon icon = UIManager.getIcon("OptionPane.questionIcon");
        labelIcon.setIcon(icon);
        
    }

    public void showMe() {
        // Packing again sizes the dialog to the final localized texts, not the placeholders
        // measured by the pack inside initComponents.
        pack();
        // A null reference centers the dialog on the screen rather than over the parent window.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isRepositoryChanged() {
        return repositoryChanged;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        panelIcon = new javax.swing.JPanel();
        labelIcon = new javax.swing.JLabel();
        panelCenter = new javax.swing.JPanel();
        panelMessage01 = new javax.swing.JPanel();
        labelMessage01 = new javax.swing.JLabel();
        panelMessage02 = new javax.swing.JPanel();
        labelMessage02 = new javax.swing.JLabel();
        panelMessage3 = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonDetails = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        panelIcon.setMaximumSize(new java.awt.Dimension(50, 50));
        panelIcon.setMinimumSize(new java.awt.Dimension(50, 50));
        panelIcon.setPreferredSize(new java.awt.Dimension(50, 50));

        labelIcon.setText("<icon>");
        panelIcon.add(labelIcon);

        getContentPane().add(panelIcon, java.awt.BorderLayout.WEST);

        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));

        panelMessage01.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMessage01.setText("<Uno_o_mas_ficheros_poseen_advertencias_pero_el_repositorio_puede_ser_creado>");
        panelMessage01.add(labelMessage01);

        panelCenter.add(panelMessage01);

        panelMessage02.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelMessage02.setText("<Desea_crear_el_repositorio>");
        panelMessage02.add(labelMessage02);

        panelCenter.add(panelMessage02);
        panelCenter.add(panelMessage3);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        buttonDetails.setText("<Ver Detalles>");
        buttonDetails.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonDetailsActionPerformed(evt);
            }
        });
        panelButtons.add(buttonDetails);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

    private void buttonOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        RepositoryUpdateTask updateTask =
                new RepositoryUpdateTask(chain, brData, filterCharacter);
        Utilities.runIndeterminateTask(this, updateTask);

        // Set after the task is handed off; dispose then ends the modal wait so the caller can
        // read the flag.
        repositoryChanged = true;
        dispose();
    }//GEN-LAST:event_buttonOkActionPerformed

    private void buttonDetailsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonDetailsActionPerformed
        WarningDialog wDialog =
                new WarningDialog(this, brData);
        wDialog.showMe();

        // If the user only looked at the details and declined, nothing runs and this dialog stays
        // open, so Accept or Close can still be chosen.
        if (wDialog.isCreateRepository()) {
            // Only this path takes the user's filter choice; Accept uses the field's default of
            // false.
            this.filterCharacter = wDialog.isFilterCharacters();
            RepositoryUpdateTask updateTask =
                    new RepositoryUpdateTask(chain, brData, filterCharacter);
            Utilities.runIndeterminateTask(this, updateTask);

            repositoryChanged = true;
            dispose();
        }
    }//GEN-LAST:event_buttonDetailsActionPerformed

    private void buttonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        repositoryChanged = false;
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed
}
