/*
 * Asks the user whether to save changes and records which of the three answers was chosen. The
 * Yes, No and Cancel buttons, the Escape key and the window close button all end in doClose, which
 * stores a RET_* code, hides the dialog and disposes it. A caller builds the dialog, calls showMe
 * and then reads saveChanges(); with a modal dialog, setVisible(true) blocks until doClose hides
 * it, so the value is already set by then. i18N replaces the placeholder texts set in
 * initComponents with strings from Utilities.getString, so it has to run after the components are
 * built.
 */
package cl.cgs.histrmesdata.gui;

import cl.cgs.rmes.resources.Utilities;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class SaveChangesDialog extends javax.swing.JDialog {

   /**
    * Holds RET_YES, RET_NO or RET_CANCEL once doClose has run; as an int it starts at 0, so
    * reading it before the dialog closes gives RET_NO.
    */
   private int saveChanges;
   public static final int RET_NO = 0;
   public static final int RET_YES = 1;
   public static final int RET_CANCEL = -1;

   /**
    * Creates new form SaveChangesDialog
    */
   public SaveChangesDialog(java.awt.Frame parent, boolean modal) {
      super(parent, modal);
      initComponents();
      String cancelName = "cancel";
      // The root pane's WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map makes Escape work whichever button
      // has focus, and it gives the same RET_CANCEL as closing the window.
      InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
      ActionMap actionMap = getRootPane().getActionMap();
      actionMap.put(cancelName, new AbstractAction() {

         @Override
         public void actionPerformed(ActionEvent e) {
            doClose(RET_CANCEL);
         }
      });
      // Must follow initComponents: the labels and buttons are null until it runs, and their
      // placeholder texts are overwritten here.
      i18N();
   }

   public int saveChanges() {
      return saveChanges;
   }

   public void showMe() {
      // setSize after pack replaces the packed size, and setLocationRelativeTo(null) then centres
      // the dialog on the screen.
      setSize(Utilities.adjustSize(350, 150, 0.4, 0.4));
      setLocationRelativeTo(null);
      setVisible(true);
   }

   private void i18N() {
      labelMensaje.setText(Utilities.getString("Desea_guardar_los_cambios_realizados"));
      buttonYes.setText(Utilities.getString("Si"));
      buttonNo.setText(Utilities.getString("No"));
      buttonCancel.setText(Utilities.getString("Cancelar"));
      setTitle(Utilities.getString("Guardar_Cambios"));
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {

      jPanel1 = new javax.swing.JPanel();
      labelMensaje = new javax.swing.JLabel();
      jPanel2 = new javax.swing.JPanel();
      buttonYes = new javax.swing.JButton();
      buttonNo = new javax.swing.JButton();
      buttonCancel = new javax.swing.JButton();

      // Closing the window is treated as Cancel, so the dialog never closes without a stored code.
      addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent evt) {
            closeDialog(evt);
         }
      });

      jPanel1.setLayout(new java.awt.BorderLayout());

      labelMensaje.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      labelMensaje.setText("<Desea guardar los cambios?>");
      labelMensaje.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      jPanel1.add(labelMensaje, java.awt.BorderLayout.CENTER);

      getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

      jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

      buttonYes.setText("<Si>");
      buttonYes.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            buttonYesActionPerformed(evt);
         }
      });
      jPanel2.add(buttonYes);
      // Makes Yes the default button, so Enter picks RET_YES.
      getRootPane().setDefaultButton(buttonYes);

      buttonNo.setText("<No>");
      buttonNo.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            buttonNoActionPerformed(evt);
         }
      });
      jPanel2.add(buttonNo);

      buttonCancel.setText("<Cancelar>");
      buttonCancel.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            buttonCancelActionPerformed(evt);
         }
      });
      jPanel2.add(buttonCancel);
      getRootPane().setDefaultButton(buttonYes);

      getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

      pack();
   }
   private void buttonYesActionPerformed(java.awt.event.ActionEvent evt) {
      doClose(RET_YES);
   }
   private void buttonNoActionPerformed(java.awt.event.ActionEvent evt) {
      doClose(RET_NO);
   }
   private void closeDialog(java.awt.event.WindowEvent evt) {
      doClose(RET_CANCEL);
   }
   private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {
      doClose(RET_CANCEL);
   }

   /**
    * The code is stored before setVisible(false) so that a blocked modal showMe already sees it
    * when it returns; the field stays readable after dispose.
    */
   private void doClose(int retStatus) {
      saveChanges = retStatus;
      setVisible(false);
      dispose();
   }
   private javax.swing.JButton buttonCancel;
   private javax.swing.JButton buttonNo;
   private javax.swing.JButton buttonYes;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JLabel labelMensaje;
}
