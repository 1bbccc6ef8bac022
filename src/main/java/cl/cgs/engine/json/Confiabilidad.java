/*
 * Pairs a subsystem's nickname and name with its list of ReliabilityIndicators; the class only
 * carries data and computes nothing.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Curva de confiabilidad de un subsistema.
 */
public class Confiabilidad {

    private String nickName;
    private String name;
    private List<ReliabilityIndicators> indicators;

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

    public List<ReliabilityIndicators> getIndicators() {
        return indicators;
    }

    /**
     * The list is stored by reference and stays null until set.
     */
    public void setIndicators(List<ReliabilityIndicators> indicators) {
        this.indicators = indicators;
    }
}
