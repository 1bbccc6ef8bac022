/*
 * Top-level payload of a JackKnife report: report name, period bounds as strings, plant id and one
 * JackKnifeIndicators entry per subsystem. Unlike Product and HistoricReport it has no message or
 * status field.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Reporte JackKnife entregado por el servicio web.
 */
public class JackKnifeReport {

    private String name;
    private String from;
    private String to;
    /**
     * A primitive int, so 0 when never set; the list stays null until set.
     */
    private int idPlant;
    private List<JackKnifeIndicators> subsystemList;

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

    public List<JackKnifeIndicators> getSubsystemList() {
        return subsystemList;
    }

    public void setSubsystemList(List<JackKnifeIndicators> subsystemList) {
        this.subsystemList = subsystemList;
    }
}
