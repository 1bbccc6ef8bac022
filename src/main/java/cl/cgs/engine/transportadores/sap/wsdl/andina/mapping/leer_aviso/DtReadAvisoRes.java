/*
 * Holds one aviso as SAP returns it from the read service, filled by JAXB straight into its
 * fields. The aviso level carries descriptions, location, planning data, author and three
 * timestamps. Below it, a list of Item positions each carries symptom codes and texts and its own
 * list of Causa causes. Code reading it walks the aviso, then getItem(), then getCausa() on each
 * position.
 */
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Aviso de mantenimiento leído desde SAP.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DtReadAvisoRes implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With field access each field name is the XML element name, so renaming a field silently
     * stops it being filled.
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
    protected String autorAviso;
    /**
     * Timestamps arrive as XMLGregorianCalendar; toGregorianCalendar().getTime() gives a
     * java.util.Date when needed. Absent elements leave them null.
     */
    protected XMLGregorianCalendar fechahoraInicioAviso;
    protected XMLGregorianCalendar fechahoraInicioAveria;
    protected XMLGregorianCalendar fechahoraTerminoAveria;
    /**
     * Positions of the aviso, in the order they appear in the reply.
     */
    protected List<DtReadAvisoRes.Item> item;

    public String getNumeroAviso() {
        return numeroAviso;
    }

    public String getDescripcionCorto() {
        return descripcionCorto;
    }

    public String getDescripcionLargo() {
        return descripcionLargo;
    }

    public String getUbicacionTecnica() {
        return ubicacionTecnica;
    }

    public String getEquipo() {
        return equipo;
    }

    public String getConjunto() {
        return conjunto;
    }

    public String getGrupoPlanificador() {
        return grupoPlanificador;
    }

    public String getCentroPlanificacion() {
        return centroPlanificacion;
    }

    public String getPuestoTrabajo() {
        return puestoTrabajo;
    }

    public String getCentroPuestoTrabajo() {
        return centroPuestoTrabajo;
    }

    public String getAutorAviso() {
        return autorAviso;
    }

    public XMLGregorianCalendar getFechahoraInicioAviso() {
        return fechahoraInicioAviso;
    }

    public XMLGregorianCalendar getFechahoraInicioAveria() {
        return fechahoraInicioAveria;
    }

    public XMLGregorianCalendar getFechahoraTerminoAveria() {
        return fechahoraTerminoAveria;
    }

    /**
     * Never returns null: with no positions in the reply it creates and keeps an empty list, and
     * changes to the returned list change this object.
     */
    public List<DtReadAvisoRes.Item> getItem() {
        if (item == null) {
            item = new ArrayList<DtReadAvisoRes.Item>();
        }
        return item;
    }

    /**
     * One position of the aviso: the object part and the failure symptom, each as a group and code
     * pair, plus short and long symptom text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * The position number arrives as text here, unlike the cause number below, which is parsed
         * as an integer.
         */
        protected String numeroClasificacionPosicion;
        protected String grupoCodigoParteObj;
        protected String codigoParteObj;
        protected String grupoSintomaAveria;
        protected String codigoSintomaAveria;
        protected String textoSintoma;
        protected String textoLargoSintoma;
        protected List<DtReadAvisoRes.Item.Causa> causa;

        public String getNumeroClasificacionPosicion() {
            return numeroClasificacionPosicion;
        }

        public String getGrupoCodigoParteObj() {
            return grupoCodigoParteObj;
        }

        public String getCodigoParteObj() {
            return codigoParteObj;
        }

        public String getGrupoSintomaAveria() {
            return grupoSintomaAveria;
        }

        public String getCodigoSintomaAveria() {
            return codigoSintomaAveria;
        }

        public String getTextoSintoma() {
            return textoSintoma;
        }

        public String getTextoLargoSintoma() {
            return textoLargoSintoma;
        }

        /**
         * Same lazy creation as getItem: a position without causes yields an empty list, never
         * null.
         */
        public List<DtReadAvisoRes.Item.Causa> getCausa() {
            if (causa == null) {
                causa = new ArrayList<DtReadAvisoRes.Item.Causa>();
            }
            return causa;
        }

        /**
         * One cause of a position's failure, given as a group and code pair plus short and long
         * text.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Causa implements Serializable {

            private static final long serialVersionUID = 1L;
            /**
             * Parsed as BigInteger, so a whole number of any size fits without overflow.
             */
            protected BigInteger numeroClasificacionCausa;
            protected String grupoCausaAveria;
            protected String codigoCausaAveria;
            protected String textoCausa;
            protected String textoLargoCausa;

            public BigInteger getNumeroClasificacionCausa() {
                return numeroClasificacionCausa;
            }

            public String getGrupoCausaAveria() {
                return grupoCausaAveria;
            }

            public String getCodigoCausaAveria() {
                return codigoCausaAveria;
            }

            public String getTextoCausa() {
                return textoCausa;
            }

            public String getTextoLargoCausa() {
                return textoLargoCausa;
            }
        }
    }
}
