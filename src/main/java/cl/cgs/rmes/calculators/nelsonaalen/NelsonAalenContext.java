/*
 * Holds the Nelson-Aalen view state for one chain: the chain, fixed at construction, plus the
 * selected subsystem and the last interval, both null until set. The main panel fills the
 * subsystem with the chain root when it is null, and stores the interval after each accepted
 * dialog so the next calculation reopens with it.
 */
package cl.cgs.rmes.calculators.nelsonaalen;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

/**
 * Estado del diagrama de Nelson-Aalen de una cadena: subsistema e intervalo elegidos.
 */
public class NelsonAalenContext {

    private final Chain chain;
    private IInterval interval;
    private Subsystem selectedSs;

    public NelsonAalenContext(Chain chain) {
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

    public Subsystem getSelectedSs() {
        return selectedSs;
    }

    public void setSelectedSs(Subsystem selectedSs) {
        this.selectedSs = selectedSs;
    }
}
