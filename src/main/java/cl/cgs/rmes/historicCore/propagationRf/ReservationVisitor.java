/*
 * Pushes reserve markers from a node down to its direct children during propagation. In the
 * visited node's cached failure list, every failure with an impact of at least 999999 is wrapped
 * as a ReserveUnitDefault. These reserves are then merged into each child's cached failure list in
 * place, as time-ordered pieces split wherever a reserve and a child failure overlap. setContext
 * must be called before visit. setOption chooses the cache: option 0 reads index 0, the production
 * data, and any other value reads index 1.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IReserveUnit;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ReservationVisitor implements IMesNodeSafeVisitor {

    private PropagationContext context;

    private int option;

    public ReservationVisitor() {
    }

    public void setContext(PropagationContext context) {
        this.context = context;
    }

    public void setOption(int option) {
        this.option = option;
    }

    @Override
    public void visit(IMesNode node) throws VisitException {
        process(node, (option == 0));
    }

    private void process(IMesNode parentNode, boolean production) {
        PropagationData pData = context.getCache(parentNode, production ? 0 : 1);
        List<IFailure> failList = pData.getFailList();

        // check which nodes needs to be reserve and save a clon from them
        LinkedList<IFailure> reserveList = new LinkedList<IFailure>();
        for (IFailure fail : failList) {
            // Failures at or above this impact become reserves; the parent's own list is not
            // modified.
            if (fail.getImpactInt() >= 999999) {
                IFailure reserve = new ReserveUnitDefault(fail);
                reserveList.add(reserve);
            }
        }

        // Returning here also keeps join from being called with an empty reserve list, where the
        // first next() would throw NoSuchElementException.
        if (reserveList.isEmpty()) {
            //nothing to do
            return;
        }
        
        List<? extends IMesNode> childs = parentNode.getChilds();
        for (IMesNode child : childs) {
            PropagationData childPData = context.getCache(child, production ? 0 : 1);
            List<IFailure> childFailList = childPData.getFailList();
            //check emptiness.
            if (childFailList.isEmpty()) {
                //add all reserve
                for (IFailure r : reserveList) {
                    // A child with no failures gets a clone of every reserve, made with
                    // clone(null), in the parent's order.
                    IFailure duplicate = r.clone(null);
                    childFailList.add(duplicate);
                }
                continue;
            }
            //join
            List<IFailure> joinList = join(reserveList, childFailList);
            // The child's list is cleared and refilled rather than replaced, so the cached
            // PropagationData keeps the same list object.
            childFailList.clear();
            for (IFailure r : joinList) {
                childFailList.add(r);
            }
        }
    }

    /**
     * Merges two lists, assumed sorted by getFrom, in the manner of a merge sort. At each step it
     * takes the element with the smaller start and compares it only with the last element already
     * in the result. Both lists must be non-empty. When two starts are equal, the first pick
     * prefers the reserve and later picks prefer the failure.
     */
    private List<IFailure> join(LinkedList<IFailure> reserveList, List<IFailure> childFailList) {
        LinkedList<IFailure> joinList = new LinkedList<IFailure>();

        Iterator<IFailure> riterator = reserveList.iterator();
        Iterator<IFailure> fiterator = childFailList.iterator();

        IFailure reserve = riterator.next();
        IFailure fail = fiterator.next();

        //append minimal value
        if (reserve.getFrom() <= fail.getFrom()) {
            // This first element is added as it is, not cloned or cut.
            joinList.add(reserve);
            reserve = riterator.hasNext() ? riterator.next() : null;
        } else {
            joinList.add(fail);
            fail = fiterator.hasNext() ? fiterator.next() : null;
        }

        IFailure selected, last;
        do {
            last = joinList.getLast();
            //next
            selected = null;
            if (reserve != null && fail != null) {
                if (fail.getFrom() <= reserve.getFrom()) {
                    selected = fail;
                    fail = fiterator.hasNext() ? fiterator.next() : null;
                } else {
                    selected = reserve;
                    reserve = riterator.hasNext() ? riterator.next() : null;
                }
            } else if (reserve != null && fail == null) {
                selected = reserve;
                reserve = riterator.hasNext() ? riterator.next() : null;
            } else if (reserve == null && fail != null) {
                selected = fail;
                fail = fiterator.hasNext() ? fiterator.next() : null;
            } else {
                // Both inputs are exhausted; this is the loop's only exit.
                return joinList;
            }
            //procesamos
            int points[] = IntervalUtilities.intersectPoints(last.getFrom(), last.getTo(),
                    selected.getFrom(), selected.getTo());
            if (points != null) {
                int from = points[0];
                int to = points[1];
                int diff = to - from;
                //remove last (weak element.)
                joinList.removeLast();

                from = last.getFrom();
                to = points[0];
                diff = to - from;
                //caso 1
                //cortado izquierda
                if (diff > 0) {
                    IFailure cut = last.cut(new Interval(from, to));
                    addAndJoin(joinList, cut);
                }

                from = points[0];
                to = points[1];
                diff = to - from;
                //caso 2
                if (diff > 0) {
                    //cortado medio
                    if (!(last instanceof IReserveUnit)) {
                        IFailure cut = last.cut(new Interval(from, to));
                        addAndJoin(joinList, cut);
                    } else {
                        IFailure cut = selected.cut(new Interval(from, to));
                        addAndJoin(joinList, cut);
                    }
                }

                from = points[1];
                // Example: last is a failure from 0 to 10 and selected a reserve from 5 to 15,
                // overlapping from 5 to 10. The result is the failure from 0 to 5, the failure
                // from 5 to 10 and the reserve from 10 to 15. When both end together, no tail is
                // added.
                if (last.getTo() > selected.getTo()) {
                    to = last.getTo();
                    diff = to - from;
                    //caso 31 (last mayor)
                    //cortado derecha
                    if (diff > 0) {
                        IFailure cut = last.cut(new Interval(from, to));
                        addAndJoin(joinList, cut);
                    }
                } else {
                    to = selected.getTo();
                    diff = to - from;
                    //caso 32 (selected mayor)
                    if (diff > 0) {
                        IFailure cut = selected.cut(new Interval(from, to));
                        addAndJoin(joinList, cut);
                    }
                }
            } else {
                // Without an overlap, selected is cloned with its own getNodeClon and appended
                // whole.
                IFailure duplicate = selected.clone(selected.getNodeClon());
                addAndJoin(joinList, duplicate);
            }
        } while (true);
    }

    private void addAndJoin(LinkedList<IFailure> joinList, IFailure fail) {
        //en este caso no tenemos en cuenta que "last" pueda repetirse con selected.
        joinList.add(fail);
    }
}
