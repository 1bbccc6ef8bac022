package cl.cgs.rmes.historicCore.interfacesRf;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds type lists in which all corrective maintenance kinds collapse into one entry placed
 * first.
 */
public final class FailureTypeUtils {

	/**
	 * Result starts with "MC" followed by the non-MC names in declaration order, e.g. "MC", "MP",
	 * "MCA", "DONP", ...
	 */
	public static String[] getTypesStr() {
		List<String> types = new ArrayList<>();
		types.add("MC"); // Se agrega MC para dar cabida a todas las MC 
		for (FailureType ft : FailureType.values()) {
			if (!ft.isMc())
				types.add(ft.name());
		}

		return types.toArray(new String[0]);

	}

	/**
	 * MCM stands in for every MC kind here, matching the "MC" entry that getTypesStr places first.
	 */
	public static FailureType[] getTypes() {
		List<FailureType> types = new ArrayList<>();
		types.add(FailureType.MCM); // Se agrega MC para dar cabida a todas las MC
		for (FailureType ft : FailureType.values()) {
			if (!ft.isMc())
				types.add(ft);
		}

		return types.toArray(new FailureType[0]);

	}
}
