/*
 * Builds a pie chart of tuple hours per tuple type for the selected subsystems within the
 * interval, using the same type filter as the grid. Tuples are fetched, filtered by the visible
 * types, then summed per type short name. This is a static-only helper whose constructor is
 * private.
 */
package cl.cgs.rmes.calculators.datagrid;

import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.utilities.Keys;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Grafico de torta de la grilla de datos: horas de las tuplas visibles de los subsistemas
 * elegidos dentro del intervalo, separadas por tipo de tupla.
 */
public final class DataGridTuplesGraphCreator {

    private DataGridTuplesGraphCreator() {
    }

    public static JFreeChart createFilteredChart(DataGridContext context) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        // With no interval or no selection the dataset stays empty, and the chart shows the
        // no-data message.
        if (context.getInterval() != null && context.getSelectedSubsystems() != null) {
            List<Tuple> tuples = DataGridUtils.getTuples(context.getSelectedSubsystems(),
                    context.getInterval().getFromAsDate(), context.getInterval().getToAsDate());
            tuples = DataGridUtils.filterTuples(tuples, context.getMttSelected());
            for (Tuple tuple : tuples) {
                TupleType tt = tuple.getTupleType();
                String key = tt.getShortName();
                // Adds to the running total for that short name. For example, two tuples of the
                // same type with 2.5 h and 1.5 h make one 4.0 h slice; types sharing a short name
                // also merge.
                double hours = dataset.getIndex(key) >= 0 ? dataset.getValue(key).doubleValue() : 0;
                dataset.setValue(key, hours + tuple.getDurInHours());
            }
        }
        // Legend and tooltips on, URLs off.
        JFreeChart chart = ChartFactory.createPieChart(Keys.get("Horas_por_Tipo"), dataset, true, true, false);
        chart.setBackgroundPaint(Color.WHITE);
        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setBackgroundPaint(Color.WHITE);
        // Each slice label shows the type, its hours with two decimals, and its share as a
        // percentage.
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{0}: {1} [Hrs] ({2})",
                new DecimalFormat("#0.00"), NumberFormat.getPercentInstance()));
        plot.setNoDataMessage(Keys.get("Sin_datos"));
        return chart;
    }
}
