/*
 * Carries a subsystem's nickname and name with its unavailability and consequence values for the
 * criticality analysis.
 */
package cl.cgs.engine.json;

/**
 * Indisponibilidad y consecuencia de un subsistema en el análisis de criticidad.
 */
public class CriticalAnalysis {

    private String nickName;
    private String name;
    /**
     * Both metric values are Strings, so any number formatting happens before they are set; no
     * parsing or range check is done here.
     */
    private String unavail;
    private String consecuence;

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

    public String getUnavail() {
        return unavail;
    }

    public void setUnavail(String unavail) {
        this.unavail = unavail;
    }

    public String getConsecuence() {
        return consecuence;
    }

    public void setConsecuence(String consecuence) {
        this.consecuence = consecuence;
    }
}
