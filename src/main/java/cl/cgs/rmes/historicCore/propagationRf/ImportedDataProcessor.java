/*
 * Turns a node's imported tuples into failures. A tuple is kept when it is flagged as a system
 * detention, overlaps the interval and has a MesData id that maps to a FailureType. Each kept
 * tuple is appended to the node's PropagationData fail list as a FailureUnit clipped to the
 * interval. The processor is shared through a lazily created singleton.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.ex.DateManagerException;
import cl.cgs.rmes.historicCore.ex.HistoricException;
import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.IPropagationUserData;
import cl.cgs.rmes.utilities.interval.IntervalUtilities;

import java.util.List;

public class ImportedDataProcessor implements PropagationConstants {

	private static ImportedDataProcessor instance;
	
	private ImportedDataProcessor() {}
	
	public static ImportedDataProcessor getInstance() {
		if(instance == null) {
			instance = new ImportedDataProcessor();
		}
		
		return instance;
	}
	
	public void processImportedData(IMesNode node,
									PropagationData pData,
									IPropagationUserData puData,
									IInterval interval) throws HistoricException, DateManagerException {

		List<? extends IMesData> tuples = node.getTuples();
		
		if(tuples != null && !tuples.isEmpty()) {
			
			List<IFailure> failList = pData.getFailList();

			for(IMesData tuple : tuples) {
				if(tuple.getSystemDetention()) {
					
					// A null cut skips the tuple; otherwise the failure takes the cut as its
					// interval but keeps the tuple's own start as its date.
					IInterval cut = IntervalUtilities.cut(interval.getFrom(),
														  interval.getTo(),
														  tuple.getFrom(),
														  tuple.getTo());
		
					if(cut != null) {
						int date = tuple.getFrom();
						
						FailureType type = FailureType.get(tuple.getIdMesData());
						
						if(type != null) {
							double impact = tuple.getImpact();
							// Without user data every tuple is added; with user data,
							// checkDurationFilter decides.
							boolean add = puData == null;
							
							add = !add ? puData.checkDurationFilter(tuple) : true;
							
							if(add) {
								failList.add(new FailureUnit(date, cut, type, impact, node));						
							}
						}
					}
				}
			}
		}
	}
}
