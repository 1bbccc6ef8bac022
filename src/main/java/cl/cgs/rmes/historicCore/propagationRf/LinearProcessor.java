package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collections;
import java.util.List;

/**
 * 
 * Se encarga de selecionar una interrupción de menor orden jerárquico desde 
 * una lista de parámetro para la ejecución de las llamadas a {@link #process(IMesNode, List)}.
 * 
 */
public class LinearProcessor{
	
	private boolean odcActive;
	
	public void setOdcActive(boolean odcActive) {
		this.odcActive = odcActive;
	}
	
	public void setOdcActive(Configuration conf) {
		odcActive = conf.getConfigurationPropagation().isOdcActive();
	}
	
	/**
	 * The comparator is shared and reconfigured per call, so one instance must not be used from
	 * several threads at once.
	 */
	private final FailureComparatorLinearLegacy comparator = new FailureComparatorLinearLegacy();
	
	public LinearProcessor() {
		super();
	}

	/**
	 * Each list is reduced to the single failure that sorts first.
	 */
	public void process(IMesNode node, List<List<IFailure>> failsInReldate) {
		for(List<IFailure> failList : failsInReldate){
			IFailure fSel = processList(node, failList);
			failList.clear();
			failList.add(fSel);
		}
	}
	
	public IFailure processList(IMesNode node, List<IFailure> fails){
		comparator.setNode(node);
		comparator.setOdcActive(odcActive);
		// Sorts the caller's list in place; an empty list makes get(0) throw.
		Collections.sort(fails, comparator);
		return fails.get(0);
	}
}
