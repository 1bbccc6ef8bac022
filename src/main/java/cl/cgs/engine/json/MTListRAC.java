/*
 * Holds a subsystem's nickname and name with two series of IndicatorsMeanTimes, one per indicator,
 * for the RAC report.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Tiempos medios de un subsistema para el reporte RAC.
 */
public class MTListRAC {

    private String nickName;
    private String name;
    /**
     * Which mean time each list holds is not fixed by this class; each element's idIndicator names
     * it.
     */
    private List<IndicatorsMeanTimes> firstIndicator;
    private List<IndicatorsMeanTimes> secondIndicator;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndicatorsMeanTimes> getFirstIndicator() {
        return firstIndicator;
    }

    public void setFirstIndicator(List<IndicatorsMeanTimes> firstIndicator) {
        this.firstIndicator = firstIndicator;
    }

    public List<IndicatorsMeanTimes> getSecondIndicator() {
        return secondIndicator;
    }

    public void setSecondIndicator(List<IndicatorsMeanTimes> secondIndicator) {
        // Both setters keep the list reference given, without copying.
        this.secondIndicator = secondIndicator;
    }
}
