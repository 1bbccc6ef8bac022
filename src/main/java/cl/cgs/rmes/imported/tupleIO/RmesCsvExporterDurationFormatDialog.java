/*
 * Modal dialog that lets the user pick the unit for exported durations. The constructor builds the
 * buttons, replaces their placeholder texts with localized ones, and adds a
 * RmesCsvExporterDurationFormatPanel preset to the default format. showMe blocks until OK or Close
 * disposes the dialog. Callers then check isOk and, if it is true, read getSelectedDurationFormat.
 */
package cl.cgs.rmes.imported.tupleIO;

import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RmesCsvExporterDurationFormatDialog extends JDialog {
    
    private RmesCsvExporterDurationFormatPanel panel;
    /**
     * Becomes true only through the OK button; closing the window leaves it false.
     */
    private boolean ok = false;

    public RmesCsvExporterDurationFormatDialog(Window window) {
        super(window, "Formato para Duracion", Dialog.ModalityType.APPLICATION_MODAL);
        // initComponents must run first because it creates the buttons and panelCenter that the
        // next steps use.
        initComponents();
        initI18NResources();
        
        panel = new RmesCsvExporterDurationFormatPanel();
        panel.setDurationFormatSelected(RmesCsvExporterUtils.DEFAULT_DURATION_FORMAT);
        panelCenter.add(panel);
    }
    
    private void initI18NResources() {
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cerrar);
    }
    
    public void showMe() {
        // The fixed 300x200 size replaces the packed size. Because the dialog is
        // application-modal, setVisible blocks the caller until dispose.
        setSize(300, 200);
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    public boolean isOk() {
        return ok;
    }
    
    /**
     * Returns the panel's choice even after Close, so check isOk first.
     */
    public RmesCsvExporterDurationFormat getSelectedDurationFormat() {
        return panel.getSelectedDurationFormat();
    }
    
    private void initComponents() {
        panelCenter = new JPanel();
        panelButtons = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        // Disposing on close, as both buttons also do, ends the modal wait.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.PAGE_AXIS));
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Placeholder text, overwritten by initI18NResources.
        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });
        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, BorderLayout.SOUTH);

        pack();
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        ok = true;
        dispose();
    }

    private void buttonCloseActionPerformed(ActionEvent evt) {
        ok = false;
        dispose();
    }

    /**
     * Standalone preview; closing its window ends the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                RmesCsvExporterDurationFormatDialog dialog = new RmesCsvExporterDurationFormatDialog(new JFrame());
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.showMe();
            }
        });
    }
    /**
     * Declared here but assigned in initComponents.
     */
    private JButton buttonClose;
    private JButton buttonOk;
    private JPanel panelButtons;
    private JPanel panelCenter;
    
}
