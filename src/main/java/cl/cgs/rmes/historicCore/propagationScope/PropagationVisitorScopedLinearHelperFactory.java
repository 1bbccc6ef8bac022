/*
 * Creates a new linear helper for the configured version: V10 through V40 map to helpers V1
 * through V4, and any other version falls back to V1. A null version throws from the switch.
 */
package cl.cgs.rmes.historicCore.propagationScope;

import cl.cgs.rmes.historicCore.LinearHelperVersion;
import cl.cgs.rmes.historicCore.util.PropagationLinearHelper;

public class PropagationVisitorScopedLinearHelperFactory {

	public static PropagationLinearHelper get( LinearHelperVersion version ) {
		switch (version) {
			case V10:
				return new PropagationVisitorScopedLinearHelperV1();
			case V20:
				return new PropagationVisitorScopedLinearHelperV2();
			case V30:
				return new PropagationVisitorScopedLinearHelperV3();
			case V40:
				return new PropagationVisitorScopedLinearHelperV4();
			default:
				return new PropagationVisitorScopedLinearHelperV1();
		}	
	}
}
