/*
 * Registry JAXB uses to create each bound class of the typeconf package, one no-argument factory
 * method per class, including the Aviso, Mapa and Pwork items nested in the wrappers.
 */
package cl.cgs.rmes.resources.schemas.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB instantiates the registry through this public no-argument constructor.
     */
    public ObjectFactory() {
    }

    public Aviso createAviso() {
        return new Aviso();
    }

    public Tiposconf createTiposconf() {
        return new Tiposconf();
    }

    public Avisos createAvisos() {
        return new Avisos();
    }

    public Gplanes createGplanes() {
        return new Gplanes();
    }

    public Mapa createMapa() {
        return new Mapa();
    }

    public Gplan createGplan() {
        return new Gplan();
    }

    public Mapas createMapas() {
        return new Mapas();
    }

    public Pwork createPwork() {
        return new Pwork();
    }

}
