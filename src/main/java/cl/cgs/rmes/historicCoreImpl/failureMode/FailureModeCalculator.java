/*
 * Attributes downtime to failure modes. For one subsystem's propagated failures, calculate walks
 * the macro events inside an interval, and at the end of each event it re-walks the whole
 * subsystem tree from the chain root in pre-order, so a parent is always handled before its
 * children. Each non-equipment node narrows its parent's scope to the stretch its own failures
 * cover. Each equipment node turns each tuple's overlap with its parent's scope into
 * impact-weighted hours for that tuple's failure mode. The propagator, the result data and the
 * scope map are replaced on every calculate call.
 */
package cl.cgs.rmes.historicCoreImpl.failureMode;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IEventProcessor;
import cl.cgs.rmes.historicCore.metricRf.MacroEventIterator;
import cl.cgs.rmes.historicCore.propagationRf.FailureSearchComparator;
import cl.cgs.rmes.historicCore.propagationRf.FailureUnit;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.TupleSearchComparator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.utilities.DurationUtil;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FailureModeCalculator
{
    private Chain chain;
    private ISsPropagator propagator;
    private FailureModeCalculatorOptions options;
    private Subsystem ssRoot;
    private FailureModeCalculatorData data;
    /**
     * Comparators and search keys reused by the binary searches in processEvent; only a key's
     * start is set before each search.
     */
    private FailureSearchComparator searcherFailure;
    private FailureUnit searchKeyFailure;
    private TupleSearchComparator searcherTuple;
    private Tuple searchKeyTuple;
    /**
     * Holds the scope of the root and of each non-equipment node for the current event; entries
     * are overwritten on every event.
     */
    private Map<Subsystem, IInterval> ssToScopeInterval;
    /**
     * A single event object reused for every macro event; its bounds become the root scope.
     */
    private FailureModeCalculatorEvent event;

    public FailureModeCalculator(Chain chain)
    {
        this.searcherFailure = new FailureSearchComparator();
        this.searchKeyFailure = new FailureUnit(null);
        this.searcherTuple = new TupleSearchComparator();
        this.searchKeyTuple = new Tuple();

        this.event = new FailureModeCalculatorEvent();

        this.chain = chain;
        this.ssRoot = chain.getRootSubsystem();
    }

    public ISsPropagator getPropagator()
    {
        return propagator;
    }

    public FailureModeCalculatorOptions getOptions()
    {
        return options;
    }

    public void setOptions(FailureModeCalculatorOptions options)
    {
        this.options = options;
    }

    /**
     * Requires a propagator and an interval and replaces missing options with defaults. Each event
     * is charged over the whole tree under the chain root, using the propagator's data for each
     * node.
     */
    public FailureModeCalculatorData calculate(Subsystem ss, ISsPropagator propagator, IInterval interval)
    {
        if (propagator == null)
            throw new IllegalArgumentException("propagador no seteado");

        if (interval == null)
            throw new IllegalArgumentException("intervalo nulo");

        if (options == null)
            options = new FailureModeCalculatorOptions();

        long mark = System.currentTimeMillis();

        this.propagator = propagator;
        this.data = new FailureModeCalculatorData();
        this.ssToScopeInterval = new HashMap<>();

        // With no failures for ss, no event is iterated and the returned data is empty.
        PropagationData ssData = propagator.getPropagationDataRate(ss);

        if (!ssData.getFailures().isEmpty())
        {
            MacroEventIterator iterator = new MacroEventIterator(ssData, interval);
            iterator.iterate(new FailureModeEventProcessor());
        }

        double time = (System.currentTimeMillis() - mark) / 1000.0;

        System.out.println(String.format("'Propagacion de Modos de Falla' terminado en '%s' segundos", time));

        return data;
    }

    private class FailureModeEventProcessor implements IEventProcessor
    {
        @Override
        public void initEvent(int beginDate)
        {
            event.setFrom(beginDate);
            event.reset();
        }

        @Override
        public void processFail(IFailure fail, IInterval intersection)
        {
            event.processFail(fail, intersection);
        }

        @Override
        public void postProcess(Iterator<IFailure> iterator)
        {
        }

        @Override
        public void finishEvent(int endDate)
        {
            event.setTo(endDate);
            processEvent();
        }
    }

    private void processEvent()
    {
        ssRoot.preOrden(new ISubsystemVisitor()
        {
            @Override
            public void visit(Subsystem node)
            {
                Subsystem parent = node.getParent();

                if (parent == null)
                {
                    ssToScopeInterval.put(node, IntervalFactory.create(event.getFrom(), event.getTo()));

                    return;
                }

                if (!node.isEquipment())
                {
                    int scopeFrom = ssToScopeInterval.get(parent).getFrom();
                    int scopeTo = ssToScopeInterval.get(parent).getTo();
                    PropagationData dataChild = propagator.getPropagationDataRate(node);
                    List<IFailure> failList = dataChild.getFailures();

                    // A node without failures gets the empty scope [from, from], which makes its
                    // descendants skip this event.
                    if (failList.isEmpty())
                    {
                        ssToScopeInterval.put(node, IntervalFactory.create(scopeFrom, scopeFrom));
                        return;
                    }

                    if (scopeFrom == scopeTo)
                    {
                        ssToScopeInterval.put(node, IntervalFactory.create(scopeFrom, scopeFrom));
                        return;
                    }

                    // Finds the failure starting at or just before scopeFrom. With starts 10, 20,
                    // 30 and scopeFrom 25, binarySearch returns -3, which gives index 2 and then 1
                    // after stepping back. This step back happens whenever index > 0, unlike the
                    // tuple search below.
                    searchKeyFailure.setFrom(scopeFrom);
                    int index = Collections.binarySearch(failList, searchKeyFailure, searcherFailure);

                    if (index < 0)
                    {
                        index = -index - 1;

                        if (index > 0) index--;
                    }

                    // The scope end grows over consecutive failures that overlap the parent scope
                    // and stops at the first one that does not. If none overlaps, the scope stays
                    // empty at scopeFrom. Example: scope [25, 60] with failures [20, 35] and [30,
                    // 50] gives [25, 50].
                    int to = scopeFrom;

                    for (int j = index; j < failList.size(); j++)
                    {
                        IFailure fail = failList.get(j);

                        IInterval cut = IntervalUtilities.cut(scopeFrom, scopeTo, fail.getFrom(), fail.getTo());

                        if (cut == null) break;

                        to = cut.getTo();
                    }

                    ssToScopeInterval.put(node, IntervalFactory.create(scopeFrom, to));

                    return;
                }

                // Equipment nodes store no scope of their own; they only charge their tuples to
                // failure modes.
                List<Tuple> tuples = node.getTuples();

                if (tuples == null || tuples.isEmpty()) return;

                int scopeFrom = ssToScopeInterval.get(parent).getFrom();
                int scopeTo = ssToScopeInterval.get(parent).getTo();

                // Nothing is charged when the parent's scope is empty.
                if (scopeFrom == scopeTo) return;

                searchKeyTuple.setFrom(scopeFrom);
                // binarySearch needs the tuples sorted by start in TupleSearchComparator's order;
                // an exact hit starts the loop at that tuple.
                int index = Collections.binarySearch(tuples, searchKeyTuple, searcherTuple);

                if (index < 0)
                {
                    index = -index - 1;

                    // Steps back one place when that tuple still covers the scope start, so a
                    // tuple that starts before the scope start is not missed.
                    if (index > 0 && tuples.get(index - 1).getTo() > scopeFrom) index--;
                }

                for (int j = index; j < tuples.size(); j++)
                {
                    Tuple tuple = tuples.get(j);
                    int intersect = IntervalUtilities.intersectDuration(scopeFrom, scopeTo, tuple.getFrom(), tuple.getTo());

                    // The first tuple with no positive overlap ends this node's visit; later
                    // tuples are not examined.
                    if (intersect <= 0) return;

                    // Equivalent hours are overlap hours times impact: an overlap of 7200 seconds
                    // is 2 hours, and an impact of 0.5 makes 1.0.
                    double dur = DurationUtil.getSecsToHours(intersect);
                    double durEq = dur * tuple.getImpact();

                    // Tuples whose failure mode id the manager does not know are skipped.
                    FailureModeRf fm = chain.getSimocaManager().getFailureMode(tuple.getFailureModeId());

                    if (fm != null)
                    {
                        // The mode's value is created on first use; each charged tuple adds its
                        // hours and increments the count by one.
                        FailureModeCalculatorValue value = data.getMap().get(fm);
                        if (value == null)
                        {
                            value = new FailureModeCalculatorValue();
                            data.getMap().put(fm, value);
                        }
                        value.acumDurEq(durEq);
                    }
                }
            }
        });
    }
}
