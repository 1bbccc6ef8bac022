/*
 * Pairs a subsystem's nickname and name with its series of IndicatorsJson values; Product holds a
 * list of these.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Serie de indicadores de un subsistema.
 */
public class SubsystemsJson {

    private String nickName;
    private String name;
    private List<IndicatorsJson> indicatorsList;

    public String getNickName() {
        return nickName;
    }

    public void setnickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndicatorsJson> getIndicatorsList() {
        return indicatorsList;
    }

    /**
     * Stores the list reference as given; a null list stays null.
     */
    public void setIndicatorsList(List<IndicatorsJson> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }
}
