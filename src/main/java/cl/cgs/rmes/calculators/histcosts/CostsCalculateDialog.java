/*
 * Shows a modal dialog in which the user picks the calculation intervals for a chain, and tells
 * the caller whether the user accepted. The constructor builds the Swing components, then sets the
 * localized button texts, then places an IntervalsChooserPanel in the center panel. Callers may
 * load intervals, then call showMe, which blocks until the dialog is disposed, and then read isOk
 * and the interval getters. Accept closes the dialog with ok set to true only when at least one
 * interval is configured. Close resets ok to false, and closing the window leaves ok at its
 * current value.
 */
package cl.cgs.rmes.calculators.histcosts;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.periods.intervalchooser.IntervalsChooserPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class CostsCalculateDialog extends JDialog {

    private final Chain chain;
    private IntervalsChooserPanel intervalsChooser;
    /**
     * Starts false, so disposing the dialog through its window frame reads as a cancel.
     */
    private boolean ok = Boolean.FALSE;

    private JButton buttonClose;
    private JButton buttonOk;
    private JPanel panelButtons;
    private JPanel tabIntervals;

    public CostsCalculateDialog(Component parentComponent, CostsContext context) {
        // Only the chain is taken from the context, and the window found for the component becomes
        // the owner that the modality applies to.
        this(UtilitiesGUI.findWindow(parentComponent), context.getChain());
    }

    public CostsCalculateDialog(Window window, Chain chain) {
        super(window, Keys.Calcular, Dialog.ModalityType.APPLICATION_MODAL);
        this.chain = chain;
        // The order is required: initComponents creates the buttons and tabIntervals, and the next
        // two calls dereference them.
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {        
        buttonClose.setText(Keys.Cerrar);
        buttonOk.setText(Keys.Aceptar);
    }

    private void initValues() {
        // The interval getters below all go through this chooser, so they depend on the
        // constructor having reached initValues.
        intervalsChooser = new IntervalsChooserPanel(this, chain);
        tabIntervals.add(intervalsChooser);
    }

    public void showMe() {
        // Because the dialog is APPLICATION_MODAL, setVisible blocks the caller until Accept or
        // Close disposes the dialog.
        setSize(750, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public List<IInterval> getIntervalList() {
        return intervalsChooser.getIntervals();
    }

    public IInterval getFullUserInterval() {
        return intervalsChooser.getFullUserInterval();
    }

    public void loadIntervals(List<IInterval> loadedIntervals, IInterval fullInterval) {
        // Because showMe blocks, intervals must be loaded before calling it to show up in the
        // chooser.
        intervalsChooser.getPanelHistoric().loadIntervals(loadedIntervals, fullInterval);
    }

    private void check() throws CheckException {
        List<IInterval> intervals = getIntervalList();
        // An empty interval list is the only condition rejected, and its localized message becomes
        // the warning text.
        if (intervals.isEmpty()) {
            throw new CheckException(Keys.get("Configure_los_intervalos_para_el_calculo"));
        }        
    }

    /**
     * Carries a localized message that buttonOkActionPerformed shows in a warning instead of
     * closing the dialog.
     */
    private class CheckException extends Exception {

        private String userMsg;

        public CheckException(String userMsg) {
            super(userMsg);
            this.userMsg = userMsg;
        }

        public String getUserMsg() {
            return userMsg;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {

        tabIntervals = new JPanel();
        panelButtons = new JPanel();
        buttonOk = new JButton();
        buttonClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        tabIntervals.setLayout(new BoxLayout(tabIntervals, BoxLayout.LINE_AXIS));
        getContentPane().add(tabIntervals, BorderLayout.CENTER);

        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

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

    private void buttonCloseActionPerformed(ActionEvent evt) {
        ok = false;
        dispose();
    }

    private void buttonOkActionPerformed(ActionEvent evt) {
        try {
            // If check throws, ok is not changed and the dialog stays open so the user can
            // configure intervals and try again.
            check();
            this.ok = true;
            dispose();
        } catch (CheckException ex) {
            Utilities.showWarn(this, ex.getUserMsg());
        }
    }
    // </editor-fold>                      
}
