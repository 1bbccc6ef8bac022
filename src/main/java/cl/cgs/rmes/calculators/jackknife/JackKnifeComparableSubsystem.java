/*
 * Wraps a Subsystem as a chart element whose code is the subsystem nickname. Equality and hash
 * delegate to the subsystem, so wrappers of equal subsystems share one map key.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.common.Subsystem;

/**
 * Subsistema como elemento de un grafico Jack Knife.
 */
public class JackKnifeComparableSubsystem implements JackKnifeComparable {

    private final Subsystem subsystem;

    public JackKnifeComparableSubsystem(Subsystem subsystem) {
        this.subsystem = subsystem;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    @Override
    public String getCode() {
        return subsystem.getNickname();
    }

    @Override
    public String getName() {
        return subsystem.getName();
    }

    @Override
    public Object getObject() {
        return subsystem;
    }

    /**
     * Sorts by name only, as the failure-mode wrapper does, so mixed element kinds order together
     * by name.
     */
    @Override
    public int compareTo(JackKnifeComparable o) {
        return getName().compareTo(o.getName());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof JackKnifeComparableSubsystem)) {
            return false;
        }
        return subsystem.equals(((JackKnifeComparableSubsystem) obj).subsystem);
    }

    @Override
    public int hashCode() {
        return subsystem.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
