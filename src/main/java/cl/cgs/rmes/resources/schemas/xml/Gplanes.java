/*
 * JAXB binding for the "gplanes" element, a wrapper holding an ordered list of Gplan children.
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
    "gplan"
})
@XmlRootElement(name = "gplanes")
public class Gplanes {

    protected List<Gplan> gplan;

    // Creates the list on first access so it is never null, and returns the live list for callers
    // to change.
    public List<Gplan> getGplan() {
        if (gplan == null) {
            gplan = new ArrayList<Gplan>();
        }
        return this.gplan;
    }

}
