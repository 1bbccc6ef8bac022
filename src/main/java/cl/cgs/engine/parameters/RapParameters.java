/*
 * A mutable carrier for the RAP report request. It holds the plant, the subsystems, an fm limit
 * and several date ranges: the main one plus week, month and year windows. The web service fills
 * it through setters and stores the outcome of its checks in ok and message. No method here links
 * or checks the ranges against each other; each getter returns the stored field.
 */
package cl.cgs.engine.parameters;

import java.util.Date;

/**
 * Parámetros del reporte RAP recibidos por el servicio web, ya validados (ok y message indican el resultado de la validación).
 */
public class RapParameters {

    private int idPlanta;
    /**
     * Primitive, so it reads as 0 when never set rather than as a missing value.
     */
    private int limitFm;
    /**
     * Stored and returned by reference, like the other array fields of these parameter classes.
     */
    private String[] subsystemsArray;
    /**
     * The main range comes first. Each from/to pair below is a separate window, and this class
     * never checks that from precedes to or that a window lies inside another.
     */
    private Date from;
    private Date to;
    /**
     * Week, month and year bounds are kept as full Date values; the class does not truncate them
     * to calendar boundaries.
     */
    private Date fromWeek;
    private Date toWeek;
    private Date fromMonth;
    private Date toMonth;
    private Date fromYear;
    private Date toYear;
    /**
     * Stays null until setOk runs; unboxing isOk() before that throws NullPointerException.
     */
    private Boolean ok;
    private String message;

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public void setLimitFm(int limitFm) {
        this.limitFm = limitFm;
    }

    public String[] getSubsystemsArray() {
        return subsystemsArray;
    }

    public void setSubsystemsArray(String[] subsystemsArray) {
        this.subsystemsArray = subsystemsArray;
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

    public Date getFromWeek() {
        return fromWeek;
    }

    public void setFromWeek(Date fromWeek) {
        this.fromWeek = fromWeek;
    }

    public Date getToWeek() {
        return toWeek;
    }

    public void setToWeek(Date toWeek) {
        this.toWeek = toWeek;
    }

    public Date getFromMonth() {
        return fromMonth;
    }

    public void setFromMonth(Date fromMonth) {
        this.fromMonth = fromMonth;
    }

    public Date getToMonth() {
        return toMonth;
    }

    public void setToMonth(Date toMonth) {
        this.toMonth = toMonth;
    }

    public Date getFromYear() {
        return fromYear;
    }

    public void setFromYear(Date fromYear) {
        this.fromYear = fromYear;
    }

    public Date getToYear() {
        return toYear;
    }

    public void setToYear(Date toYear) {
        this.toYear = toYear;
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
