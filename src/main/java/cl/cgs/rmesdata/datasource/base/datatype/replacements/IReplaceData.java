/*
 * Declares the accessors of a replacement record, as read/write pairs for equipment code,
 * subcomponente, installation and removal dates, horometro values, serial number and cost;
 * AReplaceData implements it with direct field access.
 */
package cl.cgs.rmesdata.datasource.base.datatype.replacements;

import java.util.Date;

public interface IReplaceData {

    String getCodigoEquipo();

    void setCodigoEquipo(String codigoEquipo);

    String getSubcomponente();

    void setSubcomponente(String subcomponente);

    Date getFechaInstalacion();

    void setFechaInstalacion(Date fechaInstalacion);

    Date getFechaDesmontaje();

    void setFechaDesmontaje(Date fechaDesmontaje);

    /**
     * The horometro accessors use Date, the same type as the fecha accessors.
     */
    Date getHorometroInstalacion();

    void setHorometroInstalacion(Date horometroInstalacion);

    Date getHorometroDesmontaje();

    void setHorometroDesmontaje(Date horometroDesmontaje);

    String getNroSerieComponente();

    void setNroSerieComponente(String nroSerieComponente);

    /**
     * Uses the boxed Double, so implementations may return null for a missing cost.
     */
    Double getCostoSubcomponente();

    void setCostoSubcomponente(Double costoSubcomponente);
}
