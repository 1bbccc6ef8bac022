/*
 * Visits a node and builds its propagation data from its children's cached data. Slot 0 (off-line)
 * is built on every visit, and slot 1 (on-line) only when duration tolerance is active. For each
 * slot it collects every child's cached PropagationData and loads the node's imported data for the
 * context interval. It then merges child failures through FailureDataProcessor, fractions the
 * intervals through TransformerProcessor, and stores the result in the context cache under that
 * slot.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNodeSafeVisitor;
import cl.cgs.rmes.historicCore.interfacesRf.PropagationContext;
import cl.cgs.rmes.historicCore.util.ImportedDataProcessor;
import cl.cgs.rmes.historicCore.util.PropagationData;

import java.util.List;

public class PropagationVisitor implements IMesNodeSafeVisitor<IMesNode>{

	private ImportedDataProcessor importedProcessor;
	
	private FailureDataProcessor failureProcessor;
	
	private TransformerProcessor transformerProcessor;
	
	private PropagationContext context;
	
	public PropagationVisitor() {
		transformerProcessor = new TransformerProcessor();
		importedProcessor = new ImportedDataProcessor();
		failureProcessor = new FailureDataProcessor();
	}
	
	public void setContext(PropagationContext context) {
		this.context = context;
	}

	
	@Override
	public void visit(IMesNode node) throws VisitException {
		
		//OFF LINE (cache 0)
		
		PropagationData productionData = new PropagationData();
		
		//Cargar los datos de las hojas
		
		List<? extends IMesNode> childs = node.getChilds();
		int n = childs.size();
		
		PropagationData[] array = new PropagationData[n];
		for(int i=0;i<n;i++){
			IMesNode child =  node.getChilds().get(i);

			// Slot 0 holds off-line data; the array follows the order of getChilds.
			array[i] = context.getCache(child, 0);
		}

		//Cargar datos importados de production

		importedProcessor.processImportedData(node, productionData, context.getInterval());



		//cargar datos desde los hijos
		
		failureProcessor.processFailureData(node, productionData, array);

		//fraccionar todos los intervalos para obtener rate_disp, rate_qual,
		transformerProcessor.process(node, productionData, context.getInterval(), context.getFractionProcessorType(), context.isOdcActive());

		// Stored before the on-line branch, so the off-line result is cached even when tolerance
		// is inactive.
		context.putCache(node, 0, productionData);
		
		// The on-line pass repeats the same steps with slot 1, except that imported data is
		// filtered by the context's tuple filter.
		if(context.isDurationToleranceActive()){
			//ON LINE (cache 1)
			
			PropagationData operationData = new PropagationData();
	
			array =  new PropagationData[n];
			for(int i=0;i < n ;i++){
				IMesNode child = node.getChilds().get(i);
	
				array[i] = context.getCache(child, 1);
			}
	
			//Cargar datos importados de operation.

			importedProcessor.processImportedData(node, operationData, context.getInterval(), context.getTupleFilter());

			
			
			//cargar datos desde los hijos
	
			failureProcessor.processFailureData(node, operationData, array);
			
			//fraccionar todos los intervalos para obtener rate_disp_o, rate_qual_o,
			transformerProcessor.process(node, operationData, context.getInterval(), context.getFractionProcessorType(), context.isOdcActive());
			
			// Slot 1 is written only here, so when tolerance is off this visitor leaves no on-line
			// entry for the node.
			context.putCache(node, 1, operationData);
		
		}
	}
}
