/*
 * Modal date editor for the four stages of an action. The caller loads an AcrWizRow5Plazos with
 * setPlazo, opens the dialog with showMe, and then reads the getters. All arrays share one index
 * with STAGES, so index 0 is AP and index 3 is AV. Only acceptAction overwrites intervals and
 * intervalPlazo, so cancelling or closing the window leaves whatever setPlazo loaded, or null when
 * setPlazo was never called.
 */
package cl.cgs.critialfailuremode.gui.wizard.models.editors;

import cl.cgs.critialfailuremode.gui.wizard.containers.AcrWizRow5Plazos;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialogo modal para los plazos de una accion: inicio y termino de cada etapa (AP, AI, AC, AV). El
 * plazo total va del inicio de AP al termino de AV. Si se cierra sin aceptar, quedan los plazos
 * que tenia la accion.
 */
public class AcrWizPlazoEditorDialog extends JDialog {

    /**
     * This order sets the grid rows and the index used by every array below. setPlazo and the
     * getters hard-code indices 0 to 3, so changing the stages means changing those too.
     */
    private static final String[] STAGES = {"AP", "AI", "AC", "AV"};
    private final JDateChooser[] choosersFrom = new JDateChooser[STAGES.length];
    private final JDateChooser[] choosersTo = new JDateChooser[STAGES.length];
    /**
     * These are what the getters return. A stage stays null until setPlazo loads a non-null
     * interval for it or the user accepts.
     */
    private final IInterval[] intervals = new IInterval[STAGES.length];
    /**
     * After an accept this runs from the start of AP to the end of AV. Otherwise it is whatever
     * the row's getPlazo returned.
     */
    private IInterval intervalPlazo;

    public AcrWizPlazoEditorDialog(Window parent) {
        // APPLICATION_MODAL makes setVisible in showMe block the caller until the dialog is
        // disposed, so the getters can be read as soon as showMe returns.
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        setTitle(Keys.get("Plazos"));
        initComponents();
    }

    private void initComponents() {
        // The grid has one header row plus one row per stage, with three columns: label, start and
        // end. GridLayout fills row by row, so components must be added in that order.
        JPanel grid = new JPanel(new GridLayout(STAGES.length + 1, 3, 5, 5));
        grid.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The empty corner cell keeps the two header labels above the date columns.
        grid.add(new JLabel(""));
        grid.add(new JLabel(Keys.Desde));
        grid.add(new JLabel(Keys.Hasta));
        for (int i = 0; i < STAGES.length; i++) {
            choosersFrom[i] = new JDateChooser();
            choosersTo[i] = new JDateChooser();
            choosersFrom[i].setDateFormatString("dd/MM/yyyy HH:mm");
            choosersTo[i].setDateFormatString("dd/MM/yyyy HH:mm");
            grid.add(new JLabel(STAGES[i]));
            grid.add(choosersFrom[i]);
            grid.add(choosersTo[i]);
        }
        JButton buttonAccept = new JButton(Keys.Aceptar);
        JButton buttonCancel = new JButton(Keys.Cancelar);
        buttonAccept.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acceptAction();
            }
        });
        buttonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonAccept);
        buttons.add(buttonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(grid, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * plazo must not be null. A null stage leaves its choosers untouched, so on a new dialog they
     * stay empty and accept will reject that stage until both dates are filled.
     */
    public void setPlazo(AcrWizRow5Plazos plazo) {
        intervals[0] = plazo.getIntervalAP();
        intervals[1] = plazo.getIntervalAI();
        intervals[2] = plazo.getIntervalAC();
        intervals[3] = plazo.getIntervalAV();
        intervalPlazo = plazo.getPlazo();
        for (int i = 0; i < STAGES.length; i++) {
            if (intervals[i] != null) {
                choosersFrom[i].setDate(intervals[i].getFromAsDate());
                choosersTo[i].setDate(intervals[i].getToAsDate());
            }
        }
    }

    /**
     * Acepta si cada etapa tiene inicio y termino y el inicio no es posterior al termino.
     */
    private void acceptAction() {
        // Results are built in a temporary array so that a failure on a later stage keeps every
        // stored interval. If AI is invalid, the new AP is not kept either.
        IInterval[] edited = new IInterval[STAGES.length];
        for (int i = 0; i < STAGES.length; i++) {
            Date from = choosersFrom[i].getDate();
            Date to = choosersTo[i].getDate();
            // after is strict, so a start equal to its end is accepted. A missing date, or a start
            // after the end, shows an error and keeps the dialog open.
            if (from == null || to == null || from.after(to)) {
                Utilities.showError(this, Keys.get("Fechas_invalidas") + ": " + STAGES[i]);
                return;
            }
            edited[i] = new Interval(from, to);
        }
        System.arraycopy(edited, 0, intervals, 0, STAGES.length);
        // If AP starts at T1 and AV ends at T2, the plazo is T1 to T2, whatever AI and AC hold.
        // Stages are not checked against one another.
        intervalPlazo = new Interval(intervals[0].getFromAsDate(), intervals[STAGES.length - 1].getToAsDate());
        dispose();
    }

    public void showMe() {
        // pack sizes the dialog from its grid before it is centred. A null argument centres it on
        // the screen rather than on the parent.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public IInterval getIntervalAP() {
        return intervals[0];
    }

    public IInterval getIntervalAI() {
        return intervals[1];
    }

    public IInterval getIntervalAC() {
        return intervals[2];
    }

    public IInterval getIntervalAV() {
        return intervals[3];
    }

    public IInterval getIntervalPlazo() {
        return intervalPlazo;
    }
}
