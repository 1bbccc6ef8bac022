package cl.cgs.mixmaintenance.ide.export;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

/**
 * Gráficos y tablas del mix de mantención que se exportan: horas y cantidad, con las etiquetas
 * por nombre o por nickname.
 */
public class MixExportableItems {

    private final ChartPanel chartHours;
    private final JTable tableHours;
    private final ChartPanel chartCount;
    private final JTable tableCount;
    /**
     * True when charts and tables use names, false for nicknames.
     */
    private final boolean useNames;

    /**
     * Holds references only. MixChartPanel builds a new instance on every updateForm, so each
     * instance matches the charts of that moment.
     */
    public MixExportableItems(ChartPanel chartHours, JTable tableHours, ChartPanel chartCount, JTable tableCount,
            boolean useNames) {
        this.chartHours = chartHours;
        this.tableHours = tableHours;
        this.chartCount = chartCount;
        this.tableCount = tableCount;
        this.useNames = useNames;
    }

    public ChartPanel getChartHours() {
        return chartHours;
    }

    public JTable getTableHours() {
        return tableHours;
    }

    public ChartPanel getChartCount() {
        return chartCount;
    }

    public JTable getTableCount() {
        return tableCount;
    }

    public boolean isUseNames() {
        return useNames;
    }
}
