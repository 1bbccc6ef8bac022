/*
 * Runs fault propagation over a subsystem tree for one interval. It checks redundancy conditions,
 * then gives a shared PropagationContext to a propagation visitor and to a reservation visitor. A
 * first pass runs with option 0, and a second with option 1 follows only when duration tolerance
 * is active. The context is then closed and the elapsed seconds logged. Results are read back per
 * node and option from that same context, so the getters reflect the most recent propagate call.
 */
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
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

public class DefaultSsPropagator implements ISsPropagator {
  private static final Logger LOG = Logger.getLogger(DefaultSsPropagator.class);
  /**
   * Both visitors are reused across calls and receive the current context on every propagate.
   */
  private transient PropagationVisitorScoped propagator;
  private transient ReservationVisitor reservator;
  private PropagationContext context;

  public DefaultSsPropagator() {
    this(Configuration.getInstance());
  }

  /**
   * Each instance owns a context built from the given configuration.
   */
  public DefaultSsPropagator(Configuration conf) {
    this.context = new PropagationContextDefault(conf);
    this.propagator = new PropagationVisitorScoped();
    this.reservator = new ReservationVisitor();
  }

  public PropagationContext getContext() {
    return this.context;
  }

  public void setContext(PropagationContext context) {
    this.context = context;
  }

  public void propagate(Subsystem rootNode, IInterval interval) throws PropagationException {
    // Only a node without a parent is accepted as the root.
    if(rootNode.getParent() == null) {
      try {
        long mark = System.currentTimeMillis();
        // Redundancy is checked before the context is touched, so a RedundantConditionException
        // leaves the context's previous interval in place.
        RedundantCondition.check(rootNode);
        // The interval is set first, so the visitors see it when they get the context.
        this.context.setInterval(interval);
        this.propagator.setContext(context);
        this.reservator.setContext(context);
        this.propagator.setOption(0);
        this.reservator.setOption(0);
        rootNode.postOrdenSafe(this.propagator);
        // The reservation pass runs only if the context enables it, and always after the
        // propagation pass of the same option.
        if (this.context.isReserveActive()) {
          rootNode.preOrdenSafe(this.reservator);
        }

        // Without duration tolerance only option-0 results exist, which is why
        // getPropagationDataMt falls back to option 0.
        if (!this.context.isDurationToleranceActive()) {
          this.context.close();
          // Milliseconds are converted to seconds; for example, 2500 ms is logged as 2.5.
          double time = (System.currentTimeMillis() - mark) / 1000.0D;
          LOG.info(String.format("'Propagacion de fallas' terminada para '%s' en '%s' segundos ", new Object[]{rootNode.getName(), Double.valueOf(time)}));
        } else {
          // This second pass repeats both traversals with option 1. Those are the results
          // getPropagationDataMt reads.
          this.propagator.setOption(1);
          this.reservator.setOption(1);
          rootNode.postOrdenSafe(this.propagator);
          if (this.context.isReserveActive()) {
            rootNode.preOrdenSafe(this.reservator);
          }

          this.context.close();
          double time = (System.currentTimeMillis() - mark) / 1000.0D;
          LOG.info(String.format("'Propagacion de fallas' terminada para '%s' en '%s' segundos ", new Object[]{rootNode.getName(), Double.valueOf(time)}));
        }
      } catch (VisitException ex) {
        // Visit failures and redundancy failures both surface as PropagationException with the
        // original as cause.
        throw new PropagationException(ex);
      } catch (RedundantConditionException ex) {
        throw new PropagationException(ex);
      }
    } else {
      throw new PropagationException("El nodo " + rootNode.getName() + " no es raiz");
    }
  }

  public void propagate(Subsystem rootNode, Date from, Date to) throws PropagationException {
    // Builds the interval from the two dates and delegates.
    this.propagate(rootNode, IntervalFactory.create(from, to));
  }

  @Override
  public PropagationData getData(Subsystem node, int option) {
    return this.context.getData(node, option);
  }

  public PropagationData getPropagationDataRate(Subsystem node) {
    // Always reads option 0, whatever the tolerance setting.
    return this.context.getData(node, 0);
  }

  public PropagationData getPropagationDataMt(Subsystem node) {
    return this.context.isDurationToleranceActive()? this.context.getData(node, 1): this.context.getData(node, 0);
  }

  @Override
  public String toString() {
    return this.getClass().getPackage() + "\n\t\t\t\t\t\t\t\t\t  Clase: " + this.getClass().getSimpleName();
  }
}
