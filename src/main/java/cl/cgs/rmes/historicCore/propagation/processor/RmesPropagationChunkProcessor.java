package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;

/**
 * Interface to process a chunk of a big propagation
 *
 */
public interface RmesPropagationChunkProcessor {

	/**
	 * Called once per node and chunk; implementations accumulate across calls.
	 */
	public void processChunk(IMesNode chunkNode, RmesPropagationData chunkData, IInterval chunkIntv);

}
