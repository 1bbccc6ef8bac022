/*
 * Describes one plant as shown to a portal user: its id, nickname and name, all as strings.
 */
package cl.cgs.engine.json;

/**
 * Planta visible para un usuario del portal.
 */
public class PlantsJson {

    /**
     * The plant id is a String here, so a numeric id must be converted before it is set.
     */
    private String idPlanta;
    private String nickName;
    private String name;

    public String getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(String idPlanta) {
        this.idPlanta = idPlanta;
    }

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
}
