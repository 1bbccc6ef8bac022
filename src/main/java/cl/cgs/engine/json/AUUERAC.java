/*
 * Groups one subsystem's nickname and name with two series of per-interval values, one for
 * availability and one for effective utilization, each a list of IndicatorsJson.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Disponibilidad y utilización efectiva de un subsistema para el reporte RAC.
 */
public class AUUERAC {

    private String nickName;
    private String name;
    private List<IndicatorsJson> availList;
    /**
     * The field name starts with capitals; its accessors are getUEList and setUEList, and the
     * setter keeps the list reference as given.
     */
    private List<IndicatorsJson> UEList;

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

    public List<IndicatorsJson> getAvailList() {
        return availList;
    }

    public void setAvailList(List<IndicatorsJson> availList) {
        this.availList = availList;
    }

    public List<IndicatorsJson> getUEList() {
        return UEList;
    }

    public void setUEList(List<IndicatorsJson> UEList) {
        this.UEList = UEList;
    }
}
