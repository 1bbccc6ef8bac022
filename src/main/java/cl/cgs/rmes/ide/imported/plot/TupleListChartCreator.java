/*
 * Builds horizontal JFreeChart charts that place the tuples' time intervals along a date axis.
 * create pairs the custom TuplesDataset with TupleRenderer, which draws every tuple itself.
 * create2 turns the tuples into a Gantt TaskSeries through createDataset and draws each one as a
 * white bar with a rounded black outline. Both methods set up a category axis labelled "tuplas"
 * and a date axis formatted as day/month/year hour:minute:second, turn the plot horizontal and
 * drop the legend.
 */
package cl.cgs.rmes.ide.imported.plot;

import cl.cgs.rmes.imported.Tuple;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.RectangularShape;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GanttRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.IntervalCategoryDataset;
import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;
import org.jfree.data.time.SimpleTimePeriod;
import org.jfree.ui.RectangleEdge;

/**
 * Creador de graficos de tuplas.
 * 
 */
public class TupleListChartCreator {

    public static JFreeChart create(String name, List<Tuple> tuples) {
        TuplesDataset dataset = new TuplesDataset(tuples);

        CategoryAxis domainAxis = new CategoryAxis("tuplas");
        DateAxis dateAxis = new DateAxis();
        dateAxis.setDateFormatOverride(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
        
        // The renderer receives the same list as the dataset and draws from the list directly, not
        // from the dataset's values.
        TupleRenderer renderer = new TupleRenderer(tuples);

        // Creo el plot, grafico
        CategoryPlot plot = new CategoryPlot(dataset, domainAxis, dateAxis, renderer);
        // Horizontal orientation puts the categories on the vertical axis and the dates along the
        // horizontal one.
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        
        JFreeChart chart = new JFreeChart(plot);
        chart.removeLegend();
        
        return chart;
    }

    /**
     * Grafico tipo Gantt con barras blancas de borde redondeado.
     */
    public static JFreeChart create2(String name, List<Tuple> tuples) {
        IntervalCategoryDataset dataset = createDataset(tuples);

        CategoryAxis domainAxis = new CategoryAxis("tuplas");
        DateAxis dateAxis = new DateAxis();
        dateAxis.setDateFormatOverride(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));

        GanttRenderer renderer = new GanttRenderer();
        // Series 0 is the only series createDataset builds, so every bar is filled white.
        renderer.setSeriesPaint(0, Color.WHITE);
        renderer.setShadowVisible(false);
        renderer.setBarPainter(new StandardBarPainter() {
                @Override
                public void paintBar(Graphics2D g2, BarRenderer renderer, int row, int column, RectangularShape bar, RectangleEdge base) {
                    // The normal fill is painted first, and the outline is drawn afterwards on the
                    // bar's integer bounds with 8-pixel corner arcs, so it sits on top of the
                    // fill.
                    super.paintBar(g2, renderer, row, column, bar, base);
                    Rectangle r = bar.getBounds();
                    g2.setStroke(new BasicStroke(1.0f));
                    g2.setColor(Color.BLACK);
                    g2.drawRoundRect(r.x, r.y, r.width, r.height, 8, 8);
                }
            });

        // Creo el plot, grafico
        CategoryPlot plot = new CategoryPlot(dataset, domainAxis, dateAxis, renderer);
        plot.setOrientation(PlotOrientation.HORIZONTAL);
        
        JFreeChart chart = new JFreeChart(plot);
        chart.removeLegend();
        
        return chart;
    }    

    public static IntervalCategoryDataset createDataset(List<Tuple> tuples) {
        
        // Builds a single series with an empty key, in which each tuple becomes one task.
        TaskSeries serie = new TaskSeries("");
        
        for (int i = 0; i < tuples.size(); i++) {
            Tuple iit = tuples.get(i);
            
            Date from = iit.getFromAsDate();
            Date to =  iit.getToAsDate();
            
            // JFreeChart's SimpleTimePeriod requires start not after end, so a tuple whose end
            // precedes its start makes this constructor throw.
            SimpleTimePeriod stp = new SimpleTimePeriod(from, to);
            // Tasks are named by position, "0" for the first tuple and "1" for the second, so each
            // category is distinct even when two intervals coincide.
            serie.add(new Task(Integer.toString(i), stp));
        }
        
        TaskSeriesCollection collection = new TaskSeriesCollection();
        collection.add(serie);

        return collection;
    }    
}
