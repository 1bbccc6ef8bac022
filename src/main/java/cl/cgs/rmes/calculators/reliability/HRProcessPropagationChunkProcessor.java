/*
 * Processes each propagation chunk, but only for nodes listed in ssList. From each chunk it keeps
 * the failures whose impact reaches the threshold and turns them into HRTuple records. The records
 * are appended to a per-node list, which getMap exposes after propagation.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Agrupa por nodo las fallas de cada tramo cuyo impacto alcanza el umbral.
 * </p>
 *
 */
public class HRProcessPropagationChunkProcessor implements RmesPropagationChunkProcessor {

    ////////////// ESTADO
    private List<Subsystem> ssList;
    private double threshold;
    private Map<IMesNode,List<HRTuple>> map;

    ////////////// CONSTRUCTORES
    public HRProcessPropagationChunkProcessor(
        List<Subsystem> ssList, double threshold
    ) {

        this.ssList = ssList;
        this.threshold = threshold;

        //Inicializacion
        this.map = new HashMap<IMesNode,List<HRTuple>>();

    }

    ///////////// METODOS
    @Override
    public void processChunk(
        IMesNode chunkNode,
        RmesPropagationData chunkData,
        IInterval chunkIntv
    ) {

        // The node is cast to Subsystem, so a node that is not a Subsystem throws
        // ClassCastException. Membership is checked with equals against ssList.
        if(!this.ssList.contains( (Subsystem) chunkNode)) {
            return;
        }
        
        // The list is created before any filtering, so every listed node that was visited gets an
        // entry, even if it stays empty. Later chunks for the same node append to the same list.
        List<HRTuple> list = this.map.get(chunkNode);
        if(list == null) {
            list = new ArrayList<HRTuple>();
            this.map.put(chunkNode , list);
        }

        List<RmesFailureComposite> failures = chunkData.getFailures();

        for(RmesFailureComposite composite: failures) {

            // accept returns null when the impact is below the threshold. For example, with a
            // threshold of 0.9998, an impact of 0.5 is dropped and an impact of 0.9998 is kept.
            HRTuple data = HRPropagationTupleFilter.accept(composite, this.threshold);

            // Solo si la falla tuvo impacto la vamos a considerar
            if(data != null) {
                list.add(data);
            }
        }
        
    }

    ////////////// GETTERS/SETTERS
    public Map<IMesNode,List<HRTuple>> getMap() {
        return this.map;
    }

}
