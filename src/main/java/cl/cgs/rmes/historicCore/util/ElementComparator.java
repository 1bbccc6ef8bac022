/*
 * Orders failures by the default priority of their tuple types, then by getOrDate ascending, then
 * by integer impact ascending.
 */
package cl.cgs.rmes.historicCore.util;

import cl.cgs.rmes.historicCore.interfacesRf.IFailure;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;

import java.util.Comparator;

public class ElementComparator implements Comparator<IFailure> {

	private static transient ElementComparator instance;

	private ElementComparator() {

	}

	/**
	 * Created lazily on the first call; the instance is shared afterwards, and the class has no
	 * state.
	 */
	public static ElementComparator getInstance() {

		if (instance == null) {
			instance = new ElementComparator();
		}
		return instance;
	}

	@Override
	public int compare(IFailure o1, IFailure o2) {

		// Se utiliza el comparador por defecto de nodos.
		MesTupleType t1 = o1.getType().getMesTupleType();
		MesTupleType t2 = o2.getType().getMesTupleType();

		int diff = MesTupleTypeComparatorPriorityDefault.getInstance().compare(t1, t2);
		if (diff == 0) {
			diff = o1.getOrDate() - o2.getOrDate();
			if (diff == 0) {
				diff = o1.getImpactInt() - o2.getImpactInt();
			}
		}
		return diff;
	}

}
