/*
 * Shows the lower and upper bounds of one chart axis in two spinners and pushes each edit to the
 * axis. After every edit the spinners are reloaded from the axis range. Date axes use date
 * spinners whose values travel as epoch milliseconds in a double. The updating flag separates
 * programmatic refreshes from user edits.
 */
package cl.cgs.rmes.ide.chartThemes.chart;

import cl.cgs.rmes.ide.chartThemes.axis.IMesAxis;
import cl.cgs.rmes.ide.chartThemes.axis.MesDateAxis;
import cl.cgs.rmes.utilities.Keys;

import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.data.Range;

/**
 * Panel con el rango (minimo y maximo) de un eje del grafico; cada cambio se aplica al eje. Un
 * eje de fechas se edita con fechas.
 */
class AxisPanel extends JPanel {

    private final IMesAxis axis;
    private final boolean dateAxis;
    private final JSpinner spinnerLower;
    private final JSpinner spinnerUpper;
    /**
     * True only while reset writes the spinners; it stops the listeners from sending those writes
     * back to the axis, which would otherwise loop through reset again.
     */
    private boolean updating = false;

    AxisPanel(IMesAxis axis) {
        this.axis = axis;
        this.dateAxis = axis instanceof MesDateAxis;
        String title = axis.getAxisTitle();
        setBorder(BorderFactory.createTitledBorder(title == null || title.isEmpty() ? Keys.get("Eje") : title));
        setLayout(new GridLayout(2, 2, 5, 5));
        spinnerLower = createSpinner();
        spinnerUpper = createSpinner();
        add(new JLabel(Keys.get("Minimo")));
        add(spinnerLower);
        add(new JLabel(Keys.get("Maximo")));
        add(spinnerUpper);
        // This runs before the listeners are attached, so loading the initial range does not
        // update the axis.
        reset();
        spinnerLower.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!updating) {
                    // After the update, reset shows the range the axis actually holds instead of
                    // the raw spinner value.
                    AxisPanel.this.axis.updateLowerAxis(getValue(spinnerLower));
                    reset();
                }
            }
        });
        spinnerUpper.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!updating) {
                    AxisPanel.this.axis.updateUpperAxis(getValue(spinnerUpper));
                    reset();
                }
            }
        });
    }

    private JSpinner createSpinner() {
        if (dateAxis) {
            JSpinner spinner = new JSpinner(new SpinnerDateModel());
            spinner.setEditor(new JSpinner.DateEditor(spinner, "dd-MM-yyyy HH:mm"));
            return spinner;
        }
        // The number model has no minimum or maximum and a step of 1.
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(0d, null, null, 1d));
        spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.####"));
        return spinner;
    }

    private double getValue(JSpinner spinner) {
        Object value = spinner.getValue();
        if (value instanceof Date) {
            // Dates become epoch milliseconds, the inverse of setValue, which casts the double
            // back to long. Any fraction of a millisecond is truncated there.
            return ((Date) value).getTime();
        }
        return ((Number) value).doubleValue();
    }

    private void setValue(JSpinner spinner, double value) {
        if (dateAxis) {
            spinner.setValue(new Date((long) value));
        } else {
            spinner.setValue(value);
        }
    }

    /**
     * Muestra el rango actual del eje.
     */
    void reset() {
        Range range = axis.getAxis().getRange();
        updating = true;
        try {
            setValue(spinnerLower, range.getLowerBound());
            setValue(spinnerUpper, range.getUpperBound());
        } finally {
            // The flag is cleared even if a setValue throws, so the listeners are not left
            // disabled.
            updating = false;
        }
    }
}
