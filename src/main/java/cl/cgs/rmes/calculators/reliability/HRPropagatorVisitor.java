/*
 * Computes one node's propagation data from its children's cached results. visit reads each
 * child's cache entry at slot 0 into an array, then fills a fresh PropagationData in three steps.
 * First the node's own imported data is added, filtered by the context's interval and tuple
 * filter. Next the children's data is merged through the failure processor, then the transformer
 * is applied. The result is stored under the node at slot 0. Children must be visited before their
 * parent, and setContext must be called before any visit.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.propagationRf.FailureDataProcessor;
import cl.cgs.rmes.historicCore.propagationRf.TransformerProcessor;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.List;

public class HRPropagatorVisitor implements IMesNodeSafeVisitor<IMesNode> {

    private ImportedDataProcessor importedProcessor;
    private FailureDataProcessor failureProcessor;
    private TransformerProcessor transformerProcessor = new TransformerProcessor();
    /**
     * Set only through setContext; visit uses it without a null check.
     */
    private PropagationContext context;

    public HRPropagatorVisitor() {
        importedProcessor = new ImportedDataProcessor();
        failureProcessor = new FailureDataProcessor();

    }

    public void setContext(PropagationContext context) {
        this.context = context;

    }

    @Override
    public void visit(IMesNode node) throws VisitException {
        PropagationData productionData = new PropagationData();

        List<? extends IMesNode> childs = node.getChilds();

        int n = childs.size();
        // Index i of this array matches index i of getChilds(), which is the order
        // processFailureData receives.
        PropagationData[] array = new PropagationData[n];

        for (int i = 0; i < n; i++) {

            IMesNode child = node.getChilds().get(i);

            // Slot 0 is the same key that putCache writes below, so this reads the result of the
            // child's own earlier visit.
            array[i] = this.context.getCache(child, 0);

        }

        // Importados
        importedProcessor.processImportedData(node, productionData,
                this.context.getInterval(), this.context.getTupleFilter());

        // Propagacion de salidas de los componentes descendientes al padre
        failureProcessor.processFailureData(node, productionData, array);

        transformerProcessor.process(node, productionData,
                this.context.getInterval(), this.context.getFractionProcessorType(),
                this.context.isOdcActive());

        // Stored at slot 0 so that the visit of this node's parent can read it as a child result.
        this.context.putCache(node, 0, productionData);
    }
}
