/*
 * Holds one subcomponent replacement record: the codigoEquipo, subcomponente, installation and
 * removal dates, the two horometro values, serial number and cost. It implements IReplaceData with
 * plain getters and setters. None of them validate, convert or derive values. The Date objects are
 * stored and returned as the same references, and Date is mutable, so a caller that changes a
 * returned Date also changes the record.
 */
package cl.cgs.rmesdata.datasource.base.datatype.replacements;

import java.util.Date;

public class AReplaceData implements IReplaceData {

    /**
     * The seven-argument constructor does not set this field, so it stays null until
     * setCodigoEquipo is called.
     */
    protected String codigoEquipo;
    protected String subcomponente;
    protected Date fechaInstalacion;
    protected Date fechaDesmontaje;
    /**
     * Both horometro values are typed Date, the same as the fecha fields, not numeric.
     */
    protected Date horometroInstalacion;
    protected Date horometroDesmontaje;
    protected String nroSerieComponente;
    /**
     * A boxed Double, so null is a possible value when no cost was given.
     */
    protected Double costoSubcomponente;

    /**
     * Leaves every field null.
     */
    public AReplaceData() {
    }

    /**
     * Sets every field except codigoEquipo, which must be assigned afterwards through its setter.
     */
    public AReplaceData(String subcomponente, Date fechaInstalacion, Date fechaDesmontaje, Date horometroInstalacion, Date horometroDesmontaje, String nroSerieComponente, Double costoSubcomponente) {
        this.subcomponente = subcomponente;
        this.fechaInstalacion = fechaInstalacion;
        this.fechaDesmontaje = fechaDesmontaje;
        this.horometroInstalacion = horometroInstalacion;
        this.horometroDesmontaje = horometroDesmontaje;
        this.nroSerieComponente = nroSerieComponente;
        this.costoSubcomponente = costoSubcomponente;
    }

    @Override
    public String getCodigoEquipo() {
        return codigoEquipo;
    }

    @Override
    public void setCodigoEquipo(String codigoEquipo) {
        this.codigoEquipo = codigoEquipo;
    }

    @Override
    public String getSubcomponente() {
        return subcomponente;
    }

    @Override
    public void setSubcomponente(String subcomponente) {
        this.subcomponente = subcomponente;
    }

    @Override
    public Date getFechaInstalacion() {
        return fechaInstalacion;
    }

    @Override
    public void setFechaInstalacion(Date fechaInstalacion) {
        this.fechaInstalacion = fechaInstalacion;
    }

    @Override
    public Date getFechaDesmontaje() {
        return fechaDesmontaje;
    }

    @Override
    public void setFechaDesmontaje(Date fechaDesmontaje) {
        this.fechaDesmontaje = fechaDesmontaje;
    }

    @Override
    public Date getHorometroInstalacion() {
        return horometroInstalacion;
    }

    @Override
    public void setHorometroInstalacion(Date horometroInstalacion) {
        this.horometroInstalacion = horometroInstalacion;
    }

    @Override
    public Date getHorometroDesmontaje() {
        return horometroDesmontaje;
    }

    @Override
    public void setHorometroDesmontaje(Date horometroDesmontaje) {
        this.horometroDesmontaje = horometroDesmontaje;
    }

    @Override
    public String getNroSerieComponente() {
        return nroSerieComponente;
    }

    @Override
    public void setNroSerieComponente(String nroSerieComponente) {
        this.nroSerieComponente = nroSerieComponente;
    }

    @Override
    public Double getCostoSubcomponente() {
        return costoSubcomponente;
    }

    @Override
    public void setCostoSubcomponente(Double costoSubcomponente) {
        this.costoSubcomponente = costoSubcomponente;
    }

}
