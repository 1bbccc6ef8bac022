/*
 * Replaces each list of two or more failures, in place, with one CompositeFailure on the given
 * node; null, empty or single-item lists are left as they are.
 */
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;

/**
 * The Class EquipPlantProcessor.
 */
public class EquipPlantProcessor {

	public void process(final IMesNode node, final List<List<IFailure>> failsInReldate) {
		CompositeFailure c;
		for (List<IFailure> failList : failsInReldate) {
			if (failList == null || failList.isEmpty() || failList.size() <= 1) {
				continue;
			}
			c = new CompositeFailure(node);
			for (IFailure fail : failList) {
				// Throws RuntimeException when this failure's interval differs from those already
				// added.
				c.addElement(fail);
			}
			// reemplaza las fallas en planta por una falla compuesta
			failList.clear();
			failList.add(c);
		}
	}
}
