/*
 * Computes the times between failures of a subsystem from its propagated failure list. The
 * propagator overloads take the subsystem's failures from getPropagationDataRate, and getTbfList
 * chooses the interval or no-interval walk. Both walks ask SubsystemTbfListProcessorUtils.accept
 * whether a failure counts. They add up the gaps between each failure's start and the previous
 * failure's end. A SubsystemTbfData is emitted whenever an accepted failure closes a sum of at
 * least one second. The interval walk can also count from the interval start and add a final entry
 * up to the interval end, following the configuration's metric-operation start and end flags.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.imported.fitter.TbfData;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.List;

public final class SubsystemTbfListProcessor {

    /**
     * Read on every walk for the start and end flags and passed to accept.
     */
    private Configuration conf;

    public SubsystemTbfListProcessor() {
        this(Configuration.getInstance());
    }

    public SubsystemTbfListProcessor(Configuration conf) {
        this.conf = conf;
    }

    public List<TbfData> getTbfList(ISsPropagator propagator, Subsystem ss) {
        return getTbfList(propagator.getPropagationDataRate(ss).getFailures(), null);
    }

    // version con el presente intervalo
    public List<TbfData> getTbfList(ISsPropagator propagator, Subsystem ss, IInterval interval) {
        return getTbfList(propagator.getPropagationDataRate(ss).getFailures(), interval);
    }

    /**
     *
     * @param interval puede ser nulo
     */
    public List<TbfData> getTbfList(List<IFailure> failList, IInterval interval) {

        if (interval != null) {
            return getTbfListWithInterval(failList, interval);
        }
        return getTbfListNoInterval(failList);
    }

    private List<TbfData> getTbfListWithInterval(List<IFailure> failList, IInterval interval) {

        List<TbfData> tbfList = new ArrayList<TbfData>();

        // With isStart true, counting begins at interval.getFrom(), so the time before the first
        // accepted failure forms the first gap. Otherwise nothing is counted until the end of the
        // first accepted failure.
        boolean start = conf.getConfigurationMetric().getConfigurationMetricOperation().isStart();
        int lastPoint = interval.getFrom();
        int horoInSec = 0;
        for (IFailure fail : failList) {
            if (!start) {
                SubsystemTbfListProcessorData selFail = SubsystemTbfListProcessorUtils.accept(fail, conf);
                if (selFail != null) {
                    start = true;
                    lastPoint = selFail.getTo();
                    horoInSec = 0;
                }
            } else {
                // Gaps accumulate across rejected failures while their own durations are left out.
                // Example: lastPoint 100, a rejected failure from 150 to 170, then an accepted one
                // from 200 gives 50 + 30 = 80 seconds.
                horoInSec += fail.getFrom() - lastPoint;

                SubsystemTbfListProcessorData selFail = SubsystemTbfListProcessorUtils.accept(fail, conf);
                if (selFail != null) {
                    // Sums under one second produce no entry, but the counter is still reset
                    // below, so they are not carried into the next gap.
                    if (horoInSec >= 1) {
                        double horInHours = DurationUtil.secsToHours(horoInSec);
                        SubsystemTbfData tbfData = new SubsystemTbfData(horInHours, selFail.getType().isMc(), selFail.getFrom());
                        tbfList.add(tbfData);
                    }
                    horoInSec = 0;
                }
                // Moves to the end of every failure, accepted or not, which is what keeps rejected
                // durations out of the sum.
                lastPoint = fail.getTo();
            }
        }

        // With isEnd true, one closing entry always flagged MC covers the time from the last
        // failure end to interval.getTo(). It is added without the one-second check.
        if (conf.getConfigurationMetric().getConfigurationMetricOperation().isEnd()) {
            int lastHorometer = interval.getTo() - lastPoint;
            double horInHours = DurationUtil.secsToHours(lastHorometer);
            SubsystemTbfData tbfData = new SubsystemTbfData(horInHours, true, lastPoint);
            tbfList.add(tbfData);

        }

        return tbfList;
    }

    /**
     * Same walk without an interval. Counting starts at the end of the first accepted failure, and
     * no closing entry is added. A list with at most one accepted failure yields an empty result.
     */
    public List<TbfData> getTbfListNoInterval(List<? extends IFailure> failList) {

        List<TbfData> tbfList = new ArrayList<TbfData>();

        int horoInSec = 0;
        // Null until the first accepted failure; it doubles as the started flag of the interval
        // walk.
        Integer lastPoint = null;
        for (IFailure fail : failList) {
            if (lastPoint == null) {
                SubsystemTbfListProcessorData selFail = SubsystemTbfListProcessorUtils.accept(fail, conf);
                if (selFail != null) {
                    lastPoint = selFail.getTo();
                    horoInSec = 0;
                }
            } else {
                horoInSec += fail.getFrom() - lastPoint;

                SubsystemTbfListProcessorData selFail = SubsystemTbfListProcessorUtils.accept(fail, conf);
                if (selFail != null) {
                    if (horoInSec >= 1) {
                        double horInHours = DurationUtil.secsToHours(horoInSec);
                        SubsystemTbfData tbfData = new SubsystemTbfData(horInHours, selFail.getType().isMc(), selFail.getFrom());
                        tbfList.add(tbfData);
                    }
                    horoInSec = 0;
                }
                lastPoint = fail.getTo();
            }
        }
        return tbfList;
    }
}
