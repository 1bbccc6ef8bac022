/*
 * Holds one result of MTMpHorometerCalculator.calculate. mpDate is the last qualifying MP date, or
 * null when none is found. horometer is the hours from mpDate to the interval end, less later
 * failure downtime, and is 0 when there is no MP date. lputDate falls back to the interval start,
 * rtDate is the interval end, and ndtDate is rtDate plus two days.
 */
package cl.cgs.rmes.calculators.missiontime;

import java.util.Date;

/**
 * POJO for save Mp Date and Horometer
 *
 */
public class MTMpHorometerData {

    private Date mpDate;
    private double horometer;
    private Date lputDate;
    private Date rtDate;
    private Date ndtDate;

    public MTMpHorometerData() {
        
    }

    public Date getMpDate() {
        return mpDate;
    }

    public void setMpDate(Date mpDate) {
        this.mpDate = mpDate;
    }

    public double getHorometer() {
        return horometer;
    }

    public void setHorometer(double horometer) {
        this.horometer = horometer;
    }

    public Date getLputDate() {
        return lputDate;
    }

    public void setLputDate(Date lputDate) {
        this.lputDate = lputDate;
    }

    public Date getRtDate() {
        return rtDate;
    }

    public void setRtDate(Date rtDate) {
        this.rtDate = rtDate;
    }

    public Date getNdtDate() {
        return ndtDate;
    }

    public void setNdtDate(Date ndtDate) {
        this.ndtDate = ndtDate;
    }
}
