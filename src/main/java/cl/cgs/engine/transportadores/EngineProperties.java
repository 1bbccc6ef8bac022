/*
 * A serializable record of server properties: an id, the properties as a single string, a creation
 * date and the date and user of the last change.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.Date;

/**
 * Configuración del servidor (JSON de propiedades) tal como viaja al cliente.
 */
public class EngineProperties implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer id;
    /**
     * Raw text carried unchanged; no parsing or format check happens in this class.
     */
    private String propertiesStr;
    private Date created;
    /**
     * Set together with userMod to record the last edit; the class does not keep them in step
     * itself.
     */
    private Date dateMod;
    private String userMod;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPropertiesStr() {
        return propertiesStr;
    }

    public void setPropertiesStr(String propertiesStr) {
        this.propertiesStr = propertiesStr;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getDateMod() {
        return dateMod;
    }

    public void setDateMod(Date dateMod) {
        this.dateMod = dateMod;
    }

    public String getUserMod() {
        return userMod;
    }

    public void setUserMod(String userMod) {
        this.userMod = userMod;
    }
}
