/*
 * Bean for one subsystem's history: a nickName, a name, a list of Double values and a separate
 * string of values. Nothing here keeps the list and the string in step, so callers must set both.
 */
package cl.cgs.engine.json;

import java.util.List;

public class HistoricSubsystems {
    private String nickName;
    private String name;
    private List<Double> indicatorsList;
    private String valuesString; 

    public String getValuesString() {
        return valuesString;
    }
    public void setValuesString(String valuesString) {
        this.valuesString = valuesString;
    }
    /**
     * These accessors are spelled with a lowercase n (getnickName, setnickName), unlike
     * getNickName in the other beans, so callers must use this exact spelling.
     */
    public String getnickName() {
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
    public List<Double> getIndicatorsList() {
        return indicatorsList;
    }
    public void setIndicatorsList(List<Double> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }
}
