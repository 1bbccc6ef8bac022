/*
 * Widens one date range across every visited subsystem that has imported tuples, keeping the
 * earliest start and the latest end. getGlobalLimits returns {from, to}, or null if no visited
 * subsystem had a range.
 */
package cl.cgs.rmes.utilities;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.IHistoricData;

import java.util.Date;

public class SubsytemDateRangeVisitor implements ISubsystemVisitor {

	private Date from, to;
	
	@Override
	public void visit(Subsystem ss) {
		
		IHistoricData iData = ss.getImportedData();
		if(iData != null) {
			Date[] range = iData.getTuplesRange();
			if(range != null) {
				// A null from means no range has been seen yet, so the first range sets both
				// bounds.
				if(from == null) {
					from = range[0];
					to = range[1];
				} else {
					if(range[0].before(from)) {
						from = range[0];
					}
					if(range[1].after(to)) {
						to = range[1];
					}
				}
			}
		}
	}

	public Date[] getGlobalLimits() {
		
		if(from != null) {
			return new Date[] {from, to};
		}
		
		return null;
	}
}
