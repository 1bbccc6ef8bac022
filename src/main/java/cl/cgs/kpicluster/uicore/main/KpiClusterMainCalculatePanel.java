/*
 * Builds the content of the calculation dialog: an interval chooser over the given chain, above OK
 * and Close buttons. Both buttons dispose the dialog and leave the outcome in ok. OK does so only
 * when at least one interval is chosen, and Close always does. After the dialog closes, the caller
 * reads isOk and then, if it is true, the intervals from getIntervalsChooser.
 */
package cl.cgs.kpicluster.uicore.main;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.ide.periods.intervalchooser.IntervalsChooserPanel;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Panel del diálogo de cálculo del cluster: el selector de intervalos y los botones Aceptar y
 * Cerrar, que cierran el diálogo.
 */
public class KpiClusterMainCalculatePanel extends JPanel {

    private final JDialog dialog;
    private final IntervalsChooserPanel intervalsChooser;
    /**
     * Queda en false salvo que Aceptar pase la revisión.
     */
    private boolean ok = false;

    public KpiClusterMainCalculatePanel(JDialog dialog, Chain chain) {
        this.dialog = dialog;
        setLayout(new BorderLayout());
        // The chooser is given the dialog as its owner and the chain the intervals apply to.
        intervalsChooser = new IntervalsChooserPanel(dialog, chain);
        add(intervalsChooser, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonOk = new JButton(Keys.Aceptar);
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Sin intervalos no hay nada que calcular; el diálogo sigue abierto.
                if (intervalsChooser.getIntervals().isEmpty()) {
                    // Warns over the dialog itself and returns without touching ok.
                    Utilities.showWarn(KpiClusterMainCalculatePanel.this.dialog,
                            Keys.get("Configure_los_intervalos_para_el_calculo"));
                    return;
                }
                // ok is set before dispose, so anyone checking isOk once the dialog is gone sees
                // the accepted state.
                ok = true;
                KpiClusterMainCalculatePanel.this.dialog.dispose();
            }
        });
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clears ok explicitly, because setOk or an earlier accept may have left it true.
                ok = false;
                KpiClusterMainCalculatePanel.this.dialog.dispose();
            }
        });
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);
        add(panelButtons, BorderLayout.SOUTH);
    }

    /**
     * Exposed so the caller can read the chosen intervals after the dialog closes.
     */
    public IntervalsChooserPanel getIntervalsChooser() {
        return intervalsChooser;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
