/*
 * Builds one FailureUnitScope from a MES record clipped to a cut interval. It returns null when
 * there is no cut, when the record's tuple type maps to no FailureType, or when the filter rejects
 * the record.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;
import cl.cgs.rmes.historicCore.interfacesRf.IFailureUnit;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesData;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.TupleFilter;
import cl.cgs.rmes.historicCore.util.FailureUnitProvider;

public class FailureUnitProviderScope implements FailureUnitProvider {

	public FailureUnitProviderScope() {

	}

	@Override
	public IFailureUnit createUnit(IMesNode node, IMesData iit, IInterval cut, TupleFilter filter) {
		if (cut == null) {
			return null;
		}
		final FailureType type = FailureType.get(iit.getMesTupleType());
		if (type == null) {
			return null;
		}

		// The node is set on the filter before accept, so each call judges the record for the node
		// passed in.
		if (filter != null) {
			filter.setNode(node);
			if (!filter.accept(iit)) {
				return null;
			}
		}

		IFailureUnit unit = new FailureUnitScope();
		unit.setOrDate(iit.getFrom());
		// The unit's times come from the cut, not the record; only orDate keeps the record's own
		// start.
		unit.setFrom(cut.getFrom());
		unit.setTo(cut.getTo());
		unit.setType(FailureType.get(iit.getMesTupleType()));
		unit.setImpact(iit.getImpact());// in [hrs]
		return unit;
	}

}
