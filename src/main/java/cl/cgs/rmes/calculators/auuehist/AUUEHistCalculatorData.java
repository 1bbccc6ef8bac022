/*
 * Carries the inputs of one AUUE historic calculation: propagator, chain, interval cutter,
 * indicator container, and the optional OEE and FPN reports. The constructor sets only the first
 * four fields; the reports start as null and can only be set through their setters. When a report
 * is null, the calculator stores 0 for that indicator.
 */
package cl.cgs.rmes.calculators.auuehist;

import cl.cgs.rmes.calculators.interfaces.IContainerIndicators;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessReport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

public class AUUEHistCalculatorData {
    private ISsPropagator propagator;
    private Chain chain;
    private IIntervalCutter intervalCutter;
    private IContainerIndicators containerIndicators;
    private EffectivenessReport reportOee;
    private EffectivenessReport reportFpn;

    /**
     * Leaves reportOee and reportFpn null; call setReportOee and setReportFpn before passing this
     * object to calculate if those values are wanted.
     */
    public AUUEHistCalculatorData(ISsPropagator propagator, Chain chain, IIntervalCutter intervalCutter, IContainerIndicators containerIndicators) {
        this.propagator = propagator;
        this.chain = chain;
        this.intervalCutter = intervalCutter;
        this.containerIndicators = containerIndicators;

    }

    public ISsPropagator getPropagator() {
        return propagator;
    }

    public void setPropagator(ISsPropagator propagator) {
        this.propagator = propagator;
    }

    public Chain getChain() {
        return chain;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }

    public IIntervalCutter getIntervalCutter() {
        return intervalCutter;
    }

    public void setIntervalCutter(IIntervalCutter intervalCutter) {
        this.intervalCutter = intervalCutter;
    }

    public IContainerIndicators getContainerIndicators() {
        return containerIndicators;
    }

    public void setContainerIndicators(IContainerIndicators containerIndicators) {
        this.containerIndicators = containerIndicators;
    }

        public EffectivenessReport getReportOee() {
        return reportOee;
    }

    /**
     * Read once per calculate run, so it must be set before that call.
     */
    public void setReportOee(EffectivenessReport reportOee) {
        this.reportOee = reportOee;
    }

    public EffectivenessReport getReportFpn() {
        return reportFpn;
    }

    public void setReportFpn(EffectivenessReport reportFpn) {
        this.reportFpn = reportFpn;
    }
}
