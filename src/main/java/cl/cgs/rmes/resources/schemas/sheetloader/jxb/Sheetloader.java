/*
 * JAXB root for a sheetloader document, whose one required child wraps the list of Propiedad
 * entries.
 */
package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder leaves child order unspecified, unlike the listed orders in the other
 * bindings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "sheetloader")
public class Sheetloader {

    @XmlElement(required = true)
    protected Propiedades propiedades;

    // Returns null until set or unmarshalled; there is no lazy creation here as in the list
    // getters.
    public Propiedades getPropiedades() {
        return propiedades;
    }

    public void setPropiedades(Propiedades value) {
        this.propiedades = value;
    }

}
