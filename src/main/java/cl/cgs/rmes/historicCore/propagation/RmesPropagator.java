/*
 * Adapts RmesPropagation to the IPropagator interface. The constructor registers one default chunk
 * processor on the propagation's visitor. Both propagate overloads run the propagation over an
 * interval and rethrow RmesPropagationException as PropagationException. getData reads per-node
 * results back from that processor's map.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagator;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessorDefault;

import java.util.Date;

public class RmesPropagator implements IPropagator {

	private RmesPropagation propagation;
	private RmesPropagationChunkProcessorDefault processor;

	public RmesPropagator() {
		this.propagation = new RmesPropagation();
		this.processor = new RmesPropagationChunkProcessorDefault();
		// The processor must be on the visitor before any propagate call, since getData reads only
		// from this processor's map.
		this.propagation.getVisitor().addProcessors(this.processor);
	}

	@Override
	public void propagate(IMesNode rootNode, IInterval interval) throws PropagationException {
		try {
			this.propagation.propagate(rootNode, interval);
		}
		catch (RmesPropagationException ex) {
			throw new PropagationException("Error", ex);
		}
	}

	@Override
	public void propagate(IMesNode rootVisit, Date from, Date to) throws PropagationException {
		try {
			// Turns the date pair into an IInterval so both overloads share one propagation path.
			IInterval interval = IntervalFactory.create(from, to);
			this.propagation.propagate(rootVisit, interval);
		}
		catch (RmesPropagationException ex) {
			throw new PropagationException("Error", ex);
		}
	}

	@Override
	public PropagationDataInterface getData(IMesNode node, int option) {
		// The option argument is not used; the value stored for node is cast to
		// PropagationDataInterface.
		return (PropagationDataInterface) this.processor.getMap().get(node);
	}

}
