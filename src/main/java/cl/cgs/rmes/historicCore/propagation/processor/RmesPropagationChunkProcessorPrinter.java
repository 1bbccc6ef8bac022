/*
 * Prints each propagation chunk to standard output as a separator, the chunk's interval and node
 * name, another separator, and then every failure composite on its own line through its toString.
 * It keeps no state, so it can be attached to any propagation run.
 */
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesFailureComposite;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.utilities.IntervalUtilities;

import java.util.List;

/**
 * Procesador de impresión.
 *
 *
 */
public class RmesPropagationChunkProcessorPrinter implements RmesPropagationChunkProcessor {

    @Override
    public void processChunk(final IMesNode chunkNode, final RmesPropagationData chunkData, final IInterval chunkIntv) {
        System.out.println("------------------------------------------------");
        System.out.println("Intervalo: " + IntervalUtilities.toString(chunkIntv));
        System.out.println("Nodo     : " + chunkNode.getName());
        System.out.println("------------------------------------------------");
        List<RmesFailureComposite> failures = chunkData.getFailures();
        // Failures print in the order the chunk data lists them, and an empty list leaves only the
        // header.
        for (RmesFailureComposite fail : failures) {
            System.out.println(fail);
        }
    }
}
