/*
 * Shows one row per mean-times category in enum order. Each row holds the category name and the
 * symbol and value of both its mean time to and its mean time between. The values come from the
 * metric set with setMetric, are read again each time updateForm fires a data change, and stay
 * blank while no metric is set.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Mean times by category (mean time to and mean time between) of the metric calculated for the
 * selected subsystem and interval.
 */
public class MainHiddenHistoricMetricMeanTimesPanel extends JPanel {

    /**
     * Captured once; both the row count and each row's category come from this array.
     */
    private final MeanTimesCategory[] categories = MeanTimesCategory.values();
    private final MeanTimesTableModel tableModel = new MeanTimesTableModel();
    private final DecimalFormat df = new DecimalFormat("0.00");
    private ISsMetric metric;

    public MainHiddenHistoricMetricMeanTimesPanel() {
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
    }

    public void setMetric(ISsMetric metric) {
        this.metric = metric;
    }

    public void updateForm() {
        tableModel.fireTableDataChanged();
    }

    private class MeanTimesTableModel extends AbstractTableModel {

        private final String[] colNames = {"Categoria", "Tiempo medio para", "Valor", "Tiempo medio entre", "Valor"};

        @Override
        public int getRowCount() {
            return categories.length;
        }

        @Override
        public int getColumnCount() {
            return colNames.length;
        }

        @Override
        public String getColumnName(int column) {
            return colNames[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            MeanTimesCategory oc = categories[rowIndex];
            switch (columnIndex) {
                case 0:
                    return oc.getName();
                case 1:
                    return oc.getMttSymbol();
                case 2:
                    return metric != null ? df.format(metric.getMtt(oc)) : "";
                case 3:
                    return oc.getMtbSymbol();
                // Column 4, the last one, falls to default and shows the mean time between value
                // with two decimals.
                default:
                    return metric != null ? df.format(metric.getMtb(oc)) : "";
            }
        }
    }
}
