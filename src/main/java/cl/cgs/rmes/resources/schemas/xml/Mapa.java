package cl.cgs.rmes.resources.schemas.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One type mapping of typeconf.xml: a type code and its "event,state,cause" value, e.g. key "MC"
 * and value "1,0,-".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "mapa")
public class Mapa {

    /**
     * With field access, JAXB reads and writes key and value directly, without going through the
     * getters and setters below.
     */
    @XmlAttribute(required = true)
    protected String key;
    @XmlAttribute(required = true)
    protected String value;

    public String getKey() {
        return key;
    }

    /**
     * The parameter is called value but is stored in key.
     */
    public void setKey(String value) {
        this.key = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Shown as "key - value".
    @Override
    public String toString() {
        return key + " - " + value;
    }

}
