/*
 * A mutable carrier for the RAC report request, filled through setters and then read by report
 * code. The web service copies in the plant, the subsystems, the indicators, the date range and
 * the time-metric settings, and records the outcome of its checks in ok and message. Nothing here
 * validates or converts values; every getter returns the field exactly as it was set.
 */
package cl.cgs.engine.parameters;

import java.util.Date;

/**
 * Parámetros del reporte RAC recibidos por el servicio web, ya validados (ok y message indican el resultado de la validación).
 */
public class RacParameters {

    private int idPlanta;
    private int topN;
    private int metricByPeriod;
    /**
     * Kept as raw text; this class does not parse it into a number or an enum.
     */
    private String timeMetricString;
    /**
     * Both arrays are stored and returned by reference, so a caller that edits a returned array
     * also changes this object.
     */
    private String[] subsystemsArray;
    private String[] ind;
    /**
     * Date is mutable and is kept by reference; changing the passed Date later also shifts this
     * range.
     */
    private Date from;
    private Date to;
    /**
     * A Boolean that stays null until setOk is called, so unboxing isOk() in an if throws
     * NullPointerException on an unvalidated instance.
     */
    private Boolean ok;
    private String message;

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public void setTopN(int topN) {
        this.topN = topN;
    }

    public int getMetricByPeriod() {
        return metricByPeriod;
    }

    public void setMetricByPeriod(int metricByPeriod) {
        this.metricByPeriod = metricByPeriod;
    }

    public String getTimeMetricString() {
        return timeMetricString;
    }

    public void setTimeMetricString(String timeMetricString) {
        this.timeMetricString = timeMetricString;
    }

    public String[] getSubsystemsArray() {
        return subsystemsArray;
    }

    public void setSubsystemsArray(String[] subsystemsArray) {
        this.subsystemsArray = subsystemsArray;
    }

    public String[] getInd() {
        return ind;
    }

    public void setInd(String[] ind) {
        this.ind = ind;
    }

    public Date getFrom() {
        return from;
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;
    }

    public Boolean isOk() {
        return ok;
    }

    public void setOk(Boolean ok) {
        this.ok = ok;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
