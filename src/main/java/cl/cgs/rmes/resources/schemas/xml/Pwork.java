package cl.cgs.rmes.resources.schemas.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One work type of a {@link Gplan}, with the same id and nombre attributes as the plan.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "pwork")
public class Pwork {

    /**
     * There are no accessors; with field access JAXB fills id and nombre directly from the pwork
     * element's attributes.
     */
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute
    protected String nombre;

}
