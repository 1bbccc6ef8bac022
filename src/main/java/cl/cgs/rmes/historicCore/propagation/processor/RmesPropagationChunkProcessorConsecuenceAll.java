/*
 * Works like the single-node consequence processor but for every chunk node. For each chunk node
 * it keeps a map from each causing unit node to that node's accumulated RmesTimeData of equivalent
 * hours, so one propagation pass yields consequences for all nodes at once.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Specific processor to analyze consecuence of all Subsystem.
 * Active times in a subsystem builds a map with current Subsystem as keys and
 * add time to that subsystem.
 *
 */
public class RmesPropagationChunkProcessorConsecuenceAll implements RmesPropagationChunkProcessor {

	private Map<IMesNode, Map<IMesNode, RmesTimeData>> map = new HashMap<>();

	@Override
	public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData, IInterval chunkIntv) {

		// The chunk node gets an entry on its first chunk even when that chunk has no failures.
		Map<IMesNode, RmesTimeData> nodeToConsecuence = map.get(chunkNode);
		if (nodeToConsecuence == null) {
			nodeToConsecuence = new HashMap<>();
			map.put(chunkNode, nodeToConsecuence);
		}

		List<RmesFailureComposite> failures = chunkData.getFailures();
		for (RmesFailureComposite failure : failures) {
			double durInHours = failure.getDurInHours();

			List<RmesFailureUnit> units = failure.getUnits();
			for (RmesFailureUnit unit : units) {

				IMesNode iss = unit.getNode();
				RmesTimeData data = nodeToConsecuence.get(iss);
				if (data == null) {
					data = new RmesTimeData();
					nodeToConsecuence.put(iss, data);
				}
				// Equivalent hours are failure duration times unit impact, e.g. 2 h at impact 0.5
				// adds 1 h.
				data.accumulate(unit.getType(), durInHours * unit.getImpact());
			}
		}
	}

	public Map<IMesNode, Map<IMesNode, RmesTimeData>> getMap() {
		return map;
	}
}
