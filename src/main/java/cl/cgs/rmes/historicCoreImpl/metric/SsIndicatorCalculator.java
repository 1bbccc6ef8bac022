package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ex.AllMetricCalculateException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.common.calendar.HistoricPeriodData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Produces a series of per-subsystem metric maps, one for each interval, by running the full tree
 * calculation of SsMetricCalculator once per interval. The intervals come either from a list of
 * calendar periods or from cutting one full interval into consecutive single-unit steps of a
 * TimeMetric. The output list keeps the order of the intervals.
 */
public class SsIndicatorCalculator {

    private static SsIndicatorCalculator instance;

    private SsIndicatorCalculator() {
        super();
    }
    ;

    public static SsIndicatorCalculator getInstance() {
        if (instance == null) {
            instance = new SsIndicatorCalculator();
        }
        return instance;
    }

    public List<SsMetricByInterval> getDataList(ISsPropagator propagator, Subsystem ssRoot, List<HistoricPeriodData> periodDataList) throws AllMetricCalculateException {
        List<SsMetricByInterval> indColList = new ArrayList<SsMetricByInterval>();
        SsMetricCalculator mc = SsMetricCalculator.getInstance();
        for (HistoricPeriodData hpd : periodDataList) {
            IInterval intv = hpd.getInterval();
            // An exception for any single interval aborts the whole list, and no partial result is
            // returned.
            Map<Subsystem, ISsMetric> allMetrics = mc.getAllMetrics(propagator, ssRoot, intv);
            indColList.add(new SsMetricByInterval(allMetrics, intv));
        }
        return indColList;
    }

    public List<SsMetricByInterval> getDataList(ISsPropagator propagator, Subsystem ssRoot, IInterval fullInterval, TimeMetric tm) throws AllMetricCalculateException {
        List<SsMetricByInterval> indColList = new ArrayList<SsMetricByInterval>();
        // tm must not be NONE, because cutInterval returns null for it. With MONTH, a span from
        // day 15 of one month to day 20 three months later gives three one-month intervals, each
        // ending on day 15, and the last five days are dropped.
        List<IInterval> cutIntervalList = tm.cutInterval(fullInterval, 1);
        SsMetricCalculator mc = SsMetricCalculator.getInstance();
        for (IInterval intv : cutIntervalList) {
            Map<Subsystem, ISsMetric> allMetrics = mc.getAllMetrics(propagator, ssRoot, intv);
            indColList.add(new SsMetricByInterval(allMetrics, intv));
        }
        return indColList;
    }

}
