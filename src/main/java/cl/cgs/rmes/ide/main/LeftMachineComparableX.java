/*
 * Comparator that reports every pair as equal, so a stable sort using it keeps the input order.
 */
package cl.cgs.rmes.ide.main;

import cl.cgs.rmes.common.Subsystem;

import java.util.Comparator;

class LeftMachineComparableX implements Comparator {

    public LeftMachineComparableX() {
    }

    // Considera iguales a todos los subsistemas
    public int compare(Object o1, Object o2) {
        // Both casts run first, so a non-Subsystem argument throws ClassCastException.
        Subsystem m1 = (Subsystem) o1;
        Subsystem m2 = (Subsystem) o2;

        return 0;
    }
}
