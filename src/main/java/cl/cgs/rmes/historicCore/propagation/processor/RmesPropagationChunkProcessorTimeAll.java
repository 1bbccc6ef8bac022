/*
 * Accumulates downtime per failure type for every node seen during propagation, with no node
 * filter. Each failure's span is converted from seconds to hours, multiplied by each unit's impact
 * and added to the RmesTimeData of the chunk's node, which is created the first time that node
 * appears. getMap then returns all the per-node totals.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Procesador de tiempos por todo el arbol.
 *
 *
 */
public class RmesPropagationChunkProcessorTimeAll implements RmesPropagationChunkProcessor {

    /**
     * Map donde se almacena la información.
     */
    private Map<IMesNode, RmesTimeData> map;

    /**
     * Constructor.
     */
    public RmesPropagationChunkProcessorTimeAll() {
        this.map = new HashMap<>();
    }

    @Override
    public void processChunk(final IMesNode chunkNode, final RmesPropagationData chunkData, final IInterval chunkIntv) {
        // Map lookup uses IMesNode equals and hashCode, so chunks for equal nodes share one
        // accumulator.
        RmesTimeData mdata = map.get(chunkNode);
        if (mdata == null) {
            mdata = new RmesTimeData();
            map.put(chunkNode, mdata);
        }
        List<RmesFailureComposite> failures = chunkData.getFailures();
        for (RmesFailureComposite fail : failures) {
            int from = fail.getFrom();
            int to = fail.getTo();
            double durInHours = DurationUtil.getSecsToHours(to - from);
            List<RmesFailureUnit> units = fail.getUnits();
            for (RmesFailureUnit unit : units) {
                // A composite with several units adds its duration once per unit, each time scaled
                // by that unit's impact, so totals exceed wall-clock time when the impacts sum
                // above one.
                mdata.accumulate(unit.getType(), durInHours * unit.getImpact());
            }
        }
    }

    /**
     * Obtener el Map.
     *
     * @return Map con la información.
     */
    public Map<IMesNode, RmesTimeData> getMap() {
        return map;
    }

}
