/*
 * Provides the shared base for the cost Pareto panels. Callers set the kpi, interval and nodes,
 * then call updateForm. updateForm asks the subclass's createData for elements, sorts them by
 * descending total, and assigns each element its share and running cumulative share before
 * drawing. The sorted list is kept so fillReport can export the chart with a matching table. A
 * click on a bar passes the object attached to its column key to elementClicked, which subclasses
 * override.
 */
package cl.cgs.rmes.calculators.histcosts.plot.pareto;

import cl.cgs.rmes.calculators.histcosts.CostsContext;
import cl.cgs.rmes.calculators.histcosts.CostsKpi;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartData;
import cl.cgs.rmes.calculators.pareto.sistemic.ParetoSystemicChartPanel;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.components.jfree.utils.ComparableString;

import cl.cgs.rmes.exported.reportsexporter.ExportableImageCreator;
import cl.cgs.rmes.exported.ExportableTableCreator;
import cl.cgs.rmes.exported.reportsexporter.ExportableReport;
import cl.cgs.rmes.utilities.Keys;
import cl.cgs.rmes.utilities.RmesNumberFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.CategoryItemEntity;

/**
 * Base de los paretos de costos: guarda el kpi, el intervalo y los nodos, ordena los elementos de
 * mayor a menor costo, calcula sus porcentajes y los dibuja; al pinchar una barra entrega el
 * objeto del elemento.
 */
abstract class CostsParetoPanel extends JPanel {

    protected final CostsContext context;
    /**
     * kpi, interval and nodes are read by the subclasses' createData. updateForm draws nothing
     * until all three are set and nodes is not empty.
     */
    protected CostsKpi kpi;
    protected IInterval interval;
    protected List<Subsystem> nodes;
    private ParetoSystemicChartPanel panelChart;
    /**
     * This holds the last list drawn by updateForm, used by fillReport. It starts empty, so a
     * report made before the first draw has a header row and no data rows.
     */
    private List<ParetoSystemicChartData> dataList = Collections.emptyList();

    protected CostsParetoPanel(CostsContext context, String title) {
        this.context = context;
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        panelChart = new ParetoSystemicChartPanel(title, "", "[$]");
        panelChart.getChartPanel().addChartMouseListener(new ChartMouseListener() {
            @Override
            public void chartMouseClicked(ChartMouseEvent event) {
                // Only clicks on category bars are handled. Bars whose column key carries no
                // object are ignored, so elementClicked never receives null.
                if (event.getEntity() instanceof CategoryItemEntity) {
                    Object key = ((CategoryItemEntity) event.getEntity()).getColumnKey();
                    if (key instanceof ComparableString && ((ComparableString) key).getObject() != null) {
                        elementClicked(((ComparableString) key).getObject());
                    }
                }
            }

            @Override
            public void chartMouseMoved(ChartMouseEvent event) {
            }
        });
        add(panelChart);
    }

    public void setKpi(CostsKpi kpi) {
        this.kpi = kpi;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public void setNodes(List<Subsystem> nodes) {
        this.nodes = nodes;
    }

    public void clear() {
        panelChart.clear();
    }

    /**
     * Vuelve a calcular y dibujar el pareto con el kpi, intervalo y nodos dados.
     */
    public void updateForm() {
        // The chart is cleared before the checks, so an incomplete setup leaves an empty chart
        // instead of the previous one.
        clear();
        if (kpi == null || interval == null || nodes == null || nodes.isEmpty()
                || context.getCalculateContext() == null) {
            return;
        }
        dataList = createData();
        // Largest total first, as a Pareto needs, before the cumulative percentages are computed.
        Collections.sort(dataList, new Comparator<ParetoSystemicChartData>() {
            @Override
            public int compare(ParetoSystemicChartData o1, ParetoSystemicChartData o2) {
                return Double.compare(o2.getTotal(), o1.getTotal());
            }
        });
        double total = 0;
        for (ParetoSystemicChartData data : dataList) {
            total += data.getTotal();
        }
        double perAccum = 0;
        for (ParetoSystemicChartData data : dataList) {
            // With totals 60, 30 and 10, the shares are 0.6, 0.3 and 0.1 and the cumulative values
            // are 0.6, 0.9 and 1.0. If the total is zero, every share is 0.
            double per = total > 0 ? data.getTotal() / total : 0;
            perAccum += per;
            data.setPer(per);
            data.setPerAccum(perAccum);
        }
        // An empty result leaves the chart cleared instead of drawing it.
        if (!dataList.isEmpty()) {
            panelChart.updateChart(dataList);
        }
    }

    public JFreeChart getChart() {
        return panelChart.getChart();
    }

    /**
     * Agrega al reporte el grafico y la tabla de sus elementos: nombre, costo y, con tres columnas,
     * su porcentaje.
     */
    public void fillReport(ExportableReport report, int columns) {
        // The chart is rendered at a fixed 800 by 600 pixels. kpi must be set here, because its
        // name labels the cost column.
        report.addExportableObject(ExportableImageCreator.create(getChart().createBufferedImage(800, 600)));
        Object[] names = {Keys.Nombre, kpi.getName() + " [$]", "%"};
        // Arrays.copyOf trims headers and row cells to the first columns entries, so passing 2
        // drops the percentage column.
        DefaultTableModel model = new DefaultTableModel(Arrays.copyOf(names, columns), 0);
        for (ParetoSystemicChartData data : dataList) {
            Object[] row = {data.getName(), RmesNumberFormat.format(2, data.getTotal()),
                RmesNumberFormat.porcentualFormat(2, data.getPer())};
            model.addRow(Arrays.copyOf(row, columns));
        }
        report.addExportableObject(ExportableTableCreator.create(getChart().getTitle().getText(), new JTable(model)));
    }

    /**
     * Elementos del pareto con su total (y su separacion, si tiene).
     */
    protected abstract List<ParetoSystemicChartData> createData();

    /**
     * Accion al pinchar la barra de un elemento.
     */
    protected void elementClicked(Object object) {
    }
}
