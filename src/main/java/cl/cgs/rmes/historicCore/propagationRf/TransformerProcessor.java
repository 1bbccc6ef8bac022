package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FractionProcessorType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesNodeType;
import cl.cgs.rmes.historicCore.util.PropagationData;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

public class TransformerProcessor {

	private SplitterProcessor splitterProcessor;
	private LinearProcessor linearProcessor;
	private RedundantProcessor redundantProcessor;
	private FractionProcessor fractionProcessor;
	private StockpileProcessor stockpileProcessor;
	private EquipmentProcessor equipmentProcessor;

	public TransformerProcessor(){

		splitterProcessor = new SplitterProcessor();

		redundantProcessor = new RedundantProcessor();

		fractionProcessor = new FractionProcessor();

		stockpileProcessor = new StockpileProcessor();

		linearProcessor = new LinearProcessor();

		equipmentProcessor = new EquipmentProcessor();
	}

	public void process(IMesNode node, PropagationData data, IInterval interval, Configuration conf){
		process(node,data,interval,conf.getConfigurationPropagation().getFractionProcessorType(), conf.getConfigurationPropagation().isOdcActive());
	}

	/*
	 * Transforma y propaga las fallas
	 */
	public void process(IMesNode node, PropagationData data, IInterval interval, FractionProcessorType fpt, boolean odcActive){
		// primero separo las fallas que recibe segun los intervalos
		List<IFailure> failList = data.getFailures();
		// Splitting empties the failure list, which is then refilled below with the transformed
		// results.
		List<List<IFailure>> failsInReldate = splitterProcessor.process(node, failList);

		// Luego transformo segun el tipo de nodo
		MesNodeType type = node.getMesNodeType();
		if(type.isRedundantClass()){
			redundantProcessor.process(node, failsInReldate);
		}else if(type.isFraction()){
			// The routing type is set on the shared processor before each call, so this instance
			// is not safe for concurrent use with different settings.
			fractionProcessor.setFpt(fpt);// Set tipo de ruteo
			fractionProcessor.process(node, failsInReldate);
		}else if(type.isLinear()){
			linearProcessor.setOdcActive(odcActive);
			linearProcessor.process(node, failsInReldate);
		}else if(type.isStockpile()){
			stockpileProcessor.process(node, failsInReldate,interval);
		}else if(type.isEquipment()){
			equipmentProcessor.process(node, failsInReldate);
		}

		// Por cada item de failsInReldate, debo ordenar las fallas
		// pero en mi caso al transformar ya fue ordenado previamente.

		// luego debo colocar las nuevas fallas en la lista original
		for(List<IFailure> fails : failsInReldate){
			// Only the first failure of each sector is propagated back, so each processor must
			// leave its chosen failure first; empty sectors add nothing.
			if(fails!=null&&!fails.isEmpty()){
				IFailure fail = fails.get(0);
				failList.add(fail);
			}
		}

	}

}
