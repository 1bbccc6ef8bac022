/*
 * Runs failure propagation over a node tree, starting only from a root. The tree is first
 * validated with RedundantCondition. The shared PropagationContext is then given to a propagation
 * visitor and a reservation visitor, which run with the PRODUCTION option and, when duration
 * tolerance is active, again with OPERATION. Afterwards, per-node results are read back through
 * the context by node and option.
 */
package cl.cgs.rmes.historicCore;

import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.propagationScope.PropagationContextDefault;
import cl.cgs.rmes.historicCore.propagationScope.PropagationVisitorScoped;
import cl.cgs.rmes.historicCore.propagationScope.ReservationVisitor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCore.util.RedundantCondition;
import cl.cgs.rmes.historicCore.util.RedundantConditionException;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Provee los servicios de instanciar y propagar. La propagacion solo se
 * realiza desde el nodo raiz.
 * 
 * 
 * @param <A>
 */

public abstract class PropagatorDefault<A extends IMesNode> implements
        IPropagator<A> {
    private static final Logger LOG = Logger.getLogger(
            PropagatorDefault.class);
    /**
     * Both visitors are created once per propagator and reused by every call. Each propagate call
     * points them at the current context before traversing.
     */
    private transient PropagationVisitorScoped propagator;
    private transient ReservationVisitor reservator;

    /**
     * El contexto donde se calcula
     */
    private PropagationContext context;

    /**
     * Instancia un PropagatorDefault
     * 
     * @param conf
     *            configuracion
     */
    public PropagatorDefault(Configuration conf) {
        context = new PropagationContextDefault(conf);
        propagator = new PropagationVisitorScoped();
        reservator = new ReservationVisitor();
    }

    public PropagationContext getContext() {
        return this.context;
    }

    /**
     * The replacement context is used by getData at once, but the visitors only receive it at the
     * next propagate call.
     */
    public void setContext(PropagationContext context) {
        this.context = context;
    }

    @Override
    public void propagate(A rootNode, IInterval interval)
            throws PropagationException {
        // A node with a parent is rejected before validation or any change to the context.
        if (rootNode.getParent() != null) {
            throw new PropagationException(
                    "El nodo " + rootNode.getName() + " no es raiz");
        }
        try {
            long mark = System.currentTimeMillis();

            // validation
            RedundantCondition.check(rootNode);

            // The interval is stored on the context first, so both visitors see it once they
            // receive the context.
            context.setInterval(interval);
            propagator.setContext(context);
            reservator.setContext(context);

            // propagacion de fallas
            propagator.setOption(PropagationConstants.PRODUCTION);
            reservator.setOption(PropagationConstants.PRODUCTION);
            // Propagation walks the tree through postOrdenSafe. Reservation then walks it through
            // preOrdenSafe, only for the same option and only when reserves are active.
            rootNode.postOrdenSafe(propagator);
            if (context.isReserveActive()) {
                rootNode.preOrdenSafe(reservator);
            }

            // aplicar tolerancia si se requiere
            if (context.isDurationToleranceActive()) {
                // The second pass repeats the same sequence with OPERATION. Without duration
                // tolerance, only the PRODUCTION pass runs.
                propagator.setOption(PropagationConstants.OPERATION);
                reservator.setOption(PropagationConstants.OPERATION);
                rootNode.postOrdenSafe(propagator);
                if (context.isReserveActive()) {
                    rootNode.preOrdenSafe(reservator);
                }
            }

            // cierre del contexto = cierre de propagacion 
            context.close();
            // Elapsed wall-clock time in seconds, for example 1530 ms gives 1.53. It is printed to
            // standard output, not through LOG.
            double time = (System.currentTimeMillis() - mark) / 1000.0;
            System.out.println(
                    String.format("'Propagacion de fallas' terminada para '%s' "
                    + "en '%s' segundos ", rootNode.getName(), time));
        } catch (VisitException ex) {
            // Visit failures and redundancy failures are both wrapped as PropagationException, so
            // callers handle one checked type. In these cases context.close is not reached.
            throw new PropagationException(ex);
        } catch (RedundantConditionException ex) {
            throw new PropagationException(ex);
        }
    }

    @Override
    public void propagate(A rootNode, Date from, Date to)
            throws PropagationException {
        // Dates go through IntervalFactory.create, so invalid bounds throw
        // IntervalRuntimeException before the root check runs.
        propagate(rootNode, IntervalFactory.create(from, to));
    }

    @Override
    public PropagationData getData(A node, int option) {
        // The option is passed unchanged to the context, matching the PRODUCTION or OPERATION
        // index used during propagation.
        return context.getData(node, option);
    }

    @Override
    public String toString() {
        // The package and the fixed simple name PropagatorDefault are printed, even for
        // subclasses.
        return this.getClass().getPackage()
                + "\n\t\t\t\t\t\t\t\t\t  " + "Clase: "
                + PropagatorDefault.class.getSimpleName();
    }

}
