/*
 * Fills the periodic and tendency rows for a chain's root subsystem. For each calendar period it
 * computes one metric over that period, and it computes one more metric over the calendar's full
 * interval. Results go into the two maps the caller passes in, keyed by subsystem. calculateOld
 * computes the same results through SsMetricCalculator, PeriodicCellDataCalculator and
 * TendencyCalculator.
 */
package cl.cgs.production.ui;

import cl.cgs.production.ui.model.IRowData;
import cl.cgs.production.ui.model.PeriodicRow;
import cl.cgs.production.ui.model.TendencyRow;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.SsMetricCalculator;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.SubsystemVisitorI;
import cl.cgs.rmes.ide.common.calendar.HistoricCalendarPanel;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;
import cl.cgs.rmes.ide.common.calendar.exception.CalendarException;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;

import java.util.List;
import java.util.Map;

public final class PeriodicRowDataCalculator {
	
	private static PeriodicRowDataCalculator instance;
	protected static transient PluginLogger logger =  PluginServices.getLogger(PeriodicRowDataCalculator.class.getName());
	
	public static PeriodicRowDataCalculator getInstance()
	{
		if(instance == null)
		{
			instance = new PeriodicRowDataCalculator();
		}
		return instance;
	}
	/**
	 * Only the root subsystem gets rows. Its PeriodicRow has one column per period, so three
	 * periods fill columns 0, 1 and 2 in calendar order. The full-interval metric is stored in
	 * column 1 of a new TendencyRow. A new metric object from MetricFactory is used for each
	 * period, so no period's result reuses another's.
	 */
	public void calculate(ISsPropagator propagator, HistoricCalendarPanel calendarPanel, AIndicator type,
			Map<Subsystem, IRowData> ssToRowTendency, Map<Subsystem, IRowData> ssToRowPeriodic, Chain chain)
			throws AllMetricCalculateException, CalendarException
	{
		IInterval fullInterval = calendarPanel.getSimpleInterval(); 
		List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
		int totalPeriods = calendarDataList.size();
		
		Subsystem ssRoot = chain.getRootSubsystem();
		// The periodic row has to be in the map before the loop, because each pass looks it up
		// again by ssRoot.
		ssToRowPeriodic.put(ssRoot, new PeriodicRow(totalPeriods, type));
		for (int j = 0; j < totalPeriods; j++)
		{
			HistoricPeriodData periodData = calendarDataList.get(j);
			IInterval intv = periodData.getInterval();
			ISsMetric metric = MetricFactory.getMetric();
			metric.calculate(propagator, ssRoot, intv);
			IRowData row = ssToRowPeriodic.get(ssRoot);
			row.setValueAt(j,metric);
		}
		
		ISsMetric metric = MetricFactory.getMetric();
		metric.calculate(propagator, ssRoot, fullInterval);
		TendencyRow row = new TendencyRow(type);
		row.setValueAt(1, metric);
		ssToRowTendency.put(ssRoot, row);
	}

	@Deprecated
	public void calculateOld(ISsPropagator propagator, HistoricCalendarPanel calendarPanel, AIndicator type,
			Map<Subsystem, IRowData> ssToRowTendency, Map<Subsystem, IRowData> ssToRowPeriodic, Chain chain)
			throws AllMetricCalculateException, CalendarException
	{
		IInterval mainInterval = calendarPanel.getSimpleInterval(); 
		List<HistoricPeriodData> calendarDataList = calendarPanel.createPeriodsDataList();
		int totalPeriods = calendarDataList.size();
		
		Subsystem ssRoot = chain.getRootSubsystem();
		// visit is called only with the root, so this puts a PeriodicRow into ssToRowPeriodic for
		// ssRoot.
		PeriodicInitVisitor periodicVisitor = new PeriodicInitVisitor(totalPeriods, type, ssToRowPeriodic);
		periodicVisitor.visit(ssRoot);

		SsMetricCalculator mCalc; 
		for (int j = 0; j < totalPeriods; j++)
		{
			HistoricPeriodData periodData = calendarDataList.get(j);
			mCalc = SsMetricCalculator.getInstance();
			// For each period, metrics for the subsystems are computed over that period's
			// interval, and the root's metric is written into column j.
			Map<Subsystem, ISsMetric> ssToMetric = mCalc.getAllMetrics(propagator, ssRoot,
							periodData.getInterval(), 0.0);
			PeriodicCellDataCalculator calculator = PeriodicCellDataCalculator.getInstance();
			calculator.calculate(ssToMetric, ssToRowPeriodic, j, ssRoot);
		}
		
		mCalc = SsMetricCalculator.getInstance();
		Map<Subsystem, ISsMetric > ssToAcummulateMetric = mCalc.getAllMetrics(propagator, ssRoot, mainInterval, 0.0);
		TendencyCalculator tendencyCalculator = TendencyCalculator.getInstance();
		// The tendency rows are built from the full-interval metrics together with the periodic
		// rows that were just filled, so this call must come after the loop.
		tendencyCalculator.calculate(type, ssToAcummulateMetric,ssToRowPeriodic, ssToRowTendency, ssRoot);
	}
	
	private class PeriodicInitVisitor implements SubsystemVisitorI
	{

		private int totalPeriods;
		private Map<Subsystem, IRowData> ssToRow;
		private AIndicator type;
		
		public PeriodicInitVisitor(int totalPeriods, AIndicator type, Map<Subsystem, IRowData> ssToRow) {
			this.totalPeriods = totalPeriods;
			this.type = type;
			this.ssToRow = ssToRow;
		}

		public void visit(Subsystem ss) {
			ssToRow.put(ss, new PeriodicRow(totalPeriods,type));
		}
	}
}
