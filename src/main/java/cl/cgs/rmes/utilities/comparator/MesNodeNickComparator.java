package cl.cgs.rmes.utilities.comparator;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.Comparator;

/**
 * Allows the ordering of a set of mesnodes. It uses the nickname of the
 * mesnode.
 */
public class MesNodeNickComparator implements Comparator<IMesNode> {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(IMesNode o1, IMesNode o2) {
		// This is case-sensitive, and both nicknames must be non-null.
		return o1.getNickname().compareTo(o2.getNickname());
	}

}
