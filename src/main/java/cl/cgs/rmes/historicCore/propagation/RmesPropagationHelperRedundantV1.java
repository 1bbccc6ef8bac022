/*
 * Sorts the failures by redundant priority and compares the top two. When they share a type, the
 * result is a new single-unit composite charged to the node; otherwise it is the top failure
 * itself.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorPriorityRedundant;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RmesPropagationHelperRedundantV1 implements RmesPropagationHelperRedundant {

	@Override
	public RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode node, int failBreakCount) {
		if (fails.size() == 1) {
			return fails.get(0);
		}
		// Reorders the caller's list in place.
		Collections.sort(fails, FailureComparatorPriorityRedundant.getInstance());
		Iterator<RmesFailureComposite> iterator = fails.iterator();
		RmesFailureComposite first = iterator.next();
		RmesFailureComposite second = iterator.next();
		RmesFailureComposite confFail;
		// The synthetic unit starts at the first unit's orDate, uses MCG for any MC type and takes
		// the first composite's impact and span.
		if (first.getType().sameType(second.getType())) {
			RmesFailureUnit firstUnit = first.getUnits().get(0);
			FailureType fakeType = first.getType().isMc() ? FailureType.MCG : first.getType();
			RmesPropagationTuple fakeTuple = new RmesPropagationTuple(firstUnit.getOrDate(), fakeType);
			RmesFailureUnit confUnit = new RmesFailureUnit(node, fakeTuple, first.getImpact());
			confFail = new RmesFailureComposite(first.getFrom(), first.getTo());
			confFail.addUnit(confUnit);
		} else {
			confFail = first;
		}
		return confFail;
	}

}
