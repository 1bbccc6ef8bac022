/*
 * Feeds per-event failure hours into a BasicIndicators through one reused EventHelper. initEvent
 * clears the helper, processFail adds the overlap hours to the event total and walks the failure
 * tree adding impact-weighted hours per leaf type, and finishEvent pushes every type's totals and
 * the MC count. finishEvent reports whatever accumulated since the last initEvent.
 */
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.Iterator;
import java.util.List;

public class BasicIndicatorsEventProcessor implements IEventProcessor {

    private BasicIndicators basicIndicators;
    private EventHelper event;

    BasicIndicatorsEventProcessor(BasicIndicators basicIndicators) {
        this.basicIndicators = basicIndicators;
        event = new EventHelper();
    }

    public void initEvent(int prevDate) {

        event.reset();
    }

    public void processFail(IFailure fail,
                            IInterval intersection) {

        // Added once per failure before the recursion, so the children of a composite do not add
        // the total again.
        event.addTotalDur(DurationUtil.getMillsToHours(intersection.getDuration()));
        recursiveProcessFail(fail,
                             intersection);
    }

    void recursiveProcessFail(IFailure fail,
                              IInterval intersect) {

        if ( fail.isComposite() ) {

            List<IFailure> elements = fail.getElementsFromComposite();
            for (IFailure e : elements) {
                recursiveProcessFail(e,
                                     intersect);
            }

        } else {

            double imp = fail.getImpact();

            if ( imp > 0 ) {

                // For example, an impact of 0.5 over a 2 h intersection adds 1 h; leaves with
                // impact zero or below add nothing, although their hours already entered the
                // total.
                double durInHours = DurationUtil.getMillsToHours(intersect.getDuration());
                event.addEqDur(fail.getType(),
                               imp * durInHours);

            }

        }

    }

    public void finishEvent(int prevDate) {

        for (byte i = 0; i < BasicIndicators.COUNT; i++) {

            FailureType type = FailureType.get(i);
            basicIndicators.update(type,
                                   event);
        } // end of for ()

        basicIndicators.updateCountMc(event);
    }

    public void postProcess(Iterator<IFailure> fit) {}

}
