/**
 * Sets the XML namespace JAXB gives this package's mapped types.
 */
@XmlSchema(namespace = "urn:cdch:ERP:AVISO_READ")
package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso;

import javax.xml.bind.annotation.XmlSchema;
