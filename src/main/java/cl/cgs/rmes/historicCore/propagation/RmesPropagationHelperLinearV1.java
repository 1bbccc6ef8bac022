/*
 * Merges the failure composites that reach one linear node over the same span into a single
 * composite. The constructor sets the comparator's ODC flag from the propagation configuration.
 * Each process call then points the comparator at the node, sorts the list in place and compares
 * the top two entries. From that comparison it either builds a synthetic unit on the node or
 * returns the winner.
 */
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.util.FailureComparatorLinear;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RmesPropagationHelperLinearV1 implements RmesPropagationHelperLinear {

	/**
	 * Keeps the node set by the latest process call, so its state carries over between calls on
	 * one instance.
	 */
	private final FailureComparatorLinear comparatorLinear;

	public RmesPropagationHelperLinearV1() {
		this(Configuration.getInstance());
	}

	public RmesPropagationHelperLinearV1(Configuration conf) {
		comparatorLinear = new FailureComparatorLinear();
		comparatorLinear.setOdcActive(conf.getConfigurationPropagation().isOdcActive());
	}

	@Override
	public RmesFailureComposite process(List<RmesFailureComposite> fails, IMesNode node) {
		// A single entry passes through unsorted; with two or more entries, both iterator.next
		// calls below find an element.
		if (fails.size() == 1) {
			return fails.get(0);
		}
		comparatorLinear.setNode(node);
		Collections.sort(fails, comparatorLinear);
		Iterator<RmesFailureComposite> iterator = fails.iterator();
		RmesFailureComposite first = iterator.next();
		RmesFailureComposite second = iterator.next();
		// en las maquinas lineales se toma la falla con mas prioridad segun el comparador
		RmesFailureComposite confFail;
		// If the two highest-priority failures share a type, a new unit is charged to the node
		// itself, with any MC subtype collapsed to MCG and with the first entry's start, span and
		// impact; otherwise the first entry is returned as is.
		if (first.getType().sameType(second.getType())) {
			FailureType confType = first.getType().isMc() ? FailureType.MCG : first.getType();
			RmesPropagationTuple confTuple = new RmesPropagationTuple(first.getFrom(), confType);
			RmesFailureUnit confUnit = new RmesFailureUnit(node, confTuple, first.getImpact());
			confFail = new RmesFailureComposite(first.getFrom(), first.getTo());
			confFail.addUnit(confUnit);
		} else {
			confFail = first;
		}
		return confFail;
	}

}
