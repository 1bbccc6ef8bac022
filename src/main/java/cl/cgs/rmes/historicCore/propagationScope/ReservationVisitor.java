/*
 * Pushes reserve failures from a cached node down into its children's cached failure lists. A
 * failure with impact of at least 999999 in the node's own cache becomes a reserve. A child with
 * no failures receives copies of the reserves. A child with failures has its list rebuilt by
 * merging both lists in start order, with the child's failure keeping any overlap against a
 * reserve. The node and every child need cache entries under the slot chosen by the option.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.IReserveUnit;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ReservationVisitor implements IMesNodeSafeVisitor {

    private PropagationContext context;

    /**
     * 0 selects cache slot 0; any other value selects slot 1.
     */
    private int option;

    public void setContext(PropagationContext context) {
        this.context = context;
    }

    public void setOption(int option) {
        this.option = option;
    }

    @Override
    public void visit(IMesNode n) throws VisitException {
        process(n, option == 0);
    }

    private void process(IMesNode parentNode, boolean production) {
        // Slot 0 for production, 1 otherwise; the child lists read below are edited in place
        // rather than replaced.
        PropagationData pData = context.getCache( parentNode, production ? 0 : 1);
        List<IFailure> failList = pData.getFailures();

        // Primero extraer las reservas (construir lista de reservas).
        LinkedList<IFailure> reserveList = new LinkedList<>();
        for (IFailure fail : failList) {
            // Each reserve is a new ReserveUnitDefault spanning the same interval as its source
            // failure.
            if (fail.getImpactInt() >= 999999) {
                IFailure reserve = new ReserveUnitDefault( fail );
                reserveList.add( reserve );
            }
        }

        // Si no hay reservas para procesar, se retorna del metodo.
        if (reserveList.isEmpty()) {
            return;
        }

        // Hay reservas para procesar.
        List<? extends IMesNode> childs = parentNode.getChilds();
        for (IMesNode child : childs) {
            PropagationData childPData = context.getCache( child, production ? 0 : 1);
            List<IFailure> childFailList = childPData.getFailures();
            if (childFailList.isEmpty()) {
                for (IFailure r : reserveList) {
                    // Each child receives the result of its own clone call, with null as the node
                    // argument.
                    IFailure duplicate = r.clone( null );
                    childFailList.add( duplicate );
                }
            } else {
                List<IFailure> joinList = join( reserveList , childFailList );
                // The merged list replaces the child's contents inside the same list object.
                childFailList.clear();
                for (IFailure r : joinList) {
                    childFailList.add(r);
                }
            }
        }
    }

    /**
     * Merges two lists into one in start order; both must be non-empty and sorted by start. Each
     * picked element is compared only with the last element of the result. On overlap, the last
     * element is replaced by three pieces: its part before the overlap, the overlap itself, and
     * the tail of whichever interval ends later.
     */
    private List<IFailure> join(LinkedList<IFailure> reserveList, List<IFailure> childFailList) {
        LinkedList<IFailure> joinList = new LinkedList<>();

        Iterator<IFailure> riterator = reserveList.iterator();
        Iterator<IFailure> fiterator = childFailList.iterator();

        IFailure reserve = riterator.next();
        IFailure fail = fiterator.next();

        // Ties on the first pick go to the reserve; inside the loop, ties go to the child failure.
        if ( reserve.getFrom() <= fail.getFrom()) {
            addAndJoin( joinList, reserve );
            reserve = (riterator.hasNext()) ? riterator.next() : null;
        } else {
            addAndJoin( joinList, fail );
            fail = (fiterator.hasNext()) ? fiterator.next() : null;
        }

        IFailure last, selected;
        while (true) {
            last = joinList.getLast();
            selected = null;

            if (reserve != null && fail != null) {
                if (fail.getFrom() <= reserve.getFrom()) {
                    selected = fail;
                    fail = (fiterator.hasNext()) ? fiterator.next() : null;
                } else {
                    selected = reserve;
                    reserve = (riterator.hasNext()) ? riterator.next() : null;
                }
            } else if (reserve != null && fail == null) {
                selected = reserve;
                reserve = (riterator.hasNext()) ? riterator.next() : null;
            } else if (reserve == null && fail != null) {
                selected = fail;
                fail = (fiterator.hasNext()) ? fiterator.next() : null;
            } else {
                break;
            }

            // Hay intersección.
            int[] points = IntervalUtilities.intersectPoints(last.getFrom(), last.getTo(), selected.getFrom(), selected.getTo());
            // points is read as the start and end of the overlap, and is null when there is none.
            if (points != null) {
                int from = 0;
                int to = 0;
                int diff = 0;

                from = points[0];
                to = points[1];
                diff = to - from;

                IFailure cut;

                // Anadir la parte que queda del arreglo.
                joinList.removeLast();
                // Example: last is a reserve over [0,100] and selected is a failure over [40,60];
                // the result gets the reserve over [0,40], the failure over [40,60] and the
                // reserve over [60,100].
                from = last.getFrom();
                to = points[0];
                diff = to - from;
                if (diff > 0) {
                    cut = last.cut(IntervalFactory.create(from, to));
                    addAndJoin(joinList, cut);
                }

                // Anadir la parte intersectada.
                from = points[0];
                to = points[1];
                diff = to - from;
                // When last is not a reserve it keeps the overlap; otherwise selected does, so a
                // child failure beats a reserve whichever side it comes from.
                if (diff > 0) {
                    // Caso: last no es ReserveUnit, se conserva (la interseccion de) la falla last.
                    if ( !(last instanceof IReserveUnit) ) {
                        cut = last.cut( IntervalFactory.create(from, to) );
                        addAndJoin( joinList , cut);
                    // Caso: last es ReserveUnit; se toma la interseccion de selected.
                    } else {
                        cut = selected.cut( IntervalFactory.create(from, to) );
                        addAndJoin(joinList, cut);
                    }
                }

                // Anadir la parte sobrante.
                from = points[1];
                // The tail comes from whichever interval ends later; equal ends leave no tail.
                if (last.getTo() > selected.getTo()) {
                    to = last.getTo();
                    diff = to - from;
                    if (diff > 0) {
                        cut = last.cut( IntervalFactory.create(from, to) );
                        addAndJoin(joinList, cut);
                    }
                } else {
                    to = selected.getTo();
                    diff = to - from;
                    if (diff > 0 ) {
                        cut = selected.cut( IntervalFactory.create(from, to) );
                        addAndJoin( joinList , cut );
                    }
                }
            } // Hay interseccion
            else {
                // Non-overlapping elements are appended as clones made with their own node clone,
                // while the first element added before the loop is added as is.
                IFailure duplicate = selected.clone( selected.getNodeClon() );
                addAndJoin(joinList, duplicate);
            }
        }
        return joinList;
    }

    /**
     * Only appends; adjacent pieces are not merged.
     */
    private void addAndJoin(LinkedList<IFailure> joinList, IFailure fail) {
        joinList.add(fail);
    }
}
