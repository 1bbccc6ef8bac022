package cl.cgs.rmesdata.transform.core.data;

import cl.cgs.rmesdata.transform.core.data.report.RMDReportProduction;

import java.util.Date;

/**
 * Valor de una variable de produccion (tag de PI) de un equipo en un instante. La produccion es
 * primaria cuando la variable es del equipo productivo y secundaria cuando es de una tolva.
 */
public class RMDProduction {

    public static final String TYPE_PRIMARY = "P";
    public static final String TYPE_SECONDARY = "S";

    private final String tag;
    private final String codigoEquipo;
    private final Date fecha;
    private final boolean primaria;
    private String nombre;
    /**
     * This stays 0.0 until setProduccion is called.
     */
    private double produccion;

    public RMDProduction(String tag, String codigoEquipo, Date fecha, boolean primaria) {
        this.tag = tag;
        this.codigoEquipo = codigoEquipo;
        this.fecha = fecha;
        this.primaria = primaria;
        // The name starts as the tag, so a report built before setNombre shows the tag.
        this.nombre = tag;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigoEquipo() {
        return codigoEquipo;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public double getProduccion() {
        return produccion;
    }

    public void setProduccion(double produccion) {
        this.produccion = produccion;
    }

    public boolean isPrimaria() {
        return primaria;
    }

    /**
     * El valor fue leido dentro del intervalo [start, end].
     */
    public boolean isOnRange(Date start, Date end) {
        // Both ends count, so a value read exactly at end is in range. A null date is never in
        // range, and start and end must not be null.
        return fecha != null && !fecha.before(start) && !fecha.after(end);
    }

    /**
     * @return la variable con su nombre, su valor y su tipo, para el informe de turno
     */
    public RMDReportProduction getReportProduction() {
        return new RMDReportProduction(nombre, produccion, primaria);
    }
}
