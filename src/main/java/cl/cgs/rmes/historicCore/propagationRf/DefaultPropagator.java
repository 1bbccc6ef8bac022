/*
 * Abstract IPropagator that runs a full historic propagation from a root node and keeps the
 * per-node results. propagate delegates to propagateComplete while parcial is false.
 * propagateComplete checks redundancy conditions and settles the interval. It then visits the tree
 * post-order with a PropagationVisitor and, when the reserve property is on, pre-order with a
 * ReservationVisitor, and finally stores the visitor's rate and MT maps. getPropagationDataRate
 * and getPropagationDataMt read those maps, so a run must complete before they are called.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.HistoricException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.util.HistoricUtilitiesRf;
import cl.cgs.rmes.historicCore.util.RedundantCondition;
import cl.cgs.rmes.properties.BooleanProperty;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;
import java.util.Map;

/**
 * Clase por defecto para la propagación histórica recursiva
 */
public abstract class DefaultPropagator implements IPropagator {

	/**
	 * Results of the last completed run, keyed by node; null until propagateComplete succeeds
	 * once.
	 */
	private Map<IMesNode, PropagationData> ssToPropDataRate;
	private Map<IMesNode, PropagationData> ssToPropDataMt;
	
	private PropagationVisitor propagator;
	private ReservationVisitor reservator;
	/**
	 * Set by notifyChange and cleared after a successful run.
	 */
	private boolean propagate = true;
	private IMesNode lastRoot = null;
	
	private boolean parcial = false;
		
	public DefaultPropagator() {
		super();
		this.propagator = new PropagationVisitor();
		this.reservator = new ReservationVisitor();
	}

	@Override
	public void propagate(IMesNode rootNode, IInterval interval) throws PropagationException {
		propagate(rootNode, interval.getFromAsDate(),interval.getToAsDate());
	}

	@Override
	public void propagate(IMesNode rootNode, Date from, Date to) throws PropagationException {
		if (!parcial) {
			propagateComplete(rootNode, from, to);
		}
	}
	

	public void propagateComplete(IMesNode rootNode, Date from, Date to) throws PropagationException {
		System.out.println("===============================================");
		System.out.println("propagate: " + propagate);
		System.out.println("===============================================");
		
		Configuration conf = Configuration.getInstance();
		BooleanProperty reserveActive = (BooleanProperty)conf.get("base.acctive.reserve");
		
		if(rootNode.isRoot()) {
			boolean anotherChain = isAnotherChain(rootNode);
			
			propagate = true;
			
			if(propagate || anotherChain) {						
				try {
					//Buscar enstores de redundancia y activar PREOPERACION
					RedundantCondition.check(rootNode);
					
					// A global interval found in the tree takes precedence; the from and to
					// arguments are used only when none is found.
					IInterval interval = HistoricUtilitiesRf.findGlobalInterval(rootNode);
					
					interval = interval == null ? IntervalFactory.create(from, to) : interval;
					
					System.out.println("===============================================");
					System.out.println("Propagando: " + interval);
					System.out.println("Estilo: COMPLETO");
					System.out.println("propagate: " + propagate);
					System.out.println("anotherChain: " + anotherChain);
					System.out.println("===============================================");
					
					// Both the user data and the interval must be set on the visitor before the
					// traversal starts.
					propagator.setPropagationUserData(getPropagationUserData());
					propagator.setInterval(interval);
							
					// Post-order visits children before their parent.
					rootNode.postOrdenSafe(propagator);
					
					// Reservation runs only when the base.acctive.reserve property is true, and it
					// receives the same PropagationVisitor that has just run.
					if(reserveActive.getActualValue()) {
						reservator.setPropagationUserData(getPropagationUserData());
						reservator.setPropagator(propagator);
						rootNode.preOrdenSafe(reservator);
					}
					
					this.ssToPropDataRate = propagator.getDataRate();
					this.ssToPropDataMt = propagator.getDataMt();
					
					// These are updated only after the visits succeed; if any step throws,
					// lastRoot is unchanged and propagate stays true.
					lastRoot = rootNode;
					propagate = false;
				}
				catch (VisitException ex) {
					throw new PropagationException(ex);
				}
				catch (HistoricException ex) {
					throw new PropagationException(ex);
				}
				catch (Throwable t) {
					throw new PropagationException("Procesando nodo " + rootNode, t);
				}
			}
		}	
		else {
			// A non-root node is rejected before any state changes.
			throw new PropagationException("El nodo " + rootNode.getName() + " no es raiz");
		}
	}

	
	/**
	 * True when no run has completed yet, or when the root differs by equals from the last
	 * successfully propagated root.
	 */
	private boolean isAnotherChain(IMesNode rootNode) throws PropagationException {
		
		if(lastRoot != null) {
			return !rootNode.equals(lastRoot);
		}
		
		return true;
	}
	
	@Override
	public PropagationData getPropagationDataRate(IMesNode node) {
		return ssToPropDataRate.get(node);
	}

	@Override
	public PropagationData getPropagationDataMt(IMesNode node) {
		return ssToPropDataMt.get(node);
	}

	@Override
	public void notifyChange(IMesNode node) {
		// Marks the results stale for any node; the node argument is not used.
		propagate = true;	
	}
	
	@Override
	public String toString() {
		return DefaultPropagator.class.getPackage() + 
			   "\n\t\t\t\t\t\t\t\t\t  Clase: " + DefaultPropagator.class.getSimpleName();
	}	
}
