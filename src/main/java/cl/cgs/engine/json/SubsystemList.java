/*
 * Describes one subsystem of a plant for the portal: its own id, the id held in idParent, and its
 * nickname and name, all as strings.
 */
package cl.cgs.engine.json;

/**
 * Subsistema de una planta para el portal.
 */
public class SubsystemList {

    private String idSubsystem;
    /**
     * Kept as a string like idSubsystem; nothing here checks that it matches another entry.
     */
    private String idParent;
    private String nickName;
    private String name;

    public String getIdSubsystem() {
        return idSubsystem;
    }

    public void setIdSubsystem(String idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public String getIdParent() {
        return idParent;
    }

    public void setIdParent(String idParent) {
        this.idParent = idParent;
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
