/*
 * Stateless CfmObjectI that shows "-" as its text, compares equal to everything and persists as an
 * empty CfmRisk element, so restore has nothing to read. Its risk comes from the SimocaManagerNew
 * of the chain that Utilities.findChain returns for the subsystem, keyed by the subsystem nickname
 * and the failure-mode id.
 */
package cl.cgs.critialfailuremode.gui.risk;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.cgs.rmes.resources.Utilities;
import cl.garvonix.odb.core.ODBContext;
import cl.garvonix.odb.core.ODBElement;
import cl.garvonix.odb.core.ODBException;

public class CfmRisk implements CfmObjectI {
	@Override
	public String toString() {
		return getGLD();
	}

	@Override
	public ODBElement persist(final ODBContext ctx) throws ODBException {
		return ctx.createElement(getDescriptorName());
	}

	@Override
	public String getDescriptorName() {
		return "CfmRisk";
	}

	@Override
	public void restore(ODBElement e, ODBContext ctx) throws ODBException {
	}

	@Override
	public int compareTo(final CfmObjectI o) {
		return 0;
	}

	@Override
	public String getGLD() {
		return "-";
	}

	@Override
	public SimocaRisk getRisk(final Subsystem ss, final String fmId) {
		final SimocaManagerNew simocaManager = Utilities.findChain(ss).getSimocaManager();
		return simocaManager.getRisk(ss.getNickname(), fmId);
	}
}
