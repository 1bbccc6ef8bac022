/*
 * Builds a horizontal Gantt chart from a fixed series of two tasks and shows it in this panel, and
 * main opens the panel in a window. Each task's span is an IntervalTimePeriod built from dates
 * parsed by DateUtilities. JFreeChart's GanttRenderer draws each task as a bar against a date
 * axis.
 */
package cl.cgs.rmes.ide.periods.timeSelector;

import cl.cgs.rmes.utilities.date.DateUtilities;

import java.awt.Container;
import java.awt.EventQueue;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.GanttRenderer;
import org.jfree.data.gantt.Task;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;

public class IntervalPlotPanel extends JPanel {

	public IntervalPlotPanel() {

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		TaskSeriesCollection dataset = new TaskSeriesCollection();

		TaskSeries series = new TaskSeries("serie");
		// Task 1 ends at the same instant that task 2 begins, because the end string here and the
		// begin string at 38 are identical, so the two bars meet end to end.
		Date begin = DateUtilities.parse("01/01/2012, 00:00:00");
		Date end = DateUtilities.parse("01/02/2012, 00:00:00");
		series.add(new Task("tarea 1", new IntervalTimePeriod(begin, end)));
		begin = DateUtilities.parse("01/02/2012, 00:00:00");
		end = DateUtilities.parse("01/03/2012, 00:00:00");
		series.add(new Task("tarea 2", new IntervalTimePeriod(begin, end)));
		dataset.add(series);

		CategoryAxis domainAxis = new CategoryAxis("tareas");
		DateAxis rangeAxis = new DateAxis("Fecha");
		CategoryItemRenderer renderer = new GanttRenderer();

		CategoryPlot plot = new CategoryPlot(dataset, domainAxis, rangeAxis,
				renderer);
		// Horizontal orientation puts the task categories on the vertical axis and runs the dates
		// along the horizontal axis.
		plot.setOrientation(PlotOrientation.HORIZONTAL);

		JFreeChart chart = new JFreeChart(plot);
		// ChartPanel paints the chart and fills the panel along the BoxLayout's X axis.
		add(new ChartPanel(chart));

	}

	public static void main(String[] args) {
		// The frame and panel are built inside invokeLater so that all Swing components are
		// created on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				// create frame
				JFrame frame = new JFrame();
				// DISPOSE_ON_CLOSE releases only this window when it is closed and does not call
				// System.exit.
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				// add panel
				Container contentPane = frame.getContentPane();
				contentPane.setLayout(new BoxLayout(contentPane,
						BoxLayout.LINE_AXIS));
				contentPane.add(new IntervalPlotPanel());

				frame.setSize(800, 600);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}

}
