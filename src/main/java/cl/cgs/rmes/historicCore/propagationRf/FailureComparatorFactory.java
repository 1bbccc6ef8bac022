package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.common.ParallelMachine;
import cl.cgs.rmes.common.RedundantMachine;
import cl.cgs.rmes.common.StandbyMachine;
import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.plugins.PluginLogger;
import cl.cgs.rmes.plugins.PluginServices;
import cl.cgs.rmes.properties.BooleanProperty;
import cl.cgs.rmes.properties.Configuration;

import java.util.Comparator;

/**
 * Factoria encargada de obtener comparadores de fallas
 * para el proceso de PROCESAMIENTO histórico
 *
 */
public class FailureComparatorFactory {

	private static transient PluginLogger log = PluginServices.getLogger(FailureComparatorFactory.class);

	/**
	 * Obtiene el comparador de fallas apropiado para el nodo
	 * @param node Nodo cuyas fallas se ordenan
	 * @return Comparador sin fecha para redundantes, paralelas y standbys;
	 *         en otro caso, el indicado por configuracion
	 */
	public static Comparator<IFailure> getComparator(IMesNode node) {
		Comparator<IFailure> comparator = null;

		// Redundant, parallel and standby machines always ignore dates when ordering.
		if (node instanceof RedundantMachine ||
			node instanceof ParallelMachine ||
			node instanceof StandbyMachine) {

			comparator = FailureComparatorNoDateComparation.getInstance();
		}
		else {
			// Other nodes use the date comparator only when "base.active.date.failure.comparator"
			// is true.
			Configuration conf = Configuration.getInstance();
			BooleanProperty activeDateFailureComparator = (BooleanProperty) conf
					.get("base.active.date.failure.comparator");

			if (activeDateFailureComparator.getActualValue()) {
				comparator = FailureComparator.getInstance();
			}
			else {
				comparator = FailureComparatorNoDateComparation.getInstance();
			}
		}
		
		return comparator;
	}	
}
