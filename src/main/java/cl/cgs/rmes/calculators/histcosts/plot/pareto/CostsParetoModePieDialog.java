/*
 * Shows a modal dialog for one failure mode that splits its cost across subsystems, with a 3D pie
 * chart above a sortable table. initValues reads the subsystem-to-cost map from paretoData, wraps
 * each subsystem in a Bean holding its cost, feeds the same costs into the pie dataset and sums
 * them into acumCost. The pie's legend colors are then copied into nameToIcon, keyed by subsystem
 * name, so each table row carries a dot matching its slice. The inner TableModel reads beans,
 * nameToIcon and acumCost directly, so all three are filled before the model is installed;
 * TableRenderer formats the cells and ColorIcon draws the dots.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.UtilitiesGUI;
import cl.cgs.rmes.utilities.comparator.DoubleComparator;
import cl.cgs.rmes.utilities.comparator.StringComparator;
import cl.cgs.rmes.utilities.table.LabelCellRenderer;
import cl.cgs.rmes.utilities.table.SimpleTableModel;
import cl.cgs.rmes.utilities.table.TableRendererFactory;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;

/**
 *
 * Diálogo con la lista de subsistemas y la incidencia relativa sobre los costos.
 * 
 */
public class CostsParetoModePieDialog extends JDialog {

    /**
     * Source of the subsystem-to-cost map; the failure mode given to the constructor only supplies
     * the dialog title.
     */
    private final CostsParetoModeData paretoData;
    /**
     * One row per key of the cost map, in the map's iteration order; the table model indexes it
     * directly by model row.
     */
    private List<Bean> beans;
    /**
     * Sum of all subsystem costs, the denominator of the percentage column; stays 0 when the map
     * is empty.
     */
    private double acumCost = 0;
    private int acumCount = 0;
    /**
     * Maps a subsystem name to a dot in its slice color; it is filled from the chart legend, so
     * lookups go by name, not by Subsystem.
     */
    private Map<String, ColorIcon> nameToIcon;

    /**
     * initComponents has to run first, because initI18NResources and initValues write to the
     * button, plot panel and table that it creates.
     */
    public CostsParetoModePieDialog(Component parentComponent, FailureModeRf fm, CostsParetoModeData paretoData) {
        super(UtilitiesGUI.findWindow(parentComponent), fm.getCode() + ": " + fm.getName(), ModalityType.APPLICATION_MODAL);
        this.paretoData = paretoData;
        initComponents();
        initI18NResources();
        initValues();
    }

    private void initI18NResources() {
        buttonClose.setText(Keys.Cerrar);
    }

    private void initValues() {
        Map<Subsystem, Double> nodeToCost = paretoData.getNodeToCost();
        Set<Subsystem> nodes = nodeToCost.keySet();

        beans = new ArrayList();
        for (Subsystem ss : nodes) {
            beans.add(new Bean(ss));
        }

        DefaultPieDataset datasetHours = new DefaultPieDataset();
        for (Bean bean : beans) {
            Subsystem node = bean.getNode();
            // Unboxing: a null cost stored in the map would throw here.
            double cost = nodeToCost.get(node);
            // The dataset is keyed by name, so two subsystems with the same name share one slice,
            // with the later cost replacing the earlier, while still giving two table rows.
            datasetHours.setValue(node.getName(), cost);
            bean.setCost(cost);
            // For example, costs 30 and 70 leave acumCost at 100.
            acumCost += cost;
        }

        ChartPanel chartPanel = createPie(Keys.get("Costo"), datasetHours);
        panelPlot.add(chartPanel);

        // The legend is removed from the chart in createPie, but the plot still yields one legend
        // item per slice with its fill paint, which gives the table dots the same colors as the
        // slices.
        PiePlot plot = (PiePlot) chartPanel.getChart().getPlot();
        Iterator iterator = plot.getLegendItems().iterator();
        nameToIcon = new HashMap();
        while (iterator.hasNext()) {
            LegendItem item = (LegendItem) iterator.next();
            String text = item.getLabel();
            ColorIcon icon = new ColorIcon(10, (Color) item.getFillPaint());
            nameToIcon.put(text, icon);
        }
        // The model is installed only after beans, acumCost and nameToIcon are ready, since it
        // reads those fields on every call.
        TableModel tableModel = new TableModel();
        table.setModel(tableModel);
        table.setDefaultRenderer(Object.class, new TableRenderer());
        TableUtilities.configure(table, new int[]{30, 150, 100, 100});
        // Column 0 holds an icon and is not sortable; columns 2 and 3 are doubles and
        // sort numerically.
        TableRowSorter rowSorter=new TableRowSorter<TableModel>(tableModel);
        rowSorter.setSortable(0, false);
        rowSorter.setComparator(1, StringComparator.getInstance());
        rowSorter.setComparator(2, DoubleComparator.getInstance());
        rowSorter.setComparator(3, DoubleComparator.getInstance());
        table.setRowSorter(rowSorter);
    }

    /**
     * Builds a 3D pie with no section labels and no legend, starting at 270 degrees and running
     * anticlockwise; an empty dataset shows the localized no-data message instead.
     */
    private ChartPanel createPie(String title, DefaultPieDataset dataset) {
        JFreeChart chart = ChartFactory.createPieChart3D(title, dataset, true, true, false);
        PiePlot plot = (PiePlot) chart.getPlot();

        plot.setStartAngle(270D);
        plot.setDirection(Rotation.ANTICLOCKWISE);
        plot.setNoDataMessage(Utilities.getString("Sin_datos"));
        plot.setCircular(false);
        plot.setLabelGap(0.02D);
        plot.setBackgroundPaint(Color.WHITE);
        plot.setShadowPaint(null);
        // A null generator suppresses the labels beside the slices; the names appear in the table
        // instead.
        plot.setLabelGenerator(null);

        chart.removeLegend();
        chart.setTitle(title);
        return new ChartPanel(chart);
    }

    /**
     * Fixed 700x600 size, centered on screen; since the dialog is application-modal, setVisible
     * blocks the caller until the dialog is disposed.
     */
    void showMe() {
        setSize(700, 600);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * Row holder pairing a subsystem with its cost; the cost is set in initValues after
     * construction and is 0 until then.
     */
    private class Bean {

        private Subsystem node;
        private double cost;

        public Bean(Subsystem node) {
            this.node = node;
        }

        public Subsystem getNode() {
            return node;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }
    }

    /**
     * Reads the dialog's fields at call time; the columns are icon, subsystem name, cost and share
     * of the total cost.
     */
    private class TableModel extends SimpleTableModel {

        private final String[] colNames = new String[]{
            "",
            Keys.get("Subsistema"),
            Keys.get("Costo"),
            "% " + Keys.get("Costo")
        };

        public String getColumnName(int column) {
            return colNames[column];
        }

        public int getRowCount() {
            return beans.size();
        }

        public int getColumnCount() {
            return colNames.length;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            Bean bean = beans.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    // This is null if the name has no legend entry; the renderer then shows no
                    // dot.
                    return nameToIcon.get(bean.getNode().getName());
                case 1:
                    return bean.getNode().getName();
                case 2:
                    return bean.getCost();
                case 3:
                    // A fraction, not a percent: with costs 30 and 70 the rows give 0.3 and 0.7.
                    // When acumCost is 0, the int 0 is promoted to 0.0 by the conditional, so the
                    // cell is still a Double and the renderer's cast holds.
                    return (acumCost > 0 ? bean.getCost()/acumCost : 0);
                default:
                    throw new RuntimeException("Columna no soportada: " + columnIndex);
            }
        }
    }

    /**
     * Renders every cell through a label from TableRendererFactory, passing isSelected so the
     * label can reflect selection; only column 0 keeps an icon.
     */
    private class TableRenderer implements TableCellRenderer {

        private final TableRendererFactory factory = new TableRendererFactory();

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            LabelCellRenderer lcr;
            JLabel label;
            switch (column) {
                case 0:
                    lcr = factory.getLabel(0);
                    // Empty text, so the cell shows only the colored dot.
                    label = (JLabel) lcr.getComponent("", isSelected);
                    label.setIcon((ColorIcon) value);
                    return label;
                case 1:
                    lcr = factory.getLabel(2);
                    label = (JLabel) lcr.getComponent((String) value, isSelected);
                    // Clearing the icon keeps the dot to column 0 only.
                    label.setIcon(null);
                    return label;
                case 2:
                    lcr = factory.getLabel(4);
                    // The cost is shown with two decimals.
                    label = (JLabel) lcr.getComponent(RmesNumberFormat.format(2, (Double) value), isSelected);
                    label.setIcon(null);
                    return label;
                case 3:
                    lcr = factory.getLabel(4);
                    label = (JLabel) lcr.getComponent(RmesNumberFormat.porcentualFormat(2, (Double) value), isSelected);
                    label.setIcon(null);
                    return label;
                default:
                    throw new RuntimeException("Columna no soportada: " + column);
            }
        }
    }

    /**
     * Draws a filled circle whose diameter is size (10 px as used here), in the slice color; width
     * and height both report size.
     */
    private static class ColorIcon implements Icon {

        private int size;
        private Color color;

        public ColorIcon(int size, Color color) {
            this.size = size;
            this.color = color;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2d = (Graphics2D) g;
            // Antialiasing smooths the circle's edge; the hint is set on the Graphics that is
            // passed in.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setColor(color);
            g2d.fillOval(x, y, size, size);
        }

        public int getIconWidth() {
            return size;
        }

        public int getIconHeight() {
            return size;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClose;
    private javax.swing.JPanel panelButtonsArea;
    private javax.swing.JPanel panelPlot;
    private javax.swing.JScrollPane scroll;
    private javax.swing.JScrollPane scrollPlot;
    private javax.swing.JSplitPane splitArea;
    private javax.swing.JPanel tabData;
    private javax.swing.JPanel tabPlot;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        splitArea = new javax.swing.JSplitPane();
        tabPlot = new javax.swing.JPanel();
        scrollPlot = new javax.swing.JScrollPane();
        panelPlot = new javax.swing.JPanel();
        tabData = new javax.swing.JPanel();
        scroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        panelButtonsArea = new javax.swing.JPanel();
        buttonClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The divider sits 450 px from the top, with the chart above and the table below; the
        // one-touch arrows let the user give all the space to either side.
        splitArea.setDividerLocation(450);
        splitArea.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitArea.setOneTouchExpandable(true);

        tabPlot.setLayout(new javax.swing.BoxLayout(tabPlot, javax.swing.BoxLayout.LINE_AXIS));

        panelPlot.setLayout(new javax.swing.BoxLayout(panelPlot, javax.swing.BoxLayout.Y_AXIS));
        scrollPlot.setViewportView(panelPlot);

        tabPlot.add(scrollPlot);

        splitArea.setLeftComponent(tabPlot);

        tabData.setLayout(new javax.swing.BoxLayout(tabData, javax.swing.BoxLayout.LINE_AXIS));

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        scroll.setViewportView(table);

        tabData.add(scroll);

        splitArea.setRightComponent(tabData);

        getContentPane().add(splitArea, java.awt.BorderLayout.CENTER);

        panelButtonsArea.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        buttonClose.setText("<Cerrar>");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });

        panelButtonsArea.add(buttonClose);

        getContentPane().add(panelButtonsArea, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog to its preferred size, but showMe later replaces that with a fixed
        // size.
        pack();
    }//GEN-END:initComponents

    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCloseActionPerformed
        // Disposing the dialog ends the modal wait in showMe.
        dispose();
    }//GEN-LAST:event_buttonCloseActionPerformed
}
