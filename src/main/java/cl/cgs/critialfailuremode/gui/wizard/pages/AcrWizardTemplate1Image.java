/*
 * Shows one image at full size in an application-modal dialog, with a right-aligned close button
 * below it. The constructor stores the image, builds the generated layout, then sizes the window
 * from the image and adds it as a label, so the image must be non-null before construction.
 * Because the dialog is modal, setVisible(true) blocks the caller until the close button or a
 * window close disposes it. A main method opens one sample picture from disk for manual viewing.
 */
package cl.cgs.critialfailuremode.gui.wizard.pages;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Panel que muestra una imagen en un dialogo.
 */
public class AcrWizardTemplate1Image extends JDialog {

    /**
     * Full-size image shown in the dialog; its width and height set the window size.
     */
    private BufferedImage image;

    /**
     * Creates new form AcrWizardTemplate1Image
     */
    public AcrWizardTemplate1Image(java.awt.Window parent, BufferedImage image) {
        // Application-modal blocks input to every other window of the application while the dialog
        // is showing.
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.image = image;
        initComponents();
        myInitComponents();

    }

    private void myInitComponents() {
        // Button text and dialog title come from the Keys constants and replace the generated
        // placeholders.
        buttonClose.setText(Keys.Cerrar);
        this.setTitle(Keys.Archivo);
        int wid = image.getWidth();
        int hei = image.getHeight();
        // Overrides the size computed by pack: the width equals the image width and the height
        // adds 78 pixels, so a 400x300 image gives a 400x378 window.
        this.setSize(wid, hei + 78);

        validate();

        JLabel lab = new JLabel(new ImageIcon(image));
        panelMain.add(lab);
        // Null centers the dialog on the screen rather than on the parent window.
        this.setLocationRelativeTo(null);
        this.setDefaultCloseOperation(this.DISPOSE_ON_CLOSE);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMain = new javax.swing.JPanel();
        panelBottom = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);

        panelBottom.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // Placeholder text, replaced in myInitComponents.
        buttonClose.setText("jButton1");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelBottom.add(buttonClose);

        getContentPane().add(panelBottom, java.awt.BorderLayout.SOUTH);

        // pack sizes the window to the still-empty content; myInitComponents later sets the size
        // from the image.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Closes the dialog and releases its native resources, which also returns control to a
        // caller blocked in setVisible.
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Switches to Nimbus when it is installed; otherwise the default look and feel stays,
            // and any failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(AcrWizardTemplate1Image.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(AcrWizardTemplate1Image.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(AcrWizardTemplate1Image.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(AcrWizardTemplate1Image.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Runs on the event dispatch thread, where Swing components are created.
            public void run() {

                File file1 = new File("C:/Users/user/Documents/testPics/items01.png");
                try {
                    BufferedImage ima = ImageIO.read(file1);
                    // A new frame, never shown, serves only as the owner window of the dialog.
                    AcrWizardTemplate1Image image = new AcrWizardTemplate1Image(new javax.swing.JFrame(), ima);
                    image.addWindowListener(new java.awt.event.WindowAdapter() {
                        @Override
                        public void windowClosing(java.awt.event.WindowEvent e) {
                            // Ends the process when the title-bar close is used; the close
                            // button's dispose does not fire this event.
                            System.exit(0);
                        }
                    });
                    image.setVisible(true);
                } catch (IOException ex) {
                    // A missing or unreadable file raises IOException, which is only logged, so no
                    // dialog appears.
                    Logger.getLogger(AcrWizardTemplate1Image.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel panelBottom;
    private javax.swing.JPanel panelMain;
    // End of variables declaration//GEN-END:variables
}
