/*
 * Modal editor for a Repetition with two mutually exclusive modes, a count of intervals or an end
 * date, each with its own spinner. The constructor builds the widgets and then loads them from the
 * value returned by duplicate(), so initValues must run after initComponents. Accept builds the
 * result from a second duplicate() of that working value, sets the chosen type and only the
 * matching field, then disposes; close clears the result. Callers read isOk and getResult after
 * showMe returns, because setVisible blocks while the modal dialog is open.
 */
package cl.cgs.rmes.ide.periods.intervalcreator;

import cl.cgs.rmes.ide.periods.intervalcreator.model.Repetition;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;
import cl.cgs.rmes.utilities.UtilitiesGUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

/**
 * Modal dialog for editing a repetition: either a number of intervals or an end date.
 */
public class RmesCellEditorDialogRepetition extends javax.swing.JDialog {

    /**
     * Working value loaded into the controls; a null argument is replaced by a new Repetition, so
     * the rest of the class never checks for null.
     */
    private final Repetition repetition;
    /**
     * Set to true only by the accept action; closing with the window's close box disposes without
     * running either handler, so it stays false and result stays null.
     */
    private boolean ok = false;
    private Repetition result;

    private JRadioButton radioIntervals;
    private JRadioButton radioDate;
    private JSpinner spinnerIntervals;
    private JSpinner spinnerDate;

    /**
     * @param window the parent
     * @param repetition the repetition to edit; it is not changed, the edition works on a copy
     */
    public RmesCellEditorDialogRepetition(Window window, Repetition repetition) {
        super(window, Keys.get("Repeticion"), ModalityType.APPLICATION_MODAL);
        this.repetition = (repetition == null) ? new Repetition() : repetition.duplicate();
        initComponents();
        initValues();
    }

    private void initValues() {
        // The spinner model's minimum is 1, so a stored count of 0 or less is shown as 1.
        spinnerIntervals.setValue(Math.max(1, repetition.getIntervals()));
        // With no stored date the spinner starts at the current time.
        spinnerDate.setValue(repetition.getDate() == null ? new Date() : repetition.getDate());
        // Any type other than INTERVALS opens the dialog in date mode.
        boolean byIntervals = repetition.getType() == Repetition.INTERVALS;
        radioIntervals.setSelected(byIntervals);
        radioDate.setSelected(!byIntervals);
        // Called directly here because setSelected does not fire the radio buttons' action
        // listeners, so without it both spinners would stay enabled.
        updateEnabled();
        // Enter accepts and Escape closes, through the same handlers as the two buttons.
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new SimpleAction(Keys.get("Aceptar"), "ok", "ENTER") {
            @Override
            public void actionPerformed(ActionEvent e) {
                okActionPerformed();
            }
        });
        UtilitiesGUI.addShortcut((JPanel) getContentPane(), new SimpleAction(Keys.get("Cerrar"), "close", "ESCAPE") {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeActionPerformed();
            }
        });
    }

    private void updateEnabled() {
        spinnerIntervals.setEnabled(radioIntervals.isSelected());
        spinnerDate.setEnabled(radioDate.isSelected());
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * @return the edited repetition after accept, null otherwise
     */
    public Repetition getResult() {
        return result;
    }

    /**
     * Packs, centres on the screen (null reference) and blocks until disposed; returning this lets
     * a caller chain isOk or getResult.
     */
    public RmesCellEditorDialogRepetition showMe() {
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
        return this;
    }

    private void okActionPerformed() {
        // Starting from a duplicate of the working value carries over any fields this dialog does
        // not show; only the field of the selected mode is overwritten, and the other keeps the
        // working value's content.
        result = repetition.duplicate();
        if (radioIntervals.isSelected()) {
            result.setType(Repetition.INTERVALS);
            // The spinner value is read as a Number, so intValue works whatever boxed type the
            // model holds.
            result.setIntervals(((Number) spinnerIntervals.getValue()).intValue());
        } else {
            result.setType(Repetition.DATE);
            result.setDate((Date) spinnerDate.getValue());
        }
        ok = true;
        dispose();
    }

    private void closeActionPerformed() {
        result = null;
        ok = false;
        dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        radioIntervals = new JRadioButton(Keys.get("Intervalos"));
        radioDate = new JRadioButton(Keys.get("Hasta"));
        ButtonGroup group = new ButtonGroup();
        group.add(radioIntervals);
        group.add(radioDate);
        // One listener serves both radio buttons; whichever is clicked, updateEnabled reads both
        // selections again.
        ActionListener radioListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateEnabled();
            }
        };
        radioIntervals.addActionListener(radioListener);
        radioDate.addActionListener(radioListener);
        // Starts at 12 with bounds 1 to 10000 and step 1; initValues then replaces the 12 with the
        // stored count.
        spinnerIntervals = new JSpinner(new SpinnerNumberModel(12, 1, 10000, 1));
        spinnerDate = new JSpinner(new SpinnerDateModel());
        // Day first, 24-hour clock, with seconds; the date model has no lower or upper bound.
        spinnerDate.setEditor(new JSpinner.DateEditor(spinnerDate, "dd-MM-yyyy HH:mm:ss"));

        // Two rows of radio button plus spinner, so each mode's control sits beside its choice.
        JPanel panelCenter = new JPanel(new GridLayout(2, 2, 5, 5));
        panelCenter.add(radioIntervals);
        panelCenter.add(spinnerIntervals);
        panelCenter.add(radioDate);
        panelCenter.add(spinnerDate);

        JButton buttonOk = new JButton(Keys.Aceptar);
        buttonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okActionPerformed();
            }
        });
        JButton buttonClose = new JButton(Keys.Cerrar);
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                closeActionPerformed();
            }
        });
        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(buttonOk);
        panelButtons.add(buttonClose);

        getContentPane().setLayout(new BorderLayout());
        ((JPanel) getContentPane()).setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(panelCenter, BorderLayout.CENTER);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
    }
}
