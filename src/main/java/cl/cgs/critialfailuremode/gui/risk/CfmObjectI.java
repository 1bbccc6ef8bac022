/*
 * Common type for per-failure-mode objects that can be ordered, persisted, shown as text and asked
 * for a risk.
 */
package cl.cgs.critialfailuremode.gui.risk;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.risk.SimocaRisk;
import cl.garvonix.odb.core.ODBPersistent;

public interface CfmObjectI extends Comparable<CfmObjectI>, ODBPersistent {
	public String getGLD();
	
	public SimocaRisk getRisk(final Subsystem ss, final String fmId);
}
