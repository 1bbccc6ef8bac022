/*
 * Fills the real-versus-goal production model with one metric per calendar period and then an
 * accumulated metric. The period list from the calendar panel fixes the column count through
 * initArrays. Each period then gets a fresh ProductionMetric over the real and goal maps, computed
 * on its interval and written to every row of column j. A CalendarException aborts the remaining
 * steps and is logged at debug level only.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.ProductionMetric;
import cl.cgs.production.ui.model.RealProductionVsGoalProductionModel;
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
public final class RealProductionVsGoalProductionRowDataCalculator {

	private static transient PluginLogger logger = PluginServices
			.getLogger(RealProductionVsGoalProductionRowDataCalculator.class.getName());
	private static RealProductionVsGoalProductionRowDataCalculator instance;

	/**
	 * Creates the single instance on first use and returns it afterwards.
	 */
	public static RealProductionVsGoalProductionRowDataCalculator getInstance() {
		if (instance == null) {
			instance = new RealProductionVsGoalProductionRowDataCalculator();
		}
		return instance;
	}

	public void calculate(HistoricCalendarPanel calendarPanel, RealProductionVsGoalProductionModel model,
			Map<Date, Double> realProduction, Map<Date, Double> metaProduction) {
		try {
			List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
			int totalPeriods = calendarDataList.size();
			// Must precede setValueAt so each period index j has a slot in the model.
			model.initArrays(totalPeriods);
			for (int j = 0; j < totalPeriods; j++) {
				HistoricPeriodData periodData = calendarDataList.get(j);
				ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
				metric.calculate(periodData.getInterval());
				for (int row = 0; row < model.getRowCount(); row++) {
					model.setValueAt(row, j, metric);
				}
			}
			// Separate from the period metrics because calculateAccumulated reads the calendar
			// panel as a whole.
			ProductionMetric metric = new ProductionMetric(realProduction, metaProduction);
			metric.calculateAccumulated(calendarPanel);
			model.setAccumulatedValue(metric);
		} catch (CalendarException ex) {
			logger.debug("Fecha mal seteada");
		}
	}

}
