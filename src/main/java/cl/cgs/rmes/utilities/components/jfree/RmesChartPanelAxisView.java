/*
 * Panel that edits one JFreeChart value axis: its label, automatic range, and a fixed minimum and
 * maximum. The fields are loaded from the axis once in the constructor. The auto checkbox only
 * switches whether min and max can be edited; nothing reaches the axis until the apply button runs
 * apply, which sets the label and then either auto range or the typed range.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.axis.ValueAxis;

/**
 * Editor of one value axis: its label, automatic range, and minimum and maximum when the range is
 * fixed. "Aplicar" takes the typed values into the axis.
 */
public class RmesChartPanelAxisView extends JPanel {

    private final ValueAxis axis;
    private final JTextField textLabel = new JTextField(15);
    private final JCheckBox checkAuto = new JCheckBox(Keys.Automatico);
    private final JTextField textMin = new JTextField(8);
    private final JTextField textMax = new JTextField(8);

    public RmesChartPanelAxisView(ValueAxis axis) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.axis = axis;
        // The border title is the label at construction time; apply does not update it.
        setBorder(BorderFactory.createTitledBorder(axis.getLabel() != null ? axis.getLabel() : ""));
        setMaximumSize(new Dimension(2000, 70));

        textLabel.setText(axis.getLabel());
        checkAuto.setSelected(axis.isAutoRange());
        // Bounds are shown with 2 decimals, and apply parses them back with RmesNumberFormat.
        textMin.setText(RmesNumberFormat.format(2, axis.getLowerBound()));
        textMax.setText(RmesNumberFormat.format(2, axis.getUpperBound()));
        // Min and max are editable only while the range is fixed.
        textMin.setEnabled(!axis.isAutoRange());
        textMax.setEnabled(!axis.isAutoRange());
        checkAuto.addActionListener(e -> {
            textMin.setEnabled(!checkAuto.isSelected());
            textMax.setEnabled(!checkAuto.isSelected());
        });

        JButton buttonApply = new JButton(Keys.Aplicar);
        buttonApply.addActionListener(e -> apply());

        add(new JLabel(Keys.Nombre));
        add(textLabel);
        add(checkAuto);
        add(new JLabel(Keys.Desde));
        add(textMin);
        add(new JLabel(Keys.Hasta));
        add(textMax);
        add(buttonApply);
    }

    private void apply() {
        // The label is applied even if the range below is rejected.
        axis.setLabel(textLabel.getText());
        if (checkAuto.isSelected()) {
            axis.setAutoRange(true);
        } else {
            try {
                double min = RmesNumberFormat.parse(textMin.getText());
                double max = RmesNumberFormat.parse(textMax.getText());
                // Only a strictly increasing range is applied: min 10 and max 10 is rejected, and
                // the fields are reset to the axis's current bounds.
                if (min < max) {
                    axis.setRange(min, max);
                } else {
                    textMin.setText(RmesNumberFormat.format(2, axis.getLowerBound()));
                    textMax.setText(RmesNumberFormat.format(2, axis.getUpperBound()));
                }
            } catch (ParseException ex) {
                textMin.setText(RmesNumberFormat.format(2, axis.getLowerBound()));
                textMax.setText(RmesNumberFormat.format(2, axis.getUpperBound()));
            }
        }
    }
}
