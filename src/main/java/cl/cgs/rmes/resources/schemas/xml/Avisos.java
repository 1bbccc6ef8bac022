/*
 * JAXB binding for the "avisos" element, a wrapper holding an ordered list of Aviso children.
 */
package cl.cgs.rmes.resources.schemas.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "aviso"
})
@XmlRootElement(name = "avisos")
public class Avisos {

    protected List<Aviso> aviso;

    // Creates the list on first access so it is never null, and returns the live list for callers
    // to change.
    public List<Aviso> getAviso() {
        if (aviso == null) {
            aviso = new ArrayList<Aviso>();
        }
        return this.aviso;
    }

}
