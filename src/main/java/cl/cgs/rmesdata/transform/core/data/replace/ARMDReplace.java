/*
 * Abstract holder for the eight values of one replacement record. It gives the plain getters and
 * setters of IRMDReplace and leaves the indexed column access to subclasses such as RMDReplace.
 * Every field starts null and the setters store whatever they receive without checks, so any value
 * may be null.
 */
package cl.cgs.rmesdata.transform.core.data.replace;

import java.util.Date;

/**
 * I represent a RMDReplace implementation, a parent for a full replace or a partial replace (create a new class from this one).
 */
public abstract class ARMDReplace implements IRMDReplace {

    /**
     * Protected, so subclasses can read the fields directly as well as through the getters.
     */
    protected String codigoEquipo = null;
    protected String subcomponente = null;
    protected Date fechaInstalacion = null;
    protected Date fechaDesmontaje = null;
    /**
     * The horometro values are kept as Date, the same type as the fecha values, and RMDReplace
     * formats and parses all four with one date pattern.
     */
    protected Date horometroInstalacion = null;
    protected Date horometroDesmontaje = null;
    protected String nroSerieComponente = null;
    /**
     * A boxed Double, so a null cost (not set) stays distinct from a cost of 0.0.
     */
    protected Double costoSubcomponente = null;

    public ARMDReplace() {
    }

    /**
     * Only the equipment code is set; the other seven fields stay null until their setters are
     * called.
     */
    public ARMDReplace(String codigoEquipo) {
        this.codigoEquipo = codigoEquipo;
    }

    /**
     * The Date arguments are stored by reference, so later changes to a passed Date object also
     * change this record.
     */
    public ARMDReplace(
            String codigoEquipo, String subcomponente,
            Date fechaInstalacion, Date fechaDesmontaje,
            Date horometroInstalacion, Date horometroDesmontaje,
            String nroSerieComponente, Double costoSubcomponente) {
        this.codigoEquipo = codigoEquipo;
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
