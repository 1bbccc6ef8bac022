/*
 * Builds a menu whose check item shows or hides the chart's legend and whose four radio items move
 * it to the top, bottom, left or right edge. Every action goes through getLegend, which creates
 * and adds a legend when the chart has none, so each item also works on a chart built without a
 * legend.
 */
package cl.cgs.rmes.utilities.components.jfree;

import cl.cgs.rmes.utilities.Keys;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.RectangleEdge;

/**
 * Menu to show or hide a chart's legend and to place it on a side of the chart.
 */
public class RmesChartPanelLegendMenu extends JMenu {

    private final JFreeChart chart;

    public RmesChartPanelLegendMenu(JFreeChart chart) {
        super(Keys.get("Leyenda"));
        this.chart = chart;

        final JCheckBoxMenuItem itemVisible = new JCheckBoxMenuItem(Keys.Mostrar);
        // Starts unchecked when the chart has no legend.
        itemVisible.setSelected(chart.getLegend() != null && chart.getLegend().isVisible());
        itemVisible.addActionListener(e -> {
            LegendTitle legend = getLegend();
            legend.setVisible(itemVisible.isSelected());
        });
        add(itemVisible);
        addSeparator();

        ButtonGroup group = new ButtonGroup();
        addPosition(group, Keys.get("Arriba"), RectangleEdge.TOP);
        addPosition(group, Keys.get("Abajo"), RectangleEdge.BOTTOM);
        addPosition(group, Keys.get("Izquierda"), RectangleEdge.LEFT);
        addPosition(group, Keys.get("Derecha"), RectangleEdge.RIGHT);
    }

    private void addPosition(ButtonGroup group, String name, final RectangleEdge edge) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(name);
        // With no legend, or with a position outside these four, no radio item starts selected.
        item.setSelected(chart.getLegend() != null && edge.equals(chart.getLegend().getPosition()));
        item.addActionListener(e -> getLegend().setPosition(edge));
        // The shared group keeps at most one position selected.
        group.add(item);
        add(item);
    }

    /**
     * The chart's legend; a chart without one gets a legend of its plot
     */
    private LegendTitle getLegend() {
        LegendTitle legend = chart.getLegend();
        if (legend == null) {
            // The new legend takes its items from the chart's plot.
            legend = new LegendTitle(chart.getPlot());
            chart.addLegend(legend);
        }
        return legend;
    }
}
