/*
 * Modal dialog that collects the calculation interval and which of eight maintenance types enter
 * the mix. The checkboxes start from the indicators passed in, or from a default
 * MixSelectedIndicators when null, and the interval panel starts from the given interval. OK
 * closes the dialog only when at least one type is checked and the interval panel yields a valid
 * interval. Only then are the interval and the selection stored and ok set to true. Cancel or
 * closing the window just disposes, leaving ok false and both getters returning null, so callers
 * check isOk after showMe returns.
 */
package cl.cgs.rmes.calculators.mixmaint;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.common.calendar.IntervalPanel;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialogo del mix de mantencion: el intervalo del calculo y los tipos de mantencion que entran en
 * el mix (MC, MP, MPO, MI, MPC, MO, MGP, MCA). Consultar isOk() antes de leer la seleccion.
 */
public class MixSelectionDialog extends JDialog {

    private final IntervalPanel panelInterval;
    private final JCheckBox checkMc = new JCheckBox(Keys.get("MC"));
    private final JCheckBox checkMp = new JCheckBox(Keys.get("MP"));
    private final JCheckBox checkMpo = new JCheckBox(Keys.get("MPO"));
    private final JCheckBox checkMi = new JCheckBox(Keys.get("MI"));
    private final JCheckBox checkMpc = new JCheckBox(Keys.get("MPC"));
    private final JCheckBox checkMo = new JCheckBox(Keys.get("MO"));
    private final JCheckBox checkMgp = new JCheckBox(Keys.get("MGP"));
    private final JCheckBox checkMca = new JCheckBox(Keys.get("MCA"));
    /**
     * These three fields stay null/false until accept succeeds.
     */
    private IInterval interval;
    private MixSelectedIndicators selectedIndicators;
    private boolean ok = false;

    public MixSelectionDialog(Window window, MixSelectedIndicators indicators, IInterval interval) {
        // APPLICATION_MODAL makes setVisible in showMe block until dispose, so the caller can read
        // the results right after showMe.
        super(window, Keys.get("Mix_de_Mantencion"), Dialog.ModalityType.APPLICATION_MODAL);
        MixSelectedIndicators current = indicators != null ? indicators : new MixSelectedIndicators();
        checkMc.setSelected(current.isMcSelected());
        checkMp.setSelected(current.isMpSelected());
        checkMpo.setSelected(current.isMpoSelected());
        checkMi.setSelected(current.isMiSelected());
        checkMpc.setSelected(current.isMpcSelected());
        checkMo.setSelected(current.isMoSelected());
        checkMgp.setSelected(current.isMgpSelected());
        checkMca.setSelected(current.isMcaSelected());
        panelInterval = new IntervalPanel(interval);

        JPanel panelCenter = new JPanel();
        panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.PAGE_AXIS));
        panelCenter.add(panelInterval);
        // A 2x4 grid holds the eight types, four per row, in the order they are added below.
        JPanel panelTypes = new JPanel(new GridLayout(2, 4));
        panelTypes.setBorder(BorderFactory.createTitledBorder(Keys.get("Indicadores")));
        panelTypes.add(checkMc);
        panelTypes.add(checkMp);
        panelTypes.add(checkMpo);
        panelTypes.add(checkMi);
        panelTypes.add(checkMpc);
        panelTypes.add(checkMo);
        panelTypes.add(checkMgp);
        panelTypes.add(checkMca);
        panelCenter.add(panelTypes);
        getContentPane().add(panelCenter, BorderLayout.CENTER);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton buttonOk = new JButton(Keys.Aceptar);
        JButton buttonCancel = new JButton(Keys.Cancelar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                accept();
            }
        });
        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        panelButtons.add(buttonOk);
        panelButtons.add(buttonCancel);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    private void accept() {
        // The selection is built from the checkboxes before validation but stored only after both
        // checks pass, so a rejected OK leaves the stored results untouched.
        MixSelectedIndicators selection = new MixSelectedIndicators(checkMc.isSelected(), checkMp.isSelected(),
                checkMpo.isSelected(), checkMi.isSelected(), checkMpc.isSelected(), checkMo.isSelected(),
                checkMgp.isSelected(), checkMca.isSelected());
        // With no type checked, the dialog warns and stays open.
        if (selection.getIndicatorSelectedCount() == 0) {
            Utilities.showWarn(this, Utilities.getString("Se_debe_seleccionar_al_menos_un_indicador"));
            return;
        }
        try {
            // An invalid interval makes getInterval throw CalendarException. The user is warned,
            // and the dialog stays open without setting ok.
            interval = panelInterval.getInterval();
        } catch (CalendarException ex) {
            Utilities.showWarn(this, Keys.get("Intervalo_incorrecto"));
            return;
        }
        selectedIndicators = selection;
        ok = true;
        dispose();
    }

    public void showMe() {
        // A null reference centers the dialog on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public boolean isOk() {
        return ok;
    }

    public IInterval getInterval() {
        return interval;
    }

    public MixSelectedIndicators getSelectedIndicators() {
        return selectedIndicators;
    }
}
