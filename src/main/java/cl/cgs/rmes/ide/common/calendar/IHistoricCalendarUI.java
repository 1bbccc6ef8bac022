/*
 * Defines the calendar widgets' contract: a Swing component, a plain interval or an interval
 * cutter, metric settings, and get/set access to the start and end dates. The interval methods may
 * reject the chosen dates with CalendarException.
 */
package cl.cgs.rmes.ide.common.calendar;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;

import java.util.Date;

import javax.swing.JComponent;

public interface IHistoricCalendarUI {
	JComponent getComponent();
	
	IInterval getSimpleInterval() throws CalendarException;
	IIntervalCutter getIntervalCutter() throws CalendarException;
	
	HistoricMetricType getMetric();
	TimeMetric getTimeMetric();
	int getMetricsPerPeriod();
	
	Date getFromDate();
	Date getToDate();
	void setFromDate(Date date);
	void setToDate(Date date);
}
