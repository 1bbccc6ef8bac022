/*
 * Modal dialog for entering or editing one interval with two date pickers; it rejects any interval
 * that overlaps a given list of periods. The constructor builds the generated layout, replaces the
 * placeholder texts with localized ones, then adds date panels seeded from the supplied interval
 * and binds Enter and Escape. A caller opens it with showMe, which blocks until the dialog is
 * disposed, and then reads isOk and getInterval. Confirming by button or by Enter runs the same
 * overlap check, and cancelling by button or by Escape clears the result.
 */
package cl.cgs.rmes.ide.periods;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.ide.common.calendar.DatePanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class PeriodDialog extends JDialog {
    /**
     * Only chooses the window title, add versus edit.
     */
    private boolean addMode;
    /**
     * Interval whose start and end seed the two date pickers; it must be non-null because
     * initValues reads its dates.
     */
    private IInterval intv;
    /**
     * Existing periods that the entered interval is checked against; the list is only read, and it
     * must be non-null when the user confirms.
     */
    private List<IInterval> periods;
    
    private DatePanel periodPanelFrom;
    private DatePanel periodPanelTo;
    /**
     * Results read by the caller after showMe returns: ok becomes true only after a
     * non-overlapping interval is accepted, and interval then holds it; otherwise interval stays
     * null.
     */
    private boolean ok;
    private IInterval interval;
    
    
    /** Creates new form PeriodDialog */
    public PeriodDialog(Window parent, boolean addMode, IInterval intv, List<IInterval> periods) {
        // Application modality makes setVisible(true) in showMe block until dispose is called. The
        // three init calls must keep this order, because the generated components have to exist
        // before their texts are set and before the date panels are added to them.
        super(parent, "", Dialog.ModalityType.APPLICATION_MODAL);
        this.addMode = addMode;
        this.intv = intv;
        this.periods = periods;
        initComponents();
        initI18NResources();
        initValues();
    }
    
    private void initI18NResources() {
        labelFrom.setText(Keys.Desde);
        labelTo.setText(Keys.Hasta);
        buttonOk.setText(Keys.Aceptar);
        buttonClose.setText(Keys.Cancelar);
        ((TitledBorder)panelCenter.getBorder()).setTitle(Keys.Intervalo);
    }
         
    private void initValues() {
        // The date panels are added after initComponents already packed the layout, so showMe
        // packs again to size the dialog around them.
        periodPanelFrom = new DatePanel(intv.getFromAsDate());
        periodPanelTo = new DatePanel(intv.getToAsDate());
        panelFrom.add(periodPanelFrom);
        panelTo.add(periodPanelTo);
        
        ok = false;
        setTitle(addMode ? Keys.Agregar : Keys.Editar);
        JPanel contentPane = (JPanel)getContentPane();
        // Bindings registered as WHEN_IN_FOCUSED_WINDOW fire from any focused component inside the
        // dialog, unless that component consumes the key itself.
        InputMap inputMap = contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(KeyStroke.getKeyStroke("ENTER"),  "okAction");
        inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "cancelAction");
        ActionMap actionMap = contentPane.getActionMap();
        actionMap.put("okAction", new OkAction());
        actionMap.put("cancelAction", new CancelAction());
    }
    
    public void showMe() {
        this.pack();
        // A null reference component centres the dialog on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return this.ok;
    }
    
    public IInterval getInterval() {
        return this.interval;
    }
    
    private class OkAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            PeriodDialog.this.okActionPerformed();
        }
    }
    
    private class CancelAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            PeriodDialog.this.cancelActionPerformed();
        }
    }
    
    /**
     * Builds the candidate from the two picked dates and scans the periods, stopping at the first
     * one for which IntervalUtilities.cut returns a non-null result. For example, with three
     * periods where only the second yields a cut, the loop ends at the second, a warning is shown,
     * interval is reset to null and the dialog stays open for correction. Only when no period
     * yields a cut is the interval stored, ok set and the dialog disposed.
     */
    private void okActionPerformed() { 
        Date from = periodPanelFrom.getDate();
        Date to = periodPanelTo.getDate();
        IInterval newInterval = IntervalFactory.create(from, to);
        boolean intersect = false;
        // The loop variable shadows the intv field, so inside the loop intv refers to each
        // existing period.
        for (IInterval intv : periods) {
            IInterval cut = IntervalUtilities.cut(intv, newInterval);
            if (cut!=null) {
                intersect = true;
                break;
            }
        }
        if (intersect) {
            Utilities.showWarn(this, "El intervalo ingresado presenta traslape");
            interval = null;
        } else {
            interval = newInterval;
            ok = true;
            dispose();
        }
    }

    /**
     * Resets both results before disposing, so isOk is false and getInterval is null whenever the
     * dialog ends by cancel.
     */
    private void cancelActionPerformed() {
        this.interval = null;
        this.ok = false;
        dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        panelCenter = new javax.swing.JPanel();
        panelFrom = new javax.swing.JPanel();
        labelFrom = new javax.swing.JLabel();
        panelTo = new javax.swing.JPanel();
        labelTo = new javax.swing.JLabel();
        panelButtons = new javax.swing.JPanel();
        buttonOk = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();

        // Closing through the window frame only disposes, which leaves ok false and interval null
        // as initialised.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Texts in angle brackets are placeholders that initI18NResources overwrites.
        panelCenter.setBorder(javax.swing.BorderFactory.createTitledBorder("<Intervalo>"));
        panelCenter.setLayout(new javax.swing.BoxLayout(panelCenter, javax.swing.BoxLayout.Y_AXIS));

        panelFrom.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelFrom.setText("<Desde>");
        // Both labels get the same fixed 80-pixel width, so the two date pickers line up in one
        // column.
        labelFrom.setMaximumSize(new java.awt.Dimension(80, 14));
        labelFrom.setMinimumSize(new java.awt.Dimension(80, 14));
        labelFrom.setPreferredSize(new java.awt.Dimension(80, 14));
        panelFrom.add(labelFrom);

        panelCenter.add(panelFrom);

        panelTo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        labelTo.setText("<Hasta>");
        labelTo.setMaximumSize(new java.awt.Dimension(80, 14));
        labelTo.setMinimumSize(new java.awt.Dimension(80, 14));
        labelTo.setPreferredSize(new java.awt.Dimension(80, 14));
        panelTo.add(labelTo);

        panelCenter.add(panelTo);

        getContentPane().add(panelCenter, java.awt.BorderLayout.CENTER);

        panelButtons.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonOk.setText("<Aceptar>");
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        panelButtons.add(buttonOk);

        buttonClose.setText("<Cancelar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtons.add(buttonClose);

        getContentPane().add(panelButtons, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        cancelActionPerformed();
    }//GEN-LAST:event_buttonCloseActionPerformed

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
        okActionPerformed();
    }//GEN-LAST:event_buttonOkActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JButton buttonOk;
    private javax.swing.JLabel labelFrom;
    private javax.swing.JLabel labelTo;
    private javax.swing.JPanel panelButtons;
    private javax.swing.JPanel panelCenter;
    private javax.swing.JPanel panelFrom;
    private javax.swing.JPanel panelTo;
    // End of variables declaration//GEN-END:variables
}
