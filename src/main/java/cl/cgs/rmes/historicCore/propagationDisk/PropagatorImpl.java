/*
 * Runs a propagation over a root MES node tree held in a disk-backed context and exposes the
 * resulting per-node data. propagate checks the root, loads the interval and tree into the shared
 * PropagationContextImpl, and then walks the context's PropagationNode tree with visitors in a
 * fixed order. That order is a post-order propagation pass, an optional pre-order reservation pass
 * and a post-order join pass, after which structure and data are persisted to the context's
 * directory. restore reloads both from that directory instead of recomputing them. The getters
 * read from the same context, so they return results only after propagate or restore has run.
 */
package cl.cgs.rmes.historicCore.propagationDisk;

import cl.cgs.rmes.historicCore.ex.HistoricException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.propagationRf.IntervalFactory;
import cl.cgs.rmes.historicCore.propagationRf.JoinerVisitor;
import cl.cgs.rmes.historicCore.propagationRf.PropagationVisitor;
import cl.cgs.rmes.historicCore.propagationRf.PropagatorDefault;
import cl.cgs.rmes.historicCore.propagationRf.ReservationVisitor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.RedundantCondition;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.RmesException;

import java.io.File;
import java.util.Date;

import org.apache.log4j.Logger;

public class PropagatorImpl implements IPropagator {

    private static final Logger log = Logger.getLogger(PropagatorDefault.class);
    /**
     * These two visitors live as long as this object and are bound to the context again on each
     * propagate call; being transient, they are left out of Java serialization.
     */
    private transient PropagationVisitor propagator;
    private transient ReservationVisitor reservator;
    /**
     * Holds the interval, tree, settings and storage directory; every pass and every getter reads
     * through it.
     */
    private PropagationContextImpl context;

    public PropagatorImpl(Configuration conf, File dir) {
        this.context = new PropagationContextImpl(conf, dir);
        this.propagator = new PropagationVisitor();
        this.reservator = new ReservationVisitor();

    }

    public PropagationContextImpl getContext() {
        return context;
    }

    @Override
    public void propagate(IMesNode rootMesnode, IInterval interval) throws PropagationException {
        // Only a root node is accepted; any other node is rejected with a PropagationException
        // that names it.
        if (rootMesnode.isRoot()) {
            long time = System.currentTimeMillis();
            try {
                // The redundancy check runs before the context is touched, so a failing check
                // stops before the interval or tree is changed.
                RedundantCondition.check(rootMesnode);
                context.setInterval(interval);
                // The interval is set before setup receives the root, and the root PropagationNode
                // is fetched only after setup has run.
                context.setup(rootMesnode);
                PropagationNode root = context.getRoot();
                propagator.setContext(context);
                // The propagation pass goes bottom-up, so children are visited before their
                // parent.
                root.postOrdenSafe(propagator);
                // Reservation runs only when the context enables it, top-down and after
                // propagation has filled the tree.
                if (context.isReserveActive()) {
                    reservator.setContext(context);
                    root.preOrdenSafe(reservator);
                }

                // A new JoinerVisitor is built on each call, unlike the two reused visitors, and
                // it runs last.
                JoinerVisitor joinerVisitor = new JoinerVisitor();
                joinerVisitor.setContext(context);

                root.postOrdenSafe(joinerVisitor);
                // Structure is written before data; restore reads them back in the same order.
                context.persistStructure();
                long timep = System.currentTimeMillis();
                context.persistData();
                timep = System.currentTimeMillis() - timep;
                System.out.println("persist time: " + timep / 1000D);

                time = System.currentTimeMillis() - time;
                System.out.println("total time: " + time / 1000D);
            } catch (VisitException ex) {
                throw new PropagationException(ex);

            } catch (HistoricException ex) {
                throw new PropagationException(ex);
            } catch (Throwable t) {
                throw new PropagationException("Procesando nodo " + rootMesnode, t);

            }
        } else {
            throw new PropagationException("El nodo " + rootMesnode.getName() + " no es raiz");
        }
    }

    @Override
    public void propagate(IMesNode rootNode, Date from, Date to) throws PropagationException {
        // Builds an interval from the two dates and runs the full propagation above.
        propagate(rootNode, IntervalFactory.create(from, to));
    }

    /**
     * Reloads structure then data from the context directory; a failure is raised to the caller
     * as an unchecked exception.
     */
    public void restore() {
        try {
            long rtime = System.currentTimeMillis();
            context.restoreStructure();
            context.restoreData();
            rtime = System.currentTimeMillis() - rtime;
            System.out.println("rtime: " + rtime / 1000D);
        } catch (RmesException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public PropagationData getPropagationDataRate(IMesNode node) {
        // Takes production data straight from the node's PropagationNode, whatever the duration
        // tolerance setting is.
        return context.getNode(node).getProductionData();
    }

    @Override
    public PropagationData getPropagationDataMt(IMesNode node) {
        // With duration tolerance active, operation data is returned instead of production data.
        if (context.isDurationToleranceActive()) {
            return context.getOperationData(node);
        } else {
            return context.getProductionData(node);
        }
    }

}
