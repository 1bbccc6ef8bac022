/*
 * Collects time-between-failure records for every node the propagation visits. Each chunk's
 * failure composites go through one shared SubsystemTbfListProcessor, and the resulting TbfData
 * entries are appended to that node's list, so several chunks for one node extend a single list in
 * arrival order.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.calculators.reliability.SubsystemTbfListProcessor;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.imported.fitter.TbfData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Procesador de tbf.
 *
 *
 */
public class RmesPropagationChunkProcessorTbfDataAll implements RmesPropagationChunkProcessor {

    /**
     * Map.
     */
    private Map<IMesNode, List<TbfData>> map;
    /**
     * Tbf.
     */
    private SubsystemTbfListProcessor tbfProcessor;

    /**
     * Constructor.
     */
    public RmesPropagationChunkProcessorTbfDataAll() {
        this.map = new HashMap<>();
        this.tbfProcessor = new SubsystemTbfListProcessor();
    }

    @Override
    public void processChunk(final IMesNode chunkNode, final RmesPropagationData chunkData, final IInterval chunkIntv) {
        // The list is created on a node's first chunk, so nodes that never appear in a chunk have
        // no entry.
        List<TbfData> mdata = map.get(chunkNode);
        if (mdata == null) {
            mdata = new ArrayList<>();
            map.put(chunkNode, mdata);
        }
        List<RmesFailureComposite> failures = chunkData.getFailures();
        List<TbfData> tbfList = tbfProcessor.getTbfListNoInterval(failures);
        mdata.addAll(tbfList);
    }

    /**
     * Obtener el Map.
     *
     * @return Map.
     */
    public Map<IMesNode, List<TbfData>> getMap() {
        // Returns the live map rather than a copy, so chunks processed later keep changing what
        // the caller holds.
        return map;
    }
}
