/*
 * Computes one node's propagation data from its children's cached results. It reads each child's
 * data from the context cache under key 0 and processes the node's imported data for the context
 * interval and tuple filter. It then merges failure data with the children's data, applies the
 * transformer step, and caches the result for the node under the same key. Children must therefore
 * be visited before their parent, and setContext must be called before visit.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.List;

public class HRPropagatorVisitor implements IMesNodeSafeVisitor<IMesNode> {

	private ImportedDataProcessor importedProcessor;
	private FailureDataProcessor failureProcessor;
	private TransformerProcessor transformerProcessor = new TransformerProcessor();
	
	private PropagationContext context;
	
	public HRPropagatorVisitor() {
		this.importedProcessor = new ImportedDataProcessor();
		this.failureProcessor = new FailureDataProcessor();
	}
	
	public void setContext(PropagationContext context) {
		this.context = context;
	}

	@Override
	public void visit(IMesNode node) throws VisitException {
			PropagationData productionData = new PropagationData();
			
			List<? extends IMesNode> childs = node.getChilds();			
			int n = childs.size();
			PropagationData[] array = new PropagationData[n];
			
			for (int i = 0; i < n; i++) {				
				IMesNode child = node.getChilds().get(i); 
				array[i] = context.getCache(child, 0);						
			}
			
			importedProcessor.processImportedData(node, productionData, 
					context.getInterval(), context.getTupleFilter());
			
			// Runs after the imported data is in productionData, so failures combine with it.
			failureProcessor.processFailureData(node, productionData, array);
			
			transformerProcessor.process(node, productionData, 
					context.getInterval(), context.getFractionProcessorType(),
					context.isOdcActive());
			
			// A parent visited later reads this entry as one of its children's data.
			context.putCache(node, 0, productionData);
	}

}
