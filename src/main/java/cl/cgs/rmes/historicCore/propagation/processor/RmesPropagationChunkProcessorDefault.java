package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;

import java.util.HashMap;
import java.util.Map;

/**
 * Specific processor to report an chunk of a big propagation. All failures
 * will be acumulated in a map.
 *
 */
public class RmesPropagationChunkProcessorDefault implements RmesPropagationChunkProcessor {

	private Map<IMesNode, RmesPropagationData> map = new HashMap<>();

	@Override
	public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData, IInterval chunkIntv) {

		RmesPropagationData data = map.get(chunkNode);
		if (data == null) {
			data = new RmesPropagationData();
			map.put(chunkNode, data);
		}

		// Failures from all chunks of the same node are merged into one data object.
		data.addAll(chunkData.getFailures());
	}

	public Map<IMesNode, RmesPropagationData> getMap() {
		return map;
	}
}
