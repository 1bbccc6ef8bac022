/*
 * JAXB binding for the root "tuples" element: a list of Tuple records, one per child element,
 * which RepositoryXmlManager fills by unmarshalling. Field access means JAXB reads and writes the
 * fields directly rather than calling the getters and setters.
 */
package cl.cgs.rmes.resources.schemas.repository.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tuple"
})
@XmlRootElement(name = "tuples")
public class Tuples {

    // Null until getTuple or unmarshalling fills it; there is no setter.
    protected List<Tuple> tuple;

    // Creates the list on first access so it is never null, and returns the live list, so a
    // caller's additions change this object.
    public List<Tuple> getTuple() {
        if (tuple == null) {
            tuple = new ArrayList<Tuple>();
        }
        return this.tuple;
    }

    // The listed propOrder fixes the order of child elements when writing XML, and the schema
    // expects the same order on input.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "fecha",
        "hora",
        "duracion",
        "tipo",
        "gplan",
        "costo",
        "equipo",
        "modofalla",
        "elemento",
        "sintoma",
        "orden",
        "impacto",
        "detencionsistema"
    })
    public static class Tuple {

        // Required only shapes generated schemas; a missing element is rejected only through the
        // schema validation the unmarshaller is given, otherwise the field stays null.
        @XmlElement(required = true)
        protected String fecha;
        @XmlElement(required = true)
        protected String hora;
        // Primitive double, so an absent element leaves 0.0 and missing cannot be told apart from
        // zero.
        protected double duracion;
        @XmlElement(required = true)
        protected String tipo;
        @XmlElement(required = true)
        protected String gplan;
        // Boxed, unlike duracion and impacto, so an absent element leaves null rather than 0.0 and
        // callers must check before unboxing.
        @XmlElement(defaultValue = "0")
        protected Double costo;
        @XmlElement(required = true)
        protected String equipo;
        // This and the next three string fields declare "-1" as a default and, unlike fecha, hora,
        // tipo, gplan and equipo, are not required.
        @XmlElement(defaultValue = "-1")
        protected String modofalla;
        @XmlElement(defaultValue = "-1")
        protected String elemento;
        @XmlElement(defaultValue = "-1")
        protected String sintoma;
        @XmlElement(defaultValue = "-1")
        protected String orden;
        // Primitive like duracion, so an absent element reads as 0.0.
        protected double impacto;
        // Primitive int, so an absent element yields 0, the same as its declared default.
        @XmlElement(defaultValue = "0")
        protected int detencionsistema;

        public String getFecha() {
            return fecha;
        }

        public void setFecha(String value) {
            this.fecha = value;
        }

        public String getHora() {
            return hora;
        }

        public void setHora(String value) {
            this.hora = value;
        }

        public double getDuracion() {
            return duracion;
        }

        public void setDuracion(double value) {
            this.duracion = value;
        }

        public String getTipo() {
            return tipo;
        }

        public void setTipo(String value) {
            this.tipo = value;
        }

        public String getGplan() {
            return gplan;
        }

        public void setGplan(String value) {
            this.gplan = value;
        }

        public Double getCosto() {
            return costo;
        }

        public void setCosto(Double value) {
            this.costo = value;
        }

        public String getEquipo() {
            return equipo;
        }

        public void setEquipo(String value) {
            this.equipo = value;
        }

        public String getModofalla() {
            return modofalla;
        }

        public void setModofalla(String value) {
            this.modofalla = value;
        }

        public String getElemento() {
            return elemento;
        }

        public void setElemento(String value) {
            this.elemento = value;
        }

        public String getSintoma() {
            return sintoma;
        }

        public void setSintoma(String value) {
            this.sintoma = value;
        }

        public String getOrden() {
            return orden;
        }

        public void setOrden(String value) {
            this.orden = value;
        }

        public double getImpacto() {
            return impacto;
        }

        public void setImpacto(double value) {
            this.impacto = value;
        }

        public int getDetencionsistema() {
            return detencionsistema;
        }

        public void setDetencionsistema(int value) {
            this.detencionsistema = value;
        }
    }
}
