package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;

/**
 * The Class EquipmentProcessor.
 * 
 */
public class EquipmentProcessor {

	/**
	 * Verifica que no existan fallas traslapadas en equipos, de ser asi se
	 * arroja una <code>RuntimeException</code>.
	 * 
	 * @param node            
	 * 				nodo Equipo a procesar.
	 * @param failsInReldate
	 *            lista de fallas positivas
	 * @throws RuntimeException
	 *             si existen fallas traslapadas en el equipo
	 */
	public void process(final IMesNode node, final List<List<IFailure>> failsInReldate) {
		for (List<IFailure> failList : failsInReldate) {
			// A list holding more than one failure means overlapping stops, which equipment does
			// not allow; this is unlike EquipPlantProcessor, which merges them.
			if (failList != null && !failList.isEmpty() && failList.size() > 1) {
				throw new RuntimeException("Equipo no Planta con detenciones traslapadas");
			}
		}
	}
}
