/*
 * JAXB root for a tiposconf document holding three required wrappers, avisos, gplanes and mapas,
 * each carrying its own item list.
 */
package cl.cgs.rmes.resources.schemas.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder leaves the order of the three children unspecified.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "tiposconf")
public class Tiposconf {

    @XmlElement(required = true)
    protected Avisos avisos;
    @XmlElement(required = true)
    protected Gplanes gplanes;
    @XmlElement(required = true)
    protected Mapas mapas;

    // The three getters return null until set or unmarshalled, with no lazy creation.
    public Avisos getAvisos() {
        return avisos;
    }

    public void setAvisos(Avisos value) {
        this.avisos = value;
    }

    public Gplanes getGplanes() {
        return gplanes;
    }

    public void setGplanes(Gplanes value) {
        this.gplanes = value;
    }

    public Mapas getMapas() {
        return mapas;
    }

    public void setMapas(Mapas value) {
        this.mapas = value;
    }

}
