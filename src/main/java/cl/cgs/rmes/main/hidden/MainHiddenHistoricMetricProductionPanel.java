/*
 * Tabulates eleven figures of one subsystem metric: seven times read from its productive metric
 * support and four ratios read from the metric itself. Labels live in ROWS and values in getValue,
 * matched by index. The model asks getValue only when a metric is set, so the panel shows labels
 * with blank values until setMetric and updateForm are called.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.historicCore.metricRf.IMetricSupport;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Operation figures of the metric calculated for the selected subsystem and interval: the
 * productive times in hours and the availability and usage ratios.
 */
public class MainHiddenHistoricMetricProductionPanel extends JPanel {

    /**
     * Index i here must be the same figure as case i in getValue; a row added to one and not the
     * other shifts the labels or reaches the exception.
     */
    private static final String[] ROWS = {
        "Tiempo Calendario [h]",
        "Tiempo Calendario Efectivo [h]",
        "Tiempo Posible [h]",
        "Tiempo Disponible [h]",
        "Tiempo Utilizable [h]",
        "Tiempo de Uso sin accidentes [h]",
        "Tiempo de Uso sin trabajos [h]",
        "Disponibilidad",
        "Utilizacion",
        "Utilizacion Efectiva",
        "Failure Cost Performance"
    };

    private final MetricTableModel tableModel = new MetricTableModel();
    /**
     * Every value, hours and ratios alike, is shown with two decimals, e.g. 0.9534 becomes "0.95".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    private ISsMetric metric;

    public MainHiddenHistoricMetricProductionPanel() {
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
    }

    public void setMetric(ISsMetric metric) {
        this.metric = metric;
    }

    public void updateForm() {
        tableModel.fireTableDataChanged();
    }

    /**
     * Expects metric to be set; the table model checks that before calling.
     */
    private double getValue(int row) {
        IMetricSupport ms = metric.getMetricSupportProductive();
        switch (row) {
            case 0:
                return ms.getCalendarTime();
            case 1:
                return ms.getEfectiveCalendarTime();
            case 2:
                return ms.getPossibleTime();
            case 3:
                return ms.getAvailTime();
            case 4:
                return ms.getUsageTime();
            case 5:
                return ms.getUsageNoAccidentsTime();
            case 6:
                return ms.getUsageNoWorksTime();
            case 7:
                // From this case on, the value comes from the metric rather than from the support
                // object.
                return metric.getAvailability();
            case 8:
                return metric.getUsage();
            case 9:
                return metric.getEffectiveUsage();
            case 10:
                return metric.getCoeficienteDeMarcha();
            default:
                throw new RuntimeException("fila no soportada: " + row);
        }
    }

    private class MetricTableModel extends AbstractTableModel {

        private final String[] colNames = {"Indicador", "Valor"};

        @Override
        public int getRowCount() {
            return ROWS.length;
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
            if (columnIndex == 0) {
                return ROWS[rowIndex];
            }
            // Blank until a metric has been calculated.
            return metric != null ? df.format(getValue(rowIndex)) : "";
        }
    }
}
