/*
 * JAXB binding for the "propiedades" element, a wrapper holding the ordered list of Propiedad
 * entries.
 */
package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "propiedad"
})
@XmlRootElement(name = "propiedades")
public class Propiedades {

    protected List<Propiedad> propiedad;

    // Creates the list on first access so it is never null; callers add to this live list, as
    // there is no setter.
    public List<Propiedad> getPropiedad() {
        if (propiedad == null) {
            propiedad = new ArrayList<>();
        }
        return this.propiedad;
    }

}
