/*
 * Accumulates downtime per failure type for one chosen node. Each chunk whose node equals the
 * selected node has every failure's span converted from seconds to hours and weighted by each
 * unit's impact, and the products go into the single RmesTimeData that getMetricData returns.
 * Chunks for other nodes are ignored.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesFailureUnit;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.List;

public class RmesPropagationChunkProcessorTime implements RmesPropagationChunkProcessor {

    /**
     * Nodo seleccionado.
     */
    private IMesNode selectedNode;
    /**
     * Tiempos por tipo.
     */
    private RmesTimeData data;

    /**
     * Constructor.
     *
     * @param selectedNode Nodo seleccionado.
     */
    public RmesPropagationChunkProcessorTime(final IMesNode selectedNode) {
        data = new RmesTimeData();
        this.selectedNode = selectedNode;
    }

    @Override
    public void processChunk(final IMesNode chunkNode, final RmesPropagationData data, final IInterval interval) {
        // The test calls equals on the chunk node, so a null selected node matches no chunk.
        if (!chunkNode.equals(selectedNode)) {
            return;
        }
        List<RmesFailureComposite> failures = data.getFailures();
        for (RmesFailureComposite fail: failures) {
            int from = fail.getFrom();
            int to = fail.getTo();
            // For example, a 2-hour failure with a unit of impact 0.5 adds 1.0 hour to that unit's
            // type.
            double durInHours = DurationUtil.getSecsToHours(to - from);
            List<RmesFailureUnit> units = fail.getUnits();
            for (RmesFailureUnit unit : units) {
                // this.data is needed because the parameter named data shadows the accumulator
                // field.
                this.data.accumulate(unit.getType(), durInHours * unit.getImpact());
            }
        }
    }

    /**
     * Obtener los datos.
     *
     * @return Tiempos.
     */
    public RmesTimeData getMetricData() {
        return this.data;
    }
}
