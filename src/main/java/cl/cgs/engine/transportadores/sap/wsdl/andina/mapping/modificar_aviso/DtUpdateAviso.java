/*
 * Builds the request body for changing an aviso in SAP: callers fill the aviso-level fields
 * through setters, then add Item positions, each with its own Causa causes, and send it through
 * SIAvisoMantenimientoUpdateOut. Unlike the read reply it is write-only. Its two lists are public
 * fields with no getters, so they start null and must be assigned before anything is added. JAXB
 * reads the fields directly when sending.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Solicitud de modificación de un aviso de mantenimiento en SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DtUpdateAviso implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Identifies the aviso to change; each field name doubles as its XML element name, so renames
     * alter the message.
     */
    protected String numeroAviso;
    protected String descripcionCorto;
    protected String descripcionLargo;
    protected String ubicacionTecnica;
    protected String equipo;
    protected String conjunto;
    protected String grupoPlanificador;
    protected String centroPlanificacion;
    protected String puestoTrabajo;
    protected String centroPuestoTrabajo;
    /**
     * responsable and indicadorParada exist here but not in the read reply, so a read-modify-write
     * cannot copy them from DtReadAvisoRes.
     */
    protected String responsable;
    protected String autorAviso;
    protected String indicadorParada;
    /**
     * Timestamps must be built as XMLGregorianCalendar, for example through
     * DatatypeFactory.newInstance().newXMLGregorianCalendar(GregorianCalendar) from a Date set on
     * a GregorianCalendar.
     */
    protected XMLGregorianCalendar fechahoraInicioAviso;
    protected XMLGregorianCalendar fechahoraInicioAveria;
    protected XMLGregorianCalendar fechahoraTerminoAveria;
    /**
     * Public with no lazy getter: it stays null until the caller assigns a list, for example item
     * = new ArrayList<>(), and a null list sends no positions.
     */
    public List<DtUpdateAviso.Item> item;

    public void setNumeroAviso(String value) {
        this.numeroAviso = value;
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

    public void setConjunto(String value) {
        this.conjunto = value;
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

    public void setResponsable(String value) {
        this.responsable = value;
    }

    public void setAutorAviso(String value) {
        this.autorAviso = value;
    }

    public void setIndicadorParada(String value) {
        this.indicadorParada = value;
    }

    public void setFechahoraInicioAviso(XMLGregorianCalendar value) {
        this.fechahoraInicioAviso = value;
    }

    public void setFechahoraInicioAveria(XMLGregorianCalendar value) {
        this.fechahoraInicioAveria = value;
    }

    public void setFechahoraTerminoAveria(XMLGregorianCalendar value) {
        this.fechahoraTerminoAveria = value;
    }

    /**
     * One position to change: object part and symptom codes and texts, plus actionCode and ID,
     * which the read reply's Item does not have.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;
        protected String numeroClasificacionPosicion;
        protected String grupoCodigoParteObj;
        protected String codigoParteObj;
        protected String grupoSintomaAveria;
        protected String codigoSintomaAveria;
        protected String textoSintoma;
        protected String textoLargoSintoma;
        /**
         * Only this request carries actionCode and ID per position; DtReadAvisoRes.Item has
         * neither, so they cannot be copied from a read.
         */
        protected String actionCode;
        protected String ID;
        /**
         * Also public and null until assigned, the same as item on the outer class.
         */
        public List<DtUpdateAviso.Item.Causa> causa;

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

        public void setTextoSintoma(String value) {
            this.textoSintoma = value;
        }

        public void setTextoLargoSintoma(String value) {
            this.textoLargoSintoma = value;
        }

        public void setActionCode(String value) {
            this.actionCode = value;
        }

        public void setID(String value) {
            this.ID = value;
        }

        /**
         * One cause of a position, with the same fields as the read reply's Causa plus ID and
         * actionCode.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Causa implements Serializable {

            private static final long serialVersionUID = 1L;
            /**
             * Needs a BigInteger, so text input must be converted first, for example new
             * BigInteger("10"); text that is not a whole number makes that constructor throw
             * NumberFormatException.
             */
            protected BigInteger numeroClasificacionCausa;
            protected String grupoCausaAveria;
            protected String codigoCausaAveria;
            protected String textoCausa;
            protected String textoLargoCausa;
            protected String ID;
            protected String actionCode;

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

            public void setTextoLargoCausa(String value) {
                this.textoLargoCausa = value;
            }

            public void setID(String value) {
                this.ID = value;
            }

            public void setActionCode(String value) {
                this.actionCode = value;
            }
        }
    }
}
