/*
 * Fills a production table model with one metric per calendar period and a final accumulated
 * metric. calculate takes the period list from the calendar panel and sizes the model's arrays to
 * its length. For each period it builds a fresh ProductionMetric over the real and goal maps,
 * computes it on that period's interval and stores it in every row of that period's column. A
 * CalendarException stops the remaining steps and is only logged at debug level.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.ProductionMetric;
import cl.cgs.production.ui.model.ProductionTableModel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @hidden
 * Clase encargada de generar cálculos de los datos periodicos del grafico
 */
public final class ProductionRowDataCalculator {

	private static transient PluginLogger logger = PluginServices.getLogger(ProductionRowDataCalculator.class.getName());
	private static ProductionRowDataCalculator instance;

	/**
	 * Creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static ProductionRowDataCalculator getInstance() {
		if (instance == null) {
			instance = new ProductionRowDataCalculator();
		}
		return instance;
	}

	public void calculate(HistoricCalendarPanel calendarPanel, ProductionTableModel model, 
			Map<Date, Double> realProduction, Map<Date, Double> metaProduction) {
		try {
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
			int totalPeriods = calendarDataList.size();
			// Runs before any setValueAt so the model has one slot per period; with no periods
			// initArrays gets 0 and the loop does nothing.
			model.initArrays(totalPeriods);
			for ( int j = 0; j < totalPeriods; j++ ) {
				HistoricPeriodData periodData = calendarDataList.get(j);
				ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
				metric.calculate(periodData.getInterval());
				for (int row = 0; row < model.getRowCount(); row++) {
					model.setValueAt(row, j, metric);
				}
			}
			// Built apart from the period metrics because calculateAccumulated works from the
			// whole calendar panel, not from one interval.
			ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
			metric.calculateAccumulated(calendarPanel);
			model.setAccumulatedValue(metric);
		} catch (CalendarException ex) {
			logger.debug("Fecha mal seteada");
		}
	}

}
