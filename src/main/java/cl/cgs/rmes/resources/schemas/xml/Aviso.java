package cl.cgs.rmes.resources.schemas.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One notice type of typeconf.xml, with the same id and nombre attributes as {@link Gplan}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "aviso")
public class Aviso {

    /**
     * With field access, JAXB fills id and nombre directly from the attributes of the same names;
     * there are no getters or setters.
     */
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute
    protected String nombre;

    // Shown as "id - nombre"; nombre may be absent, which prints "null".
    @Override
    public String toString() {
        return id + " - " + nombre;
    }

}
