/*
 * Reads the line and point visibility of the chart's line renderers and shows it as two check
 * boxes in a modal OK/Cancel dialog. On OK it writes the chosen values into every line renderer of
 * the plot. Only category plots with LineAndShapeRenderer and XY plots with XYLineAndShapeRenderer
 * are handled. For any other plot the dialog opens with both boxes checked and OK changes nothing.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.SimpleAction;

import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/**
 * Asks whether the line series of a chart show their lines and their points, and applies the
 * answer to every line renderer of the chart.
 */
public class RmesChartPanelLineRenderOptionsAction extends SimpleAction {

    private final Window window;
    private final JFreeChart chart;

    public RmesChartPanelLineRenderOptionsAction(Window window, JFreeChart chart) {
        super(Keys.get("Lineas_y_puntos"));
        this.window = window;
        this.chart = chart;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both default to true when no matching renderer is found.
        boolean lines = true;
        boolean shapes = true;
        if (chart.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = chart.getCategoryPlot();
            // With several line renderers, the last matching index wins: if renderers 0 and 2 both
            // qualify, the boxes show the flags of renderer 2.
            for (int i = 0; i < plot.getRendererCount(); i++) {
                if (plot.getRenderer(i) instanceof LineAndShapeRenderer) {
                    LineAndShapeRenderer r = (LineAndShapeRenderer) plot.getRenderer(i);
                    // Only the base flags are read and later written, so per-series visibility
                    // settings are not touched.
                    lines = r.getBaseLinesVisible();
                    shapes = r.getBaseShapesVisible();
                }
            }
        } else if (chart.getPlot() instanceof XYPlot) {
            XYPlot plot = chart.getXYPlot();
            for (int i = 0; i < plot.getRendererCount(); i++) {
                if (plot.getRenderer(i) instanceof XYLineAndShapeRenderer) {
                    XYLineAndShapeRenderer r = (XYLineAndShapeRenderer) plot.getRenderer(i);
                    lines = r.getBaseLinesVisible();
                    shapes = r.getBaseShapesVisible();
                }
            }
        }
        JCheckBox checkLines = new JCheckBox(Keys.get("Mostrar_lineas"), lines);
        JCheckBox checkShapes = new JCheckBox(Keys.get("Mostrar_puntos"), shapes);
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(checkLines);
        panel.add(checkShapes);
        // The modal dialog blocks until the user presses OK or Cancel or closes the window.
        int option = JOptionPane.showConfirmDialog(window, panel, Keys.get("Lineas_y_puntos"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // Cancel or closing the dialog returns before any renderer changes.
        if (option != JOptionPane.OK_OPTION) {
            return;
        }
        // Every matching renderer gets the same two values, and renderers of other types stay
        // untouched.
        if (chart.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = chart.getCategoryPlot();
            for (int i = 0; i < plot.getRendererCount(); i++) {
                if (plot.getRenderer(i) instanceof LineAndShapeRenderer) {
                    LineAndShapeRenderer r = (LineAndShapeRenderer) plot.getRenderer(i);
                    r.setBaseLinesVisible(checkLines.isSelected());
                    r.setBaseShapesVisible(checkShapes.isSelected());
                }
            }
        } else if (chart.getPlot() instanceof XYPlot) {
            XYPlot plot = chart.getXYPlot();
            for (int i = 0; i < plot.getRendererCount(); i++) {
                if (plot.getRenderer(i) instanceof XYLineAndShapeRenderer) {
                    XYLineAndShapeRenderer r = (XYLineAndShapeRenderer) plot.getRenderer(i);
                    r.setBaseLinesVisible(checkLines.isSelected());
                    r.setBaseShapesVisible(checkShapes.isSelected());
                }
            }
        }
    }
}
