/*
 * Keeps the failure-mode report's state between calculations. The chain is fixed, while the last
 * interval and the chosen tuple types are both null until set. FailureModePanel fills in default
 * types when none are present and stores the interval after each calculation.
 */
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.Set;

/**
 * Estado del reporte historico de modos de falla de una cadena: intervalo y tipos de tupla
 * elegidos.
 */
public class FailureModeContext {

    private final Chain chain;
    private IInterval interval;
    private Set<TupleType> selectedTypes;

    public FailureModeContext(Chain chain) {
        this.chain = chain;
    }

    public Chain getChain() {
        return chain;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public Set<TupleType> getSelectedTypes() {
        return selectedTypes;
    }

    public void setSelectedTypes(Set<TupleType> selectedTypes) {
        this.selectedTypes = selectedTypes;
    }
}
