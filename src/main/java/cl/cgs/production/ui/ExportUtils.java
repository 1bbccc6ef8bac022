/*
 * Searches a Swing component tree for the JFreeChart ChartPanel and JTable components it contains,
 * for use in export. Results are collected into two static lists that every caller shares.
 */
package cl.cgs.production.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

public class ExportUtils {

    /**
     * These lists are static; the public search methods append to them, and each instance
     * clears them before its own search.
     */
    private static List<ChartPanel> chartPanels = new ArrayList<ChartPanel>();
    private static List<JTable> jtables = new ArrayList<JTable>();
    private JTable table = new JTable();
    private ChartPanel chartPanel;

    /**
     * The panel must contain at least one JTable and one ChartPanel, otherwise get(0) throws
     * IndexOutOfBoundsException. For each kind, the first one found in depth-first order is kept.
     */
    public ExportUtils(JPanel panel) {
        table = getTable(panel);
        chartPanel = getChartPanel(panel);
    }

    private JTable getTable(JPanel panel) {
        jtables.clear();
        jtables = getChartJTables(panel);
        return jtables.get(0);
    }

    private ChartPanel getChartPanel(JPanel panel) {
        chartPanels.clear();
        chartPanels = getChartPanels(panel);
        return chartPanels.get(0);
    }

    /**
     * Visits children in container order and checks each child before going down into its
     * descendants. The match is on the simple class name "ChartPanel", so a subclass with another
     * simple name is not collected. The returned list is the shared static list, not a copy.
     */
    public static List<ChartPanel> getChartPanels(Component component) {
        if (component instanceof Container) {
            Component[] components = ((Container) component).getComponents();
            for (Component subComponent : components) {
                try {
                    if (subComponent.getClass().getSimpleName().equals("ChartPanel")) {
                        ChartPanel chartPanel = (ChartPanel) subComponent;
                        chartPanels.add(chartPanel);
                    }
                } catch (Exception ex) {
                }
                getChartPanels(subComponent);
            }
        }
        return chartPanels;
    }

    /**
     * Walks the tree the same way as getChartPanels, but matches with instanceof, so JTable
     * subclasses are collected too.
     */
    public static List<JTable> getChartJTables(Component component) {
        if (component instanceof Container) {
            Component[] components = ((Container) component).getComponents();
            for (Component subComponent : components) {
                try {
                    if (subComponent instanceof JTable) {
                        JTable chartPanel = (JTable) subComponent;
                        jtables.add(chartPanel);
                    }
                } catch (Exception ex) {
                }
                getChartJTables(subComponent);
            }
        }
        return jtables;
    }

    public JTable getTable() {
        return table;
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }
}
