/*
 * Pairs a subsystem's names with one OeeIndicator value.
 */
package cl.cgs.engine.json;

/**
 * OEE de un subsistema.
 */
public class OeeJson {

    /**
     * Spelled nickname in lowercase here, so its bean property is nickname, while the other JSON
     * classes use nickName.
     */
    private String nickname;
    private String name;
    private OeeIndicator oee;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OeeIndicator getOee() {
        return oee;
    }

    public void setOee(OeeIndicator oee) {
        this.oee = oee;
    }
}
