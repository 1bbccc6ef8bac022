/*
 * Top-level payload for an indicator-series report: report name, period bounds, plant id, a
 * message and status, and one SubsystemsJson entry per subsystem. It carries values only; nothing
 * here checks that from precedes to or fills the list.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Reporte de series de indicadores entregado por el servicio web.
 */
public class Product {

    private String name;
    private String from;
    private String to;
    /**
     * A primitive int, so 0 when never set.
     */
    private int idPlant;
    private String message;
    /**
     * A Boolean object that stays null when never set, so readers see three states rather than
     * two.
     */
    private Boolean status;
    private List<SubsystemsJson> subsystemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getIdPlant() {
        return idPlant;
    }

    public void setIdPlant(int idPlant) {
        this.idPlant = idPlant;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<SubsystemsJson> getSubsystemList() {
        return subsystemList;
    }

    public void setSubsystemList(List<SubsystemsJson> subsystemList) {
        this.subsystemList = subsystemList;
    }
}
