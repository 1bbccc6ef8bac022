/*
 * Carries one nullable Double indicator value, which stays null until set; a getter and a setter
 * are its only behaviour.
 */
package cl.cgs.engine.json;

public class HistoricJson {
    private static final long serialVersionUID = 1L;
    private Double indicatorValue;

    public Double getIndicatorValue() {
        return indicatorValue;
    }

    public void setIndicatorValue(Double indicatorValue) {
        this.indicatorValue = indicatorValue;
    }

}
