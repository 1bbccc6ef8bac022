/*
 * Lets the user set a chart panel's size through a Swing action labelled with the localized
 * "Dimensionar" text. Each run builds new width and height spinners and stores them in fields so
 * that change can read them. It then shows them in a modal OK/Cancel dialog over the given window.
 * The size is applied as soon as either spinner moves and again on OK; Cancel or closing the
 * dialog leaves any size already applied.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;

public class RmesChartPanelResizeAction extends AbstractAction {

    private Window window;
    private ChartPanel chartPanel;
    private JSpinner spinnerWidth;
    private JSpinner spinnerHeight;

    public RmesChartPanelResizeAction(final Window window, final ChartPanel chartPanel) {
        this.window = window;
        this.chartPanel = chartPanel;
        this.putValue(Action.NAME, Keys.get("Dimensionar"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        ChangeListener changeListener;
        // The spinners start at the panel's current size; the models reject a start value outside
        // 100..2000 wide or 100..3000 high, so the size, such as that of a panel not yet shown,
        // is held within those bounds.
        final int w = Math.max(100, Math.min(2000, this.chartPanel.getSize().width));
        final int h = Math.max(100, Math.min(3000, this.chartPanel.getSize().height));

        // One listener serves both spinners, so moving either one resizes the panel at once using
        // the current values of both.
        changeListener = new ChangeListener() {
            @Override
            public void stateChanged(final ChangeEvent e) {
                change();
            }
        };

        // Steps of 1 between 100 and 2000 wide; a panel at 640 by 480 opens with those values, and
        // one up-arrow click on width makes it 641 by 480.
        this.spinnerWidth = new JSpinner(new SpinnerNumberModel(w, 100, 2000, 1));
        this.spinnerWidth.addChangeListener(changeListener);

        this.spinnerHeight = new JSpinner(new SpinnerNumberModel(h, 100, 3000, 1));
        this.spinnerHeight.addChangeListener(changeListener);

        final JPanel panel = new JPanel();
        final BoxLayout bl = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
        panel.setLayout(bl);

        panel.add(new JPanel() {

            {
                this.setLayout(new FlowLayout(FlowLayout.LEFT));
                final JLabel label = new JLabel(Keys.get("Ancho"));
                // The fixed label width lines both spinners up in the same column.
                label.setPreferredSize(new Dimension(100, 19));
                this.add(label);
                this.add(RmesChartPanelResizeAction.this.spinnerWidth);
            }

        });

        panel.add(new JPanel() {
            {
                this.setLayout(new FlowLayout(FlowLayout.LEFT));
                final JLabel label = new JLabel(Keys.get("Alto"));
                label.setPreferredSize(new Dimension(100, 19));
                this.add(label);
                this.add(RmesChartPanelResizeAction.this.spinnerHeight);
            }

        });

        final int opt = JOptionPane.showConfirmDialog(this.window, panel, Keys.get("Dimensionar"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

        if (opt == JOptionPane.OK_OPTION) {
            change();
        }
    }

    private void change() {
        // A SpinnerNumberModel built from int values holds Integer values, which these casts
        // unbox.
        final Dimension dimension = new Dimension((Integer) this.spinnerWidth.getValue(), (Integer) this.spinnerHeight.getValue());
        // Setting minimum, maximum and preferred size to the same value pins the panel to that
        // size under layouts that honour these hints, such as BoxLayout.
        this.chartPanel.setMinimumSize(dimension);
        this.chartPanel.setMaximumSize(dimension);
        this.chartPanel.setPreferredSize(dimension);
        this.chartPanel.updateUI();
    }
}
