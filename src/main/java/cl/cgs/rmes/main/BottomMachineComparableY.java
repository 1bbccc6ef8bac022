/*
 * Comparator meant for Subsystem arguments: compare casts both, so any other type throws
 * ClassCastException, and then reports every pair as equal.
 */
package cl.cgs.rmes.main;

import cl.cgs.rmes.common.Subsystem;

import java.util.Comparator;

public class BottomMachineComparableY implements Comparator
{
    public BottomMachineComparableY() {
    }

    @Override
    public int compare(Object o1, Object o2) {
	Subsystem m1 = (Subsystem) o1;
	Subsystem m2 = (Subsystem) o2;
	
        return 0;
    }
}
