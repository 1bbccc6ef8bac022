package cl.cgs.rmes.calculators.stockpile;

import cl.cgs.rmes.utilities.StockpilePoint;

import java.awt.Color;
import java.util.Date;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Builds a step chart of stock level over time for the stockpile selected in the context.
 */
public class StockPileChart {

	private JFreeChart chart;
	private XYPlot plot;
	private StockPileContext context;
	private XYSeries serie;

	public StockPileChart(StockPileContext context) {
		this.context = context;
		this.initValues();
	}

	// inicializa el grafico
	@SuppressWarnings("deprecation")
	private void initValues() {
		this.plot = new XYPlot();

		DateAxis domainAxis = new DateAxis();
		NumberAxis rangeAxis = new NumberAxis();
		// Stock levels need not start at zero, so the range axis scales to the data alone.
		rangeAxis.setAutoRangeIncludesZero(false);

		this.plot.setDomainAxis(domainAxis);
		this.plot.setRangeAxis(rangeAxis);

		XYSeriesCollection dataset = new XYSeriesCollection(createDataset());
		this.plot.setDataset(dataset);
		XYStepRenderer renderer = new XYStepRenderer();
		this.plot.setRenderer(renderer);

		this.chart = new JFreeChart(plot);
		this.chart.removeLegend();
		// Requires a selected stockpile in the context; otherwise getSelectedSp returns null and
		// this line throws.
		this.chart.setTitle(this.context.getSelectedSp().getNickname());
		this.chart.setBackgroundPaint(Color.white);

	}

	// crea el dataset del grafico a partir de sp seleccionado
	@SuppressWarnings("deprecation")
	private XYSeries createDataset() {

		// With no interval yet calculated the chart gets an empty series.
		if (this.context.getFullInterval() != null) {
			this.serie = new XYSeries("");
			List<StockpilePoint> stockpilePoints = this.context
					.getSelectedSp().getStockpilePoints();

			boolean addedFirstPoint = false;

			int n = stockpilePoints.size();
			for (int i = 0; i < n; i++) {
				StockpilePoint point = stockpilePoints.get(i);
				Date date = point.getX();

				if (this.context.getFullInterval().contains(date)) {

					if (!addedFirstPoint) {

						// Before the first point inside the interval, starts the step from the
						// previous point, or from the interval start at Q0 if none exists.
						StockpilePoint prevPoint = new StockpilePoint(
								this.context.getFullInterval().getFrom(),
								this.context.getSelectedSp().getQ0());

						int prevIndex = i - 1;
						if (prevIndex >= 0) {
							prevPoint = stockpilePoints.get(prevIndex);
						}

						this.serie
								.add(prevPoint.getX().getTime(), prevPoint.getY());

						// no se repite el punto si tiene la misma fecha que
						// el anterior
						if (!prevPoint.getX().equals(point.getX())) {
							this.serie.add(point.getX().getTime(), point.getY());
						}
						addedFirstPoint = true;
					} else {
						this.serie.add(date.getTime(), point.getY());
					}

				}

			}

			// Agrego el ultimo punto
			// One end point at the interval end, with the level of the last point added (unless that
			// point is already at the end).
			long end = this.context.getFullInterval().getToAsDate().getTime();
			if (addedFirstPoint && this.serie.getMaxX() < end) {
				double lastQ = this.serie.getY(this.serie.getItemCount() - 1).doubleValue();
				this.serie.add(end, lastQ);
			}

			return this.serie;

		}

		// Unlike the branch above, this empty series is not stored in serie, which stays null.
		return new XYSeries("");
	}

	/**
	 * @return the chart
	 */
	public JFreeChart getChart() {
		return chart;
	}

	/**
	 * @return the serie
	 */
	public XYSeries getSerie() {
		return serie;
	}

}
