/*
 * JAXB binding for the "mapas" element, a wrapper holding an ordered list of Mapa children.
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
    "mapa"
})
@XmlRootElement(name = "mapas")
public class Mapas {

    protected List<Mapa> mapa;

    // Creates the list on first access so it is never null, and returns the live list for callers
    // to change.
    public List<Mapa> getMapa() {
        if (mapa == null) {
            mapa = new ArrayList<Mapa>();
        }
        return this.mapa;
    }

}
