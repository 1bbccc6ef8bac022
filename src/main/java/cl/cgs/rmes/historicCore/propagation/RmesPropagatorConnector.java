/*
 * Adapts the ISsPropagator contract to RmesPropagation. Each propagate call clears the
 * per-subsystem results, runs a fresh RmesPropagation with conf and an inline chunk processor, and
 * gathers every chunk's failures into one PropagationData per subsystem. The getters then read
 * that map, so they reflect only the latest propagate call and are meaningful only after one.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.PropagationDataInterface;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge between the {@link ISsPropagator} interface
 * and {@link RmesPropagation}.
 *
 * The content of PropagationData is always filled.
 * Both options in getData return the same data.
 *
 */
public class RmesPropagatorConnector implements ISsPropagator {

	//global data
	private Configuration conf;
	private Map<Subsystem, PropagationData> propagationData = new HashMap<>();
	private Map<Subsystem, PropagationData> unusedPropagationData = new HashMap<>();

	/**
	 * The configuration is kept and handed to every RmesPropagation built in propagate.
	 */
	public RmesPropagatorConnector(Configuration conf) {
		this.conf = conf;
	}

	@Override
	public PropagationDataInterface getData(Subsystem node, int option) {
		// Option 0 selects the rate getter and any other value selects the Mt getter; both do the
		// same lookup, so the option does not change the result.
		return (option == 0 ? getPropagationDataRate(node) : getPropagationDataMt(node));
	}

	@Override
	public void propagate(Subsystem rootNode, Date from, Date to)
			throws PropagationException {
		propagate(rootNode, IntervalFactory.create(from, to));
	}

	@Override
	public void propagate(final Subsystem rootNode, IInterval interval)
			throws PropagationException {

		try {
			// A new RmesPropagation is built per call, and the shared propagationData map is
			// emptied first so it only holds the results of this call.
			propagationData.clear();
			RmesPropagation propagation = new RmesPropagation(conf);
			propagation.propagate(rootNode, interval, new RmesPropagationChunkProcessor() {

				@Override
				public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData,
						IInterval chunkIntv) {
					// A node with several chunks gets one PropagationData, created on its first
					// chunk; the cast below throws ClassCastException if a chunk node is not a
					// Subsystem.
					PropagationData pdata = propagationData.get(chunkNode);
					if (pdata == null) {
						pdata = new PropagationData();
						propagationData.put((Subsystem)chunkNode, pdata);
					}
					List<IFailure> fails = pdata.getFailures();
					fails.addAll(chunkData.getFailures());
				}
			});

		}
		catch (RmesPropagationException ex) {
			// The checked RmesPropagationException is rethrown as the interface's
			// PropagationException, with the original kept as the cause.
			throw new PropagationException("Error", ex);
		}
	}

	@Override
	public PropagationData getPropagationDataRate(Subsystem ss) {
		// Returns null for a subsystem that produced no chunk in the last propagate call, or
		// before any call.
		return propagationData.get(ss);
	}

	@Override
	public PropagationData getPropagationDataMt(Subsystem ss) {
		return propagationData.get(ss);
	}

}
