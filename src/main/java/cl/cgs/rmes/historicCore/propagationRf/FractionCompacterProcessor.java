/*
 * Shrinks each date slot's failure list to one failure when the list's first entry is composite,
 * merging impacts by failure type. process takes that first failure and has calculeImpByFailtype
 * sum its leaf impacts into an array indexed by FailureType ordinal. It then builds one
 * FailureUnit per nonzero type, using the first failure's dates and node clone, and replaces the
 * whole list with the result.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;

/**
 * Comprime la cantidad de fallas en memoria, por medio de la suma del impacto
 * de las fallas de un mismo tipo.
 */
public class FractionCompacterProcessor {
	
	public void process(IMesNode node, List<List<IFailure>> failsInReldate){
		for(List<IFailure> failList : failsInReldate){
			if(failList == null || failList.isEmpty()){
				continue;
			}
			// Only the first entry is examined and summed; when it is composite, the clear below
			// also drops any later entries in the list.
			IFailure fail = failList.get(0);
			if(fail.isComposite()){
				FailureType[] values = FailureType.values();
				int[] imp8ByFailtype = new int[values.length];
				calculeImpByFailtype(fail, imp8ByFailtype);
				CompositeFailure comp = new CompositeFailure(node);
				comp.setNodeClon(fail.getNodeClon());
				for(int index=0;index<values.length;index++){
					int impact8 = imp8ByFailtype[index];
					if(impact8 == 0){
						continue;
					}
					int orDate = fail.getOrDate();
					int from = fail.getFrom();
					int to = fail.getTo();
					FailureType type = values[index];
					FailureUnit unit = new FailureUnit(orDate, from, to, type, impact8, node);
					comp.addElement(unit);
				}
				failList.clear();
				// A single surviving type is stored as a bare unit rather than as a one-element
				// composite.
				if(comp.getElementCount() == 1){
					failList.add(comp.getElementAt(0));
				}
				else{
					failList.add(comp);
				}
			}
		}
	}
	
	private void calculeImpByFailtype(IFailure fail, int[] impByFailtype){
		if(fail.isComposite()){
			int n = fail.getElementCount();
			for(int i=0;i<n;i++){
				calculeImpByFailtype(fail.getElementAt(i), impByFailtype);
			}
		}
		else{
			// Leaves add into their type's slot, so two nested units of one type with impacts 30
			// and 20 yield 50.
			impByFailtype[fail.getType().ordinal()] += fail.getImpactInt();
		}
	}
}
