/*
 * JAXB binding for a "gplan" element: an ordered list of Pwork children plus a required id and an
 * optional nombre attribute.
 */
package cl.cgs.rmes.resources.schemas.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pwork"
})
@XmlRootElement(name = "gplan")
public class Gplan {

    protected List<Pwork> pwork;
    // Required, while nombre is optional and may stay null after unmarshalling.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute
    protected String nombre;

    public List<Pwork> getPwork() {
        if (pwork == null) {
            pwork = new ArrayList<Pwork>();
        }
        return this.pwork;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

    // Joins id and nombre with " - "; a missing name still prints, so id "7" with no nombre gives
    // "7 - null".
    @Override
    public String toString() {
        return id + " - " + nombre;
    }

}
