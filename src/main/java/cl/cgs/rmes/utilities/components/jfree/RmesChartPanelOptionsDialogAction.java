/*
 * Opens an options dialog for a chart from a Swing action labelled with the localized "Opciones"
 * text. One RmesChartPanelOptionsDialog is built in the constructor for the given window and
 * chart, and every run reuses it. Before each showing, the angle, lines or letter-size section is
 * hidden when its flag is false. The remaining methods read the inclination, text size and line
 * count held by the dialog's options panel, or pass line-number settings to it.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

import org.jfree.chart.JFreeChart;

public class RmesChartPanelOptionsDialogAction extends SimpleAction {

    private final Window window;
    private final JFreeChart chart;
    private boolean showAngleVisible = true;
    private boolean showLinesVisible = true;
    private boolean showLetterSizeVisible = true;
    private RmesChartPanelOptionsDialog dialog;

    public RmesChartPanelOptionsDialogAction(final Window window, final JFreeChart chart) {
        this(window, chart, true, true, true);
    }

    public RmesChartPanelOptionsDialogAction(final Window window, final JFreeChart chart, final boolean showAngleVisible, final boolean showLinesVisible, final boolean showLetterSizeVisible) {
        super(Keys.get("Opciones"));
        this.window = window;
        this.chart = chart;
        this.showAngleVisible = showAngleVisible;
        this.showLinesVisible = showLinesVisible;
        this.showLetterSizeVisible = showLetterSizeVisible;
        // Built eagerly, so the getters and line-number setters below work on its options panel
        // even before the action has ever run.
        this.dialog = new RmesChartPanelOptionsDialog(window, chart);
    }

    public boolean isShowAngleVisible() {
        return this.showAngleVisible;
    }

    public void setShowAngleVisible(final boolean showAngleVisible) {
        this.showAngleVisible = showAngleVisible;
    }

    public boolean isShowLinesVisible() {
        return this.showLinesVisible;
    }

    public void setShowLinesVisible(final boolean showLinesVisible) {
        this.showLinesVisible = showLinesVisible;
    }

    public boolean isShowLetterSizeVisible() {
        return this.showLetterSizeVisible;
    }

    public void setShowLetterSizeVisible(final boolean showLetterSizeVisible) {
        this.showLetterSizeVisible = showLetterSizeVisible;
    }

    public RmesChartPanelOptionsDialog getDialog() {
        return this.dialog;
    }

    /**
     * Read from the options panel on each call, so these return whatever the dialog currently
     * holds rather than a value stored here.
     */
    public int getInclination() {
        return this.dialog.getPanelOptions().getInclination();
    }

    public int getSize() {
        return this.dialog.getPanelOptions().getTextSize();
    }

    public int getLines() {
        return this.dialog.getPanelOptions().getLines();
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        // The flags are only checked here, so a setter takes effect at the next run; a false flag
        // repeats its hide call on every run.
        if (!this.showAngleVisible) {
            this.dialog.hideShowAngle();
        }
        if (!this.showLinesVisible) {
            this.dialog.hideShowLines();
        }
        if (!this.showLetterSizeVisible) {
            this.dialog.hideshowLetter();
        }

        this.dialog.showMe();
    }
    
    public void setUpdateLineNumbersValidation(final boolean value) {
        this.getDialog().getPanelOptions().setUpdateLineNumbersValidation(value);
    }
    
    public void setUpdateLineNumbersFunction(final UpdateLineNumbersFunction function) {
        this.getDialog().getPanelOptions().setUpdateLineNumbersFunction(function);
    }
    
    public void setLineNumbers(final int n) {
        this.dialog.getPanelOptions().setLineNumbers(n);
    }
}
