/*
 * Fills a productivity table model with a metric per calendar period, then an accumulated metric
 * over the whole calendar. Each period gets its own ProductionMetric built from the real
 * production and an empty goal map, computed on that period's interval and written into every row
 * of the period's column. The accumulated metric goes to setAccumulatedProductivityValue. A
 * CalendarException stops the remaining steps and is only logged at debug level.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.ProductionMetric;
import cl.cgs.production.ui.model.ProductivityTableModel;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @hidden
 * Clase encargada de generar cálculos de los datos periodicos del grafico
 */
public final class ProductivityRowDataCalculator {
	
	private static transient PluginLogger logger = 
		PluginServices.getLogger(ProductivityRowDataCalculator.class.getName());
	private static ProductivityRowDataCalculator instance;
	
	/**
	 * Lazily creates the single shared instance and returns it on every later call.
	 */
	public static ProductivityRowDataCalculator getInstance() {
		if (instance == null) {
			instance = new ProductivityRowDataCalculator();
		}
		return instance;
	}

	public void calculate(HistoricCalendarPanel calendarPanel, 
			ProductivityTableModel model, Map<Date, Double> realProduction) {
		try {
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
				
			int totalPeriods = calendarDataList.size();
			
			for ( int j = 0; j < totalPeriods; j++ ){
				HistoricPeriodData periodData = calendarDataList.get(j);
				// Each metric gets its own new empty goal map, so only real production feeds it.
				ProductionMetric metric = new ProductionMetric(realProduction, new HashMap<Date, Double>());
				metric.calculate(periodData.getInterval());
				for (int row = 0; row < model.getRowCount(); row++) {
					model.setValueAt(row, j, metric);
				}
			}
			// Also gets an empty goal map; it is computed over the calendar panel as a whole
			// rather than one interval.
			ProductionMetric metric = new ProductionMetric(realProduction, 
					new HashMap<Date, Double>());
			metric.calculateAccumulated(calendarPanel);
			model.setAccumulatedProductivityValue(metric);
	    } catch (CalendarException ex) {
	    		logger.debug("Fecha mal seteada");
	    }
	}
}
