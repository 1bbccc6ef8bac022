/*
 * Holds one accepted failure as a from/to interval, a failure type and an impact. Only the impact
 * can change after construction, through setImpact. The class does not check that from is at most
 * to, or that the impact lies in any range.
 */
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.historicCore.interfacesRf.FailureType;

/**
 * Falla aceptada para el calculo de TBF de un subsistema: intervalo en segundos, tipo e impacto.
 */
public class SubsystemTbfListProcessorData {

    private final int from;
    private final int to;
    private final FailureType type;
    /**
     * This field is not final, unlike the others, so a caller can replace the impact after the
     * record is built.
     */
    private double impact;

    public SubsystemTbfListProcessorData(int from, int to, FailureType type, double impact) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.impact = impact;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public FailureType getType() {
        return type;
    }

    public double getImpact() {
        return impact;
    }

    public void setImpact(double impact) {
        this.impact = impact;
    }
}
