/*
 * Registry JAXB uses to create empty Propiedad, Propiedades and Sheetloader instances when reading
 * a sheetloader document.
 */
package cl.cgs.rmes.resources.schemas.sheetloader.jxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public Propiedad createPropiedad() {
        return new Propiedad();
    }

    public Sheetloader createSheetloader() {
        return new Sheetloader();
    }

    public Propiedades createPropiedades() {
        return new Propiedades();
    }

}
