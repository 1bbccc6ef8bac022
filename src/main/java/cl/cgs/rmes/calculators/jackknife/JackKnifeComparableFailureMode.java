/*
 * Wraps a FailureModeRf so it can key dispersion maps and be sorted in charts and tables. Equality
 * and hash delegate to the failure mode, so two wrappers match exactly when their FailureModeRf
 * objects are equal; code and name come from it too.
 */
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;

/**
 * Modo de falla como elemento de un grafico Jack Knife; dos elementos son iguales si sus modos de
 * falla tienen el mismo codigo.
 */
public class JackKnifeComparableFailureMode implements JackKnifeComparable {

    private final FailureModeRf failureMode;

    public JackKnifeComparableFailureMode(FailureModeRf failureMode) {
        this.failureMode = failureMode;
    }

    public FailureModeRf getFailureMode() {
        return failureMode;
    }

    @Override
    public String getCode() {
        return failureMode.getCode();
    }

    @Override
    public String getName() {
        return failureMode.getName();
    }

    @Override
    public Object getObject() {
        return failureMode;
    }

    /**
     * Orders by display name only, against any JackKnifeComparable; unequal elements with the same
     * name compare as 0.
     */
    @Override
    public int compareTo(JackKnifeComparable o) {
        return getName().compareTo(o.getName());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof JackKnifeComparableFailureMode)) {
            return false;
        }
        return failureMode.equals(((JackKnifeComparableFailureMode) obj).failureMode);
    }

    @Override
    public int hashCode() {
        return failureMode.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
