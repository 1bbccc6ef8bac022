/*
 * Top-level payload of the maintenance mix report: report name, period bounds as strings, plant id
 * and one MixMaintJson entry per subsystem. Its name field is reportName, while Product and
 * JackKnifeReport use name.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Reporte de mezcla de mantenimiento entregado por el servicio web.
 */
public class MixMaintReport {

    private String reportName;
    private String from;
    private String to;
    /**
     * A primitive int, 0 when never set; the list stays null until set.
     */
    private int idPlant;
    private List<MixMaintJson> mixMaintList;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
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

    public List<MixMaintJson> getMixMaintList() {
        return mixMaintList;
    }

    public void setMixMaintList(List<MixMaintJson> mixMaintList) {
        this.mixMaintList = mixMaintList;
    }
}
