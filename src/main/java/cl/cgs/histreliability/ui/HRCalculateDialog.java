/*
 * Modal dialog that lets the user pick a historic date interval and then confirm or cancel a
 * calculation. The constructor builds the widgets, seeds an interval calendar from the chain's
 * root subsystem, and then applies the localized labels and the icon. Because the dialog is
 * application modal, showMe blocks the calling thread until the dialog closes. After it returns,
 * the caller reads isOk and, if that is true, getInterval. Both buttons dispose the dialog, and
 * only Accept leaves the ok flag set.
 */
package cl.cgs.histreliability.ui;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.HistoricIntervalCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class HRCalculateDialog extends JDialog {

    private Window window;
    private Chain chain;
    private boolean ok = false;
   
    /**
     * The order matters. initComponents must run first, because initValues adds the calendar into
     * panelCalendar and initI18N relabels the buttons that initComponents creates.
     */
    public HRCalculateDialog(Window window, Chain chain) {
        super(window, Keys.Calcular, Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        initComponents();
        initValues();   
        initI18N();
    }

    private void initValues() {
        initCalendar();
    }

    /**
     * The fixed 600x150 size overrides the packed size. Passing a null parent to
     * setLocationRelativeTo centres the dialog on the screen. setVisible does not return until the
     * dialog is disposed.
     */
    public void showMe() {
        setSize(600, 150);
        setLocationRelativeTo(null);
        setVisible(true);  
    }

    private void initI18N() {
        setIconImage(new ImageIcon(getClass().getResource("/icons/16x16/mes.png")).getImage());

        buttonClose.setText(Keys.Cerrar);
        buttonOk.setText(Keys.Aceptar);
    }
    
    /**
     * Stays false when the user closes the window from the title bar, because DISPOSE_ON_CLOSE
     * bypasses both button handlers.
     */
    public boolean isOk(){
        return ok;
    }
     
    /**
     * Reads the dates the calendar still holds after the dialog has been disposed. On an invalid
     * range it shows an error over this dialog and returns null, so callers must check for null.
     */
    public IInterval getInterval(){
        try {
            return calendar.getSimpleInterval();
        } catch (CalendarException ex) {
            Utilities.showError(this, Keys.get("Intervalo_invalido._Corrija_las_fechas_y_vuelva_a_intentarlo"));
        }
        return null;        
    }            
       
    private void initCalendar() {

     Subsystem rootSs = chain.getRootSubsystem();

        // Without a root subsystem the interval defaults to the next 24 hours
        Date [] dateLimits = rootSs != null ? 
                                 DateUtilities.getLimitsDate(rootSs) :
                                 new Date [] {new Date(), DateUtilities.addTimeToDate(new Date(), 24.0)};
      
     calendar = new HistoricIntervalCalendarPanel(dateLimits);

     panelCalendar.add(calendar);
    
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents

        panelCenter = new javax.swing.JPanel();
        panelCalendar = new javax.swing.JPanel();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panelCenter.setLayout(new java.awt.BorderLayout());

        panelCenter.add(panelCalendar, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        panelButtons.add(buttonOk);

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Reset explicitly so that pressing Close after an earlier Accept on the same instance
        // still reports a cancellation.
        ok = false;
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        // Set before dispose so the value is already in place when the blocked setVisible call in
        // showMe returns.
        ok = true;
        dispose();
    }//GEN-LAST:event_buttonOkActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private HistoricIntervalCalendarPanel calendar;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCalendar;
    private javax.swing.JPanel panelCenter;
    // End of variables declaration//GEN-END:variables
    
}
