/*
 * Tabulates a time value and a count value for each failure type plus an MC row, all read from one
 * subsystem metric. The constructor fixes the rows once, pairing each label with two indicator
 * objects. setMetric swaps in a new metric, and updateForm tells the table to re-read, at which
 * point each cell asks the metric for the indicator in its column.
 */
package cl.cgs.rmes.main.hidden;

import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Durations and counts by failure type of the metric calculated for the selected subsystem and
 * interval.
 */
public class MainHiddenHistoricMetricBasePanel extends JPanel {

    /**
     * Each entry is {label, time indicator, count indicator}, giving as many rows as failure types
     * plus one.
     */
    private final List<Object[]> rows = new ArrayList<>();
    private final TypeTableModel tableModel = new TypeTableModel();
    private final DecimalFormat df = new DecimalFormat("0.00");
    private ISsMetric metric;

    public MainHiddenHistoricMetricBasePanel() {
        // Row 0 is MC; then one row per failure type, with its time and count indicators.
        rows.add(new Object[] {"MC", McTime.getInstance(), McCount.getInstance()});
        for (FailureType ft : FailureType.values()) {
            rows.add(new Object[] {ft.name(),
                IndicatorsManager.instance.getIndicator(ft, true),
                IndicatorsManager.instance.getIndicator(ft, false)});
        }
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
    }

    public void setMetric(ISsMetric metric) {
        this.metric = metric;
    }

    /**
     * Only a data change is fired, since the rows and columns never change after construction.
     */
    public void updateForm() {
        tableModel.fireTableDataChanged();
    }

    private class TypeTableModel extends AbstractTableModel {

        private final String[] colNames = {"Tipo", "Tiempo", "Cantidad"};

        @Override
        public int getRowCount() {
            return rows.size();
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
            Object[] row = rows.get(rowIndex);
            // Column 0 is the label, so no metric is needed for it.
            if (columnIndex == 0) {
                return row[0];
            }
            // The column index picks the indicator: 1 is the time, 2 the count.
            return metric != null ? df.format(metric.get((IIndicator) row[columnIndex])) : "";
        }
    }
}
