package cl.cgs.rmes.utilities.comparator;

import cl.cgs.rmes.common.Subsystem;

import java.util.Comparator;

/**
 * Simple comparator for Subsystems when ordering.
 * 
 *
 */
public class SubsystemNickComparator implements Comparator<Subsystem> {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Subsystem o1, Subsystem o2) {
		// This is case-sensitive, and both nicknames must be non-null.
		return o1.getNickname().compareTo(o2.getNickname());
	}

}
