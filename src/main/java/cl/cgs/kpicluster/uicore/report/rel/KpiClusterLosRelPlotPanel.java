/*
 * A panel with two bottom tabs: a reliability chart of the clusters and a table of the
 * distributions fitted to their TBF. The caller stores the nodes with setLosNodes, then calls
 * updateForm, which hands them to the chart, redraws it and only then refreshes the table. The
 * table model keeps no rows of its own. It rebuilds them from the shared losNodes field on every
 * call, so the chart and table always read the same list. clean empties both views.
 */
package cl.cgs.kpicluster.uicore.report.rel;

import cl.cgs.kpicluster.model.KpiClusterLosNode;
import cl.cgs.rmes.imported.distributions.ARmesDistribution;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;
import cl.cgs.rmes.utilities.table.TableUtilities;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Pestaña de confiabilidad del reporte de clusters: el gráfico de confiabilidad de cada cluster
 * y una tabla con la distribución ajustada a sus TBF.
 */
public class KpiClusterLosRelPlotPanel extends JPanel {

    private final KpiClusterLosRelChartPanel chartPanel;
    private final JTable table;
    private final DistTableModel model = new DistTableModel();
    /**
     * Shared by the chart handoff and the table model; null gives an empty table.
     */
    private List<KpiClusterLosNode> losNodes;

    public KpiClusterLosRelPlotPanel(Window window) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        chartPanel = new KpiClusterLosRelChartPanel(window);
        table = new JTable(model);
        TableUtilities.configure(table);
        JTabbedPane tabbed = new JTabbedPane(JTabbedPane.BOTTOM);
        tabbed.addTab(Keys.get("Grafico"), chartPanel);
        tabbed.addTab(Keys.get("Datos"), new JScrollPane(table));
        add(tabbed);
    }

    public KpiClusterLosRelChartPanel getChartSubPanel() {
        return chartPanel;
    }

    public JTable getTable() {
        return table;
    }

    public void setLosNodes(List<KpiClusterLosNode> losNodes) {
        // Only stores the reference; neither view changes until updateForm runs.
        this.losNodes = losNodes;
    }

    public void clean() {
        chartPanel.clean();
        // Set to null before the fire, so the table sees zero rows when it repaints.
        losNodes = null;
        model.fireTableDataChanged();
    }

    /**
     * El gráfico ajusta (si falta) la distribución de cada cluster; la tabla la muestra después.
     */
    public void updateForm() {
        chartPanel.setLosNodes(losNodes);
        chartPanel.updateChart();
        // Fired after updateChart so the table reads whatever distributions the nodes hold once
        // the chart update is done.
        model.fireTableDataChanged();
    }

    /**
     * Una fila por cluster con distribución: nombre, distribución, parámetros, media y tiempo de
     * falla.
     */
    private class DistTableModel extends AbstractTableModel {

        /**
         * Five headers; getValueAt handles indexes 0 to 3 and sends 4 to its default case.
         */
        private final String[] colNames = {Keys.get("Cluster"), Keys.get("Distribucion"),
            Keys.get("Parametros"), Keys.get("Media") + " [h]", Keys.get("Tiempo") + " [h]"};

        /**
         * Row indexes count only nodes with a distribution. For example, nodes A (no
         * distribution), B and C give rows B and C, and row 0 is B. The list is rebuilt on every
         * call, so it follows losNodes without caching.
         */
        private List<KpiClusterLosNode> rows() {
            List<KpiClusterLosNode> rows = new ArrayList<KpiClusterLosNode>();
            if (losNodes != null) {
                for (KpiClusterLosNode losNode : losNodes) {
                    if (losNode.getDistribution() != null) {
                        rows.add(losNode);
                    }
                }
            }
            return rows;
        }

        @Override
        public int getRowCount() {
            return rows().size();
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int col) {
            return colNames[col];
        }

        @Override
        public Object getValueAt(int row, int col) {
            KpiClusterLosNode losNode = rows().get(row);
            ARmesDistribution dist = losNode.getDistribution();
            switch (col) {
                case 0:
                    return losNode.getName();
                case 1:
                    return dist.getName();
                case 2:
                    StringBuilder sb = new StringBuilder();
                    // The symbol names may be null or fewer than the parameters. For example,
                    // names {"β"} with two parameters label the first β and the second p1.
                    String[] names = dist.getOrdererParameterSymbolNames();
                    double[] pars = dist.getParameters();
                    for (int i = 0; i < pars.length; i++) {
                        if (i > 0) {
                            sb.append(", ");
                        }
                        sb.append(names != null && i < names.length ? names[i] : "p" + i).append(" = ")
                                .append(RmesNumberFormat.format(4, pars[i]));
                    }
                    return sb.toString();
                case 3:
                    return RmesNumberFormat.format(2, dist.getExpectation());
                default:
                    // Column 4: the node's failure time from getTf, in hours.
                    return RmesNumberFormat.format(2, losNode.getTf());
            }
        }
    }
}
