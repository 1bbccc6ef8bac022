/*
 * Builds one node's failure data from its children's cached results and stores it back in the
 * shared context. Each visit starts from a fresh data object and runs three steps in order: it
 * adds the node's imported failures for the context interval, combines them with the children's
 * data, and applies the node-type transformation. The result is cached under the node at index 0,
 * so children must be visited first, and the context must be set before any visit.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.List;

public class PropagationVisitor implements IMesNodeSafeVisitor<IMesNode> {

    /** The importedProcessor. */
    private ImportedDataProcessor importedProcessor;

    /** The failureProcessor. */
    private FailureDataProcessor failureProcessor;

    /** The transformer Processor. */
    private TransformerProcessor transformerProcessor;

    /** The context. */
    private PropagationContext context;

    public PropagationVisitor() {
        super();
        this.transformerProcessor = new TransformerProcessor();

        this.importedProcessor = new ImportedDataProcessor();
        this.failureProcessor = new FailureDataProcessor();

    }

    public void setContext(PropagationContext context) {
        this.context = context;
    }

    @Override
    public void visit(IMesNode node) throws VisitException {
        PropagationData productionData = new PropagationData();

        final List<? extends IMesNode> childs = node.getChilds();
        final int n = childs.size();

        // gets failures from each branch
        final PropagationData[] array = new PropagationData[n];
        // The array keeps the order of `getChilds`, which the failure processor receives
        // unchanged.
        for (int i = 0; i < n; i++) {
            final IMesNode child = node.getChilds().get(i);
            array[i] = context.getCache(child, 0);
        }

        // processors
        importedProcessor.processImportedData(node, productionData, context.getInterval());
        failureProcessor.processFailureData(node, productionData, array);
        transformerProcessor.process(node, productionData, context.getInterval(), context.getFractionProcessorType(),
                context.isOdcActive(), context.getLinearHelper());

        // store result
        context.putCache(node, 0, productionData);
    }

}
