/*
 * Orders a linear node's failure units by tuple-type priority, then deepest node first below the
 * linear node, then ascending impact; setLinear must be called first.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.util.MesTupleTypeComparatorPriorityDefault;

import java.util.Comparator;

public class RmesPropagationHelperLinearUnitComparator implements Comparator<RmesFailureUnit> {

	private IMesNode linear;

	public void setLinear(IMesNode linear) {
		this.linear = linear;
	}

	@Override
	public int compare(RmesFailureUnit o1, RmesFailureUnit o2) {
		MesTupleType t1 = o1.getType().getMesTupleType();
		MesTupleType t2 = o2.getType().getMesTupleType();

		int diff = MesTupleTypeComparatorPriorityDefault.getInstance().compare(t1, t2);
		if (diff == 0) {
			// s2 menos s1 porque el mayor mientras más cercano al nodo
			// lineal
			diff = -(getDeep(o1.getNode()) - getDeep(o2.getNode()));
			if (diff == 0) {
				diff = Double.compare(o1.getImpact(), o2.getImpact());
			}
		}
		return diff;
	}

	private int getDeep(IMesNode node) {
		int deep = 0;
		IMesNode parent = node;
		// Walks parents by reference until reaching the linear node, so each unit's node must lie
		// under it; the linear node itself has depth 0.
		while (parent != linear) {
			++deep;
			parent = (IMesNode) parent.getParent();
		}

		return deep;
	}
}
