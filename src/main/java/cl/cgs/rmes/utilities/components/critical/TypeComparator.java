/*
 * Orders type names so "MC" comes first and every other name follows its MesTupleType ordinal.
 */
package cl.cgs.rmes.utilities.components.critical;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class TypeComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		// "MC" gets -1 so it sorts before ordinal 0. A name outside MesTupleType makes valueOf
		// throw IllegalArgumentException.
		int v1 = o1.equals("MC") ? -1 : MesTupleType.valueOf(o1).ordinal();
		int v2 = o2.equals("MC") ? -1 : MesTupleType.valueOf(o2).ordinal();
		// For example, "MC" against a type with ordinal 2 gives -1 - 2 = -3, so MC comes first.
		return v1 - v2;
	}
}
