/*
 * A JAXB-mapped request that creates a maintenance notice. It forms a three-level tree: the
 * notice, a list of Item entries, and under each item a list of Causa entries. Field access means
 * JAXB reads and writes the fields directly, so the setters only serve Java callers. The lists are
 * public fields with no setter, so callers attach items and causes straight onto them.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Solicitud de creación de un aviso de mantenimiento en SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DtCrearAviso implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Every header field is a String; nothing here checks length, code values or format before
     * they are sent.
     */
    protected String claseDeAviso;
    protected String descripcionCorto;
    protected String descripcionLargo;
    protected String ubicacionTecnica;
    protected String equipo;
    protected String grupoPlanificador;
    protected String centroPlanificacion;
    protected String puestoTrabajo;
    protected String centroPuestoTrabajo;
    protected String autorAviso;
    /**
     * Dates and times are split into separate string pairs (notice, failure start, failure end).
     * The class does not combine or compare them, so a caller must format each pair consistently
     * itself.
     */
    protected String fechaAviso;
    protected String horaAviso;
    protected String fechaInicioAveria;
    protected String horaInicioAveria;
    protected String fechaTerminoAveria;
    protected String horaTerminoAveria;
    /**
     * A string flag rather than a boolean, so its accepted values are whatever the receiving
     * service expects.
     */
    protected String indicadorParada;
    /**
     * Null until a caller assigns a list. Since there is no getter that creates it, code must set
     * the list before it adds any Item to it.
     */
    public List<DtCrearAviso.Item> item;

    public void setClaseDeAviso(String value) {
        this.claseDeAviso = value;
    }

    public void setDescripcionCorto(String value) {
        this.descripcionCorto = value;
    }

    public void setDescripcionLargo(String value) {
        this.descripcionLargo = value;
    }

    public void setUbicacionTecnica(String value) {
        this.ubicacionTecnica = value;
    }

    public void setEquipo(String value) {
        this.equipo = value;
    }

    public void setGrupoPlanificador(String value) {
        this.grupoPlanificador = value;
    }

    public void setCentroPlanificacion(String value) {
        this.centroPlanificacion = value;
    }

    public void setPuestoTrabajo(String value) {
        this.puestoTrabajo = value;
    }

    public void setCentroPuestoTrabajo(String value) {
        this.centroPuestoTrabajo = value;
    }

    public void setAutorAviso(String value) {
        this.autorAviso = value;
    }

    public void setFechaAviso(String value) {
        this.fechaAviso = value;
    }

    public void setHoraAviso(String value) {
        this.horaAviso = value;
    }

    public void setFechaInicioAveria(String value) {
        this.fechaInicioAveria = value;
    }

    public void setHoraInicioAveria(String value) {
        this.horaInicioAveria = value;
    }

    public void setFechaTerminoAveria(String value) {
        this.fechaTerminoAveria = value;
    }

    public void setHoraTerminoAveria(String value) {
        this.horaTerminoAveria = value;
    }

    public void setIndicadorParada(String value) {
        this.indicadorParada = value;
    }

    /**
     * A static nested class, so an Item can be built without a DtCrearAviso instance and is bound
     * by field like its parent.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * The position number is a String here, while Causa's classification number is a
         * BigInteger. Values must be converted accordingly when filling the two levels.
         */
        protected String numeroClasificacionPosicion;
        protected String grupoCodigoParteObj;
        protected String codigoParteObj;
        protected String grupoSintomaAveria;
        protected String codigoSintomaAveria;
        /**
         * A public list like item, null until assigned, so callers must create it before they add
         * causes.
         */
        public List<DtCrearAviso.Item.Causa> causa;

        public void setNumeroClasificacionPosicion(String value) {
            this.numeroClasificacionPosicion = value;
        }

        public void setGrupoCodigoParteObj(String value) {
            this.grupoCodigoParteObj = value;
        }

        public void setCodigoParteObj(String value) {
            this.codigoParteObj = value;
        }

        public void setGrupoSintomaAveria(String value) {
            this.grupoSintomaAveria = value;
        }

        public void setCodigoSintomaAveria(String value) {
            this.codigoSintomaAveria = value;
        }

        /**
         * The innermost level: one cause attached to an Item, also bound by field.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Causa implements Serializable {

            private static final long serialVersionUID = 1L;
            /**
             * A BigInteger, so it accepts arbitrarily large whole numbers and is never truncated.
             * Callers build it, for example with BigInteger.valueOf(1), rather than passing a
             * String.
             */
            protected BigInteger numeroClasificacionCausa;
            protected String grupoCausaAveria;
            protected String codigoCausaAveria;
            /**
             * Free text for the cause, sent alongside its group and code.
             */
            protected String textoCausa;

            public void setNumeroClasificacionCausa(BigInteger value) {
                this.numeroClasificacionCausa = value;
            }

            public void setGrupoCausaAveria(String value) {
                this.grupoCausaAveria = value;
            }

            public void setCodigoCausaAveria(String value) {
                this.codigoCausaAveria = value;
            }

            public void setTextoCausa(String value) {
                this.textoCausa = value;
            }
        }
    }
}
