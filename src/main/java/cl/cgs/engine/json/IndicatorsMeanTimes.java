/*
 * Same shape as IndicatorsJson plus an idIndicator string, so each point names the mean-time
 * indicator it belongs to.
 */
package cl.cgs.engine.json;

/**
 * Valor de un tiempo medio (MTBF, MTTR...) en un intervalo.
 */
public class IndicatorsMeanTimes {

    private String idIndicator;
    private String desde;
    private String hasta;
    /**
     * A primitive double that reads 0.0 when never set, while desde and hasta stay null until set.
     */
    private double indicatorValue;

    public String getIdIndicator() {
        return idIndicator;
    }

    public void setIdIndicator(String idIndicator) {
        this.idIndicator = idIndicator;
    }

    public String getDesde() {
        return desde;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public String getHasta() {
        return hasta;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public double getIndicatorValue() {
        return indicatorValue;
    }

    public void setIndicatorValue(double indicatorValue) {
        this.indicatorValue = indicatorValue;
    }
}
