/*
 * JAXB binding for one "propiedad" element whose data sits entirely in twelve required attributes,
 * with no child elements. Every value, including the numeric-looking ones, is kept as the raw
 * attribute string, so parsing and range checks are left to callers. Instances are gathered in a
 * Propiedades list held by a Sheetloader root.
 */
package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "propiedad")
public class Propiedad {

    /**
     * Required only marks the attribute in schema metadata; without schema validation a missing
     * attribute leaves its field null.
     */
    @XmlAttribute(name = "nombre", required = true)
    protected String nombre;
    @XmlAttribute(name = "nickname", required = true)
    protected String nickname;
    /**
     * mtbf, mttr and mtti are kept as strings, so a non-numeric value is accepted here and only
     * fails where a caller parses it.
     */
    @XmlAttribute(name = "mtbf", required = true)
    protected String mtbf;
    @XmlAttribute(name = "mttr", required = true)
    protected String mttr;
    @XmlAttribute(name = "mtti", required = true)
    protected String mtti;
    @XmlAttribute(name = "to", required = true)
    protected String to;
    @XmlAttribute(name = "cip", required = true)
    protected String cip;
    @XmlAttribute(name = "capex", required = true)
    protected String capex;
    /**
     * Attribute names with underscores map to camel-case fields through the explicit name, so
     * renaming the field leaves the XML unchanged while changing the name string does not.
     */
    @XmlAttribute(name = "opex_fijo", required = true)
    protected String opexFijo;
    @XmlAttribute(name = "opex_variable", required = true)
    protected String opexVariable;
    @XmlAttribute(name = "indice_escalamiento", required = true)
    protected String indiceEscalamiento;
    @XmlAttribute(name = "capacidad_productiva", required = true)
    protected String capacidadProductiva;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String value) {
        this.nickname = value;
    }

    public String getMtbf() {
        return mtbf;
    }

    public void setMtbf(String value) {
        this.mtbf = value;
    }

    public String getMttr() {
        return mttr;
    }

    public void setMttr(String value) {
        this.mttr = value;
    }

    public String getMtti() {
        return mtti;
    }

    public void setMtti(String value) {
        this.mtti = value;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String value) {
        this.to = value;
    }

    public String getCip() {
        return cip;
    }

    public void setCip(String value) {
        this.cip = value;
    }

    public String getCapex() {
        return capex;
    }

    public void setCapex(String value) {
        this.capex = value;
    }

    public String getOpexFijo() {
        return opexFijo;
    }

    public void setOpexFijo(String value) {
        this.opexFijo = value;
    }

    public String getOpexVariable() {
        return opexVariable;
    }

    public void setOpexVariable(String value) {
        this.opexVariable = value;
    }

    public String getIndiceEscalamiento() {
        return indiceEscalamiento;
    }

    public void setIndiceEscalamiento(String value) {
        this.indiceEscalamiento = value;
    }

    public String getCapacidadProductiva() {
        return capacidadProductiva;
    }

    public void setCapacidadProductiva(String value) {
        this.capacidadProductiva = value;
    }

}
