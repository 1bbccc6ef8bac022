/*
 * Visits nodes and widens a single date range to cover every tuple seen. from starts at
 * Integer.MIN_VALUE, and the first tuple taken while RmesDateManager.isNull reports from as unset
 * replaces both bounds. getInterval returns null until both bounds are set.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.common.manager.RmesDateManager;
import cl.cgs.rmes.historicCore.IMesNodeVisitor;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.List;

public class DateLimitsFinderVisitor implements IMesNodeVisitor {

	private int from, to;

	DateLimitsFinderVisitor() {

		from = Integer.MIN_VALUE;
		to = Integer.MIN_VALUE;
	}

	@Override
	public void visit(IMesNode node) {

		List<? extends IMesData> tuples = node.getTuples();
		if (tuples != null && !tuples.isEmpty()) {
			for (IMesData t : tuples) {
				int fromTuple = t.getFrom();
				int toTuple = t.getTo();
				if (RmesDateManager.isNull(from)) {
					from = fromTuple;
					to = toTuple;
				} else {
					// Keeps the earliest start and the latest end across all tuples and all nodes
					// visited so far.
					from = fromTuple < from ? fromTuple : from;
					to = toTuple > to ? toTuple : to;
				}
			}
		}

	}

	public IInterval getInterval() {
		return (RmesDateManager.isNull(from) || RmesDateManager.isNull(to)) ? null : IntervalFactory.create(from, to);
	}

}
