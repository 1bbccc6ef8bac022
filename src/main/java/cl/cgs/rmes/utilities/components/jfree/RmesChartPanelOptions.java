/*
 * Keeps three spinners and a combo in step with a chart. The constructor seeds the size and lines
 * spinners from the chart's axes, and change listeners then write each new value straight to the
 * chart. The angle and lines reach only a category plot's domain axis, while the size reaches
 * every axis of a category or XY plot. Lines go through the line function or the axis depending on
 * updateLineNumbersValidation, and loadSettings replays all three values at once.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.chart.UtilitiesChart;
import cl.cgs.rmes.utilities.chart.settings.ChartData;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.SpinnerNumberModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;

/**
 * Options of a chart's axes, applied as they change: inclination of the category labels, size of
 * the axis texts and lines per category label. It also offers the orientation of the panel that
 * holds the chart, fired as the property "SPLIT_ORIENTATION" with a JSplitPane orientation.
 */
public class RmesChartPanelOptions extends JPanel {

    private final JFreeChart chart;
    /**
     * Inclination runs from 0 to 90 in steps of 5, text size from 4 to 40 points starting at 10,
     * and label lines from 1 to 10.
     */
    private final JSpinner spinnerAngle = new JSpinner(new SpinnerNumberModel(0, 0, 90, 5));
    private final JSpinner spinnerSize = new JSpinner(new SpinnerNumberModel(10, 4, 40, 1));
    private final JSpinner spinnerLines = new JSpinner(new SpinnerNumberModel(1, 1, 10, 1));
    private final JComboBox<String> comboOrientation = new JComboBox<String>(new String[] { Keys.Vertical, Keys.Horizontal });
    private final JPanel panelAngle;
    private final JPanel panelSize;
    private final JPanel panelLines;
    private boolean updateLineNumbersValidation = false;
    private UpdateLineNumbersFunction updateLineNumbersFunction = new UpdateLineNumbersFunctionImpl();

    public RmesChartPanelOptions(JFreeChart chart) {
        this.chart = chart;
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        CategoryAxis domain = getCategoryAxis();
        if (domain != null) {
            // Kept at least 1 to match the spinner's minimum. The listeners are attached only
            // later, so this seeding does not write back to the chart.
            spinnerLines.setValue(Math.max(1, domain.getMaximumCategoryLabelLines()));
        }
        // The size is read from the category domain axis, else the XY domain axis, else the
        // category range axis.
        Axis axis = domain != null ? domain : getFirstAxis();
        if (axis != null) {
            spinnerSize.setValue(axis.getTickLabelFont().getSize());
        }

        panelAngle = row(Keys.get("Inclinacion"), spinnerAngle);
        panelSize = row(Keys.get("Tamanho_de_letra"), spinnerSize);
        panelLines = row(Keys.get("Lineas"), spinnerLines);
        add(panelAngle);
        add(panelSize);
        add(panelLines);
        add(row(Keys.Orientacion, comboOrientation));

        spinnerAngle.addChangeListener(e -> applyAngle());
        spinnerSize.addChangeListener(e -> applySize());
        spinnerLines.addChangeListener(e -> applyLines());
        // Index 0 (vertical) maps to VERTICAL_SPLIT and index 1 to HORIZONTAL_SPLIT. Because the
        // old value is null, the event fires on every selection.
        comboOrientation.addActionListener(e -> firePropertyChange("SPLIT_ORIENTATION", null,
                comboOrientation.getSelectedIndex() == 0 ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT));
    }

    private static JPanel row(String label, java.awt.Component comp) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel jlabel = new JLabel(label);
        // The fixed label width lines up the controls of all rows.
        jlabel.setPreferredSize(new java.awt.Dimension(140, 20));
        panel.add(jlabel);
        panel.add(comp);
        return panel;
    }

    private CategoryAxis getCategoryAxis() {
        return chart.getPlot() instanceof CategoryPlot ? chart.getCategoryPlot().getDomainAxis() : null;
    }

    /**
     * This axis is used only to read the initial text size.
     */
    private Axis getFirstAxis() {
        if (chart.getPlot() instanceof XYPlot) {
            return chart.getXYPlot().getDomainAxis();
        }
        if (chart.getPlot() instanceof CategoryPlot) {
            return chart.getCategoryPlot().getRangeAxis();
        }
        return null;
    }

    private void applyAngle() {
        CategoryAxis domain = getCategoryAxis();
        if (domain != null) {
            // Has no effect on XY plots.
            UtilitiesChart.spinDomainAxisLabels(domain, getInclination());
        }
    }

    /**
     * Walks every domain and range axis by index. With a size of 12, each tick-label font becomes
     * 12 points and keeps its family and style.
     */
    private void applySize() {
        int size = getTextSize();
        if (chart.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = chart.getCategoryPlot();
            for (int i = 0; i < plot.getDomainAxisCount(); i++) {
                resize(plot.getDomainAxis(i), size);
            }
            for (int i = 0; i < plot.getRangeAxisCount(); i++) {
                resize(plot.getRangeAxis(i), size);
            }
        } else if (chart.getPlot() instanceof XYPlot) {
            XYPlot plot = chart.getXYPlot();
            for (int i = 0; i < plot.getDomainAxisCount(); i++) {
                resize(plot.getDomainAxis(i), size);
            }
            for (int i = 0; i < plot.getRangeAxisCount(); i++) {
                resize(plot.getRangeAxis(i), size);
            }
        }
    }

    private static void resize(Axis axis, int size) {
        // Empty axis slots are skipped.
        if (axis != null) {
            Font font = axis.getTickLabelFont();
            axis.setTickLabelFont(font.deriveFont((float) size));
        }
    }

    private void applyLines() {
        int lines = getLines();
        // Both the flag and a non-null function are needed; otherwise only the axis's maximum
        // number of label lines changes.
        if (updateLineNumbersValidation && updateLineNumbersFunction != null) {
            updateLineNumbersFunction.updateLineNumbers(chart, lines);
        } else {
            CategoryAxis domain = getCategoryAxis();
            if (domain != null) {
                domain.setMaximumCategoryLabelLines(lines);
            }
        }
    }

    public int getInclination() {
        return (Integer) spinnerAngle.getValue();
    }

    public int getTextSize() {
        return (Integer) spinnerSize.getValue();
    }

    public int getLines() {
        return (Integer) spinnerLines.getValue();
    }

    /**
     * Sets the lines per category label (and applies it)
     */
    public void setLineNumbers(int n) {
        // Setting the spinner fires applyLines only when the value changes, so the explicit call
        // applies it even when the value is unchanged.
        spinnerLines.setValue(n);
        applyLines();
    }

    /**
     * true: a change of lines rewraps the category labels with the line function; false: it only
     * changes the lines the axis allows
     */
    public void setUpdateLineNumbersValidation(boolean value) {
        this.updateLineNumbersValidation = value;
    }

    public void setUpdateLineNumbersFunction(UpdateLineNumbersFunction function) {
        this.updateLineNumbersFunction = function;
    }

    /**
     * Takes (and applies) the saved inclination, size and lines
     */
    public void loadSettings(ChartData data) {
        // As in setLineNumbers, the explicit apply calls make the saved values reach the chart
        // even when a spinner already held them.
        spinnerAngle.setValue(data.getInclination());
        spinnerSize.setValue(data.getSize());
        // Lines below 1 are raised to 1.
        spinnerLines.setValue(Math.max(1, data.getLines()));
        applyAngle();
        applySize();
        applyLines();
    }

    void hideAngle() {
        // Only hides the row; its spinner value and listener remain.
        panelAngle.setVisible(false);
    }

    void hideLines() {
        panelLines.setVisible(false);
    }

    void hideSize() {
        panelSize.setVisible(false);
    }
}
